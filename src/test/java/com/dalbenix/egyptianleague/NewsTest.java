package com.dalbenix.egyptianleague;

import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.dalbenix.egyptianleague.BottomBar.News.ForiegnNews.ForiegnNews;
import com.dalbenix.egyptianleague.BottomBar.News.ForiegnNews.ForienNews;
import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.LocalNewsFragment;
import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.newsTab.SingleListItem;
import com.dalbenix.egyptianleague.BottomBar.News.NewsPagerFragment;
import com.dalbenix.egyptianleague.classes.BackStackFragment;
import com.dalbenix.egyptianleague.standin.StandInServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The News section's screens from MainActivity against the stand-in: both tabs' lists, the load of
 * more rows at the end, pull to refresh, the article screens and the ad before an article.
 */
public class NewsTest extends StandInTest {

    private static final String LOADED = "All News Are Loaded";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Shows a tab of the News section and scrolls its list to the end until it holds `rows` rows
     * and says that all are loaded.
     */
    private static RecyclerView list(MainActivity activity, int tab, final int rows) throws Exception {
        Fragment pager = top(activity);
        ((ViewPager) pager.getView().findViewById(R.id.viewpager)).setCurrentItem(tab);
        idle();
        final RecyclerView list = page(pager).getView().findViewById(R.id.list);
        waitUntil(rows + " news rows", () -> {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (count > 0)
                list.scrollToPosition(count - 1);
            return count == rows && LOADED.equals(ShadowToast.getTextOfLatestToast());
        });
        return list;
    }

    /** The texts of a row, scrolled into view: title, brief (local rows), source and relative time. */
    private static List<String> row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps a row the way a user does, after the adapter's half second against double taps. */
    private static void tap(RecyclerView list, int position) throws Exception {
        Thread.sleep(550);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int bar(MainActivity activity) {
        return activity.findViewById(R.id.bottom_navigation).getVisibility();
    }

    @Test
    public void localNewsListsNewestFirstLoadsMoreAndRefreshes() throws Exception {
        MainActivity activity = start("ar");
        assertTrue(page(top(activity)) instanceof LocalNewsFragment);
        // 13 local items in the last 90 hours, 8 of them in the last 12: the end shows the other five.
        RecyclerView list = list(activity, 1, 13);
        assertEquals(Arrays.asList("الأهلي يتخطى الإسماعيلي بثنائية نظيفة",
                "حقق الأهلي فوزا ثمينا على الإسماعيلي بهدفين دون رد في الجولة الثالثة", "يلاكورة", "منذ ٥ دقائق"),
                row(list, 0));
        assertEquals("نتائج قرعة دور الثمانية لكأس مصر", row(list, 12).get(0));

        // A pull redraws the 8 recent rows, and the end shows the rest again.
        final SwipeRefreshLayout swipe = page(top(activity)).getView().findViewById(R.id.swipe_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ShadowToast.reset();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        list(activity, 1, 13);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void localNewsInEnglishListsKingFut() throws Exception {
        MainActivity activity = start("en");
        RecyclerView list = list(activity, 0, 6);
        assertEquals(Arrays.asList("Al Ahly beat Ismaily in round three",
                "Mahmoud Adel scored twice as Al Ahly beat Ismaily 2-0", "KingFut", "10 minutes ago"), row(list, 0));
        assertEquals("Cup quarter-final draw made", row(list, 5).get(0));
    }

    @Test
    public void foreignNewsListsItsSixFeedsInBothLanguages() throws Exception {
        // 14 items of six Arabic feeds, 8 of them in the last 12 hours.
        RecyclerView list = list(start("ar"), 0, 14);
        assertEquals(Arrays.asList("برشلونة يفوز في الدوري الإسباني", "حقق برشلونة فوزا كبيرا بثلاثة أهداف نظيفة",
                "كورابيا", "منذ ١٥ دقيقة"), row(list, 0));
        assertEquals("روما يتعادل مع لاتسيو", row(list, 13).get(0));

        // Started again in English, the tab shows the stored rows at once, then the same 14.
        MainActivity activity = start("en");
        list = list(activity, 1, 14);
        assertTrue(page(top(activity)) instanceof ForienNews);
        assertEquals("15 minutes ago", row(list, 0).get(3));
    }

    @Test
    public void articleOpensOverTheTabsAndBackShowsTheBar() throws Exception {
        MainActivity activity = start("ar");
        String[][] expected = {
                {"الأهلي يتخطى الإسماعيلي بثنائية نظيفة", "يلاكورة", "سجل محمود عادل هدفي اللقاء."},
                {"برشلونة يفوز في الدوري الإسباني", "كورابيا", "عزز الفريق موقعه في الصدارة."}};
        Class<?>[] screens = {SingleListItem.class, ForiegnNews.class};
        int[] tabs = {1, 0}, rows = {13, 14};
        for (int i = 0; i < 2; i++) {
            tap(list(activity, tabs[i], rows[i]), 0);
            idle();
            Fragment article = top(activity);
            assertEquals(screens[i], article.getClass());
            assertEquals(View.GONE, bar(activity));
            List<String> texts = texts(article.getView());
            assertEquals(expected[i][0], texts.get(0));
            assertEquals(expected[i][1], texts.get(1));
            assertTrue(texts.get(2).contains(" - "));
            String body = texts.get(texts.size() - 1);
            assertTrue(body, body.contains(expected[i][2]));
            assertFalse(body, body.contains("اقرأ أيضا"));
            ViewPager gallery = article.getView().findViewById(R.id.pager);
            assertEquals(1, gallery.getAdapter().getCount());
            assertEquals(1, ((ViewGroup) article.getView().findViewById(R.id.indicator_custom)).getChildCount());
            // Leaving the app and coming back starts the article again, still with one image.
            Instrumentation in = InstrumentationRegistry.getInstrumentation();
            in.callActivityOnPause(activity);
            in.callActivityOnStop(activity);
            in.callActivityOnStart(activity);
            in.callActivityOnResume(activity);
            idle();
            assertEquals(1, gallery.getAdapter().getCount());

            activity.onBackPressed();
            idle();
            assertTrue(top(activity) instanceof NewsPagerFragment);
            assertEquals(View.VISIBLE, bar(activity));
        }
    }

    @Test
    public void articleWhoseBodyFailsToLoadHidesItsSpinner() throws Exception {
        MainActivity activity = start("en");
        Bundle args = new Bundle();
        for (String key : new String[]{"title", "date", "content", "imgURL", "IMAGESURL", "SOURCE", "TIME"})
            args.putString(key, "");
        // An empty body is fetched from the link, which the stand-in does not serve.
        args.putString("link", "http://api.youm7.com/y7API.svc/NewDetails/1");
        for (BackStackFragment article : new BackStackFragment[]{new SingleListItem(), new ForiegnNews()}) {
            article.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, article).commitNow();
            final View spinner = article.getView().findViewById(R.id.linlaHeaderProgress);
            assertEquals(View.VISIBLE, spinner.getVisibility());
            waitUntil("the spinner to hide", () -> spinner.getVisibility() == View.GONE);
        }
    }

    @Test
    public void dueAdShowsFirstAndTheArticleOpensWhenItCloses() throws Exception {
        MainActivity activity = start("en");
        RecyclerView list = list(activity, 0, 6);
        for (int i = 0; i < 2; i++) {
            tap(list, i);
            idle();
            assertEquals(SingleListItem.class, top(activity).getClass());
            activity.onBackPressed();
            idle();
        }
        // The third opening is due an ad: the article waits for it to close, a tap meanwhile does nothing.
        tap(list, 2);
        assertFalse(activity.getInterstitialAd().isLoaded());
        assertTrue(top(activity) instanceof NewsPagerFragment);
        Thread.sleep(550);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(SingleListItem.class, top(activity).getClass());
        assertEquals("Geish against Petrojet postponed", texts(top(activity).getView()).get(0));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, bar(activity));
        assertTrue(activity.getInterstitialAd().isLoaded());
    }

    @Test
    public void failingFeedLeavesTheListToTheOthers() throws Exception {
        // A stand-in whose data lacks the second yallakora feed answers it with 404.
        File data = tmp.newFolder();
        for (File f : new File("stubs/server/data").listFiles()) {
            List<String> lines = new ArrayList<>();
            for (String line : Files.readAllLines(f.toPath()))
                if (!line.startsWith("yallakora:2584"))
                    lines.add(line);
            Files.write(new File(data, f.getName()).toPath(), lines);
        }
        HttpServer server = StandInServer.start(0, data);
        try {
            System.setProperty("egyptianleague.server", StandInServer.baseUrl(server));
            RecyclerView list = list(start("ar"), 1, 10);
            assertEquals("الأهلي يتخطى الإسماعيلي بثنائية نظيفة", row(list, 0).get(0));
            assertEquals("استراحة بين الإنتاج الحربي وإنبي", row(list, 1).get(0));
        } finally {
            server.stop(0);
        }
    }
}
