/*
 * Checks the news storage and time wording on Robolectric's application context. Feed texts built
 * inline are passed through Database.insertNewsXML or insertNews and read back as NewsObject rows,
 * which are compared field by field. Later tests cover the rollback of a feed that fails to parse,
 * which rows each list reads and in what order, the 12- and 90-hour windows, and MyDateUtils'
 * relative wording in English and Arabic. Times are pinned with the at helper, which builds epoch
 * millis in a named zone, so that stored timestamps can be compared exactly.
 */
package com.dalbenix.egyptianleague;

import android.content.Context;
import android.text.format.DateUtils;

import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.MyDateUtils;
import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.NewsObject;
import com.dalbenix.egyptianleague.connection.Database;
import com.dalbenix.egyptianleague.connection.DatabaseManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * The rules the News screens rest on: how each fetched feed layout is stored, which stored rows a
 * list reads and in what order, the 12-hour and 90-hour windows, and the relative-time wording.
 */
public class NewsRulesTest extends StandInTest {

    /**
     * Milliseconds; the window test puts rows one MIN either side of the 12- and 90-HOUR edges.
     */
    private static final long MIN = 60000, HOUR = 60 * MIN;

    /**
     * Builds a fresh Database for a language code; rows written through an "ar" instance are read
     * back through an "en" one in later tests, so storage is shared and only the reading side
     * filters by language.
     */
    private static Database db(String lang) {
        return new Database(RuntimeEnvironment.getApplication(), lang);
    }

    /** A filgoal (code 20) answer: one item per title, dated at the given epoch millis. */
    private static String filgoal(String[] titles, long[] dates) {
        // news_id counts up from 100, so a one-item answer always gets id 100; callers replace
        // that text to give later single items ids 200 and 300. news_date is written as a quoted
        // string of epoch millis.
        StringBuilder b = new StringBuilder("{\"news\":[");
        // Every item but the first is preceded by a comma; titles go in unescaped, so they must
        // not hold quotes.
        for (int i = 0; i < titles.length; i++)
            b.append(i == 0 ? "" : ",").append("{\"news_id\":").append(100 + i).append(",\"news_title\":\"")
                    .append(titles[i]).append("\",\"news_description\":\"First sentence. Second\",\"images\":[{\"large\":\"")
                    .append("https://img/f").append(i).append(".jpg\"}],\"news_date\":\"").append(dates[i]).append("\"}");
        return b.append("]}").toString();
    }

    /**
     * Keeps list order, so comparing with a fixed list also checks ordering.
     */
    private static List<String> titles(List<NewsObject> news) {
        List<String> out = new ArrayList<>();
        for (NewsObject n : news)
            out.add(n.getTitle());
        return out;
    }

    /**
     * Month is 1-based here and is shifted to Calendar's 0-based field; for example at(2018, 7,
     * 20, 18, 30, "GMT+02:00") is 16:30 UTC, two hours before the same call with "GMT".
     */
    private static long at(int year, int month, int day, int hour, int minute, String zone) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // Clearing zeroes seconds and milliseconds, so results match stored timestamps exactly.
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void eachFeedLayoutIsStoredWithItsBodyImageSourceAndTime() {
        // Local time is pinned two hours ahead of GMT so that zoned and unzoned dates differ
        // visibly; a pubDate of 18:30 +0000 displays as 20:30, while 18:30 with no zone displays
        // as 18:30. The finally block restores the JVM default.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            Database db = db("en");
            String pubDate = "<pubDate>Fri, 20 Jul 2018 18:30:00 +0000</pubDate>";
            String koorabia = "<rss><channel><item><title>Koorabia</title><link>https://q/1</link>" + pubDate
                    + "<description>q brief</description><body><![CDATA[<p>q body</p>]]></body>"
                    + "<enclosure url=\"https://img/q.jpg\" type=\"image/jpeg\"/></item></channel></rss>";
            String yallakora = "<rss><channel><item><title> Yallakora </title><link>https://y/1</link>"
                    + "<pubDate>2018-07-20 18:30:00</pubDate><description>y brief</description>"
                    + "<content><![CDATA[<p>y body</p>]]></content><image>https://img/y.jpg</image><ID>880101</ID>"
                    + "</item></channel></rss>";
            String kingFut = "<rss xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><item>"
                    + "<title>KingFut</title><link>https://k/1</link>" + pubDate + "<description>k brief</description>"
                    + "<content:encoded><![CDATA[<img src=\"https://img/k.jpg\" alt=\"k\"><p>k body</p>]]>"
                    + "</content:encoded></item></channel></rss>";
            String filgoal = filgoal(new String[]{"Filgoal"}, new long[]{at(2018, 7, 20, 18, 30, "GMT")});
            String ahly = "<rss><channel><item><title>Ahly</title><link>https://a/news/77</link><pubDate>Fri, 20 Jul 2018 "
                    + "08:30:00 </pubDate><description><![CDATA[<img src='http://img/a.jpg'>a]]></description></item></channel></rss>";
            // A refresh stores the same items again: still one row each.
            for (int i = 0; i < 2; i++) {
                db.insertNewsXML(koorabia, "كورابيا", 0, 0, 0);
                db.insertNewsXML(yallakora, "يلاكورة", 1, 0, 0);
                db.insertNewsXML(kingFut, "KingFut", 11, 0, 0);
                db.insertNews(filgoal, 20, 0, 0);
                db.insertNewsXML(ahly, "Ahly", 30, 0, 0);
            }
            // Rows are keyed by title for lookup; the Ahly row is checked only by its id below.
            Map<String, NewsObject> rows = new HashMap<>();
            for (NewsObject n : db.getAllNews(0))
                rows.put(n.getTitle(), n);
            assertEquals(5, rows.size());

            // title: {brief, body, image, source, link, time}; koorabia and filgoal are read as GMT,
            // yallakora and KingFut (its offset cut off) as local time.
            String[][] expected = {
                    {"Koorabia", "q brief", "<p>q body</p>", "https://img/q.jpg", "كورابيا", "https://q/1", "20/07 - 20:30"},
                    {"Yallakora", "y brief", "<p>y body</p>", "https://img/y.jpg", "يلاكورة", "https://y/1", "20/07 - 18:30"},
                    {"KingFut", "k brief", "<img src=\"https://img/k.jpg\" alt=\"k\"><p>k body</p>", "https://img/k.jpg",
                            "KingFut", "https://k/1", "20/07 - 18:30"},
                    {"Filgoal", "First sentence", "First sentence. Second", "https://img/f0.jpg", "فى الجول",
                            "http100", "20/07 - 20:30"}};
            // gmt is 18:30 UTC and local is 16:30 UTC; the order of times follows the rows of
            // expected.
            long gmt = at(2018, 7, 20, 18, 30, "GMT"), local = at(2018, 7, 20, 18, 30, "GMT+02:00");
            long[] times = {gmt, local, local, gmt};
            for (int i = 0; i < expected.length; i++) {
                NewsObject n = rows.get(expected[i][0]);
                assertEquals(Arrays.asList(expected[i]), Arrays.asList(n.getTitle(), n.getBrief(), n.getDescription(),
                        n.getImgUrl(), n.getSource(), n.getLink(), n.getDate()));
                // The title is the failure message, so a mismatch names its feed.
                assertEquals(expected[i][0], times[i], n.getTimeStamp());
            }
            // One feed takes its id from its ID element, and the JSON feed takes news_id, which is
            // 100 for its first item.
            assertEquals(880101, rows.get("Yallakora").getId());
            assertEquals(100, rows.get("Filgoal").getId());
            // The el-ahly id is the link's digits, which a fetched body is saved under.
            assertEquals(77, rows.get("Ahly").getId());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aFeedThatFailsToParseIsRolledBackAndEndsItsTransaction() {
        Database en = db("en");
        // A filgoal description without "." and a KingFut body without its image markers.
        en.insertNews(filgoal(new String[]{"a"}, new long[]{new Date().getTime()}).replace("First sentence.", "First"), 20, 0, 0);
        // Checked after each failing feed on the shared connection from DatabaseManager, because a
        // transaction left open would hold later writes.
        assertEquals(false, DatabaseManager.getInstance().openDatabase().inTransaction());
        en.insertNewsXML("<rss xmlns:c=\"http://purl.org/rss/1.0/modules/content/\"><channel><item><title>k</title>"
                + "<pubDate>Fri, 20 Jul 2018 18:30:00 +0000</pubDate><c:encoded>no image</c:encoded></item></channel></rss>", "KingFut", 11, 0, 0);
        assertEquals(false, DatabaseManager.getInstance().openDatabase().inTransaction());
        // Neither failing feed left a row behind.
        assertEquals(0, en.getAllNews(0).size());
    }

    @Test
    public void listsReadTheirOwnTableAndLanguageNewestFirst() {
        long now = new Date().getTime();
        Database ar = db("ar");
        // As the asserts below show, the third argument picks the language (1 Arabic, 0 English)
        // and the fourth the table (0 local, 1 foreign); ids are made distinct by replace.
        ar.insertNews(filgoal(new String[]{"ar old", "ar new", "ar middle"}, new long[]{now - 5 * HOUR, now - MIN, now - HOUR}), 20, 1, 0);
        ar.insertNews(filgoal(new String[]{"en"}, new long[]{now - 2 * HOUR}).replace("\"news_id\":100", "\"news_id\":200"), 20, 0, 0);
        ar.insertNews(filgoal(new String[]{"foreign"}, new long[]{now}).replace("\"news_id\":100", "\"news_id\":300"), 20, 1, 1);

        // Items were inserted as old, new, middle and come back sorted by time, newest first.
        assertEquals(Arrays.asList("ar new", "ar middle", "ar old"), titles(ar.getAllNews(0)));
        assertEquals(Arrays.asList("en"), titles(db("en").getAllNews(0)));
        assertEquals(Arrays.asList("foreign"), titles(ar.getAllNews(1)));
        // The foreign row was stored as Arabic, so English sees none.
        assertEquals(0, db("en").getAllNews(1).size());
    }

    @Test
    public void recentCountAndCleanUpStopAtTwelveAndNinetyHours() {
        long now = new Date().getTime();
        Database ar = db("ar");
        assertEquals(0, ar.getRecentNewsCount(0));
        // The first item is just inside 12 hours, the second just outside, the third just inside
        // 90 hours and the fourth just outside.
        ar.insertNews(filgoal(new String[]{"a", "b", "c", "d"}, new long[]{now - 12 * HOUR + MIN, now - 12 * HOUR - MIN,
                now - 90 * HOUR + MIN, now - 90 * HOUR - MIN}), 20, 1, 0);
        // An English row inside the window is not counted for Arabic.
        ar.insertNews(filgoal(new String[]{"en"}, new long[]{now - HOUR}).replace("\"news_id\":100", "\"news_id\":200"), 20, 0, 0);

        // Only the first item falls in the 12-hour count; the English row one hour old is counted
        // only by the English instance.
        assertEquals(1, ar.getRecentNewsCount(0));
        assertEquals(1, db("en").getRecentNewsCount(0));
        assertEquals(0, ar.getRecentNewsCount(1));
        // Only the row past 90 hours is deleted; the remaining rows still come back newest first.
        ar.cleanUpNews(0);
        assertEquals(Arrays.asList("a", "b", "c"), titles(ar.getAllNews(0)));
    }

    @Test
    public void relativeTimeTakesTheLargestUnitAndSaysPastOrFuture() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A fixed noon in the default zone keeps the day boundaries used by Yesterday and Tomorrow
        // away from the offsets.
        long now = at(2026, 1, 15, 12, 0, TimeZone.getDefault().getID());
        // Offsets pair with expected by index. With a SECOND resolution, 0 ms gives "0 seconds
        // ago", and -90000 ms (90 s) gives "1 minute ago" because only whole units of the largest
        // fitting size are kept. 59 minutes stays in minutes, and ±24 h and ±72 h give day
        // wording.
        long[] offsets = {0, -30000, 30000, -90000, 59 * MIN, -3 * HOUR, HOUR, -24 * HOUR, 24 * HOUR, -72 * HOUR, 72 * HOUR};
        String[] expected = {"0 seconds ago", "30 seconds ago", "in 30 seconds", "1 minute ago", "in 59 minutes",
                "3 hours ago", "in 1 hour", "Yesterday", "Tomorrow", "3 days ago", "in 3 days"};
        for (int i = 0; i < offsets.length; i++)
            assertEquals(expected[i], MyDateUtils.getRelativeTimeSpanString(now + offsets[i], now,
                    DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE, ctx).toString());
        // A week or more away shows the date itself.
        long weekAgo = now - 8 * 24 * HOUR;
        // At eight days the result equals formatDateRange of that instant with FORMAT_SHOW_DATE.
        assertEquals(DateUtils.formatDateRange(null, weekAgo, weekAgo, DateUtils.FORMAT_SHOW_DATE),
                MyDateUtils.getRelativeTimeSpanString(weekAgo, now, DateUtils.SECOND_IN_MILLIS,
                        DateUtils.FORMAT_SHOW_DATE, ctx).toString());

        // The application is fetched again after the qualifier change, so that its resources are
        // the Arabic ones; both strings below come from those resources.
        RuntimeEnvironment.setQualifiers("ar");
        ctx = RuntimeEnvironment.getApplication();
        assertEquals("منذ دقيقتين", MyDateUtils.getRelativeTimeSpanString(now - 2 * MIN, now,
                DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE, ctx).toString());
        assertEquals("غدا", MyDateUtils.getRelativeTimeSpanString(now + 24 * HOUR, now,
                DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE, ctx).toString());
    }
}
