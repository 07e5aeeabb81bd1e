/*
 * Shows a splash screen with the app's own icon and label, then asks for privacy consent before
 * any network work. On consent, a background thread loads server configs, may download a jar and
 * replays any saved login. It then returns to the UI thread to open MainActivity, either directly
 * or after a login step. Declining the dialog closes the activity.
 */
package com.solneto.btsearch

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.solneto.btsearch.ext.ensureLogin
import com.solneto.btsearch.ext.startActivity
import com.solneto.xbqcore.net.BaseDto
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.net.common.CommonApiService
import com.solneto.xbqcore.net.common.dto.RegisterUserDto
import com.solneto.xbqcore.utils.CacheUtils
import com.solneto.xbqcore.utils.PrivacyUtils
import com.solneto.xbqcore.utils.UMengUtils

class WelcomeActivity : AppCompatActivity() {
    private lateinit var appIcon: ImageView
    private lateinit var appName: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        appIcon = findViewById(R.id.ivAppIcon)
        appName = findViewById(R.id.tvAppName)
        appIcon.setImageResource(applicationInfo.icon)
        appName.text = applicationInfo.loadLabel(packageManager)
        // The first lambda runs on consent and the second on refusal, so analytics start only
        // after consent.
        PrivacyUtils.showPrivacyPolicyDialog(this, {
            UMengUtils.init(applicationContext)
            // 从服务器端加载配置信息
            Thread {
                // These API calls return their results directly, so they run on this separate
                // thread rather than the main thread.
                val commonApiService = HttpUtils.getService(CommonApiService::class.java)
                val configsRes = commonApiService.configs(BaseDto())
                // If the config request fails, the cached configs are left as they were.
                if (configsRes.success()) {
                    CacheUtils.setConfigs(configsRes.data)
                }
                // 按需下载jar文件
                MovieInterFactory.downloadJarIfNeed()
                // Saved credentials are sent again at startup. A failed login leaves the login
                // data untouched, and isLogin below then decides the route.
                val account = CacheUtils.getUserPassword()
                if (account != null) {
                    val loginRes = commonApiService.login(RegisterUserDto(account.userName, account.password))
                    if (loginRes.success()) {
                        CacheUtils.setLoginData(loginRes.data)
                    }
                }
                // Navigation and finish must run on the main thread.
                runOnUiThread{
                    if (CacheUtils.isLogin()) {
                        // 打开MainActivity
                        startActivity<MainActivity>()
                        finish()
                    } else {
                        // 打开登录页
                        ensureLogin {
                            startActivity<MainActivity>()
                            finish()
                        }
                    }
                }
            }.start()
        }, {
            finish()
        })
    }
}
