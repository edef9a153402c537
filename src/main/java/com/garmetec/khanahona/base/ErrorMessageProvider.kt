/*
 * Contract for work that is enqueued and then delivers either a response or an error.
 */
package com.garmetec.khanahona.base

interface ErrorMessageProvider<T> {
    fun enqueue()

    fun deliverResponse(response: T)

    fun deliverError(error: Any)

    fun getErrorMessage(): String = DefaultErrorMessages.getDefaultMessage(this)

    object DefaultErrorMessages {
        // Returns the same text whatever provider is passed.
        @JvmStatic
        fun <T> getDefaultMessage(provider: ErrorMessageProvider<T>) = "Something went wrong"
    }
}
