/*
 * Retrofit endpoint that suspends while fetching the contact-us content for a language given as a
 * query parameter.
 */
package com.rentera.myanmartimes.aboutcontactus

import com.rentera.myanmartimes.data.api.responses.ContactUsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ContactUsApi {

    @GET("api/contactusview")
    suspend fun getContact(@Query("language") language: String): ContactUsResponse
}
