package com.solneto.xbqcore.base;

import android.app.Application;

/**
 * 模块初始化，在Application.onCreate中按顺序调用
 */
public interface ModuleInit {
    /**
     * Called from Application.onCreate on the main thread, so work here delays startup.
     */
    void onCreate(Application application);
}
