/*
 * Converts a PaymentMethod into the map JavaScript receives, using the JS key names.
 */
package com.lornetor.extensions

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.selnonex.olopay.data.OloPayEnvironment
import com.selnonex.olopay.data.PaymentMethod

fun PaymentMethod.toMap(): WritableMap {
    val paymentMethodMap = Arguments.createMap()
    paymentMethodMap.putString("id", this.id)
    paymentMethodMap.putString("last4", this.last4)
    // The card brand goes out as its value string.
    paymentMethodMap.putString("cardType", this.cardType.value)
    // expirationMonth and expirationYear are renamed to expMonth and expYear.
    paymentMethodMap.putInt("expMonth", this.expirationMonth)
    paymentMethodMap.putInt("expYear", this.expirationYear)
    paymentMethodMap.putString("postalCode", this.postalCode)
    paymentMethodMap.putString("countryCode", this.countryCode)
    // True only for OloPayEnvironment.Production; every other environment gives false.
    paymentMethodMap.putBoolean("productionEnvironment", this.environment == OloPayEnvironment.Production)
    return paymentMethodMap
}
