package com.selnonex.olopay.googlepay

import android.graphics.Color

/**
 * Each theme's background and text colours.
 */
enum class GooglePayButtonTheme(val backgroundColor: Int, val textColor: Int) {
    Dark(Color.BLACK, Color.WHITE),
    Light(Color.WHITE, Color.BLACK),
    ;

    companion object {
        /**
         * Matching ignores case; unknown themes are dark.
         */
        fun convertFrom(theme: String): GooglePayButtonTheme {
            return entries.firstOrNull { it.name.equals(theme, ignoreCase = true) } ?: Dark
        }
    }
}
