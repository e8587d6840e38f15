/*
 * A data-less event sent to JavaScript as onFocusEvent; its data is OloPayEvent's empty map.
 */
package com.lornetor.events

class FocusReceivedEvent(surfaceId: Int, viewId: Int) : OloPayEvent<FocusReceivedEvent>(surfaceId, viewId) {
    companion object {
        const val Name = "onFocusEvent"
    }

    override fun getEventName(): String {
        return Name
    }
}
