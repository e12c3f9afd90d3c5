/*
 * The message list's offline copy: tbl_message, a table beside tbl_order in BaseDatabaseManager's
 * database (made here, in each user's file, when missing). saveMessages keeps each shown message
 * (one row per UserMessageID, the newest copy wins); queryMessages reads a page of the logged-in
 * user's messages back, unread or read, optionally those whose title or content holds the search
 * key, newest first (messages of the same time in the order they were last saved).
 */
package com.talvevo.baoduo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.database.BaseDatabaseManager;
import com.talvevo.baoduo.entity.MessageEntity;
import com.talvevo.baoduo.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageDao extends BaseDatabaseManager {
    private static MessageDao instance;

    private MessageDao() {
    }

    /** The logged-in user's database, with tbl_message made in it when missing. */
    private SQLiteDatabase database() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_message (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "UserMessageID TEXT UNIQUE, UserID TEXT, MessageTitle TEXT, MessageContent TEXT, MessgeUrl TEXT, "
                + "MessageMoblieUrl TEXT, CreateTime TEXT, IsRead INTEGER)");
        return db;
    }

    public static synchronized MessageDao getInstance() {
        if (instance == null) {
            instance = new MessageDao();
        }
        return instance;
    }

    public synchronized void saveMessages(List<MessageEntity> messages) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (MessageEntity message : messages) {
                ContentValues values = new ContentValues();
                values.put("UserMessageID", message.getUserMessageID());
                values.put("UserID", message.getUserID());
                values.put("MessageTitle", message.getMessageTitle());
                values.put("MessageContent", message.getMessageContent());
                values.put("MessgeUrl", message.getMessgeUrl());
                values.put("MessageMoblieUrl", message.getMessageMoblieUrl());
                values.put("CreateTime", message.getCreateTime());
                values.put("IsRead", message.getIsRead() ? 1 : 0);
                db.insertWithOnConflict("tbl_message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Page pageNumber (from 1) of pageSize messages. */
    public synchronized List<MessageEntity> queryMessages(String searchKey, int status, int pageNumber, int pageSize) {
        String sql = "SELECT * FROM tbl_message WHERE UserID = ? AND IsRead = ?";
        List<String> args = new ArrayList<>();
        args.add(PrefsUtil.getString("userID", ""));
        args.add(status == AppConfig.MESSAGE_READ ? "1" : "0");
        if (searchKey != null && !searchKey.isEmpty()) {
            sql += " AND (MessageTitle LIKE ? OR MessageContent LIKE ?)";
            args.add("%" + searchKey + "%");
            args.add("%" + searchKey + "%");
        }
        sql += " ORDER BY CreateTime DESC, id LIMIT ? OFFSET ?";
        args.add(String.valueOf(pageSize));
        args.add(String.valueOf((pageNumber - 1) * pageSize));
        List<MessageEntity> messages = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                MessageEntity message = new MessageEntity();
                message.setUserMessageID(cursor.getString(cursor.getColumnIndex("UserMessageID")));
                message.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
                message.setMessageTitle(cursor.getString(cursor.getColumnIndex("MessageTitle")));
                message.setMessageContent(cursor.getString(cursor.getColumnIndex("MessageContent")));
                message.setMessgeUrl(cursor.getString(cursor.getColumnIndex("MessgeUrl")));
                message.setMessageMoblieUrl(cursor.getString(cursor.getColumnIndex("MessageMoblieUrl")));
                message.setCreateTime(cursor.getString(cursor.getColumnIndex("CreateTime")));
                message.setIsRead(cursor.getInt(cursor.getColumnIndex("IsRead")) == 1);
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }
}
