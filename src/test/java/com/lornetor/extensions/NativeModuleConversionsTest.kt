/*
 * Tests argument readers that both throw and reject a promise on bad input. It also covers the
 * string readers' trimming and defaults, and the conversion of addresses and Google Pay errors
 * into JS values.
 */
package com.lornetor.extensions

import com.facebook.react.bridge.Promise
import com.lornetor.data.EmptyValueException
import com.lornetor.data.MissingKeyException
import com.lornetor.data.NullValueException
import com.lornetor.data.UnexpectedTypeException
import com.selnonex.olopay.data.Address
import com.selnonex.olopay.googlepay.GooglePayErrorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeModuleConversionsTest {
    /**
     * Each rejection is recorded as "code: message", in order.
     */
    private val rejections = mutableListOf<String>()
    private val promise = object : Promise {
        override fun reject(code: String, message: String) {
            rejections += "$code: $message"
        }
    }
    /**
     * The null entry needs the cast because HashMap<String, Any> takes no nulls.
     */
    private val args = hashMapOf<String, Any>("name" to " Ann ", "blank" to "  ", "count" to 2).apply {
        @Suppress("UNCHECKED_CAST")
        (this as HashMap<String, Any?>)["nothing"] = null
    }

    @Test
    fun argumentReadersRejectMissingNullAndWrongTypes() {
        // Each failing read throws and also records one rejection, in the order asserted below.
        assertThrows(MissingKeyException::class.java) { args.getArgOrReject<String>("id", "Bad", promise) }
        assertThrows(NullValueException::class.java) { args.getArgOrReject<String>("nothing", "Bad", promise) }
        assertThrows(UnexpectedTypeException::class.java) { args.getArgOrReject<Long>("count", "Bad", promise) }
        // The overload with a String default still rejects a value of another type.
        assertThrows(UnexpectedTypeException::class.java) { args.getArgOrReject("count", "x", "Bad", promise) }
        assertEquals(
            listOf(
                "MissingParameter: Bad: Missing parameter 'id'",
                "MissingParameter: Bad: Missing parameter 'nothing'",
                "InvalidParameter: Bad: Value for 'count' is not of type Long",
                "InvalidParameter: Bad: Value for 'count' is not of type String",
            ),
            rejections
        )
        assertEquals(2, args.getArgOrThrow<Int>("count"))
        // A missing key with a default gives the default.
        assertEquals(5, args.getArgOrReject("missing", 5, "Bad", promise))
    }

    @Test
    fun stringReadersTrimAndTreatBlankByAcceptEmptyValue() {
        // Values are trimmed.
        assertEquals("Ann", args.getStringArgOrReject("name", "Bad", false, promise))
        // Blank text trims to empty, which is accepted when the flag is true.
        assertEquals("", args.getStringArgOrReject("blank", "Bad", true, promise))
        // With the flag false, blank text throws and rejects with an empty-value message.
        assertThrows(EmptyValueException::class.java) { args.getStringArgOrReject("blank", "Bad", false, promise) }
        assertEquals(listOf("InvalidParameter: Bad: Value for 'blank' cannot be empty"), rejections)
        // A blank value yields the default exactly as given, spaces included.
        assertEquals(" fallback ", args.getStringArgOrReject("blank", " fallback ", "Bad", false, promise))
        // A null value yields the default trimmed.
        assertEquals("fallback", args.getStringArgOrReject("nothing", " fallback ", "Bad", false, promise))
    }

    @Test
    fun addressAndGooglePayErrorsConvertForJs() {
        // toMap adds an empty sortingCode entry, which Address does not have.
        val address = Address("1 Main St", "", "", "Springfield", "10001", "US", "NY").toMap()
        assertEquals(
            mapOf(
                "address1" to "1 Main St", "address2" to "", "address3" to "", "locality" to "Springfield",
                "postalCode" to "10001", "countryCode" to "US", "administrativeArea" to "NY", "sortingCode" to ""
            ),
            address.toHashMap()
        )
        // An empty country code maps to the same error code as an invalid one.
        assertEquals("InvalidCountryCode", GooglePayErrorType.EmptyCountryCodeError.toRNErrorCode())
        // Not-ready maps to DigitalWalletNotReady.
        assertEquals("DigitalWalletNotReady", GooglePayErrorType.NotReadyError.toRNErrorCode())
    }
}
