/*
 * Sorts FeedResponseDto items by ascending status; compareValues puts null items or null statuses
 * before any non-null status.
 */
package com.garmetec.khanahona.request.fragment

import com.garmetec.khanahona.main.pojo.response.browse_food.FeedResponseDto

// Orders feed items by their status
class FeedComparator<T> : Comparator<T> {
    override fun compare(first: T?, second: T?): Int {
        val o1 = first as FeedResponseDto?
        val o2 = second as FeedResponseDto?
        return compareValues(o1?.status, o2?.status)
    }
}
