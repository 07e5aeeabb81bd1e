package com.afollestad.mnmlscreenrecord.common.view

import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.solneto.btsearch.ext.ensureVip

/** Clicks within this many ms of the last handled one are ignored. */
private const val DEBOUNCE_WINDOW_MS = 500L

/** When the last click went through (SystemClock.uptimeMillis), shared by all views. */
private var lastClickTime: Long? = null

/**
 * Sets a click listener that ignores repeat clicks (on any view using it) within a short window.
 */
fun <T : View> T.onDebouncedClick(click: (view: T) -> Unit) {
    setOnClickListener {
        val now = SystemClock.uptimeMillis()
        val last = lastClickTime
        // The first click passes because lastClickTime is null. The time is shared, so a click on
        // any debounced view blocks all of them for 500 ms.
        if (last != null && now - last < DEBOUNCE_WINDOW_MS) {
            return@setOnClickListener
        }
        lastClickTime = now
        click(this)
    }
}

/**
 * A debounced click that runs the action through ensureVip (login, membership or free trials of
 * subFeature) in the activity that shows this view.
 */
fun View.ensureVipClick(subFeature: String, callback: () -> Unit) {
    onDebouncedClick {
        ensureVip(context.findFragmentActivity(), subFeature, callback)
    }
}

private fun Context.findFragmentActivity(): FragmentActivity {
    var ctx: Context = this
    while (ctx !is FragmentActivity) {
        // Walks down the ContextWrapper layers to the activity. A context that is neither a
        // FragmentActivity nor a wrapper throws ClassCastException.
        ctx = (ctx as ContextWrapper).baseContext
    }
    return ctx
}
