/*
 * Builds PaymentCardDetailsView instances for React Native and passes JavaScript props and
 * commands to them. The delegate created in init dispatches each prop update and command to the
 * matching override here, and each override forwards to the view. Five direct events are exported
 * so JavaScript handlers receive them under the same names.
 */
package com.lornetor.paymentcarddetailsview

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.viewmanagers.PaymentCardDetailsViewManagerDelegate
import com.facebook.react.viewmanagers.PaymentCardDetailsViewManagerInterface
import com.selnonex.olopay.data.CardField

@ReactModule(name = PaymentCardDetailsViewManager.NAME)
class PaymentCardDetailsViewManager
  : SimpleViewManager<PaymentCardDetailsView>(),
    PaymentCardDetailsViewManagerInterface<PaymentCardDetailsView> {
  private val mDelegate: ViewManagerDelegate<PaymentCardDetailsView>

  init {
    // The delegate is given this manager, so the props and commands it dispatches land in the
    // overrides below.
    mDelegate = PaymentCardDetailsViewManagerDelegate(this)
  }

  override fun getDelegate(): ViewManagerDelegate<PaymentCardDetailsView>? {
    return mDelegate
  }

  override fun getName(): String {
    return NAME
  }

  override fun createViewInstance(reactContext: ThemedReactContext): PaymentCardDetailsView {
    return PaymentCardDetailsView(reactContext)
  }

  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    // Each event name is registered under an identical registrationName, so a view event such as
    // onBlurEvent reaches the JavaScript prop of that same name.
    return MapBuilder.of("onCardChangeEvent", MapBuilder.of("registrationName", "onCardChangeEvent"),
      "onFocusEvent", MapBuilder.of("registrationName", "onFocusEvent"), "onBlurEvent", MapBuilder.of("registrationName", "onBlurEvent"),
      "onFocusFieldEvent", MapBuilder.of("registrationName", "onFocusFieldEvent"),
      "onPaymentMethodResultEvent", MapBuilder.of("registrationName", "onPaymentMethodResultEvent"))
  }

  override fun setIsEnabled(view: PaymentCardDetailsView, value: Boolean) {
    view.setEnabled(value)
  }

  override fun setPostalCodeEnabled(view: PaymentCardDetailsView, value: Boolean) {
    view.setPostalCodeEnabled(value)
  }

  override fun setPlaceholders(view: PaymentCardDetailsView, value: ReadableMap?) {
    // A null map is ignored rather than forwarded, so the view keeps whatever placeholders it
    // already had.
    value?.let {
      view.setPlaceholders(it)
    }
  }

  override fun setCardStyles(view: PaymentCardDetailsView, value: ReadableMap?) {
    // A null map is skipped, leaving the current card styles in place.
    value?.let {
      view.setCardStyles(it)
    }
  }

  override fun setCustomErrorMessages(view: PaymentCardDetailsView, value: ReadableMap?) {
    value?.let {
      view.setCustomErrorMessages(it)
    }
  }

  override fun focus(view: PaymentCardDetailsView, field: String?) {
    // When CardField.from returns null for the given name, focus goes to the card number field.
    val cardField = CardField.from(field)  ?: CardField.CardNumber
    view.requestFocusFromJS(cardField, true)
  }

  override fun blur(view: PaymentCardDetailsView) {
    view.clearFocusFromJS()
  }

  override fun clear(view: PaymentCardDetailsView) {
    view.clearCardDetails()
  }

  override fun createPaymentMethod(view: PaymentCardDetailsView) {
    view.createPaymentMethod()
  }

  companion object {
    /**
     * The annotation and getName both use this constant, so the module and the view share one
     * registered name.
     */
    const val NAME = "PaymentCardDetailsView"
  }
}
