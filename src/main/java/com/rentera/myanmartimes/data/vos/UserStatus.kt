/*
 * Holds the user status strings; registered holds "register", the default for UserVO.status.
 */
package com.rentera.myanmartimes.data.vos

object UserStatus{
    const val premium = "premium"
    const val registered = "register"
}
