/*
 * Wraps the payment SDK's card details form, inflated from a layout, as a React Native view. It
 * applies the placeholders and styles sent from JS and forwards focus, blur, clear and enable
 * calls to the inner form. It reports validity changes and payment method results back to JS as
 * events. Coroutines run on the main thread under a job that is cancelled on detach and replaced
 * on reattach. Each requestLayout posts a manual measure and layout pass, and a global layout
 * listener added while attached also triggers it.
 */
package com.lornetor.paymentcarddetailsform

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.selnonex.olopay.api.OloPayAPI
import com.selnonex.olopay.controls.callbacks.FormValidCallback
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.exceptions.OloPayException
import com.lornetor.R
import com.lornetor.data.FontWeight
import com.lornetor.events.FormValidEvent
import com.lornetor.events.PaymentMethodResultEvent
import com.lornetor.extensions.getBoolean
import com.lornetor.extensions.getNullableInt
import com.lornetor.extensions.getNullableString
import com.lornetor.extensions.getString
import com.lornetor.extensions.toMap
import com.lornetor.extensions.toResultErrorMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class PaymentCardDetailsForm(
    context: ThemedReactContext,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FormValidCallback, CoroutineScope {

    /**
     * A SupervisorJob keeps one failed coroutine from cancelling its siblings; it is a var so
     * onAttachedToWindow can replace it once cancelled.
     */
    private var job = SupervisorJob()
    /**
     * The getter reads job each time, so coroutines launched after a reattach run under the new
     * job.
     */
    override val coroutineContext get() = Dispatchers.Main + job
    /**
     * Assigned in init once the layout has been inflated.
     */
    private val _cardDetails: com.selnonex.olopay.controls.PaymentCardDetailsForm

    // Every global layout change schedules another manual pass through requestLayout. It is added
    // while the form is attached, so the window's observer does not keep a detached form.
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        requestLayout()
    }

    init {
        // Inflating into this must come before findViewById, or the inner form would not be found.
        inflate(context, R.layout.rnsdk_form_view, this)
        _cardDetails = findViewById(R.id.rn_form_view)
        // Registers this view so validity updates reach onInputChanged.
        _cardDetails.setFormValidCallback(this)
    }

    /**
     * Holds the last validity sent to JS; it starts false, so no event is sent until the form
     * first becomes valid.
     */
    private var _cachedFormValidState: Boolean = false
    /**
     * Only calls the interface's default implementation; events are sent from onInputChanged
     * instead.
     */
    override fun onValidStateChanged(isValid: Boolean, invalidFields: Set<CardField>) {
        super<FormValidCallback>.onValidStateChanged(isValid, invalidFields)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled job cannot start new coroutines, so a form detached and then reattached gets
        // a fresh one.
        if (job.isCancelled) {
            job = SupervisorJob()
        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        // Cancels any running createPaymentMethod coroutine, so its result event is not emitted.
        job.cancel()
    }

    /**
     * The cast holds because the constructor only accepts a ThemedReactContext.
     */
    private val reactContext: ThemedReactContext
        get() = context as ThemedReactContext

    private val surfaceId: Int
        get() = UIManagerHelper.getSurfaceId(reactContext)

    /**
     * Only the inner form is enabled or disabled; super.setEnabled is not called, so this
     * container keeps its own enabled state.
     */
    override fun setEnabled(isEnabled: Boolean) {
        _cardDetails.isEnabled = isEnabled
    }

    fun requestFocusFromJS(field: CardField, withKeyboard: Boolean) {
        _cardDetails.requestFocus(field, withKeyboard)
    }

    fun clearFocusFromJS() {
        _cardDetails.dismissKeyboard()
    }

    fun clearCardDetails() {
        _cardDetails.clearFields()
    }

    /**
     * A missing or empty key leaves that field's current hint as it is. For example, {"cvv":
     * "CVC"} changes only the CVV hint.
     */
    fun setPlaceholders(placeholders: ReadableMap) {
        val number = placeholders.getString("number", "")
        val expiration = placeholders.getString("expiration", "")
        val cvv = placeholders.getString("cvv", "")
        val postalCode = placeholders.getString("postalCode", "")

        if (number.isNotEmpty()) {
            _cardDetails.setHintText(CardField.CardNumber, number)
        }
        if (cvv.isNotEmpty()) {
            _cardDetails.setHintText(CardField.Cvv, cvv)
        }
        if (expiration.isNotEmpty()) {
            _cardDetails.setHintText(CardField.Expiration, expiration)
        }
        if (postalCode.isNotEmpty()) {
            _cardDetails.setHintText(CardField.PostalCode, postalCode)
        }
    }

    fun setCardStyles(cardStyles: ReadableMap) {
        val backgroundColor = cardStyles.getNullableString("backgroundColor")
        val borderColor = cardStyles.getNullableString("borderColor")
        val cursorColor = cardStyles.getString("cursorColor", "")
        val fieldDividerColor = cardStyles.getString("fieldDividerColor", "")
        val fontFamily = cardStyles.getNullableString("fontFamily")
        val fontWeight = cardStyles.getNullableString("fontWeight")
        val isItalic = cardStyles.getBoolean("italic", false)
        val placeholderColor = cardStyles.getString("placeholderColor", "")
        val fontSize = cardStyles.getNullableInt("fontSize")
        val textColor = cardStyles.getString("textColor", "")
        val focusedPlaceholderColor = cardStyles.getString("focusedPlaceholderColor", "")
        val metrics = _cardDetails.context.resources.displayMetrics

        // Converts dp to pixels by scaling with screen density and truncating with toInt. For
        // example, 3 dp at density 2.75 gives 8.25, which becomes 8 px. A missing key stays null.
        val borderWidth = cardStyles.getNullableInt("borderWidth")
            ?.let {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    it.toFloat(),
                    metrics
                ).toInt()
            }
        val textPaddingLeft = cardStyles.getNullableInt("textPaddingLeft")
            ?.let {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    it.toFloat(),
                    metrics
                ).toInt()
            }
        val textPaddingRight = cardStyles.getNullableInt("textPaddingRight")
            ?.let {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    it.toFloat(),
                    metrics
                ).toInt()
            }
        val fieldDividerWidth = cardStyles.getNullableInt("fieldDividerWidth")
            ?.let {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    it.toFloat(),
                    metrics
                ).toInt()
            }
        val cardElevation = cardStyles.getNullableInt("cardElevation")
            ?.let {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    it.toFloat(),
                    metrics
                ).toInt()
            }
        val cornerRadius = cardStyles.getNullableInt("cornerRadius")
            ?.let {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    it.toFloat(),
                    metrics
                ).toInt()
            }

        if (fontSize != null) {
            _cardDetails.setTextSize(fontSize)
        }
        // The cursor color is applied only when it is non-empty and the API level is 29 or higher.
        if (!cursorColor.isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            _cardDetails.setCursorColor(cursorColor)
        }
        // On API 27 and above, these colors are passed on as they are, including the "" default
        // for missing keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            _cardDetails.setFieldDividerColor(fieldDividerColor)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            _cardDetails.setTextColor(textColor)
            _cardDetails.setHintTextColor(placeholderColor)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            _cardDetails.setFocusedHintTextColor(focusedPlaceholderColor)
        }
        if (fieldDividerWidth != null) {
            _cardDetails.setFieldDividerWidth(fieldDividerWidth)
        }
        // Rebuilds the font when a family or weight is given, or when the italic key is present,
        // even if it is false.
        if ((!fontFamily.isNullOrEmpty() || !fontWeight.isNullOrEmpty()) || (cardStyles.hasKey("italic"))) {
            val weight = FontWeight.convertFrom(fontWeight).value
            // A weight at or above FontWeight.Bold.value selects a bold style, and italic adds the
            // italic style. For example, italic with a bold weight gives BOLD_ITALIC.
            val style = when {
                isItalic && weight >= FontWeight.Bold.value -> Typeface.BOLD_ITALIC
                isItalic -> Typeface.ITALIC
                weight >= FontWeight.Bold.value -> Typeface.BOLD
                else -> Typeface.NORMAL
            }

            var typeface =
                if (!fontFamily.isNullOrEmpty()) {
                    Typeface.create(fontFamily, style)
                } else {
                    Typeface.create(Typeface.DEFAULT, style)
                }

            // On API 28 and above, the typeface is recreated with the exact numeric weight, so
            // weights between normal and bold are kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, weight, isItalic)
            }

            _cardDetails.setFont(typeface)
        }

        // Only the left and right text padding come from the styles; top and bottom are passed as
        // null.
        _cardDetails.setCardPadding(
            textPaddingLeft,
            null,
            textPaddingRight,
            null
        )

        if (cardElevation != null) {
            _cardDetails.setCardElevation(cardElevation.toFloat())
        }

        // On API 27 and above, the nullable background, border and radius values go to the SDK
        // together in one call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            _cardDetails.setCardBackgroundStyle(
                backgroundColor,
                borderColor,
                borderWidth?.toFloat(),
                cornerRadius?.toFloat()
            )
        }
    }

    /**
     * Runs on the main coroutine context and always emits exactly one result event. The map holds
     * either "paymentMethod" or "error". Null params produce an InvalidCardDetails error without
     * calling the API. Only an OloPayException is turned into an error entry.
     */
    fun createPaymentMethod() = launch {
        val paymentMethodParams = _cardDetails.paymentMethodParams
        val result = Arguments.createMap()

        if (paymentMethodParams == null) {
            val error = Arguments.createMap()
            error.putString("code", "InvalidCardDetails")
            error.putString("message", "Card details are invalid")
            result.putMap("error", error)
        } else {
            try {
                val paymentMethod = OloPayAPI().createPaymentMethod(
                    context,
                    paymentMethodParams
                )
                result.putMap("paymentMethod", paymentMethod.toMap())
            } catch (oloPayException: OloPayException) {
                result.putMap("error", oloPayException.toResultErrorMap())
            }
        }

        // The event carries the surface id and this view's id, so JS can route it to this form
        // instance.
        PaymentMethodResultEvent(
            surfaceId,
            id,
            result
        ).emit(reactContext)
    }

    /**
     * Emits FormValidEvent only when validity flips. For example, the inputs true, true, false
     * emit two events: one for true and one for false.
     */
    override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardField>) {
        if (isValid != _cachedFormValidState) {
            _cachedFormValidState = isValid
            FormValidEvent(
                surfaceId,
                id,
                isValid
            ).emit(reactContext)
        }
    }

    // Re-measures and lays out the view at its current size
    private val mLayoutRunnable = Runnable {
        // Measures with EXACTLY specs at the current size, so the children are laid out again
        // without the view resizing.
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        layout(left, top, right, bottom)
    }

    /**
     * Every layout request also posts the manual pass, so children update even when a normal
     * layout pass is not run for this view.
     */
    override fun requestLayout() {
        super.requestLayout()
        post(mLayoutRunnable)
    }
}
