/*
 * Shows short toasts through a Context stored by init, which must be called before show because
 * show reads that static field.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context mContext;

    /**
     * 使用Toast前必须先初始化
     */
    public static void init(Context context) {
        mContext = context;
    }

    public static void show(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT)
                .show();
    }
}
