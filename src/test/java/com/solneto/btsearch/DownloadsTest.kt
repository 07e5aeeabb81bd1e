/*
 * Runs downloads end to end: MainActivity starts DownloadService, DownloadViewModel adds rows, and
 * the BT engine fetches the files, or keeps a magnet waiting. The download screen's two lists
 * show, pause, resume, play and delete the rows. Each file lands in the sdk folder from PathUtils.
 * Row type and percentage are read through db(), which queues behind the view model's own database
 * work, so earlier writes are visible. Activities and engine tasks outlive a single test, so
 * stop() destroys every MainActivity built and calls BT.shanchu for every URL used here.
 * TimeoutService and sticky restarts are driven with services built directly.
 */
package com.solneto.btsearch

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.blankj.utilcode.util.UtilsTransActivity
import com.solneto.btsearch.db.DataRepository
import com.solneto.btsearch.db.entity.DownloadInfo
import com.solneto.btsearch.notice.service.DownloadService
import com.solneto.btsearch.notice.service.TimeoutService
import com.solneto.btsearch.ui.PlayVideoActivity
import com.solneto.btsearch.ui.PlayVideoInfo
import com.solneto.btsearch.ui.download.DownloadFragment
import com.solneto.btsearch.viewmodel.DownloadViewModel
import com.solneto.xbqcore.base.AppExecutors
import com.solneto.xbqcore.utils.PathUtils
import org.bt.BT
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch

class DownloadsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every controller built by main(), so stop() can tear each one down.
     */
    private val mains = mutableListOf<ActivityController<MainActivity>>()
    /**
     * The DownloadService built by the latest main(). Tests read its foreground notification.
     */
    private lateinit var service: DownloadService
    private val cover = "http://127.0.0.1:18321/files/film01.png"
    /**
     * A magnet nothing here can serve, so its row changes only when the user taps it.
     */
    private val magnet = "magnet:?xt=urn:btih:0000000000000000000000000000000000000001&dn=film01.mp4"
    /**
     * n ranges from 1 to 5. stop() clears all five URLs.
     */
    private fun url(n: Int) = "http://127.0.0.1:18321/files/film0$n.mp4"
    /**
     * The expected location of each downloaded file, named after the URL's last segment.
     */
    private fun sdk(n: Int) = File(PathUtils.getPackageDir("sdk"), "film0$n.mp4")

    @After
    fun stop() {
        // Activities are destroyed first. Then every URL and the magnet go through BT.shanchu with
        // false, so the next test starts without leftover tasks.
        mains.forEach { it.pause().stop().destroy() }
        (1..5).map(::url).plus(magnet).forEach { BT.shanchu(it, false) }
    }

    /** Runs on the database thread after the work already queued there, as the view model's updates do. */
    private fun <T> db(block: DataRepository.() -> T): T {
        // r is written on the database thread. The latch's countDown and await make that write
        // visible here.
        var r: T? = null
        val done = CountDownLatch(1)
        AppExecutors.runDbIO { r = GlobalContext.get().get<DataRepository>().block(); done.countDown() }
        // The wait has no timeout, so a stuck database executor hangs the test.
        done.await()
        @Suppress("UNCHECKED_CAST") return r as T
    }

    private fun record(url: String) = db { findDownloadInfoByUrl(url) }

    /** MainActivity as the app opens it, and the DownloadService it starts, built as Android would. */
    private fun main(grant: Boolean = true): MainActivity {
        // Permissions are granted before the activity is built. With grant false, the
        // permission-request path runs instead.
        if (grant) shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup().also { mains += it }
        // Creating MainActivity must start DownloadService. Robolectric only records that start,
        // so the service is built here from the recorded intent.
        val started = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name, started.component!!.className)
        service = Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 0).get()
        return c.get()
    }

    private fun downloads(a: MainActivity): DownloadFragment {
        // The cast fails unless the visible screen after navigating is DownloadFragment.
        Navigation.findNavController(a, R.id.nav_host_fragment).navigate(R.id.nav_download)
        idle()
        return a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as DownloadFragment
    }

    private fun list(f: Fragment) = f.requireView().findViewById<RecyclerView>(R.id.recyclerview)
    /**
     * Returns null until the row is laid out. Callers wait for it with idleUntil.
     */
    private fun item(f: Fragment, i: Int = 0) = list(f).findViewHolderForAdapterPosition(i)?.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Presses confirm on the latest SweetAlertDialog, which is the delete prompt that follows a
     * long press.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()

    @Test
    fun mainStartsServiceAndResumesDownloadsOnlyWithPermission() {
        // Two rows exist before start: url(3) half done with type 4, and url(4) finished with 9999
        // at 100%.
        db {
            addDownloadInfo(DownloadInfo().apply { name = "a"; url = url(3); type = 4; percentage = 50f })
            addDownloadInfo(DownloadInfo().apply { name = "b"; url = url(4); type = 9999; percentage = 100f })
        }
        // Without storage permission, the service must still run in the foreground, but downloads
        // must not resume.
        main(grant = false)
        val n = shadowOf(service).lastForegroundNotification
        // The notification uses channel download at low importance and opens MainActivity when
        // tapped.
        assertEquals("download", n.channelId)
        val nm = app.getSystemService(NotificationManager::class.java)
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("download").importance)
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
        // The permission screen asks; the user refuses.
        val asking = shadowOf(app).nextStartedActivity
        assertNotNull(app.packageManager.resolveActivity(asking, 0)) // declared, as a device needs
        // The request screen is only recorded by Robolectric, so it is built here and answered as
        // a refusal.
        val ask = Robolectric.buildActivity(UtilsTransActivity::class.java, asking).setup().get()
        val perms = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // Request code 1 with both permissions denied. The app answers with a toast.
        ask.onRequestPermissionsResult(1, perms, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        assertEquals("未获得存储权限，无法开始下载", ShadowToast.getTextOfLatestToast())

        // On the second start with permission, url(3) must resume to its full 16384 bytes and
        // become 9999. The finished url(4) is not fetched again, so its file never appears.
        main()
        idleUntil { sdk(3).length() == 16384L && record(url(3))!!.type == 9999 }
        assertFalse(sdk(4).exists())
    }

    @Test
    fun addedDownloadShowsProgressFollowsEngineAndMovesToDownloaded() {
        val a = main()
        // As FilmDetailFragment's picked link adds it.
        a.downloadViewModel.addDownloadInfo("星河往事 高清版", url(2), cover)
        // The first 2 KB must arrive, so the row is mid-download when the screen opens.
        idleUntil { sdk(2).length() >= 2048 }
        val page = downloads(a)
        idleUntil { item(page.downloadingFragment) != null }
        // The title comes from the URL's file name, not from the name passed in, and the size is
        // the full 16384 bytes. Speed and percent vary per run, so they are matched by pattern.
        item(page.downloadingFragment)!!.run {
            assertEquals("film02.mp4", text(R.id.tvTitle))
            assertEquals("正在下载", text(R.id.tvStatus))
            assertTrue(text(R.id.tvSpeed), text(R.id.tvSpeed).matches(Regex("[1-9][.\\d]*KB/s")))
            assertEquals("16.00KB", text(R.id.tvFileSize))
            assertTrue(text(R.id.tvPercent), text(R.id.tvPercent).matches(Regex("[1-9]\\d?\\.\\d\\d%")))
        }
        // the finished row leaves 正在下载 on the engine's ticks, without reopening the screen
        idleUntil { list(page.downloadingFragment).adapter!!.itemCount == 0 }
        // Page 1 of the view pager holds finished rows.
        page.viewBinding.viewpager.currentItem = 1
        idleUntil { item(page.downloadedFragment) != null }
        assertEquals("film02.mp4", item(page.downloadedFragment)!!.text(R.id.tvTitle))
        assertEquals("16.00KB", item(page.downloadedFragment)!!.text(R.id.tvFileSize))
        assertEquals(16384L, sdk(2).length())
        // The final row must have type 9999 and 100%.
        record(url(2))!!.run { assertEquals(9999, type); assertEquals(100f, percentage) }
    }

    @Test
    fun tapPausesOrResumesLongPressDeletesRecordAndFile() {
        val a = main()
        // The magnet is added first, so it sits at position 0 and url(3) at position 1.
        a.downloadViewModel.addDownloadInfo("星际漫游 磁力链接", magnet, cover)
        a.downloadViewModel.addDownloadInfo("海上钢琴师的信 高清版", url(3), cover)
        idleUntil { sdk(3).length() >= 2048 }
        val downloading = downloads(a).downloadingFragment
        idleUntil { item(downloading, 1) != null }
        // one tap, just after a progress report, pauses the downloading row: the engine reports nothing more
        val progress = record(url(3))!!.percentage
        idleUntil { record(url(3))!!.percentage != progress }
        item(downloading, 1)!!.performClick()
        idleUntil { item(downloading, 1)?.text(R.id.tvStatus) == "已暂停" }
        // Half a second of real time passes for the engine's threads. The row must still be at
        // type 4 afterwards.
        Thread.sleep(500)
        idle()
        assertEquals(4, record(url(3))!!.type)
        // Long press plus confirm must remove both the row and the partial file.
        item(downloading, 1)!!.performLongClick()
        confirm()
        idleUntil { list(downloading).adapter!!.itemCount == 1 }
        assertNull(record(url(3)))
        assertFalse(sdk(3).exists())

        // The magnet row, now alone at position 0, still shows the connecting status.
        assertEquals("正在链接资源", item(downloading)!!.text(R.id.tvStatus))
        // A first tap on the waiting magnet sets type 4 and then the paused status. A second tap
        // sets type 5.
        item(downloading)!!.performClick()
        idleUntil { record(magnet)!!.type == 4 }
        idleUntil { item(downloading)?.text(R.id.tvStatus) == "已暂停" } // reloaded on the engine's ticks
        item(downloading)!!.performClick()
        idleUntil { record(magnet)!!.type == 5 }
    }

    @Test
    fun downloadedItemOffersPlayersReportsMissingFileAndDeletes() {
        val a = main()
        a.downloadViewModel.addDownloadInfo("星河往事 高清版", url(4), cover)
        a.downloadViewModel.addDownloadInfo("海上钢琴师的信 高清版", url(5), cover)
        // Both files must finish before the screen opens.
        idleUntil { record(url(4))?.type == 9999 && record(url(5))?.type == 9999 }
        val page = downloads(a)
        page.viewBinding.viewpager.currentItem = 1
        val downloaded = page.downloadedFragment
        idleUntil { item(downloaded, 1) != null }
        // The second file is deleted outside the app. Tapping its row must then show a toast.
        sdk(5).delete()
        item(downloaded, 1)!!.performClick()
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast())

        // A tap on the first row opens a chooser dialog offering the built-in or the system
        // player.
        item(downloaded)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.tvUseBuiltinPlayer).performClick()
        val play = shadowOf(a).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, play.component!!.className)
        (play.getSerializableExtra("PlayVideoInfo") as PlayVideoInfo).run {
            assertEquals(listOf(sdk(4).absolutePath, "film04.mp4", this@DownloadsTest.cover), listOf(path, title, cover))
        }
        // The player activity must show that title and play that path.
        val player = Robolectric.buildActivity(PlayVideoActivity::class.java, play).setup().get().viewBinding.videoplayer
        assertEquals("film04.mp4", player.titleTextView.text.toString())
        assertEquals(sdk(4).absolutePath, player.jzDataSource.currentUrl.toString())

        // A second of looper time passes before the next tap on the same row.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        item(downloaded)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.tvUseSystemPlayer).performClick()
        // The system player gets a view intent for a content URI from the provider, with the read
        // grant.
        shadowOf(a).nextStartedActivity.run {
            assertEquals(listOf(Intent.ACTION_VIEW, "video/*", "content", "com.solneto.btsearch.FileProvider"),
                listOf(action, type, data!!.scheme, data!!.authority))
            assertTrue(flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        }

        // Long press plus confirm on the first row removes it and its file, leaving one row.
        item(downloaded)!!.performLongClick()
        confirm()
        idleUntil { list(downloaded).adapter!!.itemCount == 1 }
        assertNull(record(url(4)))
        assertFalse(sdk(4).exists())
    }

    @Test
    fun timeoutMarksOnlyStillParsingDownloadFailedAfterItsWait() {
        // The view model is built directly, outside any screen.
        val vm = DownloadViewModel(GlobalContext.get().get())
        // A row stuck at type 0, written without addDownloadInfo, so no service is started for it
        // here.
        db { addDownloadInfo(DownloadInfo().apply { name = "p"; url = url(5); type = 0 }) }
        // Adding the magnet must start TimeoutService with the URL as extra.
        vm.addDownloadInfo("星际漫游 磁力链接", magnet, cover)
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        val started = shadowOf(app).nextStartedService
        assertEquals(TimeoutService::class.java.name, started.component!!.className)
        assertEquals(magnet, started.getStringExtra("url"))
        Robolectric.buildService(TimeoutService::class.java, started).create().startCommand(0, 0)
        // A second TimeoutService is started by hand for url(5).
        Robolectric.buildService(TimeoutService::class.java, Intent(app, TimeoutService::class.java).putExtras(bundleOf("url" to url(5))))
            .create().startCommand(0, 0)
        // At 59 s nothing has changed. Past 60 s, url(5), still at type 0, becomes -1, while the
        // magnet at type 5 is left alone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertEquals(0, record(url(5))!!.type)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        idleUntil { record(url(5))!!.type == -1 }
        assertEquals(5, record(magnet)!!.type)
    }

    @Test
    fun stickyServicesRestartedWithNoIntentKeepRunning() {
        // Built with no intent, as when the system restarts a killed sticky service. A null intent
        // must still return START_STICKY and post the foreground notification.
        val download: Service = Robolectric.buildService(DownloadService::class.java).create().get()
        assertEquals(Service.START_STICKY, download.onStartCommand(null, 0, 2))
        assertNotNull(shadowOf(download).lastForegroundNotification)
        val timeout: Service = Robolectric.buildService(TimeoutService::class.java).create().get()
        assertEquals(Service.START_STICKY, timeout.onStartCommand(null, 0, 2))
    }

    @Test
    fun updateRulesForCheckingZeroProgressFailedAndRestart() {
        val vm = DownloadViewModel(GlobalContext.get().get())
        vm.addDownloadInfo("星际漫游 磁力链接", magnet, cover)
        // Applies one update, then reads the row back on the database thread after it.
        fun after(type: Int, message: String) = vm.updateDownloadInfo(magnet, type, message).let { record(magnet)!! }
        assertEquals(1, after(1, "37.5").type)                 // checking
        after(2, "0.0-0-0").run { assertEquals(1, type); assertNull(totalSize) } // no progress yet: ignored
        assertEquals(-1, after(-1, "").type)                   // failed
        assertEquals(1, after(6, "").type)                     // restarted (tap on a failed item)
        // An update for a URL with no row must create nothing.
        vm.updateDownloadInfo("magnet:?unknown", 4, "")
        assertNull(record("magnet:?unknown"))
    }
}
