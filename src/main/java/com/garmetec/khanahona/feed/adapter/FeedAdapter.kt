/*
 * Adapter for feed items that picks each row's layout from the item's status. A null status or one
 * below 1 gets the new-request layout with FeedViewHolder, and a status of 1 or more gets the
 * accepted-request layout with TrackingViewHolder. On binding, it fills the row and wires its
 * tappable views to the single FeedActionListener; taps do nothing while no listener is set. Click
 * handlers read the item at the holder's current adapterPosition rather than the bound position,
 * so a row that has moved reports the item it now shows.
 */
package com.garmetec.khanahona.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import app.ui.adapter.BaseAdapter
import app.ui.adapter.BaseViewHolder
import com.garmetec.khanahona.R
import com.garmetec.khanahona.adapter.FeedViewHolder
import com.garmetec.khanahona.adapter.TrackingViewHolder
import com.garmetec.khanahona.main.pojo.response.browse_food.FeedResponseDto

class FeedAdapter : BaseAdapter<FeedResponseDto, BaseViewHolder<FeedResponseDto>>() {
    private var listener: FeedActionListener? = null
    // View types from this value on use the accepted-request layout
    private val acceptedStartPosition = 1

    /**
     * Callbacks for the three row actions; each one receives the row's item.
     */
    interface FeedActionListener {
        fun onDonateClicked(feed: FeedResponseDto)
        fun onCallClicked(feed: FeedResponseDto)
        fun onFeedbackClicked(feed: FeedResponseDto)
    }

    fun setListener(listener: FeedActionListener) {
        this.listener = listener
    }

    fun getListener(): FeedActionListener? {
        return listener
    }

    override fun getItemViewType(position: Int): Int {
        // The status itself is the view type, and null maps to -1. So null or status 0 gives a
        // new-request row, while status 2 gives an accepted-request row.
        return if (listOfItems[position].getStatus() == null) -1 else listOfItems[position].getStatus()!!
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FeedResponseDto> {
        var v: View
        val layoutInflater = LayoutInflater.from(parent.context)

        // The new-request layout is the default; for accepted types, the branch below replaces
        // both the view and the holder.
        v = layoutInflater.inflate(R.layout.item_new_request, parent, false)

        var feedViewHolder: BaseViewHolder<FeedResponseDto> = FeedViewHolder(v)
        if (viewType >= acceptedStartPosition) {
            v = layoutInflater.inflate(R.layout.item_accepted_request, parent, false)
            feedViewHolder = TrackingViewHolder(v)
        }
        return feedViewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<FeedResponseDto>, position: Int) {
        if (holder is FeedViewHolder) {
            holder.bindFeed(listOfItems[position])
            //Set Donate Button Click Listener
            holder.itemView.findViewById<Button>(R.id.buttonDonateFood)
                .setOnClickListener { listener?.onDonateClicked(listOfItems[holder.adapterPosition]) }
            holder.itemView.findViewById<ImageView>(R.id.imageViewCall)
                .setOnClickListener { listener?.onCallClicked(listOfItems[holder.adapterPosition]) }
            holder.itemView.findViewById<ImageView>(R.id.imageViewFeedback)
                .setOnClickListener { listener?.onFeedbackClicked(listOfItems[holder.adapterPosition]) }
        } else if (holder is TrackingViewHolder) {
            holder.bindFeed(listOfItems[position])
            // On accepted rows, a tap anywhere on the row triggers onDonateClicked, not a donate
            // button.
            holder.itemView.setOnClickListener { listener?.onDonateClicked(listOfItems[holder.adapterPosition]) }
            holder.itemView.findViewById<ImageView>(R.id.imageViewCall)
                .setOnClickListener { listener?.onCallClicked(listOfItems[holder.adapterPosition]) }
            holder.itemView.findViewById<ImageView>(R.id.imageViewFeedback)
                .setOnClickListener { listener?.onFeedbackClicked(listOfItems[holder.adapterPosition]) }
        }
    }
}
