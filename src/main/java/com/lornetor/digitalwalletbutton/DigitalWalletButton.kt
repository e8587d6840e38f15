/*
 * Hosts a Google Pay button inside a React Native view and forwards its taps to JavaScript as a
 * clicked event tagged with this view's surface and id. Config maps from the view manager go
 * through updateConfig, which fills in defaults and converts the corner radius from dp to pixels.
 * They then go to updateButton, which restyles the inner button only when the theme, type or
 * radius has changed. Every restyle ends in requestLayout, whose override posts an explicit
 * measure and layout at the view's current size.
 */
package com.lornetor.digitalwalletbutton

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.selnonex.olopay.googlepay.GooglePayButton
import com.selnonex.olopay.googlepay.GooglePayButtonTheme
import com.selnonex.olopay.googlepay.GooglePayButtonType
import com.lornetor.R
import com.lornetor.digitalwalletbutton.events.DigitalWalletButtonClickedEvent
import com.lornetor.extensions.getNullableDouble
import com.lornetor.extensions.getNullableString

class DigitalWalletButton @JvmOverloads constructor(context: ThemedReactContext, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val _button: GooglePayButton

    init {
        // The layout must be inflated into this view before findViewById can find the inner
        // button.
        inflate(context, R.layout.rnsdk_googlepay_button, this)

        _button = findViewById(R.id.rn_google_pay_button)
        _button.setOnClickListener {
            // surfaceId and reactContext are read at click time, through getters that cast the
            // context given to the constructor.
            DigitalWalletButtonClickedEvent(this.surfaceId, this.id).emit(this.reactContext)
        }
    }

    private val reactContext: ThemedReactContext
        get() = context as ThemedReactContext

    private val surfaceId: Int
        get() = UIManagerHelper.getSurfaceId(reactContext)

    private fun updateButton(
        theme: GooglePayButtonTheme,
        type: GooglePayButtonType,
        cornerRadius: Int,
    ) {
        // The cached fields start null, so the first call always reaches the inner button, while
        // later identical calls skip it.
        if (_googlePayButtonTheme == theme && _googlePayButtonType == type && _googlePayButtonCornerRadius == cornerRadius) {
            requestLayout() // Force a layout update
            return
        }

        _googlePayButtonTheme = theme
        _googlePayButtonType = type
        _googlePayButtonCornerRadius = cornerRadius
        _button.updateButton(theme, type, cornerRadius)
        requestLayout()
    }

    private var _googlePayButtonTheme: GooglePayButtonTheme? = null
    private var _googlePayButtonType: GooglePayButtonType? = null
    private var _googlePayButtonCornerRadius: Int? = null

    override fun setEnabled(enabled: Boolean) {
        _button.isEnabled = enabled
    }

    override fun requestLayout() {
        super.requestLayout()

        // The posted pass measures and lays out this view at its existing width and height, so a
        // restyled child is drawn even if no parent layout pass follows.
        post {
            measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            layout(left, top, right, bottom)
        }
    }

    fun updateConfig(buttonConfig: ReadableMap?) {
        if (buttonConfig != null) {
            val theme = buttonConfig.getNullableString("theme") ?: DEFAULT_BUTTON_THEME
            val type = buttonConfig.getNullableString("type") ?: DEFAULT_BUTTON_TYPE
            // Example: a cornerRadius of 5 dp on a screen of density 1.5 gives 7.5 pixels, which
            // toInt below truncates to 7.
            val cornerRadiusPixel = buttonConfig.getNullableDouble("cornerRadius")?.let { PixelUtil.toPixelFromDIP(it) }
                ?: PixelUtil.toPixelFromDIP(DEFAULT_CORNER_RADIUS_DP)

            updateButton(
                GooglePayButtonTheme.convertFrom(theme),
                GooglePayButtonType.convertFrom(type),
                cornerRadiusPixel.toInt()
            )
        } else {
            updateButton(
                GooglePayButtonTheme.convertFrom(DEFAULT_BUTTON_THEME),
                GooglePayButtonType.convertFrom(DEFAULT_BUTTON_TYPE),
                PixelUtil.toPixelFromDIP(DEFAULT_CORNER_RADIUS_DP).toInt()
            )
        }
    }

    companion object {
        const val DEFAULT_BUTTON_THEME = "dark"
        const val DEFAULT_BUTTON_TYPE = "checkout"
        const val DEFAULT_CORNER_RADIUS_DP = 8.0f
    }
}
