package com.selnonex.olopay.exceptions

/**
 * A processor error (its code and message) or a failed connection ("ConnectionError").
 */
class OloPayException(message: String, val errorCode: String, cause: Throwable? = null) : Exception(message, cause)
