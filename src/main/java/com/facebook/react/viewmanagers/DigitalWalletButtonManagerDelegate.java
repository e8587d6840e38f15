/*
 * Routes prop updates for a digital wallet button view to the typed setters of its view manager.
 * Each known prop name has a matching setter, and the raw value is cast to that setter's parameter
 * type; any other name goes to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class DigitalWalletButtonManagerDelegate<
                T extends View,
                U extends
                    BaseViewManager<T, ? extends LayoutShadowNode>
                        & DigitalWalletButtonManagerInterface<T>>
        extends BaseViewManagerDelegate<T, U> {
  public DigitalWalletButtonManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "applePayConfig":
        // A null map passes through the cast unchanged, so both config setters must accept null,
        // which the interface marks as allowed.
        mViewManager.setApplePayConfig(view, (ReadableMap) value);
        break;
      case "googlePayConfig":
        mViewManager.setGooglePayConfig(view, (ReadableMap) value);
        break;
      case "isEnabled":
        // A null value, such as an unset prop, maps to true, so the button is enabled by default.
        // A value that is not a Boolean makes the unboxing cast throw ClassCastException.
        mViewManager.setIsEnabled(view, value == null ? true : (boolean) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
