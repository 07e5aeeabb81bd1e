/*
 * Opens the system app-details settings screen for this app's own package, where the user can
 * change its permissions.
 */
package com.solneto.xbqcore.utils.permissions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * 跳转到系统的应用权限设置页
 */
public class PermissionPageUtils {
    /** 打开本应用的系统设置详情页，需先调用 Utils.init */
    public static void jumpPermissionPage() {
        Context context = Utils.getApp();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the context is the Application, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
