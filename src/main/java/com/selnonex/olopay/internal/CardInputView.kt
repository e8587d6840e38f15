/*
 * Each EditText gets a watcher that marks its field edited (except during clearFields) and calls
 * onCardInputChanged. The watcher then recomputes isValid and calls onCardValidStateChanged only
 * when it differs from the last reported value. No validity is stored per field: each state, error
 * or params read re-reads the trimmed texts. The brand taken from the number sets the allowed
 * number and CVV lengths. The postal code counts only while postalCodeRequired is true.
 */
package com.selnonex.olopay.internal

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.selnonex.olopay.data.CardBrand
import com.selnonex.olopay.data.CardField
import com.selnonex.olopay.data.ICardFieldState
import com.selnonex.olopay.data.PaymentMethodParams
import java.util.Calendar

/**
 * What the card controls have in common: one EditText per field, the fields' validation and states,
 * error messages, focus and the style setters. Subclasses lay the fields out and pass changes on to
 * their callbacks.
 */
abstract class CardInputView(
    context: Context,
    attrs: AttributeSet?,
    cardFields: List<CardField>,
) : LinearLayout(context, attrs) {
    /**
     * In the order number, expiration, CVV, postal code.
     */
    protected val fields: Map<CardField, EditText> = cardFields.associateWith { createField(it) }
    /**
     * False removes the postal code from activeFields, and so from states, validity and errors;
     * the params then carry a null postal code.
     */
    protected var postalCodeRequired = true
    /**
     * Fields whose text changed since the last clearFields; it feeds wasEdited and the
     * ignoreUneditedFields filter.
     */
    private val editedFields = mutableSetOf<CardField>()
    /**
     * The last validity passed to onCardValidStateChanged. Because it starts false, the hook first
     * fires when the form becomes valid.
     */
    private var cachedValidState = false
    /**
     * True only while clearFields empties the fields, so those text changes leave editedFields
     * empty.
     */
    private var clearing = false
    private val cardBackground = GradientDrawable()
    /**
     * Width and colour are kept because setStroke needs both, which lets a later call change just
     * one of them.
     */
    private var borderWidth = 0
    private var borderColor = Color.TRANSPARENT

    init {
        orientation = VERTICAL
        // Focus cleared from a field lands on the control rather than on its first field.
        isFocusableInTouchMode = true
    }

    /**
     * Keeps the order of fields, which is the order in which errors are looked for.
     */
    private val activeFields: List<CardField>
        get() = fields.keys.filter { it != CardField.PostalCode || postalCodeRequired }

    val cardBrand: CardBrand
        get() = CardBrand.from(cardNumber)

    val fieldStates: Map<CardField, ICardFieldState>
        get() = activeFields.associateWith {
            // A new snapshot on each read. isEmpty uses the trimmed text, so spaces alone count as
            // empty.
            CardFieldState(isFieldValid(it), fieldText(it).isEmpty(), it in editedFields, fields.getValue(it).isFocused)
        }

    val isValid: Boolean
        get() = activeFields.all { isFieldValid(it) }

    protected val invalidFields: Set<CardField>
        get() = activeFields.filterNot { isFieldValid(it) }.toSet()

    fun hasErrorMessage(ignoreUneditedFields: Boolean): Boolean = firstInvalidField(ignoreUneditedFields) != null

    /**
     * The first invalid field's message, in the order number, expiration, CVV, postal code; empty
     * when there is none.
     */
    fun getErrorMessage(ignoreUneditedFields: Boolean): String {
        val field = firstInvalidField(ignoreUneditedFields) ?: return ""
        // For example, an empty CVV gives "CVV is missing", and "13/30" in the expiration gives
        // "Expiration date is invalid".
        return "${labelOf(field)} is ${if (fieldText(field).isEmpty()) "missing" else "invalid"}"
    }

    fun setHintText(field: CardField, hint: String?) {
        fields[field]?.hint = hint
    }

    fun requestFocus(field: CardField, showKeyboard: Boolean) {
        val editText = fields[field] ?: return
        editText.requestFocus()
        if (showKeyboard) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun dismissKeyboard() {
        // Hides the keyboard through the focused field's window token before clearing its focus.
        val focused = fields.values.firstOrNull { it.isFocused } ?: return
        inputMethodManager.hideSoftInputFromWindow(focused.windowToken, 0)
        focused.clearFocus()
    }

    /**
     * Cleared fields count as not edited.
     */
    fun clearFields() {
        // Edited flags are dropped first and the clearing flag wraps the clears, so every field
        // ends up unedited. The hooks still run for each cleared field.
        editedFields.clear()
        clearing = true
        fields.values.forEach { it.text.clear() }
        clearing = false
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        fields.values.forEach { it.isEnabled = enabled }
    }

    // Colours come as strings such as "#RRGGBB"; an empty string leaves that colour as it is.
    fun setTextColor(color: String) {
        parseColor(color)?.let { parsed -> fields.values.forEach { it.setTextColor(parsed) } }
    }

    fun setHintTextColor(color: String) {
        parseColor(color)?.let { parsed -> fields.values.forEach { it.setHintTextColor(parsed) } }
    }

    fun setCursorColor(color: String) {
        parseColor(color)?.let { parsed ->
            fields.values.forEach {
                it.textCursorDrawable = GradientDrawable().apply {
                    setColor(parsed)
                    // The cursor is 2 dp wide in whole pixels: a density of 3.0 gives 6 px, and
                    // 1.5 gives 3.
                    setSize((2 * resources.displayMetrics.density).toInt(), 0)
                }
            }
        }
    }

    fun setTextSize(size: Float) {
        fields.values.forEach { it.textSize = size }
    }

    fun setFont(font: Typeface) {
        fields.values.forEach { it.typeface = font }
    }

    /**
     * A null side keeps its padding.
     */
    fun setCardPadding(left: Int?, top: Int?, right: Int?, bottom: Int?) {
        fields.values.forEach {
            it.setPadding(left ?: it.paddingLeft, top ?: it.paddingTop, right ?: it.paddingRight, bottom ?: it.paddingBottom)
        }
    }

    /**
     * A null value keeps what was set before.
     */
    fun setCardBackgroundStyle(backgroundColor: String?, borderColor: String?, borderWidth: Float?, cornerRadius: Float?) {
        parseColor(backgroundColor)?.let { cardBackground.setColor(it) }
        parseColor(borderColor)?.let { this.borderColor = it }
        // Truncates toward zero: 1.5 gives 1.
        borderWidth?.let { this.borderWidth = it.toInt() }
        cornerRadius?.let { cardBackground.cornerRadius = it }
        // The stroke is reapplied from the kept values on every call: after width 2, a call with
        // only a colour still draws width 2.
        cardBackground.setStroke(this.borderWidth, this.borderColor)
        background = cardBackground
    }

    /**
     * Null also gives null. Any other string goes to Color.parseColor, which throws
     * IllegalArgumentException if it cannot parse it.
     */
    protected fun parseColor(color: String?): Int? = if (color.isNullOrEmpty()) null else Color.parseColor(color)

    /**
     * Trimmed text, or empty for a field this control does not have.
     */
    protected fun fieldText(field: CardField): String = fields[field]?.text?.toString()?.trim().orEmpty()

    // The number as typed, without the spaces that group its digits.
    private val cardNumber: String
        get() = fieldText(CardField.CardNumber).replace(" ", "")

    /**
     * Null while any field is invalid.
     */
    protected fun createPaymentMethodParams(): PaymentMethodParams? {
        // Null as soon as the expiration fails to parse; the full isValid check then guards the
        // other fields.
        val (month, year) = expiration() ?: return null
        if (!isValid) {
            return null
        }
        // The country is always DEFAULT_COUNTRY_CODE, and the postal code is null when that field
        // is not required.
        return PaymentMethodParams(
            cardNumber,
            month,
            year,
            fieldText(CardField.Cvv),
            if (postalCodeRequired) fieldText(CardField.PostalCode) else null,
            DEFAULT_COUNTRY_CODE,
        )
    }

    /**
     * Called after every text change in any field, including during clearFields.
     */
    protected open fun onCardInputChanged() {}

    protected open fun onCardValidStateChanged(isValid: Boolean) {}

    /**
     * field is null when no field has focus any more.
     */
    protected open fun onCardFocusChanged(field: CardField?) {}

    private val inputMethodManager: InputMethodManager
        get() = context.getSystemService(InputMethodManager::class.java)

    /**
     * With ignoreUneditedFields, untouched fields are skipped, so an edited later field can be
     * reported ahead of an earlier untouched one.
     */
    private fun firstInvalidField(ignoreUneditedFields: Boolean): CardField? =
        activeFields.firstOrNull { !isFieldValid(it) && (!ignoreUneditedFields || it in editedFields) }

    private fun isFieldValid(field: CardField): Boolean {
        val text = fieldText(field)
        return when (field) {
            CardField.CardNumber -> cardNumber.let {
                // The number must be all digits once spaces are stripped, have a length the brand
                // allows, and pass Luhn. For example, "4111 1111 1111 1111" is a 16-digit Visa
                // that passes.
                it.all(Char::isDigit) && it.length in cardBrand.numberLengths && passesLuhnCheck(it)
            }
            CardField.Expiration -> expiration() != null
            // The CVV length follows the current number's brand, so editing the number can flip
            // CVV validity: Amex needs 4 digits and Visa 3.
            CardField.Cvv -> text.all(Char::isDigit) && text.length in cardBrand.cvvLengths
            CardField.PostalCode -> text.isNotEmpty()
        }
    }

    /**
     * Month and year of an MM/YY expiration that is not in the past, else null.
     */
    private fun expiration(): Pair<Int, Int>? {
        // "3/30", "03/30" and "0330" all give month 3 of year 2030.
        val match = EXPIRATION_FORMAT.matchEntire(fieldText(CardField.Expiration)) ?: return null
        val month = match.groupValues[1].toInt()
        val year = 2000 + match.groupValues[2].toInt()
        val now = Calendar.getInstance()
        // Calendar.MONTH counts from 0. During the card's own month the left side is one greater,
        // so the card is still valid; in the month before, both sides are equal and the check
        // fails.
        val notPast = year * 12 + month > now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)
        // Month 0, or 13 and above, gives null even when the format matches.
        return if (month in 1..12 && notPast) month to year else null
    }

    private fun passesLuhnCheck(number: String): Boolean {
        // Every second digit from the right is doubled, with 9 taken off any result above 9. For
        // "4111111111111111", eight undoubled ones give 8, seven doubled ones give 14 and the
        // doubled 4 gives 8: 30 in total, a multiple of 10.
        val sum = number.reversed().mapIndexed { index, char ->
            val digit = char.digitToInt()
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum()
        return sum % 10 == 0
    }

    private fun createField(field: CardField): EditText = EditText(context).apply {
        hint = if (field == CardField.Expiration) "MM/YY" else labelOf(field)
        isSingleLine = true
        inputType = when (field) {
            CardField.CardNumber -> InputType.TYPE_CLASS_NUMBER
            CardField.Expiration -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
            // The password variation masks the CVV as it is typed.
            CardField.Cvv -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            CardField.PostalCode -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!clearing) {
                    editedFields += field
                }
                // For the same edit, the input hook always runs before the validity hook.
                onCardInputChanged()
                val valid = isValid
                if (valid != cachedValidState) {
                    cachedValidState = valid
                    onCardValidStateChanged(valid)
                }
            }
        })
        // Losing focus reports null only when no field of this control is focused, so a move that
        // leaves another field focused sends no null.
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onCardFocusChanged(field)
            } else if (fields.values.none { it.isFocused }) {
                onCardFocusChanged(null)
            }
        }
    }

    private fun labelOf(field: CardField): String = when (field) {
        CardField.CardNumber -> "Card number"
        CardField.Expiration -> "Expiration date"
        CardField.Cvv -> "CVV"
        CardField.PostalCode -> "Postal code"
    }

    private companion object {
        const val DEFAULT_COUNTRY_CODE = "US"
        /**
         * One or two month digits, an optional slash with optional spaces around it, then two year
         * digits.
         */
        val EXPIRATION_FORMAT = Regex("""(\d{1,2})\s*/?\s*(\d{2})""")
    }
}
