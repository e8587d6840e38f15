/*
 * Kinds of Google Pay errors: internal, developer, network, readiness, configuration and line-item
 * total mismatch.
 */
package com.selnonex.olopay.googlepay

enum class GooglePayErrorType {
    InternalError,
    DeveloperError,
    NetworkError,
    NotReadyError,
    EmptyCompanyNameError,
    EmptyCountryCodeError,
    InvalidCountryCodeError,
    LineItemTotalMismatchError,
}
