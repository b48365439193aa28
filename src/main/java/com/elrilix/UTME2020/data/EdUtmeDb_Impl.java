/*
 * Backs EdUtmeDb with SQLite through Room. Room calls createOpenHelper, and the RoomOpenHelper
 * delegate inside it creates the tables on a new file, drops them on a destructive migration and,
 * on each open, compares the stored identity hash and every table's shape with what the entities
 * expect. createInvalidationTracker registers the same five tables so observed queries rerun after
 * writes, and clearAllTables empties them in one transaction. The DAO getters build each DAO
 * lazily against this database, sharing its connection and transactions.
 */
package com.elrilix.UTME2020.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elrilix.UTME2020.data.daos.GameDao;
import com.elrilix.UTME2020.data.daos.GameDao_Impl;
import com.elrilix.UTME2020.data.daos.LRDao;
import com.elrilix.UTME2020.data.daos.LRDao_Impl;
import com.elrilix.UTME2020.data.daos.NotificationDao;
import com.elrilix.UTME2020.data.daos.NotificationDao_Impl;
import com.elrilix.UTME2020.data.daos.QuestionDao;
import com.elrilix.UTME2020.data.daos.QuestionDao_Impl;
import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.daos.UserDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database that Room.databaseBuilder loads by name for EdUtmeDb: it creates the five
 * tables of the entities at version 2, checks them on open and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EdUtmeDb_Impl extends EdUtmeDb {

    // Each DAO field starts null and is filled by its getter; volatile lets the unlocked null
    // check see an instance assigned under the lock on another thread.
    private volatile QuestionDao _questionDao;

    private volatile GameDao _gameDao;

    private volatile UserDao _userDao;

    private volatile LRDao _lRDao;

    private volatile NotificationDao _notificationDao;

    // Room requests this helper while building the database; the helper opens the file named in
    // configuration and routes create, open and upgrade events to the delegate below.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(2) sets schema version 2: a file on disk at version 1 needs a Migration from 1
        // to 2, or destructive fallback, before it can be opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only when the file has no schema yet. AUTOINCREMENT stops SQLite from
                // reusing the key of a deleted row, so a new question never takes an old
                // question_id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `question_table` (`question_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `question_number` TEXT NOT NULL, `question_year` TEXT NOT NULL, `topic_name` TEXT NOT NULL, `subject_name` TEXT NOT NULL, `saved` INTEGER NOT NULL, `reported` INTEGER NOT NULL, `failed` INTEGER NOT NULL)");
                // No FOREIGN KEY clause ties user_id here to user_table, so SQLite does not check
                // that the user exists.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `game_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profession` TEXT NOT NULL, `level` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `current` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `dateLastPlayed` INTEGER NOT NULL, `user_id` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_table` (`username` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firstName` TEXT NOT NULL, `surname` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `synced` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `lr_table` (`item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lr_title` TEXT NOT NULL, `lr_extra_text` TEXT NOT NULL, `lr_data` TEXT NOT NULL, `lr_type` INTEGER NOT NULL, `online` INTEGER NOT NULL)");
                // data is the only column in the five tables created without NOT NULL, matching
                // the nullable data column that onValidateSchema expects.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `extraText` TEXT NOT NULL, `data` TEXT, `seen` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL)");
                // The master table stores the identity hash; on later opens RoomOpenHelper
                // compares it with the hash passed to this delegate and fails when they differ,
                // which catches a schema change made without raising the version.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under id 42, so writing the hash again
                // overwrites it instead of adding a row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e15b580d05347869fd17f67a59934f52')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Reached only on a destructive migration; every row in the five tables is lost,
                // and RoomOpenHelper then rebuilds the tables through createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `question_table`");
                _db.execSQL("DROP TABLE IF EXISTS `game_table`");
                _db.execSQL("DROP TABLE IF EXISTS `user_table`");
                _db.execSQL("DROP TABLE IF EXISTS `lr_table`");
                _db.execSQL("DROP TABLE IF EXISTS `notification_table`");
                // mCallbacks holds the callbacks added on the builder and is null when none were
                // added; each one hears of the wipe after the tables are gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // On a new file RoomOpenHelper calls this after createAllTables, so builder
                // callbacks see the empty tables already in place.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the tracker and the callbacks run, so a callback's
                // onOpen can already query through this database.
                mDatabase = _db;
                // Sets up the invalidation tracker on this connection, so later writes to the five
                // registered tables are recorded.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Empty: there are no views or FTS shadow tables to handle around a migration.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            /**
             * Compares each table on disk with the entity it stores, so a migration that leaves a
             * table in another shape fails here instead of at the first query.
             */
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 9 matches the nine columns. In each Column the boolean means NOT NULL
                // and the integer is the column's 1-based position in the primary key, so 1 marks
                // question_id as the single key column and 0 marks the others.
                final HashMap<String, TableInfo.Column> _columnsQuestion = new HashMap<String, TableInfo.Column>(9);
                _columnsQuestion.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuestion.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuestion.put("question_number", new TableInfo.Column("question_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuestion.put("question_year", new TableInfo.Column("question_year", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuestion.put("topic_name", new TableInfo.Column("topic_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuestion.put("subject_name", new TableInfo.Column("subject_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuestion.put("saved", new TableInfo.Column("saved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuestion.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuestion.put("failed", new TableInfo.Column("failed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoQuestion = new TableInfo("question_table", _columnsQuestion, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the table's actual columns from the open file; together with its foreign
                // keys and indices, both empty here, they must equal the expected TableInfo.
                final TableInfo _existingQuestion = TableInfo.read(_db, "question_table");
                // The first mismatch returns at once: tables after it are not checked, and the
                // message shows only this table's expected and found shapes.
                if (!_infoQuestion.equals(_existingQuestion)) {
                    return new RoomOpenHelper.ValidationResult(false, "question_table.\n Expected:\n" + _infoQuestion + "\n Found:\n" + _existingQuestion);
                }
                final HashMap<String, TableInfo.Column> _columnsGame = new HashMap<String, TableInfo.Column>(8);
                _columnsGame.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGame.put("profession", new TableInfo.Column("profession", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGame.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGame.put("coins", new TableInfo.Column("coins", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGame.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGame.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGame.put("dateLastPlayed", new TableInfo.Column("dateLastPlayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGame.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoGame = new TableInfo("game_table", _columnsGame, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingGame = TableInfo.read(_db, "game_table");
                if (!_infoGame.equals(_existingGame)) {
                    return new RoomOpenHelper.ValidationResult(false, "game_table.\n Expected:\n" + _infoGame + "\n Found:\n" + _existingGame);
                }
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(8);
                _columnsUser.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // id is the key even though username is put first; key position, not map order,
                // decides the primary key, and a HashMap keeps no order anyway.
                _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoUser = new TableInfo("user_table", _columnsUser, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingUser = TableInfo.read(_db, "user_table");
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_table.\n Expected:\n" + _infoUser + "\n Found:\n" + _existingUser);
                }
                final HashMap<String, TableInfo.Column> _columnsLr = new HashMap<String, TableInfo.Column>(6);
                _columnsLr.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLr.put("lr_title", new TableInfo.Column("lr_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLr.put("lr_extra_text", new TableInfo.Column("lr_extra_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLr.put("lr_data", new TableInfo.Column("lr_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLr.put("lr_type", new TableInfo.Column("lr_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLr.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoLr = new TableInfo("lr_table", _columnsLr, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingLr = TableInfo.read(_db, "lr_table");
                if (!_infoLr.equals(_existingLr)) {
                    return new RoomOpenHelper.ValidationResult(false, "lr_table.\n Expected:\n" + _infoLr + "\n Found:\n" + _existingLr);
                }
                final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(6);
                _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotification.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotification.put("extraText", new TableInfo.Column("extraText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // false lets data hold NULL, matching its CREATE TABLE column declared without NOT
                // NULL; if the two disagreed, every open would fail validation.
                _columnsNotification.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotification.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotification.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoNotification = new TableInfo("notification_table", _columnsNotification, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingNotification = TableInfo.read(_db, "notification_table");
                if (!_infoNotification.equals(_existingNotification)) {
                    return new RoomOpenHelper.ValidationResult(false, "notification_table.\n Expected:\n" + _infoNotification + "\n Found:\n" + _existingNotification);
                }
                // Reached only when all five tables match their entities.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e15b580d05347869fd17f67a59934f52", "e15b580d05347869fd17f67a59934f52");
        // A null configuration.name gives an in-memory database; otherwise the helper opens the
        // file by that name in the app's database directory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper factory comes from the builder, so the SQLite implementation is picked there;
        // this method only provides name and callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no FTS shadow tables and no views depend on these tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only tables named here are watched: a write committed to any of them marks it changed
        // and reruns observed queries that read it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "question_table", "game_table", "user_table", "lr_table", "notification_table");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed on the builder, since
        // the deletes and VACUUM below can block for a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so a failure partway leaves every table as
            // it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `question_table`");
            _db.execSQL("DELETE FROM `game_table`");
            _db.execSQL("DELETE FROM `user_table`");
            _db.execSQL("DELETE FROM `lr_table`");
            _db.execSQL("DELETE FROM `notification_table`");
            super.setTransactionSuccessful();
        } finally {
            // Always ends the transaction; if setTransactionSuccessful was not reached, the
            // deletes roll back.
            super.endTransaction();
            // A full WAL checkpoint copies logged pages back into the main file first, so the
            // VACUUM that follows can shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer one is
            // still open, for example when clearAllTables is called from within runInTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the five DAOs maps to an empty list, meaning none of them requires a type
        // converter to be registered.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(QuestionDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(GameDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(LRDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(NotificationDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs and no auto migrations are declared, so moving an older file to
        // version 2 depends on migrations added on the builder or on destructive fallback.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public QuestionDao questionDao() {
        // Once the DAO exists, callers get it without taking the lock.
        if (_questionDao != null) {
            return _questionDao;
        } else {
            // Locks on the database itself, the same monitor every DAO getter uses; the second
            // null check means two racing threads still create only one QuestionDao_Impl.
            synchronized (this) {
                if (_questionDao == null) {
                    _questionDao = new QuestionDao_Impl(this);
                }
                return _questionDao;
            }
        }
    }

    @Override
    public GameDao gameDao() {
        if (_gameDao != null) {
            return _gameDao;
        } else {
            // Same double-checked pattern: at most one GameDao_Impl per database, built with this
            // database.
            synchronized (this) {
                if (_gameDao == null) {
                    _gameDao = new GameDao_Impl(this);
                }
                return _gameDao;
            }
        }
    }

    @Override
    public UserDao userDao() {
        if (_userDao != null) {
            return _userDao;
        } else {
            // Only the first caller through the lock builds UserDao_Impl; any later caller returns
            // that same instance.
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
                return _userDao;
            }
        }
    }

    @Override
    public LRDao lrDao() {
        if (_lRDao != null) {
            return _lRDao;
        } else {
            // Shares the database monitor with the other getters, so building different DAOs at
            // the same moment is serialized.
            synchronized (this) {
                if (_lRDao == null) {
                    _lRDao = new LRDao_Impl(this);
                }
                return _lRDao;
            }
        }
    }

    @Override
    public NotificationDao notificationDao() {
        if (_notificationDao != null) {
            return _notificationDao;
        } else {
            // The last DAO getter follows the same rule: one NotificationDao_Impl, created on
            // first request.
            synchronized (this) {
                if (_notificationDao == null) {
                    _notificationDao = new NotificationDao_Impl(this);
                }
                return _notificationDao;
            }
        }
    }
}
