package com.selnonex.olopay.data

/**
 * The card's fields, each with the name that JavaScript uses for it.
 */
enum class CardField(val value: String) {
    CardNumber("number"),
    Expiration("expiration"),
    Cvv("cvv"),
    PostalCode("postalCode"),
    ;

    companion object {
        /**
         * Unknown names and null give null.
         */
        fun from(value: String?): CardField? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
