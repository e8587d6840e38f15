/*
 * React Native's manager for the CVV view. The generated delegate maps prop and command names to
 * the setters and commands here, and each one forwards to the view. The only direct event it
 * exports is onCvvTokenResultEvent.
 */
package com.lornetor.paymentcardcvvview

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.viewmanagers.PaymentCardCvvViewManagerDelegate
import com.facebook.react.viewmanagers.PaymentCardCvvViewManagerInterface

@ReactModule(name = PaymentCardCvvViewManager.NAME)
class PaymentCardCvvViewManager : SimpleViewManager<PaymentCardCvvView>(),
  PaymentCardCvvViewManagerInterface<PaymentCardCvvView> {
  /**
   * One delegate per manager, built with this manager as its target; every prop and command goes
   * through it.
   */
  private val mDelegate: ViewManagerDelegate<PaymentCardCvvView> = PaymentCardCvvViewManagerDelegate(this)

  override fun getDelegate(): ViewManagerDelegate<PaymentCardCvvView> {
    return mDelegate
  }

  override fun getName(): String {
    return NAME
  }

  override fun createViewInstance(reactContext: ThemedReactContext): PaymentCardCvvView {
    return PaymentCardCvvView(reactContext)
  }

  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    // The registration name equals the event name, so JS listens on the prop
    // onCvvTokenResultEvent.
    return MapBuilder.of("onCvvTokenResultEvent", MapBuilder.of("registrationName", "onCvvTokenResultEvent"))
  }

  override fun setCustomErrorMessages(view: PaymentCardCvvView, value: ReadableMap?) {
    // A null map leaves the messages already set in place.
    value?.let { view.setCustomErrorMessages(it) }
  }

  override fun setPlaceholder(view: PaymentCardCvvView, placeholder: String?) {
    view.setPlaceholder(placeholder)
  }

  override fun setCvvStyles(view: PaymentCardCvvView, value: ReadableMap?) {
    // Null styles change nothing.
    value?.let { view.setCvvStyles(it) }
  }

  override fun setIsEnabled(view: PaymentCardCvvView, value: Boolean) {
    // Goes through the view's setEnabled override, so only the inner field changes.
    view.isEnabled = value
  }

  override fun createCvvUpdateToken(view: PaymentCardCvvView) {
    view.createCvvUpdateToken()
  }

  override fun blur(view: PaymentCardCvvView) {
    view.clearFocusFromJS()
  }

  override fun clear(view: PaymentCardCvvView) {
    view.clearCvv()
  }

  override fun focus(view: PaymentCardCvvView) {
    view.requestFocusFromJS()
  }

  companion object {
    const val NAME = "PaymentCardCvvView"
  }
}
