package com.solneto.btsearch

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.solneto.stubserver.StubServer
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the Robolectric tests: each test gets a fresh BTApp (started by Robolectric as Android
 * would), and the API server stand-in runs at the address the app's setting names. Statics that
 * outlive one test's Application (Koin, the module list, utilcode's SPUtils cache) are reset after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val server: StubServer = StubServer.start(StubServer.DEFAULT_PORT)

    @After
    fun resetStatics() {
        stopKoin()
        BTApp.modules.clear()
        SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Background threads (database, network, engine) are real: let main-looper time pass until [done]. */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
