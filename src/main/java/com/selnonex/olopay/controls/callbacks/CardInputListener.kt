/*
 * Callback interface for card input changes; each call carries the states of the fields being
 * validated.
 */
package com.selnonex.olopay.controls.callbacks

import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.data.ICardFieldState

interface CardInputListener {
    @Deprecated(
        "onFieldComplete() will be removed in a future version of the SDK.",
        ReplaceWith("onInputChanged() or onValidStateChanged()")
    )
    fun onFieldComplete(field: CardField) {}

    fun onValidStateChanged(isValid: Boolean, fieldStates: Map<CardField, ICardFieldState>) {}

    /**
     * This and onFocusChange must be implemented; the other callbacks default to doing nothing.
     */
    fun onInputChanged(isValid: Boolean, fieldStates: Map<CardField, ICardFieldState>)

    /**
     * field is null when focus leaves the control.
     */
    fun onFocusChange(field: CardField?, fieldStates: Map<CardField, ICardFieldState>)
}
