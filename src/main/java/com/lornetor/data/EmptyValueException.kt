/*
 * An Exception that carries only a message and no cause.
 */
package com.lornetor.data

class EmptyValueException(message: String) : Exception(message)
