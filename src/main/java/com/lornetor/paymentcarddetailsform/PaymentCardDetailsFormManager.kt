/*
 * Registers the card form with React Native under NAME and creates a new form for each view
 * instance. Props and commands from JS arrive through the generated delegate and are passed on to
 * the form's methods. It also exports two direct event names with matching registration names.
 */
package com.lornetor.paymentcarddetailsform

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.viewmanagers.PaymentCardDetailsFormManagerDelegate
import com.facebook.react.viewmanagers.PaymentCardDetailsFormManagerInterface
import com.selnonex.olopay.data.CardField

@ReactModule(name = PaymentCardDetailsFormManager.NAME)
class PaymentCardDetailsFormManager : SimpleViewManager<PaymentCardDetailsForm>(),
    PaymentCardDetailsFormManagerInterface<PaymentCardDetailsForm> {
    /**
     * The generated delegate routes each prop and command by name to the interface methods below.
     */
    private val mDelegate: ViewManagerDelegate<PaymentCardDetailsForm> =
        PaymentCardDetailsFormManagerDelegate(this)

    override fun getDelegate(): ViewManagerDelegate<PaymentCardDetailsForm> {
        return mDelegate
    }

    override fun getName(): String {
        return NAME
    }

    override fun createViewInstance(context: ThemedReactContext): PaymentCardDetailsForm {
        return PaymentCardDetailsForm(context)
    }

    /**
     * Each event name maps to a registration name identical to itself.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        return MapBuilder.of(
            "onFormCompleteEvent",
            MapBuilder.of("registrationName", "onFormCompleteEvent"),
            "onPaymentMethodResultEvent",
            MapBuilder.of("registrationName", "onPaymentMethodResultEvent")
        )
    }

    /**
     * A null or unrecognised field name falls back to the card number field, and the keyboard is
     * always shown.
     */
    override fun focus(view: PaymentCardDetailsForm, field: String?) {
        val cardField = CardField.from(field)
        view.requestFocusFromJS(cardField ?: CardField.CardNumber, true)
    }

    override fun blur(view: PaymentCardDetailsForm) {
        view.clearFocusFromJS()
    }

    override fun clear(view: PaymentCardDetailsForm) {
        view.clearCardDetails()
    }

    override fun createPaymentMethod(view: PaymentCardDetailsForm) {
        view.createPaymentMethod()
    }

    override fun setIsEnabled(view: PaymentCardDetailsForm, value: Boolean) {
        // Goes through the form's setEnabled override, so only the inner SDK form is affected.
        view.isEnabled = value
    }

    /**
     * A null prop is ignored, so the form keeps the placeholders it already has.
     */
    override fun setPlaceholders(view: PaymentCardDetailsForm, value: ReadableMap?) {
        if (value == null) {
            return
        }
        view.setPlaceholders(value)
    }

    override fun setCardStyles(view: PaymentCardDetailsForm, value: ReadableMap?) {
        // A null prop is ignored here too, so the styles applied before are kept.
        if (value == null) {
            return
        }
        view.setCardStyles(value)
    }

    companion object {
        const val NAME = "PaymentCardDetailsForm"
    }
}
