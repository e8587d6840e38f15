/*
 * Declares what a card details form view manager implements for its delegate: three prop setters
 * and four commands. focus takes a field name that may be null, and the other commands take only
 * the view.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface PaymentCardDetailsFormManagerInterface<T extends View>
    extends ViewManagerWithGeneratedInterface {
  void setCardStyles(T view, @Nullable ReadableMap value);

  void setPlaceholders(T view, @Nullable ReadableMap value);

  void setIsEnabled(T view, boolean value);

  void createPaymentMethod(T view);

  void blur(T view);

  void clear(T view);

  void focus(T view, @Nullable String field);
}
