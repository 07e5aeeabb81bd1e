/*
 * Runs at process start: stores the application in a static field, runs each registered module
 * initializer with it, then starts Koin with the app module.
 */
package com.solneto.btsearch

import android.app.Application
import com.solneto.xbqcore.XbqCoreModuleInit
import com.solneto.xbqcore.base.ModuleInit
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class BTApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        initModules()
        startKoin {
            androidContext(this@BTApp)
            modules(appModule)
        }
    }

    fun initModules(){
        modules.add(XbqCoreModuleInit())
        modules.add(AppModuleInit())
        for (module in modules){
            module.onCreate(this)
        }
    }

    companion object{
        /**
         * Reading this before onCreate throws, since lateinit is set only there.
         */
        lateinit var instance : BTApp

        var modules = mutableListOf<ModuleInit>()

        var isLogin = false
    }
}
