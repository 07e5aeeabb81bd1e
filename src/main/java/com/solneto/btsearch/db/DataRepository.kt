/*
 * Wraps a BTDatabase and forwards each call to one of three DAOs: downloads, favorites or search
 * history. It adds no logic, caching or threading of its own. Results, thread rules and conflict
 * handling are therefore those of the underlying DAO methods.
 */
package com.solneto.btsearch.db

import com.solneto.btsearch.db.entity.DownloadInfo
import com.solneto.btsearch.db.entity.FavoriteInfo
import com.solneto.btsearch.db.entity.SearchHistoryInfo

class DataRepository(val appDatabase: BTDatabase) {
    /**
     * 添加下载信息
     */
    fun addDownloadInfo(downloadInfo: DownloadInfo): Long {
        return appDatabase.downloadInfoDao().addDownloadInfo(downloadInfo)
    }

    /**
     * 删除下载信息
     */
    fun deleteDownloadInfo(downloadInfo: DownloadInfo) {
        appDatabase.downloadInfoDao().deleteDownloadInfo(downloadInfo)
    }

    fun updateDownloadInfo(downloadInfo: DownloadInfo) {
        appDatabase.downloadInfoDao().updateDownloadInfo(downloadInfo)
    }

    /**
     * 查询所有下载信息
     */
    fun findAllDownloadInfos(): List<DownloadInfo> {
        return appDatabase.downloadInfoDao().findAll()
    }

    /**
     * Returns null when no stored download has this url.
     */
    fun findDownloadInfoByUrl(url: String): DownloadInfo? {
        return appDatabase.downloadInfoDao().findByUrl(url)
    }

    fun addFavoriteInfo(info: FavoriteInfo): Long {
        return appDatabase.favoriteInfoDao().addFavoriteInfo(info)
    }

    fun deleteFavoriteInfo(info: FavoriteInfo) {
        appDatabase.favoriteInfoDao().deleteFavoriteInfo(info)
    }

    fun findAllFavoriteInfos(): List<FavoriteInfo> {
        return appDatabase.favoriteInfoDao().findAll()
    }

    fun deleteAllFavoriteInfos() {
        appDatabase.favoriteInfoDao().deleteAll()
    }

    /**
     * Returns null when no favorite matches this detail URL, so callers can use it to check
     * favorite status.
     */
    fun findFavoriteInfo(detailUrl: String): FavoriteInfo? {
        return appDatabase.favoriteInfoDao().findFavoriteInfo(detailUrl)
    }

    fun deleteAllSearchHistoryInfos() {
        appDatabase.searchHistoryInfoDao().deleteAll()
    }

    fun findSearchHistoryInfos(): List<SearchHistoryInfo> {
        return appDatabase.searchHistoryInfoDao().findAll()
    }

    fun addSearchHistoryInfo(bean: SearchHistoryInfo): Long {
        return appDatabase.searchHistoryInfoDao().addSearchHistoryInfo(bean)
    }
}
