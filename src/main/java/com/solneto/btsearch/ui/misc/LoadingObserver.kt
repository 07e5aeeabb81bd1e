/*
 * Turns Boolean LiveData changes into SweetDialogUtils calls: true shows the loading dialog for
 * context, and false or null hides it.
 */
package com.solneto.btsearch.ui.misc

import android.content.Context

import androidx.lifecycle.Observer

import com.solneto.xbqcore.utils.SweetDialogUtils

class LoadingObserver(val context: Context) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        if (t ?: false) {
            SweetDialogUtils.showLoading(context, false)
        } else {
            SweetDialogUtils.hideLoading()
        }
    }

}
