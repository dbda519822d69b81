/*
 * Walks the More section from MainActivity: the cup pager, the national team matches, past winners
 * and the language dialog, then the merged video list, the other-apps grid and the interstitial
 * shown before a screen. Rule tests feed JSON and a scripted HTML page straight into Database and
 * YotubeListFragmentCouple and check parsing, ordering and Arabic mirroring, along with the
 * per-kind ad counter in MainActivity. The @Before and @After pair make the spinner report only
 * real changes and cancel pending Volley requests, so no answer spills into the next test. Screen
 * helpers tap rows with idles on both sides, pull a swipe layout by calling its listener, and read
 * each row by scrolling to it.
 */
package com.dalbenix.egyptianleague;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.dalbenix.egyptianleague.BottomBar.Cups.CupPagerFragment;
import com.dalbenix.egyptianleague.BottomBar.Cups.CupsTabs.CupFixtures;
import com.dalbenix.egyptianleague.BottomBar.Cups.CupsTabs.CupScores;
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.FixturesObject;
import com.dalbenix.egyptianleague.BottomBar.League.pastwinners.PastWinners;
import com.dalbenix.egyptianleague.BottomBar.More.MoreFragment;
import com.dalbenix.egyptianleague.BottomBar.youtube.YotubeListFragmentCouple;
import com.dalbenix.egyptianleague.BottomBar.youtube.YoutubeVList;
import com.dalbenix.egyptianleague.connection.Database;
import com.dalbenix.egyptianleague.nationalteam.MainTeamFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More section's screens: its entries, the videos, the other apps and the ads before a screen. */
public class MoreTest extends StandInTest {

    /**
     * Robolectric's Spinner reports every setSelection, Android's a change only (else CupFixtures
     * asks again after each answer). Open requests are dropped, so no answer reaches the next test.
     */
    @Before
    public void spinnerAsOnAndroid() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void dropOpenRequests() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // The Volley singleton is created lazily, so it is null when no test used the network.
        Object volley = ReflectionHelpers.getStaticField(VolleySingleton.class, "mInstance");
        if (volley != null)
            ReflectionHelpers.<RequestQueue>getField(volley, "mRequestQueue").cancelAll(request -> true);
    }

    //<editor-fold desc="screens, from MainActivity against the stand-in">

    @Test
    public void cupShowsRoundWithPenaltiesAndScorers() throws Exception {
        // More's list has cup, national team, past winners and language at positions 0 to 3.
        final MainActivity activity = more(start("ar"));
        tap(list(top(activity), R.id.list), 0);
        assertTrue(top(activity) instanceof CupPagerFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        final Fragment fixtures = page(top(activity));
        assertTrue(fixtures instanceof CupFixtures);
        // Round 0: مصر المقاصة 1-1 سموحة, 4-3 on penalties, mirrored in Arabic.
        waitUntil("cup round 0", () -> list(fixtures, R.id.lvExp).getAdapter().getItemCount() == 6);
        List<List<String>> rows = rows(list(fixtures, R.id.lvExp));
        // Row 4 holds the home team, the score with penalties on a second line (3 : 4, the reverse
        // of the English 4 : 3), an empty field, the away team and the venue.
        assertEquals(Arrays.asList("مصر المقاصة", "\u200E1 : 1\n3 : 4", "", "سموحة", "استاد الفيوم"), rows.get(4));
        assertEquals("\u200E3 : 0", rows.get(1).get(1));

        ((ViewPager) top(activity).getView().findViewById(R.id.pager)).setCurrentItem(0);
        idle();
        final Fragment scorers = page(top(activity));
        assertTrue(scorers instanceof CupScores);
        waitUntil("cup scorers", () -> list(scorers, R.id.list).getChildCount() > 0);
        // A pull on the round, offline, stops spinning once it fails.
        System.setProperty("egyptianleague.server", "http://127.0.0.1:1");
        final SwipeRefreshLayout swipe = fixtures.getView().findViewById(R.id.swiperefresh);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitUntil("pull failed", () -> !swipe.isRefreshing());
        // Leaving the cup pager must bring the bottom bar back.
        activity.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void nationalTeamListsItsMatchesOldestFirst() throws Exception {
        final MainActivity activity = more(start("en"));
        tap(list(top(activity), R.id.list), 1);
        assertTrue(top(activity) instanceof MainTeamFragment);
        waitUntil("national matches", () -> list(top(activity), R.id.list).getChildCount() > 0);
        List<List<String>> rows = rows(list(top(activity), R.id.list));
        // The national team list holds eight rows.
        assertEquals(8, rows.size());
        // Each row gives competition, home, result and away after its first text. A played match
        // shows its score, and one still to come shows its kick-off time.
        assertEquals(Arrays.asList("WC Qualifiers", "Egypt", "1:0", "Ugunda"), rows.get(0).subList(1, 5));
        assertEquals(Arrays.asList("Friendly", "Egypt", "20:00", "Nigeria"), rows.get(6).subList(1, 5));

        pull(top(activity));
        // The spinner must show at once, before any answer arrives.
        assertTrue(refreshing(top(activity)));
        waitUntil("refreshed", () -> !refreshing(top(activity)));
        // Refreshing replaces the rows rather than adding to them, so the list reads the same.
        assertEquals(rows, rows(list(top(activity), R.id.list)));
        activity.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void pastWinnersShowsStripedSeasons() {
        MainActivity activity = more(start("ar"));
        // The seasons are checked with no wait, so this screen fills without a network answer.
        tap(list(top(activity), R.id.list), 2);
        assertTrue(top(activity) instanceof PastWinners);
        RecyclerView rows = list(top(activity), R.id.list);
        assertEquals(Arrays.asList("2017/2018", "الأهلي", "المصري", "كريم عادل", "الأهلي"), texts(rows.getChildAt(0)));
        // Row backgrounds alternate, so rows 0 and 2 share a fill.
        assertEquals(Arrays.asList(0xFFFFFFFF, 0xFFEEEEEE, 0xFFFFFFFF), Arrays.asList(fill(rows, 0), fill(rows, 1), fill(rows, 2)));
    }

    @Test
    public void languageDialogSwitchesToEnglish() {
        MainActivity activity = more(start("ar"));
        // The current language and Cancel leave the app as it is.
        choose(activity, 1, DialogInterface.BUTTON_POSITIVE);
        choose(activity, 0, DialogInterface.BUTTON_NEGATIVE);
        assertSame(activity, controller(activity).get());
        assertEquals("كأس مصر", texts(list(top(activity), R.id.list)).get(0));

        // Confirming item 0 saves LANG as "en" and recreates the activity, which opens on More
        // again.
        choose(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(activity).getString("LANG", null));
        MainActivity fresh = (MainActivity) controller(activity).get();
        assertTrue(fresh != activity && top(fresh) instanceof MoreFragment);
        assertEquals(Arrays.asList("Egyptian Cup", "National team", "Past winners", "Language"),
                texts(list(top(fresh), R.id.list)));
    }

    @Test
    public void videosMergeBothChannelsAndATapOpensTheVideo() throws Exception {
        final MainActivity activity = start("ar");
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_videos);
        idle();
        assertTrue(top(activity) instanceof YotubeListFragmentCouple);
        final RecyclerView videos = list(top(activity), R.id.list);
        // Each channel has two pages of five at the stand-in; the playlist result is no video.
        waitUntil("both pages of both channels", () -> videos.getAdapter().getItemCount() == 12);
        List<List<String>> rows = rows(videos);
        assertEquals("ملخص مباراة الأهلي والإسماعيلي", rows.get(0).get(0));
        assertEquals("مؤتمر مدرب الزمالك", rows.get(1).get(0));
        assertEquals("أهداف الجولة الأولى", rows.get(11).get(0));

        // Pulling starts over from the first pages: no video twice, the newest first.
        waitUntil("the last page asked", () -> top(activity).getView().findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
        pull(top(activity));
        waitUntil("first pages again", () -> !refreshing(top(activity)));
        List<List<String>> again = rows(videos);
        // A HashSet of the rows equal in size to the list means no row appears twice.
        assertEquals(again.size(), new HashSet<>(again).size());
        assertEquals("ملخص مباراة الأهلي والإسماعيلي", again.get(0).get(0));

        tap(videos, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A tap starts an ACTION_VIEW intent whose data ends with the video id.
        assertTrue(Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getDataString().endsWith("=lgVideo0001"));
        tap(videos, 1);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("=egVideo0001"));
        // The third opening shows the ad first; the video opens when it closes.
        videos.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("=lgVideo0002"));
    }

    @Test
    public void otherAppsTapOpensTheMarketOrTheStorePage() {
        MainActivity activity = start("en");
        shadowOf(activity).clickMenuItem(R.id.other_apps);
        idle();
        RecyclerView grid = top(activity).getView().findViewById(R.id.recycler_view);
        // The grid holds three apps.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList("الدولار بكام", "تابع أسعار العملات فى البنوك"), texts(grid.getChildAt(0)));
        tap(grid, 1);
        // The store link is first tried with the market scheme.
        assertEquals("market://details?id=com.example.otherapp.club", shadowOf(activity).getNextStartedActivity().getDataString());
        // Without a market app the https page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("browser", "browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        tap(grid, 2);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.otherapp.world", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adShowsBeforeTheThirdScreenAndTapsWaitForIt() {
        // Opening two screens from More and going back makes the ad due for the next opening, and
        // it is already loaded on return.
        MainActivity activity = more(start("en"));
        RecyclerView entries = list(top(activity), R.id.list);
        tap(entries, 0);
        activity.onBackPressed();
        tap(entries, 2);
        activity.onBackPressed();
        idle();
        assertTrue(top(activity) instanceof MoreFragment && activity.getInterstitialAd().isLoaded());

        // Tapping entry 1 shows the ad and uses it up. Entry 0 is tapped while the ad is showing.
        entries.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(activity.getInterstitialAd().isLoaded());
        entries.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The tap made during the ad is not acted on: only the national team screen opens, with
        // one back-stack entry, and a new ad is loaded afterwards.
        assertTrue(top(activity) instanceof MainTeamFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getInterstitialAd().isLoaded());
    }
    //</editor-fold>

    //<editor-fold desc="rules">

    @Test
    public void cupFixturesShowPenaltiesOnlyWherePlayedAndMirrorThemInArabic() {
        // The two timestamps differ by 86,400,000 ms, one day, so each match gets its own header,
        // the second match first. "-1" penalties mean no shoot-out.
        String json = "{\"items\":{\"matches\":["
                + cup(1, "مصر المقاصة", "سموحة", "1", "1", "4", "3", 1795888800000L)
                + "," + cup(2, "الأهلي", "الزمالك", "2", "0", "-1", "-1", 1795802400000L) + "]}}";
        new Database(RuntimeEnvironment.getApplication(), "en").insertCupFixtures(json, 0);
        List<FixturesObject> en = new Database(RuntimeEnvironment.getApplication(), "en").getCupFixtures(0);
        List<FixturesObject> ar = new Database(RuntimeEnvironment.getApplication(), "ar").getCupFixtures(0);
        // Two days, each under its header, oldest first.
        assertTrue(en.size() == 4 && en.get(2).isGroupHeader());
        assertEquals("2 : 0", en.get(1).getResult());
        // Penalties go on a second line only where both are set.
        assertEquals("1 : 1\n4 : 3", en.get(3).getResult());
        // Arabic reverses both lines, so 4 : 3 becomes 3 : 4, and 2 : 0 becomes 0 : 2.
        assertEquals("1 : 1\n3 : 4", ar.get(3).getResult());
        assertEquals("0 : 2", ar.get(1).getResult());
    }

    @Test
    public void nationalTeamFixturesReadResultsAndNameCompetitionsPerLanguage() {
        // The script names the team, then calls lg for a competition before its matches. Each m
        // line belongs to the lg call just above it.
        String page = "<html><head><script>var page = 'team';</script></head><body><script>\n"
                + "var team_name = 'مصر';\n"
                + "lg(F,,مباريات دولية ودية - منتخبات,0);\n"
                + match(1500000000L, "مصر", "2-1", "نيجيريا")
                + "lg(U,,بطولة إفريقيا لأقل من 23 سنة,0);\n"
                + match(1400000000L, "مالي", "1-1 (4-3)", "مصر")
                + "lg(X,,كأس العرب,0);\n"
                + match(1600000000L, "غينيا الإستوائية - أساسي", "", "مصر - أساسي")
                + "</script></body></html>";
        new Database(RuntimeEnvironment.getApplication(), "en").insertNatioanlTeamFixtures(page, "مصر", 0);
        List<FixturesObject> en = new Database(RuntimeEnvironment.getApplication(), "en").getNationalTeamFixtures(0);
        List<FixturesObject> ar = new Database(RuntimeEnvironment.getApplication(), "ar").getNationalTeamFixtures(0);
        // Rows run oldest first by their second-based times (1.4e9, 1.5e9, then 1.6e9). "1-1
        // (4-3)" becomes a score line and a penalty line.
        assertEquals(Arrays.asList("African U23 Championship", "Mali", "1:1\n4:3", "Egypt"), row(en.get(0)));
        assertEquals(Arrays.asList("Friendly", "Egypt", "2:1", "Nigeria"), row(en.get(1)));
        // A match with no result shows its kick-off time as HH:mm in the default time zone. A
        // competition with no English name stays in Arabic, and the " - أساسي" suffix is dropped
        // before names are matched.
        assertEquals(Arrays.asList("كأس العرب", "Guinea", new SimpleDateFormat("HH:mm").format(1600000000000L), "Egypt"), row(en.get(2)));
        assertEquals(Arrays.asList("بطولة إفريقيا لأقل من 23 سنة", "مالي", "1:1\n3:4", "مصر"), row(ar.get(0)));
        // The friendly competition gets its short Arabic name, and the Arabic score is reversed,
        // so "2-1" reads "1:2".
        assertEquals(Arrays.asList("ودي", "مصر", "1:2", "نيجيريا"), row(ar.get(1)));
    }

    @Test
    public void nationalNamesGiveEnglishArabicAndLogo() {
        Database db = new Database(RuntimeEnvironment.getApplication(), "en");
        // The returned list holds the English name, the Arabic name and the logo, in that order.
        // The suffixed name still matches, and this team has an empty logo.
        assertEquals(Arrays.asList("Guinea", "غينيا", ""), db.dataStringArNational("غينيا الإستوائية - أساسي"));
        assertEquals(Arrays.asList("South Africa", "جنوب أفريقيا", "27"), db.dataStringArNational("جنوب أفريقيا"));
        // The second name resolves to the same entry as the plain team name.
        assertEquals(db.dataStringArNational("مصر"), db.dataStringArNational("منتخب مصر الأولمبي"));
        // A name with no English entry returns the Arabic in both name slots.
        assertEquals(Arrays.asList("كينيا", "كينيا", "https://media.example/2017/03/t8.png"), db.dataStringArNational("كينيا"));
    }

    @Test
    public void videoPagesMergeNewestFirstUpToEachChannelsLastPage() {
        YotubeListFragmentCouple videos = new YotubeListFragmentCouple();
        // The second argument is 0 for a first page and 1 for a later page. Each setupList call
        // reads one page of the first channel, and each setupList2 call one page of the second.
        videos.setupList(page("p2", video("a1", "2020-01-05T10:00:00Z"), video("a2", "2020-01-02T10:00:00Z")), 0);
        // The playlist result has no videoId, so it adds no video.
        videos.setupList2(page("q2", video("b1", "2020-01-04T10:00:00Z"), "{\"id\":{\"playlistId\":\"PL1\"},\"snippet\":{}}"), 0);
        // Both channels are merged by publishedAt, newest first.
        assertEquals(Arrays.asList("a1", "b1", "a2"), ids(videos));
        // The last pages carry no nextPageToken and still add their videos.
        videos.setupList(page(null, video("a3", "2020-01-03T10:00:00Z")), 1);
        videos.setupList2(page(null, video("b2", "2020-01-01T10:00:00Z")), 1);
        assertEquals(Arrays.asList("a1", "b1", "a3", "a2", "b2"), ids(videos));
        // After the last pages, pageToken is null, so no further page is asked for.
        assertNull(ReflectionHelpers.getField(videos, "pageToken"));
        // A fresh load starts over.
        videos.setupList(page("p2", video("a1", "2020-01-05T10:00:00Z")), 0);
        videos.setupList2(page("q2"), 0);
        assertEquals(Arrays.asList("a1"), ids(videos));
    }

    @Test
    public void everyThirdOpeningOfAKindIsDueAnAd() {
        MainActivity activity = start("en");
        boolean[] due = new boolean[7];
        // Kinds 0 and 1 alternate, three calls each. Only the third call of a kind returns true,
        // at i = 4 and 5. The first call of kind 2 is false, so each kind keeps its own count.
        for (int i = 0; i < 6; i++)
            due[i] = activity.shouldShowAd(i % 2 == 0 ? 0 : 1);
        due[6] = activity.shouldShowAd(2);
        assertEquals("[false, false, false, false, true, true, false]", Arrays.toString(due));
    }
    //</editor-fold>

    private static MainActivity more(MainActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more);
        // Idling runs the transaction that puts MoreFragment on top.
        idle();
        return activity;
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static void tap(RecyclerView list, int position) {
        // The first idle lets pending layouts bind the holder. The second runs whatever the click
        // started, such as a fragment transaction or a dialog.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Pulls the screen's list down, as a user asking it again. */
    private static void pull(Fragment fragment) {
        // Setting refreshing first shows the spinner as a real pull would. The tests then wait for
        // the screen to clear it.
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    private static boolean refreshing(Fragment fragment) {
        return ((SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipe_refresh)).isRefreshing();
    }

    /** The texts of each row of a list, scrolled to in turn. */
    private static List<List<String>> rows(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        // A row that is not bound throws at holder.itemView once the attempts run out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = null;
            // A list told of a change is laid out again at the next frame.
            for (int frame = 0; holder == null && frame < 50; frame++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                holder = list.findViewHolderForAdapterPosition(i);
            }
            out.add(texts(holder.itemView));
        }
        // The list is scrolled back to the top so that later taps and child reads start from the
        // first row.
        list.scrollToPosition(0);
        idle();
        return out;
    }

    private static int fill(RecyclerView rows, int row) {
        // The fill is read from the row's GradientDrawable background.
        return ((GradientDrawable) rows.getChildAt(row).getBackground()).getColor().getDefaultColor();
    }

    /** Taps the language entry, picks a spinner item and presses a dialog button. */
    private static void choose(MainActivity activity, int item, int button) {
        // The language entry is at position 3 of More's list.
        tap(list(top(activity), R.id.list), 3);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(item);
        dialog.getButton(button).performClick();
        idle();
        // Either button must close the dialog.
        assertFalse(dialog.isShowing());
    }

    private static ActivityController<?> controller(MainActivity activity) {
        // Robolectric keeps the activity's controller in a private shadow field. Its get() returns
        // the new activity after a recreate.
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /**
     * Builds a cup match like the league one, with pen fields added; "-1" penalties mean no
     * shoot-out.
     */
    private static String cup(int id, String home, String away, String h, String a, String hp, String ap, long date) {
        return "{\"ID\":" + id + ",\"RoundId\":0,\"Date\":" + date + ",\"Time\":\"18:00\",\"Place\":\"p\",\"FClubName\":\""
                + home + "\",\"SClubName\":\"" + away + "\",\"MatchStatus\":\"\",\"FClubScoreResult\":\"" + h
                + "\",\"SClubScoreResult\":\"" + a + "\",\"FClubScoreLive\":\"0\",\"SClubScoreLive\":\"0\",\"FClubScorePen\":\""
                + hp + "\",\"SClubScorePen\":\"" + ap + "\"}";
    }

    /**
     * Builds one m(...) script line of sixteen quoted fields. when is in seconds, and an empty
     * result means the match is unplayed.
     */
    private static String match(long when, String home, String result, String away) {
        return "m(\"1\",\"X\",\"" + when + "\",\"0\",\"0\",\"0\",\"0\",\"" + home + "\",\"0\",\"" + result
                + "\",\"0\",\"0\",\"" + away + "\",\"0\",\"\",\"0\");\n";
    }

    private static List<String> row(FixturesObject match) {
        return Arrays.asList(match.getComp(), match.getHomeTeam(), match.getResult(), match.getAwayTeam());
    }

    private static String page(String token, String... items) {
        // A null token leaves nextPageToken out, which marks the channel's last page.
        return "{" + (token == null ? "" : "\"nextPageToken\":\"" + token + "\",") + "\"items\":[" + String.join(",", items) + "]}";
    }

    private static String video(String id, String when) {
        // Only the medium thumbnail is given.
        return "{\"id\":{\"videoId\":\"" + id + "\"},\"snippet\":{\"title\":\"" + id + "\",\"publishedAt\":\"" + when
                + "\",\"thumbnails\":{\"medium\":{\"url\":\"u\"}}}}";
    }

    private static List<String> ids(YotubeListFragmentCouple videos) {
        List<String> out = new ArrayList<>();
        // list is private to YotubeListFragmentCouple, so it is read through ReflectionHelpers.
        for (YoutubeVList video : ReflectionHelpers.<ArrayList<YoutubeVList>>getField(videos, "list"))
            out.add(video.getID());
        return out;
    }
}
