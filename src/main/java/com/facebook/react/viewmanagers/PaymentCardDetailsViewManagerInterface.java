/*
 * Declares the interface that a card details view manager implements for its delegate: five prop
 * setters and four commands. Map props may be null, the two flags are primitives, and focus takes
 * a field name that may be null.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface PaymentCardDetailsViewManagerInterface<T extends View>
    extends ViewManagerWithGeneratedInterface {
  void setCustomErrorMessages(T view, @Nullable ReadableMap value);

  void setCardStyles(T view, @Nullable ReadableMap value);

  void setPostalCodeEnabled(T view, boolean value);

  void setPlaceholders(T view, @Nullable ReadableMap value);

  void setIsEnabled(T view, boolean value);

  void createPaymentMethod(T view);

  void blur(T view);

  void clear(T view);

  void focus(T view, @Nullable String field);
}
