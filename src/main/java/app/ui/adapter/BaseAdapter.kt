/*
 * Keeps a RecyclerView's rows in its own ArrayList, reports their count, and leaves view holder
 * creation to subclasses through createItemViewHolder.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<O, T : BaseViewHolder<O>> : RecyclerView.Adapter<T>() {

    val listOfItems = ArrayList<O>()

    @Synchronized
    fun refresh() {
        super.notifyDataSetChanged()
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): T

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): T {
        return createItemViewHolder(viewGroup, viewType)
    }


    override fun getItemCount(): Int {
        return listOfItems.size
    }

    /**
     * A null list leaves the old rows. Otherwise the rows are copied in, so later changes to the
     * caller's list show only after another setItems.
     */
    fun setItems(list: List<O>?) {
        if (list != null) {
            listOfItems.clear()
            listOfItems.addAll(list)
            refresh()
        }

    }
}
