package com.solneto.btsearch

import android.os.Looper
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.SPUtils
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.net.common.CommonApiService
import com.solneto.xbqcore.net.common.dto.CreateOrderDto
import com.solneto.xbqcore.net.common.dto.MergeFeatureFromOrderDto
import com.solneto.xbqcore.net.common.dto.RegisterUserDto
import com.solneto.xbqcore.utils.CacheUtils
import com.solneto.stubserver.StubServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the Robolectric tests: each test gets a fresh BTApp (started by Robolectric as Android
 * would), and the API server stand-in runs at the address the app's setting names. Statics that
 * outlive one test's Application (Koin, the module list, utilcode's SPUtils cache, FileProvider's
 * roots in the last app's folders, EventBus with its screens still registered, the debounced click's
 * last time, which each test's new clock would read as recent) are reset after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * JUnit makes a new instance per test method, so each test starts its own server on this port.
     */
    val server: StubServer = StubServer.start(StubServer.DEFAULT_PORT)

    @After
    fun resetStatics() {
        stopKoin()
        BTApp.modules.clear()
        // Clearing the map makes the next app's SPUtils open fresh preferences instead of reusing
        // the previous test's.
        SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Looked up by name, so renaming that class or field breaks every test's teardown.
        Class.forName("com.afollestad.mnmlscreenrecord.common.view.ViewExtKt").getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.set(null, null)
    }

    /** A paid member, made only through the test's own calls, stored as the recover-VIP path does. */
    fun payVip() = HttpUtils.getService(CommonApiService::class.java).run {
        CacheUtils.setLoginData(registerLogin(RegisterUserDto("u" + System.nanoTime(), "pw123456")).data)
        val no = createOrder(CreateOrderDto(3, CreateOrderDto.PAY_TYPE_ALIPAY, "")).data.orderNo
        // Setup fails here if the server refuses to mark the order paid.
        check(server.payOrder(no))
        CacheUtils.userFeatures = mergeFeatureFromOrder(MergeFeatureFromOrderDto(no)).data
    }

    /**
     * Runs only tasks already due on the main looper; it does not wait for background threads.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Background threads (database, network, engine) are real: let main-looper time pass until [done]. */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // done is checked before the deadline, so a condition met just in time still passes.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Moves the looper clock 50ms so delayed posts run, while the sleep gives real threads
            // time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
