package com.garmetec.khanahona.base

/**
 * Every provider gets the same fixed message; the provider argument is not used.
 */
interface ErrorMessageProvider<T> {
    object DefaultErrorMessages {
        @JvmStatic
        fun <T> getDefaultMessage(provider: ErrorMessageProvider<T>) = "Something went wrong"
    }
}
