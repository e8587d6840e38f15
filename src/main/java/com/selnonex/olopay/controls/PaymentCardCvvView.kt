package com.selnonex.olopay.controls

import android.content.Context
import android.util.AttributeSet
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.data.CvvTokenParams
import com.selnonex.olopay.internal.CardInputView

/**
 * A single CVV field, for a card already on file; without a card number any 3 or 4 digits are valid.
 */
class PaymentCardCvvView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardInputView(context, attrs, listOf(CardField.Cvv)) {

    init {
        addView(fields.getValue(CardField.Cvv))
    }

    /**
     * Null while the CVV is invalid.
     */
    val cvvTokenParams: CvvTokenParams?
        get() = if (isValid) CvvTokenParams(fieldText(CardField.Cvv)) else null
}
