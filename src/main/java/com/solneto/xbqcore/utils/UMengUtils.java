/*
 * Reads the analytics app key and channel from string resources and passes them to
 * UMConfigure.init as a phone-type device.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;

import com.solneto.xbqcore.R;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计，用户同意隐私政策后初始化
 */
public class UMengUtils {
    public static void init(Context context) {
        UMConfigure.init(context, context.getString(R.string.xbqcore_umeng_app_key),
                context.getString(R.string.xbqcore_umeng_channel), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
