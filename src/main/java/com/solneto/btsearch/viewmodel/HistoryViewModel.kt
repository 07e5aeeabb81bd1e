/*
 * Reads, adds and clears search history through DataRepository on the database executor, posting
 * results to LiveData from that thread.
 */
package com.solneto.btsearch.viewmodel

import androidx.lifecycle.MutableLiveData

import com.solneto.btsearch.db.DataRepository
import com.solneto.btsearch.db.entity.SearchHistoryInfo
import com.solneto.xbqcore.base.AppExecutors
import com.solneto.xbqcore.base.BaseViewModel

import java.util.Collections

class HistoryViewModel(val dataRepository: DataRepository) : BaseViewModel() {
    val findHistorylistLiveData = MutableLiveData<List<SearchHistoryInfo>>()
    val addHistorylistLiveData = MutableLiveData<String>()
    val deleteHistorylistLiveData = MutableLiveData<Boolean>()

    fun findAllSearchHistory() {
        AppExecutors.runDbIO {
            val list = dataRepository.findSearchHistoryInfos()
            // Reversed in place before posting, so observers see the repository's order backwards.
            Collections.reverse(list)
            findHistorylistLiveData.postValue(list)
        }
    }

    fun addSearchHistory(key: String) {
        AppExecutors.runDbIO {
            val searchHistoryInfo = SearchHistoryInfo()
            searchHistoryInfo.name = key
            // A return of -1 is treated as not inserted, and then nothing is posted.
            if (dataRepository.addSearchHistoryInfo(searchHistoryInfo) != -1L) {
                addHistorylistLiveData.postValue(key)
            }
        }
    }

    fun deleteAllSearchHistory() {
        // Shown from the calling thread before the task is queued, then hidden on the database
        // thread once the delete has finished.
        progressDialogLiveData.postValue(true)
        AppExecutors.runDbIO {
            dataRepository.deleteAllSearchHistoryInfos()
            deleteHistorylistLiveData.postValue(true)
            progressDialogLiveData.postValue(false)
        }
    }
}
