/*
 * Reads typed arguments out of a bridge argument map. getArgOrThrow is the base: it throws
 * MissingKeyException, NullValueException or UnexpectedTypeException, and its default overload
 * returns the default for a missing or null value. The getArgOrReject and getStringArgOrReject
 * wrappers turn those failures into a promise rejection and then rethrow with the same message.
 * Callers must therefore still stop on the exception after the promise is settled.
 */
package com.lornetor.extensions

import com.facebook.react.bridge.Promise
import com.lornetor.data.EmptyValueException
import com.lornetor.data.MissingKeyException
import com.lornetor.data.NullValueException
import com.lornetor.data.UnexpectedTypeException

/**
 * The reified overloads only supply T's Java class to the explicit-class versions.
 */
inline fun <reified T> HashMap<String, Any>.getArgOrReject(key: String, baseError: String, promise: Promise): T {
    return this.getArgOrReject(key, baseError, promise, T::class.java)
}

fun <T> HashMap<String, Any>.getArgOrReject(key: String, baseError: String, promise: Promise, tClass: Class<T>): T {
    try {
        return this.getArgOrThrow(key, tClass)
    } catch (e: MissingKeyException) {
        val errorMessage = "$baseError: Missing parameter '$key'"
        promise.reject("MissingParameter", errorMessage)
        // The rethrow keeps the original exception as the cause while carrying the parameter-level
        // message.
        throw MissingKeyException(errorMessage, e)
    } catch (e: NullValueException) {
        val errorMessage = "$baseError: Missing parameter '$key'"
        promise.reject("MissingParameter", errorMessage)
        throw NullValueException(errorMessage, e)
    } catch (e: UnexpectedTypeException) {
        val errorMessage = "$baseError: Value for '$key' is not of type ${tClass.simpleName}"
        promise.reject("InvalidParameter", errorMessage)
        throw UnexpectedTypeException(errorMessage, e)
    }
}

inline fun <reified T> HashMap<String, Any>.getArgOrReject(key: String, default: T, baseError: String, promise: Promise): T {
    return this.getArgOrReject(key, default, baseError, promise, T::class.java)
}

fun <T> HashMap<String, Any>.getArgOrReject(key: String, default: T, baseError: String, promise: Promise, tClass: Class<T>): T {
    try {
        // Only a type mismatch can fail here, since missing and null values already yield the
        // default.
        return this.getArgOrThrow(key, default, tClass)
    } catch (e: UnexpectedTypeException) {
        val errorMessage = "$baseError: Value for '$key' is not of type ${tClass.simpleName}"
        promise.reject("InvalidParameter", errorMessage)
        throw UnexpectedTypeException(errorMessage, e)
    }
}

fun HashMap<String, Any>.getStringArgOrReject(key: String, default: String, baseError: String, acceptEmptyValue: Boolean, promise: Promise): String {
  try {
    val finalValue = this.getArgOrThrow(key, default, String::class.java).trim()

    return when {
      // Example: a value of "  " trims to empty, so with acceptEmptyValue false the default is
      // returned, untrimmed, instead of the promise being rejected.
      finalValue.isEmpty() && !acceptEmptyValue -> {
        default
      }
      else -> finalValue
    }
  } catch (e: UnexpectedTypeException) {
    val errorMessage = "$baseError: Value for '$key' is not of type String"
    promise.reject("InvalidParameter", errorMessage)
    throw UnexpectedTypeException(errorMessage, e)
  }
}

fun HashMap<String, Any>.getStringArgOrReject(key: String, baseError: String, acceptEmptyValue: Boolean, promise: Promise): String {
  // Missing, null or non-String values are rejected inside getArgOrReject before the emptiness
  // check runs.
  val value = getArgOrReject<String>(key, baseError, promise).trim()

  return when {
    value.isEmpty() && !acceptEmptyValue -> {
      val errorMessage = "$baseError: Value for '$key' cannot be empty"
      promise.reject("InvalidParameter", errorMessage)
      throw EmptyValueException(errorMessage)
    }
    else -> value
  }
}

inline fun <reified T> HashMap<String, Any>.getArgOrThrow(key: String): T {
    return this.getArgOrThrow(key, T::class.java)
}

fun <T> HashMap<String, Any>.getArgOrThrow(key: String, tClass: Class<T>): T {
    if (!this.containsKey(key)) throw MissingKeyException("Missing key '$key'")
    val value = this[key] ?: throw NullValueException("Value for '$key' is null")
    // The exact class comparison rejects instances of subclasses, not just unrelated types.
    if (value::class.java != tClass) throw UnexpectedTypeException("Value for '$key' is not of type ${tClass.simpleName}")
    return tClass.cast(value)
}

inline fun <reified T> HashMap<String, Any>.getArgOrThrow(key: String, default: T): T {
    return this.getArgOrThrow(key, default, T::class.java)
}

/**
 * A wrong-typed value is not replaced by the default; its UnexpectedTypeException propagates to
 * the caller.
 */
fun <T> HashMap<String, Any>.getArgOrThrow(key: String, default: T, tClass: Class<T>): T {
    return try {
        this.getArgOrThrow(key, tClass)
    } catch (e: MissingKeyException) {
        default
    } catch (e: NullValueException) {
        default
    }
}
