/*
 * Fetches help and support content from the API, replaces the cached entries in the database and
 * emits the response through a channel flow. If the request fails, it emits a response rebuilt
 * from the cached entries, and throws AppException only when the cache is empty.
 */
package com.rentera.myanmartimes.helpandsupports

import android.util.Log
import com.rentera.myanmartimes.data.api.responses.HelpAndSupportResponse
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class HelpAndSupportRepositoryImpl: HelpAndSupportRepository {

    /**
     * Both dependencies are resolved lazily through Koin on first use, so their bindings must be
     * loaded before the flow is collected.
     */
    private val api: HelpAndSupportApi by KoinJavaComponent.inject(HelpAndSupportApi::class.java)
    private val db: AppDatabase by KoinJavaComponent.inject(AppDatabase::class.java)

    override suspend fun getHelpAndSupport(): Flow<HelpAndSupportResponse> {
        var resultData = HelpAndSupportResponse()

        return channelFlow {
            withContext(Dispatchers.IO){
                try {
                    resultData = api.getHelpAndSupport()
                    // Deleting first leaves the cache holding only this response's entries.
                    db.helpAndSupportDao().delete()
                    db.helpAndSupportDao().save(resultData.data)
                    val result = resultData
                    send(result)
                    Log.d("HELP",result.toString())
                }catch (e: Exception){
                    // Fall back to the cached entries when the request fails
                    if(db.helpAndSupportDao().get().isNullOrEmpty()){
                        // A NetworkException gets a network-specific default message, and both
                        // branches reach the collector as AppException.
                        if (e is NetworkException) {
                            throw  AppException(e.localizedMessage ?: "Network Error.")
                        } else {
                            throw  AppException(e.localizedMessage ?: "Help And Support Api failed.")
                        }
                    }else{
                        // Cached entries are paired with the fixed value "success", so the
                        // collector receives them in the same shape as a live result.
                        val result = HelpAndSupportResponse(
                            db.helpAndSupportDao().get().orEmpty(),"success"
                        )
                        send(result)
                    }
                }
            }
        }
    }
}
