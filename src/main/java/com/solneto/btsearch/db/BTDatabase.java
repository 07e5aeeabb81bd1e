/*
 * Declares the Room database with its three tables and one DAO accessor per table. On open, Room
 * compares version 5 with the version stored on the device, so any change to an entity's columns
 * needs this number raised.
 */
package com.solneto.btsearch.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.solneto.btsearch.db.dao.DownloadInfoDao;
import com.solneto.btsearch.db.dao.FavoriteInfoDao;
import com.solneto.btsearch.db.dao.SearchHistoryInfoDao;
import com.solneto.btsearch.db.entity.DownloadInfo;
import com.solneto.btsearch.db.entity.FavoriteInfo;
import com.solneto.btsearch.db.entity.SearchHistoryInfo;

/**
 * The app's database: downloads, favourites and search history. Room.databaseBuilder finds
 * BTDatabase_Impl by name.
 */
@Database(entities = {DownloadInfo.class, FavoriteInfo.class, SearchHistoryInfo.class}, version = 5)
public abstract class BTDatabase extends RoomDatabase {

    public abstract DownloadInfoDao downloadInfoDao();

    public abstract FavoriteInfoDao favoriteInfoDao();

    public abstract SearchHistoryInfoDao searchHistoryInfoDao();
}
