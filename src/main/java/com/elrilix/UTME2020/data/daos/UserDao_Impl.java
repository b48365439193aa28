/*
 * Stores and reads User rows in user_table. Each write is a suspend call whose Callable wraps one
 * statement in a transaction. The blocking reads go through query, which closes the cursor and
 * releases the statement. Every reader maps rows with the static read helper, and the single-user
 * lookups pass the result through first, which turns an empty result into null. doesUserExist
 * instead returns LiveData that reruns the lookup whenever user_table changes.
 */
package com.elrilix.UTME2020.data.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elrilix.UTME2020.data.entities.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over user_table. The suspend methods run through CoroutinesRoom on Room's executors,
 * the others on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {

    private final RoomDatabase db;

    private final EntityInsertionAdapter<User> insertionAdapterOfUser;

    private final EntityDeletionOrUpdateAdapter<User> updateAdapterOfUser;

    private final SharedSQLiteStatement deleteUserStatement;

    public UserDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means inserting a User whose id already exists replaces the old row
                // instead of throwing. An id of 0 becomes NULL through nullif, so SQLite assigns a
                // new id. Because username is the first column, id sits in slot 2.
                return "INSERT OR REPLACE INTO `user_table` (`username`,`id`,`firstName`,`surname`,`email`,`phoneNumber`,`is_active`,`synced`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                bindUser(stmt, value);
            }
        };
        this.updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `user_table` SET `username` = ?,`id` = ?,`firstName` = ?,`surname` = ?,`email` = ?,`phoneNumber` = ?,`is_active` = ?,`synced` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                bindUser(stmt, value);
                // Slot 9 is the WHERE id and repeats slot 2, so an update keeps the row's id; a
                // User whose id matches no row changes nothing.
                stmt.bindLong(9, value.getId());
            }
        };
        this.deleteUserStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_table WHERE id = ?";
                return _query;
            }
        };
    }

    // Binds slots 1 to 8 for both the insert and the update; getCurrent is stored in is_active
    // and, like synced, is written as 1 or 0.
    private static void bindUser(SupportSQLiteStatement stmt, User value) {
        stmt.bindString(1, value.getUsername());
        stmt.bindLong(2, value.getId());
        stmt.bindString(3, value.getFirstName());
        stmt.bindString(4, value.getSurname());
        stmt.bindString(5, value.getEmail());
        stmt.bindString(6, value.getPhoneNumber());
        stmt.bindLong(7, value.getCurrent() ? 1 : 0);
        stmt.bindLong(8, value.getSynced() ? 1 : 0);
    }

    @Override
    public Object insertUser(final User user, final Continuation<? super Unit> continuation) {
        // true selects Room's transaction executor. The returned Object is Unit on completion, or
        // the suspension marker while the coroutine waits.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    insertionAdapterOfUser.insert(user);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateUser(final User user, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    updateAdapterOfUser.handle(user);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteUser(final int id, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired and bound inside the Callable, on the executor
                // thread. It is released in finally even when the delete throws. An id with no row
                // deletes nothing.
                final SupportSQLiteStatement _stmt = deleteUserStatement.acquire();
                _stmt.bindLong(1, id);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteUserStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public List<User> getUsers() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_table", 0);
        // Returns every row in no set order; an empty table gives an empty list.
        return query(_statement);
    }

    @Override
    public User getUser(final int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_table WHERE id = ?", 1);
        _statement.bindLong(1, id);
        // first gives null when no row has this id.
        return first(query(_statement));
    }

    @Override
    public User getAdmin() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_table WHERE  (username = 'admin@school.example' OR email = 'admin@school.example') AND role = 'A' LIMIT 1", 0);
        // Yields null through first when no row passes the filter.
        return first(query(_statement));
    }

    @Override
    public User getCurrentUser() {
        // If several rows have is_active = 1, SQLite decides which one LIMIT 1 keeps.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_table WHERE is_active = 1 LIMIT 1", 0);
        return first(query(_statement));
    }

    @Override
    public LiveData<User> doesUserExist(final String username) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_table WHERE username = ? OR email = ? LIMIT 1", 2);
        // The one argument fills both placeholders.
        _statement.bindString(1, username);
        _statement.bindString(2, username);
        // The statement is bound once, reused by every rerun and released in finalize. Each rerun
        // emits the first matching user, or null when none matches.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"user_table"}, false, new Callable<User>() {
            @Override
            public User call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    return first(read(_cursor));
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Takes ownership of the passed statement and releases it here along with the cursor, so
    // callers must not reuse it.
    private List<User> query(final RoomSQLiteQuery _statement) {
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            return read(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static User first(final List<User> users) {
        // Returns null for an empty list, otherwise its first element.
        return users.isEmpty() ? null : users.get(0);
    }

    // Maps each remaining row to a User without closing the cursor, so the caller must close it;
    // both query and the LiveData Callable do so in finally.
    private static List<User> read(final Cursor _cursor) {
        final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
        final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
        final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
        final List<User> _result = new ArrayList<User>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // is_active and synced read back as true for any non-zero value.
            _result.add(new User(
                    _cursor.getString(_cursorIndexOfUsername),
                    _cursor.getInt(_cursorIndexOfId),
                    _cursor.getString(_cursorIndexOfFirstName),
                    _cursor.getString(_cursorIndexOfSurname),
                    _cursor.getString(_cursorIndexOfEmail),
                    _cursor.getString(_cursorIndexOfPhoneNumber),
                    _cursor.getInt(_cursorIndexOfCurrent) != 0,
                    _cursor.getInt(_cursorIndexOfSynced) != 0));
        }
        return _result;
    }
}
