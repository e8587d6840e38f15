package com.selnonex.olopay.data

/**
 * decimals is the number of digits of the currency's minor unit.
 */
enum class CurrencyCode(val decimals: Int) {
    USD(2),
}
