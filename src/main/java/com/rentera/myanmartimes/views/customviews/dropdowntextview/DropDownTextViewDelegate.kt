/*
 * Callback with a single click notification, for a drop-down text view.
 */
package com.rentera.myanmartimes.views.customviews.dropdowntextview

interface DropDownTextViewDelegate {
    fun onClicked()
}
