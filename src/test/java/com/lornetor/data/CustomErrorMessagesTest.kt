/*
 * Tests custom card error messages built from JS-style props against field states, and the
 * CSS-like font weight conversion.
 */
package com.lornetor.data

import com.lornetor.props
import com.selnonex.olopay.data.CardBrand
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.data.ICardFieldState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomErrorMessagesTest {
    /**
     * isFocused is always false; only validity, emptiness and editing vary.
     */
    private fun state(isValid: Boolean, isEmpty: Boolean, wasEdited: Boolean) = object : ICardFieldState {
        override val isValid = isValid
        override val isEmpty = isEmpty
        override val wasEdited = wasEdited
        override val isFocused = false
    }

    @Test
    fun firstInvalidFieldGivesItsEmptyOrInvalidMessage() {
        // Only the number and the CVV have messages; the postal code has none.
        val messages = CustomErrorMessages(
            props(
                "number" to props("emptyError" to "Number needed"),
                "cvv" to props("emptyError" to "CVV needed", "invalidError" to "CVV wrong"),
            )
        )
        val states = mapOf(
            CardField.CardNumber to state(isValid = false, isEmpty = true, wasEdited = false),
            CardField.Expiration to state(isValid = true, isEmpty = false, wasEdited = true),
            CardField.Cvv to state(isValid = false, isEmpty = false, wasEdited = true),
            CardField.PostalCode to state(isValid = false, isEmpty = true, wasEdited = true),
        )

        // With false, the unedited number counts: it comes first and is invalid and empty, so its
        // empty message wins.
        assertEquals("Number needed", messages.getCustomErrorMessage(false, states, CardBrand.Unknown))
        // With true, the unedited number is skipped and the expiration is valid, so the edited,
        // non-empty CVV gives its invalid message.
        assertEquals("CVV wrong", messages.getCustomErrorMessage(true, states, CardBrand.Unknown))
        // Without the CVV, the first edited invalid field is the postal code, which has no
        // message, so the result is null.
        assertNull(messages.getCustomErrorMessage(true, states - CardField.Cvv, CardBrand.Unknown))
    }

    @Test
    fun fontWeightsFollowCss() {
        // Unknown names such as "heavy", and null, fall back to 400.
        assertEquals(
            listOf(700, 100, 400, 400, 400),
            listOf("bold", "100", "normal", "heavy", null).map { FontWeight.convertFrom(it).value }
        )
    }
}
