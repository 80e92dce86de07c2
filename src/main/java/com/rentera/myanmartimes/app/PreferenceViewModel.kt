/*
 * Holds preference values as LiveData and clears Glide's on-disk image cache in a coroutine that
 * is cancelled with the ViewModel.
 */
package com.rentera.myanmartimes.app

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreferenceViewModel : ViewModel() {

    val offlineSaveLiveData = MutableLiveData<Boolean>()

    val imageDownloadLiveData = MutableLiveData<Boolean>()

    val textSizeLiveData = MutableLiveData<Int>()


    fun clearGlideDiskCache(context: Context) {

        viewModelScope.launch {
            // Glide's clearDiskCache must run off the main thread, so the flow is collected on the
            // IO dispatcher.
            withContext(Dispatchers.IO) {
                val cacheFlow = flow {
                    Glide.get(context).clearDiskCache()
                    // Reached only if clearing returns without throwing, so "Collected true" is
                    // logged just on success.
                    emit(true)
                }

                cacheFlow
                    .onStart { Log.d("GLIDE_CACHE", "Start") }
                    .catch { Log.d("GLIDE_CACHE", "Error ${it.localizedMessage}") }
                    .collect {
                        Log.d("GLIDE_CACHE", "Collected $it")

                    }
            }
        }
    }

}
