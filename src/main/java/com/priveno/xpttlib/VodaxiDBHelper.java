/*
 * Keeps the app's local SQLite store: a fixed list of CREATE TABLE IF NOT EXISTS statements builds
 * the vx_ tables, and small methods read, insert-or-update and delete rows for messages,
 * documents, groups, users, sync dates, delivery ids, task web files and intro rows, while several
 * user, group and picture reads go to RealmStore instead. Each data method gets its connection
 * from DatabaseManager.getInstance().openDatabase() and, apart from insertDeliverUserMessage,
 * calls closeDatabase() in a finally block. String values are bound through
 * DatabaseUtils.sqlEscapeString, so they are stored wrapped in single quotes; lookups escape their
 * parameter the same way so that the stored text matches, and readers strip the quotes off again.
 * Insert-or-update methods first call an existence check, which opens and closes its own
 * connection, and then open a new one for the write. Most errors are caught and logged, and the
 * method returns its default (0, false, null, "" or the rows read so far).
 */
package com.priveno.xpttlib;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.priveno.xpttlib.entities.Member;
import com.priveno.xpttlib.entities.MessageExtraSendFile;
import com.priveno.xpttlib.entities.StoredMessage;
import com.priveno.xpttlib.realm.RealmStore;
import com.priveno.xpttlib.realm.entities.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Extends SQLiteOpenHelper for schema work in onCreate and onUpgrade; the data methods in this
 * class never call getReadableDatabase or getWritableDatabase but take their connection from
 * DatabaseManager.
 */
public class VodaxiDBHelper extends SQLiteOpenHelper {

    /**
     * Non-static inner class, so an instance needs an enclosing helper; GetFileData fills one per
     * vx_task_web_files row with the name, the content after quote unescaping and the version.
     */
    public class FileData {
        private String fileName;
        private String fileData;
        private String fileVersion;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileData() {
            return fileData;
        }

        public void setFileData(String fileData) {
            this.fileData = fileData;
        }

        public String getFileVersion() {
            return fileVersion;
        }

        public void setFileVersion(String fileVer) {
            this.fileVersion = fileVer;
        }
    }

    // Veritabanının sürümü
    private static final int DATABASE_VERSION = 1;

    // Veritabanının adı
    private static final String DATABASE_NAME = "XpttRpiDb";

    /**
     * Schema script run in array order by onCreate, onUpgrade and initDb. Because every statement
     * uses IF NOT EXISTS, rerunning it leaves existing tables and their rows untouched; by the
     * same rule, a changed column list for a table that already exists is not applied, and a new
     * table only needs a new entry here.
     */
    private String[] tableScript = {
            "CREATE TABLE IF NOT EXISTS vx_message (message_group_query TEXT PRIMARY KEY  NOT NULL , message_from_alias TEXT, max_created_date_for_human TEXT, message_text TEXT, message_type INTEGER," +
                    "message_id INTEGER, message_userfrom_alias TEXT, is_from_headquarter INTEGER, is_group INTEGER, picture_version INTEGER DEFAULT 0," +
                    "has_new_message INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS vx_picture (message_group_query TEXT PRIMARY KEY  NOT NULL , picture_data TEXT,is_selfie INTEGER DEFAULT(0))",
            "CREATE TABLE IF NOT EXISTS vx_group (group_id TEXT UNIQUE, group_data TEXT)",
            "CREATE TABLE IF NOT EXISTS vx_user (user_gsm TEXT UNIQUE,user_alias TEXT,user_status INTEGER DEFAULT (4), user_data TEXT,user_fr_status INTEGER DEFAULT (-3))",
            "CREATE TABLE IF NOT EXISTS vx_sync (sync_date TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS vx_last_status (sync_date TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS vx_group_count (sync_date TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS vx_docs (doc_id TEXT PRIMARY KEY NOT NULL,message_query TEXT NOT NULL,doc_data TEXT NOT NULL,doc_path TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS vx_task (task_internal_id TEXT PRIMARY KEY NOT NULL,task_id TEXT NOT NULL,task_data TEXT,task_step INTEGER DEFAULT(0),incoming_date TEXT,is_cancelled INTEGER DEFAULT(0),task_tags TEXT," +
                    "is_delivered INTEGER DEFAULT(0),total_step INTEGER DEFAULT(0),is_completed INTEGER DEFAULT(0),is_deleted INTEGER DEFAULT(0))",
            "CREATE TABLE IF NOT EXISTS vx_task_web_files (file_content TEXT,file_version TEXT,file_name TEXT PRIMARY KEY  NOT NULL)",
            "CREATE TABLE IF NOT EXISTS vx_task_send_data (task_internal_id TEXT NOT NULL,task_step INTEGER,task_data TEXT,is_send INTEGER DEFAULT(0),send_date TEXT,insert_date TEXT,task_tags TEXT)",
            "CREATE TABLE IF NOT EXISTS vx_deliver_verify_list (user_message_id TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS vx_intro (uniq_id TEXT UNIQUE,version TEXT,language TEXT,type TEXT NOT NULL,data TEXT NOT NULL,is_default INT DEFAULT(0))"
    };

    /**
     * LTRIM matches a run of one or more single quotes at the start of a string and RTRIM a run at
     * the end; ltrim and sqlEscapeReturn use them to take off the quote pair added by
     * DatabaseUtils.sqlEscapeString.
     */
    private static final Pattern LTRIM = Pattern.compile("^'+");
    private static final Pattern RTRIM = Pattern.compile("'+$");

    /**
     * Registers the file name and the version constant with SQLiteOpenHelper, which decides
     * whether onCreate or onUpgrade runs the first time the database is opened through the
     * framework.
     */
    public VodaxiDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        methodFired("onCreate");
        log_d("init db fired");

        // Runs every statement of tableScript on the connection the framework passes in; this
        // connection belongs to the framework and is not closed here.
        for (String query : tableScript) {
            db.execSQL(query);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        methodFired("onUpgrade");

        log_d(String.format("Veritaban\u00c4\u00b1 g\u00c3\u00bcncelleme zaman\u00c4\u00b1. S\u00c3\u00bcr\u00c3\u00bcm eski:%s yeni:%s", oldVersion, newVersion));

        // A stored version below 171101004 first loses its tables through dropDb, and the loop
        // below then recreates the missing ones empty. vx_task and vx_task_web_files are not in
        // dropDb's list, so their rows survive while the dropped tables restart empty.
        if (oldVersion < 171101004) {
            log_d("oldVersion drop db");

            dropDb(db);
        }

        // IF NOT EXISTS makes this loop a no-op for tables that survived, so it only restores the
        // ones that were dropped.
        for (String query : tableScript) {
            db.execSQL(query);
        }
    }

    /**
     * Builds the version text from the compiled constant, not from the version stored on disk;
     * log_d and log_e put this value on every log entry.
     */
    public String getDatabaseVersionString() {
        return String.valueOf(this.getDatabaseVersion());
    }

    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    /**
     * Drops the listed tables on either a connection supplied by the caller or one opened here; it
     * does not recreate anything.
     */
    private void dropDb(SQLiteDatabase db) {
        boolean isNew = false;

        // A null argument means the call comes from outside the open helper (cmdDropDb), so a
        // connection is opened through DatabaseManager and isNew marks that the same connection
        // must be closed at the end. The connection passed in by onUpgrade belongs to the
        // framework and is left open.
        if (db == null) {
            db = DatabaseManager.getInstance().openDatabase();
            isNew = true;
        }

        db.execSQL("DROP TABLE IF EXISTS vx_task_files");
        db.execSQL("DROP TABLE IF EXISTS vx_message");
        db.execSQL("DROP TABLE IF EXISTS vx_picture");
        db.execSQL("DROP TABLE IF EXISTS vx_member");
        db.execSQL("DROP TABLE IF EXISTS vx_group");
        db.execSQL("DROP TABLE IF EXISTS vx_member");
        db.execSQL("DROP TABLE IF EXISTS vx_user");
        db.execSQL("DROP TABLE IF EXISTS vx_sync");
        db.execSQL("DROP TABLE IF EXISTS vx_last_status");
        db.execSQL("DROP TABLE IF EXISTS vx_group_count");
        db.execSQL("DROP TABLE IF EXISTS vx_docs");
        db.execSQL("DROP TABLE IF EXISTS vx_deliver_verify_list");
        db.execSQL("DROP TABLE IF EXISTS vx_task_send_data");
        db.execSQL("DROP TABLE IF EXISTS vx_intro");

        if (isNew) {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Applies the same schema script as onCreate, but on a DatabaseManager connection that it
     * closes again afterwards; IF NOT EXISTS makes a repeated run leave existing data as it is.
     */
    private void initDb() {
        log_d("init db fired");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        for (String query : this.tableScript) {
            db.execSQL(query);
        }

        DatabaseManager.getInstance().closeDatabase();
    }

    public void createDb() {

    }

    public void cmdResetDb() {
        methodFired("cmdResetDb");
    }

    /**
     * Drops the tables and does not recreate them. Later queries on a dropped table throw inside
     * the data methods, which log the error and return their defaults. Errors from dropDb itself
     * are logged here instead of reaching the caller.
     */
    public void cmdDropDb() {
        methodFired("cmdDropDb");

        try {
            dropDb(null);
        } catch (Exception ex) {
            log_e(Utils.toStringStackTraceElements(ex));
        }
    }

    /**
     * Writes an empty sync date. It is stored as the escaped text '' and getLastSyncDate strips it
     * back to "", the same value as when no row exists, although hasSyncDate still returns true
     * afterwards.
     */
    public void cmdResetSync() {
        methodFired("cmdResetSync");

        try {
            updateLastSyncDate("");
        } catch (Exception ex) {
            log_e(Utils.toStringStackTraceElements(ex));
        }
    }

    public void cmdDeleteTable(String tableName) {
    }

    /**
     * Counts rows by fetching the whole table and reading cursor.getCount(). Any error, such as an
     * unknown table name, is logged and gives 0, so 0 stands for both an empty table and a failed
     * query.
     */
    public int cmdCountTable(String tableName) {
        methodFired("cmdCountTable");

        log_d("table:" + tableName + " get record count");

        int rc = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM " + tableName;

            cursor = db.rawQuery(sql, null);

            rc = cursor.getCount();
        } catch (Exception ex) {
            log_e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return rc;
    }

    /**
     * Writes the row count and then every row of the given table to the debug log, one log line
     * per row; errors are logged and the connection is closed in finally.
     */
    public void cmdPrintTable(String tableName) {
        methodFired("cmdPrintTable");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM " + tableName;

            log_d("sql before");

            cursor = db.rawQuery(sql, null);

            StringBuffer buffData = new StringBuffer();

            log_d(String.format("print for %s rows", cursor.getCount()));

            int ix = 1;

            // Both checks guard the do-while: it runs its body before testing moveToNext, so it
            // must only be entered when a first row exists.
            if (cursor.getCount() > 0 && cursor.moveToFirst())
                do {
                    // A new buffer for each row keeps one row per log line instead of letting the
                    // text grow across rows.
                    buffData = new StringBuffer();

                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        if (cursor.equals(null)) {
                            buffData.append("NULL");
                        } else {
                            // Each non-null column is logged with every single quote removed and
                            // followed by a space; a SQL NULL column is written as the word null.
                            // Example: a row with '4' and NULL gives "4 null".
                            if (cursor.getString(i) != null) {
                                buffData.append(cursor.getString(i).replaceAll("'", "") + " ");
                            } else {
                                buffData.append("null");
                            }
                        }
                    }

                    // ix counts rows from 1, so the first log line reads "1. row:...".
                    log_d(String.format("%s. row:%s", ix, buffData.toString()));

                    ix++;
                }
                while (cursor.moveToNext());
        } catch (Exception ex) {
            log_e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * *****************************************************************************
     * vx_message tablosu i'ceren metodlar...
     * *****************************************************************************
     */

    // vx_message tablosundaki kayit sayisini doner...
    public int getVxMessageCount() {
        methodFired("getVxMessageCount");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        int rc = 0;

        try {
            String sql = "SELECT * FROM vx_message";
            // The count comes from fetching every row rather than a COUNT(*) query; on error the
            // logged exception leaves rc at 0.
            cursor = db.rawQuery(sql, null);
            rc = cursor.getCount();
        } catch (Exception ex) {
            log_e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }


        methodEndFired("getVxMessageCount");

        return rc;
    }

    // vx_picture tablosundaki kayit sayisini doner...
    public int getVxPictureCount() {
        methodFired("getVxPictureCount");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        int rc = 0;

        try {
            String sql = "SELECT * FROM vx_picture";
            cursor = db.rawQuery(sql, null);
            // Same whole-table count as getVxMessageCount, on vx_picture; pictures are read
            // through RealmStore in getPicture, so this counts only what the SQLite table holds.
            rc = cursor.getCount();
        } catch (Exception ex) {
            log_e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }


        methodEndFired("getVxPictureCount");

        return rc;
    }

    // realm ile degistirildi....
    public int getUserCount() {
        methodFired("getUserCount");

        // Reads the user list from RealmStore instead of vx_user; a null list counts as 0.
        List<com.priveno.xpttlib.realm.entities.User> users = RealmStore.Companion.getStore().getUserRQS().getAll();

        if (users != null) return users.size();

        return 0;
    }

    // realm ile degistirildi....
    public int getGroupCount() {
        // The log label here is vx_group, so log entries for this method appear under that name.
        // The count comes from RealmStore, not from the vx_group table.
        methodFired("vx_group");

        List<Group> groups = RealmStore.Companion.getStore().getGroupRQS().getAll();

        if (groups != null) return groups.size();

        return 0;
    }

    public boolean isMessageExists(String messageGroupQuery) {
        methodFired("isMessageExists");

        int cnt = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_message WHERE message_group_query=?";
            // The parameter is escaped the same way the writers escape the stored key, so "g1" is
            // bound as 'g1', the exact text insertWaMainScreenData stored; an unescaped parameter
            // would match nothing.
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(messageGroupQuery)};
            cursor = db.rawQuery(sql, params);

            cnt = cursor.getCount();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return cnt > 0;
    }

    /**
     * Returns every vx_message row, newest message_id first. A NULL in any string column throws on
     * replaceAll, and the outer catch then ends the loop, so the list holds the rows read before
     * that one.
     */
    public List<StoredMessage> getVxMessageList() {
        methodFired("getVxMessageList");

        List<StoredMessage> waDataList = new ArrayList<StoredMessage>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {

            String sql = "SELECT * FROM vx_message ORDER BY message_id DESC";

            cursor = db.rawQuery(sql, null);
            // moveToFirst is false for an empty table, so the result is then an empty list rather
            // than null.
            if (cursor.moveToFirst())
                do {
                    StoredMessage waData = new StoredMessage();
                    // replaceAll removes every single quote, both the pair added on write and any
                    // quote inside the text, before the value goes into the StoredMessage.
                    waData.setFromAlias(cursor.getString(cursor.getColumnIndex("message_from_alias")).replaceAll("'", ""));
                    waData.setMessageCreateDate(cursor.getString(cursor.getColumnIndex("max_created_date_for_human")).replaceAll("'", ""));
                    waData.setMessageText(cursor.getString(cursor.getColumnIndex("message_text")).replaceAll("'", ""));
                    waData.setMessageGroupQuery(cursor.getString(cursor.getColumnIndex("message_group_query")).replaceAll("'", ""));
                    waData.setMessageType(cursor.getInt(cursor.getColumnIndex("message_type")));
                    waData.setFromInfo(cursor.getString(cursor.getColumnIndex("message_userfrom_alias")).replaceAll("'", ""));
                    // Integer flags become booleans by comparing with 1; 0 and any other value
                    // give false.
                    waData.setFromHeadQuarter(cursor.getInt(cursor.getColumnIndex("is_from_headquarter")) == 1);
                    waData.setMessageQueryQueryPictureVersion(cursor.getInt(cursor.getColumnIndex("picture_version")));
                    waData.setGroup(cursor.getInt(cursor.getColumnIndex("is_group")) == 1);
                    waData.setInternalId(cursor.getInt(cursor.getColumnIndex("message_id")));
                    waData.setHasNewMessage(cursor.getInt(cursor.getColumnIndex("has_new_message")) == 1);

                    waDataList.add(waData);
                }
                while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return waDataList;
    }

    /**
     * message_group_query is the primary key, so the cursor holds at most one row; the result is
     * null when no row matches or the first read fails.
     */
    public StoredMessage getVxMessageListRow(String messageGroupQuery) {
        methodFired("getVxMessageListRow");

        StoredMessage waData = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_message WHERE message_group_query=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(messageGroupQuery)};
            cursor = db.rawQuery(sql, params);

            if (cursor.moveToFirst())
                do {
                    // a row that fails to read leaves the previous result in place
                    StoredMessage rowData = new StoredMessage();
                    rowData.setFromAlias(cursor.getString(cursor.getColumnIndex("message_from_alias")).replaceAll("'", ""));
                    rowData.setMessageCreateDate(cursor.getString(cursor.getColumnIndex("max_created_date_for_human")).replaceAll("'", ""));
                    rowData.setMessageText(cursor.getString(cursor.getColumnIndex("message_text")).replaceAll("'", ""));
                    rowData.setMessageGroupQuery(cursor.getString(cursor.getColumnIndex("message_group_query")).replaceAll("'", ""));
                    rowData.setMessageType(cursor.getInt(cursor.getColumnIndex("message_type")));
                    rowData.setFromInfo(cursor.getString(cursor.getColumnIndex("message_userfrom_alias")).replaceAll("'", ""));
                    rowData.setFromHeadQuarter(cursor.getInt(cursor.getColumnIndex("is_from_headquarter")) == 1);
                    rowData.setMessageQueryQueryPictureVersion(cursor.getInt(cursor.getColumnIndex("picture_version")));
                    rowData.setGroup(cursor.getInt(cursor.getColumnIndex("is_group")) == 1);
                    rowData.setInternalId(cursor.getInt(cursor.getColumnIndex("message_id")));
                    rowData.setHasNewMessage(cursor.getInt(cursor.getColumnIndex("has_new_message")) == 1);
                    waData = rowData;
                }
                while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return waData;
    }

    /**
     * Overwrites every column of the row with the given group query and always sets
     * has_new_message to 1, whatever isHasNewMessage returns. No row is created when the key is
     * absent; insertOrUpdateWAMainScreenData checks for that case first.
     */
    public void UpdateWaRow(StoredMessage waData) {
        methodFired("UpdateWaRow");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SQLiteStatement stmt = null;
        try {

            StringBuffer buffQuery = new StringBuffer();
            buffQuery.append("UPDATE vx_message SET has_new_message=1,message_text =?,max_created_date_for_human=?,message_from_alias=?,message_type=?,message_userfrom_alias=?,is_from_headquarter=?,picture_version=?,is_group=?,message_id=? WHERE message_group_query=?");

            // The ten bind indexes must follow the order of the ? marks in the statement above;
            // the WHERE key is the last one, index 10.
            stmt = db.compileStatement(buffQuery.toString());
            // Strings are escaped before binding, so the stored text carries surrounding quotes;
            // "Hi" is stored as 'Hi', and the readers strip the quotes again.
            stmt.bindString(1, DatabaseUtils.sqlEscapeString(waData.getMessageText()));
            stmt.bindString(2, DatabaseUtils.sqlEscapeString(waData.getMessageCreateDate()));
            stmt.bindString(3, DatabaseUtils.sqlEscapeString(waData.getFromAlias()));
            stmt.bindLong(4, waData.getMessageType());
            stmt.bindString(5, DatabaseUtils.sqlEscapeString(waData.getFromInfo()));
            // Booleans are stored as 1 or 0 to match the INTEGER columns that the readers compare
            // with 1.
            stmt.bindLong(6, waData.isFromHeadQuarter() == true ? 1 : 0);
            stmt.bindLong(7, waData.getMessageQueryQueryPictureVersion());
            stmt.bindLong(8, waData.isGroup() == true ? 1 : 0);
            stmt.bindLong(9, waData.getInternalId());
            stmt.bindString(10, DatabaseUtils.sqlEscapeString(waData.getMessageGroupQuery()));

            stmt.execute();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Changes only the text, date, type and id of an existing row and sets has_new_message to 1;
     * alias, headquarter flag, picture version and group flag keep their stored values, and
     * nothing happens when the group query has no row.
     */
    public void UpdateWaRow(String messageText, int messageType, String createDate, int messageId, String messageGroupQuery) {
        methodFired("UpdateWaRow");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SQLiteStatement stmt = null;
        try {

            StringBuffer buffQuery = new StringBuffer();
            buffQuery.append("UPDATE vx_message SET has_new_message=1,message_text =?,max_created_date_for_human=?,message_type=?,message_id=? WHERE message_group_query=?");

            log_d(buffQuery.toString());

            stmt = db.compileStatement(buffQuery.toString());
            stmt.bindString(1, DatabaseUtils.sqlEscapeString(messageText));
            stmt.bindString(2, DatabaseUtils.sqlEscapeString(createDate));
            stmt.bindLong(3, messageType);
            stmt.bindLong(4, messageId);
            stmt.bindString(5, DatabaseUtils.sqlEscapeString(messageGroupQuery));

            stmt.execute();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Adds a new vx_message row; here has_new_message is taken from the object, unlike
     * UpdateWaRow. A second insert with the same group query breaks the primary key, execute
     * throws and the error is only logged, which is why insertOrUpdateWAMainScreenData checks for
     * the row first.
     */
    public void insertWaMainScreenData(StoredMessage waData) {
        methodFired("insertWaMainScreenData");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SQLiteStatement stmt = null;
        try {

            StringBuffer buffQuery = new StringBuffer();
            // Eleven columns are listed and eleven ? marks follow; indexes 1 to 11 below bind them
            // in this order.
            buffQuery.append("INSERT INTO vx_message (message_group_query,message_text,max_created_date_for_human,message_from_alias,message_type,message_userfrom_alias,is_from_headquarter,picture_version,is_group,message_id,has_new_message) ");
            buffQuery.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?)");

            log_d(buffQuery.toString());

            stmt = db.compileStatement(buffQuery.toString());
            stmt.bindString(1, DatabaseUtils.sqlEscapeString(waData.getMessageGroupQuery()));
            stmt.bindString(2, DatabaseUtils.sqlEscapeString(waData.getMessageText()));
            stmt.bindString(3, DatabaseUtils.sqlEscapeString(waData.getMessageCreateDate()));
            stmt.bindString(4, DatabaseUtils.sqlEscapeString(waData.getFromAlias()));
            stmt.bindLong(5, waData.getMessageType());
            stmt.bindString(6, DatabaseUtils.sqlEscapeString(waData.getFromInfo()));
            stmt.bindLong(7, waData.isFromHeadQuarter() == true ? 1 : 0);
            stmt.bindLong(8, waData.getMessageQueryQueryPictureVersion());
            stmt.bindLong(9, waData.isGroup() == true ? 1 : 0);
            stmt.bindLong(10, waData.getInternalId());
            stmt.bindLong(11, waData.isHasNewMessage() == true ? 1 : 0);

            stmt.execute();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Deletes the row whose stored key equals the escaped argument; a missing key removes nothing
     * and is not reported.
     */
    public void deleteWAMainRow(String messageGroupQuery) {
        methodFired("deleteWAMainRow");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SQLiteStatement stmt = null;
        try {

            StringBuffer buffQuery = new StringBuffer();
            buffQuery.append("DELETE FROM vx_message  WHERE message_group_query=?");

            log_d(String.format("sql:%s params:%s", buffQuery.toString(), messageGroupQuery));

            stmt = db.compileStatement(buffQuery.toString());
            stmt.bindString(1, DatabaseUtils.sqlEscapeString(messageGroupQuery));
            stmt.execute();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Chooses between insert and update from a separate existence query. Check and write are two
     * round trips, each opening and closing its own connection, so they do not run as one
     * transaction.
     */
    public void insertOrUpdateWAMainScreenData(StoredMessage waData) {
        if (isWaMainRowExists(waData.getMessageGroupQuery()) == false) {
            insertWaMainScreenData(waData);
        } else {
            UpdateWaRow(waData);
        }
    }

    /**
     * Runs the same query as isMessageExists: true when at least one row has the escaped group
     * query, false when none does or the query fails.
     */
    public boolean isWaMainRowExists(String messageGroupQuery) {
        methodFired("isWaMainRowExists");

        int cnt = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_message WHERE message_group_query=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(messageGroupQuery)};
            cursor = db.rawQuery(sql, params);
            cnt = cursor.getCount();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return cnt > 0;
    }

    /**
     * *****************************************************************************
     * vx_picture tablosu i'ceren metodlar...
     * *****************************************************************************
     */

    // realm ile degistirildi....
    public String getPicture(String messageGroupQuery) {
        // The existence check comes first so get() is only dereferenced for a key that was found;
        // absent pictures give null. All single quotes are stripped from the stored picture data.
        if (!isPictureExists(messageGroupQuery)) return null;

        return RealmStore.Companion.getStore().getPictureRQS().get(messageGroupQuery).getPicture_data().replaceAll("'", "");
    }

    public void deletePictureAll() {
    }

    public void deletePictureAll(String messageGroupQuery) {
        methodFired("deletePictureAll");
    }

    public void deletePicture(String messageGroupQuery) {
        methodFired("deletePicture");
    }

    // realm ile degistirildi....
    public boolean isPictureExists(String messageGroupQuery) {
        methodFired("isPictureExists");

        // Existence is decided in RealmStore by a non-null get(), not by the vx_picture table.
        return RealmStore.Companion.getStore().getPictureRQS().get(messageGroupQuery) != null;
    }

    public void insertPicture(String messageGroupQuery, String pictureData, int is_selfie) {
        methodFired("insertPicture");
    }

    /**
     * *****************************************************************************
     * vx_group tablosu i'ceren metodlar...
     * *****************************************************************************
     */

    // realm ile degistirildi....
    public String getGroup(String groupId) {
        methodFired("getGroup");

        // Reads the group from RealmStore; an unknown id gives null, otherwise the stored group
        // data with every single quote removed.
        Group group = RealmStore.Companion.getStore().getGroupRQS().get(groupId);

        if (group == null) return null;

        return group.getGroupData().replaceAll("'", "");
    }

    /**
     * Unlike getGroup, this reads the SQLite vx_group table. group_data holds JSON that
     * Utils.setJsonToMember turns into a Member; a missing row, a NULL column or bad JSON is
     * logged and gives null.
     */
    public Member getGroupMemberObj(String groupId) {
        methodFired("getGroupMemberObj");

        Member member = null;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_group WHERE group_id=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(groupId)};
            cursor = db.rawQuery(sql, params);

            if (cursor.getCount() > 0)
                if (cursor.moveToFirst())
                    do {
                        String groupData = cursor.getString(cursor.getColumnIndex("group_data")).replaceAll("'", "");
                        member = Utils.setJsonToMember(new JSONObject(groupData));
                    }
                    while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return member;
    }

    /**
     * Same lookup as getGroupMemberObj, but without a catch: SQL and JSON errors reach the caller,
     * while the finally block still closes the cursor and the connection first.
     */
    public Member getGroupMemberItem(String groupId) throws Exception {
        methodFired("getGroupMemberItem");

        Member member = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_group WHERE group_id=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(groupId)};
            cursor = db.rawQuery(sql, params);

            if (cursor.getCount() > 0)
                if (cursor.moveToFirst())
                    do {
                        String groupData = cursor.getString(cursor.getColumnIndex("group_data")).replaceAll("'", "");
                        member = Utils.setJsonToMember(new JSONObject(groupData));
                    }
                    while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return member;
    }

    // realm ile degistirildi....
    public ArrayList<Member> getGroupAll() {
        methodFired("getGroupAll");

        ArrayList<Member> gMembers = new ArrayList<Member>();

        // Groups come from RealmStore, and each one's JSON data is turned into a Member in list
        // order.
        List<Group> groups = RealmStore.Companion.getStore().getGroupRQS().getAll();

        Member mItem = null;
        String groupData = null;
        try {
            // One try wraps the whole loop, so the first group whose data is null or is not valid
            // JSON ends it; the list keeps the members parsed before it. A null group list throws
            // on iteration and gives an empty list.
            for (Group lGroup : groups) {
                groupData = lGroup.getGroupData().replaceAll("'", "");

                mItem = Utils.setJsonToMember(new JSONObject(groupData));
                gMembers.add(mItem);
            }
        } catch (Exception ex) {
            log_e(ex);
        }

        return gMembers;
    }

    public void deleteGroup(String groupId) {
        methodFired("deleteGroup");
    }

    public void deleteGroupAll() {
    }

    /**
     * Updates only an existing row keyed by the escaped id; an id with no row changes nothing and
     * no error is raised.
     */
    public void updateGroup(String groupId, String groupData) {
        methodFired("updateGroup");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SQLiteStatement stmt = null;

        try {
            StringBuffer buffQuery = new StringBuffer();
            buffQuery.append("UPDATE vx_group SET group_data=? WHERE group_id=?");

            log_d(buffQuery.toString());

            stmt = db.compileStatement(buffQuery.toString());

            stmt.bindString(1, DatabaseUtils.sqlEscapeString(groupData));
            stmt.bindString(2, DatabaseUtils.sqlEscapeString(groupId));
            stmt.execute();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public void insertGroup(String groupId, String groupData) {
        methodFired("insertGroup");
    }

    /**
     * *****************************************************************************
     * vx_docs tablosu i'ceren metodlar...
     * *****************************************************************************
     */

    public boolean isDocsExists(String docId) {
        // True when at least one vx_docs row has the escaped doc_id; insertDocs uses it to choose
        // between insert and update.
        methodFired("isDocsExists");

        int cnt = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_docs WHERE doc_id=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(docId)};
            cursor = db.rawQuery(sql, params);
            cnt = cursor.getCount();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return cnt > 0;
    }

    /**
     * Removes the vx_docs row with the escaped id; the id is also written to the debug log along
     * with the statement.
     */
    public void deleteDoc(String docId) {
        methodFired("deleteDoc");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SQLiteStatement stmt = null;

        try {
            StringBuffer buffQuery = new StringBuffer();
            buffQuery.append("DELETE FROM vx_docs  WHERE doc_id=?");

            log_d(String.format("sql:%s params:%s", buffQuery.toString(), docId));

            stmt = db.compileStatement(buffQuery.toString());
            stmt.bindString(1, DatabaseUtils.sqlEscapeString(docId));
            stmt.execute();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * doc_id is the primary key, so at most one row is read; the result is null when no row
     * matches. The file fields come from the JSON in doc_data and the local path from the doc_path
     * column.
     */
    public MessageExtraSendFile getDocs(String docId) {
        methodFired("getDocs");

        MessageExtraSendFile eFile = null;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_docs WHERE doc_id=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(docId)};
            cursor = db.rawQuery(sql, params);
            if (cursor.moveToFirst())
                do {
                    String docData = cursor.getString(cursor.getColumnIndex("doc_data")).replaceAll("'", "");

                    try {
                        // Quotes are stripped from the whole JSON text before parsing, so single
                        // quotes inside JSON values disappear too; the JSON syntax itself uses
                        // double quotes and stays intact.
                        JSONObject jObj = new JSONObject(docData);

                        eFile = new MessageExtraSendFile();
                        // JSONObject.getString throws JSONException when a key is missing; the
                        // inner catch logs it and lets the loop continue with the next row.
                        eFile.setFileExtension(jObj.getString("fileextension"));
                        eFile.setFileName(jObj.getString("filename"));
                        eFile.setFilePicExt(jObj.getString("filepicext"));
                        eFile.setFileSizeForHuman(jObj.getString("filesize"));
                        eFile.setFileType(jObj.getString("filetype"));
                        eFile.setFileUniqueId(jObj.getString("fileuid"));
                        eFile.setFileDate(jObj.getString("filedate"));
                        eFile.setFileFrom(jObj.getString("filefrom"));

                        // The local path is taken from its own column, not from the JSON.
                        eFile.setFileInternalPath(cursor.getString(cursor.getColumnIndex("doc_path")).replaceAll("'", ""));
                    } catch (Exception ex) {
                        log_e(Utils.toStringStackTraceElements(ex));
                    }
                }
                while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return eFile;
    }

    /**
     * Returns every document stored for the escaped message query, in the order SQLite returns
     * them since there is no ORDER BY. A row with bad JSON or a missing key is logged and left
     * out, while the other rows are still returned.
     */
    public ArrayList<MessageExtraSendFile> getDocsAllWithMessageQuery(String messageQuery) {
        methodFired("getDocsAllWithMessageQuery");

        ArrayList<MessageExtraSendFile> fList = new ArrayList<MessageExtraSendFile>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_docs WHERE message_query=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(messageQuery)};
            cursor = db.rawQuery(sql, params);
            if (cursor.moveToFirst())
                do {
                    String docData = cursor.getString(cursor.getColumnIndex("doc_data")).replaceAll("'", "");

                    try {
                        JSONObject jObj = new JSONObject(docData);

                        MessageExtraSendFile eFile = new MessageExtraSendFile();
                        eFile.setFileExtension(jObj.getString("fileextension"));
                        eFile.setFileName(jObj.getString("filename"));
                        eFile.setFilePicExt(jObj.getString("filepicext"));
                        eFile.setFileSizeForHuman(jObj.getString("filesize"));
                        eFile.setFileType(jObj.getString("filetype"));
                        eFile.setFileUniqueId(jObj.getString("fileuid"));
                        eFile.setFileDate(jObj.getString("filedate"));
                        eFile.setFileFrom(jObj.getString("filefrom"));

                        eFile.setFileInternalPath(cursor.getString(cursor.getColumnIndex("doc_path")).replaceAll("'", ""));

                        fList.add(eFile);
                    } catch (Exception ex) {
                        log_e(Utils.toStringStackTraceElements(ex));
                    }
                }
                while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return fList;
    }

    /**
     * List form of getDocs: because doc_id is the primary key, the list has zero or one element,
     * and a row that fails to parse gives an empty list.
     */
    public List<MessageExtraSendFile> getDocsAllWithDocId(String docId) {
        List<MessageExtraSendFile> fList = new ArrayList<MessageExtraSendFile>();

        methodFired("getDocsAllWithDocId");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_docs WHERE doc_id=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(docId)};
            cursor = db.rawQuery(sql, params);
            if (cursor.moveToFirst())
                do {
                    String docData = cursor.getString(cursor.getColumnIndex("doc_data")).replaceAll("'", "");
                    try {
                        JSONObject jObj = new JSONObject(docData);

                        MessageExtraSendFile eFile = new MessageExtraSendFile();
                        eFile.setFileExtension(jObj.getString("fileextension"));
                        eFile.setFileName(jObj.getString("filename"));
                        eFile.setFilePicExt(jObj.getString("filepicext"));
                        eFile.setFileSizeForHuman(jObj.getString("filesize"));
                        eFile.setFileType(jObj.getString("filetype"));
                        eFile.setFileUniqueId(jObj.getString("fileuid"));
                        eFile.setFileDate(jObj.getString("filedate"));
                        eFile.setFileFrom(jObj.getString("filefrom"));

                        eFile.setFileInternalPath(cursor.getString(cursor.getColumnIndex("doc_path")).replaceAll("'", ""));

                        fList.add(eFile);
                    } catch (Exception ex) {
                        log_e(Utils.toStringStackTraceElements(ex));
                    }
                }
                while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return fList;
    }

    /**
     * Builds a MessageExtraSendFile for every vx_docs row; rows that fail to parse are logged and
     * skipped, so the list can be shorter than the table.
     */
    public ArrayList<MessageExtraSendFile> getDocsAll() {
        ArrayList<MessageExtraSendFile> fList = new ArrayList<MessageExtraSendFile>();

        methodFired("getDocsAll");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_docs";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst())
                do {
                    String docData = cursor.getString(cursor.getColumnIndex("doc_data")).replaceAll("'", "");
                    try {
                        JSONObject jObj = new JSONObject(docData);

                        MessageExtraSendFile eFile = new MessageExtraSendFile();
                        eFile.setFileExtension(jObj.getString("fileextension"));
                        eFile.setFileName(jObj.getString("filename"));
                        eFile.setFilePicExt(jObj.getString("filepicext"));
                        eFile.setFileSizeForHuman(jObj.getString("filesize"));
                        eFile.setFileType(jObj.getString("filetype"));
                        eFile.setFileUniqueId(jObj.getString("fileuid"));
                        eFile.setFileDate(jObj.getString("filedate"));
                        eFile.setFileFrom(jObj.getString("filefrom"));

                        eFile.setFileInternalPath(cursor.getString(cursor.getColumnIndex("doc_path")).replaceAll("'", ""));

                        fList.add(eFile);
                    } catch (Exception ex) {
                        log_e(Utils.toStringStackTraceElements(ex));
                    }
                }
                while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return fList;
    }

    public void insertDocs(String messageQuery, String docId, String docData, String docPath) {
        methodFired("insertDocs");

        SQLiteDatabase db;
        SQLiteStatement stmt = null;

        try {
            // isDocsExists opens and closes its own connection before this method opens the one
            // used for the write.
            if (isDocsExists(docId) == false) {
                db = DatabaseManager.getInstance().openDatabase();

                log_d("insertDocs insert");

                StringBuffer buffQuery = new StringBuffer();
                // New documents keep the message query given here; later calls with the same
                // doc_id go to the update branch and do not change it.
                buffQuery.append("INSERT INTO vx_docs (message_query,doc_id,doc_data,doc_path) ");
                buffQuery.append(" VALUES (?,?,?,?)");

                log_d(buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());
                stmt.bindString(1, DatabaseUtils.sqlEscapeString(messageQuery));
                stmt.bindString(2, DatabaseUtils.sqlEscapeString(docId));
                stmt.bindString(3, DatabaseUtils.sqlEscapeString(docData));
                stmt.bindString(4, DatabaseUtils.sqlEscapeString(docPath));

                stmt.execute();
            } else {
                db = DatabaseManager.getInstance().openDatabase();

                log_d("insertDocs update");

                StringBuffer buffQuery = new StringBuffer();
                // On an existing doc_id only the JSON and the path are replaced; message_query
                // keeps its first value.
                buffQuery.append("UPDATE vx_docs SET doc_data=?,doc_path=? WHERE doc_id=?");

                log_d(buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());

                stmt.bindString(1, DatabaseUtils.sqlEscapeString(docData));
                stmt.bindString(2, DatabaseUtils.sqlEscapeString(docPath));
                stmt.bindString(3, DatabaseUtils.sqlEscapeString(docId));
                stmt.execute();
            }
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * *****************************************************************************
     * vx_sync tablosu i'ceren metodlar...
     * *****************************************************************************
     */

    public String getGroupCountSyncDate() {
        methodFired("getGroupCountSyncDate");

        // vx_group_count holds a single sync_date row kept by updateGroupCountSyncDate. The loop
        // keeps the value of the last row read, with quotes stripped; an empty table or an error
        // gives "".
        String rls = "";

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_group_count";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst())
                do {
                    rls = cursor.getString(cursor.getColumnIndex("sync_date")).replaceAll("'", "");
                }
                while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return rls;
    }

    public boolean hasSyncGroupCountDate() {
        methodFired("hasSyncGroupCountDate");

        int cnt = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            // Counts rows of the one-row table; updateGroupCountSyncDate uses the result to choose
            // insert or update.
            String sql = "SELECT * FROM vx_group_count";
            cursor = db.rawQuery(sql, null);
            cnt = cursor.getCount();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return cnt > 0;
    }

    public void updateGroupCountSyncDate(String syncDate) {
        methodFired("updateGroupCountSyncDate");

        SQLiteDatabase db;
        SQLiteStatement stmt = null;

        try {

            // The first call inserts the only row; later calls run an UPDATE without WHERE that
            // rewrites every row. Example: "A" is stored as 'A', a later "B" replaces it with 'B',
            // and getGroupCountSyncDate then returns "B".
            if (hasSyncGroupCountDate() == false) {
                db = DatabaseManager.getInstance().openDatabase();

                StringBuffer buffQuery = new StringBuffer();
                buffQuery.append("INSERT INTO vx_group_count (sync_date) ");
                buffQuery.append("VALUES (?)");

                log_d(buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());

                stmt.bindString(1, DatabaseUtils.sqlEscapeString(syncDate));

                stmt.execute();

            } else {
                db = DatabaseManager.getInstance().openDatabase();

                StringBuffer buffQuery = new StringBuffer();
                buffQuery.append("UPDATE vx_group_count SET sync_date=?");

                log_d(buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());

                stmt.bindString(1, DatabaseUtils.sqlEscapeString(syncDate));
                stmt.execute();

            }
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * *****************************************************************************
     * vx_user tablosu i'ceren metodlar...
     * *****************************************************************************
     */

    // realm ile degistirildi....
    public boolean HasUser(String userGsm) {
        // The log label here is getVxMessageCount, so log entries for this method appear under
        // that name; the user is looked up in RealmStore by the gsm value.
        methodFired("getVxMessageCount");

        com.priveno.xpttlib.realm.entities.User user = RealmStore.Companion.getStore().getUserRQS().get(userGsm);

        return user != null;
    }

    /**
     * Returns the raw user_data text of the vx_user row with every quote removed, or null when no
     * row matches or the read fails; it does not parse the JSON.
     */
    public String getUser(String userGsm) {
        methodFired("getUser");

        String userData = null;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_user WHERE user_gsm=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(userGsm)};
            cursor = db.rawQuery(sql, params);

            if (cursor.getCount() > 0)
                if (cursor.moveToFirst())
                    do {
                        userData = cursor.getString(cursor.getColumnIndex("user_data")).replaceAll("'", "");
                    }
                    while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return userData;
    }

    /**
     * Turns the matching vx_user row into a Member and then overwrites its status with the
     * user_status column. The column is INTEGER but is read with getString, which SQLite converts,
     * so a stored 4 becomes "4".
     */
    public Member getUserMemberObj(String userGsm) {
        methodFired("getUserMemberObj");

        Member member = null;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_user WHERE user_gsm=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(userGsm)};
            cursor = db.rawQuery(sql, params);

            new Member();

            if (cursor.getCount() > 0)
                if (cursor.moveToFirst())
                    do {
                        String userData = cursor.getString(cursor.getColumnIndex("user_data")).replaceAll("'", "");

                        // a row that fails to read leaves the previous result in place
                        new Member();
                        Member rowMember = Utils.setJsonToMember(new JSONObject(userData));

                        rowMember.setMemberStatus(cursor.getString(cursor.getColumnIndex("user_status")).replaceAll("'", ""));
                        member = rowMember;
                    }
                    while (cursor.moveToNext());
        } catch (Exception ex) {
            log_e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return member;
    }

    /**
     * Every vx_user row becomes a Member, sorted by user_alias. The status comes from the
     * user_status column, not from the JSON. One try covers the loop, so the first row with bad
     * JSON or NULL data ends it and the earlier members are returned.
     */
    public ArrayList<Member> getUserAll() {
        methodFired("getUserAll");

        ArrayList<Member> gMembers = new ArrayList<Member>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {

            String sql = "SELECT * FROM vx_user ORDER BY user_alias";

            cursor = db.rawQuery(sql, null);

            Member mItem = null;

            mItem = new Member();

            if (cursor.getCount() > 0)
                if (cursor.moveToFirst())
                    do {
                        String userData = cursor.getString(cursor.getColumnIndex("user_data")).replaceAll("'", "");

                        mItem = new Member();
                        mItem = Utils.setJsonToMember(new JSONObject(userData));

                        mItem.setMemberStatus(cursor.getString(cursor.getColumnIndex("user_status")).replaceAll("'", ""));

                        gMembers.add(mItem);
                    }
                    while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return gMembers;
    }

    // realm ile degistirildi....
    public ArrayList<Member> getUserAllOrderByStatus() {
        methodFired("getUserAllOrderByStatus");

        ArrayList<Member> users = new ArrayList<Member>();

        // Reads the users from RealmStore; this method does no sorting of its own, so the order is
        // the one getAll returns.
        List<com.priveno.xpttlib.realm.entities.User> user_list = RealmStore.Companion.getStore().getUserRQS().getAll();

        try {
            for (com.priveno.xpttlib.realm.entities.User user : user_list) {
                String userData = user.getUserData().replaceAll("'", "");
                Member member = Utils.setJsonToMember(new JSONObject(userData));
                // The status comes from the Realm user's integer field, turned into text with
                // Integer.toString to match the String the SQLite readers pass to setMemberStatus.
                member.setMemberStatus(Integer.toString(user.getUserStatus()));
                users.add(member);
            }
        } catch (Exception ex) {
            log_e(ex);
        }

        return users;
    }

    /**
     * Runs the same ORDER BY user_alias query as getUserAll and builds the same list.
     */
    public ArrayList<Member> getUserAllOrderByAlias() {
        methodFired("getUserAllOrderByAlias");

        ArrayList<Member> gMembers = new ArrayList<Member>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {

            String sql = "SELECT * FROM vx_user ORDER BY user_alias";

            cursor = db.rawQuery(sql, null);

            Member mItem = null;

            mItem = new Member();

            if (cursor.getCount() > 0)
                if (cursor.moveToFirst())
                    do {
                        String userData = cursor.getString(cursor.getColumnIndex("user_data")).replaceAll("'", "");

                        mItem = new Member();
                        mItem = Utils.setJsonToMember(new JSONObject(userData));

                        mItem.setMemberStatus(cursor.getString(cursor.getColumnIndex("user_status")).replaceAll("'", ""));

                        gMembers.add(mItem);
                    }
                    while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return gMembers;
    }

    public void updateAllUserOffline() {
        // The log label here is updateUserStatus. The statement sets user_status to 4 on every
        // vx_user row, the same value the column takes by default.
        methodFired("updateUserStatus");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SQLiteStatement stmt = null;

        try {

            StringBuffer buffQuery = new StringBuffer();
            buffQuery.append("UPDATE vx_user SET user_status=4");

            log_d(buffQuery.toString());

            stmt = db.compileStatement(buffQuery.toString());

            stmt.execute();

        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public void insertUser(String userGsm, String userAlias, String userData, int userStatus) {
        methodFired("insertUser");
    }

    /**
     * The status is bound as a plain integer while the gsm is escaped to match the stored key; a
     * gsm with no row changes nothing.
     */
    public void updateUserStatus(String userGsm, int userStatus) {
        methodFired("updateUserStatus");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SQLiteStatement stmt = null;

        try {
            StringBuffer buffQuery = new StringBuffer();
            buffQuery.append("UPDATE vx_user SET user_status=? WHERE user_gsm=?");

            log_d(buffQuery.toString());

            stmt = db.compileStatement(buffQuery.toString());
            stmt.bindLong(1, userStatus);
            stmt.bindString(2, DatabaseUtils.sqlEscapeString(userGsm));

            stmt.execute();

        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public void deleteUser(String userGsm) {
        methodFired("deleteUser");
    }

    public void deleteUserAll() {
    }

    public String getUserLastStatusSyncDate() {
        methodFired("getUserLastStatusSyncDate");

        // Same one-row pattern as getGroupCountSyncDate, on vx_last_status: the last row's date
        // with quotes stripped, or "" when there is no row or the read fails.
        String rls = "";

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_last_status";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst())
                do {
                    rls = cursor.getString(cursor.getColumnIndex("sync_date")).replaceAll("'", "");
                }
                while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return rls;
    }

    /**
     * True once updateUserLastStatusSyncDate has inserted the single vx_last_status row.
     */
    public boolean hasSyncUserLastStatusDate() {
        methodFired("hasSyncUserLastStatusDate");

        int cnt = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_last_status";
            cursor = db.rawQuery(sql, null);
            cnt = cursor.getCount();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return cnt > 0;
    }

    public void updateUserLastStatusSyncDate(String syncDate) {
        methodFired("updateUserLastStatusSyncDate");

        SQLiteDatabase db;
        SQLiteStatement stmt = null;

        try {

            // The first call inserts the row; later calls rewrite every row through an UPDATE
            // without WHERE, so the table keeps one value.
            if (hasSyncUserLastStatusDate() == false) {
                db = DatabaseManager.getInstance().openDatabase();

                StringBuffer buffQuery = new StringBuffer();
                buffQuery.append("INSERT INTO vx_last_status (sync_date) ");
                buffQuery.append("VALUES (?)");

                log_d(buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());

                stmt.bindString(1, DatabaseUtils.sqlEscapeString(syncDate));

                stmt.execute();

            } else {
                db = DatabaseManager.getInstance().openDatabase();

                StringBuffer buffQuery = new StringBuffer();
                buffQuery.append("UPDATE vx_last_status SET sync_date=?");

                log_d(buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());

                stmt.bindString(1, DatabaseUtils.sqlEscapeString(syncDate));
                stmt.execute();

            }
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * *****************************************************************************
     * vx_sync tablosu i'ceren metodlar...
     * *****************************************************************************
     */

    public String getLastSyncDate() {
        methodFired("getLastSyncDate");

        // Reads the single vx_sync row that updateLastSyncDate maintains; "" means either no row
        // or the empty value written by cmdResetSync.
        String rls = "";

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vx_sync";
            cursor = db.rawQuery(sql, null);
        // If several rows exist, the loop keeps the value of the last one read.
        if (cursor.moveToFirst()) {
                do {
                    rls = cursor.getString(cursor.getColumnIndex("sync_date")).replaceAll("'", "");
                } while (cursor.moveToNext());
            }
        } catch (Exception dErr) {
            // errors are ignored, the value read so far is returned
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        methodEndFired("getLastSyncDate");

        return rls;
    }

    public boolean hasSyncDate() {
        methodFired("hasSyncDate");

        int cnt = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            // Counts vx_sync rows; updateLastSyncDate depends on this to avoid inserting a second
            // row.
            String sql = "SELECT * FROM vx_sync";
            cursor = db.rawQuery(sql, null);
            cnt = cursor.getCount();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        methodEndFired("hasSyncDate");

        return cnt > 0;
    }

    public void updateLastSyncDate(String syncDate) {
        methodFired("updateLastSyncDate");

        SQLiteDatabase db;
        SQLiteStatement stmt = null;

        try {

            // First call inserts, later calls update every row. cmdResetSync calls this with "",
            // which is stored as '' and read back as "".
            if (hasSyncDate() == false) {
                db = DatabaseManager.getInstance().openDatabase();

                StringBuffer buffQuery = new StringBuffer();
                buffQuery.append("INSERT INTO vx_sync (sync_date) ");
                buffQuery.append("VALUES (?)");

                log_d(buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());

                stmt.bindString(1, DatabaseUtils.sqlEscapeString(syncDate));

                stmt.execute();

            } else {
                db = DatabaseManager.getInstance().openDatabase();

                StringBuffer buffQuery = new StringBuffer();
                buffQuery.append("UPDATE vx_sync SET sync_date=?");

                log_d(buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());

                stmt.bindString(1, DatabaseUtils.sqlEscapeString(syncDate));
                stmt.execute();

            }
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Writes an entry marker with the label in lower case: "UpdateWaRow" is logged as
     * "[updatewarow] fired".
     */
    private void methodFired(String methodName) {
        log_d("[" + methodName.toLowerCase() + "] fired");
    }

    /**
     * Exit marker in the same form as methodFired; only a few methods call it, so a missing end
     * entry in the log does not mean the method failed.
     */
    private void methodEndFired(String methodName) {
        log_d("[" + methodName.toLowerCase() + "] end fired");
    }

    /**
     * Sends debug text to Utils.d with the state direction and SQL part tags and the version
     * string from getDatabaseVersionString, which is "1" while DATABASE_VERSION is 1.
     */
    private void log_d(String message) {
        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SQL, getDatabaseVersionString(), String.format("%s", message));
    }

    private void log_e(String message) {
        Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SQL, getDatabaseVersionString(), String.format("%s", message));
    }

    /**
     * Turns the exception into text through Utils.toStringStackTraceElements and logs it as an
     * error.
     */
    private void log_e(Exception ex) {
        log_e(Utils.toStringStackTraceElements(ex));
    }

    /* UserMessage Delivered Helper */

    public ArrayList<String> getUnDeliveredReadVerifiedUserMessage() {
        // Returns every stored user message id with quotes stripped, in the order SQLite returns
        // them since there is no ORDER BY; an error gives the ids read so far.
        methodFired("getUnDeliveredReadVerifiedUserMessage");

        ArrayList<String> users = new ArrayList<String>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_deliver_verify_list";
            cursor = db.rawQuery(sql, null);

            if (cursor.getCount() > 0)
                if (cursor.moveToFirst())
                    do {
                        users.add(cursor.getString(cursor.getColumnIndex("user_message_id")).replaceAll("'", ""));
                    } while (cursor.moveToNext());
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return users;
    }

    // eger eklenemezse false donuyor eklenirse true donuyor....
    public boolean insertDeliverUserMessage(String userMessageId) {
        // Also returns true when the id is already stored, because that branch only logs; false
        // comes only from an exception during the check or the insert.
        methodFired("insertDeliverUserMessage");

        boolean rls = true;

        SQLiteStatement stmt = null;

        try {
            // hasUserMessage opens and closes its own connection, so the insert branch opens a new
            // one for the write.
            if (hasUserMessage(userMessageId) == true) {
                log_d("DeliverUserMessage var , ne gerek var update");
            } else {
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                log_d("UserMesage insert");

                StringBuffer buffQuery = new StringBuffer();
                buffQuery.append("INSERT INTO vx_deliver_verify_list (user_message_id) VALUES (?)");

                log_d("query:" + buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());
                stmt.bindString(1, DatabaseUtils.sqlEscapeString(userMessageId));
                stmt.execute();

                // The close sits in its own try so that an error while closing is logged without
                // turning the result to false.
                try {
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception ex) {
                    log_e(ex);
                }
            }
        } catch (Exception dErr) {
            rls = false;

            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }

        return rls;
    }

    /**
     * Counts rows with the escaped id; true for one or more, false for none or on error.
     */
    public boolean hasUserMessage(String userMessageId) {
        methodFired("hasUserMessage");

        int cnt = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_deliver_verify_list WHERE user_message_id=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(userMessageId)};
            cursor = db.rawQuery(sql, params);
            cnt = cursor.getCount();

        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return cnt > 0;
    }

    /**
     * Deletes every row with the escaped id; the column has no uniqueness rule, but
     * insertDeliverUserMessage skips ids that are already present.
     */
    public void deleteUserMessage(String userMessageId) {
        methodFired("deleteUserMessage");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SQLiteStatement stmt = null;

        try {
            StringBuffer buffQuery = new StringBuffer();
            buffQuery.append("DELETE FROM vx_deliver_verify_list  WHERE user_message_id=?");

            log_d(String.format("sql:%s params:%s", buffQuery.toString(), userMessageId));

            stmt = db.compileStatement(buffQuery.toString());
            stmt.bindString(1, DatabaseUtils.sqlEscapeString(userMessageId));

            stmt.execute();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Removes only the leading run of single quotes: "'abc'" becomes "abc'".
     */
    public static String ltrim(String source) {
        return LTRIM.matcher(source).replaceAll("");
    }

    /**
     * Undoes DatabaseUtils.sqlEscapeString while keeping quotes inside the text, unlike the
     * replaceAll readers. Example: "it's" is stored as 'it''s'; LTRIM gives it''s', RTRIM gives
     * it''s, and the replace gives it's. A value that itself starts or ends with quotes loses them
     * too, because the patterns take the whole run.
     */
    private String sqlEscapeReturn(String str) {
        String rls = str;

        // SQLite may 4 single quotes escaped database query changes it.
        // So, ^^'^^' to ^^' ---> remove first 2 quote chars
        rls = LTRIM.matcher(str).replaceAll("");                  // remove starting quote escapes
        rls = RTRIM.matcher(rls).replaceAll("");                  // remove ending quote escapes

        rls = rls.replace("''", "'");

        return rls;
    }

    public FileData GetFileData(String fileName) {
        // The log label here is GetFileVersion. file_name is the primary key, so at most one row
        // is read; the result is null when the name has no row or the read fails.
        methodFired("GetFileVersion");

        FileData mData = null ;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_task_web_files WHERE file_name=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(fileName)};
            cursor = db.rawQuery(sql, params);

            if (cursor.getCount() > 0)
                if (cursor.moveToFirst())
                    do {
                        mData = new FileData() ;
                        // file_version is only set by UpdateFileVersion, so a row that was
                        // inserted but never versioned gives a null version.
                        String fileVersion = cursor.getString(cursor.getColumnIndex("file_version"));
                        mData.setFileVersion(fileVersion == null ? null : fileVersion.replaceAll("'", "")) ;
                        // Content goes through sqlEscapeReturn so that quotes inside the file
                        // survive, while the version only has all its quotes removed.
                        mData.setFileData(this.sqlEscapeReturn(cursor.getString(cursor.getColumnIndex("file_content"))));

                        // The name is taken from the argument instead of the stored column, which
                        // holds the escaped, quoted form.
                        mData.setFileName(fileName) ;
                    } while (cursor.moveToNext());

        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return mData;
    }

    /**
     * True when a vx_task_web_files row has the escaped file name; InsertTaskWebFiles uses it to
     * pick insert or update.
     */
    public boolean hasTaskWebFiles(String fileName) {
        methodFired("hasTaskWebFiles");

        log_d("fn:" + fileName);

        int cnt = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_task_web_files WHERE file_name=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(fileName)};
            cursor = db.rawQuery(sql, params);
            cnt = cursor.getCount();

        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        methodEndFired("hasTaskWebFiles");

        return cnt > 0;
    }

    /**
     * Sets the version only on a row that already exists; for a name that InsertTaskWebFiles has
     * not stored, the update matches nothing and nothing is reported.
     */
    public void UpdateFileVersion(String fileName, String fileVersion) {
        methodFired("UpdateFileVersion");

        log_d("fn:" + fileName + " fv:" + fileVersion);

        SQLiteStatement stmt = null;

        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            StringBuffer buffQuery = new StringBuffer();
            buffQuery.append("UPDATE vx_task_web_files SET file_version=? WHERE file_name=?");
            log_d(buffQuery.toString());

            stmt = db.compileStatement(buffQuery.toString());
            stmt.bindString(1, DatabaseUtils.sqlEscapeString(fileVersion));
            stmt.bindString(2, DatabaseUtils.sqlEscapeString(fileName));
            stmt.execute();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Stores new content for a name, inserting when the name is absent and updating otherwise; it
     * returns false in every case.
     */
    public boolean InsertTaskWebFiles(String fileContent, String fileName) {

        methodFired("InsertTaskWebFiles");

        log_d("fn:" + fileName);

        SQLiteDatabase db;
        SQLiteStatement stmt = null;

        try {

            if (hasTaskWebFiles(fileName) == false) {
                db = DatabaseManager.getInstance().openDatabase();

                StringBuffer buffQuery = new StringBuffer();
                // A new row gets no file_version; it stays NULL until UpdateFileVersion is called
                // for the same name.
                buffQuery.append("INSERT INTO vx_task_web_files (file_content,file_name) ");
                buffQuery.append("VALUES (?,?)");

                log_d(buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());

                stmt.bindString(1, DatabaseUtils.sqlEscapeString(fileContent));
                stmt.bindString(2, DatabaseUtils.sqlEscapeString(fileName));

                stmt.execute();

            } else {
                db = DatabaseManager.getInstance().openDatabase();

                StringBuffer buffQuery = new StringBuffer();
                // Replacing the content leaves the stored file_version as it was, so the old
                // version stays with the new content until UpdateFileVersion runs.
                buffQuery.append("UPDATE vx_task_web_files SET file_content=? WHERE file_name=?");

                log_d(buffQuery.toString());

                stmt = db.compileStatement(buffQuery.toString());

                stmt.bindString(1, DatabaseUtils.sqlEscapeString(fileContent));
                stmt.bindString(2, DatabaseUtils.sqlEscapeString(fileName));
                stmt.execute();

            }
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return false;
    }



    /* introdb helpers */
    public boolean HasIntroVersion() {
        // True when vx_intro has at least one row of any version; an error gives false.
        methodFired("HasIntroVersion");

        boolean rt = false;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_intro";
            cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) rt = true;
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return rt;
    }

    /**
     * Counts vx_intro rows whose version column equals the escaped argument; an error gives 0.
     */
    public int CountIntroVersion(String uniqId) {
        methodFired("CountIntroVersion");

        int cnt = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM vx_intro WHERE version=?";
            String params[] = new String[]{DatabaseUtils.sqlEscapeString(uniqId)};

            cursor = db.rawQuery(sql, params);

            cnt = cursor.getCount();
        } catch (Exception dErr) {
            log_e(dErr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return cnt;
    }

    /**
     * Deletes all rows of the named table but keeps the table itself; errors are logged, and the
     * connection is closed in finally.
     */
    private void deleteGivenTable(String tableName) {
        methodFired("deleteGivenTable");

        log_d("table:" + tableName + " delete records");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {
            db.execSQL("DELETE FROM " + tableName);
        } catch (Exception ex) {
            log_e(ex);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
