package com.selnonex.olopay.data

/**
 * A payment method as the card processor created it.
 */
data class PaymentMethod(
    val id: String,
    val last4: String,
    val cardType: CardBrand,
    val expirationMonth: Int,
    val expirationYear: Int,
    val postalCode: String,
    val countryCode: String,
    val environment: OloPayEnvironment,
)
