/* Stand-in for React Native, which is not served here: only the members that this project and its example call. */
package com.facebook.react.uimanager.events;

/** Implemented by whoever plays JavaScript: each event that a view dispatches reaches it. */
public interface EventDispatcher {
  void dispatchEvent(Event<?> event);
}
