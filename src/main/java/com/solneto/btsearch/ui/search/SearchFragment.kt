/*
 * Lets the user search movies by keyword, shows past searches as tappable tags and lists results
 * in a two-column grid that can page in more. onCreateView inflates the binding first, then wires
 * the loading dialog, the search field, the history tags and the result list, all observing
 * through viewLifecycleOwner. A search, started from the button or the keyboard action and both
 * gated by a "search" VIP check, records the keyword in HistoryViewModel and asks MovieViewModel
 * for results. A new result list replaces the grid's data source, while load-more results are
 * appended to it.
 */
package com.solneto.btsearch.ui.search

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.mnmlscreenrecord.common.view.ensureVipClick
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.haobo.btmovieiter.Movie
import com.solneto.btsearch.R
import com.solneto.btsearch.databinding.BtItemFilmBinding
import com.solneto.btsearch.databinding.FragmentSearchBinding
import com.solneto.btsearch.ext.ensureVip
import com.solneto.btsearch.ext.toast
import com.solneto.btsearch.ui.misc.LoadingObserver
import com.solneto.btsearch.viewmodel.HistoryViewModel
import com.solneto.btsearch.viewmodel.MovieViewModel
import com.solneto.xbqcore.base.BindingViewHolder
import com.solneto.xbqcore.utils.gson.GsonUtil
import com.solneto.xbqcore.view.tagview.TagView
import kotlin.random.Random
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchFragment : Fragment() {
    lateinit var viewBinding: FragmentSearchBinding
    val movieViewModel by viewModel<MovieViewModel>()
    val historyViewModel by viewModel<HistoryViewModel>()
    /**
     * Single data source behind the RecyclerView; it is cleared on each new search and appended to
     * on each load-more.
     */
    var datasource: DataSource<Movie> = dataSourceTypedOf()
    /**
     * Injected with the fragment's context as a parameter; the same observer instance reacts to
     * both view models' progress.
     */
    val showloading by inject<LoadingObserver>() { parametersOf(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu below is never called.
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before the init calls, since each of them reads viewBinding.
        viewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_search, container, false)
        initLoadingObserver()
        initSearchEdit()
        initHistory()
        initSearchResult()

        return viewBinding.root
    }

    private fun initSearchEdit() {
        viewBinding.ivSearch.ensureVipClick("search") {
            doSearch()
        }
        // The history panel is shown only while the keyword field has focus; the click listener
        // below also shows it when the field is already focused.
        viewBinding.etKeyword.setOnFocusChangeListener { v, hasFocus ->
            viewBinding.llHisotry.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        viewBinding.etKeyword.setOnClickListener {
            viewBinding.llHisotry.visibility = View.VISIBLE
        }
        // Returning true for the search action consumes it even when the VIP check does not run
        // doSearch; other actions return false so default handling continues.
        viewBinding.etKeyword.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    ensureVip("search") {
                        doSearch()
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun initHistory() {
        // A full history load replaces every tag with the entry names; a newly added keyword is
        // inserted at position 0; a delete clears the tags only when it reports true.
        historyViewModel.findHistorylistLiveData.observe(viewLifecycleOwner) {
            viewBinding.tagContainer.setTags(it.map { it.name })
        }
        historyViewModel.addHistorylistLiveData.observe(viewLifecycleOwner) {
            viewBinding.tagContainer.addTag(it, 0)
        }
        historyViewModel.deleteHistorylistLiveData.observe(viewLifecycleOwner) {
            if (it) {
                viewBinding.tagContainer.removeAllTags()
            }
        }
        viewBinding.tagContainer.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String?) {
                viewBinding.etKeyword.setText(text)
                // Puts the cursor after the inserted text; a null tag text gives position 0.
                viewBinding.etKeyword.setSelection((text ?: "").length)
            }

            override fun onSelectedTagDrag(position: Int, text: String?) {
            }

            override fun onTagCrossClick(position: Int) {
            }

            override fun onTagLongClick(position: Int, text: String?) {
            }

        })
        viewBinding.tvClearHistory.setOnClickListener {
            historyViewModel.deleteAllSearchHistory()
        }
        // Runs after the observers are attached, so the loaded history reaches the tag view.
        historyViewModel.findAllSearchHistory()
    }

    private fun initSearchResult() {
        viewBinding.recyclerview.setup {
            withDataSource(datasource)
            withLayoutManager(GridLayoutManager(context, 2))

            withItem<Movie, BindingViewHolder<BtItemFilmBinding>>(R.layout.bt_item_film) {
                onBind({ view -> BindingViewHolder(view) }) { index, item ->
                    Glide.with(itemBinding.ivFilmImage)
                        .load(Uri.parse(item.imageUrl))
                        .into(itemBinding.ivFilmImage)
                    itemBinding.tvFilmName.text = item.name
                    // Pseudo rating between 7.0 and 9.5, stable per movie name
                    val rating =
                        Random(item.name.hashCode()).nextInt(100, 10000).rem(26).times(0.1f)
                            .plus(7)
                    itemBinding.tvFilmRating.text = "${rating}分"
                    // The bar gets half the score, so 8.2 shows as 4.1 stars.
                    itemBinding.ratingbar.rating = rating / 2
                }

                onClick { index ->
                    val bundle = Bundle()
                    // The whole Movie item is passed to the detail screen as JSON under
                    // "movie_json".
                    bundle.putString("movie_json", GsonUtil.toJson(item))
                    findNavController().navigate(R.id.nav_film_detail, bundle)
                }
            }
        }
        movieViewModel.searchMoreMovielistLiveData.observe(viewLifecycleOwner) {
            datasource.addAll(it)
            // Appends the next page and ends the footer's load-more animation.
            viewBinding.refreshLayout.finishLoadMore()
        }
        movieViewModel.searchMovielistLiveData.observe(viewLifecycleOwner) {
            // A new search replaces the list instead of appending to it.
            datasource.clear()
            datasource.addAll(it)
        }
        viewBinding.refreshLayout.setOnRefreshListener {
            it.finishRefresh()
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            // No keyword is passed here; only the view model is asked for more results.
            movieViewModel.searchMoreMovie()
        }
    }

    private fun initLoadingObserver() {
        movieViewModel.progressDialogLiveData.observe(viewLifecycleOwner, showloading)
        historyViewModel.progressDialogLiveData.observe(viewLifecycleOwner, showloading)
    }

    fun doSearch() {
        // Trimming means input made only of spaces counts as empty and shows the toast instead.
        val text = viewBinding.etKeyword.text.toString().trim()
        if (text.isNotEmpty()) {
            viewBinding.llHisotry.visibility = View.GONE
            // The keyword is saved to history before the movie search starts.
            historyViewModel.addSearchHistory(text)
            movieViewModel.searchMovie(text)
        } else {
            context?.toast("请输入关键字搜索")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any items already in the menu, so this fragment adds no options of its own.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }
}
