/*
 * Robolectric tests that drive the account screens and the main screen's drawer against the local
 * test server. They cover welcome and privacy consent, login, registration, automatic device
 * login, logout, account deletion and VIP recovery. Private helpers create users over the API,
 * build and idle activities, read the latest toast and the drawer header, and inspect the next
 * started intent without launching it. Background work runs on real threads, so steps that wait on
 * the server poll with idleUntil until a toast, a finish or a cached state appears.
 */
package com.solneto.btsearch

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.solneto.btsearch.ui.DeleteUserSelf
import com.solneto.xbqcore.base.AppExecutors
import com.solneto.xbqcore.constants.FeatureEnum
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.net.common.CommonApiService
import com.solneto.xbqcore.net.common.dto.CreateOrderDto
import com.solneto.xbqcore.net.common.dto.RegisterUserDto
import com.solneto.xbqcore.ui.LoginActivity
import com.solneto.xbqcore.ui.LoginViewModel
import com.solneto.xbqcore.ui.RegisterActivity
import com.solneto.xbqcore.utils.CacheUtils
import com.solneto.xbqcore.utils.FormatUtils
import com.solneto.xbqcore.utils.PublicUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch

class AccountsTest : AppTest() {

    /**
     * Declared with a getter, so the service is fetched from HttpUtils on every access rather than
     * once.
     */
    private val api get() = HttpUtils.getService(CommonApiService::class.java)

    /** A new user on the server, password "pw1". */
    private fun newUser(): String =
        ("u" + System.nanoTime()).also { assertTrue(api.register(RegisterUserDto(it, "pw1")).success()) }

    /** A new user logged in, cached as LoginViewModel caches it. */
    private fun loggedIn() = newUser().also { CacheUtils.setLoginData(api.login(RegisterUserDto(it, "pw1")).data) }

    /** The latest toast's text, also for utilcode's toasts (a custom view). */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Polls until the newest toast has exactly this text. If a different toast stays latest, the
     * wait runs until the 10-second default and the test fails.
     */
    private fun untilToast(text: String) = idleUntil { toast() == text }

    /**
     * peek leaves the intent queued, so later checks still see it. nextStartedActivity, used
     * below, removes it instead.
     */
    private fun started(a: Activity): Intent? = shadowOf(a).peekNextStartedActivity()

    /**
     * Null when nothing was started.
     */
    private fun opened(a: Activity) = started(a)?.component?.className

    /**
     * Builds WelcomeActivity through onResume, then presses agree on the privacy dialog it shows.
     */
    private fun agreeWelcome(): WelcomeActivity =
        Robolectric.buildActivity(WelcomeActivity::class.java).setup().get().also {
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnAgree).performClick()
        }

    private fun main(): MainActivity {
        // Storage permissions are granted before MainActivity is built, so it starts with them
        // held.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // idle runs work that startup posted to the main looper, before the test reads any views.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Reads a TextView from the first header view of the navigation drawer.
     */
    private fun header(main: MainActivity, id: Int) =
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(id).text.toString()

    private fun drawerItem(main: MainActivity, id: Int) {
        // Triggers the menu item as if it were selected, without opening the drawer.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        idle()
    }

    /**
     * Each pair is an EditText id and the text to put in it.
     */
    private fun fill(a: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> a.findViewById<EditText>(id).setText(text) }

    @Test
    fun welcomeAgreeStoresConfigsFetchesJarAndLogsSavedAccountIn() {
        val name = newUser()
        // Saved credentials let the welcome flow log in without showing the login screen.
        CacheUtils.setUserNamePassword(name, "pw1")
        val welcome = agreeWelcome()
        // Waits 30 seconds because this path also fetches configs and a jar file before starting
        // anything.
        idleUntil(30000) { started(welcome) != null }
        assertEquals(MainActivity::class.java.name, opened(welcome))
        assertTrue(welcome.isFinishing)
        assertEquals("com.haobo.btmovieiter.impl.DemoMovieInter", CacheUtils.getConfig("movie_jar_class"))
        // A non-zero length shows the jar was written into the app's files folder.
        assertTrue(File(welcome.filesDir, "btmovieiter.jar").length() > 0)
        assertTrue(CacheUtils.isLogin())
    }

    @Test
    fun welcomeRejectClosesElseLoginDecidesWhetherMainOpens() {
        val rejected = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Reject finishes the screen and starts nothing.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnReject).performClick()
        idle()
        assertTrue(rejected.isFinishing)
        assertNull(started(rejected))

        val cancelled = agreeWelcome()
        idleUntil { started(cancelled) != null }
        // Taking the intent off the queue lets the later started check prove that nothing else was
        // launched.
        val login = shadowOf(cancelled).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // A cancelled login gives a toast and opens no main screen.
        shadowOf(cancelled).receiveResult(login, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("取消登录", toast())
        assertNull(started(cancelled))

        // the privacy answer is kept: the next start goes straight to the login screen
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idleUntil { started(welcome) != null }
        // Only a RESULT_OK from the login screen makes the welcome screen open MainActivity.
        shadowOf(welcome).receiveResult(shadowOf(welcome).nextStartedActivity, Activity.RESULT_OK, null)
        idle()
        assertEquals(MainActivity::class.java.name, opened(welcome))
    }

    @Test
    fun loginShowsServerMessageThenReturnsOkAndDrawerShowsUser() {
        val name = newUser()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A wrong password comes first: the server's message shows as a toast, the screen stays
        // open and nothing is cached.
        fill(login, R.id.etUserName to name, R.id.etPassword to "bad")
        login.findViewById<TextView>(R.id.tvLogin).performClick()
        untilToast("账号或密码错误")
        assertFalse(login.isFinishing || CacheUtils.isLogin())

        fill(login, R.id.etPassword to "pw1")
        login.findViewById<TextView>(R.id.tvLogin).performClick()
        // A successful login finishes with RESULT_OK rather than starting the main screen itself.
        idleUntil { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val main = main()
        // The header shows the id zero-padded to eight digits, e.g. 123 as 00000123.
        assertEquals("用户ID：" + FormatUtils.formatId(CacheUtils.getLoginData().id), header(main, R.id.tvUserName))
        assertEquals("普通用户", header(main, R.id.tvUserFeature))
    }

    @Test
    fun registerRefusesBadInputLocallyThenRegistersAndRefusesTakenName() {
        val name = "u" + System.nanoTime()
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val button = reg.findViewById<TextView>(R.id.tvRegister)
        // The button starts disabled until the user-agreement box is checked.
        assertFalse(button.isEnabled)
        reg.findViewById<CheckBox>(R.id.chkReadUserAgreement).isChecked = true
        // Each row holds name, password, confirm and the expected toast. A single space counts as
        // empty.
        for ((input, message) in listOf(
            listOf(" ", "pw1", "pw1") to "账号不能为空",
            listOf(name, " ", " ") to "密码不能为空",
            listOf(name, "pw1", "pw2") to "两次密码不一致",
        )) {
            fill(reg, R.id.etUserName to input[0], R.id.etPassword to input[1], R.id.etConfirmPassword to input[2])
            button.performClick()
            // The toast is read right after the click, with no idle, so these checks run on the
            // main thread before any request.
            assertEquals(message, toast())
        }
        // none of those reached the server: the name is still free
        fill(reg, R.id.etConfirmPassword to "pw1")
        // The fields still hold the last row's values, so changing only the confirm field makes
        // all three match.
        button.performClick()
        idleUntil { reg.isFinishing }
        assertEquals("注册成功", toast())

        val again = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        again.findViewById<CheckBox>(R.id.chkReadUserAgreement).isChecked = true
        fill(again, R.id.etUserName to name, R.id.etPassword to "x", R.id.etConfirmPassword to "x")
        again.findViewById<TextView>(R.id.tvRegister).performClick()
        // The server refuses the taken name, and the screen stays open.
        untilToast("该账号已被注册")
        assertFalse(again.isFinishing)
    }

    @Test
    fun autoLoginRegistersDeviceIdWithItsOwnPasswordAndCachesIt() {
        // Runs one automatic login through the view model and waits for its LiveData to hold a
        // result.
        fun autoLogin() = LoginViewModel().run {
            autoLogin(PublicUtils.getAppName())
            idleUntil { loginLiveData.value != null }
            assertTrue(loginLiveData.value!!.success() && CacheUtils.isLogin())
        }
        autoLogin()
        // The automatic login saves the device id as the user name, together with a password.
        val saved = CacheUtils.getUserPassword()!!
        assertEquals(PublicUtils.getUniqueId(), saved.userName)
        assertTrue(api.login(RegisterUserDto(saved.userName, saved.password)).success())
        // A password other than the saved one, here 123456, is refused by the server.
        assertFalse(api.login(RegisterUserDto(saved.userName, "123456")).success())
        // after a logout the device keeps its password and logs in again
        CacheUtils.exitLogin()
        autoLogin()
        // The second automatic login reuses the stored password instead of replacing it.
        assertEquals(saved.password, CacheUtils.getUserPassword()!!.password)
    }

    @Test
    fun logoutFromDrawerHeaderClearsLoginAndOpensLogin() {
        val name = loggedIn()
        // Credentials are saved so the test can check that logout also clears them.
        CacheUtils.setUserNamePassword(name, "pw1")
        val main = main()
        // The logout button is in the drawer header, not in the menu.
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(R.id.btnLogout).performClick()
        idle()
        assertFalse(CacheUtils.isLogin())
        assertNull(CacheUtils.getUserPassword())
        assertEquals(LoginActivity::class.java.name, opened(main))
    }

    private fun deleteFromDrawer(main: MainActivity, pw: String) {
        drawerItem(main, R.id.nav_delete_user)
        // The first dialog asks for confirmation, and the second takes the password.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // OK stays disabled until the password field has text.
        assertFalse(ok.isEnabled)
        (shadowOf(dialog).view as EditText).setText(pw)
        assertTrue(ok.isEnabled)
        ok.performClick()
    }

    @Test
    fun deleteAccountFromDrawerNeedsTheRightPassword() {
        val name = loggedIn()
        val main = main()
        // A wrong password gives a toast and keeps the login.
        deleteFromDrawer(main, "bad")
        untilToast("密码错误")
        assertTrue(CacheUtils.isLogin())

        // DeleteUserSelf's own dialogs reach the same call: on a network thread (held busy here), not the main one
        var failed: String? = null
        // Tasks waiting on this latch keep the network executor busy while the DeleteUserSelf
        // dialogs are clicked.
        val busy = CountDownLatch(1)
        repeat(3) { AppExecutors.runNetworkIO { busy.await() } }
        DeleteUserSelf(main, {}, { failed = it }).showConfirm()
        try {
            repeat(2) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                idle()
            }
            // Still null while the executor is held, so the password check did not run on the main
            // looper during idle.
            assertNull(failed)
        } finally {
            // Released in finally, so a failed assertion does not leave the executor threads
            // blocked.
            busy.countDown()
        }
        idleUntil { failed != null }
        // The error callback receives the server's message text.
        assertEquals("密码错误", failed)

        deleteFromDrawer(main, "pw1")
        untilToast("注销成功")
        assertFalse(CacheUtils.isLogin())
        assertEquals("未登录", header(main, R.id.tvUserName))
        assertEquals(LoginActivity::class.java.name, opened(main))
        // The deleted account now gets the same reply as bad credentials.
        assertEquals("账号或密码错误", api.login(RegisterUserDto(name, "pw1")).message)
    }

    /** The purchase screen's recover button opens the same dialog. */
    @Test
    fun recoverVipFromDrawerNeedsAPaidOrder() {
        loggedIn()
        val main = main()
        drawerItem(main, R.id.nav_recover_vip)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        fun recover(no: String) {
            dialog.findViewById<EditText>(R.id.etOrderNo).setText(no)
            dialog.findViewById<Button>(R.id.btnRecoverVip).performClick()
            idle()
        }
        // An empty order number is refused at once, before any request.
        recover("")
        assertEquals("请输入商户单号", toast())
        recover("nope")
        untilToast("订单不存在")
        // A real order that has not been paid yet.
        val order = api.createOrder(CreateOrderDto(3, CreateOrderDto.PAY_TYPE_ALIPAY, "")).data.orderNo
        recover(order)
        untilToast("订单未支付")
        assertFalse(CacheUtils.canUse(FeatureEnum.BTSEARCH))

        // Marks the order paid on the test server, so the same number now grants the feature.
        server.payOrder(order)
        recover(order)
        idleUntil { CacheUtils.canUse(FeatureEnum.BTSEARCH) }
        // One more idle lets the drawer header refresh from the new features.
        idle()
        // The header names the feature and a permanent term.
        assertEquals("VIP用户(BTSEARCH 永久)", header(main, R.id.tvUserFeature))
    }
}
