/*
 * Caches football data in a local SQLite database and hands it back as view objects: news, league
 * and cup fixtures, standings, scorers and cards, competition and other statistics, minutes
 * played, and national-team and club fixture lists. Each insert method parses one raw payload
 * (JSON, RSS XML, a jsoup Document or scraped script text) and writes rows through a single
 * compiled statement inside a transaction. The fixture, standing, scorer and minutes inserts pass
 * team names through dataString, dataStringAr or dataStringArNational, which return an English
 * name, an Arabic name and a logo value. Most getters pick the English or Arabic column by adding
 * langChoice (0 or 1) to the English column's position, so each Arabic column must directly follow
 * its English twin. The constructor opens the shared connection through DatabaseManager, and
 * close() releases it.
 */
package com.dalbenix.egyptianleague.connection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Xml;

import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.cards.CardsList;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.minutes.MinutesList;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers.ScorerList;
import com.dalbenix.egyptianleague.BottomBar.League.GeneralStats.LeagueObject;
import com.dalbenix.egyptianleague.BottomBar.League.OtherStats.OtherStatsObjects;
import com.dalbenix.egyptianleague.BottomBar.League.StatsStats.StatsObject;
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.FixturesObject;
import com.dalbenix.egyptianleague.BottomBar.League.standing.StandingObject;
import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.NewsObject;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.Standing.SeasonsObject;
import com.dalbenix.egyptianleague.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds one database handle and one language flag for its whole life. Writers take freshly
 * downloaded payloads and readers return list objects built from the stored rows, so the same
 * instance usually serves both sides. Every method works on mDB directly, so calls belong between
 * construction and close().
 */
public class Database {

    //Fixture Keys
    private static final String ID = "id";
    /**
     * Column names used by the query() projections and by the WHERE and ORDER BY clauses. Most
     * INSERT statements spell the same names out literally instead of using these constants, so
     * renaming a column means changing both places.
     */
    private static final String WEEK = "week";
    private static final String DATE = "date";
    private static final String HOMELOGO = "homelogo";
    private static final String HOMETEAM_EN = "homeEN";
    private static final String HOMETEAM_AR = "homeAR";
    private static final String RESULT = "result";
    private static final String RESULT_AR = "resultAR";
    private static final String AWAYLOGO = "awaylogo";
    private static final String AWAYTEAM_EN = "awayEN";
    private static final String AWAYTEAM_AR = "awayAR";
    private static final String PK = "pk";
    private static final String PKAR = "pkar";
    private static final String TIME = "time";
    private static final String STADIUM = "stadium";
    private static final String MATCH_STATUS = "matchSTATUS";
    private static final String CHOICE = "choice";
    private static final String POSTPONED = "postponed";

    //Topscorers Keys
    private static final String NUMBER = "number";
    private static final String NAME = "name";
    /**
     * NAME and NAME_EN hold the same text, so either one names the English player-name column.
     */
    private static final String NAME_EN = "name";
    private static final String NAME_AR = "namear";
    private static final String CLUB_NAME = "club";
    private static final String CLUB_NAME_AR = "clubar";
    private static final String CLUBID = "clubid";
    private static final String POS_EN = "position";
    private static final String POS_AR = "positionar";
    private static final String YELLOWCD = "yellow";
    private static final String REDCD = "red";
    private static final String OWNGOALS = "owngoals";
    private static final String GOALS = "goals";
    private static final String PKSCORED = "pkscored";
    private static final String PKMISSEd = "pkmissed";
    private static final String TOTAL = "total";

    //Table Keys
    private static final String TEAM_EN = "teamen";
    private static final String TEAM_AR = "teamar";
    private static final String GS = "gs";
    private static final String GA = "ga";
    private static final String PTS = "points";
    private static final String STATUS = "status";
    private static final String RANK = "rank";
    private static final String PLAYED = "played";
    private static final String WON = "won";
    private static final String DRAW = "draw";
    private static final String LOST = "lost";

    //Tables names
    private static final String TABLE_NEWS = "news";
    /**
     * The news methods take a 0/other flag: 0 selects TABLE_NEWS, and any other value selects this
     * table.
     */
    private static final String TABLE_NEWS_FORIEGN = "fornews";
    private static final String TABLE_STANDINGS = "standing";
    private static final String TABLE_SCORER = "topscorers";
    /**
     * The scorer methods choose between TABLE_SCORER and this table in the same way: 0 means the
     * league table, and anything else means the cup table.
     */
    private static final String CUP_TABLE_SCORER = "cuptopscorers";
    private static final String TABLE_FIXTURES = "fixtures";
    private static final String CUP_FIXTURES = "cup";
    private static final String STATS_TABLE = "otherstats";
    /**
     * Filled by insertCompStats and read by getCompStats. The compchoice column keeps the two
     * competitions' rows apart.
     */
    private static final String LEAGUESTATS_TABLE = "leaguePlayed";
    private static final String MINUTESPLAYED_TABLE = "minutesPlayed";
    private static final String NATIONALTEAM_TABLE_FIXTURES = "nationalTable";
    private static final String TEAM_TABLE_FIXTURES = "teamfixtures";

    //News Keys
    private static final String IMG_LINK = "imglink";
    private static final String BREIF = "brief";
    private static final String DESCRIPTION = "desc";
    private static final String TITLE = "title";
    private static final String LINK = "link";
    private static final String LANG = "lang";
    private static final String HEADER = "header";
    private static final String VIDEOHEADER = "videoheader";
    private static final String SOURCESITE = "sourcesite";

    //Fun Stats Keys
    private static final String STAT = "stat";

    //CompStats Keys
    private static final String INDEX = "mindex";
    /**
     * INDEX and INDEXAR are the English and Arabic label columns. getCompStats reads position 1 +
     * langChoice, so it expects these two at positions 1 and 2 of the table.
     */
    private static final String INDEXAR = "mindexar";
    private static final String COMP = "comp";
    private static final String COMPCHOICE = "compchoice";

    //minutes Keys
    private static final String MINUTES = "minutes";

    /**
     * Set once by open() in the constructor and never reassigned. Every method uses it without
     * checking whether it is still open.
     */
    private SQLiteDatabase mDB;
    private final Context context;
    /**
     * Added to the position of an English column to reach the Arabic column right after it, so it
     * must stay 0 or 1. The constructor always overwrites this initializer.
     */
    private int langChoice = 1;   //1 arabic, 0 english
    /**
     * The single helper from DatabaseHelper.getInstance. open() hands it to DatabaseManager.
     */
    private DatabaseHelper mHelper;

    /**
     * The language test is a substring check. "ar", "ar_EG" or any other tag containing "ar"
     * selects the Arabic columns (1), and every other tag selects English (0). open() runs before
     * the test, so the handle is ready whatever systemLang is.
     */
    public Database(Context c, String systemLang) {
        context = c;
        mHelper = DatabaseHelper.getInstance(c);
        open();
        if (systemLang.contains("ar"))
            langChoice = 1;
        else
            langChoice = 0;
    }

    /**
     * initializeInstance runs on every construction, before getInstance, so the manager always has
     * a helper to open the database from. The handle it returns is kept in mDB for all later
     * calls.
     */
    private void open() {
        DatabaseManager.initializeInstance(mHelper);
        mDB = DatabaseManager.getInstance().openDatabase();
    }

    /**
     * Releases the handle through DatabaseManager rather than calling close on mDB. The
     * connection's lifetime is left to the manager's bookkeeping.
     */
    public void close() { DatabaseManager.getInstance().closeDatabase(); }

    //<editor-fold desc="Shared Methods">
    private ArrayList<Object> sortDate(String dateString) {
        // Turns a stored "yyyy-MM-dd HH:mm:ss" string into a two-element list. Slot 0 is the epoch
        // milliseconds as a Long, which getAllNews uses as the sort timestamp. Slot 1 is a display
        // label: a date on the device's current day becomes the localized "today" text plus " -
        // HH:mm", and any other date becomes "dd/MM - HH:mm". For example, "...-07-20 18:30:00"
        // read on another day gives "20/07 - 18:30".
        Date dateFromString = null;
        Date currentDate = new Date();
        ArrayList<Object> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            dateFromString = sdf.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A string that fails to parse leaves dateFromString null, so getTime throws
        // NullPointerException here. getAllNews catches that and returns the articles it built
        // before that row.
        list.add(dateFromString.getTime());
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDateString = myFormat.format(currentDate);
        // The "today" test looks for today's "yyyy-MM-dd" text inside the raw stored string. It
        // works only because stored dates begin with that same pattern.
        if (dateString.contains(currentDateString)) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            list.add(context.getString(R.string.today) + " - " + sdfTime.format(dateFromString));
        } else {
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM - HH:mm", Locale.ENGLISH);
            list.add(sdfDate.format(dateFromString));
        }
        return list;
    }

    /**
     * Keeps only the ASCII characters '0' to '9' (codes 48 to 57 inclusive), so "a1-b23" becomes
     * "123". Every other character is dropped, including non-ASCII digits. Input without digits
     * yields "", which Long.parseLong in insertNewsXML rejects.
     */
    private String stripNonDigits(final CharSequence input) {
        final StringBuilder sb = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            final char c = input.charAt(i);
            if (c > 47 && c < 58) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Normalises a feed date to "yyyy-MM-dd HH:mm:ss" in the device time zone. index picks the
     * input pattern and, for some values, the zone the input is read in. Index 40 reads an
     * ISO-style local time. Index 0 and 111 read day-name dates as GMT. Index 12 reads as
     * GMT+04:00. Index 11 reads in the device zone. Index 30 uses a 12-hour clock. Any other index
     * expects the output pattern itself, so already-normalised text passes through unchanged.
     */
    private String setDate(String theDate, int index) {
        SimpleDateFormat originalFormat;
        if (index == 40) {
            originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        } else if (index == 0) {
            originalFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
            originalFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        } else if (index == 30) {
            // Index 30 input is expected to have no zone and no AM/PM marker. This appends a +0200
            // zone and a PM marker so the hh-based pattern with z and a can read it. The check
            // below may switch the marker to AM.
            theDate = theDate + "+0200 PM";
            originalFormat = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss z a", Locale.US);
        } else if (index == 11) {
            // Index 11 and 111 cut everything from the first "+" on and trim, so a date ending "
            // 10:00:00 +0000" is read as ending "10:00:00". A date without "+" makes indexOf
            // return -1, and substring throws StringIndexOutOfBoundsException.
            theDate = theDate.substring(0, theDate.indexOf("+")).trim();
            originalFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        } else if (index == 111) {
            theDate = theDate.substring(0, theDate.indexOf("+")).trim();
            originalFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
            originalFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        } else if (index == 12) {
            originalFormat = new SimpleDateFormat("EEE, MMM dd, yyyy - HH:mm", Locale.US);
            originalFormat.setTimeZone(TimeZone.getTimeZone("GMT+04:00"));
        } else {
            originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        Date mainDate = null;
        try {
            mainDate = originalFormat.parse(theDate);
            // For index 30, a PM reading later than the current time is rejected. The same text is
            // parsed again with AM, which moves it twelve hours earlier. A reading at or before
            // now keeps PM.
            if (index == 30) {
                if (mainDate.getTime() > new Date().getTime()) {
                    theDate = theDate.replace("PM", "AM");
                    originalFormat = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss z a", Locale.US);
                    mainDate = originalFormat.parse(theDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // If every parse attempt failed, mainDate is still null and format throws
        // NullPointerException. insertNewsXML's catch handles that.
        return sdf.format(mainDate);
    }

    /**
     * Uses the same pattern as the stored dates, so getRecentNewsCount and cleanUpNews can hand it
     * to SQLite's datetime() and compare the result with the date column.
     */
    private String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(new Date());
    }

    /**
     * Takes epoch milliseconds; callers that have seconds multiply by 1000 first.
     * DateFormat.format(Object) accepts the boxed long as a Number of milliseconds and renders it
     * in the device time zone.
     */
    private String getDate(long epoch) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(epoch);
    }

    /**
     * Keeps only the calendar day. cleanDate later groups fixtures by that day; the kickoff time
     * is stored separately.
     */
    private String getDateFixtures(long epoch) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(epoch);
    }
    //</editor-fold>

    //<editor-fold desc="News">

    public void insertNews(String json, int index, final int lang, final int tableChoice) {
        // Writes one JSON news batch into the table chosen by tableChoice. index selects the array
        // key, the title and id keys, the link prefix, and how each item's fields map to columns.
        // lang is stored as text in the lang column, which getAllNews and getRecentNewsCount match
        // against langChoice. INSERT OR IGNORE leaves an existing row untouched on a constraint
        // conflict instead of replacing it.
        String mainJSonKey = "news", titleKey = "title", idKey = "id";
        String table_choice = tableChoice == 0 ? TABLE_NEWS : TABLE_NEWS_FORIEGN;
        // Prefix for each stored link. The item id is appended to it when slot 3 is bound below.
        String initialLink = "http";
        SQLiteStatement statement = null;
        String command = "INSERT OR IGNORE INTO " + table_choice + " ( imglink, title, link, desc, date, lang, brief, id, header, videoheader, sourcesite ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try {

            mDB.beginTransaction();
            statement = mDB.compileStatement(command);
            JSONObject rootObject;
            // Index 14 payloads have no wrapping object. Clearing mainJSonKey makes the check
            // below read the whole payload as a bare JSON array.
            if (index == 10) {
                mainJSonKey = "NewsSectionResult";
                titleKey = "Title";
                idKey = "NewID";
                initialLink = "http://api.youm7.com/y7API.svc/NewDetails/";
            } else if (index == 14) {
                initialLink = "http://kooora.ws/4p1/5/API_TOKEN/news?lang=ar&id=";
                mainJSonKey = "";
            } else if (index == 40) {
                mainJSonKey = "Data";
                titleKey = "Title";
                idKey = "Id";
                initialLink = "http://kapi.kooora.ws/api/news?id=";
            } else {
                // Every index not handled above, 20 included, keeps "news" as the array key and
                // uses news_title and news_id.
                titleKey = "news_title";
                idKey = "news_id";
            }

            JSONArray newsArray;
            // Decides between an object with an array under mainJSonKey and a top-level array. A
            // payload of the other shape throws JSONException, and nothing is committed.
            if (!mainJSonKey.isEmpty()) {
                rootObject = new JSONObject(json);
                newsArray = rootObject.getJSONArray(mainJSonKey);
            } else {
                newsArray = new JSONArray(json);
            }

            // Every item goes through the same statement. Each branch binds slots 1, 4, 5, 7, 9,
            // 10 and 11, and the shared code after it binds 2, 3, 6 and 8. Slot order follows the
            // column list in command: imglink, title, link, desc, date, lang, brief, id, header,
            // videoheader, sourcesite.
            for (int i = 0; i < newsArray.length(); i++) {
                JSONObject newsItem = newsArray.getJSONObject(i);

                // Each branch binds a fixed source label to slot 11. Only index 10 puts lookup
                // links built from the item id into slots 9 and 10; every other branch stores
                // empty strings there.
                if (index == 10) {
                    statement.bindString(1, newsItem.getString("PictureName1"));
                    statement.bindString(4, "");
                    String pubDate = newsItem.getString("PubDate");
                    // The epoch milliseconds are taken as the text between "(" and the first "+",
                    // so "x(1500000000000+0200)" gives 1500000000000. A value without "+" makes
                    // substring throw and stops the whole batch.
                    String date = getDate(Long.valueOf(pubDate.substring(pubDate.indexOf("(") + 1, pubDate.indexOf("+"))));
                    statement.bindString(5, date);
                    statement.bindString(7, newsItem.getString("Breif"));
                    statement.bindString(9, "http://api.youm7.com/y7API.svc/getimages/" + newsItem.getInt(idKey));
                    statement.bindString(10, "http://api.youm7.com/y7API.svc/getvideos/" + newsItem.getInt(idKey));
                    statement.bindString(11, "\u0627\u0644\u064a\u0648\u0645 \u0627\u0644\u0633\u0627\u0628\u0639");
                } else if (index == 20) {
                    String desc = newsItem.getString("news_description");
                    JSONArray imgArray = newsItem.getJSONArray("images");
                    // Only the first image is used. An empty images array makes getJSONObject(0)
                    // throw JSONException, which ends the batch without a commit.
                    statement.bindString(1, imgArray.getJSONObject(0).getString("large"));
                    statement.bindString(4, desc);
                    String date = getDate(Long.valueOf(newsItem.getString("news_date")));
                    statement.bindString(5, date);
                    // The brief is the description up to its first "." A description without "."
                    // throws, and the whole batch is rolled back.
                    statement.bindString(7, desc.substring(0, desc.indexOf(".")));
                    statement.bindString(9, "");
                    statement.bindString(10, "");
                    statement.bindString(11, "\u0641\u0649 \u0627\u0644\u062c\u0648\u0644");
                } else if (index == 40) {  //kooora
                    JSONArray imgArray = newsItem.getJSONArray("Images");
                    statement.bindString(1, imgArray.getJSONObject(0).getString("Url"));
                    statement.bindString(4, "");
                    // Time is stored with each "T" replaced by a space, so "...T18:30:00" becomes
                    // "... 18:30:00". That is the form sortDate and the SQL date comparisons read.
                    statement.bindString(5, newsItem.getString("Time").replaceAll("T", " "));
                    statement.bindString(7, newsItem.getString("Summary"));
                    statement.bindString(9, "");
                    statement.bindString(10, "");
                    statement.bindString(11, "\u0643\u0648\u0648\u0648\u0631\u0629");
                } else if (index == 14) {  //kooora
                    statement.bindString(1, newsItem.getString("thumbnail"));
                    statement.bindString(4, "");
                    String lastchange = newsItem.getString("lastchanged");
                    // lastchanged is in seconds, so it is multiplied by 1000 before getDate, which
                    // expects milliseconds.
                    String date = getDate(Long.valueOf(lastchange) * 1000);
                    statement.bindString(5, date);
                    statement.bindString(7, newsItem.getString("summary"));
                    statement.bindString(9, "");
                    statement.bindString(10, "");
                    statement.bindString(11, "\u0643\u0648\u0648\u0631\u0629");
                } else {
                    statement.bindString(1, newsItem.getString("thumbnail"));
                    statement.bindString(4, "");
                    String lastchange = newsItem.getString("lastchanged");
                    String date = getDate(Long.valueOf(lastchange) * 1000);
                    statement.bindString(5, date);
                    statement.bindString(7, newsItem.getString("summary"));
                    statement.bindString(9, "");
                    statement.bindString(10, "");
                    statement.bindString(11, "\u0643\u0648\u0648\u0648\u0631\u0629");

                }

                statement.bindString(2, newsItem.getString(titleKey));
                // getInt(idKey) throws JSONException when the id is not a number, which ends the
                // batch without a commit. The same id is stored as text inside the link and as an
                // integer in slot 8.
                statement.bindString(3, initialLink + newsItem.getInt(idKey));
                statement.bindString(6, Integer.toString(lang));
                statement.bindLong(8, newsItem.getInt(idKey));
                statement.execute();
                // clearBindings resets every slot to null between items, so a slot one branch
                // leaves unbound can never carry over the previous item's value.
                statement.clearBindings();
            }
            mDB.setTransactionSuccessful();
        } catch (NullPointerException | JSONException | StringIndexOutOfBoundsException | SQLiteException | IllegalStateException j) {
            j.printStackTrace();
        } finally {
            // A batch that throws is rolled back, and the statement and transaction end either way.
            if (statement != null)
                statement.close();
            mDB.endTransaction();
        }
    }

    /**
     * Parses one RSS document with android.sax listeners and writes each channel item as a news
     * row in the table chosen by table (0 = TABLE_NEWS). index picks which child tags fill the
     * brief, description and image, how the date goes through setDate, and where the row id comes
     * from. source is stored as the source label. Unlike insertNews, this uses INSERT OR REPLACE,
     * so a repeated item overwrites the stored row instead of being ignored.
     */
    public void insertNewsXML(String xml, final String source, final int index, final int lang, int table) {
        String table_choice = table == 0 ? TABLE_NEWS : TABLE_NEWS_FORIEGN;
        String command = "INSERT OR REPLACE INTO " + table_choice + " ( imglink, title, link, desc, date, lang, brief, id, header, videoheader, sourcesite ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement;

        // contentTag defaults to "encoded" and imgTag to null. Each index branch overrides only
        // what it needs; for example, index 111 keeps "encoded" for the namespaced content child.
        String[] objectTags = {"item"};
        String contentTag = "encoded";
        String imgTag = null;
        try {


            if (index == 0) {
                imgTag = "enclosure";
                contentTag = "body";
            } else if (index == 1) {
                contentTag = "content";
                imgTag = "image";
            } else if (index == 11) {
                contentTag = "encoded";
            } else if (index == 12) {
                contentTag = "description";
                imgTag = "enclosure";
            } else if (index == 30) {
                contentTag = null;
                imgTag = "image";
            } else if (index == 111) {
                imgTag = "image";
            }

            // The transaction opens before any listener is wired, because the listeners execute
            // inserts while Xml.parse is still running.
            mDB.beginTransaction();
            // Assigned only here, so the anonymous listeners below can capture it as effectively
            // final.
            statement = mDB.compileStatement(command);

            // One NewsObject is shared by all items. Child listeners fill it as their tags close,
            // and the item's end listener writes it out. No field is ever reset, so a tag missing
            // from one item leaves the previous item's value in place.
            final NewsObject currentMessage = new NewsObject();
            // Only rss/channel/item paths are wired. Elements at any other nesting are skipped by
            // the parser.
            RootElement root = new RootElement("rss");
            Element channel = root.getChild("channel");
            Element rssItem = channel.getChild(objectTags[0]);


            rssItem
                    .setEndElementListener(new EndElementListener() {
                        // Runs when an item closes, after all its child listeners, so
                        // currentMessage holds that item's values. The desc column (slot 4) gets
                        // the object's brief and the brief column (slot 7) gets its description.
                        // As a result, the feed's content tag ends up in desc and the feed's
                        // description in brief.
                        public void end() {
                            statement.bindString(1, currentMessage.getImgUrl());
                            statement.bindString(2, currentMessage.getTitle());
                            statement.bindString(3, currentMessage.getLink());
                            statement.bindString(4, currentMessage.getBrief());
                            statement.bindString(6, Integer.toString(lang));
                            if (index == 0) {
                                statement.bindString(7, currentMessage.getDescription());
                                String theDate = currentMessage.getDate();
                                // Index 0 cuts the date at its first "+" and trims. setDate's
                                // index-0 pattern then reads the remainder as GMT.
                                theDate = theDate.substring(0, theDate.indexOf("+")).trim();
                                statement.bindString(5, setDate(theDate, index));
                            } else if (index == 30) {
                                statement.bindString(7, currentMessage.getDescription());
                                // Index 30 builds the id from every digit in the link, so a link
                                // ending "?id=1234" gives 1234. Slot 3 is then overwritten with a
                                // link rebuilt from that id. A link with no digits makes parseLong
                                // throw.
                                long id = Long.parseLong(stripNonDigits(currentMessage.getLink()));

                                statement.bindString(5, setDate(currentMessage.getDate(), index));
                                statement.bindString(3, "http://www.el-ahly.com/AhlyHandler.ashx?acc=AhlyNewsDetails&articleid=" + id);
                                statement.bindLong(8, id);
                            } else {
                                statement.bindString(7, currentMessage.getDescription());
                                statement.bindString(5, setDate(currentMessage.getDate(), index));


                                // Index 1 takes the numeric ID tag. Index 11, 12 and 111 make the
                                // id from every digit of the raw pubDate, so "Mon, 02 Jan 2017
                                // 10:00:00 +0000" gives 0220171000000000, read as 220171000000000.
                                // Index 0 and any index not listed leave slot 8 null.
                                if (index == 1) {
                                    statement.bindLong(8, Long.parseLong(currentMessage.getID()));
                                } else if (index == 11 || index == 12 || index == 111) {
                                    statement.bindLong(8, Long.parseLong(stripNonDigits(currentMessage.getDate())));
                                }
                            }
                            statement.bindString(9, "");
                            statement.bindString(10, "");
                            statement.bindString(11, source);
                            statement.execute();
                            statement.clearBindings();
                        }
                    });

            // Only the title is trimmed. Link, date and body texts are stored exactly as the
            // parser delivers them.
            rssItem.getChild("title").setEndTextElementListener(new EndTextElementListener() {
                public void end(String body) {
                    currentMessage.setTitle(body.trim());

                }
            });

            rssItem.getChild("link")
                    .setEndTextElementListener(new EndTextElementListener() {
                        public void end(String body) {
                            currentMessage.setLink(body);
                        }
                    });

            rssItem.getChild("pubDate")
                    .setEndTextElementListener(new EndTextElementListener() {
                        public void end(String body) {
                            currentMessage.setDate(body);
                        }
                    });

            // Only the listeners for the chosen index are registered. Tags that the branch does
            // not name are passed over without effect.
            if (index == 0) {
                rssItem.getChild("description")
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setDescription(body);
                            }
                        });

                rssItem.getChild(contentTag)
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setBrief(body);
                            }
                        });

                // Index 0 and 12 take the image from the url attribute when the enclosure element
                // starts. Index 1 and 111 take it from the image element's text instead.
                rssItem.getChild(imgTag)
                        .setStartElementListener(new StartElementListener() {
                            public void start(Attributes attributes) {
                                currentMessage.setImgUrl(attributes.getValue("url"));
                            }
                        });
            } else if (index == 1) {
                rssItem.getChild("description")
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setDescription(body);
                            }
                        });

                rssItem.getChild(contentTag)
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setBrief(body);
                            }
                        });

                rssItem.getChild(imgTag)
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setImgUrl(body);
                            }
                        });

                rssItem.getChild("ID")
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setID(body);
                            }
                        });
            } else if (index == 11) {
                rssItem.getChild("description")
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setDescription(body);
                            }
                        });

                // Index 11 reads the namespaced encoded body and pulls the image out of its HTML.
                // It takes the text from "src=" up to the first "\" alt" and removes the src="
                // prefix. A body lacking either marker makes substring throw.
                rssItem.getChild("http://purl.org/rss/1.0/modules/content/", contentTag)
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                String img = body.substring(body.indexOf("src="), body.indexOf("\" alt"));
                                img = img.replace("src=\"", "");
                                currentMessage.setImgUrl(img);
                                currentMessage.setBrief(body);
                            }
                        });

            } else if (index == 30) { //elahly
                rssItem.getChild("description")
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setDescription(body);
                                // Index 30 takes the image from the description's first "http:" up
                                // to its first "'>". It stores the fixed text "empty" as the
                                // brief, which the end listener writes to the desc column.
                                String img = body.substring(body.indexOf("http:"), body.indexOf("'>"));
                                currentMessage.setImgUrl(img);
                                currentMessage.setBrief("empty");
                            }
                        });
            } else if (index == 111) {
                rssItem.getChild(imgTag)
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setImgUrl(body);
                            }
                        });
                rssItem.getChild("description")
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setDescription(body);
                            }
                        });

                rssItem.getChild("http://purl.org/rss/1.0/modules/content/", contentTag)
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                currentMessage.setBrief(body);
                            }
                        });

            } else if (index == 12) {
                rssItem.getChild(contentTag)
                        .setEndTextElementListener(new EndTextElementListener() {
                            public void end(String body) {
                                // Index 12 cuts the description at the first occurrence of a fixed
                                // marker phrase and keeps only the text before it. It also stores
                                // an empty description, so the brief column ends up empty.
                                if (body.contains("\u0642\u0631\u0623 \u0623\u064a\u0636\u0627"))
                                    body = body.substring(0, body.indexOf("\u0642\u0631\u0623 \u0623\u064a\u0636\u0627"));
                                currentMessage.setBrief(body);
                                currentMessage.setDescription("");
                            }
                        });
                rssItem.getChild(imgTag)
                        .setStartElementListener(new StartElementListener() {
                            public void start(Attributes attributes) {
                                currentMessage.setImgUrl(attributes.getValue("url"));
                            }
                        });
            }

            // Xml.parse calls the listeners synchronously, so every insert happens inside the
            // transaction opened above. A SAXException is only logged; the rows executed before it
            // are still committed below.
            try {
                Xml.parse(xml, root.getContentHandler());
            } catch (SAXException e) {
                e.printStackTrace();
            } finally {
                // The statement is closed whether parsing succeeded or not.
                // setTransactionSuccessful runs after this block.
                statement.close();
            }

            mDB.setTransactionSuccessful();
        } catch (NullPointerException | StringIndexOutOfBoundsException | SQLiteException | IllegalStateException j) {
            j.printStackTrace();
        } finally {
            // A listener that throws rolls the feed back, and the transaction ends either way.
            mDB.endTransaction();
        }
    }

    /**
     * Adds two hours to a "dd-MM-yyyy HH:mm:ss" string and returns it in the same pattern, so
     * "...-2018 23:30:00" becomes the next day at 01:30:00. Text that does not parse is returned
     * unchanged after a console message.
     */
    private String addTohours(String dateString) {
        try {

            DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
            Date date = formatter.parse(dateString);
            date.setTime(date.getTime() + 2 * 60 * 60 * 1000);
            System.out.println(formatter.format(date));
            return formatter.format(date);

        } catch (ParseException e) {
            System.out.println(" Parsing Exception");
        }
        return dateString;
    }

    /**
     * Stores body as the desc of the row whose id equals id in the chosen news table. The int is
     * concatenated into the WHERE clause. If no row matches, zero rows are updated and nothing is
     * reported.
     */
    public void updateNewsRow(int id, String body, int tableChoice) {
        String table_choice = tableChoice == 0 ? TABLE_NEWS : TABLE_NEWS_FORIEGN;
        try {

            ContentValues cv = new ContentValues();
            cv.put(DESCRIPTION, body);
            mDB.update(table_choice, cv, ID + "=" + id, null);
        } catch (SQLiteException | IllegalStateException j) {
            j.printStackTrace();
        }
    }

    /**
     * Returns every row in the chosen news table whose lang matches langChoice, newest first. LIKE
     * with a bare number compares against the text that insertNews stored, such as "1". Ordering
     * by the date text gives time order because every stored date is "yyyy-MM-dd HH:mm:ss".
     * Positions are read by number, so they follow the table's column order rather than the INSERT
     * column list.
     */
    public ArrayList<NewsObject> getAllNews(int choice) {
        String table_choice = choice == 0 ? TABLE_NEWS : TABLE_NEWS_FORIEGN;
        Cursor cursor;
        ArrayList<NewsObject> articles = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + table_choice + " WHERE " + LANG + " LIKE " + langChoice + " ORDER BY (" + DATE + ") DESC";
            cursor = mDB.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    // sortDate supplies the display label and the sort timestamp. An unparseable
                    // date stops the loop through the NullPointerException catch below.
                    ArrayList<Object> list = sortDate(cursor.getString(5));
                    NewsObject news = new NewsObject();
                    news.setId(cursor.getInt(0));
                    news.setTitle(cursor.getString(1));
                    news.setDescription(cursor.getString(3));
                    news.setImgUrl(cursor.getString(4));
                    news.setDate((String) list.get(1));
                    news.setTimeStamp((Long) list.get(0));
                    news.setBrief(cursor.getString(7));
                    news.setLink(cursor.getString(2));
                    news.setHeader(cursor.getString(8));
                    news.setVideoHeader(cursor.getString(9));
                    news.setSource(cursor.getString(10));
                    articles.add(news);
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (NullPointerException | SQLiteException | IllegalStateException j) {
            j.printStackTrace();
        }
        return articles;
    }

    /**
     * Counts the rows in the user's language dated within the 12 hours before the current device
     * time. It compares datetime(date) with datetime(now, '-12 hours'). Returns the row count, 0
     * when there is none, and 15 when the query throws.
     */
    public int getRecentNewsCount(int tableChoice) {
        String table_choice = tableChoice == 0 ? TABLE_NEWS : TABLE_NEWS_FORIEGN;
        String countQuery = "SELECT  * FROM " + table_choice + " WHERE lang = " + langChoice + " AND " +
                "datetime(date) >= datetime('" + getCurrentTime() + "','-12 hours')";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(countQuery, null);
            // moveToNext on a fresh cursor lands on the first row, so this only tests for at least
            // one row. getCount then gives the full count.
            if (cursor.moveToNext()) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            }
            cursor.close();
            return 0;
        } catch (SQLiteException | IllegalStateException e) {
            return 15;
        }
    }

    /**
     * Deletes rows dated more than 90 hours before the current device time. The plain-text
     * comparison works because stored dates share datetime()'s "yyyy-MM-dd HH:mm:ss" form. A
     * failure is only logged.
     */
    public void cleanUpNews(int tableChoice) {
        String table_choice = tableChoice == 0 ? TABLE_NEWS : TABLE_NEWS_FORIEGN;

        try {
            String sql = "DELETE FROM " + table_choice + " WHERE (" + DATE + ") < datetime('" + getCurrentTime() + "','-90 hours')";
            mDB.execSQL(sql);
        } catch (SQLiteException | IllegalStateException g) {
            g.printStackTrace();
        }
    }

    /**
     * Sorts fixtures by getDateTime, then inserts a header FixturesObject built from the date
     * alone before each run of fixtures sharing a date. Input dated A, A, B becomes [header A, A,
     * A, header B, B]. Grouping relies on the sort putting equal dates next to each other. The
     * list must be non-empty; both callers invoke this only after reading at least one row.
     */
    private ArrayList<FixturesObject> cleanDate(ArrayList<FixturesObject> myList) {

        Collections.sort(myList, new Comparator<FixturesObject>() {
            public int compare(FixturesObject emp1, FixturesObject emp2) {
                return emp1.getDateTime().compareTo(emp2.getDateTime());
            }
        });

        ArrayList<FixturesObject> newList = new ArrayList<>();
        // A first date that is empty gets no header. Fixtures with that empty date are still
        // added.
        String oldDate = myList.get(0).getDate();
        if (!oldDate.isEmpty())
            newList.add(new FixturesObject(oldDate));
        for (int i = 0; i < myList.size(); i++) {
            if (myList.get(i).getDate().equals(oldDate))
                newList.add(myList.get(i));
            else {
                oldDate = myList.get(i).getDate();
                newList.add(new FixturesObject(oldDate));
                // Stepping i back makes the next pass revisit the same fixture. It now matches the
                // new oldDate and is added right after its header.
                i--;
            }
        }
        return newList;
    }
    //</editor-fold>

    //<editor-fold desc="Fixtures">

    public void insertFixtures(String json, int weekID, int index) {
        // Writes one round of league fixtures from items.matches. RoundId from each match fills
        // the week column that getFixtures filters on. Both club names go through dataStringAr,
        // whose entries 0, 1 and 2 are the English name, the Arabic name and the logo. The JSON is
        // parsed before the transaction begins.
        try {
            JSONObject urlInfo = new JSONObject(json);
            JSONObject infoObject = urlInfo.getJSONObject("items");
            JSONArray match = infoObject.getJSONArray("matches");
            String command = "INSERT OR REPLACE INTO " + TABLE_FIXTURES + " ( week, date, homelogo, homeEN, homeAR, result, resultAR, awaylogo, awayEN, awayAR, id, time, stadium,matchSTATUS ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            mDB.beginTransaction();

            SQLiteStatement statement = mDB.compileStatement(command);

            for (int i = 0; i < match.length(); i++) {
                JSONObject object = match.getJSONObject(i);
                ArrayList<String> homeTeam = dataStringAr(object.getString("FClubName"));
                ArrayList<String> awayTeam = dataStringAr(object.getString("SClubName"));
                String firstResult, secondResult;
                // When MatchStatus contains either of two fixed Arabic status words, the live
                // scores are stored; otherwise the final scores are. Slot 14 stores the status
                // text in both cases.
                if (!object.getString("MatchStatus").contains("الشوط") && !object.getString("MatchStatus").contains("استراحة")) {
                    firstResult = object.getString("FClubScoreResult");
                    secondResult = object.getString("SClubScoreResult");
                    statement.bindString(14, object.getString("MatchStatus"));
                } else {
                    firstResult = object.getString("FClubScoreLive");
                    secondResult = object.getString("SClubScoreLive");
                    statement.bindString(14, object.getString("MatchStatus"));
                }


                statement.bindString(1, object.getString("RoundId"));
                // Date is epoch milliseconds reduced to "yyyy-MM-dd" in the device time zone. The
                // kickoff time is stored separately in slot 12.
                statement.bindString(2, getDateFixtures(object.getLong("Date")));
                statement.bindString(4, homeTeam.get(0));
                statement.bindString(5, homeTeam.get(1));
                statement.bindString(3, homeTeam.get(2));
                // result holds the score home-first and resultAR the same score reversed, so home
                // 2 and away 1 give "2 : 1" and "1 : 2". getFixtures picks one of the two by
                // langChoice.
                statement.bindString(6, firstResult + " : " + secondResult);
                statement.bindString(7, secondResult + " : " + firstResult);
                statement.bindString(9, awayTeam.get(0));
                statement.bindString(10, awayTeam.get(1));
                statement.bindString(8, awayTeam.get(2));
                statement.bindLong(11, object.getLong("ID"));
                statement.bindString(12, object.getString("Time"));
                statement.bindString(13, object.getString("Place"));
                statement.execute();
                statement.clearBindings();
            }
            statement.close();
            mDB.setTransactionSuccessful();
            mDB.endTransaction();
        } catch (IllegalStateException | NullPointerException | IndexOutOfBoundsException | SQLiteException | JSONException j) {
            // Any listed exception ends the transaction without marking it successful, so none of
            // this call's matches are kept. inTransaction guards the case where JSON parsing
            // failed before beginTransaction ran.
            if (mDB.inTransaction())
                mDB.endTransaction();
            j.printStackTrace();
        }
    }

    /**
     * Reads one round's fixtures. The projection lists each English column right before its Arabic
     * twin, so 4 + langChoice is homeEN or homeAR, 6 + langChoice is result or resultAR, and 9 +
     * langChoice is awayEN or awayAR. cleanDate then sorts the list and adds date header rows, so
     * callers receive headers mixed with matches.
     */
    public ArrayList<FixturesObject> getFixtures(int week) {
        ArrayList<FixturesObject> fixtures = new ArrayList<>();
        try {
            String weekNo = Integer.toString(week);
            Cursor cursor = mDB.query(TABLE_FIXTURES, new String[]{ID, WEEK, DATE, HOMELOGO, HOMETEAM_EN, HOMETEAM_AR, RESULT, RESULT_AR, AWAYLOGO, AWAYTEAM_EN, AWAYTEAM_AR, TIME, STADIUM, MATCH_STATUS}, WEEK + "=?", new String[]{weekNo}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    FixturesObject fixture = new FixturesObject();
                    fixture.setId(cursor.getInt(0));
                    fixture.setDate(cursor.getString(2));
                    fixture.setHomeIcon(cursor.getString(3));
                    fixture.setHomeTeam(cursor.getString(4 + langChoice));
                    fixture.setResult(cursor.getString(6 + langChoice));
                    fixture.setAwayIcon(cursor.getString(8));
                    fixture.setAwayTeam(cursor.getString(9 + langChoice));
                    fixture.setTime(cursor.getString(11));
                    fixture.setStadium(cursor.getString(12));
                    fixture.setMatchStatus(cursor.getString(13));
                    fixtures.add(fixture);
                } while (cursor.moveToNext());
                fixtures = cleanDate(fixtures);

            }
            cursor.close();
        } catch (NullPointerException | SQLiteException | IllegalStateException j) {
            j.printStackTrace();
        }
        return fixtures;
    }
    //</editor-fold>

    //<editor-fold desc="Cup Fixtures">

    public void insertCupFixtures(String json, int index) {
        // Same flow as insertFixtures but for the cup table, with penalty scores added from
        // FClubScorePen and SClubScorePen. Here the JSON is parsed after beginTransaction, so a
        // parse error also passes through the inTransaction branch of the catch.
        try {
            SQLiteStatement statement;
            String command = "INSERT OR REPLACE INTO " + CUP_FIXTURES + " ( week, date, homelogo, homeEN, homeAR, result, resultAR, awaylogo, awayEN, awayAR, id, pk, pkar,time,stadium,matchSTATUS ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,? )";
            mDB.beginTransaction();
            statement = mDB.compileStatement(command);
            JSONObject urlInfo = new JSONObject(json);
            JSONObject infoObject = urlInfo.getJSONObject("items");
            JSONArray match = infoObject.getJSONArray("matches");

            for (int i = 0; i < match.length(); i++) {
                JSONObject object = match.getJSONObject(i);
                ArrayList<String> homeTeam = dataStringAr(object.getString("FClubName"));
                ArrayList<String> awayTeam = dataStringAr(object.getString("SClubName"));
                String homePK = object.getString("FClubScorePen");
                String awayPK = object.getString("SClubScorePen");

                String firstResult, secondResult;
                if (!object.getString("MatchStatus").contains("الشوط") && !object.getString("MatchStatus").contains("استراحة")) {
                    firstResult = object.getString("FClubScoreResult");
                    secondResult = object.getString("SClubScoreResult");
                    statement.bindString(16, object.getString("MatchStatus"));
                } else {
                    firstResult = object.getString("FClubScoreLive");
                    secondResult = object.getString("SClubScoreLive");
                    statement.bindString(16, object.getString("MatchStatus"));
                }

                statement.bindString(1, object.getString("RoundId"));
                statement.bindString(2, getDateFixtures(object.getLong("Date")));
                statement.bindString(4, homeTeam.get(0));
                statement.bindString(5, homeTeam.get(1));
                statement.bindString(3, homeTeam.get(2));
                statement.bindString(6, firstResult + " : " + secondResult);
                statement.bindString(7, secondResult + " : " + firstResult);
                statement.bindString(9, awayTeam.get(0));
                statement.bindString(10, awayTeam.get(1));
                statement.bindString(8, awayTeam.get(2));
                // optLong gives 0 for a match without ID, where insertFixtures would throw. pk and
                // pkar hold the penalty scores in the same home-first and reversed forms as the
                // results.
                statement.bindLong(11, object.optLong("ID"));
                statement.bindString(12, homePK + " : " + awayPK);
                statement.bindString(13, awayPK + " : " + homePK);
                statement.bindString(14, object.getString("Time"));
                statement.bindString(15, object.getString("Place"));
                statement.execute();
                statement.clearBindings();
            }
            statement.close();
            mDB.setTransactionSuccessful();
            mDB.endTransaction();
        } catch (IllegalStateException | NullPointerException | IndexOutOfBoundsException | SQLiteException | JSONException j) {
            if (mDB.inTransaction())
                mDB.endTransaction();
            j.printStackTrace();
        }
    }

    /**
     * Reads one cup round. The projection adds pk and pkar after the away columns, so 11 +
     * langChoice picks the penalty text, and positions 13 to 15 are time, stadium and status. Like
     * getFixtures, the result goes through cleanDate.
     */
    public ArrayList<FixturesObject> getCupFixtures(int week) {
        ArrayList<FixturesObject> fixtures = new ArrayList<>();
        Cursor cursor;
        try {
            String weekNo = Integer.toString(week);
            cursor = mDB.query(CUP_FIXTURES, new String[]{ID, WEEK, DATE, HOMELOGO, HOMETEAM_EN, HOMETEAM_AR, RESULT, RESULT_AR, AWAYLOGO, AWAYTEAM_EN, AWAYTEAM_AR, PK, PKAR, TIME, STADIUM, MATCH_STATUS}, WEEK + "=?", new String[]{weekNo}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    FixturesObject fixture = new FixturesObject();
                    fixture.setId(cursor.getInt(0));
                    fixture.setDate(cursor.getString(2));
                    fixture.setHomeIcon(cursor.getString(3));
                    fixture.setHomeTeam(cursor.getString(4 + langChoice));
                    fixture.setResult(cursor.getString(6 + langChoice));
                    fixture.setTime(cursor.getString(6 + langChoice));
                    // matchDay joins the result and the penalty text on two lines, so "2 : 2" with
                    // "4 : 3" gives "2 : 2\n4 : 3".
                    SpannableString word = new SpannableString(cursor.getString(6 + langChoice) + "\n" + cursor.getString(11 + langChoice));
                    fixture.setMatchDay(word);
                    // FixturesAdapter shows the result, so a match decided on penalties shows this
                    // text instead ("-1" stands where there were none).
                    if (!cursor.getString(11 + langChoice).contains("-1"))
                        fixture.setResult(word.toString());
                    fixture.setAwayIcon(cursor.getString(8));
                    fixture.setAwayTeam(cursor.getString(9 + langChoice));
                    fixture.setPk(cursor.getString(11 + langChoice));
                    fixture.setTime(cursor.getString(13));
                    fixture.setStadium(cursor.getString(14));
                    fixture.setMatchStatus(cursor.getString(15));
                    fixtures.add(fixture);
                } while (cursor.moveToNext());
                fixtures = cleanDate(fixtures);
            }
            cursor.close();
        } catch (NullPointerException | IllegalStateException j) {
            j.printStackTrace();
        }
        return fixtures;
    }
    //</editor-fold>

    //<editor-fold desc="ranking">

    public void insertStanding(String json) {
        // Parses a standings table packed into one string at values[0][0]. Teams sit between
        // "&teams=" and "&titles", stats between "&stats=" and "&Endstr=End". Each list is split
        // on "~" and each entry on "^". Entry i of teams and entry i of stats describe the same
        // club. The zero-based position i becomes the id and team[0] the rank column.
        String[] teams, stats;
        try {
            String command = "INSERT OR REPLACE INTO " + TABLE_STANDINGS + " ( teamen, teamar, played, won, draw, lost, gs, ga, points, clubid, status, id, rank ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            mDB.beginTransaction();
            SQLiteStatement statement = mDB.compileStatement(command);

            JSONObject urlData = new JSONObject(json);
            JSONArray array = urlData.getJSONArray("values");
            JSONArray newArray = array.getJSONArray(0);
            String tableString = newArray.getString(0);
            // For "...&teams=1^A~2^B&titles..." this slice is "1^A~2^B". A payload lacking either
            // marker makes substring throw.
            String firstString = tableString.substring(tableString.indexOf("&teams="), tableString.indexOf("&titles")).replace("&teams=", "");
            String secondString = tableString.substring(tableString.indexOf("&stats="), tableString.indexOf("&Endstr=End")).replace("&stats=", "");

            teams = firstString.split("~");
            stats = secondString.split("~");

            // stats needs an entry for every team, because entry i of both lists is read together.
            for (int i = 0; i < teams.length; i++) {
                String[] team = teams[i].split("\\^");
                String[] stat = stats[i].split("\\^");
                // team[1] is an English club name, so it goes through dataString rather than
                // dataStringAr. Entry 0 becomes teamen, 1 teamar and 2 clubid.
                ArrayList<String> teamInfo = dataString(team[1]);
                statement.bindString(2, teamInfo.get(1));
                statement.bindString(1, teamInfo.get(0));

                // stat[0] to stat[5] fill played, won, draw, lost, gs and ga, and stat[7] fills
                // points. stat[6] is not read, and slot 11 (status) is never bound, so status is
                // written as NULL.
                statement.bindString(3, stat[0].trim());
                statement.bindString(4, stat[1]);
                statement.bindString(5, stat[2]);
                statement.bindString(6, stat[3]);
                statement.bindString(7, stat[4]);
                statement.bindString(8, stat[5]);
                statement.bindString(9, stat[7].trim());
                statement.bindString(10, teamInfo.get(2));
                statement.bindLong(12, i);
                statement.bindString(13, team[0]);
                statement.execute();
                statement.clearBindings();
            }
            statement.close();
        } catch (IllegalStateException | SQLiteException | StringIndexOutOfBoundsException | JSONException j) {
            j.printStackTrace();
        }
        mDB.setTransactionSuccessful();
        mDB.endTransaction();
    }

    /**
     * Returns every standings row in table order. The shown position is id + 1 because
     * insertStanding stores zero-based positions. Columns are read by position from SELECT *, so
     * they follow the table's own column order.
     */
    public ArrayList<StandingObject> getRanking() {
        ArrayList<StandingObject> teams = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + TABLE_STANDINGS;
            Cursor cursor = mDB.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    StandingObject team = new StandingObject();
                    team.setId(cursor.getInt(0) + 1);
                    team.setTeam(cursor.getString(1 + langChoice));
                    team.setPlayed(cursor.getString(3));
                    team.setWon(cursor.getString(4));
                    team.setDraw(cursor.getString(5));
                    team.setLost(cursor.getString(6));
                    team.setGs(cursor.getString(7));
                    team.setGa(cursor.getString(8));
                    team.setPts(cursor.getString(9));
                    team.setImgId(cursor.getString(10));
                    team.setStatus(cursor.getInt(12) + "");
                    teams.add(team);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException j) {
            j.printStackTrace();
        }
        return teams;
    }

    /**
     * Maps an English club name from the standings feed to a three-element list: short English
     * name, Arabic name, logo. Several cases accept two spellings for one club. Some entries store
     * a plain number or an empty string as the third element instead of an image address. Any
     * other name fills both name slots with itself and gets a default logo.
     */
    public ArrayList<String> dataString(String team) {
        ArrayList<String> list = new ArrayList<>();
        switch (team) {
            case "Tanta":
                list.add("Tanta");
                list.add("طنطا");
                list.add("https://media.example/2017/03/t32.png");
                break;

            case "Pyramids FC":
                list.add("Pyramids");
                list.add("بيراميدز");
                list.add("https://media.example/2018/07/44.png");
                break;

            case "Nogoom FC":
                list.add("Nogoom");
                list.add("النجوم");
                list.add("https://media.example/2018/07/45.png");
                break;

            case "El Nasr FC":
                list.add("El Nasr");
                list.add("النصر");
                list.add("https://media.example/2017/09/611.png");
                break;

            case "El Gouna":
                list.add("Gouna");
                list.add("الجونة");
                list.add("https://media.example/2018/07/46.png");
                break;

            case "Haras El Hodood":
                list.add("Haras Hodood");
                list.add("حرس الحدود");
                list.add("https://media.example/2018/07/47.png");
                break;

            case "Al Ahly Cairo":
            case "Al Ahly SC":
                list.add("Al Ahly");
                list.add("الأهلى");
                list.add("https://media.example/2017/03/t1.png");
                break;

            case "Zamalek":
            case "Zamalek SC":
                list.add("Zamalek");
                list.add("الزمالك");
                list.add("https://media.example/2017/03/t2.png");
                break;

            case "El Entag El Harby":
            case "El Intag El Harbi":
                list.add("Entag ElHarby");
                list.add("الأنتاج الحربي");
                list.add("https://media.example/2017/03/t3.png");
                break;

            case "Al Gaish":
            case "El Geish":
                list.add("Al Gaish");
                list.add("الجيش");
                list.add("https://media.example/2017/03/t4.png");
                break;

            case "El Daklyeh":
            case "El Dakhleya":
                list.add("El Daklyeh");
                list.add("الدخلية");
                list.add("https://media.example/2017/03/t5.png");
                break;

            case "Smouha":
            case "Smouha SC":
                list.add("Smouha");
                list.add("سموحة");
                list.add("https://media.example/2017/03/t6.png");
                break;

            case "Al Masry":
            case "Al Masry SC":
                list.add("Al Masry");
                list.add("المصرى");
                list.add("https://media.example/2017/03/t34.png");
                break;

            case "Misr Elmaqasah":
            case "Misr El Makasa":
                list.add("Misr Elmaqasah");
                list.add("مصر المقاصة");
                list.add("https://media.example/2017/03/t9.png");
                break;

            case "Aswan":
            case "Aswan SC":
                list.add("Aswan");
                list.add("أسوان");
                list.add("https://media.example/2017/03/t10.png");
                break;

            case "Petrojet":
                list.add("Petrojet");
                list.add("بتروجيت");
                list.add("https://media.example/2017/03/t11.png");
                break;

            case "Enppi":
            case "ENPPI":
                list.add("Enppi");
                list.add("أنبى");
                list.add("https://media.example/2017/03/t12.png");
                break;

            case "Al Ittihad":
            case "El Ittihad El Sakandary":
                list.add("Al Ittihad");
                list.add("الأتحاد");
                list.add("https://media.example/2017/03/t14.png");
                break;

            case "Ismaily":
                list.add("Ismaily");
                list.add("الأسماعيلى");
                list.add("https://media.example/2017/03/t16.png");
                break;

            case "Arab Contractors":
            case "El Mokawloon SC":
                list.add("Mokawloon");
                list.add("المقاولون");
                list.add("https://media.example/2017/03/t17.png");
                break;

            case "Wadi Degla SC":
            case "Wadi Degla":
                list.add("Wadi Degla");
                list.add("وادى دجلة");
                list.add("https://media.example/2017/03/t18.png");
                break;

            case "Esp\u00e9rance ST":

                list.add("EST");
                list.add("الترجى");
                list.add("");
                break;

            case "Etoile Sportive du Sahel":

                list.add("ESS");
                list.add("النجم");
                list.add("19");
                break;

            case "Stade Malien":

                list.add("Stade Malien");
                list.add("أستاد مالى");
                list.add("20");
                break;

            case "Orlando Pirates":

                list.add("Orlando Pirates");
                list.add("\u0623\u0648\u0631\u0644\u0627\u0646\u062f\u0648\u0627 \u0628\u0627\u064a\u0631\u062a\u0633");
                list.add("21");
                break;
            case "CS Sfaxien":

                list.add("CS");
                list.add(" الصفاقصى");
                list.add("22");
                break;

            case "AC L\u00e9opard de Dolisie":

                list.add("AC L\u00e9opard");
                list.add("ليوبار");
                list.add("23");
                break;
            case "TP Mazembe":

                list.add("TP Mazembe");
                list.add("مازيمبى");
                list.add("24");
                break;

            case "MA T\u00e9touan":

                list.add("MA T\u00e9touan");
                list.add("المغرب التطوانى");
                list.add("25");
                break;

            case "Al Hilal":

                list.add("Al Hilal");
                list.add("الهلال");
                list.add("26");
                break;

            default:
                list.add(team);
                list.add(team);
                list.add("https://media.example/2017/03/t30.png");
                break;
        }
        return list;
    }

    /**
     * Maps an Arabic club name, as sent by the fixtures, scorers, minutes and club-page inserts,
     * to a three-element list: English name, Arabic display name, logo. The logo doubles as the
     * club key. Rows store it as homelogo, awaylogo and clubid, and the club queries below match
     * on it, so every spelling of one club must map to the same logo. Exact spellings are tried
     * first, including variants with extra characters, and then the default branch tries substring
     * matches.
     */
    public ArrayList<String> dataStringAr(String team) {
        ArrayList<String> list = new ArrayList<>();
        switch (team) {
            case "طنطا":
            case "طنطا\u200f":
                list.add("Tanta");
                list.add("طنطا");
                list.add("https://media.example/2017/03/t32.png");
                break;

            case "بيراميدز":
                list.add("Pyramids");
                list.add("بيراميدز");
                list.add("https://media.example/2018/07/44.png");
                break;

            case "نجوم المستقبل":
                list.add("Negoum");
                list.add("نجوم المستقبل");
                list.add("https://media.example/2018/07/45.png");
                break;

            case "النصر":
                list.add("El Nasr");
                list.add("النصر");
                list.add("https://media.example/2017/09/611.png");
                break;

            case "الجونة":
                list.add("Gouna");
                list.add("الجونة");
                list.add("https://media.example/2018/07/46.png");
                break;

            case "الأهلي":
                list.add("Al Ahly");
                list.add("الأهلى");
                list.add("https://media.example/2017/03/t1.png");
                break;

            case "الزمالك":
                list.add("Zamalek");
                list.add("الزمالك");
                list.add("https://media.example/2017/03/t2.png");
                break;

            case "الإنتاج الحربي":
            case "الانتاج الحربي":
                list.add("Intag ElHarby");
                list.add("الانتاج الحربي");
                list.add("https://media.example/2017/03/t3.png");
                break;

            case "طلائع الجيش":
                list.add("El Geish");
                list.add("الجيش");
                list.add("https://media.example/2017/03/t4.png");
                break;

            case "الداخلية":
                list.add("Dakhleya");
                list.add("الداخلية");
                list.add("https://media.example/2017/03/t5.png");
                break;

            case "سموحة":
                list.add("Smouha");
                list.add("سموحة");
                list.add("https://media.example/2017/03/t6.png");
                break;

            case "حرس الحدود":
                list.add("El Hodood");
                list.add("حرس الحدود");
                list.add("https://media.example/2017/03/t7.png");
                break;

            case "المصري البورسعيدي":
            case "المصري":
            case "المصرى":
                list.add("Al Masry");
                list.add("المصرى");
                list.add("https://media.example/2017/03/t34.png");
                break;

            case "مصر المقاصة":
            case "\u0645\u0635\u0631 \u0644\u0644\u0645\u0642\u0627\u0635\u0629":
            case "مصر المقاصه":
                list.add("Makasa");
                list.add("مصر المقاصة");
                list.add("https://media.example/2017/03/t9.png");
                break;

            case "أسوان":
            case "أسـوان":
                list.add("Aswan");
                list.add("أسوان");
                list.add("https://media.example/2017/03/t10.png");
                break;

            case "بتروجيت":
                list.add("Petrojet");
                list.add("بتروجيت");
                list.add("https://media.example/2017/03/t11.png");
                break;

            case "إنبي":
            case "إنبـي":
                list.add("Enppi");
                list.add("أنبى");
                list.add("https://media.example/2017/03/t12.png");
                break;

            case "إتحاد الشرطة":
            case "اتحاد الشرطة":
            case "اتحاد الشرطه":
                list.add("ElShorta");
                list.add("الشرطة");
                list.add("https://media.example/2017/03/t13.png");
                break;

            case "الاتحاد السكندري":
            case "الإتحاد السكندري":
                list.add("El Ittihad ");
                list.add("الأتحاد");
                list.add("https://media.example/2017/03/t14.png");
                break;

            case "غزل المحلة":
                list.add("Ghazl ElMahla");
                list.add("غزل المحلة");
                list.add("https://media.example/2017/03/t15.png");
                break;

            case "الإسماعيلي":
                list.add("Ismaily");
                list.add("الأسماعيلى");
                list.add("https://media.example/2017/03/t16.png");
                break;

            case "المقاولون العرب":
                list.add("Mokawloon");
                list.add("المقاولون");
                list.add("https://media.example/2017/03/t17.png");
                break;

            case "وادي دجلة":
            case "وادي دجله":
                list.add("Wadi Degla");
                list.add("وادى دجلة");
                list.add("https://media.example/2017/03/t18.png");
                break;

            case "مصر - أساسي":
                list.add("Egypt");
                list.add("مصر");
                list.add("https://media.example/2017/03/t30.png");
                break;


            case "مصر":
                list.add("Egypt");
                list.add("مصر");
                list.add("https://media.example/2017/03/t30.png");
                break;

            default:
                // The contains checks run in this order, so a name holding two of the fragments
                // takes the first one listed. A name matching none keeps itself for both languages
                // and gets a default logo.
                if (team.contains("النجم")) {
                    list.add("ESS");
                    list.add("النجم الساحلى");
                    list.add("http://res.cloudinary.com/CLOUD_NAME/image/upload/v1486650668/t22_shmjma.png");
                } else if (team.contains("الملعب")) {
                    list.add("Stade Mali");
                    list.add("الملعب المالى");
                    list.add("");
                } else if (team.contains("الترجي")) {
                    list.add("EST");
                    list.add("الترجى التونسى");
                    list.add("http://res.cloudinary.com/CLOUD_NAME/image/upload/v1486650668/t21_qoyrre.png");
                } else if (team.contains("أهلي")) {
                    list.add("Al Ahly");
                    list.add("الأهلي");
                    list.add("https://media.example/2017/03/t1.png");
                } else if (team.contains("بيراتس")) {
                    list.add("Orlando Pirates");
                    list.add("اورلاندو بيراتس");
                    list.add("");
                } else if (team.contains("زمالك")) {
                    list.add("Zamalek");
                    list.add("الزمالك");
                    list.add("https://media.example/2017/03/t2.png");
                } else {
                    list.add(team);
                    list.add(team);
                    list.add("https://media.example/2017/03/t8.png");
                }
                break;
        }
        return list;
    }

    //</editor-fold>

    //<editor-fold desc="Top Scorer">

    public void insertTopScorer(Document doc, int tableChoice) {
        // Pulls the scorers array out of a page's script text. It takes the slice from
        // "scorers_details" up to "ScorersList()", with one player per line; each line has its
        // quotes removed and is split on ",". Field 10 is the English name, 9 the Arabic name, 12
        // the Arabic club name, 7 the position code, 4 yellow cards, 5 red cards, 1 penalty goals
        // and 0 goals. Slots 11 and 14 are never bound. The line number i becomes the id.
        String table_choice = tableChoice == 0 ? TABLE_SCORER : CUP_TABLE_SCORER;
        String command = "INSERT OR REPLACE INTO " + table_choice + " ( number, name, namear, club, clubar, clubid, position, positionar, yellow, red, owngoals, goals, pkscored, pkmissed, total, id ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
        String[] positionEN = {"Goalkepper", "Defender", "Midfielder", "Striker"};
        String[] positionAR = {"حارس", "مدافع", "خط نص", "مهاجم"};
        try {

            SQLiteStatement statement;
            mDB.beginTransaction();
            statement = mDB.compileStatement(command);
            String page = doc.toString();
            String document = page.substring(page.indexOf("scorers_details"), page.indexOf("ScorersList()"));
            document = document.replace("scorers_details = new Array(", "");
            String[] players = document.split("\n");


            // The first and last lines of the slice are skipped, and every line in between must
            // have at least 13 fields.
            for (int i = 1; i < players.length - 1; i++) {
                String[] player = players[i].replace("\"", "").split(",");
                ArrayList<String> clubData = dataStringAr(player[12]);

                // Both rows share id i, and neither binds total (slot 15). Field 15 is only tested
                // for emptiness; the goals come from fields 13 and 16.
                if (!player[15].isEmpty()) {
                    // two rows: goals taken from field 13, then from field 16
                    for (int j = 0; j < 2; j++) {
                        int k;
                        if (j == 0) {
                            k = 13;
                        } else {
                            k = 16;
                        }
                        statement.bindString(2, player[10]);
                        statement.bindString(3, player[9]);
                        statement.bindString(4, clubData.get(0));
                        statement.bindString(5, clubData.get(1));
                        statement.bindString(6, clubData.get(2));
                        // Position code n picks entry n - 1 of both arrays, so 1 maps to
                        // goalkeeper and 4 to striker. A code of 0 or less stores empty strings. A
                        // code above 4 throws, which ends the whole batch.
                        if ((Integer.parseInt(player[7]) - 1) >= 0) {
                            statement.bindString(7, positionEN[Integer.parseInt(player[7]) - 1]);
                            statement.bindString(8, positionAR[Integer.parseInt(player[7]) - 1]);
                        } else {
                            statement.bindString(7, "");
                            statement.bindString(8, "");
                        }

                        statement.bindString(9, player[4]);
                        statement.bindString(10, player[5]);
                        statement.bindString(12, player[k]);
                        // The penalty count is shown as " (n)" only when field 1 contains no '0'
                        // character, so "2" gives " (2)" and "0" gives "".
                        if (!player[1].contains("0")) {
                            statement.bindString(13, " (" + player[1] + ")");
                        } else {
                            statement.bindString(13, "");
                        }

                        statement.bindLong(16, i);
                        statement.execute();
                        statement.clearBindings();

                    }
                } else {
                    statement.bindString(2, player[10]);
                    statement.bindString(3, player[9]);
                    statement.bindString(4, clubData.get(0));
                    statement.bindString(5, clubData.get(1));
                    statement.bindString(6, clubData.get(2));
                    if ((Integer.parseInt(player[7]) - 1) >= 0) {
                        statement.bindString(7, positionEN[Integer.parseInt(player[7]) - 1]);
                        statement.bindString(8, positionAR[Integer.parseInt(player[7]) - 1]);
                    } else {
                        statement.bindString(7, "");
                        statement.bindString(8, "");
                    }
                    statement.bindString(9, player[4]);
                    statement.bindString(10, player[5]);
                    statement.bindString(12, player[0]);
                    if (!player[1].contains("0")) {
                        statement.bindString(13, " (" + player[1] + ")");
                    } else {
                        statement.bindString(13, "");
                    }
                    // total is red * 3 + yellow, so 1 red and 4 yellow give 7.
                    statement.bindLong(15, Integer.parseInt(player[5]) * 3 + Integer.parseInt(player[4]));
                    statement.bindLong(16, i);
                    statement.execute();
                    statement.clearBindings();

                }


            }
            statement.close();
            mDB.setTransactionSuccessful();
            mDB.endTransaction();
        } catch (Exception e) {
            if (mDB.inTransaction())
                mDB.endTransaction();
            e.printStackTrace();
        }
    }

    /**
     * Lists players with non-zero goals, highest first; choice 0 reads the league table and any
     * other value the cup table. goals is cast to INTEGER because it is stored as text, which on
     * its own would sort "9" above "10".
     */
    public ArrayList<ScorerList> getScorerList(int choice) {
        String table_choice = choice == 0 ? TABLE_SCORER : CUP_TABLE_SCORER;
        ArrayList<ScorerList> scorerList = new ArrayList<>();
        String sql = "SELECT * FROM " + table_choice + " WHERE " + GOALS + " !=0 ORDER BY CAST(" + GOALS + " AS INTEGER) DESC";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    ScorerList scorer = new ScorerList();
                    scorer.setId(cursor.getInt(0));
                    scorer.setName(cursor.getString(2 + langChoice));
                    // In English mode an empty English name falls back to the Arabic name at
                    // position 3.
                    if (langChoice == 0 && scorer.getName().isEmpty())
                        scorer.setName(cursor.getString(3));
                    String goalsNo = cursor.getString(12);
                    String pkGoals = cursor.getString(13);
                    // Without penalties, the count is padded with three spaces on the side where
                    // the penalty text would go. With penalties, the " (n)" text is shrunk to 60%.
                    // Arabic mode puts it first: " (2)" and "7" give " (2)7" with the span over
                    // characters 0 to 4. English mode gives "7 (2)" with the span from 1 to 5.
                    if (pkGoals.isEmpty()) {
                        if (langChoice == 1) {
                            scorer.setGoalsNum(new SpannableString("   " + goalsNo));
                        } else {
                            scorer.setGoalsNum(new SpannableString(goalsNo + "   "));
                        }
                    } else {
                        if (langChoice == 1) {
                            scorer.setGoalsNum(new SpannableString(pkGoals + goalsNo));
                            scorer.getGoalsNum().setSpan(new RelativeSizeSpan(.6f), 0, pkGoals.length(), 0); // set size
                        } else {
                            scorer.setGoalsNum(new SpannableString(goalsNo + pkGoals));
                            scorer.getGoalsNum().setSpan(new RelativeSizeSpan(.6f), goalsNo.length(), goalsNo.length() + pkGoals.length(), 0); // set size
                        }
                    }
                    scorer.setClubLogo(cursor.getString(6));
                    // The club label is "club (position)" in the chosen language, using the
                    // adjacent English/Arabic pairs at positions 4/5 and 7/8.
                    scorer.setClubName(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                    scorerList.add(scorer);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException j) {
            j.printStackTrace();
        }
        return scorerList;
    }
    //</editor-fold>

    //<editor-fold desc="League Stats">

    public void insertCompStats(String json, int compChoice) {
        // Writes one row per entry of values. Ids start at 100 for compChoice 0 and 200 otherwise,
        // so the two competitions' ids stay distinct while a batch has at most 100 entries. mindex
        // gets the English label at the same position in compType, mindexar the JSON entry's first
        // element, and result its second.
        SQLiteStatement statement;
        int baseID = compChoice == 0 ? 100 : 200;
        String[] compType = {"All Matches", "Goals", "1st-Half Goals", "1st-Half Goals %", "Penalties", "2nd-Half Goals", "2nd-Half Goals %", "Goals %", "Penalties", "Scored Penalties", "Missed Penalties", "Yellow Cards", "Red Cards", "Double Yellow card", "Own goals", "Head Goal", "Goal From Freekick", "Goal From Indirect Freekick", "Goal From Shot", "", "", "", "", "", "Total Draws", "Goalless Draws", "Score Draw", "Number of Wins", "Clean Sheet", "No.Players", "Players Played", "Players Not Played", "", "", "", "", "Highest Score", "Goals in minutes(1:15)", "Goals in minutes(16:30)", "Goals in minutes(31:45)", "Goals in minutes(46:60)", "Goals in minutes(61:75)", "Goals in minutes(76:90)"};
        try {
            mDB.beginTransaction();
            statement = mDB.compileStatement("INSERT OR REPLACE INTO " + LEAGUESTATS_TABLE + " ( " + ID + ", " + INDEX + ", " + INDEXAR + ", " + RESULT + ", " + COMPCHOICE + " ) VALUES ( ?, ?, ?, ?, ?)");

            JSONObject urlData = new JSONObject(json);
            JSONArray array = urlData.getJSONArray("values");

            int i = 0;

            while (i < array.length()) {
                statement.bindLong(1, baseID);
                // compType has 43 labels, several of them empty. For later entries the
                // ArrayIndexOutOfBoundsException is caught here, and the label becomes an empty
                // string instead of ending the batch.
                try {
                    statement.bindString(2, compType[i]);
                } catch (Exception n) {
                    statement.bindString(2, "");
                }
                statement.bindString(3, array.getJSONArray(i).getString(0));
                statement.bindString(4, array.getJSONArray(i).getString(1));
                statement.bindLong(5, compChoice);
                statement.execute();
                baseID++;
                statement.clearBindings();
                i++;

            }

            statement.close();
            mDB.setTransactionSuccessful();
            mDB.endTransaction();
        } catch (JSONException | IllegalStateException j) {
            if (mDB.inTransaction())
                mDB.endTransaction();


            j.printStackTrace();
        }
    }

    /**
     * Returns one competition's rows in table order. The title comes from position 1 + langChoice
     * (English or Arabic label) and the value from position 3.
     */
    public ArrayList<LeagueObject> getCompStats(int compChoice) {
        ArrayList<LeagueObject> charts = new ArrayList<>();
        String chartBody = "SELECT * FROM " + LEAGUESTATS_TABLE + " WHERE " + COMPCHOICE + " LIKE " + compChoice;
        Cursor cursor;

        try {

            cursor = mDB.rawQuery(chartBody, null);
            if (cursor.moveToFirst()) {
                do {
                    LeagueObject chart = new LeagueObject();
                    chart.setmTitle(cursor.getString(1 + langChoice));
                    chart.setmResult(cursor.getString(3));
                    charts.add(chart);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return charts;
    }

    //</editor-fold>

    //<editor-fold desc="Other Stats">

    public void insertOtherStats(String json) {
        // Parses a text blob at values[0][0]: categories are separated by "&" and tokens by "~". A
        // token without "|" binds a name; the next token containing "|" binds the text before its
        // "|" as the value and executes the insert. For "A~5|x", "A" is the name and "5" the
        // value. The id is the category and token indexes joined as text, so the value token at
        // category 1, position 3 gives "13". stat holds the category number.
        try {

            String command = "INSERT OR REPLACE INTO " + STATS_TABLE + " ( " + ID + ", " + STAT + ", " + NAME_EN + ", " + RESULT + " ) VALUES ( ?, ?, ?, ?)";
            mDB.beginTransaction();
            SQLiteStatement statement = mDB.compileStatement(command);

            JSONObject urlData = new JSONObject(json);
            JSONArray array = urlData.getJSONArray("values");
            JSONArray newArray = array.getJSONArray(0);
            String statsText = newArray.getString(0);
            String[] categories = statsText.split("&");

            for (int i = 0; i < categories.length; i++) {
                String[] tokens = categories[i].split("~");
                for (int j = 0; j < tokens.length; j++) {
                    statement.bindString(1, Integer.toString(i) + Integer.toString(j));
                    statement.bindString(2, Integer.toString(i));
                    if (tokens[j].contains("|")) {
                        String result = tokens[j].substring(0, tokens[j].indexOf("|"));
                        statement.bindString(4, result);
                        statement.execute();
                        statement.clearBindings();
                    } else {
                        statement.bindString(3, tokens[j]);
                    }
                }
            }

            statement.close();
            mDB.setTransactionSuccessful();
            mDB.endTransaction();
        } catch (IllegalStateException | JSONException j) {
            if (mDB.inTransaction())
                mDB.endTransaction();


            j.printStackTrace();
        }
    }

    /**
     * Returns one category's name/value rows, largest value first, comparing values as integers.
     */
    public ArrayList<OtherStatsObjects> getOtherStatsList(int index) {
        ArrayList<OtherStatsObjects> others = new ArrayList<>();
        String chartBody = "SELECT * FROM " + STATS_TABLE + " WHERE " + STAT + " LIKE " + index + " ORDER BY CAST(" + RESULT + " AS INTEGER) DESC";
        Cursor cursor;

        try {

            cursor = mDB.rawQuery(chartBody, null);
            if (cursor.moveToFirst()) {
                do {
                    OtherStatsObjects stat = new OtherStatsObjects();
                    stat.setName(cursor.getString(2));
                    stat.setCount(cursor.getString(3));
                    others.add(stat);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return others;
    }
    //</editor-fold>

    //<editor-fold desc="MinutesPlayed">

    public void insertMinutesPlayed(String players) {
        // Each entry of values with more than one element is a player: [0] name, [1] club text
        // (optionally "club - role" in Arabic), [2] minutes. The entry index i becomes the id.
        // Shorter entries are skipped. Players with "0" or empty minutes get no row.
        try {

            String command = "INSERT OR REPLACE INTO " + MINUTESPLAYED_TABLE + " ( " + ID + ", " + NAME_AR + ", " + POS_EN + " , " + POS_AR + ", " + CLUBID + ", " + MINUTES + " ) VALUES ( ?, ?, ?, ?, ? ,?)";
            mDB.beginTransaction();
            SQLiteStatement statement = mDB.compileStatement(command);

            JSONObject urlData = new JSONObject(players);
            JSONArray array = urlData.getJSONArray("values");

            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONArray(i).length() > 1) {
                    String position = array.getJSONArray(i).getString(1);
                    boolean isCompleted = false;
                    String position_en = "";

                    try {
                        // For text with a "-", everything after the first "-" is trimmed and
                        // matched against four Arabic role words to get an English role. An
                        // unmatched role leaves position_en empty while isCompleted stays true.
                        if (position.contains("-")) {
                            isCompleted = true;
                            position = position.substring(position.indexOf("-"), position.length());
                            position = position.replaceAll("-", "").trim();
                            switch (position) {
                                case "مدافع":
                                    position_en = "Defender";
                                    break;
                                case "وسط":
                                    position_en = "Midfielder";
                                    break;
                                case "مهاجم":
                                    position_en = "Attacker";
                                    break;
                                case "حارس":
                                    position_en = "GK";
                                    break;
                            }
                        }
                    } catch (IndexOutOfBoundsException e) {
                        isCompleted = false;
                        position_en = "";
                    }
                    statement.bindLong(1, i);
                    String clubArabic = array.getJSONArray(i).getString(1);
                    // The club is taken from index 1 up to the first "-", which also drops
                    // character 0, so " Club - role" gives "Club".
                    if (clubArabic.contains("-"))
                        clubArabic = clubArabic.substring(1, clubArabic.indexOf("-")).trim();

                    ArrayList<String> list = dataStringAr(clubArabic);
                    statement.bindString(2, array.getJSONArray(i).getString(0));

                    // With a role, both position columns become "club - role" in their language.
                    // Without one, the English column gets the mapped English club name and the
                    // Arabic column the raw club text.
                    statement.bindString(3, isCompleted ? list.get(0) + " - " + position_en : list.get(0));

                    statement.bindString(4, isCompleted ? list.get(1) + " - " + position : array.getJSONArray(i).getString(1));
                    statement.bindString(5, list.get(2));
                    String playerMinutes = array.getJSONArray(i).getString(2);
                    statement.bindString(6, playerMinutes);
                    // clearBindings also runs for players that are not written, so a skipped
                    // player's values never reach the next one.
                    if (!playerMinutes.equals("0") && !playerMinutes.isEmpty())
                        statement.execute();
                    statement.clearBindings();

                }
            }
            statement.close();
            mDB.setTransactionSuccessful();
            mDB.endTransaction();
        } catch (JSONException | IllegalStateException j) {
            if (mDB.inTransaction())
                mDB.endTransaction();
            j.printStackTrace();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Topscorers + Fun Stats">

    public ArrayList<StatsObject> getTopScorerStats() {
        // Same query and goals label as getScorerList, limited to the top three league scorers and
        // returned as StatsObject entries with choice 0 and id 0.
        ArrayList<StatsObject> list = new ArrayList<>();
        String itemBody = "SELECT * FROM " + TABLE_SCORER + " WHERE " + GOALS + " !=0 ORDER BY CAST(" + GOALS + " AS INTEGER) DESC LIMIT 3";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(itemBody, null);
            if (cursor.moveToFirst()) {
                do {
                    StatsObject item = new StatsObject();
                    item.setName(cursor.getString(2 + langChoice));
                    if (langChoice == 0 && item.getName().isEmpty())
                        item.setName(cursor.getString(3));
                    String goalsNo = cursor.getString(12);
                    String pkGoals = cursor.getString(13);
                    if (pkGoals.isEmpty()) {
                        if (langChoice == 1) {
                            item.setCount(new SpannableString("   " + goalsNo));
                        } else {
                            item.setCount(new SpannableString(goalsNo + "   "));
                        }
                    } else {
                        if (langChoice == 1) {
                            item.setCount(new SpannableString(pkGoals + goalsNo));
                            item.getCount().setSpan(new RelativeSizeSpan(.6f), 0, pkGoals.length(), 0); // set size
                        } else {
                            item.setCount(new SpannableString(goalsNo + pkGoals));
                            item.getCount().setSpan(new RelativeSizeSpan(.6f), goalsNo.length(), goalsNo.length() + pkGoals.length(), 0); // set size
                        }
                    }
                    item.setClubLogo(cursor.getString(6));
                    item.setTeam(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                    item.setmChoice(0);
                    item.setID(0);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Top three league players by yellow cards, count from position 9 as plain text, choice 1.
     */
    public ArrayList<StatsObject> getYellowCardsStats() {
        ArrayList<StatsObject> list = new ArrayList<>();
        String itemBody = "SELECT *  FROM " + TABLE_SCORER
                + " WHERE " + YELLOWCD + " !=0" +
                " ORDER BY CAST(" + YELLOWCD + " AS INTEGER) DESC" +
                " LIMIT 3";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(itemBody, null);
            if (cursor.moveToFirst()) {
                do {
                    StatsObject item = new StatsObject();
                    item.setName(cursor.getString(2 + langChoice));
                    if (langChoice == 0 && item.getName().isEmpty())
                        item.setName(cursor.getString(3));
                    item.setTeam(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                    item.setClubLogo(cursor.getString(6));
                    item.setCount(new SpannableString(cursor.getString(9)));
                    item.setmChoice(1);
                    item.setID(0);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Same as the yellow-card version but ranks red cards and reads the count from position 10,
     * with choice 2.
     */
    public ArrayList<StatsObject> getRedCardsStats() {
        ArrayList<StatsObject> list = new ArrayList<>();
        String itemBody = "SELECT *  FROM " + TABLE_SCORER
                + " WHERE " + REDCD + " !=0" +
                " ORDER BY CAST(" + REDCD + " AS INTEGER) DESC" +
                " LIMIT 3";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(itemBody, null);
            if (cursor.moveToFirst()) {
                do {
                    StatsObject item = new StatsObject();
                    item.setName(cursor.getString(2 + langChoice));
                    if (langChoice == 0 && item.getName().isEmpty())
                        item.setName(cursor.getString(3));
                    item.setTeam(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                    item.setClubLogo(cursor.getString(6));
                    item.setCount(new SpannableString(cursor.getString(10)));
                    item.setmChoice(2);
                    item.setID(0);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Top three rows of one STATS_TABLE category by value. Team and logo are empty, and the
     * category index is passed through as the choice.
     */
    public ArrayList<StatsObject> getOtherStats(int index) {
        ArrayList<StatsObject> others = new ArrayList<>();
        String chartBody = "SELECT * FROM " + STATS_TABLE + " WHERE " + STAT + " LIKE " + index + " ORDER BY CAST(" + RESULT + " AS INTEGER) DESC LIMIT 3";
        Cursor cursor;

        try {

            cursor = mDB.rawQuery(chartBody, null);
            if (cursor.moveToFirst()) {
                do {
                    StatsObject stat = new StatsObject();
                    stat.setName(cursor.getString(2));
                    stat.setTeam("");
                    stat.setClubLogo("");
                    stat.setCount(new SpannableString(cursor.getString(3)));
                    stat.setmChoice(index);
                    stat.setID(0);
                    others.add(stat);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return others;
    }

    /**
     * Top three players by minutes across all clubs. The team text is the English or Arabic
     * position column, which holds "club - role" when insertMinutesPlayed found a role.
     */
    public ArrayList<StatsObject> getMinutesPlayedStats() {
        ArrayList<StatsObject> list = new ArrayList<>();
        String itemBody = "SELECT *  FROM " + MINUTESPLAYED_TABLE
                + " ORDER BY CAST(" + MINUTES + " AS INTEGER) DESC" +
                " LIMIT 3";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(itemBody, null);
            if (cursor.moveToFirst()) {
                do {
                    StatsObject item = new StatsObject();
                    item.setName(cursor.getString(1));
                    item.setTeam(cursor.getString(2 + langChoice));
                    item.setClubLogo(cursor.getString(4));
                    item.setmChoice(1);
                    item.setID(0);
                    item.setCount(new SpannableString(cursor.getString(5)));
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return list;
    }
    //</editor-fold>

    //<editor-fold desc="NEW TEAMS HOME">

    private ArrayList<String> getDateAndMonth(long epoch) {
        // Takes epoch seconds and returns two strings: the local "yyyy-MM-dd HH:mm" and the full
        // month name in Arabic. The fixture inserts store slot 0 as the date, which
        // seprateDateAndTime later reads back.
        ArrayList<String> strings = new ArrayList<>();
        epoch *= 1000;
        String date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        date = sdf.format(epoch);
        strings.add(date);
        sdf = new SimpleDateFormat("MMMM", new Locale("ar"));
        date = sdf.format(epoch);
        strings.add(date);
        return strings;
    }

    /**
     * index 0 lists yellow-card holders and any other value red-card holders, each by count
     * descending. The count is read from position 9 + index, so callers pass 0 or 1.
     */
    public ArrayList<CardsList> getCardList(int index) {
        ArrayList<CardsList> list = new ArrayList<>();
        String itemBody =
                index == 0 ? "SELECT *  FROM " + TABLE_SCORER + " WHERE " + YELLOWCD + " !=0  ORDER BY CAST(" + YELLOWCD + " AS INTEGER) DESC" :
                        "SELECT *  FROM " + TABLE_SCORER + " WHERE " + REDCD + " !=0  ORDER BY CAST(" + REDCD + " AS INTEGER) DESC";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(itemBody, null);
            if (cursor.moveToFirst()) {
                do {
                    CardsList item = new CardsList();
                    item.setId(cursor.getInt(0));
                    item.setName(cursor.getString(2 + langChoice));
                    if (langChoice == 0 && item.getName().isEmpty())
                        item.setName(cursor.getString(3));
                    item.setClubName(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                    item.setClubLogo(cursor.getString(6));
                    item.setCount(cursor.getString(9 + index));
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The input is "yyyy-MM-dd HH:mm" as written by getDateAndMonth. Returns [dd/MM, HH:mm, month name in
     * the device locale, yyyy/MM/dd], so "2018-07-20 18:30" gives "20/07", "18:30", the July name
     * and "2018/07/20". Index 3 is the form setDate(String) compares.
     */
    private ArrayList<String> seprateDateAndTime(String date_eg) {
        // Unparseable input leaves mainDate null, and the first format call below throws
        // NullPointerException.
        Date mainDate = null;
        ArrayList<String> list = new ArrayList<>();
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        try {
            mainDate = originalFormat.parse(date_eg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM", Locale.ENGLISH);
        String date = sdf.format(mainDate);
        list.add(date);
        sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        date = sdf.format(mainDate);
        list.add(date);
        sdf = new SimpleDateFormat("MMMM", Locale.getDefault());
        date = sdf.format(mainDate);
        list.add(date);
        sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        date = sdf.format(mainDate);
        list.add(date);

        return list;
    }

    /**
     * Scrapes one national team's fixtures from an HTML page. It uses the first script element
     * whose text contains clubName, or element 9 when none does, and splits it into lines. A line
     * containing "lg" is a competition header; any other line with more than two commas is a match
     * record. Each record is HTML-decoded, stripped of quotes and split on ",": field 2 holds
     * epoch seconds, 7 and 12 the home and away names, and 9 the score. id is stored as text in
     * the choice column, which getNationalTeamFixtures filters on.
     */
    public void insertNatioanlTeamFixtures(String data, String clubName, int id) {
        try {
            SQLiteStatement statement;
            String command = "INSERT OR REPLACE INTO " + NATIONALTEAM_TABLE_FIXTURES + " ( date, homelogo, homeEN, homeAR, result, resultAR, awaylogo, awayEN, awayAR, id, comp, choice ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            Document document = Jsoup.parse(data);
            String choice = Integer.toString(id);
            Elements selectEle = document.getElementsByTag("script");
            int scriptIndex = 9, teamOrder = 7, resultOrder = 9, teamOrderOther = 12, dateOrder = 2;
            for (int i = 0; i < selectEle.size(); i++) {
                if (selectEle.get(i).toString().contains(clubName)) {
                    scriptIndex = i;
                    break;
                }
            }
            String elementCon = selectEle.get(scriptIndex).toString();

            String[] allData = elementCon.split("\n");
            mDB.beginTransaction();
            statement = mDB.compileStatement(command);
            String compName = "";
            for (String s : allData) {
                // A header's third comma field, HTML-decoded, becomes the competition for every
                // record after it until the next header.
                if (s.contains("lg")) {
                    String theComp = s;
                    String[] all_comp = theComp.split(",");
                    theComp = all_comp[2];
                    compName = Html.fromHtml(theComp).toString();
                } else {
                    String theComp = s;
                    theComp = Html.fromHtml(theComp).toString();
                    String[] all_comp = theComp.replaceAll("\"", "").split(",");
                    // Lines with two commas or fewer are skipped. A record with fewer than 13
                    // fields throws, and the whole page is discarded.
                    if (all_comp.length > 2) {
                        ArrayList<String> homeTeam = dataStringArNational(all_comp[teamOrder]);
                        ArrayList<String> awayTeam = dataStringArNational(all_comp[teamOrderOther]);
                        ArrayList<String> date = getDateAndMonth(Long.parseLong(all_comp[dateOrder]));
                        statement.bindString(1, date.get(0));
                        statement.bindString(2, homeTeam.get(2));
                        statement.bindString(3, homeTeam.get(0));
                        statement.bindString(4, homeTeam.get(1));

                        // Only the score's digits are kept. Two digits are a plain score: "21"
                        // gives "2:1" and reversed "1:2". Four digits add a second line: "1143"
                        // gives "1:1\n4:3" and reversed "1:1\n3:4". Any other length, including an
                        // empty string, is stored as it is in both columns.
                        all_comp[resultOrder] = all_comp[resultOrder].replaceAll("[^0-9]", "");
                        if (all_comp[resultOrder].length() == 2) {
                            statement.bindString(5, all_comp[resultOrder].charAt(0) + ":" + all_comp[resultOrder].charAt(1));
                            statement.bindString(6, all_comp[resultOrder].charAt(1) + ":" + all_comp[resultOrder].charAt(0));
                        } else if (all_comp[resultOrder].length() == 4) {
                            statement.bindString(5, all_comp[resultOrder].charAt(0) + ":" + all_comp[resultOrder].charAt(1) + "\n" + all_comp[resultOrder].charAt(2) + ":" + all_comp[resultOrder].charAt(3));
                            statement.bindString(6, all_comp[resultOrder].charAt(1) + ":" + all_comp[resultOrder].charAt(0) + "\n" + all_comp[resultOrder].charAt(3) + ":" + all_comp[resultOrder].charAt(2));
                        } else {
                            statement.bindString(5, all_comp[resultOrder]);
                            statement.bindString(6, all_comp[resultOrder]);
                        }
                        statement.bindString(7, awayTeam.get(2));
                        statement.bindString(8, awayTeam.get(0));
                        statement.bindString(9, awayTeam.get(1));
                        // The id joins both logos, the competition and the date list's text, so it
                        // depends on the match's own data rather than its line position.
                        statement.bindString(10, homeTeam.get(2) + awayTeam.get(2) + compName + date);
                        statement.bindString(11, compName);
                        statement.bindString(12, choice);
                        statement.execute();
                        statement.clearBindings();
                    }
                }
            }
            statement.close();
            mDB.setTransactionSuccessful();
            mDB.endTransaction();
        } catch (IllegalStateException | NullPointerException | IndexOutOfBoundsException | SQLiteException | NumberFormatException j) {
            if (mDB.inTransaction())
                mDB.endTransaction();
            j.printStackTrace();
        }
    }

    /**
     * Returns one national team's fixtures (choice = id) ordered by the day part of their dates.
     * Competition names are relabelled: English mode maps five fixed Arabic names to English,
     * Arabic mode shortens two, and the rest pass through. A match with an empty result shows its
     * kickoff time instead. Ids count from 0 in row order.
     */
    public ArrayList<FixturesObject> getNationalTeamFixtures(int id) {
        String choice = Integer.toString(id);
        ArrayList<FixturesObject> fixtures = new ArrayList<>();
        Cursor cursor;
        String command = "SELECT * FROM " + NATIONALTEAM_TABLE_FIXTURES + " WHERE " + CHOICE + " = " + choice + " ORDER BY date (" + DATE + ") ASC";
        try {
            cursor = mDB.rawQuery(command, null);
            if (cursor.moveToFirst()) {
                int counter = 0;
                do {
                    String comp = cursor.getString(12);
                    ArrayList<String> date = seprateDateAndTime(cursor.getString(2));
                    // Quotes are removed before the switch so the exact names can match.
                    comp = comp.replace("\"", "");
                    if (langChoice == 0) {
                        switch (comp) {
                            case "تصفيات كأس إفريقيا لاقل من 23 سنة":
                                comp = "African U23 Qualifiers";
                                break;
                            case "بطولة إفريقيا لأقل من 23 سنة":
                                comp = "African U23 Championship";
                                break;
                            case "تصفيات كأس أمم أفريقيا":
                                comp = "Cup of Nations Qualifiers";
                                break;
                            case "تصفيات كأس العالم 2018 : أفريقيا (2015 - 2018)":
                                comp = "WC Qualifiers";
                                break;
                            case "مباريات دولية ودية - منتخبات":
                                comp = "Friendly";
                                break;
                        }
                    } else {
                        switch (comp) {
                            case "مباريات دولية ودية - منتخبات":
                                comp = "ودي";
                                break;
                            case "تصفيات كأس العالم 2018 : أفريقيا (2015 - 2018)":
                                comp = "تصفيات كأس العالم";
                                break;
                        }
                    }
                    FixturesObject fixture = new FixturesObject();
                    fixture.setId(counter);
                    SpannableString word = new SpannableString(date.get(3));
                    fixture.setMatchDay(word);
                    fixture.setHomeIcon(cursor.getString(3));
                    fixture.setHomeTeam(cursor.getString(4 + langChoice));
                    fixture.setResult(cursor.getString(6 + langChoice));
                    if(fixture.getResult().isEmpty())
                        fixture.setResult(date.get(1));
                    fixture.setAwayIcon(cursor.getString(8));
                    fixture.setAwayTeam(cursor.getString(9 + langChoice));
                    fixture.setMonth(date.get(2));
                    fixture.setComp(comp);
                    fixtures.add(fixture);
                    counter++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException j) {
            j.printStackTrace();
        }
        return fixtures;

    }

    /**
     * National-team counterpart of dataStringAr. Most teams get the plain value "27" as their
     * third element, and one gets an empty string. In the default branch, a name containing the
     * text of the plain Egypt case maps to Egypt; any other name keeps itself for both languages
     * with a default logo.
     */
    public ArrayList<String> dataStringArNational(String team) {
        ArrayList<String> list = new ArrayList<>();
        switch (team) {

            case "مصر - أساسي":
                list.add("Egypt");
                list.add("مصر");
                list.add("https://media.example/2017/03/t30.png");
                break;

            case "مصر":
                list.add("Egypt");
                list.add("مصر");
                list.add("https://media.example/2017/03/t30.png");
                break;

            case "الجزائر":
                list.add("Algeria");
                list.add("الجزائر");
                list.add("27");
                break;

            case "أوغندا":
                list.add("Ugunda");
                list.add("أوغندا");
                list.add("27");
                break;

            case "السنغال":
                list.add("Senegal");
                list.add("السنغال");
                list.add("27");
                break;

            case "نيجيريا":
                list.add("Nigeria");
                list.add("نيجيريا");
                list.add("27");
                break;

            case "تشاد":
                list.add("Chad");
                list.add("تشاد");
                list.add("27");
                break;

            case "غينيا الإستوائية - أساسي":
                list.add("Guinea");
                list.add("غينيا");
                list.add("");
                break;

            case "جنوب أفريقيا":
                list.add("South Africa");
                list.add(team);
                list.add("27");
                break;

            case "تونس":
                list.add("Tunisia");
                list.add("تونس");
                list.add("27");
                break;

            case "مالي":
                list.add("Mali");
                list.add("مالي");
                list.add("27");
                break;

            case "تنزانيا":
                list.add("Tanzania");
                list.add("تنزانيا");
                list.add("27");
                break;

            case "زامبيا":
                list.add("Zambia");
                list.add("زامبيا");
                list.add("27");
                break;

            default:
                if (team.contains("مصر")) {
                    list.add("Egypt");
                    list.add("مصر");
                    list.add("https://media.example/2017/03/t30.png");
                } else {
                    list.add(team);
                    list.add(team);
                    list.add("https://media.example/2017/03/t8.png");
                }
                break;
        }
        return list;
    }

    /**
     * Scrapes a club's fixtures from an HTML page the same way insertNatioanlTeamFixtures does,
     * with these differences: names go through dataStringAr, the fallback script index is 11, the
     * id leaves out the date, and a postponed flag is stored. Rows carry no choice column;
     * getAllTeamsFixtures and getTeamsFixtures find a club's rows through its logo.
     */
    public void insertTeamFixtures(String data, String teamName) {
        try {
            SQLiteStatement statement;
            String command = "INSERT OR REPLACE INTO " + TEAM_TABLE_FIXTURES + " ( date, homelogo, homeEN, homeAR, result, resultAR, awaylogo, awayEN, awayAR, id, comp, postponed ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            Document document = Jsoup.parse(data);
            Elements selectEle = document.getElementsByTag("script");
            int scriptIndex = 11, teamOrder = 7, resultOrder = 9, teamOrderOther = 12, dateOrder = 2;
            for (int i = 0; i < selectEle.size(); i++) {
                if (selectEle.get(i).toString().contains(teamName)) {
                    scriptIndex = i;
                    break;
                }
            }
            String elementCon = selectEle.get(scriptIndex).toString();

            String[] allData = elementCon.split("\n");
            mDB.beginTransaction();
            statement = mDB.compileStatement(command);
            String compName = "";
            for (String s : allData) {
                if (s.contains("lg")) {
                    String theComp = s;
                    String[] all_comp = theComp.split(",");
                    theComp = all_comp[2];
                    compName = Html.fromHtml(theComp).toString();

                } else {
                    String theComp = s;
                    theComp = Html.fromHtml(theComp).toString();
                    String[] all_comp = theComp.replaceAll("\"", "").split(",");
                    if (all_comp.length > 2) {
                        ArrayList<String> homeTeam = dataStringAr(all_comp[teamOrder]);
                        ArrayList<String> awayTeam = dataStringAr(all_comp[teamOrderOther]);
                        ArrayList<String> date = getDateAndMonth(Long.parseLong(all_comp[dateOrder]));
                        statement.bindString(1, date.get(0));
                        statement.bindString(2, homeTeam.get(2));
                        statement.bindString(3, homeTeam.get(0));
                        statement.bindString(4, homeTeam.get(1));

                        all_comp[resultOrder] = all_comp[resultOrder].replaceAll("[^0-9]", "");
                        if (all_comp[resultOrder].length() == 2) {
                            statement.bindString(5, all_comp[resultOrder].charAt(0) + ":" + all_comp[resultOrder].charAt(1));
                            statement.bindString(6, all_comp[resultOrder].charAt(1) + ":" + all_comp[resultOrder].charAt(0));
                        } else if (all_comp[resultOrder].length() == 4) {
                            statement.bindString(5, all_comp[resultOrder].charAt(0) + ":" + all_comp[resultOrder].charAt(1) + "\n" + all_comp[resultOrder].charAt(2) + ":" + all_comp[resultOrder].charAt(3));
                            statement.bindString(6, all_comp[resultOrder].charAt(1) + ":" + all_comp[resultOrder].charAt(0) + "\n" + all_comp[resultOrder].charAt(3) + ":" + all_comp[resultOrder].charAt(2));
                        } else {
                            statement.bindString(5, all_comp[resultOrder]);
                            statement.bindString(6, all_comp[resultOrder]);
                        }
                        statement.bindString(7, awayTeam.get(2));
                        statement.bindString(8, awayTeam.get(0));
                        statement.bindString(9, awayTeam.get(1));
                        statement.bindString(10, homeTeam.get(2) + awayTeam.get(2) + compName);
                        // comp stores the competition name alone, as getAllTeamsFixtures maps it
                        // to English; field 14 is read below, so a match line needs 15 fields.
                        statement.bindString(11, compName);
                        // The flag is "1" when field 14 contains a fixed Arabic word and "0"
                        // otherwise. getTeamsFixtures leaves out rows with postponed = 1.
                        if (all_comp[14].contains("تأجلت"))
                            statement.bindString(12, "1");
                        else
                            statement.bindString(12, "0");
                        statement.execute();
                        statement.clearBindings();
                    }
                }
            }
            statement.close();
            mDB.setTransactionSuccessful();
            mDB.endTransaction();
        } catch (IllegalStateException | NullPointerException | IndexOutOfBoundsException | SQLiteException j) {
            if (mDB.inTransaction())
                mDB.endTransaction();
            j.printStackTrace();
        }
    }

    /**
     * Returns every stored match in which the club with this logo plays home or away. Competition
     * names are relabelled in English mode. SQL orders by the day alone, then the list is
     * re-sorted by getDateTime, so ids assigned in SQL order may not follow the final order.
     */
    public ArrayList<FixturesObject> getAllTeamsFixtures(String logo) {
        ArrayList<FixturesObject> fixtures = new ArrayList<>();
        Cursor cursor;
        String command = "SELECT * FROM " + TEAM_TABLE_FIXTURES + " WHERE " + HOMELOGO + " = ? OR " + AWAYLOGO + " = ? ORDER BY date (" + DATE + ") ASC";
        try {
            cursor = mDB.rawQuery(command, new String[]{logo, logo});
            if (cursor.moveToFirst()) {
                int counter = 0;
                do {
                    String comp = cursor.getString(12);
                    ArrayList<String> date = seprateDateAndTime(cursor.getString(2));
                    if (langChoice == 0) {
                        switch (comp) {
                            case "الدوري المصري الممتاز":
                                comp = "Egyptian Premier League";
                                break;
                            case "كأس مصر":
                                comp = "Egyptian Cup";
                                break;
                            case "\u062f\u0648\u0631\u064a \u0623\u0628\u0637\u0627\u0644 \u0623\u0641\u0631\u064a\u0642\u064a\u0627":
                                comp = "CAFCL";
                                break;
                            case "كأس الإتحاد الأفريقي":
                                comp = "CAFCC";
                                break;
                            case "كأس السوبر المصري":
                                comp = "Egyptian Super Cup";
                                break;
                            case "\u0643\u0623\u0633 \u0627\u0644\u0633\u0648\u0628\u0631 \u0627\u0644\u0623\u0641\u0631\u064a\u0642\u0649":
                                comp = "African Super Cup";
                                break;
                            case "مباريات ودية - أندية":
                                comp = "Friendly Match";
                                break;
                        }
                    }
                    FixturesObject fixture = new FixturesObject();
                    fixture.setId(counter);
                    SpannableString word = new SpannableString(date.get(3));
                    fixture.setMatchDay(word);
                    // A trailing space is appended to every competition label.
                    comp += " ";
                    fixture.setComp(comp);
                    fixture.setHomeIcon(cursor.getString(3));
                    fixture.setHomeTeam(cursor.getString(4 + langChoice));
                    fixture.setResult(cursor.getString(6 + langChoice));
                    if(fixture.getResult().isEmpty())
                        fixture.setResult(date.get(1));
                    fixture.setAwayIcon(cursor.getString(8));
                    fixture.setAwayTeam(cursor.getString(9 + langChoice));
                    // postponed is read by position as the text "1" or "0" that insertTeamFixtures
                    // stored.
                    if (cursor.getString(13).equals("1"))
                        fixture.setPostponed(true);
                    fixture.setMonth(date.get(2));
                    fixtures.add(fixture);
                    counter++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException j) {
            j.printStackTrace();
        }
        Collections.sort(fixtures, new Comparator<FixturesObject>() {
            public int compare(FixturesObject emp1, FixturesObject emp2) {
                return emp1.getDateTime().compareTo(emp2.getDateTime());
            }
        });
        return fixtures;
    }

    /**
     * Club-filtered version of getCardList(int): choice 0 lists yellow cards and any other value
     * red, with the count read from position 9 + choice.
     */
    public ArrayList<CardsList> getCardList(String logo, int choice) {
        ArrayList<CardsList> cards = new ArrayList<>();
        Cursor cardCursor;
        String command = choice == 0 ? "SELECT *  FROM " + TABLE_SCORER + " WHERE " + CLUBID + " = ? AND " + YELLOWCD + " !=0  ORDER BY CAST(" + YELLOWCD + " AS INTEGER) DESC" :
                "SELECT *  FROM " + TABLE_SCORER + " WHERE " + CLUBID + " = ? AND " + REDCD + " !=0  ORDER BY CAST(" + REDCD + " AS INTEGER) DESC";
        try {
            cardCursor = mDB.rawQuery(command, new String[]{logo});
            if (cardCursor.moveToFirst()) {
                do {
                    CardsList card = new CardsList();
                    card.setId(cardCursor.getInt(0));
                    card.setName(cardCursor.getString(2 + langChoice));
                    if (langChoice == 0 && card.getName().isEmpty())
                        card.setName(cardCursor.getString(3));
                    card.setClubName(cardCursor.getString(4 + langChoice) + " (" + cardCursor.getString(7 + langChoice) + ")");
                    card.setClubLogo(cardCursor.getString(6));
                    card.setCount(cardCursor.getString(9 + choice));
                    cards.add(card);
                } while (cardCursor.moveToNext());
            }
            cardCursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return cards;
    }

    /**
     * Scorers of one club with non-zero goals, highest first, with the same goals label as
     * getScorerList but without setting an id.
     */
    public ArrayList<ScorerList> getScorerListTeam(String logo) {
        ArrayList<ScorerList> scorerList = new ArrayList<>();
        Cursor cursor;
        String command = "SELECT * FROM " + TABLE_SCORER + " WHERE " + CLUBID + " = ? AND " + GOALS + "!=0 ORDER BY CAST(" + GOALS + " AS INTEGER) DESC";
        try {
            cursor = mDB.rawQuery(command, new String[]{logo});
            if (cursor.moveToFirst()) {
                do {
                    ScorerList scorer = new ScorerList();
                    scorer.setName(cursor.getString(2 + langChoice));
                    if (langChoice == 0 && scorer.getName().isEmpty())
                        scorer.setName(cursor.getString(3));
                    String goalsNo = cursor.getString(12);
                    String pkGoals = cursor.getString(13);
                    if (pkGoals.isEmpty()) {
                        if (langChoice == 1) {
                            scorer.setGoalsNum(new SpannableString("   " + goalsNo));
                        } else {
                            scorer.setGoalsNum(new SpannableString(goalsNo + "   "));
                        }
                    } else {
                        if (langChoice == 1) {
                            scorer.setGoalsNum(new SpannableString(pkGoals + goalsNo));
                            scorer.getGoalsNum().setSpan(new RelativeSizeSpan(.6f), 0, pkGoals.length(), 0); // set size
                        } else {
                            scorer.setGoalsNum(new SpannableString(goalsNo + pkGoals));
                            scorer.getGoalsNum().setSpan(new RelativeSizeSpan(.6f), goalsNo.length(), goalsNo.length() + pkGoals.length(), 0); // set size
                        }
                    }
                    scorer.setClubLogo(cursor.getString(6));
                    scorer.setClubName(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                    scorerList.add(scorer);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException j) {
            j.printStackTrace();
        }
        return scorerList;
    }

    /**
     * Turns a "yyyy/MM/dd" string into the localized "today" or "tomorrow" text when it matches
     * the device's current date or the next day. Any other value is returned unchanged. Adding one
     * to DAY_OF_YEAR rolls over month and year ends, so the last day of a month still finds
     * tomorrow.
     */
    public String setDate(String theDate) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Date date = new Date();
        String currentDate = originalFormat.format(date);
        if (currentDate.equals(theDate))
            return context.getString(R.string.today);
        else {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.DAY_OF_YEAR, 1);
            if (originalFormat.format(now.getTime()).equals(theDate))
                return context.getString(R.string.tomorrow);
        }
        return theDate;
    }

    /**
     * The club's top yellow-card player (LIMIT 1), as a StatsObject with choice 1.
     */
    public ArrayList<StatsObject> getYellowCardsStatsTeam(String logo) {
        ArrayList<StatsObject> list = new ArrayList<>();
        String itemBody = "SELECT *  FROM " + TABLE_SCORER
                + " WHERE " + YELLOWCD + " !=0" +
                " AND " + CLUBID + " = ? " +
                "ORDER BY CAST(" + YELLOWCD + " AS INTEGER) DESC" +
                " LIMIT 1";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(itemBody, new String[]{logo});
            if (cursor.moveToFirst()) {
                do {
                    StatsObject item = new StatsObject();
                    item.setName(cursor.getString(2 + langChoice));
                    if (langChoice == 0 && item.getName().isEmpty())
                        item.setName(cursor.getString(3));
                    item.setTeam(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                    item.setClubLogo(cursor.getString(6));
                    item.setCount(new SpannableString(cursor.getString(9)));
                    item.setmChoice(1);
                    item.setID(0);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The club's top red-card player (LIMIT 1), as a StatsObject with choice 2 and the count from
     * position 10.
     */
    public ArrayList<StatsObject> getRedCardsStatsTeam(String logo) {
        ArrayList<StatsObject> list = new ArrayList<>();
        String itemBody = "SELECT *  FROM " + TABLE_SCORER
                + " WHERE " + REDCD + " !=0" +
                " AND " + CLUBID + " = ? " +
                "ORDER BY CAST(" + REDCD + " AS INTEGER) DESC" +
                " LIMIT 1";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(itemBody, new String[]{logo});
            if (cursor.moveToFirst()) {
                do {
                    StatsObject item = new StatsObject();
                    item.setName(cursor.getString(2 + langChoice));
                    if (langChoice == 0 && item.getName().isEmpty())
                        item.setName(cursor.getString(3));
                    item.setTeam(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                    item.setClubLogo(cursor.getString(6));
                    item.setCount(new SpannableString(cursor.getString(10)));
                    item.setmChoice(2);
                    item.setID(0);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The club's top scorer with the same goals label as getScorerList. Unlike the other stat
     * getters, it leaves the StatsObject id unset.
     */
    public ArrayList<StatsObject> getTopScorerTeam(String logo) {
        ArrayList<StatsObject> list = new ArrayList<>();
        String itemBody = "SELECT * FROM " + TABLE_SCORER + " WHERE " + CLUBID + " = ? AND " + GOALS + "!=0 ORDER BY CAST(" + GOALS + " AS INTEGER) DESC LIMIT 1";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(itemBody, new String[]{logo});
            if (cursor.moveToFirst()) {
                do {
                    StatsObject item = new StatsObject();
                    item.setName(cursor.getString(2 + langChoice));
                    if (langChoice == 0 && item.getName().isEmpty())
                        item.setName(cursor.getString(3));
                    String goalsNo = cursor.getString(12);
                    String pkGoals = cursor.getString(13);
                    if (pkGoals.isEmpty()) {
                        if (langChoice == 1) {
                            item.setCount(new SpannableString("   " + goalsNo));
                        } else {
                            item.setCount(new SpannableString(goalsNo + "   "));
                        }
                    } else {
                        if (langChoice == 1) {
                            item.setCount(new SpannableString(pkGoals + goalsNo));
                            item.getCount().setSpan(new RelativeSizeSpan(.6f), 0, pkGoals.length(), 0); // set size
                        } else {
                            item.setCount(new SpannableString(goalsNo + pkGoals));
                            item.getCount().setSpan(new RelativeSizeSpan(.6f), goalsNo.length(), goalsNo.length() + pkGoals.length(), 0); // set size
                        }
                    }
                    item.setClubLogo(cursor.getString(6));
                    item.setTeam(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                    item.setmChoice(0);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Builds a three-row standings excerpt around one club, preceded by a header of localized
     * column titles and followed by a SeasonsObject(1) footer. A null or empty clubId returns an
     * empty list. A club that is not found gives only the header and footer. An
     * IllegalStateException returns the list without the footer.
     */
    public List<SeasonsObject> get3_Rank(String clubId) {
        List<SeasonsObject> list = new ArrayList<>();
        if (clubId == null || clubId.isEmpty())
            return list;
        list.add(new SeasonsObject(-1, "", "", context.getString(R.string.played), context.getString(R.string.gd), context.getString(R.string.pts), 0));
        Cursor cursor;
        try {
            cursor = mDB.query(TABLE_STANDINGS, new String[]{ID, TEAM_EN, TEAM_AR, CLUBID}, CLUBID + "=?", new String[]{clubId}, null, null, null);
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                String line_command;
                // For a club at position p, position 0 shows rows 0 to 2, position 17 shows rows
                // 15 to 17, and any other p shows p - 1 to p + 1. So the window keeps three rows
                // only when 17 is the last stored position.
                if (id == 17)
                    line_command = "SELECT * FROM " + TABLE_STANDINGS + " WHERE " + ID + " BETWEEN " + (id - 2) + " AND " + id;
                else if (id == 0)
                    line_command = "SELECT * FROM " + TABLE_STANDINGS + " WHERE " + ID + " BETWEEN " + id + " AND " + (id + 2);
                else
                    line_command = "SELECT * FROM " + TABLE_STANDINGS + " WHERE " + ID + " BETWEEN " + (id - 1) + " AND " + (id + 1);

                cursor.close();
                cursor = mDB.rawQuery(line_command, null);
                if (cursor.moveToFirst()) {
                    do {
                        // Goal difference is gs minus ga, so 20 scored and 12 conceded give "8".
                        // Non-numeric text throws NumberFormatException.
                        String gd = Integer.toString(Integer.parseInt(cursor.getString(7)) - Integer.parseInt(cursor.getString(8)));
                        SeasonsObject rank = new SeasonsObject(cursor.getInt(12), cursor.getString(10), cursor.getString(1 + langChoice), cursor.getString(3), gd, cursor.getString(9), 0);
                        list.add(rank);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return list;
        }
        list.add(new SeasonsObject(1));
        return list;
    }

    /**
     * Builds a club's short fixture strip: first the latest match that has a result and is not
     * postponed, then up to two upcoming matches with no result that are not postponed. Each date
     * goes through setDate, giving today, tomorrow or yyyy/MM/dd. The past match gets id 0 and the
     * upcoming ones ids 1 and 2. In Arabic mode the finished list is reversed, so the past match
     * ends up last.
     */
    public ArrayList<FixturesObject> getTeamsFixtures(String logo) {
        ArrayList<FixturesObject> fixtures = new ArrayList<>();
        String command = "SELECT * FROM " + TEAM_TABLE_FIXTURES + " WHERE " + "(" + HOMELOGO + " = ? OR " + AWAYLOGO + " = ?) AND " + RESULT + " IS NOT NULL AND " + RESULT + " <> ''" + "AND " + "postponed = 0 ORDER BY date(" + DATE + ") DESC Limit 1";
        try {
            Cursor cursor = mDB.rawQuery(command, new String[]{logo, logo});
            if (cursor.moveToFirst()) {
                FixturesObject fixture = new FixturesObject();
                fixture.setId(0);
                ArrayList<String> dates = seprateDateAndTime(cursor.getString(2));
                fixture.setDate(setDate(dates.get(3)));
                fixture.setHomeIcon(cursor.getString(3));
                fixture.setHomeTeam(cursor.getString(4 + langChoice));
                fixture.setResult(cursor.getString(6 + langChoice));
                fixture.setAwayIcon(cursor.getString(8));
                fixture.setAwayTeam(cursor.getString(9 + langChoice));
                fixtures.add(fixture);
            }

            command = "SELECT * FROM " + TEAM_TABLE_FIXTURES + " WHERE " + "(" + HOMELOGO + " = ? OR " + AWAYLOGO + " = ?) " + " AND " + "(" + RESULT + " IS NULL OR " + RESULT + " = '') AND " + "postponed = 0 ORDER BY date(" + DATE + ") ASC Limit 2";
            cursor.close();
            cursor = mDB.rawQuery(command, new String[]{logo, logo});
            // counter starts at 1 and the loop stops at 3, which caps the upcoming entries at two
            // alongside the LIMIT 2 in the query.
            if (cursor.moveToFirst()) {
                int counter = 1;
                do {
                    ArrayList<String> date = seprateDateAndTime(cursor.getString(2));
                    FixturesObject fixture = new FixturesObject();
                    fixture.setId(counter);
                    fixture.setDate(setDate(date.get(3)));
                    fixture.setHomeIcon(cursor.getString(3));
                    fixture.setHomeTeam(cursor.getString(4 + langChoice));
                    fixture.setResult(cursor.getString(6 + langChoice));
                    if(fixture.getResult().isEmpty())
                        fixture.setResult(date.get(1));
                    fixture.setAwayIcon(cursor.getString(8));
                    fixture.setAwayTeam(cursor.getString(9 + langChoice));
                    fixtures.add(fixture);
                    counter++;
                } while (cursor.moveToNext() && counter < 3);
            }
            cursor.close();
        } catch (IllegalStateException j) {
            j.printStackTrace();
        }
        if(langChoice == 1)
            Collections.reverse(fixtures);
        return fixtures;
    }

    /**
     * All stored players by minutes, highest first, as MinutesList entries. The position text
     * follows langChoice.
     */
    public ArrayList<MinutesList> getMinutesPlayed() {
        ArrayList<MinutesList> items = new ArrayList<>();
        Cursor cursor;
        String itemBody = "SELECT *  FROM " + MINUTESPLAYED_TABLE
                + " ORDER BY CAST(" + MINUTES + " AS INTEGER) DESC";
        try {
            cursor = mDB.rawQuery(itemBody, null);
            if (cursor.moveToFirst()) {
                do {
                    MinutesList item = new MinutesList();
                    item.setName(cursor.getString(1));
                    item.setPosition(cursor.getString(2 + langChoice));
                    item.setClubLogo(cursor.getString(4));
                    item.setMinutes(cursor.getString(5));
                    items.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Collects up to four headline stats for one club, in a fixed order: top scorer, most minutes,
     * most yellow cards, most red cards. Each gets the matching titles entry, so titles needs at
     * least four elements, and a drawable icon. A category without rows is left out, so later
     * items move up. The first query runs outside the try, so an error there reaches the caller.
     */
    public ArrayList<StatsObject> getAllStats(String logo, String[] titles) {
        //Top scorer
        String itemBody = "SELECT * FROM " + TABLE_SCORER + " WHERE " + CLUBID + " = ? AND " + GOALS + "!=0 ORDER BY CAST(" + GOALS + " AS INTEGER) DESC LIMIT 1";
        Cursor cursor = mDB.rawQuery(itemBody, new String[]{logo});
        ArrayList<StatsObject> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            StatsObject item = new StatsObject();
            item.setName(cursor.getString(2 + langChoice));
            if (langChoice == 0 && item.getName().isEmpty())
                item.setName(cursor.getString(3));
            String goalsNo = cursor.getString(12);
            String pkGoals = cursor.getString(13);
            if (pkGoals.isEmpty()) {
                if (langChoice == 1) {
                    item.setCount(new SpannableString("   " + goalsNo));
                } else {
                    item.setCount(new SpannableString(goalsNo + "   "));
                }
            } else {
                if (langChoice == 1) {
                    item.setCount(new SpannableString(pkGoals + goalsNo));
                    item.getCount().setSpan(new RelativeSizeSpan(.6f), 0, pkGoals.length(), 0); // set size
                } else {
                    item.setCount(new SpannableString(goalsNo + pkGoals));
                    item.getCount().setSpan(new RelativeSizeSpan(.6f), goalsNo.length(), goalsNo.length() + pkGoals.length(), 0); // set size
                }
            }
            item.setClubLogo(cursor.getString(6));
            item.setTeam(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
            item.setmChoice(0);
            item.setmTitle(titles[0]);
            item.setmLogo(R.drawable.boots);
            list.add(item);
        }

        //minutesPlayed
        itemBody = "SELECT *  FROM " + MINUTESPLAYED_TABLE
                + " WHERE " + MINUTES + " !=0" +
                " AND " + CLUBID + " = ? " +
                "ORDER BY CAST(" + MINUTES + " AS INTEGER) DESC" +
                " LIMIT 1";
        try {
            cursor.close();
            cursor = mDB.rawQuery(itemBody, new String[]{logo});
            if (cursor.moveToFirst()) {
                StatsObject item = new StatsObject();
                item.setName(cursor.getString(1));
                item.setTeam(cursor.getString(2 + langChoice));
                item.setClubLogo(cursor.getString(4));
                item.setCount(new SpannableString(cursor.getString(5)));
                item.setmChoice(3);
                item.setID(0);
                item.setmTitle(titles[1]);
                item.setmLogo(R.drawable.minutes_played);
                list.add(item);
            }

            //Yellow Card
            itemBody = "SELECT *  FROM " + TABLE_SCORER
                    + " WHERE " + YELLOWCD + " !=0" +
                    " AND " + CLUBID + " = ? " +
                    "ORDER BY CAST(" + YELLOWCD + " AS INTEGER) DESC" +
                    " LIMIT 1";
            cursor.close();
            cursor = mDB.rawQuery(itemBody, new String[]{logo});
            if (cursor.moveToFirst()) {
                StatsObject item = new StatsObject();
                item.setName(cursor.getString(2 + langChoice));
                if (langChoice == 0 && item.getName().isEmpty())
                    item.setName(cursor.getString(3));
                item.setTeam(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                item.setClubLogo(cursor.getString(6));
                item.setCount(new SpannableString(cursor.getString(9)));
                item.setmChoice(1);
                item.setID(0);
                item.setmTitle(titles[2]);
                item.setmLogo(R.drawable.yellow);
                list.add(item);
            }

            //Red Card
            itemBody = "SELECT *  FROM " + TABLE_SCORER
                    + " WHERE " + REDCD + " !=0" +
                    " AND " + CLUBID + " = ? " +
                    "ORDER BY CAST(" + REDCD + " AS INTEGER) DESC" +
                    " LIMIT 1";
            cursor.close();
            cursor = mDB.rawQuery(itemBody, new String[]{logo});
            if (cursor.moveToFirst()) {
                StatsObject item = new StatsObject();
                item.setName(cursor.getString(2 + langChoice));
                if (langChoice == 0 && item.getName().isEmpty())
                    item.setName(cursor.getString(3));
                item.setTeam(cursor.getString(4 + langChoice) + " (" + cursor.getString(7 + langChoice) + ")");
                item.setClubLogo(cursor.getString(6));
                item.setCount(new SpannableString(cursor.getString(10)));
                item.setmChoice(2);
                item.setID(0);
                item.setmTitle(titles[3]);
                item.setmLogo(R.drawable.red);
                list.add(item);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The club's player with the most minutes (LIMIT 1), excluding 0 minutes, as a StatsObject
     * with choice 3.
     */
    public ArrayList<StatsObject> getMinutesPlayedStatsTeam(String logo) {
        ArrayList<StatsObject> list = new ArrayList<>();
        String itemBody = "SELECT *  FROM " + MINUTESPLAYED_TABLE
                + " WHERE " + MINUTES + " !=0" +
                " AND " + CLUBID + " = ? " +
                "ORDER BY CAST(" + MINUTES + " AS INTEGER) DESC" +
                " LIMIT 1";
        Cursor cursor;
        try {
            cursor = mDB.rawQuery(itemBody, new String[]{logo});
            if (cursor.moveToFirst()) {
                do {
                    StatsObject item = new StatsObject();
                    item.setName(cursor.getString(1));
                    item.setTeam(cursor.getString(2 + langChoice));
                    item.setClubLogo(cursor.getString(4));
                    item.setCount(new SpannableString(cursor.getString(5)));
                    item.setmChoice(3);
                    item.setID(0);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every player of the club with non-zero minutes, highest first, with the position text chosen
     * by langChoice.
     */
    public ArrayList<MinutesList> getMinutesPlayedStatsWholeTeam(String logo) {
        ArrayList<MinutesList> items = new ArrayList<>();
        Cursor cursor;
        String itemBody = "SELECT *  FROM " + MINUTESPLAYED_TABLE
                + " WHERE " + MINUTES + " !=0" +
                " AND " + CLUBID + " = ? " +
                "ORDER BY CAST(" + MINUTES + " AS INTEGER) DESC";
        try {
            cursor = mDB.rawQuery(itemBody, new String[]{logo});
            if (cursor.moveToFirst()) {
                do {
                    MinutesList item = new MinutesList();
                    item.setName(cursor.getString(1));
                    item.setPosition(cursor.getString(2 + langChoice));
                    item.setClubLogo(cursor.getString(4));
                    item.setMinutes(cursor.getString(5));
                    items.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return items;
    }
    //</editor-fold>
}
