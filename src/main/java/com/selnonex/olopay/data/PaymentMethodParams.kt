package com.selnonex.olopay.data

/**
 * Card details that the card controls hand over once every field is valid.
 */
data class PaymentMethodParams(
    val number: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val cvv: String,
    val postalCode: String?,
    val countryCode: String,
)
