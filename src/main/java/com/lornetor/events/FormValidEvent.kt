/*
 * An event named onFormCompleteEvent whose data is the single boolean isValid, fixed when the
 * event is built.
 */
package com.lornetor.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class FormValidEvent(surfaceId: Int, viewId: Int, private val isValid: Boolean) : OloPayEvent<FormValidEvent>(surfaceId, viewId) {
    companion object {
        const val Name = "onFormCompleteEvent"
    }

    override fun getEventName(): String {
        return Name
    }

    override fun getEventData(): WritableMap {
        val data = Arguments.createMap()
        data.putBoolean("isValid", isValid)
        return data
    }
}
