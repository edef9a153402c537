/*
 * A row holder that subclasses fill from one item, which may be null.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base View Holder
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindFeed(dto: T?)
}
