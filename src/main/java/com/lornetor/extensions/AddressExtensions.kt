/*
 * Copies an Address's fields into a React Native map under matching keys so the address can be
 * sent to JavaScript.
 */
package com.lornetor.extensions

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.selnonex.olopay.data.Address

fun Address.toMap(): WritableMap {
    val addressMap = Arguments.createMap()

    addressMap.putString("address1", this.address1)
    addressMap.putString("address2", this.address2)
    addressMap.putString("address3", this.address3)
    addressMap.putString("locality", this.locality)
    addressMap.putString("postalCode", this.postalCode)
    addressMap.putString("countryCode", this.countryCode)
    addressMap.putString("administrativeArea", this.administrativeArea)
    // sortingCode is not read from the Address; it is always written with this fixed value.
    addressMap.putString("sortingCode", "")

    return addressMap
}
