/*
 * Runs the splash screen's startup loads: each public method launches a coroutine in
 * viewModelScope that collects one or more repository flows on Dispatchers.IO and reports progress
 * through the shared viewState LiveData. Most paths post OnLoadingSplash when collection starts
 * and OnFailedSplash when a flow fails, carrying the error message or a fixed fallback. They post
 * a success state specific to the task for every value that reaches collect. The methods do not
 * depend on each other, so the screen calls the ones it needs and tells their results apart by
 * state type. The bookmark and notification entry points choose English or Myanmar sources from
 * the stored app language.
 */
package com.rentera.myanmartimes.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.utils.PaperUtils
import io.paperdb.PaperDbException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class SplashViewModel : ViewModel() {

    /**
     * Resolved lazily through Koin on first access, so a binding for SplashRepositoryImpl must
     * exist before any load method runs.
     */
    val repository: SplashRepository by KoinJavaComponent.inject(SplashRepositoryImpl::class.java)
    /**
     * All loads post to this one LiveData with postValue, which may be called from any thread. If
     * several values are posted before the main thread runs, LiveData delivers only the latest, so
     * a quick OnLoadingSplash can be replaced before it is observed.
     */
    val viewState = MutableLiveData<SplashViewState>()
    var apiCallsStarted: Boolean = false

    /**
     * Zips the English and Myanmar flows by position, so one success is posted per pair and extra
     * items from the longer flow are dropped. Only the English side posts the loading state. A
     * failure on either side is caught there, posted, and ends that side, which ends the zip.
     */
    fun personalisation() {
        viewModelScope.launch {
            var dataMap: Map<List<String>, List<String>> = mapOf()
            // The user id is read once for each flow, when the coroutine body runs, not again
            // during collection.
            val englishFlow = repository.getEnglishPersonalisation(PaperUtils.readUserVO().id).flowOn(Dispatchers.IO)
                .onStart { viewState.postValue(SplashViewState.OnLoadingSplash) }
                .catch { viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "Unknown Error.")) }
            val myanmarFlow = repository.getMyanmarPersonalisation(PaperUtils.readUserVO().id)
                .flowOn(Dispatchers.IO)
                .catch { viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: " Unknown Error.")) }
            englishFlow.zip(myanmarFlow) { english, myanmar -> dataMap = mapOf(english to myanmar) }
                .collect { viewState.postValue(SplashViewState.OnSuccessPersonalisation) }
        }
    }

    /**
     * Any stored language other than "en" selects the Myanmar list.
     */
    fun getAllBookMarks(){
        if (PaperUtils.readAppLanguage() == "en"){
            getEnglishBookmarkList()
        }else{
            getMyanmarBookmarkList()
        }
    }

    /**
     * Posts OnSuccessGetBookmarks once for each emitted item; the emitted list itself is not kept
     * here.
     */
    private fun getEnglishBookmarkList(){
        viewModelScope.launch {
            val res = repository.getEnglishBookmarkList()
            res.flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(SplashViewState.OnLoadingSplash)
                }
                .catch { e ->
                    viewState.postValue(SplashViewState.OnFailedSplash(
                            e.localizedMessage ?: "Bookmark Failed."
                    ))
                }
                .collect {
                    viewState.postValue(SplashViewState.OnSuccessGetBookmarks)
                }
        }
    }

    /**
     * Same pipeline as the English version, with the Myanmar repository source.
     */
    private fun getMyanmarBookmarkList(){
        viewModelScope.launch {
            val res = repository.getMyanmarBookmarkList()
            res.flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(SplashViewState.OnLoadingSplash)
                }
                .catch { e ->
                    viewState.postValue(SplashViewState.OnFailedSplash(
                            e.localizedMessage ?: "Bookmark Failed."
                    ))
                }
                .collect {
                    viewState.postValue(SplashViewState.OnSuccessGetBookmarks)
                }
        }
    }

    /**
     * Unlike personalisation, catch sits after zip, so a failure on either side is reported once
     * by that single handler, and one success is posted per zipped pair.
     */
    fun getAllNotificationConfigs() {
        viewModelScope.launch {
            // zip pairs the English and Myanmar results by position; both responses only need to
            // arrive, nothing is done with them here.
            repository.getEnglishNotificationConfigs()
                .zip(repository.getMyanmarNotificationConfigs()) { _, _ -> }
                .flowOn(Dispatchers.IO)
                .onStart { viewState.postValue(SplashViewState.OnLoadingSplash) }
                .catch { e ->
                    viewState.postValue(
                        SplashViewState.OnFailedSplash(
                            e.localizedMessage ?: "No Internet Connection."
                        )
                    )
                }
                .collect {
                    viewState.postValue(SplashViewState.OnSuccessNotificationConfigs)
                }
        }
    }

    /**
     * Each side has its own catch, so the posted message comes from whichever flow failed. Only a
     * subcategories error also prints a stack trace.
     */
    fun categoriesAndSubcategories() {
        viewModelScope.launch {
            // Categories failure posts OnFailedSplash, and a subcategory failure is logged and posts it too.
            // In either case that flow ends, and zip emits nothing once one side ends.
            repository.getCategories()
                .flowOn(Dispatchers.IO)
                .onStart { viewState.postValue(SplashViewState.OnLoadingSplash) }
                .catch { viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "No Internet Connection.")) }
                .zip(
                    repository.getSubCategories()
                        .flowOn(Dispatchers.IO)
                        .catch {
                            it.printStackTrace()
                            viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "No Internet Connection."))
                        }
                ) { _, _ -> }
                .retry {
                    // Only a PaperDbException causes a retry, with no limit, and each retry runs
                    // onStart again. Other errors reach the caller.
                    it.printStackTrace()
                    it is PaperDbException
                }
                .collect {
                    viewState.postValue(SplashViewState.OnSuccessCategoriesAndSubcategories)
                }
        }
    }

    /**
     * Any stored language other than "en" selects the Myanmar notifications.
     */
    fun getAllNotifications() {
        if (PaperUtils.readAppLanguage() == "en"){
            getAllEnglishNotifications()
        }else{
            getAllMyanmarNotifications()
        }
    }

    /**
     * Returning Unit makes each combined emission only a signal. A failure in any of the three
     * sources reaches the single catch after combine.
     */
    private fun getAllEnglishNotifications(){
        viewModelScope.launch {
            // combine emits once all three flows have each emitted, then again on any later
            // emission. The user id is read once, when this is called.
            combine(
                repository.getAnnouncements(),
                repository.getPromotions(),
                repository.getEnglishNewsNotifications(PaperUtils.readUserVO().id)
            ) { _, _, _ -> Unit }
                .flowOn(Dispatchers.IO)
                .onStart { viewState.postValue(SplashViewState.OnLoadingSplash) }
                .catch { viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "No Internet Connection.")) }
                .collect {
                    viewState.postValue(SplashViewState.OnSuccessAllNotifications)
                }
        }
    }

    /**
     * Same as the English path except for the Myanmar news source; the user id is read before
     * combine is built.
     */
    private fun getAllMyanmarNotifications(){
        viewModelScope.launch {
            val announcementsFlow = repository.getAnnouncements()
            val promotionsFlow = repository.getPromotions()
            val myNewsFlow = repository.getMyanmarNewsNotifications(
                PaperUtils.readUserVO().id
            )

            // Emits only after all three sources have emitted; their values are not used.
            combine(announcementsFlow, promotionsFlow, myNewsFlow) { _, _, _ -> }
                .flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(SplashViewState.OnLoadingSplash)
                }
                .catch {
                    viewState.postValue(
                        SplashViewState.OnFailedSplash(
                            it.localizedMessage ?: "No Internet Connection."
                        )
                    )
                }.collect {
                    viewState.postValue(SplashViewState.OnSuccessAllNotifications)
                }
        }
    }

    /**
     * Unlike the other loads, no OnLoadingSplash is posted here; each emitted BarVO is passed on
     * inside OnSuccessBarView.
     */
    fun barView(){
        viewModelScope.launch {
            // Collection runs inside an IO context, which works because postValue can be called
            // from a background thread.
            withContext(Dispatchers.IO) {
                repository.barView()
                    .flowOn(Dispatchers.IO)
                    .catch {
                        viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "Something Went Wrong."))
                    }
                    .collect {
                        viewState.postValue(SplashViewState.OnSuccessBarView(it))
                    }
            }
        }
    }
}
