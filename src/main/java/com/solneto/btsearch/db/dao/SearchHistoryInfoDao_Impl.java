/*
 * Keeps past search terms, one row per distinct name, and reads them back in the order they were
 * first added. addSearchHistoryInfo inserts through a statement compiled once, and deleteAll
 * empties the table through a shared statement. findAll copies every name into a new
 * SearchHistoryInfo. Both writes end their transaction in a finally block, so a failure rolls
 * back, and the read always closes its cursor and returns its query to Room's pool.
 */
package com.solneto.btsearch.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solneto.btsearch.db.entity.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to t_bt_search_histoy_info, whose key is name. Each write is wrapped in a transaction.
 */
@SuppressWarnings("unchecked")
public final class SearchHistoryInfoDao_Impl implements SearchHistoryInfoDao {
  private final RoomDatabase __db;

  /**
   * Binds the name to the single placeholder of INSERT OR IGNORE.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSearchHistoryInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchHistoryInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryInfo = new EntityInsertionAdapter<SearchHistoryInfo>(__db) {
      @Override
      public String createQuery() {
        // name is the primary key, so a name already stored is skipped and the insert returns -1;
        // the stored row keeps its place in the order.
        return "INSERT OR IGNORE INTO `t_bt_search_histoy_info`(`name`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryInfo value) {
        // A null name binds SQL NULL rather than passing null to bindString.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from t_bt_search_histoy_info";
        return _query;
      }
    };
  }

  @Override
  public Long addSearchHistoryInfo(final SearchHistoryInfo bean) {
    __db.beginTransaction();
    try {
      // For example, adding "a", "b" and then "a" again returns two row ids and then -1, and
      // findAll still lists a, b.
      final Long _result = __insertionAdapterOfSearchHistoryInfo.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released after it ends, even when the delete throws, so
    // the shared statement can serve the next call.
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
  public List<SearchHistoryInfo> findAll() {
    // Ordered by rowid, the order of insertion: without it SQLite may read the primary key index
    // and return the names alphabetically.
    final String _sql = "select * from t_bt_search_histoy_info order by rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // An empty table yields an empty list, never null.
      final List<SearchHistoryInfo> _result = new ArrayList<SearchHistoryInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryInfo _item;
        // Built with the no-argument constructor and filled by setName, unlike FavoriteInfo.
        _item = new SearchHistoryInfo();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
