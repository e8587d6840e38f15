/*
 * Stacks the card fields vertically, with a divider view between neighbours. It reports input and
 * validity changes to an optional FormValidCallback. CardInputView supplies the fields and the
 * validity state; this class adds styling for dividers, focused hints and elevation.
 */
package com.selnonex.olopay.controls

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import com.selnonex.olopay.controls.callbacks.FormValidCallback
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.data.PaymentMethodParams
import com.selnonex.olopay.internal.CardInputView

/**
 * Card number, expiration, CVV and postal code stacked, with dividers between them.
 */
class PaymentCardDetailsForm @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardInputView(context, attrs, CardField.entries) {

    /**
     * Null until set; while it is null, changes are reported to no one.
     */
    private var formValidCallback: FormValidCallback? = null
    private val dividers = mutableListOf<View>()

    init {
        // Puts a divider before every field but the first, so n fields get n − 1 dividers, each 1
        // px high at first.
        fields.values.forEachIndexed { index, editText ->
            if (index > 0) {
                addView(View(context).also { dividers += it }, LayoutParams(LayoutParams.MATCH_PARENT, 1))
            }
            addView(editText)
        }
    }

    val paymentMethodParams: PaymentMethodParams?
        get() = createPaymentMethodParams()

    fun setFormValidCallback(callback: FormValidCallback?) {
        formValidCallback = callback
    }

    fun setTextSize(size: Int) {
        setTextSize(size.toFloat())
    }

    fun setFieldDividerColor(color: String) {
        // A colour that parseColor cannot read (null) changes nothing.
        parseColor(color)?.let { parsed -> dividers.forEach { it.setBackgroundColor(parsed) } }
    }

    fun setFieldDividerWidth(width: Int) {
        // The width is applied as each divider's height in pixels, since the dividers are
        // horizontal lines.
        dividers.forEach { it.layoutParams = it.layoutParams.apply { height = width } }
    }

    /**
     * The focused field's hint takes this colour; the others keep theirs.
     */
    fun setFocusedHintTextColor(color: String) {
        parseColor(color)?.let { parsed ->
            fields.values.forEach {
                val states = arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf())
                // A field's current default hint colour becomes its unfocused colour, and the
                // given colour applies only while the field is focused.
                it.setHintTextColor(ColorStateList(states, intArrayOf(parsed, it.hintTextColors.defaultColor)))
            }
        }
    }

    fun setCardElevation(elevation: Float) {
        this.elevation = elevation
    }

    override fun onCardInputChanged() {
        // Runs on each input change and passes the current validity and invalid fields.
        formValidCallback?.onInputChanged(isValid, invalidFields)
    }

    override fun onCardValidStateChanged(isValid: Boolean) {
        // Runs only when validity flips, with the new value.
        formValidCallback?.onValidStateChanged(isValid, invalidFields)
    }
}
