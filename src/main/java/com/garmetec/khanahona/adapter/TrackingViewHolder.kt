/*
 * Binds one tracked order row: it pulses the location icon, styles a status badge from the numeric
 * status, and fills the same contact fields as the feed row. Tapping the icon starts navigation to
 * the stored coordinates. The badge and the icon's visibility change only when status is non-null,
 * so a null status keeps whatever this recycled view showed before. A null dto skips the whole
 * bind, including the click listener.
 */
package com.garmetec.khanahona.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ui.adapter.BaseViewHolder
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.capitalizeFirstLetter
import com.garmetec.khanahona.main.pojo.response.browse_food.FeedResponseDto
import com.garmetec.khanahona.main.util.ShareUtils

class TrackingViewHolder(itemView: View) : BaseViewHolder<FeedResponseDto>(itemView) {
    override fun bindFeed(dto: FeedResponseDto?) {
        if(dto != null) {
            // The pulse starts on every bind, including delivered rows, where the icon is hidden
            // just below.
            val animation: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.pulse)
            itemView.findViewById<ImageView>(R.id.imageViewTrackLocation).startAnimation(animation)
            if(dto.status != null) {
                // status 2 and above is shown as delivered
                if (dto.status >=2) {
                    itemView.findViewById<TextView>(R.id.textViewStatus)
                            .setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.rount_rect_primary_dark))
                    itemView.findViewById<TextView>(R.id.textViewStatus).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryDark))
                    itemView.findViewById<TextView>(R.id.textViewStatus).setText(itemView.context.getString(R.string.delivered_text))
                    // GONE removes the icon from the layout, so a delivered row offers no
                    // navigation tap.
                    itemView.findViewById<ImageView>(R.id.imageViewTrackLocation).setVisibility(View.GONE)
                } else {
                    // Any status below 2, such as 0 or 1, gets the orange accepted badge and keeps
                    // the track icon visible.
                    itemView.findViewById<TextView>(R.id.textViewStatus)
                            .setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.round_rect_orange))
                    itemView.findViewById<TextView>(R.id.textViewStatus).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorOrange))
                    itemView.findViewById<TextView>(R.id.textViewStatus).setText(itemView.context.getString(R.string.accepted_text))
                    itemView.findViewById<ImageView>(R.id.imageViewTrackLocation).setVisibility(View.VISIBLE)
                }
            }
            itemView.findViewById<TextView>(R.id.textViewName).text = dto.name?.capitalizeFirstLetter()
            itemView.findViewById<TextView>(R.id.textViewAddress).text = dto.address?.capitalizeFirstLetter()
            itemView.findViewById<TextView>(R.id.textViewPincodeValue).text = " "+dto.pincode
            var mobileNumText: String = " " +dto.mobile
            if(dto.altMobile != null && dto.altMobile > 0) {
                mobileNumText = "$mobileNumText / ${dto.altMobile}"
            }
            itemView.findViewById<TextView>(R.id.textViewMobileValue).text = mobileNumText
            itemView.findViewById<TextView>(R.id.textViewCountValue).text = " "+dto.numOfPeople
            // Navigate with Google Maps, or open its store page when it is not installed
            itemView.findViewById<ImageView>(R.id.imageViewTrackLocation).setOnClickListener(object : View.OnClickListener{
                // The listener captures this bind's dto, and a view holds one click listener, so
                // rebinding replaces it with the new row's coordinates.
                override fun onClick(view: View?) {
                    // A value of exactly 0.0 in either coordinate is treated as no location and
                    // shows the toast.
                    if(dto.locationLat != 0.0 && dto.locationLong != 0.0) {
                        if(ShareUtils.isPackageInstalled(itemView.context, "com.google.android.apps.maps")) {
                            // The google.navigation scheme asks Maps for directions to the point;
                            // lat 12.9 and long 77.5 give google.navigation:q=12.9,77.5.
                            val gmmIntentUri = Uri.parse("google.navigation:q=${dto.locationLat},${dto.locationLong}")
                            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                            // Pinning the package means only Maps can handle this intent, which is
                            // why installation is checked first.
                            mapIntent.setPackage("com.google.android.apps.maps")
                            itemView.context.startActivity(mapIntent)
                        }else{
                            // The store link is a plain https URL, so whatever app handles web
                            // links on the device can open it.
                            itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")))
                        }
                    }else{
                        Toast.makeText(itemView.context, itemView.context.getString(R.string.location_not_available_text), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }
}
