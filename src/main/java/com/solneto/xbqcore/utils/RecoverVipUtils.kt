/*
 * Shows a dialog where the user enters an order number and restores membership features from it on
 * the server. On success the returned features replace the cached ones, the dialog closes and the
 * caller's callback runs; otherwise the server message is toasted and the dialog stays open for
 * another try.
 */
package com.solneto.xbqcore.utils

import android.app.AlertDialog
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.solneto.xbqcore.R
import com.solneto.xbqcore.net.HttpUtils
import com.solneto.xbqcore.net.common.CommonApiService
import com.solneto.xbqcore.net.common.dto.MergeFeatureFromOrderDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun showRecoverVipDialog(activity: FragmentActivity, onRecoverSuccessCallback: () -> Unit) {
    val root = activity.layoutInflater.inflate(R.layout.dlg_recover_vip, null, false)
    val etOrderNo = root.findViewById<EditText>(R.id.etOrderNo)
    val btnRecoverVip = root.findViewById<Button>(R.id.btnRecoverVip)
    val dlg = AlertDialog.Builder(activity)
        .setView(root)
        .create()
    btnRecoverVip.setOnClickListener {
        // Tied to the activity lifecycle, so the request is cancelled if the activity is destroyed
        // mid-call.
        activity.lifecycleScope.launch {
            val serialNo = etOrderNo.text.toString()
            if (TextUtils.isEmpty(serialNo)) {
                ToastUtils.showShort("请输入商户单号")
                return@launch
            }
            // The network call runs on IO, then execution resumes on the launching main-thread
            // context for the UI updates below.
            val response = withContext(Dispatchers.IO){
                HttpUtils.getService(CommonApiService::class.java)
                    .mergeFeatureFromOrder(
                        MergeFeatureFromOrderDto(serialNo)
                    )
            }
            if (response.success()) {
                CacheUtils.userFeatures = response.data
                ToastUtils.showShort("会员恢复成功")
                dlg.dismiss()
                onRecoverSuccessCallback()
            } else {
                ToastUtils.showShort(response.message)
            }
        }
    }
    dlg.show()
}
