/*
 * Lists the props and commands that a CVV view manager implements for its delegate. The four
 * setters are fed from props, and the four commands take only the view. Map and string props may
 * be null, while the enabled flag is primitive.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface PaymentCardCvvViewManagerInterface<T extends View>
    extends ViewManagerWithGeneratedInterface {
  void setCustomErrorMessages(T view, @Nullable ReadableMap value);

  void setPlaceholder(T view, @Nullable String placeholder);

  void setCvvStyles(T view, @Nullable ReadableMap value);

  void setIsEnabled(T view, boolean value);

  void createCvvUpdateToken(T view);

  void blur(T view);

  void clear(T view);

  void focus(T view);
}
