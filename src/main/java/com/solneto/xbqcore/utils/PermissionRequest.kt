/*
 * Builds and runs an Android runtime permission request through Blankj PermissionUtils, configured
 * by chained setters that each return the same instance. Companion factories fill in a title,
 * cancel label, permission list and description from string resources. Callers then attach success
 * and cancel callbacks and call request() or requestAfterAlert(). requestAfterAlert() checks
 * whether everything is already granted and, if not, shows an explanation dialog whose confirm
 * button leads back into request(). Results reach the caller only through the two stored
 * callbacks.
 */
package com.solneto.xbqcore.utils

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import com.blankj.utilcode.constant.PermissionConstants.getPermissions
import com.blankj.utilcode.util.PermissionUtils
import com.solneto.xbqcore.R
import com.solneto.xbqcore.ext.applyIf
import com.solneto.xbqcore.utils.permissions.PermissionPageUtils
import java.lang.ref.WeakReference

class PermissionRequest private constructor(ctx: Context) {
    /**
     * Held weakly, so keeping this builder does not keep the context alive; the resource setters
     * and showAlert read it through get(), which yields null once it has been collected.
     */
    private lateinit var contextRef: WeakReference<Context>
    private val permissions = mutableListOf<String>()

    /**
     * Default dialog texts, used unless a setter replaces them; okText has no setter, so the
     * confirm button always shows this label.
     */
    private var title = "权限说明"
    private var cancelText = "取消"
    private var okText = "去授权"
    /**
     * Passed straight to setMessage, so while it stays null the dialog has no message body.
     */
    private var permissionDesc: String? = null
    private var successCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    companion object {
        fun of(context: Context): PermissionRequest {
            return PermissionRequest(context)
        }

        /**
         * Uses the same title and cancel label as the other presets; only the permission list and
         * description differ between them.
         */
        fun ofStoragePermission(context: Context): PermissionRequest {
            return of(context)
                .setTitle(R.string.basic_permission_title)
                .setCancelText(R.string.cancel_and_quit)
                .setPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .setPermissionDesc(R.string.storage_permission_desc)
        }

        fun ofPhonePermission(context: Context): PermissionRequest {
            return of(context)
                .setTitle(R.string.basic_permission_title)
                .setCancelText(R.string.cancel_and_quit)
                .setPermission(Manifest.permission.READ_PHONE_STATE)
                .setPermissionDesc(R.string.phone_permission_desc)
        }

        fun ofPhoneAndStoragePermission(context: Context): PermissionRequest {
            return of(context)
                .setTitle(R.string.basic_permission_title)
                .setCancelText(R.string.cancel_and_quit)
                .setPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
                )
                .setPermissionDesc(R.string.phone_storage_permission_desc)
        }
    }

    fun setTitle(title: String): PermissionRequest {
        this.title = title
        return this
    }

    /**
     * Resolves the resource through the weak context; if the context is already gone, the previous
     * title is kept silently, which is why presets need a live context when built.
     */
    fun setTitle(@StringRes resId: Int): PermissionRequest {
        contextRef.get()?.resources?.getString(resId)?.let {
            this.title = it
        }
        return this
    }

    fun setCancelText(cancelText: String): PermissionRequest {
        this.cancelText = cancelText
        return this
    }

    fun setCancelText(@StringRes resId: Int): PermissionRequest {
        contextRef.get()?.resources?.getString(resId)?.let {
            this.cancelText = it
        }
        return this
    }

    fun setPermissionDesc(permissionDesc: String): PermissionRequest {
        this.permissionDesc = permissionDesc
        return this
    }

    fun setPermissionDesc(@StringRes resId: Int): PermissionRequest {
        contextRef.get()?.resources?.getString(resId)?.let {
            this.permissionDesc = it
        }
        return this
    }

    /**
     * Replaces rather than appends, so only the last call's permissions are requested; entries are
     * stored as given, duplicates included.
     */
    fun setPermission(vararg permissions: String): PermissionRequest {
        this.permissions.clear()
        this.permissions.addAll(permissions)
        return this
    }


    fun setSuccessCallback(callback: () -> Unit): PermissionRequest {
        this.successCallback = callback
        return this
    }

    fun setCancelCallback(callback: () -> Unit): PermissionRequest {
        this.cancelCallback = callback
        return this
    }

    fun request() {
        // The rationale hook always answers again(true), so the system prompt is simply shown
        // again without any explanation UI of its own.
        PermissionUtils.permission(*permissions.toTypedArray())
            .rationale { _, shouldRequest ->
                shouldRequest.again(true)
            }
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    // Success only when the granted list is as long as the requested one: with
                    // ofPhoneAndStoragePermission, three granted entries run successCallback,
                    // while two leave the outcome to onDenied.
                    if (granted.size == permissions.size) {
                        successCallback?.invoke()
                    }
                }

                override fun onDenied(
                    deniedForever: MutableList<String>,
                    denied: MutableList<String>
                ) {
                    LogUtils.d("onDenied: denied:${denied.joinToString { it }}, " +
                            "deniedForever:${deniedForever.joinToString { it }}")
                    // Any refusal ends in cancelCallback; a permanent refusal first opens the
                    // system permission page through PermissionPageUtils.
                    if (denied.size > 0 || deniedForever.size > 0) {
                        if (deniedForever.size > 0) {
                            PermissionPageUtils.jumpPermissionPage()
                        }
                        cancelCallback?.invoke()
                    }
                }
            })
            .request()
    }

    /**
     * 显示权限说明弹窗
     *
     * goPermissionPage: 为true去系统权限页，否则再次请求权限
     */
    private fun showAlert(goPermissionPage: Boolean) {
        val context = contextRef.get()
        // The dialog is non-cancelable, so back press or an outside tap cannot close it and one of
        // the two buttons always decides the outcome.
        AlertDialog.Builder(context)
            .applyIf(title.isNotEmpty()) {
                setTitle(title)
            }
            .setMessage(permissionDesc)
            .setCancelable(false)
            .setPositiveButton(okText) { di, _ ->
                di.dismiss()
                // True sends the user to the system settings page; false starts the runtime prompt
                // again, which is the only path requestAfterAlert takes.
                if (goPermissionPage) {
                    PermissionPageUtils.jumpPermissionPage()
                } else {
                    request()
                }
            }
            .setNegativeButton(cancelText) { di, _ ->
                di.dismiss()
                // Declining the explanation is reported through the same callback as a denied
                // request.
                cancelCallback?.invoke()
            }
            .show()
    }

    fun requestAfterAlert() {
        // Each stored entry is expanded through getPermissions and the results are flattened into
        // one list, so the grant check covers all of them.
        val permissionList = mutableListOf<String>().apply {
            permissions.forEach { p ->
                addAll(getPermissions(p).toList())
            }
        }
        // When everything is already granted, neither the dialog nor the system prompt appears and
        // success is reported at once.
        if (PermissionUtils.isGranted(*(permissionList.toTypedArray()))) {
            successCallback?.invoke()
        } else {
            showAlert(false)
        }
    }

    /**
     * Runs after the property declarations, so contextRef is set before any factory calls a
     * resource-based setter on the new instance.
     */
    init {
        contextRef = WeakReference(ctx)
    }
}
