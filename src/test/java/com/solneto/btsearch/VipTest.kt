/*
 * Tests of the VIP check that guards search and other actions: recovering VIP from a paid order,
 * free trials counted per sub-feature, and the purchase screen for unpaid and paid orders. They
 * also cover login first for logged-out users, and skipping the check when the app is free. main()
 * stores the server configs with the test's overrides, optionally logs in a fresh user, and opens
 * the search screen. search() types a keyword and taps search, and ran() judges from the view
 * model's keyword whether the search happened. started() shows whether a login or purchase screen
 * was opened instead.
 */
package com.solneto.btsearch

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import billing.Billing
import com.google.android.material.navigation.NavigationView
import com.solneto.btsearch.ext.ensureVip
import com.solneto.btsearch.ui.home.HomeFragment
import com.solneto.btsearch.ui.search.SearchFragment
import com.solneto.xbqcore.constants.FeatureEnum
import com.solneto.xbqcore.net.BaseDto
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.net.common.CommonApiService
import com.solneto.xbqcore.net.common.dto.CreateOrderDto
import com.solneto.xbqcore.net.common.dto.MergeFeatureFromOrderDto
import com.solneto.xbqcore.net.common.dto.RegisterUserDto
import com.solneto.xbqcore.ui.CommonProductActivity
import com.solneto.xbqcore.ui.LoginActivity
import com.solneto.xbqcore.utils.CacheUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

class VipTest : AppTest() {
    private val api get() = HttpUtils.getService(CommonApiService::class.java)
    /**
     * Built from nanoTime, so each test instance uses an account name no earlier test registered.
     */
    private val user = "u" + System.nanoTime()

    /** Stores the server's configs with [changes] (as WelcomeActivity does), then opens MainActivity's search screen. */
    private fun main(login: Boolean, vararg changes: Pair<String, String>): MainActivity {
        // Overrides such as free_trials or is_charge are added to the fetched configs before
        // storing, so the check reads them as server values.
        CacheUtils.setConfigs(api.configs(BaseDto()).data + changes)
        MovieInterFactory.downloadJarIfNeed()
        // Registers the user and stores the returned login data, so the check sees a logged-in
        // user.
        if (login) CacheUtils.setLoginData(api.registerLogin(RegisterUserDto(user, "pw")).data)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
            Navigation.findNavController(it, R.id.nav_host_fragment).navigate(R.id.nav_search)
            idle()
        }
    }

    private fun MainActivity.fragment() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** Types [key] and clicks search; true when the search ran with it. */
    private fun MainActivity.search(key: String): Boolean {
        // Lets a second pass on the main looper before each search, so back-to-back searches are
        // not run immediately after one another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val f = fragment() as SearchFragment
        f.viewBinding.etKeyword.setText(key)
        f.viewBinding.ivSearch.performClick()
        idle()
        return ran(key)
    }

    private fun MainActivity.ran(key: String) = (fragment() as SearchFragment).movieViewModel.keyword == key

    /**
     * Consumes the next started intent. It is null when nothing was started.
     */
    private fun MainActivity.started() = shadowOf(this).nextStartedActivity

    private fun recoverItem(a: MainActivity) =
        a.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_recover_vip)

    @Test
    fun paidUserRunsActionsAfterRecoveringVipFromDrawer() {
        val a = main(true)
        assertTrue(recoverItem(a).isVisible)
        // Creates an order, and the test server marks it paid. Recovery then has a real paid order
        // number to merge.
        val orderNo = api.createOrder(CreateOrderDto(1, CreateOrderDto.PAY_TYPE_ALIPAY, "")).data.orderNo
        assertTrue(server.payOrder(orderNo))
        a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_recover_vip, 0)
        idle()
        val dlg = ShadowAlertDialog.getLatestAlertDialog()
        dlg.findViewById<EditText>(R.id.etOrderNo).setText(orderNo)
        dlg.findViewById<TextView>(R.id.btnRecoverVip).performClick()
        // Waits until the recovered order grants the feature. Both searches then run without
        // prompts.
        idleUntil { CacheUtils.canUse(FeatureEnum.BTSEARCH) }
        assertTrue(a.search("a"))
        assertTrue(a.search("b"))
        // the home refresh (ensureVip(fragment = ...)) runs too
        Navigation.findNavController(a, R.id.nav_host_fragment).navigate(R.id.nav_home)
        idle()
        val home = a.fragment() as HomeFragment
        // Waits for the first page so that before holds a value. A refresh must then post a new
        // value by identity, with no login or purchase screen started.
        idleUntil { home.movieViewModel.searchMoreMovielistLiveData.value != null }
        val before = home.movieViewModel.searchMoreMovielistLiveData.value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.viewBinding.llRefresh.performClick()
        idleUntil { home.movieViewModel.searchMoreMovielistLiveData.value !== before }
        assertEquals(null, a.started())
    }

    @Test
    fun freeTrialsRunPerSubFeatureThenOfferPurchase() {
        // With two trials, the first two searches run and the third shows the purchase dialog.
        val a = main(true, "free_trials" to "2")
        assertTrue(a.search("a"))
        assertTrue(a.search("b"))
        assertFalse(a.search("c"))
        val dlg = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dlg.isShowing)
        // another sub-feature keeps its own trials
        var downloaded = false
        // A different sub-feature key runs immediately, so trials are counted per key rather than
        // shared.
        ensureVip(a, "download") { downloaded = true }
        assertTrue(downloaded)
        assertEquals(null, a.started())
        // The dialog's positive button opens the purchase screen.
        val buy = dlg.getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("购买会员", buy.text)
        buy.performClick()
        idle()
        assertEquals(CommonProductActivity::class.java.name, a.started().component!!.className)
    }

    @Test
    fun zeroTrialsOpenPurchaseScreenWhichListsProductsAndTrustsTheServerOnPayment() {
        // With the default configs, no trials remain, so the first search goes straight to the
        // purchase screen.
        val a = main(true)
        assertFalse(a.search("a"))
        val intent = a.started()
        assertEquals(CommonProductActivity::class.java.name, intent.component!!.className)
        val p = Robolectric.buildActivity(CommonProductActivity::class.java, intent).setup().get()
        assertEquals("购买会员", p.supportActionBar!!.title)
        val list = p.findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { list.adapter!!.itemCount == 3 }
        assertEquals("月度会员", list.getChildAt(0).findViewById<TextView>(R.id.tvProductName).text.toString())
        // The first payment attempt answers unpaid. The order number is parsed from the
        // description shown.
        p.findViewById<TextView>(R.id.tvbtnAliPay).performClick()
        val desc = p.findViewById<TextView>(R.id.tvBuyDesc)
        idleUntil { desc.text.contains("订单未支付") }
        val orderNo = Regex("订单号：(\\d+)").find(desc.text)!!.groupValues[1]
        // the payment answered unpaid: the order exists on the server, unpaid, and nothing was granted
        assertEquals("订单未支付", api.mergeFeatureFromOrder(MergeFeatureFromOrderDto(orderNo)).message)
        assertFalse(CacheUtils.canUse(FeatureEnum.BTSEARCH))
        // paid through the test's own call, which the server hears of as from a payment provider
        Billing.payNextWith { server.payOrder(it) }
        p.findViewById<TextView>(R.id.tvbtnAliPay).performClick()
        // A successful payment finishes the purchase screen and grants the feature.
        idleUntil { p.isFinishing }
        assertTrue(CacheUtils.canUse(FeatureEnum.BTSEARCH))
    }

    @Test
    fun loggedOutUserLogsInFirstAndActionRunsOnlyOnResultOk() {
        // Logged out, the search starts LoginActivity first, even though one trial is configured.
        val a = main(false, "free_trials" to "1")
        assertFalse(a.search("a"))
        val cancelled = a.started()
        assertEquals(LoginActivity::class.java.name, cancelled.component!!.className)
        // A cancelled login result must not run the pending search.
        shadowOf(a).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        idle()
        assertFalse(a.ran("a"))
        assertFalse(a.search("b"))
        val intent = a.started()
        // Registers the account that the login screen then signs into.
        api.register(RegisterUserDto(user, "pw"))
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.findViewById<EditText>(R.id.etUserName).setText(user)
        login.findViewById<EditText>(R.id.etPassword).setText("pw")
        login.findViewById<TextView>(R.id.tvLogin).performClick()
        idleUntil { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The pending search waits for MainActivity to receive the OK result. It runs only once
        // that result is delivered.
        assertFalse(a.ran("b"))
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null)
        idle()
        assertTrue(a.ran("b"))
    }

    @Test
    fun freeAppHidesRecoverVipAndRunsActions() {
        // With is_charge false, the recover item is hidden, and searching runs with no screen
        // started.
        val a = main(true, "is_charge" to "false")
        assertFalse(recoverItem(a).isVisible)
        assertTrue(a.search("a"))
        assertEquals(null, a.started())
    }
}
