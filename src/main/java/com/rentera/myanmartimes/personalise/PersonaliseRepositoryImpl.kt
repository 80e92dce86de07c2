/*
 * Keeps the user's personalised news categories in step between the personalisation API and the
 * local category table, for English and Myanmar. The two save calls send the chosen category ids
 * to the server and, once it replies Success, update each of those categories in the database. The
 * two fetch calls read the server's saved choice, refresh the local categories for that language
 * and emit the chosen ids. The last call only reads stored categories. Each method returns a flow
 * that emits once, and all failures reach the caller as AppException.
 */
package com.rentera.myanmartimes.personalise

import com.rentera.myanmartimes.data.api.responses.EnglishPersonaliseResponse
import com.rentera.myanmartimes.data.api.responses.MyanmarPersonaliseResponse
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.data.vos.CategoryVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; every call goes either to the API or to the database's category DAO.
 */
class PersonaliseRepositoryImpl(
    private val personaliseApi: PersonaliseAPI,
    private val db: AppDatabase
) : PersonaliseRepository {
    override suspend fun englishPersonalise(
        userId: String,
        categoryId: List<String>
    ): Flow<EnglishPersonaliseResponse> = flow {
        var responseEnglish = EnglishPersonaliseResponse(message = "Failed")
        // Network and DAO calls run on the IO dispatcher, while the emit at the end stays outside
        // withContext because a flow builder may only emit in the collector's context.
        withContext(Dispatchers.IO) {
            try {
                var id = ""
                // Joins the ids with commas and drops the trailing one, so ["3","7"] becomes
                // "3,7". An empty list leaves "" and is sent as an empty id string.
                for (idx in categoryId) {
                    id += "$idx,"
                }
                responseEnglish =
                    personaliseApi.englishPersonalise(userId, id.dropLast(1))
                // Local categories are touched only after the server answers with the exact
                // message Success; any other text skips the update loop below.
                if (responseEnglish.message != "Success") {
                    throw AppException("Personalise Eng Operate Failed.")
                }
                for (i in categoryId) {
                    db.categoryDao().updateCategory(i)
                }

            } catch (e: Exception) {
                if (e is NetworkException) {
                    throw AppException("No Internet Connection.")
                } else {
                    throw AppException("Personalise Eng Operate API Failed.")
                }
            }
        }
        emit(responseEnglish)
    }

    override suspend fun myanmarPersonalise(
        userId: String,
        categoryId: List<String>
    ): Flow<MyanmarPersonaliseResponse> = flow {
        var response = MyanmarPersonaliseResponse(message = "Failed")
        withContext(Dispatchers.IO) {
            try {
                var id = ""
                // Same comma join as the English call: ["3","7"] becomes "3,7", and an empty list
                // is sent as an empty id string.
                for (idx in categoryId) {
                    id += "$idx,"
                }
                response =
                    personaliseApi.myanmarPersonalise(userId, id.dropLast(1))


                if (response.message != "Success") {
                    throw AppException("Personalise Eng Operate Failed.")
                }
                // Each requested id is passed to updateCategory separately, in list order.
                for (i in categoryId) {
                    db.categoryDao().updateCategory(i)
                }

            } catch (e: Exception) {
                if (e is NetworkException) {
                    throw AppException("No Internet Connection.")
                } else {
                    throw AppException("Personalise MM Operate API Failed.")
                }
            }
        }
        emit(response)
    }

    override suspend fun getEnglishPersonalisation(userId: String): Flow<List<String>> =
        channelFlow {
            withContext(Dispatchers.IO) {
                val response = try {
                    val englishPersonalisationResponse =
                        personaliseApi.englishPersonalisation(userId)
                    // The cache is refreshed only when the message is Success and data has at
                    // least one entry; only the first entry's categories are stored, tagged with
                    // the string english.
                    if (englishPersonalisationResponse.message == "Success" && englishPersonalisationResponse.data.isNotEmpty()) {
                        db.categoryDao().updateAndRefreshCategory(
                            englishPersonalisationResponse.data.first().categories,
                            "english"
                        )
                    }
                    englishPersonalisationResponse
                } catch (e: Exception) {
                    if (e is NetworkException) {
                        throw AppException("No Internet Connection.")
                    } else {
                        throw AppException("Getting English Personalisation Failed.")
                    }
                }
                // The ids are taken from the response whatever its message, so data with entries
                // but another message still yields ids without refreshing the database; empty data
                // yields an empty list.
                val list = if (response.data.isEmpty()) listOf() else response.data.first().categories.map {
                    it.id
                }
                send(list)
            }
        }

    override suspend fun getMyanmarPersonalisation(userId: String): Flow<List<String>> =
       channelFlow {
            withContext(Dispatchers.IO) {
                val response = try {
                    val myanmarPersonalisationResponse =
                        personaliseApi.myanmarPersonalisation(userId)
                    // Same rule as the English fetch, with the categories stored under myanmar.
                    if (myanmarPersonalisationResponse.message == "Success" && myanmarPersonalisationResponse.data.isNotEmpty()) {
                        db.categoryDao().updateAndRefreshCategory(
                            myanmarPersonalisationResponse.data.first().categories,
                            "myanmar"
                        )
                    }
                    myanmarPersonalisationResponse
                } catch (e: Exception) {
                    if (e is NetworkException) {
                        throw AppException("No Internet Connection.")
                    } else {
                        throw AppException("Getting Myanmar Personalisation Failed.")
                    }
                }
                val list : List<String> = if (response.data.isEmpty()) listOf() else response.data.first().categories.map {
                    it.id
                }
                send(list)
            }
        }

    override suspend fun getPersistedCategoryByLanguage(language: String): Flow<List<CategoryVO>> =
        flow {
            var categories = listOf<CategoryVO>()
            withContext(Dispatchers.IO) {
                categories = db.categoryDao().getCategoriesByLanguagePersonalise(language)
            }
            emit(categories)
        }
}
