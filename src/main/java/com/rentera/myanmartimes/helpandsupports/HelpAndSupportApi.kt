/*
 * Declares the suspending Retrofit GET call that fetches help and support content.
 */
package com.rentera.myanmartimes.helpandsupports

import com.rentera.myanmartimes.data.api.responses.HelpAndSupportResponse
import retrofit2.http.GET

interface HelpAndSupportApi {
    @GET("api/contactusview/getHelp")
    suspend fun getHelpAndSupport(): HelpAndSupportResponse
}
