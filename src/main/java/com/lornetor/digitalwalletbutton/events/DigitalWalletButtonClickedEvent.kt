/*
 * A data-less event named onClickedEvent; its data is OloPayEvent's empty map.
 */
package com.lornetor.digitalwalletbutton.events

import com.lornetor.events.OloPayEvent

class DigitalWalletButtonClickedEvent(surfaceId: Int, viewId: Int) : OloPayEvent<DigitalWalletButtonClickedEvent>(surfaceId, viewId) {
    companion object {
        const val Name = "onClickedEvent"
    }

    override fun getEventName(): String {
        return Name
    }
}
