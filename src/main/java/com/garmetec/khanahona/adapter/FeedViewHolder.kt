/*
 * Fills one feed row's text views from a FeedResponseDto. Name and address are capitalized.
 * Pincode, mobile and people count get a leading space. A null dto leaves every view as it was.
 */
package com.garmetec.khanahona.adapter

import android.view.View
import android.widget.TextView
import app.ui.adapter.BaseViewHolder
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.capitalizeFirstLetter
import com.garmetec.khanahona.main.pojo.response.browse_food.FeedResponseDto

class FeedViewHolder(itemView: View) : BaseViewHolder<FeedResponseDto>(itemView) {
    override fun bindFeed(dto: FeedResponseDto?) {
        if(dto != null) {
            itemView.findViewById<TextView>(R.id.textViewName).text = dto.name?.capitalizeFirstLetter()
            itemView.findViewById<TextView>(R.id.textViewAddress).text = dto.address?.capitalizeFirstLetter()
            itemView.findViewById<TextView>(R.id.textViewPincodeValue).text = " "+dto.pincode
            var mobileNumText: String = " " +dto.mobile
            // The alternate number is appended after a slash only when it is above zero. For
            // example, mobile 55 and altMobile 66 show " 55 / 66", while altMobile 0 or null shows
            // " 55".
            if(dto.altMobile != null && dto.altMobile > 0) {
                mobileNumText = "$mobileNumText / ${dto.altMobile}"
            }
            itemView.findViewById<TextView>(R.id.textViewMobileValue).text = mobileNumText
            itemView.findViewById<TextView>(R.id.textViewCountValue).text = " "+dto.numOfPeople
        }
    }
}
