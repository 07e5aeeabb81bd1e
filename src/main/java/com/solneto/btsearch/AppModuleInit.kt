package com.solneto.btsearch

import android.app.Application
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solneto.xbqcore.base.ModuleInit

/**
 * Start-up of the app part, run after the core's. The torrent engine's callback is wired by
 * DownloadService when MainActivity starts it, and the movie source loads on first use.
 */
class AppModuleInit : ModuleInit {
    /**
     * These are static defaults, so they reach only refresh layouts created after this runs.
     * Application start-up sets them before any screen inflates one.
     */
    override fun onCreate(application: Application) {
        // Header and footer of every refresh layout that names none itself (Search's load more).
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }
}
