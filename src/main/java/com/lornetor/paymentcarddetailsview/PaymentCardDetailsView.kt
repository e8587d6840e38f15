/*
 * Wraps a single-line payment card entry control as a React Native view: JS props are applied to
 * the control, and its input, focus and payment-method results go back to JS as events. The
 * constructor inflates the layout, finds the control and registers this view as its listener, so
 * onInputChanged and onFocusChange drive event emission. Coroutines run on the main dispatcher
 * under a supervisor job that is cancelled on detach and recreated on re-attach. Every event is
 * addressed by the current surface id and this view's id.
 */
package com.lornetor.paymentcarddetailsview

import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.selnonex.olopay.api.OloPayAPI
import com.selnonex.olopay.controls.PaymentCardDetailsSingleLineView
import com.selnonex.olopay.controls.callbacks.CardInputListener
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.data.ICardFieldState
import com.selnonex.olopay.exceptions.OloPayException
import com.lornetor.R
import com.lornetor.data.CustomErrorMessages
import com.lornetor.data.FontWeight
import com.lornetor.events.CardDetailsChangedEvent
import com.lornetor.events.FocusClearedEvent
import com.lornetor.events.FocusFieldEvent
import com.lornetor.events.FocusReceivedEvent
import com.lornetor.events.PaymentMethodResultEvent
import com.lornetor.extensions.getBoolean
import com.lornetor.extensions.getNullableInt
import com.lornetor.extensions.getNullableString
import com.lornetor.extensions.getString
import com.lornetor.extensions.toMap
import com.lornetor.extensions.toResultErrorMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PaymentCardDetailsView: ConstraintLayout, CardInputListener, CoroutineScope {

  constructor(context: ThemedReactContext) : this(context, null)
  constructor(context: ThemedReactContext, attrs: AttributeSet?): this(context, attrs, 0)
  constructor(context: ThemedReactContext, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
    // The layout must be inflated before findViewById, or the lateinit card field stays unset and
    // any later access throws.
    inflate(context, R.layout.paymentcarddetailsview, this)
    _cardDetails = findViewById(R.id.single_line_card)
    _cardDetails.setCardInputListener(this)
    // Re-measures and lays out this view with its current bounds
    mLayoutRunnable = Runnable {
      this.measure(
        MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.EXACTLY)
      )
      this.layout(this.left, this.top, this.right, this.bottom)
    }
  }

  @Deprecated(
    "onFieldComplete() will be removed in a future version of the SDK.",
    ReplaceWith("onInputChanged() or onValidStateChanged()")
  )
  /**
   * Only delegates to the listener's default behaviour; change reporting happens in onInputChanged
   * instead.
   */
  override fun onFieldComplete(field: CardField) {
    @Suppress("DEPRECATION")
    super.onFieldComplete(field)
  }

  override fun onValidStateChanged(isValid: Boolean, fieldStates: Map<CardField, ICardFieldState>) {
    @Suppress("DEPRECATION")
    super.onValidStateChanged(isValid, fieldStates)
  }

  /**
   * Combines the main dispatcher with whatever job is current at launch time, so a job replaced in
   * onAttachedToWindow is picked up by later launches.
   */
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Main + job

  /**
   * A supervisor job keeps one failing child coroutine from cancelling its siblings.
   */
  private var job: CompletableJob = SupervisorJob()
  private lateinit var _cardDetails: PaymentCardDetailsSingleLineView

  private var _customErrorMessages: CustomErrorMessages? = null
  private var _focusedField: CardField? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // A cancelled job cannot start new children, so after a detach and re-attach a fresh job is
    // needed or createPaymentMethod would launch coroutines that are already cancelled.
    if (job.isCancelled) {
      job = SupervisorJob()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancels any pending payment-method request so it does not emit after the view leaves the
    // window.
    job.cancel()
  }

  private val reactContext: ThemedReactContext
    get() = context as ThemedReactContext

  /**
   * Looked up again on each access rather than cached.
   */
  private val surfaceId: Int
    get() = UIManagerHelper.getSurfaceId(reactContext)


  // Posted on every layout request to force a measure and layout pass
  private val mLayoutRunnable: Runnable
  override fun requestLayout() {
    super.requestLayout()
    // Queues a forced measure and layout of this view with its current bounds after the normal
    // layout request.
    post(mLayoutRunnable)
  }

  override fun setEnabled(enabled: Boolean) {
    _cardDetails.isEnabled = enabled
  }

  fun setPostalCodeEnabled(enabled: Boolean) {
    _cardDetails.setPostalCodeEnabled(enabled)
  }

  fun setCustomErrorMessages(customErrorMessages: ReadableMap) {
    _customErrorMessages = CustomErrorMessages(customErrorMessages)
  }

  fun requestFocusFromJS(field: CardField, showKeyboard: Boolean) {
    _cardDetails.requestFocus(field, showKeyboard)
  }

  fun clearFocusFromJS() {
    _cardDetails.dismissKeyboard()
  }

  fun clearCardDetails() {
    _cardDetails.clearFields()
  }

  fun setPlaceholders(placeholders: ReadableMap) {
    val placeholderCardNumber = placeholders.getString("number", "")
    val placeholderExpiration = placeholders.getString("expiration", "")
    val placeholderCvv = placeholders.getString("cvv", "")
    val placeholderPostalCode = placeholders.getString("postalCode", "")

    // Empty or absent keys leave the control's existing hint untouched.
    if (placeholderCardNumber.isNotEmpty()) {
      _cardDetails.setHintText(CardField.CardNumber, placeholderCardNumber)
    }
    if (placeholderCvv.isNotEmpty()) {
      _cardDetails.setHintText(CardField.Cvv, placeholderCvv)
    }
    if (placeholderExpiration.isNotEmpty()) {
      _cardDetails.setHintText(CardField.Expiration, placeholderExpiration)
    }
    if (placeholderPostalCode.isNotEmpty()) {
      _cardDetails.setHintText(CardField.PostalCode, placeholderPostalCode)
    }
  }

  fun setCardStyles(cardStyles: ReadableMap) {
    val backgroundColor = cardStyles.getNullableString("backgroundColor")
    val borderColor = cardStyles.getNullableString("borderColor")
    val cursorColor = cardStyles.getString("cursorColor", "")
    val errorTextColor = cardStyles.getString("errorTextColor", "")
    val fontFamily = cardStyles.getNullableString("fontFamily")
    val fontWeight = cardStyles.getNullableString("fontWeight")
    val placeholderColor = cardStyles.getString("placeholderColor", "")
    val italic = cardStyles.getBoolean("italic", false)
    val textSize = cardStyles.getNullableInt("fontSize")
    val textColor = cardStyles.getString("textColor", "")
    val metrics: DisplayMetrics = _cardDetails.context.resources.displayMetrics
    // Converts dp to pixels and truncates, for example a borderWidth of 2 at density 3.0 gives 6
    // px; absent keys stay null.
    val borderWidth = cardStyles.getNullableInt("borderWidth")?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), metrics).toInt() }
    val cornerRadius = cardStyles.getNullableInt("cornerRadius")?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), metrics).toInt() }
    val textPaddingLeft = cardStyles.getNullableInt("textPaddingLeft")?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), metrics).toInt() }
    val textPaddingRight = cardStyles.getNullableInt("textPaddingRight")?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), metrics).toInt() }

    // Text, error and hint colours are applied only on API 27 and above, and are passed even when
    // they are empty strings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      _cardDetails.setTextColor(textColor)
      _cardDetails.setErrorTextColor(errorTextColor)
      _cardDetails.setHintTextColor(placeholderColor)
    }
    if (textSize != null) {
      _cardDetails.setTextSize(textSize.toFloat())
    }
    if (cursorColor.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      _cardDetails.setCursorColor(cursorColor)
    }
    // The typeface is rebuilt only when a family or weight is given or the italic key exists at
    // all, even if italic is false.
    if (!fontFamily.isNullOrEmpty() || !fontWeight.isNullOrEmpty() || cardStyles.hasKey("italic")) {
      val weight = FontWeight.convertFrom(fontWeight)

      val fontStyle =
        if (italic) {
          // The style bucket is chosen by weight: fontWeight bold with italic true gives
          // BOLD_ITALIC, and a weight below Bold with italic false gives NORMAL.
          if (weight.value >= FontWeight.Bold.value) Typeface.BOLD_ITALIC else Typeface.ITALIC
        } else {
          if (weight.value >= FontWeight.Bold.value) Typeface.BOLD else Typeface.NORMAL
        }

      val font =
        if (!fontFamily.isNullOrEmpty()) {
          Typeface.create(fontFamily, fontStyle)
        } else {
          Typeface.create(Typeface.DEFAULT, fontStyle)
        }

      _cardDetails.setFont(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          // From API 28 the exact numeric weight is applied on top of the style bucket; older
          // versions keep only the bold or normal approximation.
          Typeface.create(font, weight.value, italic)
        } else {
          font
        }
      )
    }
    // Padding is always set; top and bottom are passed as null, and left or right are null when
    // their keys are missing.
    _cardDetails.setCardPadding(textPaddingLeft, null, textPaddingRight, null)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      _cardDetails.setCardBackgroundStyle(backgroundColor, borderColor, borderWidth?.toFloat(), cornerRadius?.toFloat())
    }
  }

  /**
   * Returns the launched Job. Either path emits exactly one PaymentMethodResultEvent, holding
   * either an error map or a paymentMethod map.
   */
  fun createPaymentMethod() = launch {
    val paymentMethodParams = _cardDetails.paymentMethodParams
    val resultMap = Arguments.createMap()
    // Null params mean the card did not validate. The message counts unedited fields too, falling
    // back to fixed text, and the code comes from errorCode.
    if (paymentMethodParams == null) {
      val errorMessage = getErrorMessage(false).ifEmpty { "Unable to get card params: Card is not valid" }

      val errorData = WritableNativeMap()
      errorData.putString("message", errorMessage)
      errorData.putString("code", errorCode)

      resultMap.putMap("error", errorData)
      PaymentMethodResultEvent(surfaceId, id, resultMap).emit(reactContext)
      return@launch
    }
    try {
      // Only OloPayException is turned into an error result; any other exception escapes the
      // coroutine and no result event is sent for it.
      val paymentMethod = OloPayAPI().createPaymentMethod(context, paymentMethodParams)
      resultMap.putMap("paymentMethod", paymentMethod.toMap())
    } catch (e: OloPayException) {
      resultMap.putMap("error", e.toResultErrorMap())
    }
    PaymentMethodResultEvent(surfaceId, id, resultMap).emit(reactContext)
  }

  override fun onInputChanged(isValid: Boolean, fieldStates: Map<CardField, ICardFieldState>) {
    emitCardDetailsChangedEvent()
  }

  override fun onFocusChange(field: CardField?, fieldStates: Map<CardField, ICardFieldState>) {
    // The change event is sent before any focus event, so JS sees the field states first.
    emitCardDetailsChangedEvent()

    if (field == null) { // focus cleared
      _focusedField = null
      FocusClearedEvent(surfaceId, id).emit(reactContext)
      return
    }
    // FocusReceivedEvent fires only when focus moves from no field to a field: focusing CardNumber
    // and then Cvv sends it once, plus two FocusFieldEvents.
    if (_focusedField == null) {
      FocusReceivedEvent(surfaceId, id).emit(reactContext)
    }
    _focusedField = field
    FocusFieldEvent(surfaceId, id, field).emit(reactContext)
  }

  private fun emitCardDetailsChangedEvent() {
    // Sends two error messages: the first ignores fields the user has not edited yet, and the
    // second covers all fields.
    CardDetailsChangedEvent(
      surfaceId,
      id,
      _cardDetails.fieldStates,
      _cardDetails.isValid,
      getErrorMessage(true),
      getErrorMessage(false),
      _cardDetails.cardBrand
    ).emit(reactContext)
  }

  // Returns an empty string when the fields are valid/there is no error.
  private fun getErrorMessage(ignoreUneditedFields: Boolean): String {
    if (_cardDetails.isValid || !_cardDetails.hasErrorMessage(ignoreUneditedFields)) {
      return ""
    }
    val errorMessage = _cardDetails.getErrorMessage(ignoreUneditedFields)
    // A non-null custom message from the JS-supplied table replaces the control's own message for
    // the same field states and card brand.
    return _customErrorMessages?.getCustomErrorMessage(
      ignoreUneditedFields,
      _cardDetails.fieldStates,_cardDetails.cardBrand)
      ?: errorMessage
  }

  private val errorCode: String
    get() {
      // Picks the first invalid field by fixed priority, number, then expiration, CVV and postal
      // code. With expiration and CVV both invalid the code is InvalidExpiration, and with no
      // invalid field it is generalError.
      val keys = _cardDetails.fieldStates.filterValues { !it.isValid }.keys.toList()
      return if (keys.contains(CardField.CardNumber)) {
        "InvalidNumber"
      } else if (keys.contains(CardField.Expiration)) {
        "InvalidExpiration"
      } else if (keys.contains(CardField.Cvv)) {
        "InvalidCVV"
      } else if (keys.contains(CardField.PostalCode)) {
        "InvalidPostalCode"
      } else {
        "generalError"
      }
    }
}
