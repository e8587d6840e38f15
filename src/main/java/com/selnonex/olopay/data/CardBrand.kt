/*
 * Picks a card brand from a number's leading digits; in the when, the first matching branch wins.
 */
package com.selnonex.olopay.data

/**
 * Card brands told from the number's prefix, with the number lengths and CVV lengths they allow.
 */
enum class CardBrand(val value: String, val numberLengths: Set<Int>, val cvvLengths: IntRange) {
    Visa("visa", setOf(13, 16, 19), 3..3),
    AmericanExpress("amex", setOf(15), 4..4),
    Mastercard("mastercard", setOf(16), 3..3),
    Discover("discover", (16..19).toSet(), 3..3),
    /**
     * Unknown numbers are still validated, against 12 to 19 digits and a 3- or 4-digit CVV.
     */
    Unknown("unknown", (12..19).toSet(), 3..4),
    ;

    companion object {
        fun from(number: String): CardBrand {
            // Short input is padded to four digits so it compares as a range start: "51" becomes
            // 5100 (Mastercard), while "5" becomes 5000 and stays Unknown.
            val prefix = number.take(4).padEnd(4, '0').toInt()
            return when {
                number.startsWith("4") -> Visa
                number.startsWith("34") || number.startsWith("37") -> AmericanExpress
                prefix in 5100..5599 || prefix in 2221..2720 -> Mastercard
                number.startsWith("6011") || number.startsWith("65") || prefix in 6440..6499 -> Discover
                else -> Unknown
            }
        }
    }
}
