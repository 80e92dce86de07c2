/*
 * Callback that reports a named category's new checked state.
 */
package com.rentera.myanmartimes.views.model

interface NotiOnOffDelegate {
    fun checked(category: String, checked: Boolean)
}
