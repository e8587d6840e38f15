/*
 * An Exception with a message and an optional cause, null by default.
 */
package com.lornetor.data

class NullValueException(message: String, cause: Throwable? = null) : Exception(message, cause)
