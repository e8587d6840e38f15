package com.selnonex.olopay.internal.googlepay

import com.selnonex.olopay.data.CurrencyCode
import java.math.BigDecimal

/**
 * Turns a price in the currency's minor unit (1234 cents) into the string Google Pay shows ("12.34").
 */
internal class DisplayPriceUseCase(private val currencyCode: CurrencyCode) {
    operator fun invoke(price: Int): String {
        return BigDecimal.valueOf(price.toLong(), currencyCode.decimals).toPlainString()
    }
}
