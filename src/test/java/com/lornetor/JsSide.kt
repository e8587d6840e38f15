package com.lornetor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcher
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plays JavaScript for the tests: keeps each event that a view sends, by name, as JS receives it.
 */
class JsSide : EventDispatcher {
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    val context = ThemedReactContext(RuntimeEnvironment.getApplication(), 1, this)

    override fun dispatchEvent(event: Event<*>) {
        events += event.eventName to event.eventData!!.toHashMap()
    }

    fun named(name: String): List<Map<String, Any?>> = events.filter { it.first == name }.map { it.second }

    /**
     * Runs the main looper until the count-th such event arrives, as network calls return off the
     * main thread; gives the last.
     */
    fun await(name: String, count: Int = 1): Map<String, Any?> {
        val deadline = System.nanoTime() + 10_000_000_000
        while (named(name).size < count && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        if (named(name).size < count) fail("no $name")
        return named(name).last()
    }
}

fun props(vararg entries: Pair<String, Any?>): WritableMap = Arguments.createMap().apply {
    entries.forEach { (key, value) ->
        when (value) {
            is String -> putString(key, value)
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is WritableMap -> putMap(key, value)
        }
    }
}

fun editTexts(view: View): List<EditText> = when (view) {
    is EditText -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Types each text into the view's fields, in order.
 */
fun type(view: View, vararg texts: String) {
    editTexts(view).zip(texts).forEach { (field, text) -> field.setText(text) }
}

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.map(key: String) = this[key] as Map<String, Any?>
