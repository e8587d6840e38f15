/*
 * An event named onFocusFieldEvent that names one card field for JavaScript, under the key
 * "field".
 */
package com.lornetor.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.selnonex.olopay.data.CardField

class FocusFieldEvent(surfaceId: Int, viewId: Int, private val field: CardField) : OloPayEvent<FocusFieldEvent>(surfaceId, viewId) {
    companion object {
        const val Name = "onFocusFieldEvent"
    }

    override fun getEventName(): String {
        return Name
    }

    override fun getEventData(): WritableMap {
        val data = Arguments.createMap()
        // Sends the field's value string, e.g. "number", rather than the enum constant.
        data.putString("field", field.value)
        return data
    }
}
