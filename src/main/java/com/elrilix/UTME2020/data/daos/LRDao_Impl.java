/*
 * Stores and reads LR rows in lr_table. It converts the data and type fields in both directions
 * through one shared Converters instance. Writes go through the insert, update or delete adapters,
 * or through a reusable delete-by-id statement, and each write runs inside its own transaction.
 * Both row readers pass their statement to the private query helper. The helper takes ownership of
 * that statement, maps each row back into an LR and releases the statement afterwards.
 */
package com.elrilix.UTME2020.data.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elrilix.UTME2020.data.Converters;
import com.elrilix.UTME2020.data.entities.LR;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over lr_table. The data map is stored as JSON and the type as its ordinal, through
 * Converters. Every method runs on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LRDao_Impl implements LRDao {

    private final RoomDatabase db;

    // bindLR and query use this one instance, so the form that fromDataToString and fromTypeToInt
    // write is the form that fromStringToData and fromIntToType must read back.
    private final Converters converters = new Converters();

    private final EntityInsertionAdapter<LR> insertionAdapterOfLR;

    private final EntityDeletionOrUpdateAdapter<LR> deletionAdapterOfLR;

    private final EntityDeletionOrUpdateAdapter<LR> updateAdapterOfLR;

    private final SharedSQLiteStatement deleteLRStatement;

    public LRDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfLR = new EntityInsertionAdapter<LR>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) makes an item_id of 0 NULL so SQLite picks a new id. A nonzero id
                // that is already present makes OR ABORT throw, and the caller's transaction then
                // rolls back.
                return "INSERT OR ABORT INTO `lr_table` (`item_id`,`lr_title`,`lr_extra_text`,`lr_data`,`lr_type`,`online`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LR value) {
                bindLR(stmt, value);
            }
        };
        this.deletionAdapterOfLR = new EntityDeletionOrUpdateAdapter<LR>(__db) {
            @Override
            public String createQuery() {
                // Deletes by item_id alone; the other fields of the passed LR are ignored.
                return "DELETE FROM `lr_table` WHERE `item_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LR value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapterOfLR = new EntityDeletionOrUpdateAdapter<LR>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `lr_table` SET `item_id` = ?,`lr_title` = ?,`lr_extra_text` = ?,`lr_data` = ?,`lr_type` = ?,`online` = ? WHERE `item_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LR value) {
                bindLR(stmt, value);
                // Placeholder 7 is the WHERE item_id and repeats slot 1, so an updated row keeps
                // its id.
                stmt.bindLong(7, value.getId());
            }
        };
        // The statement is compiled once and handed out by acquire; in deleteLR each acquire is
        // paired with a release in the finally block.
        this.deleteLRStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM lr_table WHERE item_id =?";
                return _query;
            }
        };
    }

    // Binds slots 1 to 6 for both the insert and the update; online is stored as 1 or 0.
    private void bindLR(SupportSQLiteStatement stmt, LR value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getExtraText());
        stmt.bindString(4, converters.fromDataToString(value.getData()));
        stmt.bindLong(5, converters.fromTypeToInt(value.getType()));
        stmt.bindLong(6, value.getOnline() ? 1 : 0);
    }

    @Override
    public void insertLR(final LR recommendation) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfLR.insert(recommendation);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void clearLR(final List<LR> recommendations) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handleMultiple runs one DELETE per element inside this single transaction. If one of
            // them throws, the commit is skipped and none of the rows are removed. An empty list
            // deletes nothing.
            this.deletionAdapterOfLR.handleMultiple(recommendations);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void updateLR(final LR recommendation) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapterOfLR.handle(recommendation);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteLR(final int id) {
        this.db.assertNotSuspendingTransaction();
        // The id is bound before the transaction opens. The release in finally returns the
        // statement even if the delete throws. An id with no row deletes nothing.
        final SupportSQLiteStatement _stmt = this.deleteLRStatement.acquire();
        _stmt.bindLong(1, id);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteLRStatement.release(_stmt);
        }
    }

    @Override
    public LR getRecommendation(final int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lr_table WHERE item_id = ?", 1);
        _statement.bindLong(1, id);
        final List<LR> _result = query(_statement);
        // Gives the first mapped row, or null when no row has this item_id.
        return _result.isEmpty() ? null : _result.get(0);
    }

    /**
     * Returns 0 when no row matches.
     */
    @Override
    public int getLRId(final String title, final String extraText, final int type) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT item_id FROM lr_table WHERE lr_title =? AND lr_extra_text =? AND lr_type =?", 3);
        _statement.bindString(1, title);
        _statement.bindString(2, extraText);
        // type is compared with the stored integer, so the caller must pass the same value that
        // fromTypeToInt produces.
        _statement.bindLong(3, type);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // If several rows match, only the first row the cursor returns is used.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LR> getRecommendations() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lr_table", 0);
        return query(_statement);
    }

    // Runs the given query and maps its rows. It closes the cursor and releases the statement
    // itself, so callers must not touch the statement after passing it in.
    private List<LR> query(final RoomSQLiteQuery _statement) {
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lr_title");
            final int _cursorIndexOfExtraText = CursorUtil.getColumnIndexOrThrow(_cursor, "lr_extra_text");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "lr_data");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "lr_type");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final List<LR> _result = new ArrayList<LR>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // lr_data and lr_type go back through the converters, and online reads as true for
                // any non-zero value.
                _result.add(new LR(
                        _cursor.getInt(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfTitle),
                        _cursor.getString(_cursorIndexOfExtraText),
                        converters.fromStringToData(_cursor.getString(_cursorIndexOfData)),
                        converters.fromIntToType(_cursor.getInt(_cursorIndexOfType)),
                        _cursor.getInt(_cursorIndexOfOnline) != 0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
