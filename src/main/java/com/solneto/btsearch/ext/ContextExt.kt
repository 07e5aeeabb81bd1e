/*
 * Gates actions behind login, storage permission or membership checks, and runs a caller's
 * callback only once the check passes. ensureVip always goes through ensureLogin first. It then
 * runs the callback for free or usable accounts, spends one trial per call while trials remain,
 * and otherwise sends the user to the purchase screen. The Fragment and activity overloads all
 * funnel into the FragmentActivity versions.
 */
package com.solneto.btsearch.ext

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.solneto.xbqcore.constants.FeatureEnum
import com.solneto.xbqcore.ext.applyIf
import com.solneto.xbqcore.ui.CommonProductActivity
import com.solneto.xbqcore.ui.LoginActivity
import com.solneto.xbqcore.utils.CacheUtils
import com.solneto.xbqcore.utils.DialogUtils
import com.solneto.xbqcore.utils.FreeTrialsUtils
import com.solneto.xbqcore.utils.PermissionRequest
import com.solneto.xbqcore.utils.activityforresult.StartActivityForResultHelper

/**
 * Holds the last toast from any toast overload so the next call can cancel it; it is null until
 * the first call.
 */
var toast: Toast? = null

/**
 * Because T is reified, the cast is checked at runtime, so a mismatched T throws a
 * ClassCastException at the call site.
 */
inline fun <reified T> Context.systemService(name: String): T {
    return getSystemService(name) as T
}

/**
 * Cancelling the shared toast first stops rapid calls from queueing several long toasts.
 */
fun Context.toast(@StringRes message: Int){
    toast?.cancel()
    toast = Toast.makeText(this, message, Toast.LENGTH_LONG).also {
        it.show()
    }
}

fun Context.toast(message: String){
    toast?.cancel()
    toast = Toast.makeText(this, message, Toast.LENGTH_LONG).also {
        it.show()
    }
}

fun Context.toast(message: String, duration: Int){
    toast?.cancel()
    toast = Toast.makeText(this, message, duration).also {
        it.show()
    }
}

// 从 Service 启动时需要加 NEW_TASK
inline fun <reified T : Activity> Context.startActivity(flags : Int ?= null, extras : Bundle ?= null){
    startActivity(Intent(this, T::class.java)
        .applyIf(this is Service){
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        .applyIf(flags != null){
            addFlags(flags!!)
        }
        .applyIf(extras != null){
            putExtras(extras!!)
        }
    )
}

fun ensureLogin(activity: FragmentActivity, callback: () -> Unit){
    if(!CacheUtils.isLogin()){
        // The callback runs only when LoginActivity returns RESULT_OK; any other result shows a
        // short toast and drops the callback.
        StartActivityForResultHelper.startActivityForResult<FragmentActivity>(activity, Intent(activity, LoginActivity::class.java)){ resultCode, data ->
            if(resultCode == Activity.RESULT_OK){
                //本活动无需处理返回结果
                callback.invoke()
            }else{
                ToastUtils.showShort("取消登录")
            }
        }
    }else{
        callback.invoke()
    }
}

/**
 * JvmName is needed because this extension compiles to the same JVM signature as the top-level
 * ensureLogin(FragmentActivity, callback).
 */
@JvmName("ensureLoginOf") fun FragmentActivity.ensureLogin(callback: () -> Unit) = ensureLogin(this, callback)

fun ensureLogin(fragment: Fragment, callback: () -> Unit){
    // requireActivity throws if the fragment is not attached to an activity.
    ensureLogin(fragment.requireActivity(), callback)
}

fun Context.ensureStoragePermission(callback:() -> Unit){
    PermissionRequest.ofStoragePermission(this)
        .setSuccessCallback(callback)
        .request()
}

fun Context.ensureStoragePermission(callback:() -> Unit, cancelCallback : () -> Unit){
    PermissionRequest.ofStoragePermission(this)
        .setSuccessCallback(callback)
        .setCancelCallback(cancelCallback)
        .request()
}

fun ensureVip(activity: FragmentActivity, subFeature : String, callback: () -> Unit){
    ensureLogin(activity) {
        // Free or usable accounts skip trial counting entirely.
        if(CacheUtils.isFreeOrCanUse(FeatureEnum.BTSEARCH)){
            callback.invoke()
            return@ensureLogin
        }

        //可试用总次数
        val freeTrials = FreeTrialsUtils.getFreeTrials()

        // Trials are counted per subFeature. With freeTrials 3 and userTrialCount 2, the count
        // rises to 3 and the callback runs; on the next call 3 < 3 fails and the purchase prompt
        // appears.
        val userTrialCount = FreeTrialsUtils.getUserTrialCount(subFeature)
        //可试用次数>0
        if(freeTrials > 0){
            //判断使用次数
            if(userTrialCount < freeTrials){
                //试用
                //使用次数+1
                FreeTrialsUtils.increaseUserTrialCount(subFeature)
                callback.invoke()
            }else{
                DialogUtils.showConfirm(activity,
                    "提示", "您好，您已试用了${userTrialCount}次， 使用次数已用完，如需使用请购买会员。",
                    "购买会员", {dialog, _ ->
                        dialog.dismiss()
                        CommonProductActivity.startActivity(
                            activity,
                            "购买会员", FeatureEnum.BTSEARCH, "")
                    }, "取消", { dialog, _ -> dialog.dismiss()})
            }
        }else{
            // When no trials are configured, the purchase screen opens directly, with no prompt.
            CommonProductActivity.startActivity(
                activity,
                "购买会员", FeatureEnum.BTSEARCH, "")
        }
    }
}

@JvmName("ensureVipOf") fun Fragment.ensureVip(subFeature : String, callback: () -> Unit) = ensureVip(this, subFeature, callback)

fun ensureVip(fragment: Fragment, subFeature : String, callback: () -> Unit){
    ensureVip(fragment.requireActivity(), subFeature, callback)
}
