/*
 * Lays all four card fields out in one horizontal row with a single error line beneath it, and
 * passes CardInputView's change hooks on to an optional CardInputListener. Each text change first
 * refreshes the error line, then gives the listener the overall validity and a fresh map of field
 * states. Validity flips and focus moves go straight to the listener. Disabling the postal code
 * hides its field and drops it from everything the base class validates or returns.
 */
package com.selnonex.olopay.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.selnonex.olopay.controls.callbacks.CardInputListener
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.data.PaymentMethodParams
import com.selnonex.olopay.internal.CardInputView

/**
 * Card number, expiration, CVV and postal code in one row, with the edited fields' error below.
 */
class PaymentCardDetailsSingleLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardInputView(context, attrs, CardField.entries) {

    private var cardInputListener: CardInputListener? = null
    private val errorText = TextView(context)

    init {
        val row = LinearLayout(context)
        fields.forEach { (field, editText) ->
            row.addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, if (field == CardField.CardNumber) 2f else 1f))
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(errorText)
    }

    val paymentMethodParams: PaymentMethodParams?
        get() = createPaymentMethodParams()

    fun setCardInputListener(listener: CardInputListener?) {
        cardInputListener = listener
    }

    /**
     * A disabled postal code is hidden and neither validated nor sent.
     */
    fun setPostalCodeEnabled(enabled: Boolean) {
        postalCodeRequired = enabled
        fields.getValue(CardField.PostalCode).visibility = if (enabled) VISIBLE else GONE
    }

    fun setErrorTextColor(color: String) {
        parseColor(color)?.let { errorText.setTextColor(it) }
    }

    override fun onCardInputChanged() {
        // Passing true shows errors only for edited fields, so an untouched form shows no message.
        errorText.text = getErrorMessage(true)
        cardInputListener?.onInputChanged(isValid, fieldStates)
    }

    override fun onCardValidStateChanged(isValid: Boolean) {
        cardInputListener?.onValidStateChanged(isValid, fieldStates)
    }

    override fun onCardFocusChanged(field: CardField?) {
        cardInputListener?.onFocusChange(field, fieldStates)
    }
}
