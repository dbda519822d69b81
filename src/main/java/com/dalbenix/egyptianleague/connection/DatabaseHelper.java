/*
 * Defines the schema of a local SQLite database of league data (league, team, cup and
 * national-team fixtures, standings, scorers, news and several statistics tables) and hands it to
 * Android's SQLiteOpenHelper. Each CREATE statement is built by concatenating shared column-name
 * constants, so changing one constant renames that column in every table that uses it. getInstance
 * hands out one shared helper. The framework calls onCreate when the database file is first made
 * and onUpgrade when the stored version is lower than DB_VERSIN. onUpgrade drops every table and
 * calls onCreate, so each version bump discards all stored rows and leaves an empty schema.
 */
package com.dalbenix.egyptianleague.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds only schema strings and lifecycle callbacks; reading and writing rows is done through the
 * SQLiteDatabase this helper opens.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    //2. Database Version
    private final static String DB_NAME = "EPL2020_";
    /**
     * Passed to the superclass as the schema version; raising it makes existing installs run
     * onUpgrade, which wipes all twelve tables.
     */
    private static final int DB_VERSIN = 8;

    //4.News Tables
    private static final String TABLE_NEWS= "news";
    /**
     * The foreign-news table reuses every news column constant, and its create statement matches
     * the news one apart from the table name.
     */
    private static final String TABLE_NEWS_FORIEGN= "fornews";
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String LINK = "link";
    private static final String DESCRIPTION = "desc";
    private static final String IMG_LINK = "imglink";
    private static final String DATE= "date";
    private static final String LANG= "lang";
   private  static final String BREIF= "brief";
   private  static final String HEADER= "header";
   private  static final String VIDEOHEADER= "videoheader";
   private  static final String SOURCESITE= "sourcesite";

    //5.FixturesTable
    private static final String TABLE_FIXTURES = "fixtures";
    private final static String WEEK = "week";
    private final static String HOMELOGO="homelogo";
    private final static String HOMETEAM_EN="homeEN";
    private final static String HOMETEAM_AR="homeAR";
    private final static String RESULT="result";
    private final static String RESULT_AR="resultAR";
    private final static String AWAYLOGO="awaylogo";
    private final static String AWAYTEAM_EN="awayEN";
    private final static String AWAYTEAM_AR="awayAR";
    private final static String COMPCHOICE="compchoice";
    private final static String TIME="time";
    private final static String STADIUM="stadium";
    private final static String MATCH_STATUS="matchSTATUS";


    //6.Statndings Table
    private static final String TABLE_STANDINGS = "standing";
    private final static String TEAM_EN="teamen";
    private final static String TEAM_AR="teamar";
    private final static String PLAYED="played";
    private final static String WON="won";
    private final static String DRAW="draw";
    private final static String LOST="lost";
    private final static String GS="gs";
    private final static String GA="ga";
    private final static String PTS="points";
    /**
     * Shared by the standings, both scorer tables and minutesPlayed, so all four store the club
     * identifier under the same column name.
     */
    private final static String CLUBID="clubid";
    private final static String STATUS="status";
    private final static String RANK = "rank";

    //7.Scorers table
    private static final String TABLE_SCORER = "topscorers";
    /**
     * Holds the same string as NAME further down; they are used in different tables, so no table
     * gets two columns with one name.
     */
    private final static String NAME_EN="name";
    private final static String NAME_AR="namear";
    private final static String POS_EN="position";
    private final static String POS_AR="positionar";
    private final static String YELLOWCD="yellow";
    private final static String REDCD="red";
    private final static String OWNGOALS="owngoals";
    private final static String GOALS="goals";
    private final static String PKSCORED="pkscored";
    private final static String PKMISSEd="pkmissed";
    /**
     * The only scorer column declared INTEGER; the other counts are TEXT, so SQL ordering compares
     * them as strings, for example "10" before "9", while TOTAL sorts numerically.
     */
    private final static String TOTAL="total";
    private final static String CLUB_NAME="club";
    private final static String CLUB_NAME_AR="clubar";
    private final static String NUMBER="number";

    //8.Team Fixtures Table
    private static final String TEAM_TABLE_FIXTURES = "teamfixtures";
    private final static String COMP="comp";
    private final static String POSTPONED="postponed";

    //9.Cup Fixtures Table
    private static final String CUP_FIXTURES = "cup";
    private final static String PK="pk";
    private final static String PKAR="pkar";


    //10.Cup TopScorers Table
    private static final String CUP_TABLE_SCORER = "cuptopscorers";

    //Create Tables Query

    private static final String CREATE_FIXTURES_TABLE = "CREATE TABLE "+TABLE_FIXTURES + "( " +
            ID + " INTEGER PRIMARY KEY,"+
            WEEK + " TEXT,"+
            DATE + " TEXT,"+
            HOMELOGO + " TEXT,"+
            HOMETEAM_EN + " TEXT,"+
            HOMETEAM_AR + " TEXT,"+
            RESULT + " TEXT,"+
            RESULT_AR + " TEXT,"+
            AWAYLOGO + " TEXT,"+
            AWAYTEAM_EN + " TEXT,"+
            AWAYTEAM_AR + " TEXT,"+
            COMPCHOICE + " TEXT,"+
            TIME + " TEXT,"+
            STADIUM + " TEXT,"+
            MATCH_STATUS + " TEXT"+
            " )";

    /**
     * Every statistic here, rank included, has TEXT affinity, so values are kept as text whatever
     * type is inserted.
     */
    private static final String CREATE_STANDINGS_TABLE = "CREATE TABLE "+TABLE_STANDINGS + "( " +
            ID + " INTEGER PRIMARY KEY,"+
            TEAM_EN + " TEXT,"+
            TEAM_AR + " TEXT,"+
            PLAYED + " TEXT,"+
            WON + " TEXT,"+
            DRAW + " TEXT,"+
            LOST + " TEXT,"+
            GS + " TEXT,"+
            GA + " TEXT,"+
            PTS + " TEXT,"+
            CLUBID + " TEXT,"+
            STATUS + " TEXT,"+
            RANK + " TEXT" +
            " )";

    private static final String CREATE_TOPSCORER_TABLE = "CREATE TABLE "+TABLE_SCORER + "( " +
            ID + " INTEGER PRIMARY KEY, "+
            NUMBER + " TEXT,"+
            NAME_EN + " TEXT,"+
            NAME_AR + " TEXT,"+
            CLUB_NAME + " TEXT,"+
            CLUB_NAME_AR + " TEXT,"+
            CLUBID + " TEXT,"+
            POS_EN + " TEXT,"+
            POS_AR + " TEXT,"+
            YELLOWCD + " TEXT,"+
            REDCD + " TEXT,"+
            OWNGOALS + " TEXT,"+
            GOALS + " TEXT,"+
            PKSCORED + " TEXT, "+
            PKMISSEd + " TEXT,"+
            TOTAL + " INTEGER" +
            ")";

    /**
     * Unlike the league fixtures table, the key here is TEXT, which does not alias SQLite's rowid.
     * A row must come with its own id, and a second insert with the same id conflicts instead of
     * getting a fresh number.
     */
    private static final String CREATE_TEAM_FIXTURES_TABLE = "CREATE TABLE "+TEAM_TABLE_FIXTURES + "( " +
            ID + " TEXT PRIMARY KEY,"+
            WEEK + " TEXT ,"+
            DATE + " TEXT,"+
            HOMELOGO + " TEXT,"+
            HOMETEAM_EN + " TEXT,"+
            HOMETEAM_AR + " TEXT,"+
            RESULT + " TEXT,"+
            RESULT_AR + " TEXT,"+
            AWAYLOGO + " TEXT,"+
            AWAYTEAM_EN + " TEXT,"+
            AWAYTEAM_AR + " TEXT,"+
            MATCH_STATUS + " TEXT,"+
            COMP + " TEXT,"+
            POSTPONED + " TEXT" +
            " )";

    //Cup Compitiion Create Tbales
    private static final String CREATE_CUPFIXTURES_TABLE = "CREATE TABLE "+CUP_FIXTURES + "( " +
            ID + " INTEGER PRIMARY KEY,"+
            WEEK + " TEXT,"+
            DATE + " TEXT,"+
            HOMELOGO + " TEXT,"+
            HOMETEAM_EN + " TEXT,"+
            HOMETEAM_AR + " TEXT,"+
            RESULT + " TEXT,"+
            RESULT_AR + " TEXT,"+
            AWAYLOGO + " TEXT,"+
            AWAYTEAM_EN + " TEXT,"+
            AWAYTEAM_AR + " TEXT,"+
            PK + " TEXT,"+
            PKAR + " TEXT,"+
            TIME + " TEXT,"+
            STADIUM + " TEXT,"+
            MATCH_STATUS + " TEXT"+
            " )";

    private static final String CREATE_CUPTOPSCORER_TABLE = "CREATE TABLE "+CUP_TABLE_SCORER + "( " +
            ID + " INTEGER PRIMARY KEY, "+
            NUMBER + " TEXT,"+
            NAME_EN + " TEXT,"+
            NAME_AR + " TEXT,"+
            CLUB_NAME + " TEXT,"+
            CLUB_NAME_AR + " TEXT,"+
            CLUBID + " TEXT,"+
            POS_EN + " TEXT,"+
            POS_AR + " TEXT,"+
            YELLOWCD + " TEXT,"+
            REDCD + " TEXT,"+
            OWNGOALS + " TEXT,"+
            GOALS + " TEXT,"+
            PKSCORED + " TEXT, "+
            PKMISSEd + " TEXT,"+
            TOTAL + " INTEGER" +
            ")";

    /**
     * Keyed on LINK rather than ID, so two articles with the same link conflict, while ID is an
     * ordinary column that may repeat. IF NOT EXISTS makes this statement a no-op when the table
     * is already there, whereas the other CREATE statements would throw.
     */
    private static final String CREATE_NEWS_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NEWS + "(" +
            ID + " INTEGER," +
            TITLE + " TEXT," +
            LINK + " TEXT PRIMARY KEY," +
            DESCRIPTION + " TEXT," +
            IMG_LINK + " TEXT," +
            DATE + " TEXT, "+
            LANG + " TEXT, "+
            BREIF+ " TEXT,"+
            HEADER+" TEXT,"+
            VIDEOHEADER+" TEXT,"+
            SOURCESITE+ " TEXT "+
            ")";


    //11. STATS TABLES

    private static final String MINUTESPLAYED_TABLE = "minutesPlayed";
    private static final String MINUTES = "minutes";
    private static final String LEAGUESTATS_TABLE = "leaguePlayed";
    private static final String INDEXAR = "mindexar";
    private static final String INDEX = "mindex";


    /**
     * Stores only the Arabic name column for a player, alongside positions, club id and minutes.
     */
    private static final String CREATE_MINUTESPLAYED_TABLE = "CREATE TABLE "+MINUTESPLAYED_TABLE + "( " +
            ID + " INTEGER PRIMARY KEY, "+
            NAME_AR + " TEXT,"+
            POS_EN + " TEXT,"+
            POS_AR + " TEXT,"+
            CLUBID + " TEXT,"+
            MINUTES + " TEXT"+
            ")";

    /**
     * Reuses RESULT and COMPCHOICE from the fixtures tables beside its own two index columns.
     */
    private static final String CREATE_LEAGUESTATS_TABLE = "CREATE TABLE "+LEAGUESTATS_TABLE + "( " +
            ID + " INTEGER PRIMARY KEY, "+
            INDEX + " TEXT,"+
            INDEXAR + " TEXT,"+
            RESULT + " TEXT, "+
            COMPCHOICE + " TEXT"+
            ")";

    //12. National Team Fixtures
    private static final String NATIONALTEAM_TABLE_FIXTURES = "nationalTable";
    private static final String CHOICE="choice";
    /**
     * CHOICE is the only INTEGER data column in this table; the key is TEXT, as in the team
     * fixtures table.
     */
    private static final String CREATE_NATIONALTEAM_FIXTURES = "CREATE TABLE "+NATIONALTEAM_TABLE_FIXTURES + "( " +
            ID + " TEXT PRIMARY KEY,"+
            WEEK + " TEXT ,"+
            DATE + " TEXT,"+
            HOMELOGO + " TEXT,"+
            HOMETEAM_EN + " TEXT,"+
            HOMETEAM_AR + " TEXT,"+
            RESULT + " TEXT,"+
            RESULT_AR + " TEXT,"+
            AWAYLOGO + " TEXT,"+
            AWAYTEAM_EN + " TEXT,"+
            AWAYTEAM_AR + " TEXT,"+
            MATCH_STATUS + " TEXT,"+
            COMP + " TEXT,"+
            CHOICE + " INTEGER" +
            " )";

    //13.Other stats
    private static final String STATS_TABLE = "otherstats";
    private static final String STAT="stat";
    private static final String NAME= "name";
    /**
     * Keyed by a TEXT id, so each stat row must be inserted with an explicit id.
     */
    private static final String CREATE_OTHERSTATS_TABLE = "CREATE TABLE "+STATS_TABLE + "( " +
            ID + " TEXT PRIMARY KEY, "+
            STAT + " TEXT,"+
            NAME + " TEXT,"+
            RESULT + " TEXT"+
            ")";

    //14.Foreign News

    private static final String CREATE_NEWS_FORIEGN_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NEWS_FORIEGN + "(" +
            ID + " INTEGER," +
            TITLE + " TEXT," +
            LINK + " TEXT PRIMARY KEY," +
            DESCRIPTION + " TEXT," +
            IMG_LINK + " TEXT," +
            DATE + " TEXT, "+
            LANG + " TEXT, "+
            BREIF+ " TEXT,"+
            HEADER+" TEXT,"+
            VIDEOHEADER+" TEXT,"+
            SOURCESITE+ " TEXT "+
            ")";
    /**
     * Lazily created by getInstance and kept for the life of the process; the public constructor
     * can still make further instances.
     */
    private  static DatabaseHelper mInstance = null;

    //Constructor
    public DatabaseHelper(Context context) {
        // The null CursorFactory selects the default cursor. The database file is not opened here
        // but on the first getWritableDatabase or getReadableDatabase call, which is when onCreate
        // or onUpgrade runs.
        super(context, DB_NAME, null, DB_VERSIN);
    }

    /**
     * synchronized so two threads cannot both see null and build separate helpers. Only the first
     * caller's context is used; later calls return the existing helper whatever context they pass.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (mInstance == null ){
            mInstance = new DatabaseHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework runs this inside a transaction, so if any statement throws, none of the
        // tables are kept. No table references another, so the order of these calls does not
        // matter.
        db.execSQL(CREATE_FIXTURES_TABLE);
        db.execSQL(CREATE_STANDINGS_TABLE);
        db.execSQL(CREATE_TOPSCORER_TABLE);
        db.execSQL(CREATE_TEAM_FIXTURES_TABLE);
        db.execSQL(CREATE_CUPFIXTURES_TABLE);
        db.execSQL(CREATE_CUPTOPSCORER_TABLE);
        db.execSQL(CREATE_NEWS_TABLE);
        db.execSQL(CREATE_MINUTESPLAYED_TABLE);
        db.execSQL(CREATE_LEAGUESTATS_TABLE);
        db.execSQL(CREATE_NATIONALTEAM_FIXTURES);
        db.execSQL(CREATE_OTHERSTATS_TABLE);
        db.execSQL(CREATE_NEWS_FORIEGN_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drop succeed when an older schema lacked a table. The drop list must
        // name every table created in onCreate, or the matching CREATE without IF NOT EXISTS fails
        // with "table already exists".
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_FIXTURES);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_SCORER);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_STANDINGS);
        db.execSQL("DROP TABLE IF EXISTS "+TEAM_TABLE_FIXTURES);
        db.execSQL("DROP TABLE IF EXISTS "+CUP_FIXTURES);
        db.execSQL("DROP TABLE IF EXISTS "+CUP_TABLE_SCORER);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NEWS);
        db.execSQL("DROP TABLE IF EXISTS "+MINUTESPLAYED_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+LEAGUESTATS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+STATS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+NATIONALTEAM_TABLE_FIXTURES);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NEWS_FORIEGN);
        // Rebuilds all tables empty with the current definitions; the old data is not migrated.
        onCreate(db);
    }
}
