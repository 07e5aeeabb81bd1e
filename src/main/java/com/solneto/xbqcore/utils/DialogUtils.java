/*
 * Shows one loading dialog at a time, kept in a static field so hideLoading can close it from
 * anywhere. showLoading always closes the previous one before opening a new one. showConfirm
 * stands alone and keeps no reference.
 */
package com.solneto.xbqcore.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.solneto.xbqcore.R;

/**
 * 系统样式的加载框和确认框
 */
public class DialogUtils {
    /** 只保留一个加载框，新的会替换旧的 */
    private static ProgressDialog loadingDialog;

    public static void showLoading(Context context, boolean cancelable) {
        // Uses the default loading message and no title.
        showLoading(context, null, context.getString(R.string.xbqcore_loading_message_default), cancelable);
    }

    public static void showLoading(Context context, String title, String content, boolean cancelable) {
        // Closing the old dialog first keeps the static field pointing at the only dialog on
        // screen.
        hideLoading();
        ProgressDialog dialog = new ProgressDialog(context);
        // An empty or null title leaves the dialog without a title row.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(content);
        dialog.setCancelable(cancelable);
        // One flag controls both the back key and a touch outside the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void hideLoading() {
        // The null check makes a repeated hide do nothing; clearing the field keeps the dialog
        // from being closed twice.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 确认框，只能通过按钮关闭
     */
    public static void showConfirm(Context context, String title, String content,
                                   String okText, DialogInterface.OnClickListener okListener,
                                   String cancelText, DialogInterface.OnClickListener cancelListener) {
        // With cancel off, the back key and touches outside do nothing, so only the two buttons
        // close it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }
}
