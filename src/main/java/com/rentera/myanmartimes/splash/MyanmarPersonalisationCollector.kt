package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.responses.GetPersonalisationResponse
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class MyanmarPersonalisationCollector(
    private val impl: SplashRepositoryImpl,
    private val userId: String
) {
    suspend fun collect(collector: FlowCollector<List<String>>) {
        withContext(Dispatchers.IO) {
            // Declared outside the try so the final emit can still use a response that arrived
            // before a later step threw.
            var personalisationResponse: GetPersonalisationResponse? = null
            try {
                val response = impl.api.myanmarPersonalisation(userId)
                personalisationResponse = response
                // The match is exact and case-sensitive; only the first data entry's categories
                // are stored.
                if (response.message == "Success" && response.data.isNotEmpty()) {
                    val categories = response.data.first().categories
                    impl.db.categoryDao().updateAndRefreshCategory(
                        categories = categories,
                        moment = "myanmar"
                    )
                    PaperUtils.writeMyanmarPersonalisation(response.data.first().categories.map { it.id })
                }
            } catch (ex: Exception) {
                // Emit the locally stored personalisation when the refresh fails
                collector.emit(PaperUtils.readMyanmarPersonalisation())
            }
            // Emits an empty list when the call failed or returned no data, after any fallback
            // emit.
            collector.emit(
                personalisationResponse?.data?.firstOrNull()?.categories?.map { it.id } ?: listOf()
            )
        }
    }
}
