/*
 * Dispatches prop updates and commands for a card details form view to its view manager. Props are
 * matched by name and cast to each setter's type, and unknown names fall back to the base
 * delegate. Commands are matched by name, and unknown ones are ignored.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class PaymentCardDetailsFormManagerDelegate<
                T extends View,
                U extends
                    BaseViewManager<T, ? extends LayoutShadowNode>
                        & PaymentCardDetailsFormManagerInterface<T>>
        extends BaseViewManagerDelegate<T, U> {
  public PaymentCardDetailsFormManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "cardStyles":
        mViewManager.setCardStyles(view, (ReadableMap) value);
        break;
      case "placeholders":
        mViewManager.setPlaceholders(view, (ReadableMap) value);
        break;
      case "isEnabled":
        // Null defaults to true, so the form stays enabled unless the prop is explicitly false.
        mViewManager.setIsEnabled(view, value == null ? true : (boolean) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, @Nullable ReadableArray args) {
    // Only focus reads args, so the other commands work even when args is null.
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
        // The first element of args names the field to focus. args must therefore be non-null and
        // hold at least one entry, or this call fails before reaching the manager.
        mViewManager.focus(view, args.getString(0));
        break;
    }
  }
}
