/* Stand-in for React Native, which is not served here: only the members that this project and its example call. */
package com.facebook.react.uimanager;

import android.view.View;
import androidx.annotation.Nullable;
import java.util.Map;

public abstract class BaseViewManager<T extends View, C extends LayoutShadowNode> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  /** Creates the view for a tag, as the host does when JavaScript mounts the component. */
  public T createView(int reactTag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(reactTag);
    return view;
  }

  public @Nullable ViewManagerDelegate<T> getDelegate() {
    return null;
  }

  public @Nullable Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }
}
