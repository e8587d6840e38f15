/*
 * Dispatches prop updates and commands for a CVV input view to its view manager. setProperty
 * matches a prop name, casts the raw value and calls the typed setter, handing unknown names to
 * the base delegate. receiveCommand maps a command name to a manager method that takes only the
 * view.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class PaymentCardCvvViewManagerDelegate<
                T extends View,
                U extends
                    BaseViewManager<T, ? extends LayoutShadowNode>
                        & PaymentCardCvvViewManagerInterface<T>>
        extends BaseViewManagerDelegate<T, U> {
  public PaymentCardCvvViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "customErrorMessages":
        mViewManager.setCustomErrorMessages(view, (ReadableMap) value);
        break;
      case "placeholder":
        // A cleared placeholder arrives as null and is passed on as null. Any value that is not a
        // String makes the cast throw.
        mViewManager.setPlaceholder(view, value == null ? null : (String) value);
        break;
      case "cvvStyles":
        mViewManager.setCvvStyles(view, (ReadableMap) value);
        break;
      case "isEnabled":
        // Null defaults to true, so the field is enabled unless the prop is explicitly false.
        mViewManager.setIsEnabled(view, value == null ? true : (boolean) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, @Nullable ReadableArray args) {
    // An unknown command name matches no case and is ignored without error. None of these commands
    // reads args, so args may be null here.
    switch (commandName) {
      case "createCvvUpdateToken":
        mViewManager.createCvvUpdateToken(view);
        break;
      case "blur":
        mViewManager.blur(view);
        break;
      case "clear":
        mViewManager.clear(view);
        break;
      case "focus":
        mViewManager.focus(view);
        break;
    }
  }
}
