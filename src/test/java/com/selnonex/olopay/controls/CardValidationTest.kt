/*
 * Checks the form's own validation without any server. Each case types the number, expiration, CVV
 * and postal code into one PaymentCardDetailsForm and compares the set of fields whose state is
 * not valid. All cases share that one form, so each one relies on its type call setting every
 * field anew.
 */
package com.selnonex.olopay.controls

import com.lornetor.editTexts
import com.lornetor.type
import com.selnonex.olopay.data.CardBrand
import com.selnonex.olopay.data.CardField
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CardValidationTest {
    private val form = PaymentCardDetailsForm(RuntimeEnvironment.getApplication())

    /**
     * Returns the keys of fieldStates whose value is not valid; an empty set means the whole card
     * passes.
     */
    private fun invalidFields(vararg texts: String): Set<CardField> {
        type(form, *texts)
        return form.fieldStates.filterValues { !it.isValid }.keys
    }

    @Test
    fun numberNeedsTheLuhnCheckAndItsBrandsLength() {
        assertEquals(setOf(CardField.CardNumber), invalidFields("4242424242424241", "12/40", "123", "10001"))
        // The Luhn sum of these 15 digits is 60, so this number fails only on length, as 15 digits
        // is wrong for a Visa.
        assertEquals(setOf(CardField.CardNumber), invalidFields("424242424242424", "12/40", "123", "10001"))
        // The Luhn sum here is 50, so this number also fails only on length, as 16 digits is wrong
        // for an Amex.
        assertEquals(setOf(CardField.CardNumber), invalidFields("3782822463100003", "12/40", "1234", "10001"))
        // A number starting 2223 must pass and be read as Mastercard, as the cardBrand check after
        // it shows.
        assertEquals(emptySet<CardField>(), invalidFields("2223003122003222", "12/40", "123", "10001"))
        assertEquals(CardBrand.Mastercard, form.cardBrand)
    }

    @Test
    fun expirationMayBeThisMonthButNotPastNorAnUnknownMonth() {
        val now = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so month index 2 prints as 03, and the year keeps only its
        // last two digits.
        val thisMonth = "%02d/%02d".format(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100)
        assertEquals(emptySet<CardField>(), invalidFields("4242424242424242", thisMonth, "123", "10001"))
        assertEquals(setOf(CardField.Expiration), invalidFields("4242424242424242", "01/20", "123", "10001"))
        // Month 13 does not exist, and the future year does not make it valid.
        assertEquals(setOf(CardField.Expiration), invalidFields("4242424242424242", "13/40", "123", "10001"))
        // The form still holds an invalid field, so no params are built.
        assertNull(form.paymentMethodParams)
    }

    @Test
    fun amexTakesFourDigitCvvAndOthersThree() {
        assertEquals(setOf(CardField.Cvv), invalidFields("378282246310005", "12/40", "123", "10001"))
        assertEquals(emptySet<CardField>(), invalidFields("378282246310005", "12/40", "1234", "10001"))
        assertEquals(setOf(CardField.Cvv), invalidFields("4242424242424242", "12/40", "1234", "10001"))
    }

    @Test
    fun errorMessageIsTheFirstInvalidFieldsAndCanSkipUneditedFields() {
        // Only the third field, the CVV, is edited, to a single digit; the number stays empty.
        editTexts(form)[2].setText("1")

        // true skips fields not yet edited, so the empty number is passed over and the CVV's
        // message comes first. With false, the number, first in order, gives the message.
        assertEquals("CVV is invalid", form.getErrorMessage(true))
        assertEquals("Card number is missing", form.getErrorMessage(false))
    }
}
