/*
 * Starts services through a Context saved by init, which must run first because every method
 * dereferences that static field. The three startService forms use startForegroundService from
 * Android O onward and plain startService before it; they differ only in how the Intent is built.
 * startBackgroundService always uses plain startService.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * 服务启动工具
 */
public class ServiceUtils {
    private static Context mContext;

    /**
     * 使用前必须先初始化
     */
    public static void init(Context context) {
        mContext = context;
    }

    public static void startService(Intent intent) {
        // From O on startForegroundService, which requires the service to call startForeground
        // soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        }
        else {
            mContext.startService(intent);
        }
    }

    public static void startService(Class<?> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(new Intent(mContext, clazz));
        }
        else {
            mContext.startService(new Intent(mContext, clazz));
        }
    }

    /**
     * Extras are copied into the Intent with putExtras before the version check, so both start
     * paths carry them.
     */
    public static void startService(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(extras);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        }
        else {
            mContext.startService(intent);
        }
    }

    /**
     * 在Android O 上会报错:java.lang.IllegalStateException: Not allowed to start service Intent
     */
    public static void startBackgroundService(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(extras);
        mContext.startService(intent);
    }
}
