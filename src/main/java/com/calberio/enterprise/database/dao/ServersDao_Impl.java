/*
 * Stores, changes and reads rows of the servers_table in a Room database, turning each row into a
 * Server object and back. Inserting, updating and deleting go through adapters built once in the
 * constructor, each of which binds a Server's fields to the positional parameters of its SQL. Each
 * write runs inside its own transaction on the shared database, so it commits fully or not at all.
 * Each read binds its argument to a pooled query, fetches the column indexes by name, builds a
 * Server per row and frees the cursor and the query in a finally block.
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

import com.calberio.enterprise.database.tables.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no mutable state of its own: every method reaches the table only through the database and
 * the adapters and statement stored in the final fields.
 */
public final class ServersDao_Impl implements ServersDao {
    /**
     * The database every adapter and query runs against; its transaction calls frame each write
     * below.
     */
    private final RoomDatabase __db;

    /**
     * Binds all twelve columns of a Server for INSERT; used only by insertAll.
     */
    private final EntityInsertionAdapter<Server> __insertionAdapterOfServer;

    /**
     * Binds only the id of a Server, so deletion matches on that one column.
     */
    private final EntityDeletionOrUpdateAdapter<Server> __deletionAdapterOfServer;

    /**
     * Binds all twelve columns plus the id again for the WHERE clause; used only by update.
     */
    private final EntityDeletionOrUpdateAdapter<Server> __updateAdapterOfServer;

    /**
     * One compiled DELETE statement that deleteAll borrows and gives back on each call, instead of
     * compiling it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the adapters and the statement here; none of their SQL runs until a DAO method
     * calls them.
     */
    public ServersDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfServer = new EntityInsertionAdapter<Server>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation such as a repeated key stops the statement
                // and throws, and the transaction opened by insertAll then rolls back.
                return "INSERT OR ABORT INTO `servers_table` (`id`,`created_at`,`updated_at`,`name`,`country_id`,`is_premium`,`is_active`,`is_dead`,`max_connections_count`,`connections_count`,`country_name`,`ip`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Server value) {
                // The id is bound exactly as given, so a Server whose id is 0 is stored with id 0;
                // nothing here asks the database to choose one.
                stmt.bindLong(1, value.getId());
                // A null string must be bound with bindNull, because the Android binding calls
                // reject a null passed to bindString; the same pattern repeats for every nullable
                // text column.
                if (value.getCreated_at() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCreated_at());
                }
                if (value.getUpdated_at() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUpdated_at());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                // The flag columns is_premium, is_active and is_dead are ints, not booleans, so
                // whatever int the Server holds, for example 2, is stored unchanged.
                stmt.bindLong(5, value.getCountry_id());
                stmt.bindLong(6, value.is_premium());
                stmt.bindLong(7, value.is_active());
                stmt.bindLong(8, value.is_dead());
                stmt.bindLong(9, value.getMax_connections_count());
                stmt.bindLong(10, value.getConnections_count());
                // Positions 11 and 12 follow the column list in createQuery; reordering either
                // list without the other would put the country name into the ip column.
                if (value.getCountry_name() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCountry_name());
                }
                if (value.getIp() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIp());
                }
            }
        };
        // Only the id decides which row is deleted; the other fields of the Server passed in are
        // ignored, so a stale copy still deletes the row.
        this.__deletionAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `servers_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Server value) {
                // Position 1 matches the single placeholder in the WHERE clause.
                stmt.bindLong(1, value.getId());
            }
        };
        // The SET list also writes id, but both the new id and the WHERE id come from the same
        // getId call, so the row keeps its key; if no row has that id, nothing changes and no
        // error is raised.
        this.__updateAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `servers_table` SET `id` = ?,`created_at` = ?,`updated_at` = ?,`name` = ?,`country_id` = ?,`is_premium` = ?,`is_active` = ?,`is_dead` = ?,`max_connections_count` = ?,`connections_count` = ?,`country_name` = ?,`ip` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Server value) {
                // Positions 1 to 12 must follow the order of the SET list exactly, as in the
                // insert adapter.
                stmt.bindLong(1, value.getId());
                if (value.getCreated_at() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCreated_at());
                }
                if (value.getUpdated_at() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUpdated_at());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                stmt.bindLong(5, value.getCountry_id());
                stmt.bindLong(6, value.is_premium());
                stmt.bindLong(7, value.is_active());
                stmt.bindLong(8, value.is_dead());
                stmt.bindLong(9, value.getMax_connections_count());
                stmt.bindLong(10, value.getConnections_count());
                if (value.getCountry_name() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCountry_name());
                }
                if (value.getIp() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIp());
                }
                // Position 13 is the WHERE placeholder that picks the row to overwrite.
                stmt.bindLong(13, value.getId());
            }
        };
        // Has no placeholders, so deleteAll needs no binding between acquire and execute.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM servers_table";
                return _query;
            }
        };
    }

    /**
     * Returns one row id per server in argument order, for example three servers give a
     * three-element array; all inserts share one transaction, so if the second fails the first is
     * rolled back as well.
     */
    @Override
    public long[] insertAll(final Server... servers) {
        // Throws if the calling thread is inside a suspending transaction, because this blocking
        // call would not join it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfServer.insertAndReturnIdsArray(servers);
            // Marking success before endTransaction is what commits; if insertAndReturnIdsArray
            // throws, this line is skipped and endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and on failure alike, so the transaction begun above is always
            // closed.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Server server) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of deleted rows is discarded, so deleting a server that is not in the
            // table silently does nothing.
            __deletionAdapterOfServer.handle(server);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Server server) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // As with delete, the affected-row count is dropped, so callers cannot tell whether a
            // row matched.
            __updateAdapterOfServer.handle(server);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is borrowed before the transaction and returned in the finally block after
        // it ends, so it goes back to be reused even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row in one statement; an already empty table is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction so the statement is not handed out again while
            // this transaction is still open.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<Server> getAll() {
        // Selects every column with *, so the indexes are looked up by name below rather than
        // assumed by position.
        final String _sql = "SELECT * FROM servers_table";
        // Borrows a pooled query object with zero arguments; it must be released, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The false argument returns the cursor as is without copying it, and null means the query
        // cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each index is fetched once before the loop; a missing column throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfIsDead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dead");
            final int _cursorIndexOfMaxConnectionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_connections_count");
            final int _cursorIndexOfConnectionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "connections_count");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            // Sizing the list from the row count avoids regrowing it as rows are added.
            final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row; an empty
            // table yields an empty list, never null.
            while(_cursor.moveToNext()) {
                final Server _item;
                final int _tmpId;
                // For a NULL in an int column getInt gives 0, while getString below gives null for
                // a NULL text column.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpCreated_at;
                _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                final String _tmpUpdated_at;
                _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpCountry_id;
                _tmpCountry_id = _cursor.getInt(_cursorIndexOfCountryId);
                final int _tmpIs_premium;
                _tmpIs_premium = _cursor.getInt(_cursorIndexOfIsPremium);
                final int _tmpIs_active;
                _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
                final int _tmpIs_dead;
                _tmpIs_dead = _cursor.getInt(_cursorIndexOfIsDead);
                final int _tmpMax_connections_count;
                _tmpMax_connections_count = _cursor.getInt(_cursorIndexOfMaxConnectionsCount);
                final int _tmpConnections_count;
                _tmpConnections_count = _cursor.getInt(_cursorIndexOfConnectionsCount);
                final String _tmpCountry_name;
                _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
                final String _tmpIp;
                _tmpIp = _cursor.getString(_cursorIndexOfIp);
                // The constructor arguments follow the same twelve-column order as the adapters'
                // bindings.
                _item = new Server(_tmpId,_tmpCreated_at,_tmpUpdated_at,_tmpName,_tmpCountry_id,_tmpIs_premium,_tmpIs_active,_tmpIs_dead,_tmpMax_connections_count,_tmpConnections_count,_tmpCountry_name,_tmpIp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query happen even when reading a row throws, so
            // neither is leaked.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Server getServerById(final int id) {
        // The id is bound as a parameter at position 1 rather than joined into the SQL text.
        final String _sql = "SELECT * FROM servers_table WHERE id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfIsDead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dead");
            final int _cursorIndexOfMaxConnectionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_connections_count");
            final int _cursorIndexOfConnectionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "connections_count");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final Server _result;
            // Only the first row is read; with no matching row the method returns null instead of
            // throwing.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpCreated_at;
                _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                final String _tmpUpdated_at;
                _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpCountry_id;
                _tmpCountry_id = _cursor.getInt(_cursorIndexOfCountryId);
                final int _tmpIs_premium;
                _tmpIs_premium = _cursor.getInt(_cursorIndexOfIsPremium);
                final int _tmpIs_active;
                _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
                final int _tmpIs_dead;
                _tmpIs_dead = _cursor.getInt(_cursorIndexOfIsDead);
                final int _tmpMax_connections_count;
                _tmpMax_connections_count = _cursor.getInt(_cursorIndexOfMaxConnectionsCount);
                final int _tmpConnections_count;
                _tmpConnections_count = _cursor.getInt(_cursorIndexOfConnectionsCount);
                final String _tmpCountry_name;
                _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
                final String _tmpIp;
                _tmpIp = _cursor.getString(_cursorIndexOfIp);
                _result = new Server(_tmpId,_tmpCreated_at,_tmpUpdated_at,_tmpName,_tmpCountry_id,_tmpIs_premium,_tmpIs_active,_tmpIs_dead,_tmpMax_connections_count,_tmpConnections_count,_tmpCountry_name,_tmpIp);
            } else {
                // Callers must check for null, since a missing id is reported this way and not as
                // an exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Server> getServersByCountryId(final int countryId) {
        // Returns every server whose country_id equals the argument; with no match the result is
        // an empty list.
        final String _sql = "SELECT * FROM servers_table WHERE country_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, countryId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfIsDead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dead");
            final int _cursorIndexOfMaxConnectionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_connections_count");
            final int _cursorIndexOfConnectionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "connections_count");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            // Same per-row mapping as getAll, only over the filtered rows.
            final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Server _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpCreated_at;
                _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                final String _tmpUpdated_at;
                _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpCountry_id;
                _tmpCountry_id = _cursor.getInt(_cursorIndexOfCountryId);
                final int _tmpIs_premium;
                _tmpIs_premium = _cursor.getInt(_cursorIndexOfIsPremium);
                final int _tmpIs_active;
                _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
                final int _tmpIs_dead;
                _tmpIs_dead = _cursor.getInt(_cursorIndexOfIsDead);
                final int _tmpMax_connections_count;
                _tmpMax_connections_count = _cursor.getInt(_cursorIndexOfMaxConnectionsCount);
                final int _tmpConnections_count;
                _tmpConnections_count = _cursor.getInt(_cursorIndexOfConnectionsCount);
                final String _tmpCountry_name;
                _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
                final String _tmpIp;
                _tmpIp = _cursor.getString(_cursorIndexOfIp);
                _item = new Server(_tmpId,_tmpCreated_at,_tmpUpdated_at,_tmpName,_tmpCountry_id,_tmpIs_premium,_tmpIs_active,_tmpIs_dead,_tmpMax_connections_count,_tmpConnections_count,_tmpCountry_name,_tmpIp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Server getCountryIdByServerAddress(final String serverAddress) {
        // Despite the method name, this returns the whole Server row whose ip column equals the
        // given address.
        final String _sql = "SELECT * FROM servers_table WHERE ip =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null address is bound as SQL NULL; since ip = NULL is never true in SQL, the query
        // then finds no row and the method returns null.
        if (serverAddress == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serverAddress);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfIsDead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dead");
            final int _cursorIndexOfMaxConnectionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_connections_count");
            final int _cursorIndexOfConnectionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "connections_count");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final Server _result;
            // If several rows share the same ip, only the first is returned, and with no ORDER BY
            // which one comes first is not fixed.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpCreated_at;
                _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                final String _tmpUpdated_at;
                _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpCountry_id;
                _tmpCountry_id = _cursor.getInt(_cursorIndexOfCountryId);
                final int _tmpIs_premium;
                _tmpIs_premium = _cursor.getInt(_cursorIndexOfIsPremium);
                final int _tmpIs_active;
                _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
                final int _tmpIs_dead;
                _tmpIs_dead = _cursor.getInt(_cursorIndexOfIsDead);
                final int _tmpMax_connections_count;
                _tmpMax_connections_count = _cursor.getInt(_cursorIndexOfMaxConnectionsCount);
                final int _tmpConnections_count;
                _tmpConnections_count = _cursor.getInt(_cursorIndexOfConnectionsCount);
                final String _tmpCountry_name;
                _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
                final String _tmpIp;
                _tmpIp = _cursor.getString(_cursorIndexOfIp);
                _result = new Server(_tmpId,_tmpCreated_at,_tmpUpdated_at,_tmpName,_tmpCountry_id,_tmpIs_premium,_tmpIs_active,_tmpIs_dead,_tmpMax_connections_count,_tmpConnections_count,_tmpCountry_name,_tmpIp);
            } else {
                // No matching address, or a null one, gives a null result rather than an
                // exception.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup mirrors the other reads: cursor closed and pooled query released on every
            // path.
            _cursor.close();
            _statement.release();
        }
    }
}
