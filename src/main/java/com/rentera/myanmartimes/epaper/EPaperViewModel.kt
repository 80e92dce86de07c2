/*
 * Loads and searches e-paper lists for English and Myanmar, turning each repository flow into
 * loading, failure and success states posted on viewState. Separate page counters per language,
 * together with isSearch, let loadMore choose between another plain fetch and another date-range
 * search. Every request runs on the IO dispatcher inside viewModelScope. synchronizeEPapers
 * converts fetched items into UI items, marking downloaded files only for account type 3.
 */
package com.rentera.myanmartimes.epaper

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.uivos.EPaperUiVO
import com.rentera.myanmartimes.data.vos.EPaperVO
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.PdfViewerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import org.koin.java.KoinJavaComponent.inject

class EPaperViewModel : ViewModel() {
    var viewState = MutableLiveData<EPaperViewState>()
    private val repository by inject<EPaperRepositoryImpl>(EPaperRepositoryImpl::class.java)
    var engEPaperLiveData = MutableLiveData<List<EPaperVO>>()
    var mmEPaperLiveData = MutableLiveData<List<EPaperVO>>()

    var engEPaperUiLiveData = MutableLiveData<List<EPaperUiVO>>()
    var mmEPaperUiLiveData = MutableLiveData<List<EPaperUiVO>>()

    var englishCurrentPage = 1
    var englishTotalPages = 1

    var currentEPaperVo: EPaperUiVO? = null

    var myanmarCurrentPage = 1
    var myanmarTotalPages = 1

    var isSearch = false

    var engStartDate = MutableLiveData("")
    var engEndDate = MutableLiveData("")

    var mmStartDate = MutableLiveData("")
    var mmEndDate = MutableLiveData("")

    var hasMore = false

    /**
     * Any language other than "english" is treated as Myanmar. The stored user id is always sent
     * here, unlike searches, which go through userId.
     */
    fun getEPapers(language: String, page: Int = 1) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // postValue is required because collection happens on the IO dispatcher, and
                // LiveData setValue must be called on the main thread.
                repository.getEpapers(PaperUtils.readUserVO().id, language, page)
                    .onStart {
                        viewState.postValue(EPaperViewState.OnLoadingEPaper)
                    }.catch {
                        // If the exception has no localized message, the text "Error" is posted
                        // instead.
                        viewState.postValue(EPaperViewState.OnFailEPaper(it.localizedMessage ?: "Error"))
                    }.collect { epaper ->
                        if (language == "english") {
                            viewState.postValue(EPaperViewState.OnSuccessEnglishEPaper(epaper))
                        } else {
                            viewState.postValue(EPaperViewState.OnSuccessMyanmarEPaper(epaper))
                        }
                    }
            }
        }
    }

    private fun searchEPaper(language: String, startDate: String, endDate: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The page comes from the per-language counter rather than a parameter, so
                // loadMore must advance the counter before calling a search.
                val page = if (language == "english") englishCurrentPage else myanmarCurrentPage
                repository.searchEPaper(userId, startDate, endDate, language, page)
                    .onStart {
                        viewState.postValue(EPaperViewState.OnLoadingEPaper)
                    }.catch {
                        viewState.postValue(EPaperViewState.OnFailSearchEPaper(it.localizedMessage ?: "Unknown Error."))
                    }.collect { epaper ->
                        if (language == "english") {
                            viewState.postValue(EPaperViewState.OnSuccessSearchEnglishEPaper(epaper))
                        } else {
                            viewState.postValue(EPaperViewState.OnSuccessSearchMyanmarEPaper(epaper))
                        }
                    }
            }
        }
    }

    /**
     * Unset date LiveData values are sent as empty strings.
     */
    fun searchEPaper(language: String) {
        if (language == "english") {
            searchEPaper(language, engStartDate.value ?: "", engEndDate.value ?: "")
        } else {
            searchEPaper(language, mmStartDate.value ?: "", mmEndDate.value ?: "")
        }

    }

    // Only account type 3 searches with its user id
    private val userId: String
        get() {
            return if (PaperUtils.readAccountType() == 3) {
                PaperUtils.readUserVO().id
            } else {
                ""
            }
        }

    fun loadMore(language: String, cbNoMore: () -> Unit = {}) {
        // Example: with englishCurrentPage 2 and englishTotalPages 3, hasMore is true and page 3
        // is requested. At 3 of 3, hasMore is false and cbNoMore runs instead.
        hasMore = (if (language == "english") englishCurrentPage < englishTotalPages else myanmarCurrentPage < myanmarTotalPages)

        if (hasMore) {
            // Pre-increment makes the request use the next page. The counter stays advanced even
            // if that request later fails.
            val page = if (language == "english") ++englishCurrentPage else ++myanmarCurrentPage
            if (isSearch)
                searchEPaper(language)
            else
                getEPapers(language, page)
        } else {
            cbNoMore.invoke()
        }
    }

    /**
     * Runs synchronously on the caller's thread and passes the list straight to onSuccess. Empty
     * input yields an empty list without reading the account type.
     */
    fun synchronizeEPapers(context: Context, ePapers: List<EPaperVO>, onSuccess: (List<EPaperUiVO>) -> Unit) {
        val epaperUiVO = if (ePapers.isEmpty()) emptyList() else {
            when (PaperUtils.readAccountType()) {
                // Only account type 3 checks the local file for each item id; every other account
                // type gets false for every item.
                3 -> ePapers.map { EPaperUiVO(it, PdfViewerUtils.checkFileExists(it.id, context)) }
                else -> ePapers.map { EPaperUiVO(it, false) }
            }
        }
        onSuccess.invoke(epaperUiVO)
    }
}
