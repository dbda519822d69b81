package com.dalbenix.egyptianleague.connection;

import android.database.sqlite.SQLiteDatabase;

/**
 * Shares one connection among all Database objects: openDatabase counts the opens and
 * closeDatabase closes the connection once the last open is closed.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private int mOpenCounter;

    private DatabaseManager(DatabaseHelper helper) {
        mDatabaseHelper = helper;
    }

    /**
     * Only the first call creates the manager; later calls change nothing.
     */
    public static synchronized void initializeInstance(DatabaseHelper helper) {
        if (instance == null)
            instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        if (mOpenCounter == 1)
            mDatabase = mDatabaseHelper.getWritableDatabase();
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        mOpenCounter--;
        if (mOpenCounter == 0)
            mDatabase.close();
    }
}
