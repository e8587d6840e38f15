/*
 * Read-only view of one card field: validity, emptiness, editing and focus.
 */
package com.selnonex.olopay.data

interface ICardFieldState {
    val isValid: Boolean
    val isEmpty: Boolean
    val wasEdited: Boolean
    val isFocused: Boolean
}
