/*
 * Declares the Room operations on favourite films, each matched by detailUrl.
 */
package com.solneto.btsearch.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solneto.btsearch.db.entity.FavoriteInfo;

import java.util.List;

@Dao
public interface FavoriteInfoDao {
    /**
     * Favouriting the same detailUrl twice leaves one row holding the newer values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long addFavoriteInfo(FavoriteInfo info);

    /**
     * Only the detailUrl of the passed object decides which row is removed.
     */
    @Delete
    void deleteFavoriteInfo(FavoriteInfo info);

    @Query("select * from t_bt_favorite_info")
    List<FavoriteInfo> findAll();

    @Query("delete from t_bt_favorite_info")
    void deleteAll();

    /** Null when the film is not a favourite. */
    @Query("select * from t_bt_favorite_info where detailUrl=:detailUrl")
    FavoriteInfo findFavoriteInfo(String detailUrl);
}
