/*
 * Backs the main screen by turning repository flows into LiveData states for categories,
 * personalisation, account actions, force updates and notification badges. Each public method
 * launches a coroutine in viewModelScope that calls a private suspend job, and each job collects
 * one repository flow and posts loading, success or failure states. Category and personalisation
 * results go to categoriesRelatedViewState, while logout, profile, force-update, badge and add
 * failures go to viewState. Construction starts loading persisted categories for the stored app
 * language. Adding a promotion, announcement or news notification triggers a fresh badge count for
 * every value its flow emits.
 */
package com.rentera.myanmartimes.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.LogoutResponse
import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Every job runs in viewModelScope, so all of them are cancelled when the ViewModel is cleared.
 */
class MainViewModel(
    private val repository: MainRepositoryImpl
) : ViewModel() {

    /**
     * Shared by the logout, profile, force-update, badge-count and add jobs, so a later state from
     * one job replaces an earlier state from another.
     */
    val viewState = MutableLiveData<MainViewState>()

    /**
     * Receives the loading state, persisted category and subcategory results, personalised
     * category results and their failures.
     */
    val categoriesRelatedViewState = MutableLiveData<MainViewState>()

    val userName = MutableLiveData<String>()

    val categories = MutableLiveData<List<CategoryVO>>()

    val subCategories = MutableLiveData<List<SubcategoryVO>>()

    val preferredCategories = MutableLiveData<List<CategoryVO>>()

    /**
     * Fallback lists read at the moment a personalisation result is posted; if they are still
     * empty then, an empty list is posted as the success value.
     */
    var first5EnglishCategories = listOf<CategoryVO>()
    var first5MyanmarCategories = listOf<CategoryVO>()

    /**
     * Starts at 0 and is replaced by each count the badge job emits.
     */
    val notificationBadgeCount = MutableLiveData(0)


    /**
     * Only a stored language of exactly "en" selects English; any other value loads the Myanmar
     * categories.
     */
    init {
        if (PaperUtils.readAppLanguage() == "en") {
            persistedCategoriesByLanguage("english")
        } else {
            persistedCategoriesByLanguage("myanmar")
        }
    }

    private fun persistedCategoriesByLanguage(language: String) {
        viewModelScope.launch {
            persistedCategoriesJob(repository, language)
        }
    }

    fun persistedSubCategoriesByLanguage(language: String) {
        viewModelScope.launch {
            persistedSubCategoriesJob(repository, language)
        }
    }

    fun preferredCategories(language: String) {
        // Account type 3 asks the repository for preferences; every other account type resolves
        // category ids stored locally through PaperUtils.
        if (PaperUtils.readAccountType() == 3)
            viewModelScope.launch {
                preferredCategoriesJob(repository, language)
            }
        else {
            // Only the exact string "english" takes the English path; any other string reads the
            // Myanmar personalisation.
            if (language == "english")
                readEnglishPersonalisation()
            else readMyanmarPersonalisation()
        }
    }

    private fun readEnglishPersonalisation() {
        // With no stored ids, the fallback list is posted directly without launching a coroutine;
        // otherwise the stored ids are resolved through the repository.
        if (PaperUtils.readEnglishPersonalisation().isEmpty()) {
            categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersonalisedEnglishCategory(first5EnglishCategories))
        } else {
            viewModelScope.launch {
                readEnglishPersonalisationJob(repository)
            }
        }
    }

    private fun readMyanmarPersonalisation() {
        if (PaperUtils.readMyanmarPersonalisation().isEmpty()) {
            categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersonalisedMyanmarCategory(first5MyanmarCategories))
        } else {
            viewModelScope.launch {
                readMyanmarPersonalisationJob(repository)
            }
        }
    }

    /**
     * Filters the current value synchronously, so it sees only what subCategories already holds
     * and returns an empty list before any value is set. Example: with category ids "1", "2", "1"
     * and categoryId "1", two subcategories come back.
     */
    fun subCategoriesByCategory(categoryId: String): List<SubcategoryVO> {
        return subCategories.value?.filter {
            it.categoryId == categoryId
        } ?: listOf()
    }

    /**
     * With post true each emitted response becomes OnSuccessLogout on viewState; with post false
     * onSuccess is called instead and the response is not passed on.
     */
    fun logout(
        userId: String,
        post: Boolean = true,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            logoutJob(repository, userId, post, onSuccess)
        }
    }

    fun getUserProfileDetailById(userId: String) {
        viewModelScope.launch {
            userProfileDetailJob(repository, userId)
        }
    }

    fun forceUpdate(versionCode: Int) {
        viewModelScope.launch {
            forceUpdateJob(repository, versionCode)
        }
    }

    // Returns the count as far as the launched coroutine has set it when this returns
    fun notificationBadgeCount(): Int {
        var count = 0
        viewModelScope.launch {
            count = notificationBadgeCountJob(repository, count)
        }
        return count
    }

    fun addPromotion(promotionVO: PromotionVO) {
        viewModelScope.launch {
            addPromotionJob(repository, promotionVO)
        }
    }

    fun addAnnouncement(announcementVO: AnnouncementVO) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.addAnnouncement(announcementVO)
                    .flowOn(Dispatchers.IO)
                    .catch {
                        viewState.postValue(MainViewState.OnFailedMain(it.localizedMessage ?: "Add Announcement Failed."))
                    }.collect {
                        // Each emitted value launches a separate badge recount in viewModelScope;
                        // the count returned here is not used.
                        notificationBadgeCount()
                    }
            }
        }
    }

    fun addNewsNotification(newsNotificationVO: NewsNotificationVO) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.addNewsNotification(newsNotificationVO)
                    .flowOn(Dispatchers.IO)
                    .catch {
                        viewState.postValue(MainViewState.OnFailedMain(it.localizedMessage ?: "Add News Notification Failed."))
                    }.collect {
                        notificationBadgeCount()
                    }
            }
        }
    }

    private suspend fun persistedCategoriesJob(repository: MainRepositoryImpl, language: String) {
        repository.getPersistedCategoryByLanguage(language)
            .flowOn(Dispatchers.IO)
            .onStart {
                categoriesRelatedViewState.postValue(MainViewState.OnLoadingMain)
            }
            .catch {
                // The failure state carries a fixed message and drops the exception's own text.
                categoriesRelatedViewState.postValue(MainViewState.OnFailedMain("Persisted Categories Failed."))
            }
            .collect {
                // Every emission posts a new success state, not only the first one.
                categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersistedCategory(it))
            }
    }

    private suspend fun persistedSubCategoriesJob(repository: MainRepositoryImpl, language: String) {
        repository.getPersistedSubcategoryByLanguage(language)
            .flowOn(Dispatchers.IO)
            .catch {
                categoriesRelatedViewState.postValue(MainViewState.OnFailedMain("Persisted English Categories Failed."))
            }

            .collect {
                categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersistedSubCategory(it))
            }
    }

    private suspend fun preferredCategoriesJob(repository: MainRepositoryImpl, language: String) {
        repository.getPreferredCategoryByLanguage(language)
            .flowOn(Dispatchers.IO)
            .catch { e ->
                categoriesRelatedViewState.postValue(
                    MainViewState.OnFailedMain(
                        e.localizedMessage ?: "Preferred Categories Failed."
                    )
                )
            }
            .collect { value ->
                // An empty preference list falls back to the first five categories of the language.
                // Any language other than exactly "english", including case variants, takes the
                // Myanmar branch.
                if (language == "english") {
                    val list = if (value.isEmpty()) first5EnglishCategories else value
                    categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersonalisedEnglishCategory(list))
                } else {
                    val list = if (value.isEmpty()) first5MyanmarCategories else value
                    categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersonalisedMyanmarCategory(list))
                }
            }
    }

    private suspend fun readEnglishPersonalisationJob(repository: MainRepositoryImpl) {
        // The ids are read again inside the coroutine, so the ids resolved are the ones stored
        // when the job runs, not when the isEmpty check ran.
        val categoryIds = PaperUtils.readEnglishPersonalisation()
        repository.getCategoryVOByIds(categoryIds)
            .flowOn(Dispatchers.IO)
            .catch { e ->
                categoriesRelatedViewState.postValue(
                    MainViewState.OnFailedMain(e.localizedMessage ?: "Preferred Categories Failed.")
                )
            }
            .collect {
                categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersonalisedEnglishCategory(it))
            }
    }

    private suspend fun readMyanmarPersonalisationJob(repository: MainRepositoryImpl) {
        val categoryIds = PaperUtils.readMyanmarPersonalisation()
        repository.getCategoryVOByIds(categoryIds)
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    categoriesRelatedViewState.postValue(
                            MainViewState.OnFailedMain(
                                    e.localizedMessage ?: "Preferred Categories Failed."
                            )
                    )
                }
                .collect {
                    categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersonalisedMyanmarCategory(it))
                }
    }

    private suspend fun logoutJob(repository: MainRepositoryImpl, userId: String, post: Boolean, onSuccess: () -> Unit) {
        withContext(Dispatchers.IO) {
            repository.logout(userId).catch {
                viewState.postValue(MainViewState.OnFailedLogout(2))
            }.collect { response: LogoutResponse ->
                if (post) viewState.postValue(MainViewState.OnSuccessLogout(response)) else onSuccess()
            }
        }
    }

    private suspend fun userProfileDetailJob(repository: MainRepositoryImpl, userId: String) {
        // The flow is collected on IO, so failures go through postValue. The result is set on the main
        // thread: a force-update result posted at the same time would otherwise replace it.
        withContext(Dispatchers.IO) {
            repository.getUserProfileDetailById(userId).catch {
                // Only a NetworkException posts a failure; any other upstream error is caught and
                // ends the job without posting a state.
                when (it) {
                    is NetworkException -> {
                        viewState.postValue(MainViewState.OnFailedMain(it.localizedMessage ?: "Unknown Error."))
                    }
                }
            }.collect { response: LoginResponse ->
                withContext(Dispatchers.Main) { viewState.value = MainViewState.OnSuccessGetUserProfileDetailById(response) }
            }
        }
    }

    private suspend fun forceUpdateJob(repository: MainRepositoryImpl, versionCode: Int) = withContext(Dispatchers.IO) {
        repository.forceUpdate(versionCode)
            .flowOn(Dispatchers.IO)
            .catch {
                // Only upstream errors reach here, not ones from collect.
                viewState.postValue(MainViewState.OnFailedForceUpdate(it.localizedMessage ?: "Force Update Failed"))
            }
            .collect {
                // setValue must run on the main thread, so each result switches there from the
                // surrounding IO context.
                withContext(Dispatchers.Main) { viewState.value = MainViewState.OnSuccessForceUpdate(it) }
            }
    }

    /**
     * Returns the last emitted count once collection ends.
     */
    private suspend fun notificationBadgeCountJob(repository: MainRepositoryImpl, count: Int): Int {
        // Starts from the passed count, so if the flow fails or emits nothing the job returns that
        // count unchanged. Example: emissions 3 then 5 return 5; a failure before any emission
        // returns the 0 passed in by notificationBadgeCount().
        var last = count
        // The user id is read from storage when the job runs, so the count belongs to whichever
        // user is stored at that time.
        val userId = PaperUtils.readUserVO().id
        repository.getNotificationBadgeCount(userId)
            .flowOn(Dispatchers.IO)
            .catch {
                // An exception without a localized message posts an empty failure text.
                viewState.postValue(MainViewState.OnFailedMain(it.localizedMessage ?: ""))
            }.collect {
                last = it
                // Each count is posted both to MainActivity's shared LiveData and to this
                // ViewModel's own, keeping the two in step.
                MainActivity.notificationBadgeCount.postValue(it)
                notificationBadgeCount.postValue(it)
            }
        return last
    }

    /**
     * Suspends until the promotion flow completes.
     */
    private suspend fun addPromotionJob(repository: MainRepositoryImpl, promotionVO: PromotionVO) = withContext(Dispatchers.IO) {
        repository.addPromotion(promotionVO)
            .flowOn(Dispatchers.IO)
            // failures are silently ignored
            .catch {}
            .collect {
                // The badge is recounted per emitted value.
                notificationBadgeCount()
            }
    }
}
