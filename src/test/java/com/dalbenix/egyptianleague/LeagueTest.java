/*
 * Drives the League section of MainActivity through its bottom-bar item, pager tabs, matchday
 * spinner and pull-to-refresh listeners, and checks fixtures, the standing table, the stats groups
 * with their see-all screens and the general figures as the lists render them. It then feeds JSON,
 * sheet strings and a scripted HTML page straight into Database and reads the stored rows back in
 * English and Arabic. The screen tests share three helpers: league swaps the section in, tab turns
 * the pager, and rows forces a tall layout so that every row is bound before its texts are read.
 * The system property egyptianleague.server chooses where the app asks for data. Pointing it at an
 * unreachable local port makes a screen fall back on the rows it has stored.
 */
package com.dalbenix.egyptianleague;

import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.cards.Cards;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.cards.CardsList;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.minutes.MinutesList;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.minutes.MinutesPlayed;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers.Scorer;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers.ScorerList;
import com.dalbenix.egyptianleague.BottomBar.League.LeaguePagerFragment;
import com.dalbenix.egyptianleague.BottomBar.League.OtherStats.OtherStats;
import com.dalbenix.egyptianleague.BottomBar.League.OtherStats.OtherStatsObjects;
import com.dalbenix.egyptianleague.BottomBar.League.StatsStats.StatsObject;
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.FixturesObject;
import com.dalbenix.egyptianleague.BottomBar.League.standing.StandingObject;
import com.dalbenix.egyptianleague.classes.BackStackFragment;
import com.dalbenix.egyptianleague.connection.Database;
import com.dalbenix.egyptianleague.connection.DatabaseHelper;
import com.dalbenix.egyptianleague.connection.DatabaseManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The League section's screens from MainActivity against the stand-in, then the rules they rest on. */
public class LeagueTest extends StandInTest {

    /**
     * The same string is written into the match JSON and searched for in the rendered rows, so the
     * parser and the screen are checked against one value.
     */
    private static final String LIVE = "الشوط الثاني";   // second half

    /**
     * The fragment transaction that swaps the section in only runs on idle, so the cast of the top
     * fragment must wait until after idle().
     */
    private static LeaguePagerFragment league(MainActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_league);
        idle();
        return (LeaguePagerFragment) top(activity);
    }

    /**
     * The tests find the stats groups at position 0 in Arabic and at 2 in English, and the
     * standing table at 1 in both. Idling lets the page's fragment attach before it is returned.
     */
    private static Fragment tab(LeaguePagerFragment pager, int position) {
        ((ViewPager) pager.getView().findViewById(R.id.pager)).setCurrentItem(position);
        idle();
        return page(pager);
    }

    /** Lays the list out tall enough for every row and gives the texts of its rows. */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView binds only the rows that fit its height. A 480 by 20000 exact measure
        // makes every row of these lists fit, so texts reads all of them and not just the first
        // screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // The layout pass is what attaches the bound children. Measuring without it leaves
        // getChildAt empty.
        list.layout(0, 0, 480, 20000);
        return texts(list);
    }

    /**
     * Counts adapter items by view type without any layout. The null-adapter guard makes it return
     * 0 before the fragment sets its adapter, so it can be polled safely. In the stats list, type
     * 0 is a group header, 1 an item and 2 a see-all row.
     */
    private static int count(RecyclerView list, int viewType) {
        int n = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++)
            n += list.getAdapter().getItemViewType(i) == viewType ? 1 : 0;
        return n;
    }

    /**
     * Locale.US keeps the digits Western whatever the default locale is. For example, day(-16) is
     * sixteen calendar days before the run, which is the header expected first for matchday 1.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    @Test
    public void fixturesShowTheChosenMatchdayByDay() throws Exception {
        // Fixtures is the page the League pager shows first, so no tab call is needed.
        final Fragment fixtures = page(league(start("ar")));
        final RecyclerView list = fixtures.getView().findViewById(R.id.lvExp);
        // Rows appear only after the round is fetched and stored, so the test waits before reading
        // them.
        waitUntil("matchday 1", () -> rows(list).size() > 6);
        // the first day's header, then its first match with the 2-0 mirrored
        assertEquals(Arrays.asList(day(-16), "الأهلى", "\u200E0 : 2"), rows(list).subList(0, 3));

        ((Spinner) fixtures.getView().findViewById(R.id.toolbar_spinner)).setSelection(2);
        // Spinner position 2 is the third matchday; the list is ready once the in-play status text
        // shows up.
        waitUntil("matchday 3", () -> rows(list).contains(LIVE));
        // The check passes only if one bound row is in play and another is still to come.
        boolean live = false, toCome = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView result = list.getChildAt(i).findViewById(R.id.result);
            TextView status = list.getChildAt(i).findViewById(R.id.matchStatus);
            // Header rows have no result view and are skipped. The status view is read only when
            // it is visible; live also needs the result text in colour 0xFF158000.
            if (result != null && status.getVisibility() == View.VISIBLE)
                live |= status.getText().equals(LIVE) && result.getCurrentTextColor() == 0xFF158000;
            // An unplayed match shows its kick-off time where the score would be, so finding 23:30
            // proves such a row exists.
            toCome |= result != null && result.getText().toString().equals("23:30");
        }
        assertTrue(live && toCome);

        // pull to refresh asks for the round again
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("fixtures", null, null);
        // The listener is private to SwipeRefreshLayout. Calling its onRefresh through reflection
        // does what a pull gesture does, without a touch sequence.
        SwipeRefreshLayout swipe = fixtures.getView().findViewById(R.id.swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        // The fixtures table was emptied just before, so round 3 reappearing through the
        // fragment's own database field proves the refresh stored the answer again.
        waitUntil("refetched", () -> !((BackStackFragment) fixtures).database.getFixtures(3).isEmpty());

        // a restart keeps matchday 3; English names and the score as played
        final Fragment restarted = page(league(start("en")));
        final RecyclerView again = restarted.getView().findViewById(R.id.lvExp);
        waitUntil("matchday 3 again", () -> rows(again).contains(LIVE));
        // The selected position survives the new activity, so the chosen matchday is remembered
        // outside the fragment.
        assertEquals(2, ((Spinner) restarted.getView().findViewById(R.id.toolbar_spinner)).getSelectedItemPosition());
        // Row 0 is the day header. The Arabic run showed this score as 0 : 2, and English gives 2
        // : 0. Both start with U+200E, the left-to-right mark, so the digits keep their order
        // inside right-to-left text.
        assertEquals(Arrays.asList("Al Ahly", "\u200E2 : 0"), rows(again).subList(1, 3));
    }

    @Test
    public void standingListsTheTableInOrder() throws Exception {
        // Tab 1 holds the standing table, whose list id is list rather than lvExp.
        final RecyclerView list = tab(league(start("ar")), 1).getView().findViewById(R.id.list);
        // The table is complete once all 18 teams are in the adapter.
        waitUntil("table", () -> list.getAdapter().getItemCount() == 18);
        // Called only for its tall layout, so that getChildAt can reach ranks down to 17.
        rows(list);
        // the leader: played, won, drawn, lost, for, against, points
        assertEquals(Arrays.asList("1", "الأهلى", "3", "3", "0", "0", "7", "0", "9"), texts(list.getChildAt(0)));
        // The colours pair by index with the ranks below; for example rank 15 must show
        // 0xFF000000. Rank r is child r - 1, because the tall layout binds all rows in order.
        int[] colours = {0xFFE9C217, 0xFFCAB140, 0xFFA48F32, 0xFF000000, 0xFFE2C3C2, 0xFFD4A8A4};
        int[] ranks = {1, 2, 3, 15, 16, 17};
        for (int i = 0; i < ranks.length; i++)
            assertEquals(colours[i], ((TextView) list.getChildAt(ranks[i] - 1).findViewById(R.id.ranking)).getCurrentTextColor());
    }

    @Test
    public void statsShowEachGroupWithItsSeeAll() throws Exception {
        MainActivity activity = start("ar");
        final RecyclerView list = tab(league(activity), 0).getView().findViewById(R.id.lvExp);
        // Nine headers mean every group has loaded. Nine is also the length of the statsHeaders
        // array compared below.
        waitUntil("nine groups", () -> count(list, 0) == 9);
        rows(list);
        List<String> titles = new ArrayList<>();
        int items = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            if (type == 0)
                titles.add(texts(list.findViewHolderForAdapterPosition(i).itemView).get(0));
            // items counts a run of consecutive type-1 rows and resets on any other type. The
            // assert therefore allows at most three items per group, and a see-all row only
            // straight after an item.
            items = type == 1 ? items + 1 : 0;
            assertTrue(items <= 3 && (type != 2 || list.getAdapter().getItemViewType(i - 1) == 1));
        }
        // The headers appear in the same order as the resource array.
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.statsHeaders)), titles);
        // the top scorer's penalties before his goals, in small type
        TextView goals = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.goalsNum);
        // In Arabic the penalty part " (1)" comes before the goal count "4". The English list
        // shows "4 (1)".
        assertEquals(" (1)4", goals.getText().toString());
        assertEquals(1, ((Spanned) goals.getText()).getSpans(0, 4, RelativeSizeSpan.class).length);
    }

    @Test
    public void seeAllOpensEachListOverTheTabs() throws Exception {
        final MainActivity activity = start("en");
        View bar = activity.findViewById(R.id.bottom_navigation);
        // In English the stats groups are at position 2.
        final RecyclerView list = tab(league(activity), 2).getView().findViewById(R.id.lvExp);
        waitUntil("nine groups", () -> count(list, 0) == 9);
        // One entry per see-all row, in list order: the screen class, the title string, and the
        // first and last texts of the screen's first row.
        Object[][] lists = {{Scorer.class, R.string.topScorer, "Mahmoud Adel", "4 (1)"},
                {OtherStats.class, R.string.ass, "Karim Hamdy", "3"},
                {OtherStats.class, R.string.cleanSheet, "Sherif Samy", "2"},
                {Cards.class, R.string.YC, "Ali Mansour", "3"},
                {Cards.class, R.string.RC, "Hassan Reda", "2"},
                {OtherStats.class, R.string.shots, "Mahmoud Adel", "11"},
                {OtherStats.class, R.string.shotsGoal, "Mahmoud Adel", "6"},
                {OtherStats.class, R.string.offside, "Omar Fawzy", "4"},
                {MinutesPlayed.class, R.string.minutesPlayed, "شريف سامي", "270"}};
        int group = 0;
        // The configured server is kept so the pull loop below can restore it after the offline
        // run.
        String standIn = System.getProperty("egyptianleague.server"), offline = "http://127.0.0.1:1";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only see-all rows (type 2) open a list.
            if (list.getAdapter().getItemViewType(i) != 2)
                continue;
            // The list is laid out again before each tap because the previous see-all screen
            // covered it, and the row's holder must be bound for the click.
            rows(list);
            // offline, each list opens from what is stored
            System.setProperty("egyptianleague.server", offline);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.seeAll).performClick();
            final Object[] expected = lists[group++];
            // The screen is pushed before its rows arrive, so the wait checks both the class and a
            // non-empty adapter.
            waitUntil("see all " + expected[2], () -> top(activity).getClass() == expected[0]
                    && ((RecyclerView) top(activity).getView().findViewById(R.id.list)).getAdapter().getItemCount() > 0);
            View screen = top(activity).getView();
            List<String> first = texts(((RecyclerView) screen.findViewById(R.id.list)).getChildAt(0));
            assertEquals(Arrays.asList(activity.getString((Integer) expected[1]), expected[2], expected[3]),
                    Arrays.asList(((TextView) screen.findViewById(R.id.title)).getText().toString(), first.get(0), first.get(first.size() - 1)));
            // The bottom bar is hidden while a see-all screen is on top, and must be back after
            // Back.
            assertEquals(View.GONE, bar.getVisibility());
            // a pull stops spinning once answered, offline or not
            for (String server : Arrays.asList(offline, standIn)) {
                System.setProperty("egyptianleague.server", server);
                final SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
                swipe.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
                waitUntil("pulled " + expected[2] + " at " + server, () -> !swipe.isRefreshing());
            }
            screen.findViewById(R.id.backbutton).performClick();
            idle();
            assertTrue(top(activity) instanceof LeaguePagerFragment);
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
        // All nine see-all rows were opened, one per group.
        assertEquals(9, group);
    }

    @Test
    public void generalStatsShowLabelledFigures() throws Exception {
        // Each case holds a language, the expected first label and its figure. Arabic opens the
        // league figures and English the cup figures.
        String[][] cases = {{"ar", "عدد المباريات", "20"}, {"en", "All Matches", "7"}};
        for (String[] c : cases) {
            final MainActivity activity = start(c[0]);
            shadowOf(activity).clickMenuItem(c[0].equals("ar") ? R.id.league_stats : R.id.cup_stats);
            idle();
            final RecyclerView list = top(activity).getView().findViewById(R.id.list);
            // The figures list is complete once it holds 19 entries.
            waitUntil("figures", () -> list.getAdapter().getItemCount() == 19);
            assertEquals(Arrays.asList(c[1], c[2]), rows(list).subList(0, 2));
        }
    }

    // ---- the rules the screens rest on ----

    private static Database db(String lang) {
        // A new Database is built on each call. Rows written through the English one are read back
        // through the Arabic one in the tests below, so both share the application's storage.
        return new Database(RuntimeEnvironment.getApplication(), lang);
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses. setAccessible
     * lets private fields such as mListener or mTitle be read.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Builds one match object in the JSON shape that insertFixtures reads. The date uses a fixed
     * month, with the given day and hour in the local time zone. result and live are "home/away"
     * pairs; "-1/-1" marks no score.
     */
    private static String match(int id, int round, int day, int hour, String home, String away, String status, String result, String live) {
        Calendar c = Calendar.getInstance();
        c.set(2020, Calendar.MARCH, day, hour, 0, 0);
        // For example, "2/1" splits into home "2" and away "1".
        String[] r = result.split("/"), l = live.split("/");
        return "{\"ID\":" + id + ",\"RoundId\":" + round + ",\"Date\":" + c.getTimeInMillis() + ",\"Time\":\"" + hour + ":00\",\"Place\":\"p\",\"FClubName\":\""
                + home + "\",\"SClubName\":\"" + away + "\",\"MatchStatus\":\"" + status + "\",\"FClubScoreResult\":\"" + r[0] + "\",\"SClubScoreResult\":\""
                + r[1] + "\",\"FClubScoreLive\":\"" + l[0] + "\",\"SClubScoreLive\":\"" + l[1] + "\"}";
    }

    @Test
    public void fixturesAreStoredByRoundAndGroupedByDay() {
        // Four matches of round 7 are given out of order over two days, plus one match of round 8.
        String json = "{\"items\":{\"matches\":[" + String.join(",",
                match(3, 7, 2, 19, "الزمالك", "الأهلي", LIVE, "-1/-1", "1/0"),
                match(1, 7, 1, 21, "سموحة", "طنطا", "انتهت", "2/1", "0/0"),
                match(4, 7, 2, 17, "سموحة", "الزمالك", "لم تبدأ", "-1/-1", "-1/-1"),
                match(2, 7, 1, 17, "الأهلي", "بتروجيت", "انتهت", "0/3", "0/0"),
                match(9, 8, 1, 17, "الأهلي", "سموحة", "انتهت", "1/1", "0/0")) + "]}}";
        // Both objects share the stored rows. The Arabic one checks how the same rows read in
        // Arabic.
        Database en = db("en"), ar = db("ar");
        en.insertFixtures(json, 1, 7);
        en.insertFixtures(json, 1, 7);   // asked again: replaced, not doubled
        List<String> got = new ArrayList<>();
        // Header entries carry only the date; the other entries are joined as home, result and
        // away.
        for (FixturesObject f : en.getFixtures(7))
            got.add(f.isGroupHeader() ? f.getDate() : f.getHomeTeam() + " " + f.getResult() + " " + f.getAwayTeam());
        // Matches are grouped by day and ordered by hour inside a day (17 before 21). The
        // unstarted match keeps its "-1 : -1". The in-play match, with no final result, shows its
        // live score 1 : 0.
        assertEquals(Arrays.asList("2020-03-01", "Al Ahly 0 : 3 Petrojet", "Smouha 2 : 1 Tanta",
                "2020-03-02", "Smouha -1 : -1 Zamalek", "Zamalek 1 : 0 Al Ahly"), got);
        // Index 5 is the in-play match. Arabic reverses its score to "0 : 1", and its away logo
        // comes from the stored club data.
        FixturesObject live = ar.getFixtures(7).get(5);
        assertEquals(Arrays.asList("الزمالك", "0 : 1", LIVE, "https://media.example/2017/03/t1.png"),
                Arrays.asList(live.getHomeTeam(), live.getResult(), live.getMatchStatus(), live.getAwayIcon()));
        // Round 8 gives its header plus its one match.
        assertEquals(2, en.getFixtures(8).size());
        // A round that was never inserted reads as an empty list.
        assertTrue(en.getFixtures(6).isEmpty());
    }

    @Test
    public void standingKeepsTheSheetOrder() {
        Database en = db("en"), ar = db("ar");
        // In the sheet, teams are "id^name" separated by "~", and each team's stats are eight
        // "^"-separated numbers in the same order. The spaces around the second group must not
        // stop it from parsing.
        en.insertStanding("{\"values\":[[\"&lg=L&teams=1^Zamalek SC~2^Al Ahly SC~3^Nowhere FC&titles=P^W&stats=3^2^1^0^5^1^4^7~ 3^2^0^1^4^2^2^6 ~3^0^0^3^0^6^-6^0&Endstr=End\"]]}");
        List<String> got = new ArrayList<>();
        // The goal difference, the seventh stat, is not part of the checked line.
        for (StandingObject s : en.getRanking())
            got.add(s.getId() + " " + s.getStatus() + " " + s.getTeam() + " " + s.getPlayed() + s.getWon() + s.getDraw() + s.getLost()
                    + " " + s.getGs() + "-" + s.getGa() + " " + s.getPts() + " " + s.getImgId());
        // Rows keep the sheet's order, and status equals the row position. Known clubs get their
        // stored short name and logo, while an unlisted team keeps the name given in the sheet.
        assertEquals(Arrays.asList("1 1 Zamalek 3210 5-1 7 https://media.example/2017/03/t2.png",
                "2 2 Al Ahly 3201 4-2 6 https://media.example/2017/03/t1.png",
                "3 3 Nowhere FC 3003 0-6 0 https://media.example/2017/03/t30.png"), got);
        // The Arabic reader gives the same row its stored Arabic name.
        assertEquals("الأهلى", ar.getRanking().get(1).getTeam());
        // El Nasr keeps the name and logo that its matches are stored with.
        assertEquals(en.dataStringAr("النصر"), en.dataString("El Nasr FC"));
    }

    /**
     * Each script line is one player in eighteen quoted fields, read by position. The four players
     * are chosen so that the sort, name fallback, penalty and position rules checked below each
     * occur once.
     */
    private static final String SCORERS = "<html><body><script>\nvar scorers_details = new Array(\n"
            + "\"4\",\"1\",\"0\",\"0\",\"1\",\"0\",\"0\",\"4\",\"1\",\"محمود عادل\",\"Mahmoud Adel\",\"1\",\"الأهلي\",\"4\",\"0\",\"\",\"0\",\"1\",\n"
            + "\"10\",\"0\",\"0\",\"0\",\"3\",\"2\",\"0\",\"3\",\"2\",\"حسن رضا\",\"\",\"2\",\"الزمالك\",\"10\",\"0\",\"\",\"0\",\"2\",\n"
            + "\"3\",\"0\",\"0\",\"0\",\"2\",\"0\",\"0\",\"3\",\"3\",\"كريم حمدي\",\"Karim Hamdy\",\"2\",\"الزمالك\",\"2\",\"0\",\"مصر المقاصة\",\"1\",\"3\",\n"
            + "\"9\",\"0\",\"0\",\"0\",\"0\",\"1\",\"0\",\"0\",\"4\",\"لاعب\",\"Player\",\"3\",\"سموحة\",\"9\",\"0\",\"\",\"0\",\"4\"\n"
            + ");\nScorersList();\n</script></body></html>";

    @Test
    public void scorersAndCardsComeFromTheScorersPage() {
        Database en = db("en"), ar = db("ar");
        en.insertTopScorer(Jsoup.parse(SCORERS), 0);
        List<String> got = new ArrayList<>();
        for (ScorerList s : en.getScorerList(0))
            got.add(s.getName() + "|" + s.getGoalsNum() + "|" + s.getClubName());
        // most goals first ("10" above "9"); no English name: the Arabic; a two-row line stored once, with its
        // second goals field; penalties shown unless 0; positions 1 to 4, none for 0
        assertEquals(Arrays.asList("حسن رضا|10   |Zamalek (Midfielder)", "Player|9   |Smouha ()",
                "Mahmoud Adel|4 (1)|Al Ahly (Striker)", "Karim Hamdy|1   |Zamalek (Midfielder)"), got);
        // In Arabic, the third scorer's text puts the smaller penalty part first; its span starts
        // at index 0.
        Spanned ar4 = ar.getScorerList(0).get(2).getGoalsNum();
        assertEquals(" (1)4", ar4.toString());
        assertEquals(0, ar4.getSpanStart(ar4.getSpans(0, 5, RelativeSizeSpan.class)[0]));
        assertTrue(en.getScorerList(1).isEmpty());

        got.clear();
        // Choice 0 matches the yellow-card preview and choice 1 the red. Players with no cards of
        // a kind are left out, so four players give three rows and two rows.
        for (int choice = 0; choice < 2; choice++)
            for (CardsList c : en.getCardList(choice))
                got.add(choice + " " + c.getName() + " " + c.getCount());
        assertEquals(Arrays.asList("0 حسن رضا 3", "0 Karim Hamdy 2", "0 Mahmoud Adel 1", "1 حسن رضا 2", "1 Player 1"), got);

        got.clear();
        for (ArrayList<StatsObject> group : Arrays.asList(en.getTopScorerStats(), en.getYellowCardsStats(), en.getRedCardsStats()))
            got.add(group.size() + " " + group.get(0).getName() + " " + group.get(0).getCount() + " " + group.get(0).getmChoice());
        // The previews hold at most three entries; red has only two players with any. mChoice tags
        // the group as 0, 1 or 2. The scorer count keeps the padded goals text.
        assertEquals(Arrays.asList("3 حسن رضا 10    0", "3 حسن رضا 3 1", "2 حسن رضا 2 2"), got);

        // A page whose line is too short is dropped, and its transaction ends.
        en.insertTopScorer(Jsoup.parse(SCORERS.replace("Array(\n", "Array(\n\"1\",\"x\"\n")), 0);
        // The check is on the shared DatabaseManager connection, so an insert that returned early
        // inside an open transaction would show here.
        assertTrue(!DatabaseManager.getInstance().openDatabase().inTransaction());
    }

    @Test
    public void minutesSplitClubAndPosition() {
        Database en = db("en"), ar = db("ar");
        // The first row, "&teams=", is not a player. The club column is "club - position" in
        // Arabic, with a stray leading character. One player has no position, and one has zero
        // minutes.
        en.insertMinutesPlayed("{\"values\":[[\"&teams=\"],[\"Ali\",\"xالأهلي - مهاجم\",\"300\"],[\"Omar\",\" الزمالك - حارس\",\"90\"],"
                + "[\"Zero\",\" سموحة - وسط\",\"0\"],[\"Sami\",\"طنطا\",\"1000\"]]}");
        List<String> got = new ArrayList<>();
        for (Database d : Arrays.asList(en, ar))
            for (MinutesList m : d.getMinutesPlayed())
                got.add(m.getName() + " " + m.getPosition() + " " + m.getMinutes() + " " + m.getClubLogo().replace("https://media.example/2017/03/", ""));
        // Rows are sorted by minutes, highest first, and the zero-minute player is dropped.
        // English translates both club and position. Arabic keeps the position and uses the stored
        // club spelling. A club without a position shows the club alone.
        assertEquals(Arrays.asList("Sami Tanta 1000 t32.png", "Ali Al Ahly - Attacker 300 t1.png", "Omar Zamalek - GK 90 t2.png",
                "Sami طنطا 1000 t32.png", "Ali الأهلى - مهاجم 300 t1.png", "Omar الزمالك - حارس 90 t2.png"), got);
        ArrayList<StatsObject> top = en.getMinutesPlayedStats();
        // With the zero-minute row gone, the third preview entry is the 90-minute player.
        assertEquals(Arrays.asList("Sami", "Tanta", "1000", "Omar"),
                Arrays.asList(top.get(0).getName(), top.get(0).getTeam(), top.get(0).getCount().toString(), top.get(2).getName()));
    }

    @Test
    public void sheetStatsByCategoryAndCompetition() throws Exception {
        Database en = db("en"), ar = db("ar");
        // "&" separates categories, so the leading "&" makes A and B category 1, and the eleven
        // empty segments that follow put C in category 13. Within a category, "~" alternates a
        // name with "count|club".
        en.insertOtherStats("{\"values\":[[\"&A~5|c~B~12|c&&&&&&&&&&&&C~7|c\"]]}");
        List<String> got = new ArrayList<>();
        for (int category : new int[]{1, 13, 2})
            for (OtherStatsObjects o : en.getOtherStatsList(category))
                got.add(category + " " + o.getName() + " " + o.getCount());
        // Each category is sorted by count, highest first (12 before 5). Category 2 is empty and
        // adds nothing.
        assertEquals(Arrays.asList("1 B 12", "1 A 5", "13 C 7"), got);
        // The preview entry's mChoice equals the category number, and its team reads as empty.
        assertEquals(Arrays.asList("B", "", "12", 1), Arrays.asList(en.getOtherStats(1).get(0).getName(),
                en.getOtherStats(1).get(0).getTeam(), en.getOtherStats(1).get(0).getCount().toString(), en.getOtherStats(1).get(0).getmChoice()));

        // Titles arrive in Arabic. Competition 0 and competition 1 are stored apart.
        en.insertCompStats("{\"values\":[[\"عدد المباريات\",\"20\"],[\"الأهداف\",\"41\"]]}", 0);
        en.insertCompStats("{\"values\":[[\"عدد المباريات\",\"7\"]]}", 1);
        got.clear();
        for (Database d : Arrays.asList(en, ar))
            for (int comp = 0; comp < 2; comp++)
                for (Object o : d.getCompStats(comp))
                    got.add(comp + " " + field(o, "mTitle") + " " + field(o, "mResult"));
        // The English reader translates each stored title; the Arabic reader returns it as it
        // arrived.
        assertEquals(Arrays.asList("0 All Matches 20", "0 Goals 41", "1 All Matches 7",
                "0 عدد المباريات 20", "0 الأهداف 41", "1 عدد المباريات 7"), got);
    }
}
