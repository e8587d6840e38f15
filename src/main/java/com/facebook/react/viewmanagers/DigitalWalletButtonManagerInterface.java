/*
 * Declares the setters a wallet button view manager implements so that its delegate can forward
 * props to it. Config maps may be null, while the enabled flag always arrives as a primitive.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface DigitalWalletButtonManagerInterface<T extends View>
    extends ViewManagerWithGeneratedInterface {
  void setApplePayConfig(T view, @Nullable ReadableMap value);

  void setGooglePayConfig(T view, @Nullable ReadableMap value);

  void setIsEnabled(T view, boolean value);
}
