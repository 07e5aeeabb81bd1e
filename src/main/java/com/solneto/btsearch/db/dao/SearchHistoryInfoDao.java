package com.solneto.btsearch.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solneto.btsearch.db.entity.SearchHistoryInfo;

import java.util.List;

@Dao
public interface SearchHistoryInfoDao {
    /** -1 when the name is already stored (name is the primary key). */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Long addSearchHistoryInfo(SearchHistoryInfo bean);

    /**
     * Only the whole history can be removed; no method deletes a single name.
     */
    @Query("delete from t_bt_search_histoy_info")
    void deleteAll();

    /** Oldest first (insertion order); HistoryViewModel reverses it to show the newest first. */
    @Query("select * from t_bt_search_histoy_info order by rowid")
    List<SearchHistoryInfo> findAll();
}
