package com.lornetor.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.Event

/**
 * An event that a view sends to JavaScript under getEventName(), the key its manager exports. It
 * carries an empty map unless a subclass gives data.
 */
abstract class OloPayEvent<T : OloPayEvent<T>>(surfaceId: Int, viewId: Int) : Event<T>(surfaceId, viewId) {
    override fun getEventData(): WritableMap {
        return Arguments.createMap()
    }

    fun emit(context: ThemedReactContext) {
        UIManagerHelper.getEventDispatcherForReactTag(context, viewTag)?.dispatchEvent(this)
    }
}
