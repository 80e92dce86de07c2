/*
 * Holds the account-kind strings; UserVO.account defaults to mail.
 */
package com.rentera.myanmartimes.data.vos

object UserAccount{
    const val google = "google"
    const val facebook = "facebook"
    const val mail = "mail"
}
