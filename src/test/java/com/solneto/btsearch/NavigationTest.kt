/*
 * Robolectric tests of MainActivity's outer shell: the drawer and its header, each drawer entry
 * opening its screen or a WebviewActivity page, and the toolbar search. They also cover the
 * logged-out header, the favourites empty state, and every data-binding layout inflating to its
 * generated class. launch() stores the server configs and fetches the jar on the calling thread,
 * then builds and idles MainActivity. current() then reads whichever fragment the nav host shows.
 */
package com.solneto.btsearch

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.haobo.btmovieiter.Movie
import com.solneto.btsearch.ui.download.DownloadFragment
import com.solneto.btsearch.ui.favorite.FavoriteFragment
import com.solneto.btsearch.ui.history.SearchHistoryFragment
import com.solneto.btsearch.ui.home.HomeFragment
import com.solneto.btsearch.ui.search.SearchFragment
import com.solneto.btsearch.ui.send.SendFragment
import com.solneto.btsearch.ui.share.ShareFragment
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.net.common.CommonApiService
import com.solneto.xbqcore.net.BaseDto
import com.solneto.xbqcore.ui.WebviewActivity
import com.solneto.xbqcore.utils.CacheUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class NavigationTest : AppTest() {

    private fun launch(): MainActivity {
        CacheUtils.setConfigs(HttpUtils.getService(CommonApiService::class.java).configs(BaseDto()).data)
        MovieInterFactory.downloadJarIfNeed()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    private fun MainActivity.current(): Fragment = supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Performs the drawer menu item as a tap, then idles so the navigation completes before the
     * caller inspects current().
     */
    private fun MainActivity.open(id: Int) {
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        idle()
    }

    @Test
    fun opensWithDrawerAndHome() {
        val a = launch()
        // The DrawerLayout must be the NavigationView's direct parent, and the NavigationView must
        // have exactly one header.
        val drawer = a.findViewById<View>(R.id.drawer_layout)
        assertTrue(drawer is DrawerLayout)
        val nav = a.findViewById<NavigationView>(R.id.nav_view)
        assertEquals(drawer, nav.parent)
        assertEquals(1, nav.headerCount)
        assertTrue(a.onSupportNavigateUp()) // the home button on a top screen opens the drawer
        // Advances a second so the drawer's posted opening work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (drawer as DrawerLayout).computeScroll() // no drawing here: settle the slide by hand
        idle()
        assertTrue(drawer.isDrawerOpen(nav))
        // The user name in the header is visible only once the drawer is open.
        assertTrue(nav.getHeaderView(0).findViewById<View>(R.id.tvUserName).isShown)
        assertTrue(a.current() is HomeFragment)
        assertTrue(a.current().requireView().findViewById<View>(R.id.recyclerview).isShown)
    }

    @Test
    fun eachDrawerEntryOpensItsScreen() {
        val a = launch()
        val text = { v: View, id: Int -> v.findViewById<TextView>(id).text.toString() }
        // Each triple pairs a drawer menu id with the exact fragment class it should show and a
        // check on that fragment's root view. Home comes last, so the loop ends back on the start
        // screen.
        val screens = listOf<Triple<Int, Class<*>, (View) -> Unit>>(
            Triple(R.id.nav_download, DownloadFragment::class.java, { v ->
                val tabs = v.findViewById<TabLayout>(R.id.tablayout)
                assertEquals(listOf("正在下载", "已下载"), (0 until tabs.tabCount).map { "${tabs.getTabAt(it)!!.text}" })
            }),
            Triple(R.id.nav_favorite, FavoriteFragment::class.java, { v -> assertTrue(v.findViewById<View>(R.id.recyclerview).isShown) }),
            Triple(R.id.nav_search_history, SearchHistoryFragment::class.java, { v -> assertTrue(v.findViewById<View>(R.id.tagContainer).isShown) }),
            Triple(R.id.nav_share, ShareFragment::class.java, { v -> assertEquals("This is share Fragment", text(v, R.id.text_share)) }),
            Triple(R.id.nav_send, SendFragment::class.java, { v -> assertEquals("This is send Fragment", text(v, R.id.text_send)) }),
            Triple(R.id.nav_home, HomeFragment::class.java, { v -> assertTrue(v.findViewById<View>(R.id.llRefresh).isShown) })
        )
        for ((id, cls, check) in screens) {
            a.open(id)
            // Compares classes exactly, so a subclass would fail.
            assertEquals(cls, a.current().javaClass)
            assertTrue(a.current().requireView().isShown)
            check(a.current().requireView())
        }
        // The application's shadow records the intents for the web pages.
        val app = shadowOf(BTApp.instance)
        // Each entry starts WebviewActivity. The test builds that activity from the recorded
        // intent and checks its WebView loaded the named page from the local server.
        for ((id, page) in listOf(R.id.nav_user_agreement to "agreement", R.id.nav_privacy_policy to "privacy", R.id.nav_about to "about")) {
            a.open(id)
            val intent = app.nextStartedActivity
            assertEquals(WebviewActivity::class.java.name, intent.component!!.className)
            val web = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
            assertEquals("http://127.0.0.1:18321/pages/$page.html",
                shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }

    @Test
    fun toolbarSearchOpensSearchScreen() {
        val a = launch()
        // The toolbar's search action opens the search screen with the keyword field shown.
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_search, 0)
        idle()
        assertTrue(a.current() is SearchFragment)
        assertTrue(a.current().requireView().findViewById<View>(R.id.etKeyword).isShown)
    }

    @Test
    fun headerShowsLoggedOutUser() {
        val header = launch().findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        // With no stored login, the header shows the logged-out label.
        assertEquals("未登录", header.findViewById<TextView>(R.id.tvUserName).text.toString())
    }

    @Test
    fun favouritesShowNoDataOnlyWhileEmpty() {
        val a = launch()
        a.open(R.id.nav_favorite)
        var f = a.current() as FavoriteFragment
        // Waits until the favourites LiveData has loaded. Only then does the no-data label count
        // as shown for an empty list.
        idleUntil { f.favoriteViewModel.findAllFavoriteLiveData.value != null }
        assertEquals(View.VISIBLE, f.viewBinding.tvNoData.visibility)
        f.favoriteViewModel.addFavorite(Movie("片名", "http://127.0.0.1:18321/x.jpg", "detail/1"))
        idleUntil { f.favoriteViewModel.addFavoriteLiveData.value == true }
        // Leaving and reopening gives a new fragment, which loads the stored favourite. The label
        // is hidden and the list holds one item.
        a.open(R.id.nav_home)
        a.open(R.id.nav_favorite)
        f = a.current() as FavoriteFragment
        idleUntil { f.viewBinding.tvNoData.visibility == View.GONE }
        assertEquals(1, f.viewBinding.recyclerview.adapter!!.itemCount)
    }

    @Test
    fun everyBindingLayoutInflatesToItsBinding() {
        // The inflater is themed with AppTheme so theme attributes the layouts reference can
        // resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(BTApp.instance, R.style.AppTheme))
        val core = "activity_common_product activity_gold_coin activity_login activity_register dlg_edit_text"
        val app = "activity_play_video activity_welcome bt_item_downloaded_info bt_item_downloading_info bt_item_film " +
            "bt_item_movie_download bt_item_movie_intro_info dlg_choose_player dlg_download_urls fragment_download " +
            "fragment_downloaded fragment_downloading fragment_favorite fragment_film_detail fragment_home " +
            "fragment_search fragment_search_history"
        for ((pkg, names) in listOf("com.solneto.xbqcore" to core, "com.solneto.btsearch" to app)) {
            for (name in names.split(" ")) {
                // The binding class name is derived from the layout name: fragment_home becomes
                // FragmentHomeBinding in the package's databinding subpackage.
                val cls = Class.forName("$pkg.databinding." +
                    name.split("_").joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding")
                // The layout id is looked up by name in the app's package.
                val id = inflater.context.resources.getIdentifier(name, "layout", inflater.context.packageName)
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, null, false)
                // The layout name is the failure message, so a failing layout is named.
                assertTrue(name, cls.isInstance(binding))
            }
        }
    }
}
