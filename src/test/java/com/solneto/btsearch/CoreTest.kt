/*
 * Checks the app's shared base layer under Robolectric: start-up wiring of the module list, the
 * Koin graph and the HTTP base URL, the welcome and privacy flow, the executors, dialog and
 * formatting helpers, the fragment and float-window base classes, and the file, shell, video and
 * audio helpers. Most tests build an empty FragmentActivity with activity(), act on views or call
 * a helper, and then call idle() or idleFor on the main looper before asserting, because dialogs,
 * LiveData posts and delayed work run only when that looper advances. Results are read back from
 * Robolectric's records (latest dialog, next started activity) right after the action that
 * produces them.
 */
package com.solneto.btsearch

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.blankj.utilcode.util.Utils
import com.solneto.btsearch.db.BTDatabase
import com.solneto.btsearch.databinding.FragmentFavoriteBinding
import com.solneto.btsearch.db.DataRepository
import com.solneto.btsearch.ui.misc.LoadingObserver
import com.solneto.btsearch.viewmodel.DownloadViewModel
import com.solneto.btsearch.viewmodel.FavoriteViewModel
import com.solneto.btsearch.viewmodel.HistoryViewModel
import com.solneto.btsearch.viewmodel.MovieViewModel
import com.solneto.xbqcore.XbqCoreModuleInit
import com.solneto.xbqcore.base.AppExecutors
import com.solneto.xbqcore.base.BaseFragment
import com.solneto.xbqcore.base.BaseViewModel
import com.solneto.xbqcore.databinding.DlgEditTextBinding
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.ui.LoginActivity
import com.solneto.xbqcore.utils.AudioUtils
import com.solneto.xbqcore.utils.DialogUtils
import com.solneto.xbqcore.utils.FileUtils
import com.solneto.xbqcore.utils.FormatUtils
import com.solneto.xbqcore.utils.ShellCommandUtils
import com.solneto.xbqcore.utils.ShellUtils
import com.solneto.xbqcore.utils.SweetDialogUtils
import com.solneto.xbqcore.utils.VideoUtils
import com.solneto.xbqcore.utils.activityforresult.StartActivityForResultHelper
import com.solneto.xbqcore.utils.permissions.PermissionPageUtils
import com.solneto.xbqcore.view.tagview.TagContainerLayout
import com.solneto.xbqcore.view.BaseFloatWindow
import com.solneto.xbqcore.view.tagview.TagView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class CoreTest : AppTest() {

    /**
     * A getter, so each read returns the application of the test now running rather than one
     * captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes a plain FragmentActivity through create, start and resume. The result serves
     * as lifecycle owner, view-model store and dialog host. Each call builds a new activity.
     */
    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun appStartSetsUpCoreThenAppAndKoinResolvesEveryDefinition() {
        // Order matters here: the core module must come before the app module. The list of classes
        // is compared as a whole, so reordering or adding a module fails.
        assertEquals(listOf(XbqCoreModuleInit::class, AppModuleInit::class), BTApp.modules.map { it::class })
        assertSame(app, Utils.getApp())
        // The HTTP layer's base URL must equal the string resource, so changing one without the
        // other fails here.
        assertEquals(app.getString(R.string.xbqcore_server_url), HttpUtils.getBaseUrl())

        val koin = GlobalContext.get()
        val repo = koin.get<DataRepository>()
        // Koin must return the same database instance the repository was built with, not a new one
        // per request.
        assertSame(koin.get<BTDatabase>(), repo.appDatabase)
        val owner = activity()
        // All three view models must hold this exact repository, so the repository must be one
        // shared instance and not one per view model.
        assertSame(repo, owner.getViewModel<DownloadViewModel>().dataRepository)
        assertSame(repo, owner.getViewModel<FavoriteViewModel>().dataRepository)
        assertSame(repo, owner.getViewModel<HistoryViewModel>().dataRepository)
        assertNotNull(owner.getViewModel<MovieViewModel>())
        // The observer is built from the activity passed through parametersOf, and its context
        // must be that same activity.
        assertSame(owner, koin.get<LoadingObserver> { parametersOf(owner) }.context)
    }

    @Test
    fun launcherShowsWelcomeWithIconNameAndPrivacyDialogAndRejectingClosesTheApp() {
        // The launcher intent comes from the manifest. !! fails the test outright if no launcher
        // activity is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, launch.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
        assertNotNull(welcome.findViewById<ImageView>(R.id.ivAppIcon).drawable)
        val name = app.getString(R.string.app_name)
        assertEquals(name, welcome.findViewById<TextView>(R.id.tvAppName).text.toString())

        // The privacy dialog appears during setup with no user action, so the latest dialog right
        // after setup is that dialog.
        val privacy = ShadowDialog.getLatestDialog()
        assertTrue(privacy.isShowing)
        assertTrue(privacy.findViewById<TextView>(R.id.tvContent).text.contains(name))
        // Rejecting must dismiss the dialog and finish the welcome screen. idle() lets the click's
        // posted work run before the checks.
        privacy.findViewById<Button>(R.id.btnReject).performClick()
        idle()
        assertFalse(privacy.isShowing)
        assertTrue(welcome.isFinishing)

        // nothing was agreed: the next start asks again, also after a screen destroyed while it asked
        Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().pause().stop().destroy()
        // The screen destroyed above showed a dialog of its own. It is kept so the test can check
        // that it closed with the screen and was not reused.
        val rotated = ShadowDialog.getLatestDialog()
        idle()
        // Nothing was stored by rejecting, so a fresh start must show a new dialog again.
        Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup()
        val again = ShadowDialog.getLatestDialog()
        // The new dialog must differ from both earlier ones and be showing, and the dialog of the
        // destroyed screen must be closed.
        assertTrue(again !== privacy && again !== rotated && again.isShowing && !rotated.isShowing)
        // Reject again so the test ends with the dialog closed.
        again.findViewById<Button>(R.id.btnReject).performClick()
        idle()
    }

    @Test
    fun dbTasksRunInOrderOnOneThreadAndNetworkTasksOffTheMainThread() {
        // Each entry records the task number and the thread it ran on. The list is guarded by
        // synchronized because the tasks run off the test thread.
        val ran = mutableListOf<Pair<Int, Thread>>()
        val done = CountDownLatch(3)
        // Task 1 sleeps 100 ms. If the database executor ran tasks in parallel, task 2 would
        // finish first and the order check would fail.
        AppExecutors.runDbIO { Thread.sleep(100); synchronized(ran) { ran += 1 to Thread.currentThread() }; done.countDown() }
        AppExecutors.runDbIO { synchronized(ran) { ran += 2 to Thread.currentThread() }; done.countDown() }
        var onMain = true
        // onMain starts true, so assertFalse passes only if the task really ran and did so off the
        // main looper.
        AppExecutors.runNetworkIO { onMain = Looper.getMainLooper().isCurrentThread; done.countDown() }
        // The latch counts one down per task, three in all. The 5 s bound makes a stuck executor
        // fail the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(1, 2), ran.map { it.first })
        // Both database tasks must share one thread, and that thread must not be the main looper's
        // thread.
        assertSame(ran[0].second, ran[1].second)
        assertFalse(Looper.getMainLooper().thread === ran[0].second)
        assertFalse(onMain)
    }

    @Test
    fun progressLiveDataShowsAndHidesTheLoadingDialog() {
        val owner = activity()
        val vm = owner.getViewModel<MovieViewModel>()
        // The observer comes from Koin built with this activity, so the dialog it shows belongs to
        // this activity.
        vm.progressDialogLiveData.observe(owner, GlobalContext.get().get<LoadingObserver> { parametersOf(owner) })
        // postValue delivers on the main looper, so the dialog exists only after idle().
        vm.progressDialogLiveData.postValue(true)
        idle()
        // The cast fails if anything other than a SweetAlertDialog is shown. Its type must be the
        // progress type.
        val loading = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertTrue(loading.isShowing)
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, loading.alertType)
        vm.progressDialogLiveData.postValue(false)
        idle()
        // Posting false must hide this same dialog instance, not leave it showing.
        assertFalse(loading.isShowing)
    }

    @Test
    fun formatsIdsSizesAndSpeedsAcrossUnitBoundaries() {
        // IDs are zero-padded to eight digits: 123 becomes 00000123.
        assertEquals("00000123", FormatUtils.formatId(123))
        val k = 1024L
        // Sizes step by 1024 and use two decimals once past bytes. For example, 1536 / 1024 = 1.5
        // gives 1.50KB. 1023 stays in bytes, a negative size shows 0B, and 2 × 1024⁴ gives 2.00TB.
        assertEquals(listOf("0B", "1023B", "1.00KB", "1.50KB", "1.00MB", "1.00GB", "2.00TB"),
            listOf(-5, 1023, k, 1536, k * k, k * k * k, 2 * k * k * k * k).map { FormatUtils.formatFileSize(it) })
        // Speed is the size format followed by /s: 2048 gives 2.00KB/s, while 512 stays 512B/s.
        assertEquals("2.00KB/s", FormatUtils.formatDownloadSpeed(2048))
        assertEquals("512B/s", FormatUtils.formatDownloadSpeed(512))
    }

    @Test
    fun deleteFileRemovesAWholeFolderTree() {
        // The tree has two levels of folders and files at two depths, so deletion must recurse
        // rather than remove only empty folders.
        val root = File(app.filesDir, "tree")
        File(root, "a/b").mkdirs()
        File(root, "a/b/f.txt").writeText("x")
        File(root, "g.txt").writeText("y")
        assertTrue(FileUtils.deleteFile(root.path))
        assertFalse(root.exists())
        // An empty path gives false rather than throwing.
        assertFalse(FileUtils.deleteFile(""))
    }

    @Test
    fun shellRunsRealCommandsAndKernelTextIsParsed() {
        // These commands run in a real shell on the test machine. Output lines are joined with
        // newlines, with no trailing newline.
        val ok = ShellUtils.execCommand("echo one; echo two", false)
        assertEquals(0, ok.result)
        assertEquals("one\ntwo", ok.successMsg)
        // Output on stderr goes to errorMsg, and the shell's exit status 3 goes to result.
        val bad = ShellUtils.execCommand("echo oops >&2; exit 3", false)
        assertEquals(3, bad.result)
        assertEquals("oops", bad.errorMsg)

        // "cat /proc/version": the third word is the kernel release, as uname reports it
        assertEquals(System.getProperty("os.version"), ShellCommandUtils.getOsKernel())
        // For this full version line, three pieces come out, one per line: the release, the
        // builder text without its parentheses followed by the build number, and the text after
        // SMP PREEMPT.
        assertEquals("4.14.116\nbuilder@host #1\nMon Oct 12 18:00:00 CST 2020", ShellCommandUtils.formatKernel(
            "Linux version 4.14.116 (builder@host) (gcc version 4.9.x (GCC) ) #1 SMP PREEMPT Mon Oct 12 18:00:00 CST 2020"))
        // Text with too few fields falls back to Unavailable.
        assertEquals("Unavailable", ShellCommandUtils.formatKernel("Linux 4.14"))
    }

    @Test
    fun tagContainerKeepsOrderClearsAndReportsClickedPositionAndText() {
        // The layout is never attached to a window, but performClick on its children still reaches
        // the listener.
        val tags = TagContainerLayout(activity())
        val clicks = mutableListOf<Pair<Int, String>>()
        // Only plain clicks are recorded. The other three callbacks must be implemented but are
        // ignored.
        tags.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String) { clicks += position to text }
            override fun onTagLongClick(position: Int, text: String) {}
            override fun onSelectedTagDrag(position: Int, text: String) {}
            override fun onTagCrossClick(position: Int) {}
        })
        tags.tags = listOf("a", "b")
        // Position 0 inserts at the front, so [a, b] becomes [c, a, b].
        tags.addTag("c", 0)
        assertEquals(listOf("c", "a", "b"), tags.tags)
        // After the insert, child 2 is b. The click must report the current position 2 with text
        // b, not the position b was added at.
        tags.getChildAt(2).performClick()
        assertEquals(listOf(2 to "b"), clicks)
        // Setting tags replaces the whole list rather than appending to it.
        tags.tags = listOf("x")
        assertEquals(listOf("x"), tags.tags)
        tags.removeAllTags()
        assertEquals(emptyList<String>(), tags.tags)
    }

    @Test
    fun startActivityForResultHelperDeliversEachResultToItsOwnCallbackOnce() {
        val host = activity()
        val results = mutableListOf<String>()
        // There are two round trips: an OK result carrying an extra, then a cancel with no data.
        for ((action, code, data) in listOf(Triple("a", Activity.RESULT_OK, Intent().putExtra("k", "v")),
                Triple("b", Activity.RESULT_CANCELED, null))) {
            val start = Intent(action)
            // The callback records action, result code and extra, so one string checks all three.
            // A null Intent shows as null.
            StartActivityForResultHelper.startActivityForResult(host, start) { c, d -> results += "$action $c ${d?.getStringExtra("k")}" }
            // The result is matched to this exact started Intent, so it must reach only the
            // callback registered with it.
            shadowOf(host).receiveResult(start, code, data)
        }
        // In Android, RESULT_OK is -1 and RESULT_CANCELED is 0. Each entry appearing exactly once
        // shows one delivery per start.
        assertEquals(listOf("a -1 v", "b 0 null"), results)
    }

    @Test
    fun videoOpensThroughTheFileProviderAndPermissionPageOpensAppSettings() {
        // Four bytes are written here. They come back later as the size the provider reports.
        val video = File(app.filesDir, "v.mp4").apply { writeText("film") }
        // The authority passed here ends up in the started intent's URI, and the query below
        // resolves that URI through the provider declared for it.
        VideoUtils.openVideoWithSystemPlayer(app, video, "com.solneto.btsearch.FileProvider")
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data!!.scheme)
        assertEquals("com.solneto.btsearch.FileProvider", view.data!!.authority)
        assertEquals("video/*", view.type)
        // The read-grant flag lets the receiving player open the content URI.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // the provider maps the uri back to the file
        app.contentResolver.query(view.data!!, null, null, null, null)!!.use {
            it.moveToFirst()
            // A SIZE of 4 matches the four bytes written, which shows the URI maps back to v.mp4.
            assertEquals(4L, it.getLong(it.getColumnIndex(OpenableColumns.SIZE)))
        }

        // With no arguments, it opens this app's details page in system settings, addressed by the
        // package name.
        PermissionPageUtils.jumpPermissionPage()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun confirmDialogButtonsCallTheirListeners() {
        val owner = activity()
        val pressed = mutableListOf<String>()
        // Round 0 presses the positive button and round 1 the negative one. Each round opens a
        // fresh dialog.
        repeat(2) {
            DialogUtils.showConfirm(owner, "t", "c", "ok", { _, _ -> pressed += "ok" }, "no", { _, _ -> pressed += "no" })
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // The dialog cannot be cancelled, so only its buttons close it.
            assertFalse(shadowOf(dialog).isCancelable)
            dialog.getButton(if (it == 0) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
            idle()
            // A button press must both call its listener and dismiss the dialog.
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("ok", "no"), pressed)
    }

    @Test
    fun editTextDialogShowsItsFieldAndHandsTheTrimmedTextOnSave() {
        var saved: String? = null
        // The arguments are the title, the current text and the confirm label. The callback
        // receives the edited text.
        SweetDialogUtils.showEditTextDialog(activity(), "重命名下载", "旧的片名", "保存") { _, text -> saved = text }
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        // In the dialog's layout, the edit field has the id tvTitle. It must be visible and
        // prefilled with the current text.
        val field = dialog.findViewById<EditText>(R.id.tvTitle)
        assertTrue(field.isShown)
        assertEquals("旧的片名", field.text.toString())
        // Leading and trailing spaces must be trimmed before the callback sees the text.
        field.setText("  新的片名 ")
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        assertEquals("新的片名", saved)
    }

    @Test
    fun showFragmentHidesTheLastOneAndKeepsAReselectedOneShown() {
        // LoginActivity is used only as a host for showFragment. No login step is exercised.
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val first = Fragment()
        val second = Fragment()
        // The sequence is first, second, second again. Switching hides the previous fragment, and
        // reselecting the shown one must not hide it.
        for (f in listOf(first, second, second)) {
            a.showFragment(android.R.id.content, f)
            idle()
        }
        assertTrue(first.isHidden)
        assertFalse(second.isHidden)
    }

    class BusFragment : BaseFragment<FragmentFavoriteBinding, BaseViewModel>() {
        override fun getLayoutId() = R.layout.fragment_favorite
        override fun initObservers() {}
        override fun initView() {}
        override fun useEventBus() = true
        @Subscribe
        fun onEvent(event: String) {}
    }

    @Test
    fun eventBusFragmentRegistersAfterItsDelayUnlessDestroyedFirst() {
        val fm = activity().supportFragmentManager
        val gone = BusFragment()
        val kept = BusFragment()
        // Both fragments are added in one transaction. gone is removed at once, before any delayed
        // registration can run.
        fm.beginTransaction().add(android.R.id.content, gone).add(android.R.id.content, kept).commitNow()
        fm.beginTransaction().remove(gone).commitNow()
        // 200 ms of main-looper time lets the delayed registration run for the fragment still
        // attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // gone was removed before its delay ran, so it must never be registered. Otherwise the bus
        // would keep a reference to a destroyed fragment.
        assertFalse(EventBus.getDefault().isRegistered(gone))
        assertTrue(EventBus.getDefault().isRegistered(kept))
    }

    /**
     * A float window using the edit-text dialog layout at 100 × 100 that sticks to a side after a
     * drag.
     */
    class Bubble : BaseFloatWindow<DlgEditTextBinding>() {
        lateinit var view: View
        override fun getLayoutId() = R.layout.dlg_edit_text
        override fun getViewSize() = Point(100, 100)
        override fun isStickToSide() = true
        override fun onInitView(context: Context, viewBinding: DlgEditTextBinding, windowManager: WindowManager) {
            // The root is kept so drag() can send touches straight to it.
            view = viewBinding.root
        }

        /**
         * Down at x 50, then move and up at toX. All events use y 200 and the same event time.
         */
        fun drag(toX: Float) = listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)
            .forEach { (action, x) -> view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, action, x, 200f, 0)) }
    }

    @Test
    fun floatWindowSnapsToTheNearerEdgeAndStopsWhenDestroyedMidway() {
        val bubble = Bubble().apply { create(activity()) }
        // Released at x 70, the window must snap to the nearer side. One second of looper time
        // lets the snap finish, ending at x 0.
        bubble.drag(70f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, bubble.params.x)
        // Start a drag toward 300, then destory at once. The pending snap runs while idling, and
        // the view must still end detached.
        bubble.drag(300f)
        bubble.destory()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(bubble.view.isAttachedToWindow)
    }

    @Test
    fun audioInfoKeepsDefaultsForEntriesTheFileLacks() {
        // The shadows are keyed by path, so the file only needs to exist; its contents are never
        // read as audio.
        val path = File(app.filesDir, "a.mp3").apply { writeText("x") }.path
        // Only the title gets metadata. Bit rate and duration have none.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, "歌")
        // The extractor's single audio track supplies sample rate 22050 and 2 channels.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/mpeg", 22050, 2), ByteArray(4))
        val info = AudioUtils.getAudioInfo(path)
        assertEquals("歌", info.title)
        // Entries the file lacks stay at 0 instead of failing the whole read.
        assertEquals(0, info.bitRate)
        assertEquals(0L, info.duration)
        assertEquals(22050, info.sampleRate)
        assertEquals(2, info.channel)
    }
}
