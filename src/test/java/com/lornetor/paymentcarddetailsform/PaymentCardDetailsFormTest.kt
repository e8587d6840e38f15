/*
 * Tests the card details form through PaymentCardDetailsFormManager. Texts are typed into the
 * form's fields, commands are sent through the manager's delegate, and a JsSide records the events
 * that reach JavaScript. Payment methods come from a CardProcessorServer on a free port, with its
 * URL set under OloPayAPI.PROCESSOR_URL_PROPERTY, and the server is closed after each test. The
 * last test uses an activity's decor view to check that a global layout asks the form for a new
 * layout only while the form is attached.
 */
package com.lornetor.paymentcarddetailsform

import android.app.Activity
import android.widget.FrameLayout
import cardprocessor.CardProcessorServer
import com.lornetor.JsSide
import com.lornetor.map
import com.lornetor.type
import com.selnonex.olopay.api.OloPayAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentCardDetailsFormTest {
    private val processor = CardProcessorServer(0).also { System.setProperty(OloPayAPI.PROCESSOR_URL_PROPERTY, it.url) }
    private val js = JsSide()
    private val manager = PaymentCardDetailsFormManager()
    private val view = manager.createView(9, js.context)

    @After
    fun stopProcessor() {
        processor.close()
    }

    @Test
    fun validCardCompletesTheFormOnceAndBecomesPaymentMethodFromProcessor() {
        // A 15-digit Amex number with a four-digit CVV, and an expiration typed as 1240 with no
        // slash. The expYear of 2040 checked below shows it is read as 12/2040.
        type(view, "378282246310005", "1240", "1234", "10001")

        // The list holds one event, so the form must report completion exactly once even though
        // four fields were filled.
        assertEquals(listOf(mapOf("isValid" to true)), js.named("onFormCompleteEvent"))
        manager.delegate.receiveCommand(view, "createPaymentMethod", null)
        val paymentMethod = js.await("onPaymentMethodResultEvent").map("paymentMethod")
        assertTrue(paymentMethod["id"].toString().startsWith("pm_"))
        assertEquals("amex", paymentMethod["cardType"])
        assertEquals(2040, paymentMethod["expYear"])
    }

    @Test
    fun clearedCardIsInvalidAgainAndGivesInvalidCardDetails() {
        type(view, "4242424242424242", "12/40", "123", "10001")
        manager.delegate.receiveCommand(view, "clear", null)

        // One event comes for the filled form and a second for the cleared one, which is invalid
        // again.
        assertEquals(listOf(true, false), js.named("onFormCompleteEvent").map { it["isValid"] })
        manager.delegate.receiveCommand(view, "createPaymentMethod", null)
        assertEquals("InvalidCardDetails", js.await("onPaymentMethodResultEvent").map("error")["code"])
    }

    @Test
    fun windowLayoutsRelayOutTheFormOnlyWhileItIsAttached() {
        val window = FrameLayout(js.context)
        // A real activity gives a decor view whose ViewTreeObserver dispatches the global layouts
        // that the form is expected to react to.
        val decor = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setContentView(window) }.window.decorView
        // The form is added and removed again, so it was attached once but is detached when the
        // global layout comes.
        window.addView(view)
        window.removeView(view)
        // layout() clears any pending layout request, so isLayoutRequested afterwards shows only
        // what the global layout did.
        view.layout(0, 0, 100, 100)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        assertFalse(view.isLayoutRequested)

        window.addView(view)
        view.layout(0, 0, 100, 100)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        // The same global layout leaves the form with a layout requested now that the form is
        // attached.
        assertTrue(view.isLayoutRequested)
    }
}
