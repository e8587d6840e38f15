/*
 * Immutable postal address with three street lines, locality, postal code, country code and
 * administrative area.
 */
package com.selnonex.olopay.data

data class Address(
    val address1: String,
    val address2: String,
    val address3: String,
    val locality: String,
    val postalCode: String,
    val countryCode: String,
    val administrativeArea: String,
)
