/*
 * Hosts the SDK's single CVV field and forwards React Native props and commands to it. Each
 * createCvvUpdateToken call becomes one result event. Token requests run as coroutines on the main
 * dispatcher under a job tied to the window: detaching cancels the job, and attaching again
 * replaces a cancelled one. When custom error messages are set, they come before the field's own
 * message for an invalid CVV.
 */
package com.lornetor.paymentcardcvvview

import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.selnonex.olopay.api.OloPayAPI
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.exceptions.OloPayException
import com.lornetor.data.CustomErrorMessages
import com.lornetor.data.FontWeight
import com.lornetor.events.CvvTokenResultEvent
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

/**
 * Wraps the SDK's CVV field for React Native and sends each token result to JS as
 * CvvTokenResultEvent.
 */
class PaymentCardCvvView(context: ThemedReactContext) : ConstraintLayout(context), CoroutineScope {

  /**
   * A SupervisorJob, so a failing request does not cancel other running ones. It is a var because
   * a cancelled job is replaced: launches under a cancelled job are cancelled and never run their
   * body.
   */
  private var job = SupervisorJob()
  /**
   * Read on each launch, so a replaced job applies to all later calls.
   */
  override val coroutineContext get() = Dispatchers.Main + job

  private val _cvvDetails = com.selnonex.olopay.controls.PaymentCardCvvView(context)
  /**
   * Null until JS sets messages; until then the field's own error message is used.
   */
  private var _customErrorMessages: CustomErrorMessages? = null

  init {
    // The inner field fills the width and takes its own height.
    addView(_cvvDetails, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Replaces the job only when it was cancelled, so attaching again never drops requests still
    // running.
    if (job.isCancelled) {
      job = SupervisorJob()
    }
  }

  // A pending createCvvUpdateToken call is cancelled and emits no result.
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    job.cancel()
  }

  /**
   * The constructor only accepts a ThemedReactContext, so this cast holds.
   */
  private val reactContext: ThemedReactContext
    get() = context as ThemedReactContext

  /**
   * Looked up on each use, when an event is about to be emitted.
   */
  private val surfaceId: Int
    get() = UIManagerHelper.getSurfaceId(reactContext)

  // Like the card views, a layout request also measures and lays out the inner field at the
  // current bounds.
  override fun requestLayout() {
    super.requestLayout()
    // post defers the pass to the main looper, after the current layout request returns.
    post {
      measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
      layout(left, top, right, bottom)
    }
  }

  override fun setEnabled(enabled: Boolean) {
    // Only the inner field is enabled or disabled; super is not called, so this container keeps
    // its own state.
    _cvvDetails.isEnabled = enabled
  }

  fun setCustomErrorMessages(customErrorMessages: ReadableMap) {
    _customErrorMessages = CustomErrorMessages(customErrorMessages)
  }

  // Null clears the hint.
  fun setPlaceholder(placeholder: String?) {
    _cvvDetails.setHintText(CardField.Cvv, placeholder)
  }

  fun requestFocusFromJS() {
    _cvvDetails.requestFocus(CardField.Cvv, true)
  }

  fun clearFocusFromJS() {
    _cvvDetails.dismissKeyboard()
  }

  fun clearCvv() {
    _cvvDetails.clearFields()
  }

  /**
   * Takes the keys of cardStyles that apply to a single field; sizes are in dp.
   */
  fun setCvvStyles(cvvStyles: ReadableMap) {
    // pixels() turns a dp value into whole pixels and gives null for a missing key. With
    // borderWidth 1 at a density of 2.0 it yields 2.
    val metrics = _cvvDetails.context.resources.displayMetrics
    fun pixels(key: String): Int? =
      cvvStyles.getNullableInt(key)?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), metrics).toInt() }

    // Missing colours are passed on as empty strings.
    _cvvDetails.setTextColor(cvvStyles.getString("textColor", ""))
    _cvvDetails.setHintTextColor(cvvStyles.getString("placeholderColor", ""))
    // The font size is passed on as given, without dp conversion.
    cvvStyles.getNullableInt("fontSize")?.let { _cvvDetails.setTextSize(it.toFloat()) }
    val cursorColor = cvvStyles.getString("cursorColor", "")
    // The cursor colour is set only from API 29 on, and only when one is given.
    if (cursorColor.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      _cvvDetails.setCursorColor(cursorColor)
    }
    val fontFamily = cvvStyles.getNullableString("fontFamily")
    val fontWeight = cvvStyles.getNullableString("fontWeight")
    // The typeface is rebuilt only if family, weight or an italic key is present; an italic key
    // holding null still counts and reads as false.
    if (!fontFamily.isNullOrEmpty() || !fontWeight.isNullOrEmpty() || cvvStyles.hasKey("italic")) {
      val italic = cvvStyles.getBoolean("italic", false)
      // For example "600" gives 600, "bold" gives 700, and a missing weight gives 400.
      val weight = FontWeight.convertFrom(fontWeight).value
      val family = if (fontFamily.isNullOrEmpty()) Typeface.DEFAULT else Typeface.create(fontFamily, Typeface.NORMAL)
      // Style for older APIs, which only know bold or not. Weight 600 with italic gives ITALIC
      // alone, while 700 or more adds BOLD.
      val style = (if (weight >= FontWeight.Bold.value) Typeface.BOLD else 0) or (if (italic) Typeface.ITALIC else 0)
      // From API 28 on, the exact weight is used instead of the bold flag.
      _cvvDetails.setFont(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Typeface.create(family, weight, italic) else Typeface.create(family, style)
      )
    }
    // Only left and right padding are set; top and bottom are passed as null.
    _cvvDetails.setCardPadding(pixels("textPaddingLeft"), null, pixels("textPaddingRight"), null)
    // Border width and corner radius go through pixels(), so they are in dp before conversion.
    _cvvDetails.setCardBackgroundStyle(
      cvvStyles.getNullableString("backgroundColor"),
      cvvStyles.getNullableString("borderColor"),
      pixels("borderWidth")?.toFloat(),
      pixels("cornerRadius")?.toFloat()
    )
  }

  /**
   * Emits one CvvTokenResultEvent with "cvvUpdateToken", or "error": InvalidCVV for an invalid CVV
   * (the custom message when one is given), else the API's error.
   */
  fun createCvvUpdateToken() = launch {
    // Read once: null means the field is invalid, which is answered at once without a request.
    val cvvTokenParams = _cvvDetails.cvvTokenParams
    val resultMap = Arguments.createMap()
    if (cvvTokenParams == null) {
      val errorData = Arguments.createMap()
      errorData.putString("code", "InvalidCVV")
      errorData.putString(
        "message",
        _customErrorMessages?.getCustomErrorMessage(false, _cvvDetails.fieldStates, _cvvDetails.cardBrand)
          ?: _cvvDetails.getErrorMessage(false)
      )
      resultMap.putMap("error", errorData)
    } else {
      try {
        // Suspends while the request runs on the IO dispatcher and resumes on Main to build the
        // result.
        resultMap.putMap("cvvUpdateToken", OloPayAPI().createCvvUpdateToken(context, cvvTokenParams).toMap())
      } catch (e: OloPayException) {
        // An OloPayException becomes the error map with the API's code and message.
        resultMap.putMap("error", e.toResultErrorMap())
      }
    }
    // Emitted on the main thread with this view's id, so each call that is not cancelled emits
    // exactly one event.
    CvvTokenResultEvent(surfaceId, id, resultMap).emit(reactContext)
  }
}
