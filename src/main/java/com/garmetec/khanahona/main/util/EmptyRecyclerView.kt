/*
 * Extends RecyclerView so that it hides itself and shows a separate empty view while the adapter
 * has no items. An inner observer recomputes this on each full change, insertion or removal. Both
 * setAdapter and setEmptyView refresh the state, so they can be called in either order.
 */
package com.garmetec.khanahona.main.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyRecyclerView: RecyclerView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context) : super(context)

    private val observer = AdapterObserver()

    private var emptyView : View? = null

    inner class AdapterObserver: AdapterDataObserver(){
        override fun onChanged() {
            updateEmptyState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }
    }

    /**
     * Does nothing until both an empty view and an adapter are set; after that, zero items shows
     * the empty view and hides the list.
     */
    fun updateEmptyState(){
        if (emptyView != null && this.adapter != null){
            val emptyViewVisible = this.adapter!!.itemCount == 0
            emptyView!!.visibility = if (emptyViewVisible) View.VISIBLE else View.GONE
            this.visibility = if (emptyViewVisible) View.GONE else View.VISIBLE
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Must run before super.setAdapter, while this.adapter still refers to the old adapter.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        updateEmptyState()
    }

    fun setEmptyView(emptyView: View){
        this.emptyView = emptyView
        updateEmptyState()
    }
}
