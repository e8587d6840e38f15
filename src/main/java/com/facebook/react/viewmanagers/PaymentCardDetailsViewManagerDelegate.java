/*
 * Dispatches prop updates and commands for a card details view to its view manager. setProperty
 * matches each of five prop names, casts the raw value and calls the typed setter, handing other
 * names to the base delegate. receiveCommand maps command names to manager methods and ignores
 * names it does not know.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class PaymentCardDetailsViewManagerDelegate<
                T extends View,
                U extends
                    BaseViewManager<T, ? extends LayoutShadowNode>
                        & PaymentCardDetailsViewManagerInterface<T>>
        extends BaseViewManagerDelegate<T, U> {
  public PaymentCardDetailsViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "customErrorMessages":
        mViewManager.setCustomErrorMessages(view, (ReadableMap) value);
        break;
      case "cardStyles":
        mViewManager.setCardStyles(view, (ReadableMap) value);
        break;
      case "postalCodeEnabled":
        // Like isEnabled below, postalCodeEnabled treats null as true, so postal code entry is on
        // unless the prop is explicitly false. A value that is not a Boolean makes the cast throw.
        mViewManager.setPostalCodeEnabled(view, value == null ? true : (boolean) value);
        break;
      case "placeholders":
        mViewManager.setPlaceholders(view, (ReadableMap) value);
        break;
      case "isEnabled":
        mViewManager.setIsEnabled(view, value == null ? true : (boolean) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, @Nullable ReadableArray args) {
    // Only focus reads args, so the other commands tolerate a null args.
    switch (commandName) {
      case "createPaymentMethod":
        mViewManager.createPaymentMethod(view);
        break;
      case "blur":
        mViewManager.blur(view);
        break;
      case "clear":
        mViewManager.clear(view);
        break;
      case "focus":
        // The field name is read from index 0. A null or empty args fails here, and the focus call
        // is never made.
        mViewManager.focus(view, args.getString(0));
        break;
    }
  }
}
