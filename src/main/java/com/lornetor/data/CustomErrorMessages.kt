package com.lornetor.data

import com.facebook.react.bridge.ReadableMap
import com.selnonex.olopay.data.CardBrand
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.data.ICardFieldState
import com.lornetor.extensions.getNullableString

/**
 * Messages that JavaScript gives per field name ("number", "expiration", "cvv", "postalCode"),
 * each an object with an "emptyError" and an "invalidError".
 */
class CustomErrorMessages(messages: ReadableMap) {
    private val _messages: Map<CardField, ReadableMap> = CardField.entries
        .filter { messages.hasKey(it.value) && !messages.isNull(it.value) }
        .associateWith { messages.getMap(it.value) }

    /**
     * Returns the message for the first invalid field, in the order number, expiration, CVV,
     * postal code, or null when JavaScript gave none for it, so the SDK's message stands.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getCustomErrorMessage(
        ignoreUneditedFields: Boolean,
        fieldStates: Map<CardField, ICardFieldState>,
        cardBrand: CardBrand,
    ): String? {
        val field = CardField.entries.firstOrNull { field ->
            val state = fieldStates[field]
            state != null && !state.isValid && (!ignoreUneditedFields || state.wasEdited)
        } ?: return null
        val key = if (fieldStates.getValue(field).isEmpty) "emptyError" else "invalidError"
        return _messages[field]?.getNullableString(key)
    }
}
