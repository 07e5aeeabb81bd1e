/*
 * Fetches movie lists and details through a MovieInter on the network executor and posts them to
 * LiveData, toggling progressDialogLiveData around most requests. searchMovie stores the keyword
 * and resets paging, and searchMoreMovie then pages through that same keyword, so searchMovie
 * should be called first. getFindMovie, getHighScoreMovie and getMovieDetail are independent and
 * make one request each.
 */
package com.solneto.btsearch.viewmodel

import androidx.lifecycle.MutableLiveData

import com.haobo.btmovieiter.Movie
import com.haobo.btmovieiter.MovieDetail
import com.haobo.btmovieiter.MovieInter
import com.solneto.btsearch.MovieInterFactory
import com.solneto.xbqcore.base.AppExecutors
import com.solneto.xbqcore.base.BaseViewModel

class MovieViewModel : BaseViewModel() {
    /**
     * Created on first access, which happens inside a network task.
     */
    val movieInter: MovieInter by lazy {
        MovieInterFactory.getMovieInter()
    }
    /**
     * Zero-based page index of the current keyword; searchMovie resets it to 0 and searchMoreMovie
     * advances it, both on the network threads while holding this view model's lock.
     */
    var pageSearchIndex = 0
    val searchMovielistLiveData = MutableLiveData<List<Movie>>()
    val searchMoreMovielistLiveData = MutableLiveData<List<Movie>>()
    val getFindMovieListLiveData = MutableLiveData<List<Movie>>()
    val getHighScoreMovieListLiveData = MutableLiveData<List<Movie>>()
    val getMovieDetailLiveData = MutableLiveData<MovieDetail?>()

    /**
     * Set on the caller's thread by searchMovie and read later by searchMoreMovie's network task.
     */
    var keyword = ""
    fun searchMovie(key: String) {
        keyword = key
        progressDialogLiveData.postValue(true)
        AppExecutors.runNetworkIO {
            synchronized(this) { pageSearchIndex = 0 }
            // The first page is requested after the lock is released.
            val list = movieInter.searchMovie(key, 0)
            progressDialogLiveData.postValue(false)
            searchMovielistLiveData.postValue(list)
        }
    }

    fun searchMoreMovie(loading: Boolean = false) {
        if (loading) {
            progressDialogLiveData.postValue(true)
        }
        AppExecutors.runNetworkIO {
            // Advanced, probed and posted under one lock, so two quick calls load two pages in turn.
            synchronized(this) {
                pageSearchIndex++
                // Past the last page, wrap around to the first one
                val testList = movieInter.searchMovie(keyword, pageSearchIndex)
                if (testList.isEmpty()) {
                    pageSearchIndex = 0
                }
                val moreList = movieInter.searchMovie(keyword, pageSearchIndex)
                searchMoreMovielistLiveData.postValue(moreList)
            }
            // Only hidden when this call showed it.
            if (loading) {
                progressDialogLiveData.postValue(false)
            }
        }
    }

    fun getFindMovie() {
        progressDialogLiveData.postValue(true)
        AppExecutors.runNetworkIO {
            val list = movieInter.findMovie
            progressDialogLiveData.postValue(false)
            getFindMovieListLiveData.postValue(list)
        }
    }

    fun getHighScoreMovie() {
        progressDialogLiveData.postValue(true)
        AppExecutors.runNetworkIO {
            val list = movieInter.highScoreMovie
            progressDialogLiveData.postValue(false)
            getHighScoreMovieListLiveData.postValue(list)
        }
    }

    fun getMovieDetail(url: String) {
        progressDialogLiveData.postValue(true)
        AppExecutors.runNetworkIO {
            val movieDetail = movieInter.getMovieDetail(url)
            // The progress dialog is hidden before the result is posted, and a null detail is
            // posted as is.
            progressDialogLiveData.postValue(false)
            getMovieDetailLiveData.postValue(movieDetail)
        }
    }
}
