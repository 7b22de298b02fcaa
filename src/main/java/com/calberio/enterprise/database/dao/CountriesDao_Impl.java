/*
 * Reads and writes rows of the countries table as Country objects. The constructor prepares an
 * insert adapter, a delete adapter, an update adapter and a shared DELETE statement, all tied to
 * one RoomDatabase. insertAll, delete, update and deleteAll each wrap their statement in a
 * transaction on that database. getAll and getCountryById map cursor rows back into Country
 * objects through the nine-argument constructor, looking up column indexes by name first.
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

import com.calberio.enterprise.database.tables.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the Room DAO for `countries`. isSelected is stored in country_selected as 0/1.
 */
public final class CountriesDao_Impl implements CountriesDao {
    /**
     * Shared by every method here for transactions, statement compilation and queries.
     */
    private final RoomDatabase __db;

    /**
     * Writes with INSERT OR REPLACE, so a Country whose id already exists replaces the old row
     * instead of failing.
     */
    private final EntityInsertionAdapter<Country> __insertionAdapterOfCountry;

    /**
     * Matches on id alone, so the other fields of the passed Country play no part in a delete.
     */
    private final EntityDeletionOrUpdateAdapter<Country> __deletionAdapterOfCountry;

    /**
     * Uses UPDATE OR ABORT, so a constraint failure such as a null text field undoes the statement
     * and throws.
     */
    private final EntityDeletionOrUpdateAdapter<Country> __updateAdapterOfCountry;

    /**
     * One compiled DELETE statement, reused across deleteAll calls through acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CountriesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `countries` (`id`,`createdAt`,`updatedAt`,`img`,`name`,`isPremium`,`sort`,`isActive`,`country_selected`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Country value) {
                // Parameter order follows the column list in createQuery: 1 is id, 2 to 5 are the
                // text fields, 6 to 8 are the int fields and 9 is the selection flag.
                stmt.bindLong(1, value.getId());
                // Null text is bound as NULL, but every countries column is NOT NULL. A Country
                // with a null createdAt, updatedAt, img or name therefore makes the insert throw
                // instead of storing an empty value.
                if (value.getCreatedAt() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCreatedAt());
                }
                if (value.getUpdatedAt() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUpdatedAt());
                }
                if (value.getImg() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImg());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                stmt.bindLong(6, value.isPremium());
                stmt.bindLong(7, value.getSort());
                stmt.bindLong(8, value.isActive());
                final int _tmp;
                _tmp = value.isSelected() ? 1 : 0;
                stmt.bindLong(9, _tmp);
            }
        };
        this.__deletionAdapterOfCountry = new EntityDeletionOrUpdateAdapter<Country>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `countries` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Country value) {
                // Binds only the key. If no row has this id, nothing is deleted and no error is
                // raised.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfCountry = new EntityDeletionOrUpdateAdapter<Country>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `countries` SET `id` = ?,`createdAt` = ?,`updatedAt` = ?,`img` = ?,`name` = ?,`isPremium` = ?,`sort` = ?,`isActive` = ?,`country_selected` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Country value) {
                // Parameters 1 to 9 set the new values and parameter 10 picks the row. Both come
                // from getId, so update can never change a row's id.
                stmt.bindLong(1, value.getId());
                if (value.getCreatedAt() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCreatedAt());
                }
                if (value.getUpdatedAt() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUpdatedAt());
                }
                if (value.getImg() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImg());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                stmt.bindLong(6, value.isPremium());
                stmt.bindLong(7, value.getSort());
                stmt.bindLong(8, value.isActive());
                final int _tmp;
                _tmp = value.isSelected() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                stmt.bindLong(10, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                final String _query = "DELETE FROM countries";
                return _query;
            }
        };
    }

    /**
     * Inserts all given countries and returns their row ids in argument order. For an INTEGER
     * PRIMARY KEY the row id equals id, e.g. inserting countries 3 and 7 gives [3, 7]. An empty
     * array gives an empty result.
     */
    @Override
    public long[] insertAll(final Country... country) {
        // Throws if called inside a suspending Room transaction, which this blocking method cannot
        // join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfCountry.insertAndReturnIdsArray(country);
            // Marked successful only after every row is written. An exception skips this line, so
            // endTransaction rolls back the whole batch.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Country country) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A Country whose id has no row is not an error here.
            __deletionAdapterOfCountry.handle(country);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Country country) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An update for an id with no row changes nothing and raises nothing.
            __updateAdapterOfCountry.handle(country);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally, so it goes
        // back to the shared slot even when the delete throws.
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
    public List<Country> getAll() {
        // No ORDER BY, so rows come back in whatever order SQLite yields them; the sort column is
        // only read, never applied.
        final String _sql = "SELECT * FROM countries";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name, so the column order of SELECT * does not
            // matter. A missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "country_selected");
            // Sized from getCount. An empty table gives an empty list, never null.
            final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Country _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                final String _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                final String _tmpImg;
                _tmpImg = _cursor.getString(_cursorIndexOfImg);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpIsPremium;
                _tmpIsPremium = _cursor.getInt(_cursorIndexOfIsPremium);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpIsActive;
                _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
                final boolean _tmpIsSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
                // Any non-zero value reads as selected, e.g. 2 gives true.
                _tmpIsSelected = _tmp != 0;
                _item = new Country(_tmpId,_tmpCreatedAt,_tmpUpdatedAt,_tmpImg,_tmpName,_tmpIsPremium,_tmpSort,_tmpIsActive,_tmpIsSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one row by primary key. At most one row can match, so only the first cursor row is
     * read.
     */
    @Override
    public Country getCountryById(final int countryId) {
        final String _sql = "SELECT * FROM countries where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // countryId fills the single placeholder at index 1, bound as a long.
        _statement.bindLong(_argIndex, countryId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "country_selected");
            final Country _result;
            // A miss gives null although the Kotlin interface declares a non-null Country.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                final String _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                final String _tmpImg;
                _tmpImg = _cursor.getString(_cursorIndexOfImg);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpIsPremium;
                _tmpIsPremium = _cursor.getInt(_cursorIndexOfIsPremium);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpIsActive;
                _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
                final boolean _tmpIsSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
                _tmpIsSelected = _tmp != 0;
                _result = new Country(_tmpId,_tmpCreatedAt,_tmpUpdatedAt,_tmpImg,_tmpName,_tmpIsPremium,_tmpSort,_tmpIsActive,_tmpIsSelected);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
