/*
 * Defines the contract for getting help and support content as a flow of responses.
 */
package com.rentera.myanmartimes.helpandsupports

import com.rentera.myanmartimes.data.api.responses.HelpAndSupportResponse
import kotlinx.coroutines.flow.Flow

interface HelpAndSupportRepository {
    suspend fun getHelpAndSupport(): Flow<HelpAndSupportResponse>
}
