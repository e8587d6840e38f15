/*
 * Lists line item types, each paired with the uppercase string used in JSON.
 */
package com.selnonex.olopay.googlepay

enum class GooglePayLineItemType(val value: String) {
    Subtotal("SUBTOTAL"),
    LineItem("LINE_ITEM"),
    Tax("TAX"),
    ;

    companion object {
        fun from(value: String): GooglePayLineItemType? {
            // Matching ignores case, so "line_item" gives LineItem; unknown strings, including an
            // empty one, give null rather than throwing.
            return when (value.uppercase()) {
                Subtotal.value -> Subtotal
                Tax.value -> Tax
                LineItem.value -> LineItem
                else -> null
            }
        }
    }
}
