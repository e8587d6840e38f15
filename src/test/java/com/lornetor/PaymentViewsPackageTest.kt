/*
 * Checks that the package yields its four view managers in a fixed order and that each one can
 * build its view.
 */
package com.lornetor

import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentViewsPackageTest {
    @Test
    fun packageGivesTheFourViewManagersWhoseViewsAreCreated() {
        val js = JsSide()
        val managers = PaymentViewsPackage().createViewManagers(ReactApplicationContext(js.context))

        assertEquals(
            listOf("DigitalWalletButton", "PaymentCardDetailsView", "PaymentCardDetailsForm", "PaymentCardCvvView"),
            managers.map { it.name }
        )
        // Each view gets the number passed to createView as its id, here 1 to 4.
        assertEquals(listOf(1, 2, 3, 4), managers.mapIndexed { index, manager -> manager.createView(index + 1, js.context).id })
    }
}
