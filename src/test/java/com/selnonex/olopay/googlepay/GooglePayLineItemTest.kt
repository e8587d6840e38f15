/*
 * Checks how line items turn into Google Pay JSON and how type and status names are parsed.
 */
package com.selnonex.olopay.googlepay

import com.selnonex.olopay.data.CurrencyCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GooglePayLineItemTest {
    @Test
    fun lineItemsGiveGooglePayJsonWithDisplayPrices() {
        // Prices are in cents, so 1234 prints as 12.34 and 5 as 0.05 in USD. from accepts both
        // subtotal and Pending, and the first item, given no status, comes out FINAL.
        val items = listOf(
            GooglePayLineItem("Subtotal", 1234, GooglePayLineItemType.from("subtotal")!!),
            GooglePayLineItem("Tax", 5, GooglePayLineItemType.Tax, GooglePayLineItemStatus.from("Pending")!!),
        ).map { it.toJson(CurrencyCode.USD).toString() }

        assertEquals(
            listOf(
                """{"label":"Subtotal","price":"12.34","type":"SUBTOTAL","status":"FINAL"}""",
                """{"label":"Tax","price":"0.05","type":"TAX","status":"PENDING"}""",
            ),
            items
        )
        // Names that match no entry give null.
        assertNull(GooglePayLineItemType.from("discount"))
        assertNull(GooglePayLineItemStatus.from("done"))
    }
}
