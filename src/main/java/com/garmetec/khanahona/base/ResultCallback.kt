/*
 * Callback that receives either a typed success value or an untyped error.
 */
package com.garmetec.khanahona.base

interface ResultCallback<T> {
    fun onSuccess(data: T)

    fun onFailure(error: Any)
}
