/*
 * Declares the Room operations on download records, looked up by row id or by url.
 */
package com.solneto.btsearch.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.solneto.btsearch.db.entity.DownloadInfo;

import java.util.List;

@Dao
public interface DownloadInfoDao {
    /**
     * REPLACE also applies to the unique url index: adding a url that is already stored deletes
     * that row and inserts this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long addDownloadInfo(DownloadInfo bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> addApps(List<DownloadInfo> infoList);

    @Delete
    void deleteDownloadInfo(DownloadInfo bean);

    /**
     * Matches the row by id; a url clash with another row is settled by deleting that other row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateDownloadInfo(DownloadInfo bean);

    @Query("delete from t_bt_download_info")
    void deleteAll();

    /**
     * No order by, so callers get rows in whatever order SQLite reads them.
     */
    @Query("select * from t_bt_download_info")
    List<DownloadInfo> findAll();

    /** Null when no row holds the url. */
    @Query("select * from t_bt_download_info where url=:url")
    DownloadInfo findByUrl(String url);
}
