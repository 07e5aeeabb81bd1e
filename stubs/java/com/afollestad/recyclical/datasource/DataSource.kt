// A small stand-in for the recyclical list library (com.afollestad.recyclical), not the library:
// only the members the app calls.
package com.afollestad.recyclical.datasource

import androidx.recyclerview.widget.RecyclerView

/** The items a RecyclerView set up by `setup { }` shows; every change notifies that list. */
class DataSource<IT : Any> internal constructor(items: List<IT>) {
    private val items = items.toMutableList()

    /** The adapter of the list this source was last set up with. */
    internal var adapter: RecyclerView.Adapter<*>? = null

    internal fun size(): Int = items.size

    operator fun get(index: Int): IT = items[index]

    fun indexOfFirst(predicate: (IT) -> Boolean): Int = items.indexOfFirst(predicate)

    fun addAll(newItems: Collection<IT>) {
        val start = items.size
        items.addAll(newItems)
        adapter?.notifyItemRangeInserted(start, newItems.size)
    }

    fun removeAt(index: Int) {
        items.removeAt(index)
        adapter?.notifyItemRemoved(index)
    }

    fun clear() {
        val count = items.size
        items.clear()
        adapter?.notifyItemRangeRemoved(0, count)
    }
}

fun <IT : Any> dataSourceTypedOf(vararg items: IT): DataSource<IT> = DataSource(items.toList())
