/*
 * Starts MainActivity in each language and checks its top-level navigation: the opening News
 * screen, drawn into target/screenshot-news.png once rows appear; each bottom-bar item swapping in
 * its section without adding back-stack entries; and the action-bar menu opening the league or cup
 * figures, or the other-apps screen, with Back returning to News each time.
 */
package com.dalbenix.egyptianleague;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenix.egyptianleague.BottomBar.League.GeneralStats.GeneralStatsFragment;
import com.dalbenix.egyptianleague.BottomBar.League.LeaguePagerFragment;
import com.dalbenix.egyptianleague.BottomBar.More.MoreFragment;
import com.dalbenix.egyptianleague.BottomBar.News.NewsPagerFragment;
import com.dalbenix.egyptianleague.BottomBar.teams.TeamsGrid;
import com.dalbenix.egyptianleague.BottomBar.youtube.YotubeListFragmentCouple;
import com.dalbenix.egyptianleague.OtherApps.OtherApps;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends StandInTest {

    /** The README's start command runs this: the News section, filled, saved as a picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsOnNewsAndSavesScreenshot() throws Exception {
        final MainActivity activity = start("ar");
        assertTrue(top(activity) instanceof NewsPagerFragment);
        // Drawing before a row is bound would save an empty list, so the wait needs an adapter,
        // items and laid-out children.
        waitUntil("news rows", () -> {
            RecyclerView list = page(top(activity)).getView().findViewById(R.id.list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
        });
        View root = activity.getWindow().getDecorView();
        // The NATIVE graphics mode on this test is what makes draw produce real pixels, at the
        // decor view's own size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. mkdirs lets the stream open even when
        // target does not exist yet.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshot-news.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void bottomBarShowsEachSection() {
        MainActivity activity = start("en");
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        // The loop ends on News, and each item must put its own class on top with an empty back
        // stack, so the bar replaces sections rather than stacking them.
        int[] items = {R.id.nav_league, R.id.nav_teams, R.id.nav_videos, R.id.nav_more, R.id.nav_news};
        Class<?>[] screens = {LeaguePagerFragment.class, TeamsGrid.class, YotubeListFragmentCouple.class,
                MoreFragment.class, NewsPagerFragment.class};
        for (int i = 0; i < items.length; i++) {
            bar.setSelectedItemId(items[i]);
            idle();
            assertEquals(screens[i], top(activity).getClass());
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void actionBarMenuOpensStatisticsAndOtherApps() {
        MainActivity activity = start("en");
        int[] items = {R.id.league_stats, R.id.cup_stats, R.id.other_apps};
        // The figures screen learns which competition to show from its "tag" argument. null marks
        // the other-apps item, which has no such argument.
        String[] tags = {"league", "cup", null};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            idle();
            if (tags[i] != null) {
                assertTrue(top(activity) instanceof GeneralStatsFragment);
                assertEquals(tags[i], top(activity).getArguments().getString("tag"));
            } else {
                assertTrue(top(activity) instanceof OtherApps);
            }
            // Back pops the menu's screen, so every round starts from News again.
            activity.onBackPressed();
            idle();
            assertTrue(top(activity) instanceof NewsPagerFragment);
        }
    }
}
