/*
 * Wraps a nullable ForceUpdateVO payload that defaults to a blank instance.
 */
package com.rentera.myanmartimes.data.api.responses

data class ForceUpdateResponse(
    val data: ForceUpdateVO? =ForceUpdateVO()
)
