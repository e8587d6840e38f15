/*
 * Carries one snapshot of the card input to JavaScript as onCardChangeEvent. Its contents are each
 * field's state, the overall validity, two error messages and the brand. getEventData builds a new
 * map on each call: a nested fieldStates map holding four flags per field, beside the top-level
 * values.
 */
package com.lornetor.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.selnonex.olopay.data.CardBrand
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.data.ICardFieldState

/**
 * Field states are keyed by the fields' JavaScript names.
 */
class CardDetailsChangedEvent(
    surfaceId: Int,
    viewId: Int,
    private val fieldStates: Map<CardField, ICardFieldState>,
    private val isValid: Boolean,
    private val editedFieldsErrorMessage: String,
    private val allFieldsErrorMessage: String,
    private val cardBrand: CardBrand,
) : OloPayEvent<CardDetailsChangedEvent>(surfaceId, viewId) {
    companion object {
        const val Name = "onCardChangeEvent"
    }

    override fun getEventName(): String {
        return Name
    }

    override fun getEventData(): WritableMap {
        val states = Arguments.createMap()
        // Only fields present in fieldStates get an entry, so JS sees exactly the keys the caller
        // supplied.
        fieldStates.forEach { (field, state) ->
            val stateMap = Arguments.createMap()
            stateMap.putBoolean("isValid", state.isValid)
            stateMap.putBoolean("isFocused", state.isFocused)
            stateMap.putBoolean("isEmpty", state.isEmpty)
            stateMap.putBoolean("wasEdited", state.wasEdited)
            // The key is the field's value string, e.g. "cvv", not the enum constant's name.
            states.putMap(field.value, stateMap)
        }
        val data = Arguments.createMap()
        data.putMap("fieldStates", states)
        data.putBoolean("isValid", isValid)
        data.putString("editedFieldsErrorMessage", editedFieldsErrorMessage)
        data.putString("allFieldsErrorMessage", allFieldsErrorMessage)
        // The brand is sent as its value string.
        data.putString("cardBrand", cardBrand.value)
        return data
    }
}
