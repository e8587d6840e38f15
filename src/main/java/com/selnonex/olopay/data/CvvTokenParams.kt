/*
 * Data class that carries a single CVV string.
 */
package com.selnonex.olopay.data

data class CvvTokenParams(val cvv: String)
