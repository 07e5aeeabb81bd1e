/*
 * Runs a self-service account deletion flow in two dialogs. A warning dialog leads, on
 * confirmation, to a second dialog holding a password field. Confirming that dialog sends the
 * trimmed password to the common API's delete-user endpoint on a network thread, then reports the
 * outcome through the two callbacks on the main thread. Both cancel buttons only close their
 * dialog and call neither callback.
 */
package com.solneto.btsearch.ui

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText

import com.solneto.xbqcore.base.AppExecutors
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.net.common.CommonApiService
import com.solneto.xbqcore.net.common.dto.DeleteUserBySelfDto

/**
 * Both callbacks are posted to the main looper, so they may update UI directly.
 */
class DeleteUserSelf(
    val context: Context, val onSuccess: () -> Unit, val onfailed: (msg: String) -> Unit
) {
    fun showConfirm() {
        AlertDialog.Builder(context).setMessage("确认要注销帐号吗？ 注销后帐号所有相关的数据都将被删除，不可恢复。请谨慎操作")
            .setPositiveButton("确认") { dialog, _ ->
                dialog.dismiss()
                // The password dialog opens only after the warning dialog has been dismissed.
                showTypePassword()
            }.setNegativeButton("取消") { _, _ ->
            }.show()
    }

    fun showTypePassword() {
        val view = EditText(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        AlertDialog.Builder(context).setView(view).setPositiveButton("确定") { _, _ ->
            val apiService = HttpUtils.getService(CommonApiService::class.java)
            // The text is read here on the UI thread, before the hand-off, so the network block
            // never touches the view.
            val pwd = view.text.trim().toString()
            // The request runs on a network thread; its result is handed back on the main thread.
            AppExecutors.runNetworkIO {
                val result = apiService.deleteUserBySelf(DeleteUserBySelfDto(pwd))
                Handler(Looper.getMainLooper()).post {
                    if (result.success()) {
                        onSuccess()
                    } else {
                        // The server's message is passed through unchanged.
                        onfailed(result.message)
                    }
                }
            }
        }.setNegativeButton("取消") { _, _ ->
        }.show()
    }
}
