// Stand-in for the FastList RecyclerView helpers (com.list.rados.fast_list), which the package registry here does not serve.
package com.list.rados.fast_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** One kind of row: its layout, the items it takes, and how an item is bound to the row's view. */
class FastListViewType<T>(
    @LayoutRes val layout: Int,
    val isForViewType: (item: T, position: Int) -> Boolean,
    val bindView: View.(item: T, position: Int) -> Unit
)

class FastListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/**
 * A RecyclerView.Adapter over [items] with one or more row kinds. bind() copies the list it is
 * given; update() with a MutableList keeps (aliases) that list, with any other List copies it.
 */
open class FastListAdapter<T>(
    private var items: MutableList<T>,
    private val list: RecyclerView? = null
) : RecyclerView.Adapter<FastListViewHolder>() {

    private val viewTypes = mutableListOf<FastListViewType<T>>()

    /** Adds a row kind chosen for the items that [predicate] accepts. */
    fun map(@LayoutRes layout: Int, predicate: (item: T, position: Int) -> Boolean = { _, _ -> true },
            body: View.(item: T, position: Int) -> Unit): FastListAdapter<T> {
        viewTypes.add(FastListViewType(layout, predicate, body))
        return this
    }

    /** Sets the RecyclerView's layout manager and returns the adapter. */
    fun layoutManager(manager: RecyclerView.LayoutManager): FastListAdapter<T> {
        requireNotNull(list) { "this adapter is not attached to a RecyclerView" }.layoutManager = manager
        return this
    }

    /** The RecyclerView's layout manager; assigning it sets the RecyclerView's. */
    var layoutManager: RecyclerView.LayoutManager?
        get() = list?.layoutManager
        set(value) {
            requireNotNull(list) { "this adapter is not attached to a RecyclerView" }.layoutManager = value
        }

    fun getItems(): List<T> = items

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = viewTypes.indexOfFirst { it.isForViewType(item, position) }
        if (index < 0) throw IllegalStateException("no row kind for the item at $position")
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastListViewHolder =
        FastListViewHolder(LayoutInflater.from(parent.context).inflate(viewTypes[viewType].layout, parent, false))

    override fun onBindViewHolder(holder: FastListViewHolder, position: Int) {
        val item = items[position]
        viewTypes[getItemViewType(position)].bindView(holder.itemView, item, position)
    }

    override fun getItemCount(): Int = items.size

    /** Replaces the items and redraws every row. */
    fun update(newItems: List<T>) {
        @Suppress("UNCHECKED_CAST")
        items = if (newItems is MutableList<*>) newItems as MutableList<T> else newItems.toMutableList()
        notifyDataSetChanged()
    }
}

/**
 * Shows [items] in this RecyclerView, one [singleLayout] row each, bound by [singleBind].
 * Sets a vertical LinearLayoutManager when the RecyclerView has none.
 */
fun <T> RecyclerView.bind(items: List<T>, @LayoutRes singleLayout: Int = 0,
                          singleBind: View.(item: T, position: Int) -> Unit): FastListAdapter<T> {
    val adapter = FastListAdapter(items.toMutableList(), this)
    if (singleLayout != 0) adapter.map(singleLayout, { _, _ -> true }, singleBind)
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
    return adapter
}

/** Binds an item to its row's view, given as the first parameter. */
fun interface ItemViewBinder<T> {
    fun bind(view: View, item: T, position: Int)
}

/**
 * The same with a binder that takes the row's view as its first parameter:
 * bind(items, layout) { itemView, item, position -> ... }.
 */
fun <T> RecyclerView.bind(items: List<T>, @LayoutRes singleLayout: Int = 0,
                          singleBind: ItemViewBinder<T>): FastListAdapter<T> =
    bind(items, singleLayout) { item: T, position: Int -> singleBind.bind(this, item, position) }

/** An empty adapter on this RecyclerView, to be filled with map(...) row kinds. */
fun <T> RecyclerView.bind(items: List<T>): FastListAdapter<T> {
    val adapter = FastListAdapter(items.toMutableList(), this)
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
    return adapter
}

/** Replaces the items of the FastListAdapter bound to this RecyclerView. */
@Suppress("UNCHECKED_CAST")
fun <T> RecyclerView.update(newItems: List<T>) {
    (adapter as? FastListAdapter<T>)?.update(newItems)
}
