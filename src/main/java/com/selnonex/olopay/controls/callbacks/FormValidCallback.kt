/*
 * Callbacks reporting a form's validity together with the set of its invalid fields.
 */
package com.selnonex.olopay.controls.callbacks

import com.selnonex.olopay.data.CardField

interface FormValidCallback {
    fun onValidStateChanged(isValid: Boolean, invalidFields: Set<CardField>) {}

    fun onInputChanged(isValid: Boolean, invalidFields: Set<CardField>)
}
