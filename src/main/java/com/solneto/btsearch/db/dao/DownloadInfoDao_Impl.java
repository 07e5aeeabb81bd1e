/*
 * Maps DownloadInfo objects to and from rows of t_bt_download_info. The constructor builds one
 * insert, delete, update and delete-all statement holder, all bound to the shared database passed
 * in. Each write method wraps its statement in a database transaction that is marked successful
 * only when the statement returns, so a thrown error rolls back. The two reads run a query, look
 * up column positions by name, copy each row into a new DownloadInfo and always close the cursor
 * and return the query object in finally.
 */
package com.solneto.btsearch.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solneto.btsearch.db.entity.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DownloadInfoDao_Impl implements DownloadInfoDao {
  /**
   * Shared with every other data access object of the same database; all transactions here begin
   * and end on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDownloadInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownloadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns id 0 into NULL so SQLite assigns the next id; e.g. a bean with id 0
        // whose url is already stored makes OR REPLACE delete the old row and insert one with a
        // new id.
        return "INSERT OR REPLACE INTO `t_bt_download_info`(`id`,`name`,`type`,`path`,`url`,`percentage`,`speed`,`totalSize`,`downloadSize`,`imageUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        // Positions 1 to 10 must follow the column order in the INSERT text above.
        stmt.bindLong(1, value.getId());
        // name is NOT NULL with no default, so a null name makes SQLite reject the row even under
        // OR REPLACE, and the enclosing transaction is rolled back.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getType());
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        // The float percentage is widened to double for the REAL column.
        stmt.bindDouble(6, value.getPercentage());
        if (value.getSpeed() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSpeed());
        }
        if (value.getTotalSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTotalSize());
        }
        if (value.getDownloadSize() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDownloadSize());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImageUrl());
        }
      }
    };
    this.__deletionAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; other fields of the bean are ignored, and an id not in the table
        // deletes nothing without an error.
        return "DELETE FROM `t_bt_download_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is rewritten; if the new url equals another row's url, OR
        // REPLACE deletes that other row instead of failing.
        return "UPDATE OR REPLACE `t_bt_download_info` SET `id` = ?,`name` = ?,`type` = ?,`path` = ?,`url` = ?,`percentage` = ?,`speed` = ?,`totalSize` = ?,`downloadSize` = ?,`imageUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getType());
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        stmt.bindDouble(6, value.getPercentage());
        if (value.getSpeed() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSpeed());
        }
        if (value.getTotalSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTotalSize());
        }
        if (value.getDownloadSize() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDownloadSize());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImageUrl());
        }
        // Parameter 11 is the WHERE id, bound to the same value as parameter 1, so an update never
        // moves a row to a different id.
        stmt.bindLong(11, value.getId());
      }
    };
    // Compiled once and reused; each use must pair acquire with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause removes every row; AUTOINCREMENT keeps its counter, so later rows get
        // ids above the highest one ever used.
        final String _query = "delete from t_bt_download_info";
        return _query;
      }
    };
  }

  @Override
  public Long addDownloadInfo(final DownloadInfo bean) {
    __db.beginTransaction();
    try {
      // The returned value is the new row's rowid, which equals id because id is the INTEGER
      // PRIMARY KEY.
      final Long _result = __insertionAdapterOfDownloadInfo.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addApps(final List<DownloadInfo> infoList) {
    List<Long> _result;
    __db.beginTransaction();
    try {
      // One transaction covers the whole list: ids come back in input order, and a failure on any
      // element undoes all earlier inserts.
      _result = __insertionAdapterOfDownloadInfo.insertAndReturnIdsList(infoList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDownloadInfo(final DownloadInfo bean) {
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle returns is discarded, so callers cannot tell whether
      // a row matched.
      __deletionAdapterOfDownloadInfo.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownloadInfo(final DownloadInfo bean) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadInfo.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally, after endTransaction, so the shared
    // statement comes back even when the delete throws.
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
  public List<DownloadInfo> findAll() {
    final String _sql = "select * from t_bt_download_info";
    // The second argument is the number of bind parameters, 0 here; the query object comes from a
    // pool and goes back through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Positions are looked up once by name before the loop; a missing column throws at once
      // instead of misreading rows.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfPercentage = _cursor.getColumnIndexOrThrow("percentage");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
      final int _cursorIndexOfDownloadSize = _cursor.getColumnIndexOrThrow("downloadSize");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      // getCount sets the initial capacity; an empty table gives an empty list, never null.
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo _item;
        _item = new DownloadInfo();
        final long _tmpId;
        // A NULL id or type would read as 0, and NULL text columns come back as null strings.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final float _tmpPercentage;
        // The REAL column is narrowed back to float, so a stored double may lose precision.
        _tmpPercentage = _cursor.getFloat(_cursorIndexOfPercentage);
        _item.setPercentage(_tmpPercentage);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpTotalSize;
        _tmpTotalSize = _cursor.getString(_cursorIndexOfTotalSize);
        _item.setTotalSize(_tmpTotalSize);
        final String _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getString(_cursorIndexOfDownloadSize);
        _item.setDownloadSize(_tmpDownloadSize);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadInfo findByUrl(final String url) {
    // A null url is bound as NULL, and url = NULL is never true in SQL, so a null argument always
    // yields null even when rows with null url exist.
    final String _sql = "select * from t_bt_download_info where url=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfPercentage = _cursor.getColumnIndexOrThrow("percentage");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
      final int _cursorIndexOfDownloadSize = _cursor.getColumnIndexOrThrow("downloadSize");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final DownloadInfo _result;
      // Only the first row is read; the unique url index allows at most one match for a non-null
      // url.
      if(_cursor.moveToFirst()) {
        _result = new DownloadInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final float _tmpPercentage;
        _tmpPercentage = _cursor.getFloat(_cursorIndexOfPercentage);
        _result.setPercentage(_tmpPercentage);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final String _tmpTotalSize;
        _tmpTotalSize = _cursor.getString(_cursorIndexOfTotalSize);
        _result.setTotalSize(_tmpTotalSize);
        final String _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getString(_cursorIndexOfDownloadSize);
        _result.setDownloadSize(_tmpDownloadSize);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
      } else {
        // No match yields null rather than an empty object, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
