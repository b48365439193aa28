/*
 * Persists Notification rows in notification_table and exposes two observable reads.
 * getNotifications and getNotificationCount return LiveData whose Callable reruns whenever the
 * invalidation tracker reports a write to notification_table, so inserts, updates and deletes
 * refresh both. The other reads and the writes run on the calling thread, except
 * clearNotifications, which is a suspend call run through CoroutinesRoom. The insert and update
 * adapters share bindNotification for their first six slots.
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

import com.elrilix.UTME2020.data.Converters;
import com.elrilix.UTME2020.data.entities.Notification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over notification_table. The type and data columns go through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {

    private final RoomDatabase db;

    private final Converters converters = new Converters();

    private final EntityInsertionAdapter<Notification> insertionAdapterOfNotification;

    private final EntityDeletionOrUpdateAdapter<Notification> updateAdapterOfNotification;

    private final SharedSQLiteStatement deleteNotificationStatement;

    private final SharedSQLiteStatement clearNotificationsStatement;

    public NotificationDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns one, so this insert
                // never writes id 0; that is what lets getNotificationId use 0 to mean no match.
                return "INSERT OR ABORT INTO `notification_table` (`id`,`type`,`extraText`,`data`,`seen`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Notification value) {
                bindNotification(stmt, value);
            }
        };
        this.updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `notification_table` SET `id` = ?,`type` = ?,`extraText` = ?,`data` = ?,`seen` = ?,`timeStamp` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Notification value) {
                bindNotification(stmt, value);
                // Slot 7 is the WHERE id and repeats slot 1, so an update keeps the row's id.
                stmt.bindLong(7, value.getId());
            }
        };
        this.deleteNotificationStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM notification_table WHERE id =?";
                return _query;
            }
        };
        // Deletes every row, with no WHERE clause; only clearNotifications uses it.
        this.clearNotificationsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM notification_table";
                return _query;
            }
        };
    }

    // Binds slots 1 to 6 in the column order of both statements. The type is stored as the string
    // that fromTypeToString returns, and isRead goes to the seen column as 1 or 0.
    private void bindNotification(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, converters.fromTypeToString(value.getType()));
        stmt.bindString(3, value.getExtraText());
        // data is optional. A null map is bound as SQL NULL instead of being passed to the
        // converter, and the reader maps NULL back to null.
        if (value.getData() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, converters.fromDataToString(value.getData()));
        }
        stmt.bindLong(5, value.isRead() ? 1 : 0);
        stmt.bindLong(6, value.getDateCreated());
    }

    @Override
    public LiveData<List<Notification>> getNotifications() {
        // Newest first by timeStamp, the column that holds getDateCreated.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification_table ORDER BY timeStamp DESC", 0);
        // The statement is acquired once and reused by every rerun of call, so it is released in
        // finalize when the Callable is collected, not after each query. The false argument means
        // the query does not run inside a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"notification_table"}, false, new Callable<List<Notification>>() {
            @Override
            public List<Notification> call() throws Exception {
                // call runs on Room's query executor while the LiveData is active, not on the
                // thread that called getNotifications.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfExtraText = CursorUtil.getColumnIndexOrThrow(_cursor, "extraText");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    // The seen column fills the Notification's isRead field.
                    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
                    final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new Notification(
                                _cursor.getInt(_cursorIndexOfId),
                                converters.fromStringToType(_cursor.getString(_cursorIndexOfType)),
                                _cursor.getString(_cursorIndexOfExtraText),
                                _cursor.isNull(_cursorIndexOfData) ? null : converters.fromStringToData(_cursor.getString(_cursorIndexOfData)),
                                _cursor.getInt(_cursorIndexOfIsRead) != 0,
                                _cursor.getLong(_cursorIndexOfDateCreated)));
                    }
                    return _result;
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

    @Override
    public LiveData<Integer> getNotificationCount() {
        // Counts unseen rows whose type is not NULL; an empty table still yields one row holding
        // 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(type) FROM notification_table WHERE seen = 0", 0);
        return this.db.getInvalidationTracker().createLiveData(new String[]{"notification_table"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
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

    @Override
    public int checkIfNotification(final String type) {
        // Counts the rows that carry this type string, so the caller must pass the type in the
        // stored string form that fromTypeToString writes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(type) FROM notification_table WHERE type = ?", 1);
        _statement.bindString(1, type);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getNotificationId(final String type) {
        // LIMIT 1 keeps whichever matching row SQLite returns first; with no match the method
        // returns 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM notification_table WHERE type = ? LIMIT 1", 1);
        _statement.bindString(1, type);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void addNotification(final Notification notification) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfNotification.insert(notification);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void updateNotification(final Notification notification) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapterOfNotification.handle(notification);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteNotification(final int id) {
        this.db.assertNotSuspendingTransaction();
        // The id is bound before the transaction. The release in finally hands the shared
        // statement back even when the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteNotificationStatement.acquire();
        _stmt.bindLong(1, id);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteNotificationStatement.release(_stmt);
        }
    }

    @Override
    public Object clearNotifications(final Continuation<? super Unit> continuation) {
        // true runs the Callable on Room's transaction executor. As with any suspend function
        // called from Java, the returned Object is either Unit or the suspension marker.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = clearNotificationsStatement.acquire();
                // The transaction commits only when executeUpdateDelete returns. The finally block
                // then ends the transaction and releases the statement, in that order.
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    clearNotificationsStatement.release(_stmt);
                }
            }
        }, continuation);
    }
}
