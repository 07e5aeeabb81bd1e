/*
 * Robolectric tests of the film features: fetching the movie jar at startup, the home list with
 * its paged refresh, the view model's load-more, search with its history, and the film detail
 * screen's download links and unknown-film alert. Most tests call open(), which replays the
 * welcome steps off the main thread, grants storage permissions and builds MainActivity. They then
 * drive views and wait with AppTest's idle and idleUntil. An action behind the VIP check goes
 * through gated(): its first click must start LoginActivity, and only after payVip does the
 * repeated click run.
 */
package com.solneto.btsearch

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.afollestad.recyclical.datasource.DataSource
import com.bumptech.glide.request.Request
import com.haobo.btmovieiter.Movie
import com.solneto.btsearch.db.DataRepository
import com.solneto.btsearch.ui.filmdetail.FilmDetailFragment
import com.solneto.btsearch.ui.home.HomeFragment
import com.solneto.btsearch.ui.search.SearchFragment
import com.solneto.btsearch.viewmodel.MovieViewModel
import com.solneto.xbqcore.net.BaseDto
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.net.common.CommonApiService
import com.solneto.xbqcore.ui.LoginActivity
import com.solneto.xbqcore.utils.CacheUtils
import com.solneto.xbqcore.utils.gson.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Collections
import kotlin.concurrent.thread

class FilmsTest : AppTest() {
    /**
     * A getter, so each access asks HttpUtils for the service again instead of holding one
     * instance.
     */
    private val api get() = HttpUtils.getService(CommonApiService::class.java)

    /**
     * Runs f on a new thread and joins it, so network and database calls leave the main thread.
     * runCatching carries any exception back, and getOrThrow rethrows it in the test. After join,
     * r always holds a Result, because runCatching catches whatever f throws.
     */
    private fun <T> bg(f: () -> T): T {
        var r: Result<T>? = null
        thread { r = runCatching(f) }.join()
        return r!!.getOrThrow()
    }

    /** The welcome screen's steps: the server's configs stored, then the movie jar fetched. */
    private fun welcome() = bg {
        // Configs are stored before the jar step because downloadJarIfNeed reacts to the stored
        // movie_jar_version, as the first test shows.
        CacheUtils.setConfigs(api.configs(BaseDto()).data)
        MovieInterFactory.downloadJarIfNeed()
    }

    private fun open(): MainActivity {
        welcome()
        // Permissions are granted before the activity is built, so it starts with external storage
        // access.
        shadowOf(BTApp.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.nav() = Navigation.findNavController(this, R.id.nav_host_fragment)
    /**
     * The fragment the nav host currently shows. The !! throws if either the host or its primary
     * navigation fragment is absent.
     */
    private fun MainActivity.current() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Asserts that the action is intercepted: the click, once idled, must have started
     * LoginActivity. nextStartedActivity consumes that intent. payVip then runs on a background
     * thread, so the caller's repeated click passes the check.
     */
    private fun MainActivity.gated(click: () -> Unit) {
        click(); idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
        bg { payVip() }
    }

    /** Glide's request for this view finished with the image (not the placeholder or an error). */
    private fun ImageView.loaded() = (getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? Request)?.isComplete == true
    /**
     * Advances the main looper clock by one second, running whatever was posted within it. Tests
     * call it between repeated clicks of the same control.
     */
    private fun debounce() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    /**
     * Only the attached child rows, not every adapter item.
     */
    private fun RecyclerView.items() = (0 until childCount).map { getChildAt(it) }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Reads names from the data source across the adapter's whole item count, so rows not laid out
     * are included.
     */
    private fun names(rv: RecyclerView, ds: DataSource<Movie>) = (0 until rv.adapter!!.itemCount).map { ds[it].name }
    /**
     * The detail link ends in n. Tests use 1, 13 and 99 for a film with download links, one
     * without, and an unknown film.
     */
    private fun movie(n: Int) = Movie("片$n", "http://127.0.0.1:18321/files/film01.png", "btmovieiter://film/$n")

    @Test
    fun startStoresJarAndRefetchesOnNewVersion() {
        welcome()
        val jar = File(BTApp.instance.filesDir, "btmovieiter.jar")
        val size = jar.length()
        assertTrue(size > 0)
        val inter = MovieInterFactory.getMovieInter()
        // Page 0 of a "星" search proves the downloaded jar loads and answers queries.
        assertEquals(listOf("星际漫游", "星河往事", "星光小镇"), inter.searchMovie("星", 0).map { it.name })
        // The jar is shrunk to one byte. With an unchanged version, the next welcome must neither
        // download it again nor build a new instance.
        jar.writeText("x")
        welcome()
        assertEquals(1L, jar.length())
        assertSame(inter, MovieInterFactory.getMovieInter())
        try {
            // Raising the version makes welcome download the full jar again and getMovieInter
            // return a new instance. The finally block restores version 1 for other tests.
            server.setConfig("movie_jar_version", "2")
            welcome()
            assertEquals(size, jar.length())
            assertNotSame(inter, MovieInterFactory.getMovieInter())
        } finally {
            server.setConfig("movie_jar_version", "1")
        }
    }

    @Test
    fun homeShowsPagesRefreshWrapsAndOpensDetail() {
        val activity = open()
        val home = activity.current() as HomeFragment
        val rv = home.viewBinding.recyclerview
        // Waits for rows to exist and for every visible cover to finish loading in Glide.
        idleUntil { rv.childCount > 0 && rv.items().all { it.findViewById<ImageView>(R.id.ivFilmImage).loaded() } }
        assertTrue(rv.adapter!!.itemCount in 1..6)
        for (item in rv.items()) {
            assertTrue(item.text(R.id.tvFilmName).isNotEmpty())
            // The score text's suffix is stripped before parsing. The star bar shows half the
            // score, so 8.4 gives 4.2 stars.
            val rating = item.text(R.id.tvFilmRating).removeSuffix("分").toFloat()
            assertTrue(rating in 7f..9f)
            assertEquals(rating / 2, item.findViewById<RatingBar>(R.id.ratingbar).rating, 0.01f)
        }
        // A page is compared as a set, so row order within it does not matter.
        val page = { names(rv, home.datasource).toSet() }
        val pages = mutableListOf(page())
        // The first refresh is intercepted, so the list must stay on the first page.
        activity.gated { home.viewBinding.llRefresh.performClick() }
        assertEquals(pages[0], page())
        // Three refreshes, each after a one-second wait, and each waiting until a different page
        // is shown.
        repeat(3) {
            debounce()
            home.viewBinding.llRefresh.performClick()
            idleUntil { page() != pages.last() }
            pages += page()
        }
        val all = MovieInterFactory.getMovieInter().findMovie.map { it.name }.toSet()
        // Together, the first three pages cover every movie the jar's findMovie lists, and their
        // sizes add to 14. The fourth refresh wraps back to the first page.
        assertEquals(all, pages[0] + pages[1] + pages[2])
        assertEquals(14, pages.take(3).sumOf { it.size })
        assertEquals(pages[0], pages[3])
        val name = rv.getChildAt(0).text(R.id.tvFilmName)
        // Tapping a row navigates to the detail screen, passing the movie as GsonUtil JSON under
        // "movie_json".
        rv.getChildAt(0).performClick()
        idle()
        assertEquals(R.id.nav_film_detail, activity.nav().currentDestination!!.id)
        val json = activity.current().requireArguments().getString("movie_json")
        assertEquals(name, GsonUtil.fromJson(json, Movie::class.java).name)
    }

    @Test
    fun twoQuickLoadMoresLoadTheNextTwoPagesInTurn() {
        welcome()
        val inter = MovieInterFactory.getMovieInter()
        val vm = MovieViewModel()
        val pages = Collections.synchronizedList(mutableListOf<List<String>>())
        // every posted page reaches the observer, none replaced by the next before delivery
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            // Claiming the main thread lets observeForever and setValue run from the test thread.
            override fun isMainThread() = true
        })
        try {
            vm.searchMoreMovielistLiveData.observeForever { pages += it.map { m -> m.name } }
            // Two calls back to back must yield pages 1 and 2 in that order, matching searchMovie
            // with an empty keyword.
            vm.searchMoreMovie()
            vm.searchMoreMovie()
            idleUntil { pages.size == 2 }
        } finally {
            // Runs in finally, so the default executor returns even when the test fails.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
        assertEquals((1..2).map { inter.searchMovie("", it).map { m -> m.name } }, pages)
    }

    @Test
    fun searchReplacesStoresHistoryAndLoadsMore() {
        val activity = open()
        activity.nav().navigate(R.id.nav_search)
        idle()
        val search = activity.current() as SearchFragment
        val b = search.viewBinding
        b.etKeyword.setText("海")
        // The first search is intercepted and shows no rows.
        activity.gated { b.ivSearch.performClick() }
        assertEquals(0, b.recyclerview.childCount)
        debounce()
        b.ivSearch.performClick()
        // After the wait, "海" yields two rows.
        idleUntil { b.recyclerview.childCount == 2 }
        // Surrounding spaces are trimmed, so the results match a "星" search. The IME search action
        // triggers the same search as the button.
        b.etKeyword.setText(" 星 ")
        b.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { names(b.recyclerview, search.datasource) == listOf("星际漫游", "星河往事", "星光小镇") }
        // History tags list the newest keyword first.
        idleUntil { b.tagContainer.tags == listOf("星", "海") }
        assertEquals(View.GONE, b.llHisotry.visibility)
        // Focus is cleared and then requested, so the focus change fires and the history panel
        // shows again.
        b.etKeyword.clearFocus()
        b.etKeyword.requestFocus()
        assertEquals(View.VISIBLE, b.llHisotry.visibility)
        val repo = GlobalContext.get().get<DataRepository>()
        // The history is stored in the repository, which is read through bg because it queries the
        // database.
        assertEquals(setOf("星", "海"), bg { repo.findSearchHistoryInfos() }.map { it.name }.toSet())
        // Load-more appends the next page to the three rows, reaching six.
        b.refreshLayout.autoLoadMore()
        idleUntil { b.recyclerview.adapter!!.itemCount == 6 }
        // A blank keyword only shows the prompt toast, and adds no tag.
        b.etKeyword.setText("  ")
        b.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertEquals("请输入关键字搜索", ShadowToast.getTextOfLatestToast())
        assertEquals(2, b.tagContainer.tags.size)
        // Tapping the second tag, "海", copies its text into the keyword field.
        b.tagContainer.getChildAt(1).performClick()
        assertEquals("海", b.etKeyword.text.toString())
    }

    @Test
    fun detailListsLinksAddsDownloadOrSaysNone() {
        val activity = open()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        activity.nav().navigate(R.id.nav_film_detail, bundleOf("movie_json" to GsonUtil.toJson(movie(1))))
        idle()
        val detail = activity.current() as FilmDetailFragment
        val b = detail.viewBinding
        // Waits for the four info rows and for the cover image to finish loading.
        idleUntil { b.recyclerviewInfos.childCount == 4 && b.ivMovieCover.loaded() }
        assertEquals("片1", b.tvTitle.text.toString())
        assertEquals("类型：科幻", b.recyclerviewInfos.getChildAt(0).text(R.id.tvInfo))
        // The first download attempt is intercepted. The second opens the bottom sheet of links.
        activity.gated { toolbar.menu.performIdentifierAction(R.id.action_download, 0) }
        toolbar.menu.performIdentifierAction(R.id.action_download, 0)
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val links = sheet.findViewById<RecyclerView>(R.id.recyclerviewDownloadUrl)!!
        assertEquals(listOf("星际漫游 高清版", "星际漫游 磁力链接"), links.items().map { it.text(R.id.tvDownload) })
        links.getChildAt(0).performClick()
        val decor = activity.window.decorView as ViewGroup
        // The notice is taken as the decor view's last child whose second child is a TextView. Its
        // text names the chosen link, the sheet closes, and the repository gains a record for the
        // file's URL.
        idleUntil { (decor.getChildAt(decor.childCount - 1) as? ViewGroup)?.getChildAt(1) is TextView }
        val banner = decor.getChildAt(decor.childCount - 1) as ViewGroup
        assertEquals("星际漫游 高清版已加入下载列表", (banner.getChildAt(1) as TextView).text.toString())
        assertTrue(!sheet.isShowing)
        val repo = GlobalContext.get().get<DataRepository>()
        assertTrue(bg { repo.findDownloadInfoByUrl("http://127.0.0.1:18321/files/film01.mp4") } != null)

        // Navigating to film 13 replaces the fragment. Its download action only shows a toast,
        // because this film has no links.
        activity.nav().navigate(R.id.nav_film_detail, bundleOf("movie_json" to GsonUtil.toJson(movie(13))))
        idle()
        assertNotSame(detail, activity.current())
        idleUntil { (activity.current() as FilmDetailFragment).viewBinding.recyclerviewInfos.childCount == 4 }
        toolbar.menu.performIdentifierAction(R.id.action_download, 0)
        idle()
        assertEquals("暂无可用的下载链接，我们会尽快添加到资源库", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unknownFilmAlertsAndGoesBack() {
        val activity = open()
        activity.nav().navigate(R.id.nav_film_detail, bundleOf("movie_json" to GsonUtil.toJson(movie(99))))
        val text = "该资源违反了当地政策无法查看，即将返回上一界面"
        val content = cn.pedant.SweetAlert.R.id.content_text
        // Waits for a shown SweetAlert dialog carrying the refusal text. Its confirm button then
        // returns to home.
        idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(content)?.text?.toString() == text } }
        ShadowDialog.getShownDialogs().last { it.findViewById<TextView>(content)?.text?.toString() == text }
            .findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        idleUntil { activity.nav().currentDestination!!.id == R.id.nav_home }
    }
}
