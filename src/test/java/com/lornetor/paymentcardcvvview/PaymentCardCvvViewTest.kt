/*
 * Drives the CVV view as React Native would. The manager is picked out of PaymentViewsPackage by
 * its name and used to create a view, and props and commands go through the manager's delegate.
 * Results are read back as onCvvTokenResultEvent maps recorded by a JsSide. A CardProcessorServer
 * answers token requests, with its URL put under OloPayAPI.PROCESSOR_URL_PROPERTY. JUnit builds a
 * new instance for each test, so every test gets its own server, and that server is closed after
 * the test.
 */
package com.lornetor.paymentcardcvvview

import cardprocessor.CardProcessorServer
import com.lornetor.JsSide
import com.lornetor.PaymentViewsPackage
import com.lornetor.map
import com.lornetor.props
import com.lornetor.type
import com.facebook.react.bridge.ReactApplicationContext
import com.selnonex.olopay.api.OloPayAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentCardCvvViewTest {
    /**
     * Port 0 takes a free port. Kotlin runs property initialisers in order, so the URL is set
     * before the manager and the view below exist.
     */
    private val processor = CardProcessorServer(0).also { System.setProperty(OloPayAPI.PROCESSOR_URL_PROPERTY, it.url) }
    private val js = JsSide()
    /**
     * single fails the test unless exactly one manager of the package has this name.
     */
    private val manager = PaymentViewsPackage().createViewManagers(ReactApplicationContext(js.context))
        .single { it.name == "PaymentCardCvvView" } as PaymentCardCvvViewManager
    private val view = manager.createView(11, js.context)

    @After
    fun stopProcessor() {
        processor.close()
    }

    @Test
    fun validCvvBecomesTokenFromProcessor() {
        type(view, "1234")
        manager.delegate.receiveCommand(view, "createCvvUpdateToken", null)

        val token = js.await("onCvvTokenResultEvent").map("cvvUpdateToken")
        // Only the cvv_ prefix is checked, so the test does not depend on the rest of the id.
        assertTrue(token["id"].toString().startsWith("cvv_"))
        assertEquals(false, token["productionEnvironment"])
    }

    @Test
    fun emptyCvvGivesInvalidCvvWithTheCustomMessageWhenOneIsGiven() {
        // No CVV has been typed and no custom messages are set yet, so the default message is
        // expected.
        manager.delegate.receiveCommand(view, "createCvvUpdateToken", null)
        assertEquals("CVV is missing", js.await("onCvvTokenResultEvent").map("error")["message"])

        // Once the cvv emptyError text is set, the same empty CVV must keep the code InvalidCVV
        // but carry the new message.
        manager.delegate.setProperty(view, "customErrorMessages", props("cvv" to props("emptyError" to "Enter your CVV")))
        manager.delegate.receiveCommand(view, "createCvvUpdateToken", null)
        // Waiting for two results lets both answers arrive before js.named reads them below.
        js.await("onCvvTokenResultEvent", 2)
        val errors = js.named("onCvvTokenResultEvent").map { it.map("error") }
        assertEquals(listOf("InvalidCVV", "InvalidCVV"), errors.map { it["code"] })
        assertEquals("Enter your CVV", errors.last()["message"])
    }
}
