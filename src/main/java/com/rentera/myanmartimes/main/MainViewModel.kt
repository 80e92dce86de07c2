package com.rentera.myanmartimes.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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

class MainViewModel(
    private val repository: MainRepositoryImpl
) : ViewModel() {

    val viewState = MutableLiveData<MainViewState>()

    val categoriesRelatedViewState = MutableLiveData<MainViewState>()

    val userName = MutableLiveData<String>()

    val categories = MutableLiveData<List<CategoryVO>>()

    val subCategories = MutableLiveData<List<SubcategoryVO>>()

    val preferredCategories = MutableLiveData<List<CategoryVO>>()

    /**
     * These start empty and are the fallback when no personalisation is stored. Until they are
     * assigned, that fallback posts an empty list.
     */
    var first5EnglishCategories = listOf<CategoryVO>()
    var first5MyanmarCategories = listOf<CategoryVO>()

    val notificationBadgeCount = MutableLiveData(0)


    init {
        // Any stored language other than "en" loads the Myanmar categories.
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
        // Account type 3 loads preferred categories through the repository. Every other type reads
        // the locally stored personalisation for the given language.
        if (PaperUtils.readAccountType() == 3)
            viewModelScope.launch {
                preferredCategoriesJob(repository, language)
            }
        else {
            if (language == "english")
                readEnglishPersonalisation()
            else readMyanmarPersonalisation()
        }
    }

    private fun readEnglishPersonalisation() {
        // An empty stored English personalisation posts the default first five categories instead
        // of loading from the repository.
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
     * Gives an empty list while subCategories has no value yet, and also when nothing matches.
     */
    fun subCategoriesByCategory(categoryId: String): List<SubcategoryVO> {
        return subCategories.value?.filter {
            it.categoryId == categoryId
        } ?: listOf()
    }

    /**
     * By default the logout is posted, and nothing extra runs on success.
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
        // The job always starts from 0.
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
            // The badge is refreshed once for each emitted value. An upstream error ends the flow
            // without rethrowing, so no refresh follows it.
            withContext(Dispatchers.IO) {
                repository.addAnnouncement(announcementVO)
                    .flowOn(Dispatchers.IO)
                    .catch {

                    }.collect {
                        // The returned count is ignored here. Only the launched job's side effects
                        // matter.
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

                    }.collect {
                        notificationBadgeCount()
                    }
            }
        }
    }
}
