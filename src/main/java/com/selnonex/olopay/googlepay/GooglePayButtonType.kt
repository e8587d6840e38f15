package com.selnonex.olopay.googlepay

/**
 * The Google Pay button types, each with the words its button shows.
 */
enum class GooglePayButtonType(val text: String) {
    Buy("Buy with Google Pay"),
    Book("Book with Google Pay"),
    Checkout("Checkout with Google Pay"),
    Donate("Donate with Google Pay"),
    Order("Order with Google Pay"),
    Pay("Pay with Google Pay"),
    Plain("Google Pay"),
    Subscribe("Subscribe with Google Pay"),
    ;

    companion object {
        /**
         * Matching ignores case; unknown types are checkout.
         */
        fun convertFrom(type: String): GooglePayButtonType {
            return entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: Checkout
        }
    }
}
