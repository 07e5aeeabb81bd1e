/*
 * Declares the schema of three tables for download records, search history and favourites, and
 * opens the database file through the factory given in the configuration. The open helper creates
 * the tables on first use, checks their shape after a migration and hands the open database to the
 * invalidation tracker and any registered callbacks. Each data access object is built on first
 * request, with one instance per database kept under a lock. Clearing empties all three tables in
 * one transaction, then checkpoints the log and compacts the file.
 */
package com.solneto.btsearch.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solneto.btsearch.db.dao.DownloadInfoDao;
import com.solneto.btsearch.db.dao.DownloadInfoDao_Impl;
import com.solneto.btsearch.db.dao.FavoriteInfoDao;
import com.solneto.btsearch.db.dao.FavoriteInfoDao_Impl;
import com.solneto.btsearch.db.dao.SearchHistoryInfoDao;
import com.solneto.btsearch.db.dao.SearchHistoryInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class BTDatabase_Impl extends BTDatabase {
  /**
   * Written only inside synchronized(this) but read without the lock first, so volatile makes a
   * finished instance visible to other threads.
   */
  private volatile DownloadInfoDao _downloadInfoDao;

  private volatile FavoriteInfoDao _favoriteInfoDao;

  private volatile SearchHistoryInfoDao _searchHistoryInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 5 is passed here; the first hash string must equal the one stored by
    // createAllTables, or opening an existing file is treated as a schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_bt_download_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `path` TEXT, `url` TEXT, `percentage` REAL NOT NULL, `speed` TEXT, `totalSize` TEXT, `downloadSize` TEXT, `imageUrl` TEXT)");
        // Both indexes cover only url; the unique one means a second row with the same non-null
        // url conflicts on insert or update.
        _db.execSQL("CREATE UNIQUE INDEX `idx_bt_url` ON `t_bt_download_info` (`url`)");
        _db.execSQL("CREATE  INDEX `index_t_bt_download_info_url` ON `t_bt_download_info` (`url`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_bt_search_histoy_info` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_bt_favorite_info` (`detailUrl` TEXT NOT NULL, `name` TEXT NOT NULL, `time` INTEGER, `imageUrl` TEXT, PRIMARY KEY(`detailUrl`))");
        _db.execSQL("CREATE UNIQUE INDEX `idx_favorite_url` ON `t_bt_favorite_info` (`detailUrl`)");
        _db.execSQL("CREATE  INDEX `idx_favorite_name` ON `t_bt_favorite_info` (`name`)");
        // room_master_table holds a single row with fixed id 42, and INSERT OR REPLACE keeps it at
        // one row whenever the tables are recreated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b834d367fcd326ae1902f15eeb5480a2\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables, so table creation can run again on a file that has
        // been emptied this way.
        _db.execSQL("DROP TABLE IF EXISTS `t_bt_download_info`");
        _db.execSQL("DROP TABLE IF EXISTS `t_bt_search_histoy_info`");
        _db.execSQL("DROP TABLE IF EXISTS `t_bt_favorite_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callback was registered, so the loop is skipped rather
        // than failing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run,
        // because both may issue queries through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // One map entry per column, ten in all, matching the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsTBtDownloadInfo = new HashMap<String, TableInfo.Column>(10);
        // Arguments are name, type affinity, NOT NULL flag and position in the primary key, where
        // 1 is the first key column and 0 means the column is not part of the key.
        _columnsTBtDownloadInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTBtDownloadInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTBtDownloadInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTBtDownloadInfo.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsTBtDownloadInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsTBtDownloadInfo.put("percentage", new TableInfo.Column("percentage", "REAL", true, 0));
        _columnsTBtDownloadInfo.put("speed", new TableInfo.Column("speed", "TEXT", false, 0));
        _columnsTBtDownloadInfo.put("totalSize", new TableInfo.Column("totalSize", "TEXT", false, 0));
        _columnsTBtDownloadInfo.put("downloadSize", new TableInfo.Column("downloadSize", "TEXT", false, 0));
        _columnsTBtDownloadInfo.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBtDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBtDownloadInfo = new HashSet<TableInfo.Index>(2);
        _indicesTBtDownloadInfo.add(new TableInfo.Index("idx_bt_url", true, Arrays.asList("url")));
        _indicesTBtDownloadInfo.add(new TableInfo.Index("index_t_bt_download_info_url", false, Arrays.asList("url")));
        final TableInfo _infoTBtDownloadInfo = new TableInfo("t_bt_download_info", _columnsTBtDownloadInfo, _foreignKeysTBtDownloadInfo, _indicesTBtDownloadInfo);
        final TableInfo _existingTBtDownloadInfo = TableInfo.read(_db, "t_bt_download_info");
        // Equality covers columns, foreign keys and indexes, so a missing index fails as surely as
        // a missing column, and the exception text shows both shapes.
        if (! _infoTBtDownloadInfo.equals(_existingTBtDownloadInfo)) {
          throw new IllegalStateException("Migration didn't properly handle t_bt_download_info(com.solneto.btsearch.db.entity.DownloadInfo).\n"
                  + " Expected:\n" + _infoTBtDownloadInfo + "\n"
                  + " Found:\n" + _existingTBtDownloadInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTBtSearchHistoyInfo = new HashMap<String, TableInfo.Column>(1);
        // name is the whole primary key here, so each search text is stored at most once.
        _columnsTBtSearchHistoyInfo.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBtSearchHistoyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBtSearchHistoyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBtSearchHistoyInfo = new TableInfo("t_bt_search_histoy_info", _columnsTBtSearchHistoyInfo, _foreignKeysTBtSearchHistoyInfo, _indicesTBtSearchHistoyInfo);
        final TableInfo _existingTBtSearchHistoyInfo = TableInfo.read(_db, "t_bt_search_histoy_info");
        if (! _infoTBtSearchHistoyInfo.equals(_existingTBtSearchHistoyInfo)) {
          throw new IllegalStateException("Migration didn't properly handle t_bt_search_histoy_info(com.solneto.btsearch.db.entity.SearchHistoryInfo).\n"
                  + " Expected:\n" + _infoTBtSearchHistoyInfo + "\n"
                  + " Found:\n" + _existingTBtSearchHistoyInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTBtFavoriteInfo = new HashMap<String, TableInfo.Column>(4);
        // detailUrl is both the primary key and covered by a unique index; both must be present in
        // the file for validation to pass.
        _columnsTBtFavoriteInfo.put("detailUrl", new TableInfo.Column("detailUrl", "TEXT", true, 1));
        _columnsTBtFavoriteInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTBtFavoriteInfo.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        _columnsTBtFavoriteInfo.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBtFavoriteInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBtFavoriteInfo = new HashSet<TableInfo.Index>(2);
        _indicesTBtFavoriteInfo.add(new TableInfo.Index("idx_favorite_url", true, Arrays.asList("detailUrl")));
        _indicesTBtFavoriteInfo.add(new TableInfo.Index("idx_favorite_name", false, Arrays.asList("name")));
        final TableInfo _infoTBtFavoriteInfo = new TableInfo("t_bt_favorite_info", _columnsTBtFavoriteInfo, _foreignKeysTBtFavoriteInfo, _indicesTBtFavoriteInfo);
        final TableInfo _existingTBtFavoriteInfo = TableInfo.read(_db, "t_bt_favorite_info");
        if (! _infoTBtFavoriteInfo.equals(_existingTBtFavoriteInfo)) {
          throw new IllegalStateException("Migration didn't properly handle t_bt_favorite_info(com.solneto.btsearch.db.entity.FavoriteInfo).\n"
                  + " Expected:\n" + _infoTBtFavoriteInfo + "\n"
                  + " Found:\n" + _existingTBtFavoriteInfo);
        }
      }
    }, "b834d367fcd326ae1902f15eeb5480a2", "ad136c3034a6f0a5e589d5b82e97b1f8");
    // The file name comes from the configuration; the callback built above receives the create,
    // upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these three tables are watched for changes; a new table needs its name added here or
    // observers of it will never be notified.
    return new InvalidationTracker(this, "t_bt_download_info","t_bt_search_histoy_info","t_bt_favorite_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since deleting and compacting can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction: if any fails, none of the tables is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_bt_download_info`");
      _db.execSQL("DELETE FROM `t_bt_search_histoy_info`");
      _db.execSQL("DELETE FROM `t_bt_favorite_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure; a FULL checkpoint copies the write-ahead log into the main file
      // before VACUUM rebuilds it to reclaim space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller already holds an outer one,
      // endTransaction leaves it open and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadInfoDao downloadInfoDao() {
    // Fast path without locking; the second null check inside synchronized(this) stops two threads
    // racing on the first call from creating two instances.
    if (_downloadInfoDao != null) {
      return _downloadInfoDao;
    } else {
      synchronized(this) {
        if(_downloadInfoDao == null) {
          _downloadInfoDao = new DownloadInfoDao_Impl(this);
        }
        return _downloadInfoDao;
      }
    }
  }

  @Override
  public FavoriteInfoDao favoriteInfoDao() {
    if (_favoriteInfoDao != null) {
      return _favoriteInfoDao;
    } else {
      synchronized(this) {
        if(_favoriteInfoDao == null) {
          _favoriteInfoDao = new FavoriteInfoDao_Impl(this);
        }
        return _favoriteInfoDao;
      }
    }
  }

  @Override
  public SearchHistoryInfoDao searchHistoryInfoDao() {
    if (_searchHistoryInfoDao != null) {
      return _searchHistoryInfoDao;
    } else {
      synchronized(this) {
        if(_searchHistoryInfoDao == null) {
          _searchHistoryInfoDao = new SearchHistoryInfoDao_Impl(this);
        }
        return _searchHistoryInfoDao;
      }
    }
  }
}
