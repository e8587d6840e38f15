/*
 * Drives the wallet button through its view manager the way JavaScript would. Config props restyle
 * the inner GooglePayButton, a null config restores the defaults, and clicks reach JS as events.
 */
package com.lornetor.digitalwalletbutton

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.lornetor.JsSide
import com.lornetor.R
import com.lornetor.props
import com.selnonex.olopay.googlepay.GooglePayButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DigitalWalletButtonTest {
    private val js = JsSide()
    private val manager = DigitalWalletButtonManager()
    private val view = manager.createView(3, js.context)
    private val button = view.findViewById<GooglePayButton>(R.id.rn_google_pay_button)
    private val density = view.resources.displayMetrics.density

    @Test
    fun configRestylesTheButtonAndNullBringsTheDefaultsBack() {
        // Theme and type match regardless of case. The radius of 10 is scaled by density and
        // truncated to whole pixels.
        manager.delegate.setProperty(view, "googlePayConfig", props("theme" to "LIGHT", "type" to "buy", "cornerRadius" to 10))
        assertEquals("Buy with Google Pay", button.text)
        assertEquals(Color.BLACK, button.currentTextColor)
        assertEquals((10 * density).toInt().toFloat(), (button.background as GradientDrawable).cornerRadius)

        // Null restores Checkout, the dark theme's white text and a radius of 8 under the same
        // scaling.
        manager.delegate.setProperty(view, "googlePayConfig", null)
        assertEquals("Checkout with Google Pay", button.text)
        assertEquals(Color.WHITE, button.currentTextColor)
        assertEquals((8 * density).toInt().toFloat(), (button.background as GradientDrawable).cornerRadius)
    }

    @Test
    fun disabledButtonLooksApartAndClickSendsEvent() {
        manager.delegate.setProperty(view, "isEnabled", false)
        assertFalse(button.isEnabled)
        // This is the disabled text colour from GooglePayButton's state list.
        assertEquals(Color.rgb(0x5F, 0x63, 0x68), button.currentTextColor)

        manager.delegate.setProperty(view, "isEnabled", true)
        button.performClick()
        // The click is the only event sent.
        assertEquals(listOf("onClickedEvent"), js.events.map { it.first })
        // The event is exported as a direct event under its own registration name.
        assertEquals(mapOf("registrationName" to "onClickedEvent"), manager.exportedCustomDirectEventTypeConstants["onClickedEvent"])
    }
}
