/*
 * Thin wrappers over utilcode's AppUtils and DeviceUtils that return the app's name, its package
 * and a device id.
 */
package com.solneto.xbqcore.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

/**
 * 应用和设备信息，需先调用 Utils.init
 */
public class PublicUtils {
    /** 应用名称 */
    public static String getAppName() {
        return AppUtils.getAppName();
    }

    /** 应用包名 */
    public static String getAppPackage() {
        return AppUtils.getAppPackageName();
    }

    /**
     * 设备唯一标识：首次生成后缓存，之后不变
     */
    public static String getUniqueId() {
        // The automatic login uses this value as its user name.
        return DeviceUtils.getUniqueDeviceId();
    }
}
