/*
 * Reads and writes rows of question_table through a RoomDatabase. The constructor builds one
 * insertion adapter and five reusable UPDATE statements, each setting one flag column (failed,
 * saved or reported) either by question_id or by the subject/number/year triple. Each write method
 * acquires its statement, binds the arguments, runs it inside a transaction and releases it in a
 * finally block. Each read binds a pooled RoomSQLiteQuery, runs it with DBUtil.query and closes
 * the cursor and releases the query in finally. Booleans are stored as 1 or 0 and read back as
 * true for any nonzero value.
 */
package com.elrilix.UTME2020.data.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elrilix.UTME2020.data.entities.QuestionData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class QuestionDao_Impl implements QuestionDao {

    /**
     * Database shared by every statement and query below; all transactions are opened and ended on
     * it.
     */
    private final RoomDatabase db;

    /**
     * Reused for every insert; its SQL and bind order are fixed in the constructor.
     */
    private final EntityInsertionAdapter<QuestionData> insertionAdapterOfQuestionData;

    /**
     * Sets failed on every row matching subject, number and year, for all users, since no user_id
     * is bound.
     */
    private final SharedSQLiteStatement updateFailedQuestionStatement;

    private final SharedSQLiteStatement updateFailedQuestionByIdStatement;

    private final SharedSQLiteStatement updateSavedQuestionStatement;

    private final SharedSQLiteStatement reportQuestionStatement;

    /**
     * Sets reported on the single row with the given question_id.
     */
    private final SharedSQLiteStatement reportQuestionByIdStatement;

    public QuestionDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfQuestionData = new EntityInsertionAdapter<QuestionData>(__db) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a row that breaks a table constraint is skipped without an
                // error, so an existing row keeps its flags. nullif turns a bound 0 into NULL, so
                // getId() of 0 passes NULL for question_id while 7 passes 7.
                return "INSERT OR IGNORE INTO `question_table` (`question_id`,`user_id`,`question_number`,`question_year`,`topic_name`,`subject_name`,`saved`,`reported`,`failed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QuestionData value) {
                // Bind positions must follow the column list above: 1 is question_id, through 9
                // for failed.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUserId());
                // Null strings are bound with bindNull because bindString does not take null.
                if (value.getQuestionNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getQuestionNumber());
                }
                if (value.getQuestionYear() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getQuestionYear());
                }
                if (value.getTopicName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTopicName());
                }
                if (value.getSubjectName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSubjectName());
                }
                // The three flags go in as integers: true becomes 1 and false 0, which is what the
                // saved=1, failed=1 and reported=0 filters in the queries compare against.
                final int _tmp;
                _tmp = value.getSaved() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.getReported() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getFailed() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
            }
        };
        this.updateFailedQuestionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new flag and 2 to 4 are the key columns; the bind order in
                // updateFailedQuestion depends on this layout.
                final String _query = "UPDATE question_table SET failed=? WHERE subject_name=? AND question_number=? AND question_year=?";
                return _query;
            }
        };
        this.updateFailedQuestionByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE question_table SET failed=? WHERE question_id=?";
                return _query;
            }
        };
        this.updateSavedQuestionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE question_table SET saved=? WHERE question_id=?";
                return _query;
            }
        };
        this.reportQuestionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same layout as the failed-by-triple update, but it writes the reported column.
                final String _query = "UPDATE question_table SET reported=? WHERE subject_name=? AND question_number=? AND question_year=?";
                return _query;
            }
        };
        this.reportQuestionByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE question_table SET reported=? WHERE question_id=?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final QuestionData questionData) {
        // Fails fast if called from inside a suspending transaction; the work below runs on the
        // calling thread.
        this.db.assertNotSuspendingTransaction();
        // Without setTransactionSuccessful the endTransaction in finally rolls the insert back, so
        // an exception from the adapter leaves the table unchanged.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfQuestionData.insert(questionData);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void updateFailedQuestion(final String subjectName, final String questionNumber,
            final String questionYear, final boolean failed) {
        this.db.assertNotSuspendingTransaction();
        // The statement is shared; acquire must be paired with the release in finally so later
        // calls can reuse it.
        final SupportSQLiteStatement _stmt = this.updateFailedQuestionStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = failed ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null key binds NULL, and in SQL subject_name=NULL is never true, so a null argument
        // updates no rows.
        if (subjectName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, subjectName);
        }
        _argIndex = 3;
        if (questionNumber == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, questionNumber);
        }
        _argIndex = 4;
        if (questionYear == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, questionYear);
        }
        this.db.beginTransaction();
        try {
            // The row count returned here is dropped, so a triple that matches nothing is not
            // reported to the caller.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Release runs after endTransaction even if the update threw, so the pooled statement
            // is always returned.
            this.updateFailedQuestionStatement.release(_stmt);
        }
    }

    @Override
    public void updateFailedQuestion(final int id, final boolean failed) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateFailedQuestionByIdStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = failed ? 1 : 0;
        // failed goes to parameter 1 and id to parameter 2, matching "SET failed=? WHERE
        // question_id=?".
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateFailedQuestionByIdStatement.release(_stmt);
        }
    }

    @Override
    public void updateSavedQuestion(final int id, final boolean saved) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateSavedQuestionStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = saved ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateSavedQuestionStatement.release(_stmt);
        }
    }

    @Override
    public void reportQuestion(final String subjectName, final String questionNumber,
            final String questionYear, final boolean reported) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.reportQuestionStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = reported ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (subjectName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, subjectName);
        }
        _argIndex = 3;
        if (questionNumber == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, questionNumber);
        }
        _argIndex = 4;
        if (questionYear == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, questionYear);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.reportQuestionStatement.release(_stmt);
        }
    }

    @Override
    public void reportQuestion(final int id, final boolean reported) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.reportQuestionByIdStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = reported ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.reportQuestionByIdStatement.release(_stmt);
        }
    }

    @Override
    public int getQuestionId(final String subjectName, final String questionYear,
            final String questionNumber) {
        final String _sql = "SELECT question_id FROM question_table WHERE subject_name=? AND question_number=? AND question_year=?";
        // The 3 is the argument count, so the pooled query has exactly three slots to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (subjectName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subjectName);
        }
        _argIndex = 2;
        if (questionNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, questionNumber);
        }
        _argIndex = 3;
        if (questionYear == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, questionYear);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
            // Only the first matching row is read. If no row matches, 0 is returned, and the
            // caller cannot tell that apart from a stored id of 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing returns the query object to the pool; the cursor is closed first, and both
            // happen even if reading throws.
            _statement.release();
        }
    }

    @Override
    public List<QuestionData> getFailedQuestions(final String subjectName, final int userId) {
        final String _sql = "SELECT * FROM question_table WHERE failed=1 AND subject_name=? AND user_id=? AND reported=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (subjectName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subjectName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "question_number");
            final int _cursorIndexOfQuestionYear = CursorUtil.getColumnIndexOrThrow(_cursor, "question_year");
            final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_name");
            final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_name");
            final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
            final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
            final int _cursorIndexOfFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "failed");
            // getCount sizes the list to the number of matching rows. With no matches the method
            // returns an empty list, not null.
            final List<QuestionData> _result = new ArrayList<QuestionData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final QuestionData _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpQuestionNumber;
                // getString returns null for a NULL column, so the entity's string fields can come
                // back null.
                _tmpQuestionNumber = _cursor.getString(_cursorIndexOfQuestionNumber);
                final String _tmpQuestionYear;
                _tmpQuestionYear = _cursor.getString(_cursorIndexOfQuestionYear);
                final String _tmpTopicName;
                _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
                final String _tmpSubjectName;
                _tmpSubjectName = _cursor.getString(_cursorIndexOfSubjectName);
                final boolean _tmpSaved;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSaved);
                // Any nonzero stored value counts as true, so the read stays consistent with the
                // 1/0 written by bind.
                _tmpSaved = _tmp != 0;
                final boolean _tmpReported;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReported);
                _tmpReported = _tmp_1 != 0;
                final boolean _tmpFailed;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFailed);
                _tmpFailed = _tmp_2 != 0;
                // The constructor arguments must stay in this order: id, user, number, year,
                // topic, subject, saved, reported, failed.
                _item = new QuestionData(_tmpId,_tmpUserId,_tmpQuestionNumber,_tmpQuestionYear,_tmpTopicName,_tmpSubjectName,_tmpSaved,_tmpReported,_tmpFailed);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean isFailed(final String subjectName, final String questionNumber,
            final String questionYear) {
        final String _sql = "SELECT failed FROM question_table WHERE subject_name=? AND question_number=? AND question_year=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (subjectName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subjectName);
        }
        _argIndex = 2;
        if (questionNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, questionNumber);
        }
        _argIndex = 3;
        if (questionYear == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, questionYear);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final boolean _result;
            // No matching row gives false, the same answer as a row whose failed is 0.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<QuestionData> getSavedQuestions() {
        final String _sql = "SELECT * FROM question_table WHERE saved=1";
        // Zero bind arguments, since the WHERE clause is a constant.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Same column mapping as getFailedQuestions. Both must change together if a column of
            // question_table is added or renamed.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfQuestionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "question_number");
            final int _cursorIndexOfQuestionYear = CursorUtil.getColumnIndexOrThrow(_cursor, "question_year");
            final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_name");
            final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_name");
            final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
            final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
            final int _cursorIndexOfFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "failed");
            final List<QuestionData> _result = new ArrayList<QuestionData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final QuestionData _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpQuestionNumber;
                _tmpQuestionNumber = _cursor.getString(_cursorIndexOfQuestionNumber);
                final String _tmpQuestionYear;
                _tmpQuestionYear = _cursor.getString(_cursorIndexOfQuestionYear);
                final String _tmpTopicName;
                _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
                final String _tmpSubjectName;
                _tmpSubjectName = _cursor.getString(_cursorIndexOfSubjectName);
                final boolean _tmpSaved;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSaved);
                _tmpSaved = _tmp != 0;
                final boolean _tmpReported;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReported);
                _tmpReported = _tmp_1 != 0;
                final boolean _tmpFailed;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFailed);
                _tmpFailed = _tmp_2 != 0;
                _item = new QuestionData(_tmpId,_tmpUserId,_tmpQuestionNumber,_tmpQuestionYear,_tmpTopicName,_tmpSubjectName,_tmpSaved,_tmpReported,_tmpFailed);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getSavedQuestionCount() {
        final String _sql = "SELECT COUNT(*) FROM question_table WHERE saved=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields one row, so the 0 fallback is only defensive; an empty table
            // gives the count 0 from the query itself.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean isSaved(final String subjectName, final String questionNumber,
            final String questionYear, final int userId) {
        final String _sql = "SELECT saved FROM question_table WHERE subject_name=? AND question_number=? AND question_year=? AND user_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (subjectName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subjectName);
        }
        _argIndex = 2;
        if (questionNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, questionNumber);
        }
        _argIndex = 3;
        if (questionYear == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, questionYear);
        }
        _argIndex = 4;
        // userId is bound as a long into slot 4, after the three strings, in the SQL's column
        // order.
        _statement.bindLong(_argIndex, userId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final boolean _result;
            // Only the first matching row is read, and no row means false. Example: a triple saved
            // by user 2 but checked with userId 3 returns false.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean isReported(final String subjectName, final String questionNumber,
            final String questionYear) {
        final String _sql = "SELECT reported FROM question_table WHERE subject_name=? AND question_number=? AND question_year=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (subjectName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subjectName);
        }
        _argIndex = 2;
        if (questionNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, questionNumber);
        }
        _argIndex = 3;
        if (questionYear == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, questionYear);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final boolean _result;
            // With no row, or with null keys, which match nothing, the result is false.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
