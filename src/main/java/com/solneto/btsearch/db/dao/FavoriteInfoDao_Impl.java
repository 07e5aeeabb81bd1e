/*
 * Stores and reads favourite films through SQLite statements built once per DAO and reused.
 * Inserts and deletes run inside a transaction opened on __db and ended in a finally block, so a
 * thrown exception rolls the write back. Reads run a pooled query and copy each row into a
 * FavoriteInfo, and the finally block always closes the cursor and releases the query. The
 * statement text, the binding of fields to placeholders and the column reads must agree on the
 * four columns detailUrl, name, time and imageUrl.
 */
package com.solneto.btsearch.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solneto.btsearch.db.entity.FavoriteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to t_bt_favorite_info, whose key is detailUrl. Each write is wrapped in a transaction.
 */
@SuppressWarnings("unchecked")
public final class FavoriteInfoDao_Impl implements FavoriteInfoDao {
  private final RoomDatabase __db;

  /**
   * Binds a FavoriteInfo's four fields to the INSERT OR REPLACE placeholders; the statement is
   * compiled once and reused.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFavoriteInfo;

  /**
   * Binds only detailUrl, the key the DELETE matches on.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavoriteInfo;

  /**
   * Reused across deleteAll calls; it is acquired and released around each one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteInfo = new EntityInsertionAdapter<FavoriteInfo>(__db) {
      @Override
      public String createQuery() {
        // Adding a detailUrl that is already stored replaces that row.
        return "INSERT OR REPLACE INTO `t_bt_favorite_info`(`detailUrl`,`name`,`time`,`imageUrl`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteInfo value) {
        // Each nullable field binds SQL NULL instead of passing null to bindString.
        if (value.getDetailUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDetailUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          // Unboxed only after the null check above, so a missing time never reaches bindLong.
          stmt.bindLong(3, value.getTime());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
      }
    };
    this.__deletionAdapterOfFavoriteInfo = new EntityDeletionOrUpdateAdapter<FavoriteInfo>(__db) {
      @Override
      public String createQuery() {
        // Deletes at most one row, since detailUrl is the key.
        return "DELETE FROM `t_bt_favorite_info` WHERE `detailUrl` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteInfo value) {
        if (value.getDetailUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDetailUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from t_bt_favorite_info";
        return _query;
      }
    };
  }

  @Override
  public Long addFavoriteInfo(final FavoriteInfo info) {
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row, a number separate from the detailUrl key.
      final Long _result = __insertionAdapterOfFavoriteInfo.insertAndReturnId(info);
      // Marked successful only after the insert returns; if the insert throws, endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavoriteInfo(final FavoriteInfo info) {
    __db.beginTransaction();
    try {
      // Removes the row whose detailUrl matches; when nothing matches, nothing is deleted and
      // nothing is thrown.
      __deletionAdapterOfFavoriteInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released after it ends, so the shared statement is free
    // for the next caller even when the delete throws.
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
  public List<FavoriteInfo> findAll() {
    final String _sql = "select * from t_bt_favorite_info";
    // Takes 0 arguments; the finally block releases it back to Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looked up by name, so the column order of select * does not matter; a missing column
      // throws.
      final int _cursorIndexOfDetailUrl = _cursor.getColumnIndexOrThrow("detailUrl");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      // Sized to the row count so the list does not grow while filling; an empty table gives an
      // empty list.
      final List<FavoriteInfo> _result = new ArrayList<FavoriteInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteInfo _item;
        final String _tmpDetailUrl;
        _tmpDetailUrl = _cursor.getString(_cursorIndexOfDetailUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Long _tmpTime;
        // time may be NULL; getLong would turn that into 0.
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        // The constructor takes name, time, imageUrl, detailUrl, which is not the column order.
        _item = new FavoriteInfo(_tmpName,_tmpTime,_tmpImageUrl,_tmpDetailUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteInfo findFavoriteInfo(final String detailUrl) {
    final String _sql = "select * from t_bt_favorite_info where detailUrl=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null detailUrl binds NULL, and detailUrl=NULL is never true in SQL, so the method then
    // returns null.
    if (detailUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, detailUrl);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDetailUrl = _cursor.getColumnIndexOrThrow("detailUrl");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final FavoriteInfo _result;
      // detailUrl is the primary key, so at most one row matches; none gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpDetailUrl;
        _tmpDetailUrl = _cursor.getString(_cursorIndexOfDetailUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result = new FavoriteInfo(_tmpName,_tmpTime,_tmpImageUrl,_tmpDetailUrl);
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
