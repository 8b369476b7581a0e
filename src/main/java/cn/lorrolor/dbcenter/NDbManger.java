/*
 * Process-wide singleton that lazily opens a SQLite database holding one table of conversation
 * rows keyed by templateid. saveLastMsg writes a full row. upDateLastMsg patches the agent fields
 * and message type of an existing row. The helper exists only once GlobalUtilFactory.appContext is
 * set.
 */
package cn.lorrolor.dbcenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.lorrolor.utils.base.GlobalUtilFactory;

/**
 * 本地数据库: 会话列表 (每个接待组一行, 保存最后一条消息)
 */
public class NDbManger {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final NDbManger instance = new NDbManger();
    private static final String CUST_LIST_TABLE = "nt_cust_list";
    private NDBHelper helper;

    public static NDbManger getInstance() {
        return instance;
    }

    public String getCustListTableName() {
        return CUST_LIST_TABLE;
    }

    /**
     * Synchronized so that concurrent first calls create only one helper. It returns null while
     * appContext is still null, and it retries on the next call.
     */
    public synchronized NDBHelper getNDBHelper() {
        if (helper == null && GlobalUtilFactory.appContext != null) {
            helper = new NDBHelper(GlobalUtilFactory.appContext);
        }
        return helper;
    }

    public static class NDBHelper extends SQLiteOpenHelper {

        NDBHelper(Context context) {
            // Schema version 1. onCreate runs only when the database file is first created, and
            // onUpgrade runs only if this number is raised.
            super(context, "lorrolor_chat.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + CUST_LIST_TABLE + " (templateid TEXT PRIMARY KEY, templatename TEXT,"
                    + " waiterid TEXT, waitername TEXT, msgcontent TEXT, unread TEXT, msgtime TEXT, waitericon TEXT, msgtype INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * A null templateId writes nothing. CONFLICT_REPLACE deletes any existing row with the
         * same templateid and then inserts the new one. Because msgtype is not in these values, a
         * replaced row loses its earlier msgtype.
         */
        public void saveLastMsg(String templateId, String templateName, String waiterId, String waiterName,
                                String msgContent, String unread, String msgTime, String waiterIcon) {
            if (templateId == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("templateid", templateId);
            values.put("templatename", templateName);
            values.put("waiterid", waiterId);
            values.put("waitername", waiterName);
            values.put("msgcontent", msgContent);
            values.put("unread", unread);
            values.put("msgtime", msgTime);
            values.put("waitericon", waiterIcon);
            getWritableDatabase().insertWithOnConflict(CUST_LIST_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        /**
         * Only updates a row that already exists, so a templateId with no saved row changes
         * nothing. The table name comes from the caller, and the unread and waitericon columns are
         * never touched. With keepContent true, only the agent fields and msgtype change, while
         * the stored message text and time stay as they were.
         */
        public void upDateLastMsg(String templateId, String templateName, String table, String waiterId, String waiterName,
                                  String msgContent, String msgTime, int msgType, boolean keepContent) {
            if (templateId == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("templatename", templateName);
            values.put("waiterid", waiterId);
            values.put("waitername", waiterName);
            values.put("msgtype", msgType);
            if (!keepContent) {
                values.put("msgcontent", msgContent);
                values.put("msgtime", msgTime);
            }
            getWritableDatabase().update(table, values, "templateid = ?", new String[]{templateId});
        }
    }
}
