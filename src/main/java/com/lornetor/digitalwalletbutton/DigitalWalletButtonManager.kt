/*
 * Registers DigitalWalletButton with React Native: the generated delegate routes incoming props to
 * the setters here, which pass the enabled flag and the Google Pay config map on to the view.
 */
package com.lornetor.digitalwalletbutton

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.viewmanagers.DigitalWalletButtonManagerDelegate
import com.facebook.react.viewmanagers.DigitalWalletButtonManagerInterface

@ReactModule(name = DigitalWalletButtonManager.NAME)
class DigitalWalletButtonManager : SimpleViewManager<DigitalWalletButton>(),
  DigitalWalletButtonManagerInterface<DigitalWalletButton> {
  private val mDelegate: ViewManagerDelegate<DigitalWalletButton>

  init {
    mDelegate = DigitalWalletButtonManagerDelegate(this)
  }

  override fun getDelegate(): ViewManagerDelegate<DigitalWalletButton> {
    return mDelegate
  }

  override fun getName(): String {
    return NAME
  }

  override fun createViewInstance(reactContext: ThemedReactContext): DigitalWalletButton {
    return DigitalWalletButton(reactContext)
  }

  override fun setIsEnabled(view: DigitalWalletButton, value: Boolean) {
    // Setting isEnabled calls the view's setEnabled override, which enables the inner Google Pay
    // button rather than the container.
    view.isEnabled = value
  }

  override fun setApplePayConfig(view: DigitalWalletButton, value: ReadableMap?) {
    // Only used with iOS.
  }

  override fun setGooglePayConfig(view: DigitalWalletButton, value: ReadableMap?) {
    view.updateConfig(value)
  }

  /**
   * Registers onClickedEvent as a direct event, so JavaScript receives it through the prop of that
   * same name on this view.
   */
  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    return mutableMapOf(
      "onClickedEvent" to mapOf("registrationName" to "onClickedEvent")
    )
  }

  companion object {
    const val NAME = "DigitalWalletButton"
  }
}
