/*
 * Checks that card data the processor rejects comes out of OloPayAPI as an OloPayException
 * carrying the processor's code and message. rejection runs one API call against a fresh
 * CardProcessorServer and returns the exception, failing the test if the call succeeds.
 */
package com.selnonex.olopay.api

import cardprocessor.CardProcessorServer
import com.lornetor.extensions.toResultErrorMap
import com.selnonex.olopay.data.CvvTokenParams
import com.selnonex.olopay.data.PaymentMethodParams
import com.selnonex.olopay.exceptions.OloPayException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OloPayAPITest {
    private val context = RuntimeEnvironment.getApplication()

    private fun rejection(call: suspend OloPayAPI.() -> Unit): OloPayException {
        // use closes the server whether the call returns, throws the expected exception or throws
        // anything else.
        CardProcessorServer(0).use {
            System.setProperty(OloPayAPI.PROCESSOR_URL_PROPERTY, it.url)
            try {
                // runBlocking runs the suspend call on the test thread and waits for it.
                runBlocking { OloPayAPI().call() }
            } catch (e: OloPayException) {
                return e
            }
        }
        fail("the processor accepted it")
        // fail throws an AssertionError, so this line is not reached. It is needed because every
        // path of the function must return an OloPayException or throw.
        throw AssertionError()
    }

    @Test
    fun processorRejectionsBecomeErrorsWithTheirCodes() {
        // The last digit is 1 where 4242424242424242 passes, which breaks the Luhn sum.
        val number = rejection { createPaymentMethod(context, PaymentMethodParams("4242424242424241", 12, 2040, "123", null, "US")) }
        assertEquals("InvalidNumber", number.toResultErrorMap().getString("code"))
        assertEquals("The card number is invalid", number.toResultErrorMap().getString("message"))

        // A five-digit CVV is rejected with the code InvalidCVV.
        assertEquals("InvalidCVV", rejection { createCvvUpdateToken(context, CvvTokenParams("12345")) }.errorCode)
    }
}
