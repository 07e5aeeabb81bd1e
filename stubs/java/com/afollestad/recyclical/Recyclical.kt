// A small stand-in for the recyclical list library (com.afollestad.recyclical), not the library:
// only the members the app calls.
package com.afollestad.recyclical

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource

/** Receiver of `onClick { }` / `onLongClick { }`: the item at the clicked index. */
class SelectionStateProvider<IT : Any> internal constructor(val item: IT)

/** How items of one class are shown: their layout, view holder, binding and click handlers. */
class ItemDefinition<IT : Any, VH : RecyclerView.ViewHolder>(
    @PublishedApi internal val itemClass: Class<IT>,
    @LayoutRes internal val layoutRes: Int
) {
    private var creator: ((View) -> VH)? = null
    private var binder: (VH.(index: Int, item: IT) -> Unit)? = null
    private var clickListener: (SelectionStateProvider<IT>.(index: Int) -> Unit)? = null
    private var longClickListener: (SelectionStateProvider<IT>.(index: Int) -> Unit)? = null

    fun onBind(viewHolderCreator: (itemView: View) -> VH, block: VH.(index: Int, item: IT) -> Unit) {
        creator = viewHolderCreator
        binder = block
    }

    fun onClick(block: SelectionStateProvider<IT>.(index: Int) -> Unit) {
        clickListener = block
    }

    fun onLongClick(block: SelectionStateProvider<IT>.(index: Int) -> Unit) {
        longClickListener = block
    }

    internal fun createViewHolder(itemView: View, dataSource: DataSource<*>): RecyclerView.ViewHolder {
        val holder = creator?.invoke(itemView) ?: throw IllegalStateException("onBind { } was not called")
        clickListener?.let { listener ->
            itemView.setOnClickListener {
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) listener(SelectionStateProvider(itemAt(dataSource, index)), index)
            }
        }
        longClickListener?.let { listener ->
            itemView.setOnLongClickListener {
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) listener(SelectionStateProvider(itemAt(dataSource, index)), index)
                true
            }
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    internal fun bind(holder: RecyclerView.ViewHolder, index: Int, item: Any) {
        binder?.invoke(holder as VH, index, item as IT)
    }

    @Suppress("UNCHECKED_CAST")
    private fun itemAt(dataSource: DataSource<*>, index: Int): IT = dataSource[index] as IT
}

/** What `RecyclerView.setup { }` collects before it gives the list its adapter. */
class RecyclicalSetup internal constructor(private val recyclerView: RecyclerView) {
    // not named like the app's own fields, which the setup block reads beside these
    internal var setupDataSource: DataSource<*>? = null
    internal var setupEmptyView: View? = null
    internal val setupItems = mutableListOf<ItemDefinition<*, *>>()

    fun withDataSource(dataSource: DataSource<*>) {
        setupDataSource = dataSource
    }

    fun withLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    /** The view shown while the data source holds no items. */
    fun withEmptyView(view: View) {
        setupEmptyView = view
    }

    @PublishedApi
    internal fun addItem(definition: ItemDefinition<*, *>) {
        setupItems.add(definition)
    }
}

inline fun <reified IT : Any, VH : RecyclerView.ViewHolder> RecyclicalSetup.withItem(
    @LayoutRes layoutRes: Int,
    block: ItemDefinition<IT, VH>.() -> Unit
) {
    addItem(ItemDefinition<IT, VH>(IT::class.java, layoutRes).apply(block))
}

fun RecyclerView.setup(block: RecyclicalSetup.() -> Unit) {
    val setup = RecyclicalSetup(this).apply(block)
    val dataSource = setup.setupDataSource ?: throw IllegalStateException("withDataSource() was not called")
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    val listAdapter = RecyclicalAdapter(setup.setupItems.toList(), dataSource)
    setup.setupEmptyView?.let { emptyView ->
        val update = { emptyView.visibility = if (dataSource.size() == 0) View.VISIBLE else View.GONE }
        listAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = update()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
        })
        update()
    }
    dataSource.adapter = listAdapter
    adapter = listAdapter
}

private class RecyclicalAdapter(
    private val definitions: List<ItemDefinition<*, *>>,
    private val dataSource: DataSource<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataSource.size()

    override fun getItemViewType(position: Int): Int {
        val item = dataSource[position]
        val type = definitions.indexOfFirst { it.itemClass.isInstance(item) }
        if (type == -1) throw IllegalStateException("no withItem { } for ${item.javaClass.name}")
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val definition = definitions[viewType]
        val itemView = LayoutInflater.from(parent.context).inflate(definition.layoutRes, parent, false)
        return definition.createViewHolder(itemView, dataSource)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        definitions[holder.itemViewType].bind(holder, position, dataSource[position])
    }
}
