/*
 * Internal immutable ICardFieldState; CardInputView builds a new one per field on each fieldStates
 * read.
 */
package com.selnonex.olopay.internal

import com.selnonex.olopay.data.ICardFieldState

internal data class CardFieldState(
    override val isValid: Boolean,
    override val isEmpty: Boolean,
    override val wasEdited: Boolean,
    override val isFocused: Boolean,
) : ICardFieldState
