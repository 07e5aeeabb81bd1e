/*
 * Boolean overload for RemoteViews visibility: true maps to VISIBLE and false to GONE, so a hidden
 * view takes no layout space.
 */
package com.solneto.btsearch.notice.notification

import android.view.View
import android.widget.RemoteViews
import androidx.annotation.IdRes

fun RemoteViews.setViewVisibility(@IdRes viewId: Int, visible: Boolean) {
    setViewVisibility(viewId, if (visible) View.VISIBLE else View.GONE)
}
