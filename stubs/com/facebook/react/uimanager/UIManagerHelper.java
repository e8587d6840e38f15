/* Stand-in for React Native, which is not served here: only the members that this project and its example call. */
package com.facebook.react.uimanager;

import android.content.Context;
import androidx.annotation.Nullable;
import com.facebook.react.uimanager.events.EventDispatcher;

public class UIManagerHelper {
  public static int getSurfaceId(Context context) {
    return ((ThemedReactContext) context).getSurfaceId();
  }

  public static @Nullable EventDispatcher getEventDispatcherForReactTag(ThemedReactContext context, int reactTag) {
    return context.getEventDispatcher();
  }
}
