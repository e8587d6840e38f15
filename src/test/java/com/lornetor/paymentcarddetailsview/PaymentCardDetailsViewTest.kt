/*
 * Tests the card details view through PaymentCardDetailsViewManager and its delegate, sending
 * props and commands with arguments. A JsSide records the onCardChangeEvent sent for each change,
 * along with the focus, blur and payment-method result events. A CardProcessorServer on a free
 * port answers createPaymentMethod, with its URL under OloPayAPI.PROCESSOR_URL_PROPERTY, and it is
 * closed after each test. One test closes the server early to see how a failed connection is
 * reported.
 */
package com.lornetor.paymentcarddetailsview

import cardprocessor.CardProcessorServer
import com.facebook.react.bridge.JavaOnlyArray
import com.lornetor.JsSide
import com.lornetor.editTexts
import com.lornetor.map
import com.lornetor.props
import com.lornetor.type
import com.selnonex.olopay.api.OloPayAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentCardDetailsViewTest {
    private val processor = CardProcessorServer(0).also { System.setProperty(OloPayAPI.PROCESSOR_URL_PROPERTY, it.url) }
    private val js = JsSide()
    private val manager = PaymentCardDetailsViewManager()
    private val view = manager.createView(7, js.context)
    /**
     * The manager's delegate is nullable, and !! fails the test's construction if this manager
     * gives none.
     */
    private val delegate = manager.delegate!!

    @After
    fun stopProcessor() {
        processor.close()
    }

    /**
     * Wraps the arguments in a JavaOnlyArray, the form in which commands arrive from JavaScript.
     */
    private fun send(command: String, vararg args: Any) = delegate.receiveCommand(view, command, JavaOnlyArray.of(*args))

    @Test
    fun validCardSendsChangeEventsAndBecomesPaymentMethodFromProcessor() {
        // The number is typed with spaces and still yields a valid card whose brand is visa.
        type(view, "4242 4242 4242 4242", "12/40", "123", "10001")

        // Only the last change event is checked: the one sent after all four fields are in.
        val change = js.named("onCardChangeEvent").last()
        assertEquals(true, change["isValid"])
        assertEquals("visa", change["cardBrand"])
        // fieldStates is keyed by field name, and postalCode was typed, so it must show as edited.
        assertEquals(true, change.map("fieldStates").map("postalCode")["wasEdited"])
        send("createPaymentMethod")
        val paymentMethod = js.await("onPaymentMethodResultEvent").map("paymentMethod")
        assertTrue(paymentMethod["id"].toString().startsWith("pm_"))
        assertEquals("4242", paymentMethod["last4"])
        assertEquals("10001", paymentMethod["postalCode"])
        assertEquals(false, paymentMethod["productionEnvironment"])
    }

    @Test
    fun invalidCardGivesFirstInvalidFieldCodeAndCustomMessage() {
        // The expiration's invalidError is set before typing, so the change events already carry
        // the custom text.
        delegate.setProperty(view, "customErrorMessages", props("expiration" to props("invalidError" to "Card expired")))
        // Both the expiration (01/20, in the past) and the CVV (two digits) are invalid, and no
        // postal code is typed. The error below names the expiration, the first of these in field
        // order.
        type(view, "4242424242424242", "01/20", "12")

        assertEquals("Card expired", js.named("onCardChangeEvent").last()["editedFieldsErrorMessage"])
        send("createPaymentMethod")
        val error = js.await("onPaymentMethodResultEvent").map("error")
        assertEquals("InvalidExpiration", error["code"])
        assertEquals("Card expired", error["message"])
    }

    @Test
    fun withoutPostalCodeTheCardIsSentAndAFailedConnectionIsAnError() {
        // With postalCodeEnabled false, three texts make a complete card.
        delegate.setProperty(view, "postalCodeEnabled", false)
        // The server is closed before the command, so the request finds nothing listening.
        processor.close()
        type(view, "4242424242424242", "12/40", "123")

        send("createPaymentMethod")
        assertEquals("ConnectionError", js.await("onPaymentMethodResultEvent").map("error")["code"])
    }

    @Test
    fun focusCommandsSendFocusEventsAndAMissingFieldFocusesTheNumber() {
        send("focus", "expiration")
        // A null field name focuses the card number. It is passed directly because send's vararg
        // of Any cannot hold null.
        delegate.receiveCommand(view, "focus", JavaOnlyArray.of(null))
        send("blur")

        // The two focus commands yield a single onFocusEvent, while onFocusFieldEvent below gets
        // one entry per command.
        assertEquals(listOf("onFocusEvent", "onBlurEvent"), js.events.map { it.first }.filter { it == "onFocusEvent" || it == "onBlurEvent" })
        assertEquals(listOf("expiration", "number"), js.named("onFocusFieldEvent").map { it["field"] })
        // After blur, no field of the view keeps focus.
        assertTrue(editTexts(view).none { it.isFocused })
    }

    // Robolectric's legacy Typeface keeps no italic bit on API 28 and above: the test sees the
    // typeface rebuilt.
    @Test
    fun italicAloneRebuildsTheTypeface() {
        // Keeps each field's current typeface so that identity can be compared after the prop is
        // set.
        val before = editTexts(view).map { it.typeface }
        delegate.setProperty(view, "cardStyles", props("italic" to true))

        // !== compares references, so any newly built Typeface counts as rebuilt.
        assertTrue(editTexts(view).zip(before).all { (field, typeface) -> field.typeface !== typeface })
    }
}
