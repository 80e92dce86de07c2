/*
 * Carries a version code and force-update flag, both nullable, defaulting to 0 and false.
 */
package com.rentera.myanmartimes.data.api.responses

data class ForceUpdateVO(
    val VersionCode: Int?= 0,
    val forceUpdate: Boolean?= false
)
