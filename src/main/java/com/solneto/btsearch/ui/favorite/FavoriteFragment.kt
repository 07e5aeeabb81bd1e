/*
 * Shows the saved favorites in a two-column grid and opens a detail screen when one is tapped.
 * onCreate observes the view model's favorites LiveData and replaces the contents of dataSource on
 * each emission. onCreateView binds the RecyclerView to that same dataSource, and onResume asks
 * the view model to load the favorites again.
 */
package com.solneto.btsearch.ui.favorite

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.solneto.btsearch.R
import com.solneto.btsearch.databinding.BtItemFilmBinding
import com.solneto.btsearch.databinding.FragmentFavoriteBinding
import com.solneto.btsearch.db.entity.FavoriteInfo
import com.solneto.btsearch.ui.misc.LoadingObserver
import com.solneto.btsearch.viewmodel.FavoriteViewModel
import com.solneto.xbqcore.base.BindingViewHolder
import com.solneto.xbqcore.utils.gson.GsonUtil
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import kotlin.random.Random

class FavoriteFragment : Fragment() {
    lateinit var viewBinding: FragmentFavoriteBinding
    val favoriteViewModel: FavoriteViewModel by inject()
    val dataSource: DataSource<FavoriteInfo> = dataSourceTypedOf()
    val showloading: LoadingObserver by inject { parametersOf(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the fragment as owner in onCreate registers once per fragment instance,
        // not again each time the view is recreated; clear then addAll replaces the whole list.
        favoriteViewModel.findAllFavoriteLiveData.observe(this){
            dataSource.clear()
            dataSource.addAll(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_favorite, container, false
        )
        viewBinding.recyclerview.setup {
            // tvNoData is shown while dataSource holds no items.
            withEmptyView(viewBinding.tvNoData)
            withLayoutManager(GridLayoutManager(context, 2))
            withDataSource(dataSource)
            withItem<FavoriteInfo, BindingViewHolder<BtItemFilmBinding>>(R.layout.bt_item_film) {
                onBind({ v -> BindingViewHolder(v) }) { _, item ->
                    Glide.with(itemBinding.ivFilmImage)
                        .load(Uri.parse(item.imageUrl))
                        .placeholder(R.drawable.no_film_image_tip)
                        .into(itemBinding.ivFilmImage)
                    itemBinding.tvFilmName.text = item.name
                    // pseudo rating between 7.0 and 9.5, stable per film name
                    @SuppressLint("SetTextI18n")
                    val rating = (Random(item.name.hashCode())
                        .nextInt(100, 10000) % 26) * 0.1f + 7f
                    itemBinding.tvFilmRating.text = "${rating}分"
                }
                onClick {
                    val bundle = Bundle()
                    // The whole item goes as JSON under "movie_json", and the detail destination
                    // must read that key.
                    bundle.putString("movie_json", GsonUtil.toJson(item))
                    findNavController().navigate(R.id.nav_film_detail, bundle)
                }
            }
        }
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the detail screen reloads the list.
        favoriteViewModel.findAllFavorite()
    }

}
