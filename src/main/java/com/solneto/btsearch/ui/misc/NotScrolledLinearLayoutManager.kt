package com.solneto.btsearch.ui.misc

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical LinearLayoutManager that never scrolls its list itself, so a list inside a scrolling
 * parent scrolls with that parent.
 */
class NotScrolledLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    /**
     * With vertical scrolling off, the RecyclerView leaves vertical drags to its parent.
     */
    override fun canScrollVertically(): Boolean = false
}
