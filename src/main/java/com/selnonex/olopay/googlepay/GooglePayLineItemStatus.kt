/*
 * Lists line item statuses, each paired with the uppercase string used in JSON.
 */
package com.selnonex.olopay.googlepay

enum class GooglePayLineItemStatus(val value: String) {
    Final("FINAL"),
    Pending("PENDING"),
    ;

    companion object {
        fun from(value: String): GooglePayLineItemStatus? {
            // Uppercasing first makes the match case-insensitive ("pending" gives Pending); any
            // other text gives null.
            return when (value.uppercase()) {
                Pending.value -> Pending
                Final.value -> Final
                else -> null
            }
        }
    }
}
