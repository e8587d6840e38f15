/*
 * Sends card data and CVVs to a card processor as JSON POST requests and turns the JSON answers
 * into SDK objects. Both public calls build a request, pass it to post and read the fields they
 * need from the answer. post does the HTTP work on the IO dispatcher. It reads the base URL from
 * the system property on each call, so setting the property before a call is enough.
 */
package com.selnonex.olopay.api

import android.content.Context
import com.selnonex.olopay.data.CardBrand
import com.selnonex.olopay.data.CvvTokenParams
import com.selnonex.olopay.data.ICvvUpdateToken
import com.selnonex.olopay.data.OloPayEnvironment
import com.selnonex.olopay.data.PaymentMethod
import com.selnonex.olopay.data.PaymentMethodParams
import com.selnonex.olopay.exceptions.OloPayException
import com.selnonex.olopay.internal.CvvUpdateToken
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Talks to the card processor, found at the URL in the system property PROCESSOR_URL_PROPERTY.
 */
class OloPayAPI {
    suspend fun createPaymentMethod(context: Context, params: PaymentMethodParams): PaymentMethod {
        val request = JSONObject()
            .put("number", params.number)
            .put("expMonth", params.expirationMonth)
            .put("expYear", params.expirationYear)
            .put("cvv", params.cvv)
            .put("postalCode", params.postalCode)
            .put("countryCode", params.countryCode)
        // post appends the path after a slash: <base>/payment-methods.
        val answer = post("payment-methods", request)
        return PaymentMethod(
            answer.getString("id"),
            answer.getString("last4"),
            CardBrand.entries.firstOrNull { it.value == answer.getString("cardType") } ?: CardBrand.Unknown,
            answer.getInt("expMonth"),
            answer.getInt("expYear"),
            answer.optString("postalCode"),
            answer.getString("countryCode"),
            environmentOf(answer),
        )
    }

    suspend fun createCvvUpdateToken(context: Context, params: CvvTokenParams): ICvvUpdateToken {
        val answer = post("cvv-tokens", JSONObject().put("cvv", params.cvv))
        return CvvUpdateToken(answer.getString("id"), environmentOf(answer))
    }

    private fun environmentOf(answer: JSONObject): OloPayEnvironment =
        if (answer.getString("environment") == "production") OloPayEnvironment.Production else OloPayEnvironment.Test

    /**
     * Runs off the main thread; a processor error or a failed connection throws OloPayException.
     */
    private suspend fun post(path: String, request: JSONObject): JSONObject = withContext(Dispatchers.IO) {
        try {
            // Uses the default base URL when the property is unset.
            val connection = URL("${System.getProperty(PROCESSOR_URL_PROPERTY, DEFAULT_PROCESSOR_URL)}/$path")
                .openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(request.toString().toByteArray()) }
            // Only 200 counts as success; any other code is read from the error stream and treated
            // as a failure.
            val succeeded = connection.responseCode == HttpURLConnection.HTTP_OK
            val body = (if (succeeded) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() }
            val answer = JSONObject(body)
            if (!succeeded) {
                val error = answer.getJSONObject("error")
                // The processor's own message and code become the exception's message and error
                // code.
                throw OloPayException(error.getString("message"), error.getString("code"))
            }
            answer
        } catch (e: IOException) {
            throw OloPayException("Unable to reach the card processor: ${e.message}", "ConnectionError", e)
        }
    }

    companion object {
        const val PROCESSOR_URL_PROPERTY = "olopay.processor.url"
        private const val DEFAULT_PROCESSOR_URL = "http://127.0.0.1:8421"
    }
}
