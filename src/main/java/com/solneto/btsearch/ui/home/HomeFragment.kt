/*
 * Shows a two-column grid of up to six randomly chosen movies from MovieViewModel's search
 * results, each with a poster, name and a rating derived from its name, and opens the detail
 * screen when one is tapped. onCreate subscribes to the view model's list and progress LiveData
 * before any view exists, so the shared datasource field holds the current items and onCreateView
 * only binds the RecyclerView to it. onActivityCreated starts the first search only if no list has
 * arrived yet, and the refresh button asks for more results behind ensureVip.
 */
package com.solneto.btsearch.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.mnmlscreenrecord.common.view.onDebouncedClick
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.haobo.btmovieiter.Movie
import com.solneto.btsearch.R
import com.solneto.btsearch.databinding.BtItemFilmBinding
import com.solneto.btsearch.databinding.FragmentHomeBinding
import com.solneto.btsearch.ext.ensureVip
import com.solneto.btsearch.ui.misc.LoadingObserver
import com.solneto.btsearch.ui.misc.LogLifecyclerObserver
import com.solneto.btsearch.viewmodel.MovieViewModel
import com.solneto.xbqcore.base.BindingViewHolder
import com.solneto.xbqcore.utils.gson.GsonUtil
import com.bumptech.glide.Glide
import android.net.Uri
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Random
import kotlin.math.min

class HomeFragment : Fragment() {

    lateinit var viewBinding: FragmentHomeBinding

    val movieViewModel by viewModel<MovieViewModel>()

    var datasource: DataSource<Movie> = dataSourceTypedOf()

    /**
     * Resolved lazily on first access in onCreate, when the fragment already has a context to pass
     * as the parameter.
     */
    val showloading: LoadingObserver by inject { parametersOf(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed against the fragment's lifecycle, not the view's, so updates land in datasource
        // even while no view exists. Each list replaces the grid's contents: 10 movies give a
        // random 6, 4 give all 4, and an empty list clears the grid.
        movieViewModel.searchMoreMovielistLiveData.observe(this, Observer { list ->
            datasource.clear()
            datasource.addAll(list.shuffled()
                .subList(0, min(6, list.size))
            )
        })
        movieViewModel.progressDialogLiveData.observe(this, showloading)
        lifecycle.addObserver(LogLifecyclerObserver("HomeFragment"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)

        viewBinding.recyclerview.setup {
            withDataSource(datasource)
            withLayoutManager(GridLayoutManager(context, 2))
            withItem<Movie, BindingViewHolder<BtItemFilmBinding>>(R.layout.bt_item_film) {
                onBind({ itemView ->
                    BindingViewHolder<BtItemFilmBinding>(itemView)
                }) { index, item: Movie ->
                    Glide.with(itemBinding.ivFilmImage)
                        .load(Uri.parse(item.imageUrl))
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.no_film_image_tip)
                        .into(itemBinding.ivFilmImage)
                    itemBinding.tvFilmName.text = item.name

                    // Stable pseudo-rating between 7.0 and 9.0, seeded by the movie name
                    val randomStep =
                        Math.abs(Random(item.name.hashCode().toLong()).nextInt()) % 21
                    // randomStep runs from 0 to 20, so the rating runs from 7.0 to 9.0 in 0.1 steps,
                    // e.g. 13 gives 8.3.
                    val rating = 7f + randomStep * 0.1f
                    // The bar gets half the rating, so 7.0 to 9.0 becomes 3.5 to 4.5, and 8.3
                    // shows as 4.15.
                    itemBinding.ratingbar.rating = rating / 2
                    itemBinding.tvFilmRating.text = "${rating}分"
                }
                onClick {
                    // The tapped Movie travels as JSON under "movie_json", and the detail
                    // destination has to read that key.
                    val args = Bundle().apply {
                        putString("movie_json", GsonUtil.toJson(item))
                    }
                    findNavController().navigate(R.id.nav_film_detail, args)
                }
            }
        }

        // Debouncing keeps rapid repeated taps from starting several searches.
        viewBinding.llRefresh.onDebouncedClick {
            ensureVip(fragment = this, subFeature = "search") {
                movieViewModel.searchMoreMovie(true)
            }
        }
        return viewBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null value means this view model has not yet delivered a list. Because the view model
        // outlives the fragment's views, a recreated view reuses the list it already has.
        if (movieViewModel.searchMoreMovielistLiveData.value == null) {
            // The page index is nextInt() % 40, so it can range from -39 to 39.
            movieViewModel.pageSearchIndex = Random().nextInt() % 40
            movieViewModel.searchMoreMovie(true)
        }
    }

}
