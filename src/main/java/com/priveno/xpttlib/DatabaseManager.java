/*
 * Reference-counts one SQLiteDatabase from a single SQLiteOpenHelper. initializeInstance creates
 * the process-wide manager once, and callers then pair each openDatabase with a closeDatabase.
 * Static and instance methods are synchronized, so the counter and the connection always change
 * together.
 */
package com.priveno.xpttlib;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one database connection between threads: it is opened by the first openDatabase and
 * closed when the last user calls closeDatabase.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final SQLiteOpenHelper helper;
    private int openCounter = 0;
    private SQLiteDatabase database;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        // Later calls, even with another helper, are ignored and the first helper stays.
        if (instance == null) instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) throw new IllegalStateException("DatabaseManager is not initialized; call initializeInstance first");
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the step from 0 to 1 opens a connection. For example, three opens followed by two
        // closes leave the count at 1 and the connection open.
        if (++openCounter == 1) database = helper.getWritableDatabase();
        return database;
    }

    public synchronized void closeDatabase() {
        // Extra closes at zero do nothing, so the counter never goes negative.
        if (openCounter > 0 && --openCounter == 0) database.close();
    }
}
