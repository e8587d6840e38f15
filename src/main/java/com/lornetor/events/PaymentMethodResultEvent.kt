/*
 * Carries a payment method result map to JavaScript under the onPaymentMethodResultEvent name,
 * returning the map it was built with unchanged as its payload.
 */
package com.lornetor.events

import com.facebook.react.bridge.WritableMap

class PaymentMethodResultEvent(surfaceId: Int, viewId: Int, private val data: WritableMap) : OloPayEvent<PaymentMethodResultEvent>(surfaceId, viewId) {
    companion object {
        const val Name = "onPaymentMethodResultEvent"
    }

    override fun getEventName(): String {
        return Name
    }

    override fun getEventData(): WritableMap {
        return data
    }
}
