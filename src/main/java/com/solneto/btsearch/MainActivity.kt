/*
 * Hosts the app's navigation drawer and toolbar over a navigation host, and shows the current
 * user's ID and membership level in the drawer header. Drawer actions log out, recover VIP, or
 * delete the account, and each of these refreshes the header through bindUserInfo so it matches
 * what CacheUtils holds. On creation it starts DownloadService, resumes all downloads through
 * DownloadViewModel once storage permission is granted, and registers with EventBus. Download
 * events then reach onDownloadCallback on the main thread until onDestroy unregisters.
 */
package com.solneto.btsearch

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.solneto.btsearch.ext.ensureStoragePermission
import com.solneto.btsearch.notice.event.DownloadInfoEvent
import com.solneto.btsearch.notice.service.DownloadService
import com.solneto.btsearch.viewmodel.DownloadViewModel
import com.solneto.xbqcore.constants.FeatureEnum
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.net.common.CommonApiService
import com.solneto.xbqcore.net.common.dto.DeleteUserBySelfDto
import com.solneto.xbqcore.ui.LoginActivity
import com.solneto.xbqcore.utils.CacheUtils
import com.solneto.xbqcore.utils.FormatUtils
import com.solneto.xbqcore.utils.ServiceUtils
import com.solneto.xbqcore.utils.ToastUtils
import com.solneto.xbqcore.utils.activityforresult.StartActivityForResultHelper
import com.solneto.xbqcore.utils.showRecoverVipDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {

    /**
     * Set in onCreate and read again in onSupportNavigateUp, so the up button and the toolbar
     * agree on which destinations are top level; reading it before onCreate throws.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navView: NavigationView
    private lateinit var navController: NavController

    /**
     * Resolved through Koin on first access, which here is the permission callback or an incoming
     * download event.
     */
    val downloadViewModel by viewModel<DownloadViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)
        navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_home, R.id.nav_download, R.id.nav_favorite, R.id.nav_search_history,
                R.id.nav_user_agreement, R.id.nav_privacy_policy, R.id.nav_about
            ),
            drawerLayout
        )
        // The toolbar title and its up or drawer icon now follow the current destination.
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Drawer items whose IDs match navigation destinations navigate when tapped; the recover
        // and delete items get their own listeners below.
        navView.setupWithNavController(navController)

        navView.getHeaderView(0).findViewById<TextView>(R.id.btnLogout).setOnClickListener {
            // Login data is cleared before the login screen opens, so cancelling that screen
            // leaves the user logged out, and the header shows it.
            CacheUtils.exitLogin()
            bindUserInfo()
            StartActivityForResultHelper.startActivityForResult(
                this,
                Intent(this, LoginActivity::class.java)
            ) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    // The header shows the new user only when login returns RESULT_OK; any other
                    // result leaves it logged out.
                    bindUserInfo()
                }
            }
        }

        // Visibility is checked once here from the cached login data and is not updated by later
        // bindUserInfo calls.
        navView.menu.findItem(R.id.nav_recover_vip).apply {
            isVisible = CacheUtils.isNotFree()
        }.setOnMenuItemClickListener {
            showRecoverVipDialog(this) {
                bindUserInfo()
            }
            // Returning true marks the click as handled, so no further menu handling runs for it.
            true
        }

        navView.menu.findItem(R.id.nav_delete_user).setOnMenuItemClickListener {
            // The confirmation dialog is shown only to a logged-in user; otherwise a toast appears
            // and nothing else happens.
            if (CacheUtils.isLogin()) {
                lifecycleScope.launch {
                    AlertDialog.Builder(this@MainActivity)
                        .setMessage("确认要注销帐号吗？ 注销后帐号所有相关的数据都将被删除，不可恢复。请谨慎操作")
                        .setPositiveButton("确认") { di, _ ->
                            di.dismiss()
                            // Confirming here does not delete anything yet; it opens the password
                            // dialog, and only that dialog sends the request.
                            deleteAccount()
                        }
                        .setNegativeButton("取消") { di, _ -> }
                        .show()
                }
            } else {
                ToastUtils.show("还未登录")
            }
            true
        }

        // Fills the header from the cached login state before any user action.
        bindUserInfo()

        // The service is started whatever the permission result; only resuming downloads depends
        // on the grant.
        ServiceUtils.startService(DownloadService::class.java)
        ensureStoragePermission(
            {
                downloadViewModel.startAllDownload()
            },
            {
                ToastUtils.show("未获得存储权限，无法开始下载")
            }
        )

        // Registered last, after the view model and views exist; onDestroy undoes this.
        EventBus.getDefault().register(this)
    }

    /**
     * Reads CacheUtils on every call, so it can run after any change to login state. When logged
     * in, it shows the formatted ID and either a VIP line listing the features (when BTSEARCH is
     * usable) or a regular-user line. When logged out, the feature line is blank.
     */
    private fun bindUserInfo() {
        navView.getHeaderView(0).apply {
            findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.ic_user_icon)
            if (CacheUtils.isLogin()) {
                findViewById<TextView>(R.id.tvUserName).text =
                    "用户ID：" + FormatUtils.formatId(CacheUtils.getLoginData().id)

                findViewById<TextView>(R.id.tvUserFeature).let { tv ->
                    if (CacheUtils.canUse(FeatureEnum.BTSEARCH)) {
                        tv.text = "VIP用户(" + CacheUtils.getLoginData().formatFeatures() + ")"
                    } else {
                        tv.text = "普通用户"
                    }
                }
            } else {
                findViewById<TextView>(R.id.tvUserName).text = "未登录"
                findViewById<TextView>(R.id.tvUserFeature).text = ""
            }
        }
    }

    private fun deleteAccount() {
        // Built in code and captured by both the confirm handler and the text watcher, which read
        // its text.
        val et = EditText(this)
        AlertDialog.Builder(this@MainActivity)
            .setView(et)
            .setTitle("请输入密码")
            .setCancelable(false)
            .setPositiveButton("确认") { _, _ ->
                lifecycleScope.launch {
                    val service = HttpUtils.getService(CommonApiService::class.java)
                    // The request runs on the IO dispatcher, and the code after it resumes on
                    // lifecycleScope's main dispatcher so it can touch views. The password is
                    // trimmed first, so "  abc " is sent as "abc".
                    val response = withContext(Dispatchers.IO) {
                        service.deleteUserBySelf(
                            DeleteUserBySelfDto(et.text.trim().toString())
                        )
                    }
                    if (response.success()) {
                        // On success the local login is cleared and the header is refreshed before
                        // the login screen opens.
                        CacheUtils.exitLogin()

                        bindUserInfo()
                        ToastUtils.show("注销成功")
                        StartActivityForResultHelper.startActivityForResult(
                            this@MainActivity,
                            Intent(this@MainActivity, LoginActivity::class.java)
                        ) { resultCode, data ->
                            if (resultCode == Activity.RESULT_OK) {
                                bindUserInfo()
                            }
                        }
                    } else {
                        // On failure the server's message is shown and the cached login is left as
                        // it was.
                        ToastUtils.show(response.message)
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show().let { dialog ->
                et.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Enables confirm only for non-blank input; typing "   " keeps it disabled.
                    override fun afterTextChanged(s: Editable?) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                            isEnabled = s.toString().trim().isNotEmpty()
                        }
                    }
                })
                // Starts disabled because the watcher fires only when the text changes.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                    isEnabled = false
                }
            }
    }

    /**
     * Unregistered before super so no event is delivered to a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // The search action opens the search destination through the same nav host and consumes
        // the click.
        menu.findItem(R.id.action_search).setOnMenuItemClickListener {
            findNavController(R.id.nav_host_fragment).navigate(R.id.nav_search)
            true
        }
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // At a top-level destination this opens the drawer; elsewhere it pops back. The activity's
        // default runs only when navigation handles neither case.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }


    /**
     * MAIN_ORDERED delivers events on the main thread in posting order, queued so the poster is
     * not blocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDownloadCallback(event: DownloadInfoEvent) {
        // Events whose type is 0 are dropped; any other type is passed on with its name and
        // message.
        if (event.type != 0) {
            downloadViewModel.updateDownloadInfo(event.name, event.type, event.message)
        }
    }
}
