/*
 * Readers for React Native maps that treat a missing key and an explicit null the same way. They
 * return null or the caller's default instead of failing.
 */
package com.lornetor.extensions

import com.facebook.react.bridge.ReadableMap

/**
 * True only when the key exists and holds a non-null value.
 */
private fun ReadableMap.hasValue(key: String): Boolean = hasKey(key) && !isNull(key)

/**
 * Null when the key is missing or its value is null.
 */
fun ReadableMap.getNullableString(key: String): String? = if (hasValue(key)) getString(key) else null

fun ReadableMap.getNullableInt(key: String): Int? = if (hasValue(key)) getInt(key) else null

fun ReadableMap.getNullableDouble(key: String): Double? = if (hasValue(key)) getDouble(key) else null

fun ReadableMap.getString(key: String, default: String): String = getNullableString(key) ?: default

/**
 * The inner getBoolean(key) is ReadableMap's own one-argument member, not this extension.
 */
fun ReadableMap.getBoolean(key: String, default: Boolean): Boolean = if (hasValue(key)) getBoolean(key) else default
