/*
 * Holds one Google Pay line item as a parcelable value and turns it into a JSON object, formatting
 * the integer price with a DisplayPriceUseCase built for the given currency.
 */
package com.selnonex.olopay.googlepay

import android.os.Parcelable
import com.selnonex.olopay.data.CurrencyCode
import com.selnonex.olopay.internal.googlepay.DisplayPriceUseCase
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class GooglePayLineItem(
    val label: String,
    val price: Int,
    val type: GooglePayLineItemType,
    val status: GooglePayLineItemStatus = GooglePayLineItemStatus.Final,
) : Parcelable {

    /**
     * The type and status go out as their enum value strings (for example "LINE_ITEM", "FINAL"),
     * not their Kotlin names.
     */
    @Throws(JSONException::class)
    internal fun toJson(currencyCode: CurrencyCode): JSONObject {
        val displayPriceUseCase = DisplayPriceUseCase(currencyCode)
        return JSONObject()
            .put("label", label)
            .put("price", displayPriceUseCase(price))
            .put("type", type.value)
            .put("status", status.value)
    }
}
