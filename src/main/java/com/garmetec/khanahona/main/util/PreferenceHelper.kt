/*
 * Reads and writes String and Int values in the app's default SharedPreferences and can clear them
 * all. Writes and clearing use commit, so they block until the data is written and return whether
 * it succeeded. Each returns false when no preferences object is available.
 */
package com.garmetec.khanahona.main.util

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils

object PreferenceHelper {

    fun clearAppPreference(context: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        preferences?.run {
            val editor = edit()
            editor.clear()
            return editor.commit()
        }

        return false
    }

    /**
     * As an operator this can be called as PreferenceHelper[context, key]. If no preferences
     * object exists it returns null rather than defaultValue, unlike the Int overload.
     */
    operator fun get(context: Context, key: String, defaultValue: String? = null): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)?.getString(key, defaultValue)
    }

    operator fun get(context: Context, key: String, defaultValue: Int): Int {
        return PreferenceManager.getDefaultSharedPreferences(context)?.getInt(key, defaultValue) ?: defaultValue
    }

    fun save(context: Context, key: String, value: String): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        // An empty key is rejected with false. The Int save has no such check.
        if(preferences == null || TextUtils.isEmpty(key)){
            return false
        }

        return preferences.let {
            val editor = it.edit()
            editor.putString(key, value)
            return editor.commit()
        }
    }

    /**
     * Stores under any key, including an empty one.
     */
    fun save(context: Context, key: String, value: Int): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        return preferences?.let {
            val editor = it.edit()
            editor.putInt(key, value)
            return editor.commit()

        } ?: false
    }
}
