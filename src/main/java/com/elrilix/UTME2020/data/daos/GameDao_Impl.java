/*
 * Reads and writes Game rows in game_table. Each write runs one adapter call inside its own
 * transaction. The insert and update adapters share bindGame, so both bind the eight columns in
 * the same order, and the update adds the id once more as its WHERE argument. getGames looks up
 * each column by name and passes the values to the Game constructor in column order, from id to
 * user_id.
 */
package com.elrilix.UTME2020.data.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elrilix.UTME2020.data.entities.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over game_table. Every method runs on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDao_Impl implements GameDao {

    private final RoomDatabase db;

    private final EntityInsertionAdapter<Game> insertionAdapterOfGame;

    private final EntityDeletionOrUpdateAdapter<Game> updateAdapterOfGame;

    public GameDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfGame = new EntityInsertionAdapter<Game>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id. A new
                // Game with id 0 gets the next free id, while a Game with id 7 is stored as 7; if
                // row 7 already exists, OR ABORT makes the insert throw.
                return "INSERT OR ABORT INTO `game_table` (`id`,`profession`,`level`,`coins`,`current`,`timeStamp`,`dateLastPlayed`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Game value) {
                bindGame(stmt, value);
            }
        };
        this.updateAdapterOfGame = new EntityDeletionOrUpdateAdapter<Game>(__db) {
            @Override
            public String createQuery() {
                // Slots 1 and 9 both carry getId(), so the SET list writes id back to itself and
                // an update never moves a row to another id; a Game whose id matches no row
                // changes nothing.
                return "UPDATE OR ABORT `game_table` SET `id` = ?,`profession` = ?,`level` = ?,`coins` = ?,`current` = ?,`timeStamp` = ?,`dateLastPlayed` = ?,`user_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Game value) {
                bindGame(stmt, value);
                stmt.bindLong(9, value.getId());
            }
        };
    }

    // Fills placeholders 1 to 8 in the column order that both statements list. current is stored
    // as 1 or 0, and getDateCreated goes to the timeStamp column that getGames sorts on.
    private static void bindGame(SupportSQLiteStatement stmt, Game value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getProfession());
        stmt.bindLong(3, value.getLevel());
        stmt.bindLong(4, value.getCoins());
        stmt.bindLong(5, value.getCurrent() ? 1 : 0);
        stmt.bindLong(6, value.getDateCreated());
        stmt.bindLong(7, value.getDateLastPlayed());
        stmt.bindLong(8, value.getUserId());
    }

    @Override
    public List<Game> getGames(final int userId) {
        // Returns at most the three newest games of one user, newest first by timeStamp; a user
        // with no games gets an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game_table WHERE user_id = ? ORDER BY timeStamp DESC LIMIT 3", 1);
        _statement.bindLong(1, userId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // The column indexes are found by name once, before the loop, so a schema that lacks
            // one of these columns throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coins");
            final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfDateLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastPlayed");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The stored 1 or 0 in current becomes a boolean through != 0, so any non-zero
                // value reads as true.
                _result.add(new Game(
                        _cursor.getInt(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfProfession),
                        _cursor.getInt(_cursorIndexOfLevel),
                        _cursor.getInt(_cursorIndexOfCoins),
                        _cursor.getInt(_cursorIndexOfCurrent) != 0,
                        _cursor.getLong(_cursorIndexOfDateCreated),
                        _cursor.getLong(_cursorIndexOfDateLastPlayed),
                        _cursor.getInt(_cursorIndexOfUserId)));
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws; the
            // statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void createGame(final Game game) {
        this.db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if insert returns, so after an aborted insert
        // endTransaction rolls back instead of committing.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfGame.insert(game);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void updateGame(final Game game) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapterOfGame.handle(game);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
