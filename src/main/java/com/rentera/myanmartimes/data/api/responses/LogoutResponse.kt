/*
 * Holds a logout reply whose message is an Int, defaulting to 0.
 */
package com.rentera.myanmartimes.data.api.responses

data class LogoutResponse(
    val message: Int = 0
)
