package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.responses.GetPersonalisationResponse
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun SplashRepositoryImpl.fetchEnglishPersonalisation(
    userId: String,
    flow: FlowCollector<List<String>>
) = withContext(Dispatchers.IO) {
    var response: GetPersonalisationResponse? = null
    var exception: Exception? = null
    try {
        response = api.englishPersonalisation(userId)
        response.apply {
            // This check is case-sensitive. An empty data list skips caching.
            if (message == "Success") {
                if (data.isNotEmpty()) {
                    val categories = data.first().categories
                    db.categoryDao().updateAndRefreshCategory(categories, "english")
                    PaperUtils.writeEnglishPersonalisation(categories.map { it.id })
                }
            }
        }
    } catch (e: Exception) {
        exception = e
    }

    // On failure the stored list is emitted before the final emit below.
    exception?.let {
        //fall back to locally stored personalisation
        flow.emit(PaperUtils.readEnglishPersonalisation())
    }

    // The response stays null when the API call throws, so this emits an empty list. Only the
    // first data entry is read.
    flow.emit(response?.data?.first()?.categories?.map { it.id } ?: emptyList())
}
