/*
 * Turns an OloPayException into the {code, message} map JS gets as an error.
 */
package com.lornetor.extensions

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.selnonex.olopay.exceptions.OloPayException

fun OloPayException.toResultErrorMap(): WritableMap {
    val errorMap = Arguments.createMap()
    errorMap.putString("code", this.errorCode)
    // A null message is sent as an empty string, so the key is always there.
    errorMap.putString("message", this.message ?: "")
    return errorMap
}
