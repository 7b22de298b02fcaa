/*
 * Stores and reads rows of the local_settings table through Room. The constructor compiles three
 * statements once against the shared RoomDatabase: an insert that replaces a conflicting row, an
 * update keyed by id, and a delete of the whole table. Each write method runs its statement inside
 * its own transaction. getAll builds a fresh query that returns at most one row and maps it back
 * into a LocalSettings.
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

import com.calberio.enterprise.database.tables.LocalSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the Room DAO for `local_settings`. The id defaults to 0, so the replacing insert keeps one settings row.
 */
public final class LocalSettingsDao_Impl implements LocalSettingsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LocalSettings> __insertionAdapterOfLocalSettings;

    private final EntityDeletionOrUpdateAdapter<LocalSettings> __updateAdapterOfLocalSettings;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LocalSettingsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalSettings = new EntityInsertionAdapter<LocalSettings>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, an insert that collides with an existing key deletes the old
                // row and writes the new one instead of failing, so a second insert with the same
                // id keeps only the later settings_val.
                return "INSERT OR REPLACE INTO `local_settings` (`id`,`settings_val`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalSettings value) {
                stmt.bindLong(1, value.getId());
                if (value.getSettings_val() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSettings_val());
                }
            }
        };
        this.__updateAdapterOfLocalSettings = new EntityDeletionOrUpdateAdapter<LocalSettings>(__db) {
            @Override
            public String createQuery() {
                // The id is bound both as the new value and as the WHERE key, so an update never
                // moves a row to another id. An entity whose id matches no row changes nothing and
                // raises no error.
                return "UPDATE OR ABORT `local_settings` SET `id` = ?,`settings_val` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalSettings value) {
                stmt.bindLong(1, value.getId());
                if (value.getSettings_val() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSettings_val());
                }
                stmt.bindLong(3, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM local_settings";
                return _query;
            }
        };
    }

    @Override
    public long[] insertAll(final LocalSettings... settings) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every entity in the varargs is inserted in this one transaction, and the array holds
            // each new row id in argument order; an empty call returns an empty array. If an
            // insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
            // whole call.
            final long[] _result = __insertionAdapterOfLocalSettings.insertAndReturnIdsArray(settings);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final LocalSettings settings) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows it changed, but that count is dropped here, so a
            // missing id goes unnoticed by the caller.
            __updateAdapterOfLocalSettings.handle(settings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released only after
        // endTransaction in the finally block, so the compiled DELETE can be reused even after a
        // failed call.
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
    public List<LocalSettings> getAll() {
        // limit 1 caps the result at one element; an empty table yields an empty list, not null.
        final String _sql = "SELECT * FROM local_settings limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once, before the loop; a column missing from the
            // result throws here rather than reading the wrong slot.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSettingsVal = CursorUtil.getColumnIndexOrThrow(_cursor, "settings_val");
            final List<LocalSettings> _result = new ArrayList<LocalSettings>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocalSettings _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpSettings_val;
                // getString returns null for a NULL settings_val, so the entity can carry a null
                // value.
                _tmpSettings_val = _cursor.getString(_cursorIndexOfSettingsVal);
                _item = new LocalSettings(_tmpId,_tmpSettings_val);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
