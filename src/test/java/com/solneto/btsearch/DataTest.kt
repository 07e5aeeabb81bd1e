/*
 * Covers the Room-backed repository and the screens built on it: favourites toggled from the film
 * detail toolbar, search history written by the search screen and cleared from two screens,
 * download rows written through DownloadViewModel, and where the database file lives and whether
 * rows survive reopening it. Screens run in the real MainActivity and its navigation graph after
 * startMain() repeats the start-up steps. Results are checked both on screen and by reading the
 * repository through db(). UI state is awaited with idleUntil because loads finish on other
 * threads.
 */
package com.solneto.btsearch

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import com.haobo.btmovieiter.Movie
import com.solneto.btsearch.db.DataRepository
import com.solneto.btsearch.db.DatabaseFactory
import com.solneto.btsearch.db.entity.DownloadInfo
import com.solneto.btsearch.db.entity.FavoriteInfo
import com.solneto.btsearch.db.entity.SearchHistoryInfo
import com.solneto.btsearch.ui.favorite.FavoriteFragment
import com.solneto.btsearch.ui.filmdetail.FilmDetailFragment
import com.solneto.btsearch.ui.history.SearchHistoryFragment
import com.solneto.btsearch.ui.search.SearchFragment
import com.solneto.btsearch.viewmodel.DownloadViewModel
import com.solneto.xbqcore.net.BaseDto
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.net.common.CommonApiService
import com.solneto.xbqcore.utils.CacheUtils
import com.solneto.xbqcore.utils.gson.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

class DataTest : AppTest() {

    /**
     * A getter, so each use fetches from the current Koin context.
     */
    private val repo get() = GlobalContext.get().get<DataRepository>()

    /** Room refuses the main thread (the test's): run [block] on another one. */
    private fun <T> db(block: () -> T): T {
        // runCatching carries any exception out of the worker thread, so getOrThrow rethrows it
        // here and fails the test. join() makes the write to r visible before it is read.
        var r: Result<T>? = null
        thread { r = runCatching(block) }.join()
        return r!!.getOrThrow()
    }

    /** As WelcomeActivity does: the server's configs, then the movie jar. */
    private fun startMain(): MainActivity {
        // Both steps return before the activity is built, so MainActivity starts with the configs
        // and the jar already in place.
        CacheUtils.setConfigs(HttpUtils.getService(CommonApiService::class.java).configs(BaseDto()).data)
        MovieInterFactory.downloadJarIfNeed()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.screen(): Fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * Returns the resource the heart icon was inflated from, which tells the filled heart from the
     * empty one. Returns null if the item or its icon is missing.
     */
    private fun MainActivity.heart() = findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_favorite)
        ?.icon?.let { shadowOf(it).createdFromResId }

    private fun MainActivity.tapHeart() =
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_favorite, 0)

    @Test
    fun heartAddsAndRemovesFavouriteAndFavouritesScreenListsAndOpensThem() {
        val main = startMain()
        val nav = Navigation.findNavController(main, R.id.nav_host_fragment)
        // The detail URL is the key favourites are stored and looked up by.
        val film = Movie("星际漫游", "http://127.0.0.1:18321/files/film01.png", "btmovieiter://film/1")
        // The detail screen receives the film as JSON under movie_json.
        nav.navigate(R.id.nav_film_detail, bundleOf("movie_json" to GsonUtil.toJson(film)))
        // The detail screen first has to find the film is not a favourite and show the empty
        // heart.
        idleUntil { main.heart() == R.drawable.ic_favorite_white }
        main.tapHeart()
        idleUntil { main.heart() == R.drawable.ic_favorite_full_white }
        // The tap stored a row keyed by the detail URL and carrying the film's name.
        assertEquals("星际漫游", db { repo.findFavoriteInfo(film.detailUrl) }!!.name)
        // A second favourite is written straight to the database. It checks that the grid lists
        // rows not created through the UI, and it remains after the first is removed.
        db { repo.addFavoriteInfo(FavoriteInfo("星河往事", 1L, "", "btmovieiter://film/2")) }

        nav.navigate(R.id.nav_favorite)
        idle()
        val favourites = main.screen() as FavoriteFragment
        val list = favourites.viewBinding.recyclerview
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Two columns, so items 0 and 1 share a row and their tops are equal.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(list.findViewHolderForAdapterPosition(0)!!.itemView.top,
            list.findViewHolderForAdapterPosition(1)!!.itemView.top)
        // The list's order is not asserted, so the film's position is found by detail URL.
        val at = favourites.dataSource.indexOfFirst { it.detailUrl == film.detailUrl }
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        idle()
        val detail = main.screen() as FilmDetailFragment
        // Opening from favourites must pass a movie_json that decodes back to the same film.
        val json = detail.requireArguments().getString("movie_json")
        assertEquals(film.detailUrl, GsonUtil.fromJson(json, Movie::class.java).detailUrl)
        assertEquals(film.name, detail.movie.name)

        // The film is still a favourite, so the reopened screen must show the full heart.
        idleUntil { main.heart() == R.drawable.ic_favorite_full_white }
        main.tapHeart()
        idleUntil { main.heart() == R.drawable.ic_favorite_white }
        assertNull(db { repo.findFavoriteInfo(film.detailUrl) })
        nav.popBackStack()
        // Back on favourites, the list reloads and only the other row remains.
        idleUntil { favourites.viewBinding.recyclerview.adapter!!.itemCount == 1 }
        assertEquals("星河往事", favourites.dataSource[0].name)
    }

    @Test
    fun searchStoresEachKeywordOnceNewestFirstAndClearEmptiesHistoryAndSearchScreens() {
        val main = startMain()
        val nav = Navigation.findNavController(main, R.id.nav_host_fragment)
        nav.navigate(R.id.nav_search)
        idle()
        var search = main.screen() as SearchFragment
        payVip()
        // Types a keyword and taps search. search is a var, so this later acts on the new screen
        // instance.
        fun search(key: String) = search.viewBinding.run {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click debounce
            etKeyword.setText(key); ivSearch.performClick()
        }
        fun tags() = search.viewBinding.tagContainer.tags

        search("星")
        // Tags show the newest keyword first.
        idleUntil { tags() == listOf("星") }
        search("海")
        idleUntil { tags() == listOf("海", "星") }
        // Searching 星 again neither duplicates nor moves it. Only 河 goes to the front, while the
        // repository returns rows oldest first.
        search("星")
        search("河")
        idleUntil { tags().firstOrNull() == "河" }
        assertEquals(listOf("河", "海", "星"), tags())
        assertEquals(listOf("星", "海", "河"), db { repo.findSearchHistoryInfos() }.map { it.name })
        // Inserting a name already stored returns -1.
        assertEquals(-1L, db { repo.addSearchHistoryInfo(SearchHistoryInfo().apply { name = "海" }) })

        nav.navigate(R.id.nav_search_history)
        idle()
        val history = (main.screen() as SearchHistoryFragment).viewBinding
        idleUntil { history.tagContainer.tags == listOf("河", "海", "星") }
        // The history screen's clear empties both its tags and the table.
        history.tvClearHistory.performClick()
        idleUntil { history.tagContainer.tags.isEmpty() }
        assertTrue(db { repo.findSearchHistoryInfos() }.isEmpty())

        // The search screen comes back as a new SearchFragment, so search is reassigned before
        // use.
        nav.navigate(R.id.nav_search)
        idle()
        search = main.screen() as SearchFragment
        search("影")
        idleUntil { tags() == listOf("影") }
        // The search screen's own clear button must have the same effect.
        search.viewBinding.tvClearHistory.performClick()
        idleUntil { tags().isEmpty() }
        assertTrue(db { repo.findSearchHistoryInfos() }.isEmpty())
    }

    @Test
    fun downloadRecordsOnePerLinkKeptOnUpdateDeletedAndListedByProgress() {
        // No screen is involved, so results arrive only through the view model's LiveData.
        val vm = GlobalContext.get().get<DownloadViewModel>()
        val added = mutableListOf<Pair<Boolean, DownloadInfo>>()
        // observeForever is used because there is no lifecycle owner. Each report pairs a flag
        // with a row.
        vm.addDownloadLiveData.observeForever { added += it }
        // magnets nothing here can reach: the engine stand-in keeps them waiting and reports nothing
        val a = "magnet:?xt=urn:btih:" + "a".repeat(40)
        val b = "magnet:?xt=urn:btih:" + "b".repeat(40)
        // The links are added as a, a, then b. The test waits for each report before the next add,
        // so the second a sees the first row.
        for ((i, link) in listOf(a, a, b).withIndex()) {
            vm.addDownloadInfo("film$i", link, "")
            idleUntil { added.size == i + 1 }
        }
        // Only the repeated link reports false. It hands back the stored row (name film0, the same
        // id) instead of film1, the name it was called with.
        assertEquals(listOf(true, false, true), added.map { it.first })
        val rowA = db { repo.findDownloadInfoByUrl(a) }!!
        assertEquals("film0", added[1].second.name)
        assertEquals(rowA.id, added[1].second.id)
        assertEquals(2, db { repo.findAllDownloadInfos() }.size)

        // The first dash-separated field becomes the percentage, so 40.0-10-400 gives 40. Type
        // 9999 with empty text sets 100.
        vm.updateDownloadInfo(a, 2, "40.0-10-400")
        vm.updateDownloadInfo(b, 9999, "")
        // Only b is awaited, so the check on a relies on a's earlier update having been written
        // first.
        idleUntil { db { repo.findDownloadInfoByUrl(b) }!!.percentage == 100f }
        val updated = db { repo.findDownloadInfoByUrl(a) }!!
        assertEquals(40f, updated.percentage)
        // The update changed the existing row: same id, and still two rows.
        assertEquals(rowA.id, updated.id)
        assertEquals(2, db { repo.findAllDownloadInfos() }.size)

        // a, updated with type 2, must appear only in the downloading list, and b, updated with
        // 9999, only in the downloaded list.
        vm.findDownloadingList()
        vm.findDownloadedList()
        // Only the second request's result is awaited.
        idleUntil { vm.findDownloadedLiveData.value != null }
        assertEquals(listOf(a), vm.findDownloadingLiveData.value!!.map { it.url })
        assertEquals(listOf(b), vm.findDownloadedLiveData.value!!.map { it.url })

        // removing the row alone keeps its files
        val kept = File(RuntimeEnvironment.getApplication().filesDir, "kept.mp4").apply { writeText("x") }
        // The row points at a real file, so the file's survival shows something.
        updated.path = kept.path
        // false is the case under test here. deleteDownloadLiveData getting a value marks
        // completion.
        vm.deleteDownloadInfo(updated, false)
        idleUntil { vm.deleteDownloadLiveData.value != null }
        assertEquals(listOf(b), db { repo.findAllDownloadInfos() }.map { it.url })
        assertTrue(kept.exists())
    }

    @Test
    fun databaseOpensUnderFilesDirAndKeepsRowsAfterRestart() {
        val app = RuntimeEnvironment.getApplication()
        // The instance is captured once, since the closed database must be the one the repository
        // holds.
        val repo = repo
        db {
            repo.addSearchHistoryInfo(SearchHistoryInfo().apply { name = "k" })
            repo.addFavoriteInfo(FavoriteInfo("f", 1L, "i", "d"))
            repo.addDownloadInfo(DownloadInfo().apply { name = "n"; url = "u" })
        }
        // The file lives under filesDir/database, not in Android's default databases folder.
        assertTrue(File(app.filesDir, "database/btsearch.db").isFile)
        assertFalse(app.getDatabasePath("btsearch.db").exists())
        // Closed so a second database on the same file can open cleanly.
        repo.appDatabase.close()

        // A new factory reopens the same file, as after an app restart, and must find all three
        // rows.
        val again = DataRepository(DatabaseFactory().createDatabase(app))
        db {
            assertEquals(listOf("k"), again.findSearchHistoryInfos().map { it.name })
            assertEquals("f", again.findFavoriteInfo("d")?.name)
            assertEquals("n", again.findDownloadInfoByUrl("u")?.name)
        }
        again.appDatabase.close()
    }
}
