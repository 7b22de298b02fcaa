/*
 * Persists and reads rows of the server_settings table through Room, with the value kept in the
 * column sever_settings_val. Three statements are compiled once in the constructor and reused by
 * the write methods: a replacing insert, an update that matches on id, and a delete of every row.
 * Each write runs inside its own transaction on the shared database. getAll issues a one-row query
 * and turns that row into a ServerSettings.
 */
package com.calberio.enterprise.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calberio.enterprise.database.tables.ServerSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the Room DAO for `server_settings`. The id defaults to 0, so the replacing insert keeps one settings row.
 */
public final class ServerSettingsDao_Impl implements ServerSettingsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ServerSettings> __insertionAdapterOfServerSettings;

    private final EntityDeletionOrUpdateAdapter<ServerSettings> __updateAdapterOfServerSettings;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ServerSettingsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfServerSettings = new EntityInsertionAdapter<ServerSettings>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a key conflict into delete-then-insert, so inserting an id that
                // already exists overwrites its sever_settings_val instead of throwing.
                return "INSERT OR REPLACE INTO `server_settings` (`id`,`sever_settings_val`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ServerSettings value) {
                stmt.bindLong(1, value.getId());
                if (value.getSever_settings_val() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSever_settings_val());
                }
            }
        };
        this.__updateAdapterOfServerSettings = new EntityDeletionOrUpdateAdapter<ServerSettings>(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 and 3 both carry the entity's id, which keeps the row's key
                // unchanged and selects the row to change. If no row has that id, the statement
                // changes nothing and raises no error.
                return "UPDATE OR ABORT `server_settings` SET `id` = ?,`sever_settings_val` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ServerSettings value) {
                stmt.bindLong(1, value.getId());
                if (value.getSever_settings_val() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSever_settings_val());
                }
                stmt.bindLong(3, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM server_settings";
                return _query;
            }
        };
    }

    @Override
    public long[] insertAll(final ServerSettings... settings) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities go in under one transaction, and the returned array lists their row ids
            // in argument order; zero arguments give a zero-length array. Any exception skips
            // setTransactionSuccessful, so endTransaction rolls back every row of the call.
            final long[] _result = __insertionAdapterOfServerSettings.insertAndReturnIdsArray(settings);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final ServerSettings settings) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row count that handle returns is ignored, so callers cannot tell whether a row
            // was updated.
            __updateAdapterOfServerSettings.handle(settings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired outside the transaction and released in the finally block
        // after endTransaction. This returns the compiled DELETE for reuse on both success and
        // failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ServerSettings> getAll() {
        // limit 1 means the list has at most one entry; an empty table gives an empty list.
        final String _sql = "SELECT * FROM server_settings limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Indexes are looked up by column name before iterating; a missing column throws
            // instead of reading the wrong position.
            final int _cursorIndexOfSeverSettingsVal = CursorUtil.getColumnIndexOrThrow(_cursor, "sever_settings_val");
            final List<ServerSettings> _result = new ArrayList<ServerSettings>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ServerSettings _item;
                final int _tmpId;
                // id is read as an int, and a NULL sever_settings_val comes back from getString as
                // null.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpSever_settings_val;
                _tmpSever_settings_val = _cursor.getString(_cursorIndexOfSeverSettingsVal);
                _item = new ServerSettings(_tmpId,_tmpSever_settings_val);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
