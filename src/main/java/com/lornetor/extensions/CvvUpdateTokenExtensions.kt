/*
 * Converts a CVV update token into a React Native map with its id, written as an empty string when
 * null, and a flag that is true only for the production environment.
 */
package com.lornetor.extensions

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.selnonex.olopay.data.ICvvUpdateToken
import com.selnonex.olopay.data.OloPayEnvironment

fun ICvvUpdateToken.toMap(): WritableMap {
    val tokenMap = Arguments.createMap()
    tokenMap.putBoolean("productionEnvironment", this.environment == OloPayEnvironment.Production)
    tokenMap.putString("id", this.id ?: "")
    return tokenMap
}
