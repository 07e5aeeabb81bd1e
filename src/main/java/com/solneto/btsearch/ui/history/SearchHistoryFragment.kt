/*
 * Shows saved search history as tags and keeps them in step with HistoryViewModel. Observers are
 * registered once in onCreate on the fragment's lifecycle, while onCreateView inflates the layout,
 * wires the clear button and asks for the full list. LiveData results then replace, prepend or
 * clear the tags.
 */
package com.solneto.btsearch.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.solneto.btsearch.R
import com.solneto.btsearch.databinding.FragmentSearchHistoryBinding
import com.solneto.btsearch.viewmodel.HistoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 历史搜索
 */
class SearchHistoryFragment : Fragment() {
    /**
     * Set in onCreateView; observers read it only once the fragment is started, which comes after
     * view creation.
     */
    lateinit var viewBinding: FragmentSearchHistoryBinding

    val historyViewModel: HistoryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_search_history,
            container,
            false
        )
        viewBinding.tvClearHistory.setOnClickListener {
            historyViewModel.deleteAllSearchHistory()
        }
        // Runs on every view creation, so findHistorylistLiveData replaces the whole tag list each
        // time.
        historyViewModel.findAllSearchHistory()
        return viewBinding.root
    }

    private fun initObserver() {
        historyViewModel.findHistorylistLiveData.observe(this) {
            viewBinding.tagContainer.tags = it.map { history -> history.name }
        }
        historyViewModel.addHistorylistLiveData.observe(this) {
            // newest entry goes to the front
            viewBinding.tagContainer.addTag(it, 0)
        }
        historyViewModel.deleteHistorylistLiveData.observe(this) {
            // A false result leaves the shown tags in place.
            if (it) {
                viewBinding.tagContainer.removeAllTags()
            }
        }
    }


}
