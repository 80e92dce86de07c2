/*
 * Pairs a notification id with a mutable checked flag that starts false.
 */
package com.rentera.myanmartimes.data.vos

data class Notifications(
    var id: String,
    var checked: Boolean = false
)
