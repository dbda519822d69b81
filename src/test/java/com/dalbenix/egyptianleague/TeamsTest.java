package com.dalbenix.egyptianleague;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.FixturesObject;
import com.dalbenix.egyptianleague.BottomBar.League.StatsStats.StatsObject;
import com.dalbenix.egyptianleague.BottomBar.teams.TeamsGrid;
import com.dalbenix.egyptianleague.BottomBar.teams.TeamsPagerFragment;
import com.dalbenix.egyptianleague.BottomBar.teams.season.Season;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.FootballFixtures;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.Standing.SeasonsObject;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.TeamCards;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.TeamMinutes;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.TeamScorer;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.TeamStanding;
import com.dalbenix.egyptianleague.BottomBar.teams.squad.Squad;
import com.dalbenix.egyptianleague.connection.Database;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Teams section's screens against the stand-in, then the Database rules they rest on. */
public class TeamsTest extends StandInTest {

    /**
     * Prefix of a club logo URL; tests append a number and ".png", and the Database getters below
     * pick the club by that URL, so for instance 1.png yields the Ahly rows and 3.png the Entag El
     * Harby rows asserted further down.
     */
    private static final String LOGO = "https://media.example/2017/03/t";
    private static final String MINUTES = "sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/A2:C?key=k";

    @Test
    public void gridListsClubsSortedAndOpensTheClubScreen() {
        // Each row holds a language, the club expected first once names are sorted, and the label
        // of the season tab in that language.
        String[][] expect = {{"ar", "أسوان", "الموسم"}, {"en", "Al Ahly", "Season"}};
        for (String[] e : expect) {
            // A fresh activity per language, because start stores the language before building
            // MainActivity.
            MainActivity activity = start(e[0]);
            BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
            bar.setSelectedItemId(R.id.nav_teams);
            idle();
            RecyclerView grid = top(activity).getView().findViewById(R.id.recycler_view);
            // The grid holds all 18 clubs, even though the assertion below reads only the rows
            // that all() lays out.
            assertEquals(18, grid.getAdapter().getItemCount());
            List<String> names = texts(all(grid));
            List<String> sorted = new ArrayList<>(names);
            Collections.sort(sorted);
            // Equality with a sorted copy proves the adapter already lists names in String order,
            // Arabic included.
            assertEquals(sorted, names);
            assertEquals(e[1], names.get(0));
            TextView cell = (TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.teamID);
            // Index 1 of getCompoundDrawables is the top drawable; it must be set whether the logo
            // loaded or the placeholder stands in.
            assertNotNull("logo or placeholder", cell.getCompoundDrawables()[1]);

            Fragment club = openClub(activity, e[1]);
            TextView header = club.getView().findViewById(R.id.teamidentifier);
            assertEquals(e[1], header.getText().toString());
            assertNotNull(header.getCompoundDrawables()[1]);
            TabLayout tabs = club.getView().findViewById(R.id.tabs);
            assertEquals(2, tabs.getTabCount());
            // The club pager's tabs are mirrored for Arabic, so Season sits at index 1 there and
            // at index 0 in English.
            assertEquals(e[2], tabs.getTabAt(e[0].equals("ar") ? 1 : 0).getText().toString());
            assertTrue(page(club) instanceof Season);
            // The bottom bar is hidden while a club screen is on top and comes back after the back
            // press.
            assertEquals(View.GONE, bar.getVisibility());

            back(activity);
            assertTrue(top(activity) instanceof TeamsGrid);
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
    }

    @Test
    public void seasonPageShowsCardsStandingAndStatsAndRefreshesItsSources() throws Exception {
        MainActivity activity = start("ar");
        Season season = season(openClub(activity, "أسوان"));
        View v = season.getView();
        // Texts of the match cards in the pager; the first text is skipped below, and each card
        // contributes home, time or result, then away.
        List<String> cards = texts(v.findViewById(R.id.pager));
        // Right to left: the second match to come first, the last played one last.
        assertEquals(Arrays.asList("الانتاج الحربي", "17:00", "أسوان"), cards.subList(1, 4));
        assertEquals(Arrays.asList("النصر", "0:1", "أسوان"), cards.subList(cards.size() - 3, cards.size()));
        List<String> standing = texts(all((RecyclerView) v.findViewById(R.id.standingRecyclerView)));
        // For Aswan the three-row table shows ranks 9, 10 and 11 around it, followed by the
        // see-all row.
        assertTrue(standing.toString(), standing.containsAll(Arrays.asList("9", "10", "أسوان", "11", "عرض الكل")));
        List<String> stats = texts(all((RecyclerView) v.findViewById(R.id.statsRecyclerView)));
        assertEquals(Arrays.asList("الهداف", "رامي فؤاد"), stats.subList(0, 2));

        // Records the URL of every request queued and finished, so the refresh can be checked
        // without reading the app's fields.
        final List<String> asked = new ArrayList<>(), finished = new ArrayList<>();
        queue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED)
                asked.add(request.getUrl());
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED)
                finished.add(request.getUrl());
        });
        SwipeRefreshLayout swipe = v.findViewById(R.id.swiperefresh);
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection and
        // called directly instead of simulating a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // All three requests are queued within onRefresh itself, before any idle, in this order:
        // team page, sheet range, scorers.
        assertEquals(3, asked.size());
        assertTrue(asked.get(0).endsWith("?team=110") && asked.get(1).contains("/values/A1:C77")
                && asked.get(2).contains("c=18023&scorers=true"));
        // Idles until every answer has been delivered, so no response is left pending on the main
        // looper when the test ends.
        waitUntil("answers", () -> finished.size() == 3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seeAllOpensFixturesStandingScorersMinutesAndCards() throws Exception {
        MainActivity activity = start("en");
        // The minutes as the League section's minutes screen stores them; the season page's own
        // sources hold none.
        database("en").insertMinutesPlayed(get(MINUTES));
        Season season = season(openClub(activity, "El Geish"));

        season.getView().findViewById(R.id.AllFixtures).performClick();
        final Fragment fixtures = shown(activity, FootballFixtures.class);
        // Volley answers are delivered on the main looper, so the row count is polled instead of
        // read once.
        waitUntil("fixtures", () -> list(fixtures).getAdapter().getItemCount() == 5);
        RecyclerView rows = all(list(fixtures));
        // The third row's texts after the first: competition, home, kickoff time, away.
        assertEquals(Arrays.asList("Egyptian Premier League ", "El Geish", "20:00", "Petrojet"), texts(rows.getChildAt(2)).subList(1, 5));
        assertTrue(italic(rows.getChildAt(2)));
        assertFalse(italic(rows.getChildAt(1)));
        // Crests show the placeholder while loading and the error image when the load fails.
        for (int id : new int[]{R.id.homeTeam, R.id.away})
            assertNotNull(((TextView) rows.getChildAt(2).findViewById(id)).getCompoundDrawables()[1]);
        leave(activity, fixtures);

        RecyclerView standing = season.getView().findViewById(R.id.standingRecyclerView);
        // Position 4 is the see-all row: the header is 0 and the three ranked rows are 1 to 3,
        // matching the five rows of get3_Rank.
        standing.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.seeAllStanding).performClick();
        final Fragment table = shown(activity, TeamStanding.class);
        waitUntil("table", () -> list(table).getAdapter().getItemCount() == 18);
        pull(table);
        RecyclerView teams = all(list(table));
        for (int i = 0; i < 18; i++) {
            TextView team = teams.getChildAt(i).findViewById(R.id.team);
            // Only the club's own row, spelled Al Gaish in this table, is drawn black; the other
            // seventeen are gray.
            assertEquals(team.getText().toString().equals("Al Gaish") ? Color.BLACK : Color.GRAY, team.getCurrentTextColor());
        }
        leave(activity, table);
        // Leaves the club screen so the next openClub starts from the grid.
        back(activity);

        // Top scorer, most minutes, most yellow and most red cards, each with its own see-all.
        season = season(openClub(activity, "El Entag El Harby"));
        // Yellow and red cards share one screen class, so TeamCards appears twice.
        Class<?>[] screens = {TeamScorer.class, TeamMinutes.class, TeamCards.class, TeamCards.class};
        String[][] firstRow = {{"Top scorers", "Yasser Nabil"}, {"Minutes played", "حسن رضا"},
                {"Yellow cards", "Hassan Reda"}, {"Red cards", "Hassan Reda"}};
        RecyclerView stats = all((RecyclerView) season.getView().findViewById(R.id.statsRecyclerView));
        for (int i = 0; i < 4; i++) {
            // Each category takes two adapter positions, with the see-all button on the second, so
            // the buttons sit at positions 1, 3, 5 and 7.
            stats.findViewHolderForAdapterPosition(2 * i + 1).itemView.findViewById(R.id.seeAll).performClick();
            final Fragment screen = shown(activity, screens[i]);
            waitUntil("rows", () -> list(screen).getAdapter().getItemCount() > 0);
            assertEquals(firstRow[i][0], ((TextView) screen.getView().findViewById(R.id.title)).getText().toString());
            assertEquals(firstRow[i][1], texts(all(list(screen))).get(0));
            pull(screen);
            leave(activity, screen);
        }
    }

    @Test
    public void squadPageListsPlayersUnderPositionHeaders() {
        // Each row holds a language, a club, and the first three texts of the squad list: position
        // header, then the first player's two texts.
        String[][] expect = {{"ar", "أسوان", "حراسة المرمى", "1", "كريم سعيد"}, {"en", "Al Ahly", "Goalkeepers", "1", "ياسر سعيد"}};
        for (String[] e : expect) {
            MainActivity activity = start(e[0]);
            Fragment club = openClub(activity, e[1]);
            ((ViewPager) club.getView().findViewById(R.id.pager)).setCurrentItem(e[0].equals("ar") ? 0 : 1);
            idle();
            Fragment squad = page(club);
            assertTrue(squad instanceof Squad);
            assertEquals(Arrays.asList(e).subList(2, 5), texts(list(squad)).subList(0, 3));
            // onStart and onResume both fill the list; each header shows once.
            assertEquals(1, Collections.frequency(texts(all(list(squad))), e[2]));
        }
    }
    @Test
    public void teamFixturesKeepPlayedToComeAndPostponedInDateOrder() {
        // A first script without the club, then Ahly's own.
        String page = "<html><body><script>var page = 1;</script><script>\nvar t = 'الأهلي';\n"
                + "lg(L,911,الدوري المصري الممتاز,0);\n"
                + match(-10, "الأهلي", "2-1", "الزمالك", "")
                + match(-3, "الإنتاج الحربي", "0-3", "الأهلي", "")
                + match(-1, "الأهلي", "", "طلائع الجيش", "تأجلت")
                + "lg(C,847,كأس مصر,0);\n"
                + match(4, "سموحة", "", "الأهلي", "")
                + match(2, "الأهلي", "", "المصري", "")
                + match(9, "الأهلي", "", "أسوان", "")
                + "lg(A,,دوري أبطال أفريقيا,0);\n"
                + match(20, "الترجي", "", "الأهلي", "")
                + "</script></body></html>";
        // A Database per language shares the same stored data here, since the Arabic one below
        // reads what the English one inserted.
        Database en = database("en");
        en.insertTeamFixtures(page, "الأهلي");

        // Season's cards: the last played match, then the next two to come; postponed left out.
        List<FixturesObject> cards = en.getTeamsFixtures(LOGO + "1.png");
        // By date, played matches are at days -10 and -3, the postponed one at -1, and matches to
        // come at +2, +4, +9 and +20. The cards are the -3 match, then the +2 and +4 ones, which
        // explains Al Masry and Al Ahly as away sides.
        assertEquals(3, cards.size());
        assertEquals(Arrays.asList("Intag ElHarby", "0:3", "Al Masry", "Al Ahly"), Arrays.asList(cards.get(0).getHomeTeam(),
                cards.get(0).getResult(), cards.get(1).getAwayTeam(), cards.get(2).getAwayTeam()));
        // Arabic reverses them for right to left, with the result read from the other side.
        List<FixturesObject> ar = database("ar").getTeamsFixtures(LOGO + "1.png");
        // Reversed order puts the +4 match first; the -3 match's 0-3 reads 3:0 from the other
        // side.
        assertEquals(Arrays.asList("سموحة", "الأهلى", "3:0"), Arrays.asList(ar.get(0).getHomeTeam(), ar.get(1).getHomeTeam(), ar.get(2).getResult()));

        // See all: every match by date, competitions in the app's language, postponed marked.
        List<FixturesObject> all = en.getAllTeamsFixtures(LOGO + "1.png");
        // All seven script matches, ordered by date rather than script order, which puts the +2
        // cup match before the +4 one.
        assertEquals(7, all.size());
        String[] homes = {"Al Ahly", "Intag ElHarby", "Al Ahly", "Al Ahly", "Smouha", "Al Ahly"};
        for (int i = 0; i < 6; i++) {
            assertEquals(homes[i], all.get(i).getHomeTeam());
            // Index 2 is the day -1 match, the only one with a status.
            assertEquals(i == 2, all.get(i).isPostponed());
            assertEquals(i < 3 ? "Egyptian Premier League " : "Egyptian Cup ", all.get(i).getComp());
        }
        // The last match follows the third lg line, so its competition is the African one; every
        // competition name keeps a trailing space.
        assertEquals("CAFCL ", all.get(6).getComp());
        assertEquals("2:1", all.get(0).getResult());
        List<FixturesObject> allAr = database("ar").getAllTeamsFixtures(LOGO + "1.png");
        assertEquals(Arrays.asList("1:2", "الدوري المصري الممتاز ", "كأس مصر "),
                Arrays.asList(allAr.get(0).getResult(), allAr.get(0).getComp(), allAr.get(5).getComp()));
    }

    @Test
    public void threeRowStandingAtTopMiddleAndBottom() {
        // Club names in rank order, 1 to 18, as the standing string encodes them.
        String[] names = {"Al Ahly SC", "Zamalek", "El Geish", "El Dakhleya", "Smouha", "Al Masry", "Misr El Makasa",
                "Petrojet", "Aswan", "ENPPI", "Tanta", "Al Ittihad", "Ismaily", "Arab Contractors", "Wadi Degla", "Pyramids FC",
                "El Gouna", "Haras El Hodood"};
        StringBuilder teams = new StringBuilder(), stats = new StringBuilder();
        for (int i = 0; i < 18; i++) {
            teams.append(i == 0 ? "" : "~").append(i + 1).append("^").append(names[i]);
            // Rows are joined by ~ and fields by ^. For Aswan, i = 8, the row is
            // 3^0^0^0^12^4^0^22, which the asserts read as 3 played, goal difference 8 and 22
            // points.
            stats.append(i == 0 ? "" : "~").append("3^0^0^0^").append(20 - i).append("^4^0^").append(30 - i);
        }
        Database en = database("en");
        // The standing arrives wrapped like a sheet's values array, with teams, titles and stats
        // between the markers.
        en.insertStanding("{\"values\":[[\"&teams=" + teams + "&titles=x&stats=" + stats + "&Endstr=End\"]]}");

        // Each logo with the ranks expected around it: top of the table, the middle club at rank
        // 9, and the bottom.
        String[][] logos = {{LOGO + "1.png", "1 2 3"}, {LOGO + "10.png", "8 9 10"}, {"https://media.example/2018/07/47.png", "16 17 18"}};
        for (String[] l : logos) {
            List<SeasonsObject> rows = en.get3_Rank(l[0]);
            // Five rows: a header with rank -1, three ranked rows, and the see-all row with ID 1.
            assertEquals(5, rows.size());
            assertEquals(-1, rows.get(0).getRank());
            assertEquals(1, rows.get(4).getID());
            assertEquals(l[1], rows.get(1).getRank() + " " + rows.get(2).getRank() + " " + rows.get(3).getRank());
        }
        SeasonsObject aswan = en.get3_Rank(LOGO + "10.png").get(2);
        assertEquals(Arrays.asList("Aswan", "3", "8", "22"), Arrays.asList(aswan.getTeam(), aswan.getPlayed(), aswan.getGd(), aswan.getPts()));
        // The Arabic Database names the same row in Arabic.
        assertEquals("أسوان", database("ar").get3_Rank(LOGO + "10.png").get(2).getTeam());
        // A club outside the table keeps only the header and see-all rows.
        assertEquals(2, en.get3_Rank(LOGO + "99.png").size());
    }

    @Test
    public void clubStatsAndListsHoldOnlyTheClubsPlayersInOrder() throws Exception {
        Database en = feedPlayers();
        String[] titles = {"scorer", "minutes", "yellow", "red"};
        // Entag El Harby has all four categories, in order; Ahly has no red card; others none.
        List<StatsObject> intag = en.getAllStats(LOGO + "3.png", titles);
        String[] names = {"Yasser Nabil", "حسن رضا", "Hassan Reda", "Hassan Reda"};
        // One entry per title, in the order of the titles array.
        assertEquals(4, intag.size());
        for (int i = 0; i < 4; i++)
            assertEquals(titles[i] + " " + names[i], intag.get(i).getmTitle() + " " + intag.get(i).getName());
        // The most minutes in the club, matching the first row of the minutes list below.
        assertEquals("268", intag.get(1).getCount().toString());
        List<StatsObject> ahly = en.getAllStats(LOGO + "1.png", titles);
        assertEquals(3, ahly.size());
        assertEquals("yellow", ahly.get(2).getmTitle());
        // A logo matching no club gives an empty list rather than failing.
        assertEquals(0, en.getAllStats(LOGO + "99.png", titles).size());

        // The see-all lists: scorers with goals, cards most first (red only where there is one),
        // minutes most first (none left out), each of the club alone.
        assertEquals(1, en.getScorerListTeam(LOGO + "3.png").size());
        // The club name carries the player's position in parentheses.
        assertEquals("Dakhleya (Striker)", en.getScorerListTeam(LOGO + "5.png").get(0).getClubName());
        assertEquals("Hassan Reda Yasser Nabil", en.getCardList(LOGO + "3.png", 0).get(0).getName() + " "
                + en.getCardList(LOGO + "3.png", 0).get(1).getName());
        // Type 1 lists red cards; the club's only red card holder has 2.
        assertEquals("2", en.getCardList(LOGO + "3.png", 1).get(0).getCount());
        assertEquals(1, en.getCardList(LOGO + "3.png", 1).size());
        assertEquals(0, en.getCardList(LOGO + "1.png", 1).size());
        assertEquals("268 240", en.getMinutesPlayedStatsWholeTeam(LOGO + "3.png").get(0).getMinutes() + " "
                + en.getMinutesPlayedStatsWholeTeam(LOGO + "3.png").get(1).getMinutes());
        // The club behind 18.png has exactly one player with minutes.
        assertEquals(1, en.getMinutesPlayedStatsWholeTeam(LOGO + "18.png").size());
    }

    /** Opens the Teams section and taps the club's cell; returns the club's screen. */
    private static Fragment openClub(MainActivity activity, String name) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_teams);
        // Idles so the grid fragment is attached and its rows bound before lookup.
        idle();
        // Lays out every cell first, so a club beyond the first screenful can still be found.
        RecyclerView grid = all((RecyclerView) top(activity).getView().findViewById(R.id.recycler_view));
        for (int i = 0; i < grid.getChildCount(); i++)
            if (texts(grid.getChildAt(i)).contains(name))
                grid.getChildAt(i).performClick();
        idle();
        // A tap on no cell would leave the grid on top and fail here.
        assertTrue(top(activity) instanceof TeamsPagerFragment);
        return top(activity);
    }

    /** The club's season page, once its three sources have answered. */
    private static Season season(Fragment club) throws Exception {
        final Season season = (Season) page(club);
        // The stats adapter is set only once the page's data has arrived, so its presence is the
        // signal to continue.
        waitUntil("season page", () -> ((RecyclerView) season.getView().findViewById(R.id.statsRecyclerView)).getAdapter() != null);
        // Lays out the standing rows so callers can get view holders by adapter position.
        all((RecyclerView) season.getView().findViewById(R.id.standingRecyclerView));
        return season;
    }

    private static Fragment shown(MainActivity activity, Class<?> type) {
        idle();
        // Compares classes exactly, so a subclass on top fails.
        assertEquals(type, top(activity).getClass());
        return top(activity);
    }

    private static void back(MainActivity activity) {
        // Goes through the activity's own back handling, then idles so fragment transactions
        // complete.
        activity.onBackPressed();
        idle();
    }

    /** Leaves a see-all screen by the arrow at its top. */
    private static void leave(MainActivity activity, Fragment screen) {
        screen.getView().findViewById(R.id.backbutton).performClick();
        idle();
        // The arrow returns to the club screen, not to the grid.
        assertTrue(top(activity) instanceof TeamsPagerFragment);
    }

    /** Pulls a see-all list down; the spinner stops whether or not a request goes out. */
    private static void pull(Fragment screen) throws Exception {
        final SwipeRefreshLayout swipe = screen.getView().findViewById(R.id.swipe_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first lets the wait see it stop; otherwise it would already be
        // off and the wait would pass at once.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil("spinner to stop", () -> !swipe.isRefreshing());
    }

    private static boolean italic(View row) {
        Typeface face = ((TextView) row.findViewById(R.id.mDate)).getTypeface();
        // A row whose date has no typeface counts as not italic.
        return face != null && face.isItalic();
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.list);
    }

    /** Lays out every row. */
    private static RecyclerView all(RecyclerView list) {
        // A 1000 by 20000 exact size is tall enough for every row in these lists, here at most 18,
        // so getChildAt reaches each one.
        int w = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(w, View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    private static RequestQueue queue() throws Exception {
        // The request queue is private to VolleySingleton; getInstance builds the singleton
        // afresh, since StandInTest clears it before each test.
        Field field = VolleySingleton.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        return (RequestQueue) field.get(VolleySingleton.getInstance(RuntimeEnvironment.getApplication()));
    }

    private static Database database(String lang) {
        // A new Database for each call, carrying the language the getters render names in.
        return new Database(RuntimeEnvironment.getApplication(), lang);
    }

    /** The stand-in's answer for a host and path, as the app would get it. */
    private static String get(String hostAndPath) throws Exception {
        // Fetches with a plain URL connection, outside Volley, so the answer is read before any
        // screen asks for it.
        try (InputStream in = new URL(System.getProperty("egyptianleague.server") + "/" + hostAndPath).openStream()) {
            // The \A delimiter makes the whole body one token; an empty body would make next()
            // throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Stores the stand-in's scorers and minutes. */
    private static Database feedPlayers() throws Exception {
        Database en = database("en");
        // The scorers page is parsed with Jsoup, as insertTopScorer takes a parsed document.
        en.insertTopScorer(Jsoup.parse(get("m.kooora.com/?c=15999&scorers=true")), 0);
        en.insertMinutesPlayed(get(MINUTES));
        return en;
    }

    /** A team page's match line, kicking off at noon the given number of days from today. */
    private static String match(int days, String home, String result, String away, String status) {
        Calendar c = Calendar.getInstance();
        // A fixed hour keeps each match's day and order the same whenever the test runs.
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.add(Calendar.DAY_OF_YEAR, days);
        // Sixteen fields: the kickoff in epoch seconds at index 2, home at 7, result at 9, away at
        // 12 and status at 14, with the others filled by placeholders.
        String[] f = {"1", "L", "" + c.getTimeInMillis() / 1000, "0", "0", "0", "0", home, "0", result, "0", "0", away, "0", status, "0"};
        return "m(\"" + String.join("\",\"", f) + "\");\n";
    }
}
