/*
 * Backs the app's Room database with four tables: server_settings, countries, local_settings and
 * servers_table. createOpenHelper wraps a RoomOpenHelper delegate at schema version 2 that
 * creates, drops and validates those tables, and hands it to the configured SQLite helper factory.
 * The delegate's onOpen stores the live database in mDatabase and starts invalidation tracking.
 * createInvalidationTracker registers the same four table names so that observers hear of writes.
 * Each DAO getter builds its implementation once on first use and shares it afterwards, and
 * clearAllTables empties every table in one transaction.
 */
package com.calberio.enterprise.app;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calberio.enterprise.database.dao.CountriesDao;
import com.calberio.enterprise.database.dao.CountriesDao_Impl;
import com.calberio.enterprise.database.dao.LocalSettingsDao;
import com.calberio.enterprise.database.dao.LocalSettingsDao_Impl;
import com.calberio.enterprise.database.dao.ServerSettingsDao;
import com.calberio.enterprise.database.dao.ServerSettingsDao_Impl;
import com.calberio.enterprise.database.dao.ServersDao;
import com.calberio.enterprise.database.dao.ServersDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, found by Room.databaseBuilder under the name
 * AppDatabase_Impl. The four tables are those the @Entity classes in database.tables declare.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is volatile, so the unlocked first read in its getter sees an instance that
     * another thread has fully built. It stays null until that getter first runs.
     */
    private volatile ServerSettingsDao _serverSettingsDao;

    private volatile CountriesDao _countriesDao;

    private volatile ServersDao _serversDao;

    private volatile LocalSettingsDao _localSettingsDao;

    /**
     * Called by Room when the database object is built. The 2 passed to the delegate is the schema
     * version, so a file stored at another version goes through Room's migration path before it is
     * used.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity hash is stored in room_master_table on create and checked on every open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // Runs for a new database file only. Every data column is NOT NULL, so any entity
            // written later with a null text field fails with a constraint error instead of
            // storing NULL.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names and types here must match the TableInfo entries in onValidateSchema
                // exactly, or every open after creation would fail validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `server_settings` (`id` INTEGER NOT NULL, `sever_settings_val` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`id` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `img` TEXT NOT NULL, `name` TEXT NOT NULL, `isPremium` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `country_selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_settings` (`id` INTEGER NOT NULL, `settings_val` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `servers_table` (`id` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `name` TEXT NOT NULL, `country_id` INTEGER NOT NULL, `is_premium` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_dead` INTEGER NOT NULL, `max_connections_count` INTEGER NOT NULL, `connections_count` INTEGER NOT NULL, `country_name` TEXT NOT NULL, `ip` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // The fixed id keeps room_master_table at a single row that the INSERT OR REPLACE
                // below overwrites.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da2d6aab82654a081fb9f0ccafecb97c')");
            }

            // Drops only the four data tables and leaves room_master_table in place. It then tells
            // each registered callback through onDestructiveMigration that the data is gone.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `server_settings`");
                _db.execSQL("DROP TABLE IF EXISTS `countries`");
                _db.execSQL("DROP TABLE IF EXISTS `local_settings`");
                _db.execSQL("DROP TABLE IF EXISTS `servers_table`");
                // The null check covers a database built without any callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new file and passes the database to each registered
            // callback in the order they were added.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // mDatabase is set first, so the invalidation tracker and the callbacks that follow
            // work on the database that has just opened.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes Room's FTS sync triggers before any migration step runs.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing runs here after migration; Room's check of the result is done in
            // onValidateSchema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected shape of each table and compares it with what TableInfo.read
            // finds in the file. It stops at the first table that differs, with a message that
            // names the table, its entity class and both shapes so a bad migration can be traced.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsServerSettings = new HashMap<String, TableInfo.Column>(2);
                // In each Column, true means NOT NULL and the number is the column's position in
                // the primary key: 1 for id and 0 for columns outside the key.
                _columnsServerSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServerSettings.put("sever_settings_val", new TableInfo.Column("sever_settings_val", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysServerSettings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesServerSettings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoServerSettings = new TableInfo("server_settings", _columnsServerSettings, _foreignKeysServerSettings, _indicesServerSettings);
                final TableInfo _existingServerSettings = TableInfo.read(_db, "server_settings");
                if (! _infoServerSettings.equals(_existingServerSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "server_settings(com.calberio.enterprise.database.tables.ServerSettings).\n"
                            + " Expected:\n" + _infoServerSettings + "\n"
                            + " Found:\n" + _existingServerSettings);
                }
                // Nine columns, in step with the nine values CountriesDao_Impl binds on insert and
                // reads back in getAll.
                final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(9);
                _columnsCountries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountries.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountries.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountries.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountries.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountries.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountries.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountries.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountries.put("country_selected", new TableInfo.Column("country_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
                final TableInfo _existingCountries = TableInfo.read(_db, "countries");
                if (! _infoCountries.equals(_existingCountries)) {
                    return new RoomOpenHelper.ValidationResult(false, "countries(com.calberio.enterprise.database.tables.Country).\n"
                            + " Expected:\n" + _infoCountries + "\n"
                            + " Found:\n" + _existingCountries);
                }
                final HashMap<String, TableInfo.Column> _columnsLocalSettings = new HashMap<String, TableInfo.Column>(2);
                _columnsLocalSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalSettings.put("settings_val", new TableInfo.Column("settings_val", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalSettings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalSettings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocalSettings = new TableInfo("local_settings", _columnsLocalSettings, _foreignKeysLocalSettings, _indicesLocalSettings);
                final TableInfo _existingLocalSettings = TableInfo.read(_db, "local_settings");
                if (! _infoLocalSettings.equals(_existingLocalSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_settings(com.calberio.enterprise.database.tables.LocalSettings).\n"
                            + " Expected:\n" + _infoLocalSettings + "\n"
                            + " Found:\n" + _existingLocalSettings);
                }
                // Twelve columns. A migration that adds, drops or retypes any of them without
                // updating this map fails validation here.
                final HashMap<String, TableInfo.Column> _columnsServersTable = new HashMap<String, TableInfo.Column>(12);
                _columnsServersTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("is_dead", new TableInfo.Column("is_dead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("max_connections_count", new TableInfo.Column("max_connections_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("connections_count", new TableInfo.Column("connections_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("country_name", new TableInfo.Column("country_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServersTable.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysServersTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesServersTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoServersTable = new TableInfo("servers_table", _columnsServersTable, _foreignKeysServersTable, _indicesServersTable);
                final TableInfo _existingServersTable = TableInfo.read(_db, "servers_table");
                if (! _infoServersTable.equals(_existingServersTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "servers_table(com.calberio.enterprise.database.tables.Server).\n"
                            + " Expected:\n" + _infoServersTable + "\n"
                            + " Found:\n" + _existingServersTable);
                }
                // Reached only when all four tables matched their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "da2d6aab82654a081fb9f0ccafecb97c", "da2d6aab82654a081fb9f0ccafecb97c");
        // The file name comes from the builder configuration. A null name, as an in-memory builder
        // gives, makes the SQLite helper open an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory in the configuration decides which SQLite helper implementation is used. The
        // helper returned here serves all later access through getOpenHelper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * The maps are empty because no table has FTS shadow tables and there are no views. A table
     * left out of the name list would not notify observers when it changes.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "server_settings","countries","local_settings","servers_table");
    }

    /**
     * Deletes every row but keeps the tables and room_master_table. assertNotMainThread makes a
     * call from the main thread throw before any work starts.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // A single transaction, so either all four tables are emptied or, if one DELETE fails,
            // none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `server_settings`");
            _db.execSQL("DELETE FROM `countries`");
            _db.execSQL("DELETE FROM `local_settings`");
            _db.execSQL("DELETE FROM `servers_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when a delete failed. The checkpoint copies the write-ahead log into the
            // main file, and VACUUM then compacts it, but only outside a transaction, because
            // SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: once the DAO exists, the first read skips the lock. The second check
     * inside synchronized stops two racing threads from each building one, so every caller gets
     * the same instance.
     */
    @Override
    public ServerSettingsDao serverSettingsDao() {
        if (_serverSettingsDao != null) {
            return _serverSettingsDao;
        } else {
            synchronized(this) {
                if(_serverSettingsDao == null) {
                    _serverSettingsDao = new ServerSettingsDao_Impl(this);
                }
                return _serverSettingsDao;
            }
        }
    }

    /**
     * Same one-time construction as serverSettingsDao, locking on this database object, for
     * CountriesDao_Impl.
     */
    @Override
    public CountriesDao countriesDao() {
        if (_countriesDao != null) {
            return _countriesDao;
        } else {
            synchronized(this) {
                if(_countriesDao == null) {
                    _countriesDao = new CountriesDao_Impl(this);
                }
                return _countriesDao;
            }
        }
    }

    /**
     * Same one-time construction, for ServersDao_Impl.
     */
    @Override
    public ServersDao serversDao() {
        if (_serversDao != null) {
            return _serversDao;
        } else {
            synchronized(this) {
                if(_serversDao == null) {
                    _serversDao = new ServersDao_Impl(this);
                }
                return _serversDao;
            }
        }
    }

    /**
     * Same one-time construction, for LocalSettingsDao_Impl.
     */
    @Override
    public LocalSettingsDao localSettingDao() {
        if (_localSettingsDao != null) {
            return _localSettingsDao;
        } else {
            synchronized(this) {
                if(_localSettingsDao == null) {
                    _localSettingsDao = new LocalSettingsDao_Impl(this);
                }
                return _localSettingsDao;
            }
        }
    }
}
