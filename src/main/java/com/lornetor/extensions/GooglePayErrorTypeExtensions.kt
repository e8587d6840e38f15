/*
 * Translates Google Pay SDK error types into the error code strings reported to React Native.
 */
package com.lornetor.extensions

import com.selnonex.olopay.googlepay.GooglePayErrorType

fun GooglePayErrorType.toRNErrorCode(): String {
  return when (this) {
    GooglePayErrorType.InternalError -> "GooglePayInternalError"
    GooglePayErrorType.DeveloperError -> "GooglePayDeveloperError"
    GooglePayErrorType.NetworkError -> "GooglePayNetworkError"
    GooglePayErrorType.NotReadyError -> "DigitalWalletNotReady"
    GooglePayErrorType.EmptyCompanyNameError -> "EmptyCompanyLabel"
    // Both country code errors share one code, and any error type not listed falls through to
    // UnexpectedError.
    GooglePayErrorType.EmptyCountryCodeError,
    GooglePayErrorType.InvalidCountryCodeError -> "InvalidCountryCode"
    GooglePayErrorType.LineItemTotalMismatchError-> "LineItemsTotalMismatch"
    else -> "UnexpectedError"
  }
}
