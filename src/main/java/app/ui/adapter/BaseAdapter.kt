package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<O, T : BaseViewHolder<O>> : RecyclerView.Adapter<T>() {

    val items = ArrayList<O>()

    @Synchronized
    fun refresh() {
        super.notifyDataSetChanged()
    }

    abstract fun createHolder(parent: ViewGroup?, viewType: Int): T

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): T {
        return createHolder(viewGroup, viewType)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null list is ignored and leaves the current items shown; an empty list clears them and
     * refreshes.
     */
    fun setItems(list: List<O>?) {
        if (list != null) {
            items.clear()
            items.addAll(list)
            refresh()
        }

    }
}
