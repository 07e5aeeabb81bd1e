/*
 * Shows a film's detail screen from a movie passed as JSON in the fragment arguments. onCreate
 * registers the LiveData observers with the fragment as lifecycle owner. onCreateView then
 * deserializes the movie, shows its title and cover, and starts the detail and favorite lookups,
 * whose results come back through those observers. The detail observer fills two fragment-level
 * data sources: info lines and download links. The favorite observers set isFavorite and refresh
 * the options menu. The download action opens a bottom sheet over the same download list and
 * queues the tapped entry.
 */
package com.solneto.btsearch.ui.filmdetail

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.haobo.btmovieiter.Movie
import com.haobo.btmovieiter.MovieDetail
import com.tapadoo.alerter.Alerter
import com.solneto.btsearch.R
import com.solneto.btsearch.databinding.BtItemMovieDownloadBinding
import com.solneto.btsearch.databinding.BtItemMovieIntroInfoBinding
import com.solneto.btsearch.databinding.DlgDownloadUrlsBinding
import com.solneto.btsearch.databinding.FragmentFilmDetailBinding
import com.solneto.btsearch.ext.ensureStoragePermission
import com.solneto.btsearch.ext.ensureVip
import com.solneto.btsearch.ext.toast
import com.solneto.btsearch.ui.misc.LoadingObserver
import com.solneto.btsearch.ui.misc.NotScrolledLinearLayoutManager
import com.solneto.btsearch.viewmodel.DownloadViewModel
import com.solneto.btsearch.viewmodel.FavoriteViewModel
import com.solneto.btsearch.viewmodel.MovieViewModel
import com.solneto.xbqcore.base.BindingViewHolder
import com.solneto.xbqcore.utils.SweetDialogUtils
import com.solneto.xbqcore.utils.gson.GsonUtil
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FilmDetailFragment : Fragment() {
    /**
     * Each view model is resolved through Koin on first access, which happens in onCreate.
     */
    val movieViewModel: MovieViewModel by lazy { getViewModel<MovieViewModel>() }
    val downloadViewModel: DownloadViewModel by lazy { getViewModel<DownloadViewModel>() }
    val favoriteViewModel: FavoriteViewModel by lazy { getViewModel<FavoriteViewModel>() }

    /**
     * Kept on the fragment rather than the view, so the detail observer, the info list and the
     * download bottom sheet all share one list.
     */
    val dataSourceInfos = dataSourceTypedOf<String>()
    val dataSourceDownloads = dataSourceTypedOf<MovieDetail.MoviceDownload>()
    /**
     * Set in onCreateView only when the argument is non-empty, so the favorite action reads it
     * only after that.
     */
    lateinit var movie: Movie

    /**
     * Holds the last favorite result and decides which icon onPrepareOptionsMenu shows.
     */
    var isFavorite: Boolean = false

    lateinit var viewBinding: FragmentFilmDetailBinding
    /**
     * Fetched from Koin with the fragment's context as a parameter; lazy, so it is built only when
     * onCreate first observes with it.
     */
    val showloading: LoadingObserver by lazy {
        getKoin().get(LoadingObserver::class) {
            parametersOf(
                context
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        movieViewModel.progressDialogLiveData.observe(this, showloading)
        // The notification text is the name of the pair's second element.
        downloadViewModel.addDownloadLiveData.observe(this) {
            Alerter.create(requireActivity())
                .setTitle("通知")
                .setText(it.second.name + "已加入下载列表")
                .setBackgroundColor(R.color.alert_success)
                .show()
        }
        movieViewModel.getMovieDetailLiveData.observe(this) {
            // A null detail means the resource cannot be shown, so the alert's confirm button
            // dismisses the dialog and leaves the screen.
            if (it == null) {
                SweetDialogUtils.showAlter(
                    requireActivity(),
                    false,
                    "该资源违反了当地政策无法查看，即将返回上一界面",
                    "好的",
                ) { d ->
                    d.dismissWithAnimation()
                    findNavController().navigateUp()
                }
            } else {
                // Clearing before adding makes each emission replace the lists rather than append
                // to them; a null infos or downloads list leaves that source empty.
                dataSourceInfos.clear()
                it.infos?.let { infos -> dataSourceInfos.addAll(infos) }
                dataSourceDownloads.clear()
                it.downloads?.let { downloads -> dataSourceDownloads.addAll(downloads) }
            }
        }
        favoriteViewModel.addFavoriteLiveData.observe(this) {
            isFavorite = true
            activity?.invalidateOptionsMenu()
        }
        favoriteViewModel.deleteFavoriteLiveData.observe(this) {
            isFavorite = false
            activity?.invalidateOptionsMenu()
        }
        // A null lookup result means the movie is not a favorite.
        favoriteViewModel.findFavoriteLiveData.observe(this) {
            isFavorite = it != null
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so inflating film_detail does not stack duplicate items on it.
        menu.clear()
        inflater.inflate(R.menu.film_detail, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs after each invalidateOptionsMenu call, so the icon follows isFavorite.
        val menuFavorite = menu.findItem(R.id.action_favorite)
        if (isFavorite) {
            menuFavorite.setIcon(R.drawable.ic_favorite_full_white)
        } else {
            menuFavorite.setIcon(R.drawable.ic_favorite_white)
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_download -> {
                // The body runs inside the "download" ensureVip gate; the count falls back to 0
                // when the detail or its downloads list is null, which shows a toast instead of
                // the sheet.
                ensureVip("download") {
                    if ((movieViewModel.getMovieDetailLiveData.value?.downloads?.size ?: 0) == 0) {
                        context?.toast("暂无可用的下载链接，我们会尽快添加到资源库")
                    } else {
                        showDownloadUrlDialogs()
                    }
                }
            }
            R.id.action_favorite -> {
                // Uses the movie set in onCreateView; the add or delete observer then updates the
                // icon.
                favoriteViewModel.toggleFavorite(movie)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_film_detail, container, false)

        // A missing argument becomes an empty string, so both cases pop the back stack and return
        // the root without filling it.
        val movieJson = arguments?.getString("movie_json", "") ?: ""
        if (movieJson.isEmpty()) {
            findNavController().popBackStack()
            return viewBinding.root
        }
        movie = GsonUtil.fromJson(movieJson, Movie::class.java)
        // When the parsed movie is null, the root is returned with nothing bound and no lookups
        // started.
        if (movie == null) {
            return viewBinding.root
        }
        viewBinding.tvTitle.text = movie.name
        val imageUrl = Uri.parse(movie.imageUrl)

        Glide.with(this)
            .load(imageUrl)
            .into(viewBinding.ivMovieCover)
        viewBinding.recyclerviewInfos.setup {
            // The tvNoIntro view is shown while dataSourceInfos is empty.
            withEmptyView(viewBinding.tvNoIntro)
            withLayoutManager(NotScrolledLinearLayoutManager(context))
            withDataSource(dataSourceInfos)
            withItem<String, BindingViewHolder<BtItemMovieIntroInfoBinding>>(R.layout.bt_item_movie_intro_info) {
                onBind(::BindingViewHolder) { _, item ->
                    itemBinding.tvInfo.text = item
                }
            }
        }

        // Detail is requested only when the view model holds none, so a rebuilt view reuses the
        // earlier result instead of loading again.
        if (movieViewModel.getMovieDetailLiveData.value == null) {
            movieViewModel.getMovieDetail(movie.detailUrl)
        }
        // The favorite state is looked up by detailUrl each time the view is built.
        favoriteViewModel.findFavorite(movie.detailUrl)

        return viewBinding.root
    }

    fun showDownloadUrlDialogs() {
        // A new sheet is built on every call, but its list is bound to the shared
        // dataSourceDownloads.
        val bottomSheet = BottomSheetDialog(requireContext())
        val dialogViewBinding = DataBindingUtil.inflate<DlgDownloadUrlsBinding>(
            layoutInflater,
            R.layout.dlg_download_urls,
            null,
            false
        )
        dialogViewBinding.recyclerviewDownloadUrl.setup {
            withLayoutManager(LinearLayoutManager(context))
            withDataSource(dataSourceDownloads)
            withItem<MovieDetail.MoviceDownload, BindingViewHolder<BtItemMovieDownloadBinding>>(R.layout.bt_item_movie_download) {
                onBind(::BindingViewHolder) { _, item ->
                    itemBinding.tvDownload.text = item.name
                }
                // The tap is acted on only after the storage permission callback runs.
                onClick { index ->
                    requireContext().ensureStoragePermission {
                        // The entry is read by index when the tap is handled, from the same list
                        // the sheet displays.
                        val movieDownload = dataSourceDownloads[index]
                        downloadViewModel.addDownloadInfo(
                            movieDownload.name,
                            movieDownload.downurl,
                            movie.imageUrl
                        )
                        // The sheet closes right after queuing; confirmation arrives through the
                        // addDownloadLiveData observer.
                        bottomSheet.dismiss()
                    }
                }
            }
        }
        bottomSheet.setContentView(dialogViewBinding.root)
        bottomSheet.show()
    }
}
