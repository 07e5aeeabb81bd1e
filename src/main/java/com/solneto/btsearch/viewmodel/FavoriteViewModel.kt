/*
 * Queues favorite reads and writes from DataRepository on the database executor. Each outcome is
 * reported through its own LiveData, posted from that background thread. Favorites are looked up
 * by a movie's detailUrl, which toggleFavorite uses to choose between adding and deleting. Callers
 * observe the LiveData fields rather than receiving return values.
 */
package com.solneto.btsearch.viewmodel

import androidx.lifecycle.MutableLiveData

import com.haobo.btmovieiter.Movie
import com.solneto.btsearch.db.DataRepository
import com.solneto.btsearch.db.entity.FavoriteInfo
import com.solneto.xbqcore.base.AppExecutors
import com.solneto.xbqcore.base.BaseViewModel
import com.solneto.xbqcore.utils.TimeUtils

class FavoriteViewModel(val dataRepository: DataRepository) : BaseViewModel() {
    val findAllFavoriteLiveData = MutableLiveData<List<FavoriteInfo>>()
    val addFavoriteLiveData = MutableLiveData<Boolean>()
    val deleteFavoriteLiveData = MutableLiveData<Boolean>()
    val deleteAllFavoriteLiveData = MutableLiveData<Boolean>()
    val findFavoriteLiveData = MutableLiveData<FavoriteInfo?>()

    fun findAllFavorite() {
        AppExecutors.runDbIO {
            val list = dataRepository.findAllFavoriteInfos()
            findAllFavoriteLiveData.postValue(list)
        }
    }

    fun deleteAllFavorite() {
        AppExecutors.runDbIO {
            dataRepository.deleteAllFavoriteInfos()
            deleteAllFavoriteLiveData.postValue(true)
        }
    }

    fun addFavorite(movie: Movie) {
        AppExecutors.runDbIO {
            // Built from the movie's name, the timestamp from TimeUtils.now() and the movie's
            // image and detail URLs; true is posted after addFavoriteInfo returns, whatever it
            // stored.
            val favoriteInfo = FavoriteInfo(
                movie.name, TimeUtils.now().time,
                movie.imageUrl, movie.detailUrl
            )
            dataRepository.addFavoriteInfo(favoriteInfo)
            addFavoriteLiveData.postValue(true)
        }
    }

    fun toggleFavorite(movie: Movie) {
        AppExecutors.runDbIO {
            // The lookup runs in this task, while addFavorite or deleteFavorite queues a second
            // task for the write, so the result arrives on addFavoriteLiveData or
            // deleteFavoriteLiveData.
            val favoriteInfo = dataRepository.findFavoriteInfo(movie.detailUrl)
            if (favoriteInfo == null) {
                addFavorite(movie)
            } else {
                deleteFavorite(favoriteInfo)
            }
        }
    }

    fun deleteFavorite(favoriteInfo: FavoriteInfo) {
        AppExecutors.runDbIO {
            dataRepository.deleteFavoriteInfo(favoriteInfo)
            deleteFavoriteLiveData.postValue(true)
        }
    }

    fun deleteFavorite(favoriteInfos: List<FavoriteInfo>) {
        AppExecutors.runDbIO {
            for (favoriteInfo in favoriteInfos) {
                dataRepository.deleteFavoriteInfo(favoriteInfo)
            }
            // Posted once after every entry is deleted, even for an empty list, so observers get
            // one signal per call.
            deleteFavoriteLiveData.postValue(true)
        }
    }

    fun findFavorite(detailUrl: String) {
        AppExecutors.runDbIO {
            val favoriteInfo = dataRepository.findFavoriteInfo(detailUrl)
            findFavoriteLiveData.postValue(favoriteInfo)
        }
    }
}
