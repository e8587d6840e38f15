/*
 * A data-less event that reaches JavaScript as onBlurEvent, with OloPayEvent's empty map.
 */
package com.lornetor.events

class FocusClearedEvent(surfaceId: Int, viewId: Int) : OloPayEvent<FocusClearedEvent>(surfaceId, viewId) {
    companion object {
        const val Name = "onBlurEvent"
    }

    override fun getEventName(): String {
        return Name
    }
}
