/*
 * Carries a third-party account's uid, profile, account type and token; email may be omitted.
 */
package com.rentera.myanmartimes.login.login

data class ThirdPartyLoginModel(
    val uid: String,
    val displayName: String,
    val photoUrl: String,
    val email: String = "",
    val accountType: String,
    val token: String
)
