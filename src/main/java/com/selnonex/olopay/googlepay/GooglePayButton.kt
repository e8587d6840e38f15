/*
 * updateButton restyles the whole button in one call. It runs from init with a dark Checkout style
 * and square corners, and runs again whenever a caller wants another look.
 */
package com.selnonex.olopay.googlepay

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.Button

/**
 * A plain rounded Google Pay button: the type's words in the theme's colours, greyed out while
 * disabled.
 */
class GooglePayButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs) {

    init {
        isAllCaps = false
        updateButton(GooglePayButtonTheme.Dark, GooglePayButtonType.Checkout, 0)
    }

    fun updateButton(theme: GooglePayButtonTheme, type: GooglePayButtonType, cornerRadius: Int) {
        text = type.text
        setTextColor(withDisabledState(theme.textColor, DISABLED_TEXT_COLOR))
        // A new drawable is made on each call, so nothing from an earlier style carries over. The
        // radius is used as pixels.
        background = GradientDrawable().apply {
            color = withDisabledState(theme.backgroundColor, DISABLED_BACKGROUND_COLOR)
            this.cornerRadius = cornerRadius.toFloat()
        }
    }

    private fun withDisabledState(enabledColor: Int, disabledColor: Int): ColorStateList {
        // States are matched in order. The not-enabled set is tried first, and the empty set
        // matches every state, so an enabled button gets enabledColor.
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
        return ColorStateList(states, intArrayOf(disabledColor, enabledColor))
    }

    private companion object {
        val DISABLED_BACKGROUND_COLOR = Color.rgb(0xDA, 0xDC, 0xE0)
        val DISABLED_TEXT_COLOR = Color.rgb(0x5F, 0x63, 0x68)
    }
}
