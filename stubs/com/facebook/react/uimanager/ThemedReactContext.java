/* Stand-in for React Native, which is not served here: only the members that this project and its example call. */
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.uimanager.events.EventDispatcher;

/** The context of a surface's views; it carries the dispatcher that hands events to JavaScript. */
public class ThemedReactContext extends ContextWrapper {
  private final int surfaceId;
  private final EventDispatcher eventDispatcher;

  public ThemedReactContext(Context base, int surfaceId, EventDispatcher eventDispatcher) {
    super(base);
    this.surfaceId = surfaceId;
    this.eventDispatcher = eventDispatcher;
  }

  public int getSurfaceId() {
    return surfaceId;
  }

  EventDispatcher getEventDispatcher() {
    return eventDispatcher;
  }
}
