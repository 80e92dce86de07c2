/*
 * Contract for fetching e-paper lists as flows, either as one page of all issues or as one page
 * filtered by start and end date.
 */
package com.rentera.myanmartimes.epaper

import com.rentera.myanmartimes.data.vos.EPaperListVO
import kotlinx.coroutines.flow.Flow

interface EPaperRepository {
    suspend fun getEpapers(
        userId: String,
        language: String,
        page : Int
    ) : Flow<EPaperListVO>

    suspend fun searchEPaper(
        userId : String,
        startDate : String,
        endDate : String,
        language: String,
        page : Int
    ) : Flow<EPaperListVO>
}
