/*
 * An Exception with a message and an optional cause, null by default.
 */
package com.lornetor.data

class MissingKeyException(message: String, cause: Throwable? = null) : Exception(message, cause)
