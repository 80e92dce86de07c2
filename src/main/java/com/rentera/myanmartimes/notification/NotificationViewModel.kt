/*
 * Drives the notification settings and notification lists screens by collecting repository flows
 * and posting their results as LiveData states. Loading subscribed categories picks English or
 * Myanmar by the stored app language, takes the user's configs when the account type is 3 and the
 * device-stored ones otherwise, and zips them with the category list. The loaded ids fill the
 * subscribed and cached lists, and the subscribed lists are what operateNotifications later joins
 * and sends, so a load should come first. Announcements, promotions and news notifications are
 * combined into one state, read flags are updated, and results go to viewState,
 * otherNotificationsViewState or the list LiveData.
 */
package com.rentera.myanmartimes.notification

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.api.responses.EngNotifications
import com.rentera.myanmartimes.data.api.responses.MyaNotifications
import com.rentera.myanmartimes.data.api.responses.SubscribedCategory
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class NotificationViewModel : ViewModel() {
    /**
     * Receives loading, failure and success states from category loading, category sending, the
     * combined notification loads and the read-flag updates, always through postValue so any
     * thread may set it.
     */
    val viewState = MutableLiveData<NotificationViewState>()
    /**
     * Only getDbAnnouncements and getDbPromotions post here, and only loading or failure; their
     * lists go to announcements and promotions instead.
     */
    val otherNotificationsViewState = MutableLiveData<NotificationViewState>()
    /**
     * Koin resolves the repository lazily, on first access.
     */
    val repository: NotificationRepositoryImpl by inject(NotificationRepositoryImpl::class.java)

    val promotions = MutableLiveData<List<PromotionVO>>()
    val announcements = MutableLiveData<List<AnnouncementVO>>()
    val newsNotificationListLiveData = MutableLiveData<List<NewsNotificationVO>>()
    /**
     * Becomes true only after a combined notification load emits; nothing in this class sets it
     * back to false.
     */
    var preparedAllNotificationData = false
    var dataGetStarted = false

    var isChanged = false

    /**
     * Filled with the same ids as subscribedEnglishCategories on each English load, but as a
     * separate list, so editing the subscribed list leaves this copy unchanged.
     */
    var cachedSubscribedEngCategories = mutableListOf<String>()

    /**
     * Replaced on each English load and read by operateNotifications, which joins it for sending.
     */
    var subscribedEnglishCategories = mutableListOf<String>()

    var cachedSubscribedMmCategories = mutableListOf<String>()

    var subscribedMyanmarCategories = mutableListOf<String>()

    /**
     * Loads the subscribed categories of the app language ("en" English, else Myanmar) and the
     * categories to choose from.
     */
    fun prepareSubscribedNotifications() {
        viewModelScope.launch {
            // Any language value other than exactly "en" takes the Myanmar path.
            if (PaperUtils.readAppLanguage() == "en") prepareEnglishSubscribedNotifications()
            else prepareMyanmarSubscribedNotifications()
        }
    }

    /**
     * Works on data the caller already has: each flowOf emits once, so combine emits once, posting
     * Loading and then a single English success state, or Loading and a failure.
     */
    fun prepareEnglishSubscribedNotifications(
        notifications : EngNotifications,
        categoryLists: List<CategoryVO>
    ) {
        viewModelScope.launch {
            combine(
                flowOf(notifications), flowOf(categoryLists)
            )
            {
                notif,categories -> combineEnglishNotifications(notif, categories)
            }
                .onStart {
                    viewState.postValue(NotificationViewState.OnLoadingNotification)
                }
                .catch {
                    // When the exception has no message, the fixed fallback text is posted
                    // instead.
                    e -> viewState.postValue(NotificationViewState.OnFailNotification(e.localizedMessage?: "Unknown Error."))
                }
                .collect{
                   it ->  viewState.postValue(
                        it
                    )
                }
        }

    }

    private fun combineEnglishNotifications(
        notif: EngNotifications,
        categories: List<CategoryVO>
    ): NotificationViewState {
        // Both lists hold only the ids, e.g. categories with ids "2" and "5" give ["2", "5"] in
        // each.
        subscribedEnglishCategories = notif.categoryId.map {
            it.id
        }.toMutableList()
        cachedSubscribedEngCategories = notif.categoryId.map {
            it.id
        }.toMutableList()
        // The success state carries the SubscribedCategory objects unchanged, not the extracted
        // ids.
        return NotificationViewState.OnSuccessEnglishNotificationConfigPreparations(notif.categoryId, categories)
    }

    /**
     * flowOn here covers only the config flow; zip pairs the first config emission with the first
     * category emission and so on, and finishes when either flow finishes, dropping the longer
     * flow's extra values.
     */
    private suspend fun CoroutineScope.prepareEnglishSubscribedNotifications() {
        // Account type 3 loads the user's configs from the repository; any other type uses the guest settings.
        val subscribedFlow = if (PaperUtils.readAccountType() == 3) {
            val id = PaperUtils.readUserVO().id
            repository.getEnglishNotificationConfigs(id)
        } else {
            forGuestPrepareEnglishSubscribedNotification()
        }.flowOn(Dispatchers.IO)


        // Requested for every account type; category lists do not depend on the user.
        val categoryFlow = repository.getEnglishCategory()

        // Example: if configs emit once and categories emit twice, only one success state is
        // posted, and the subscribed lists are set once.
        subscribedFlow
            .zip(categoryFlow) { subscribedCategory, categories ->
                combineEnglishNotifications(subscribedCategory, categories)
            }
            .onStart {
                viewState.postValue(NotificationViewState.OnLoadingNotification)
            }
            .catch {
                viewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Unknown Error."))
            }
            .collect {
                viewState.postValue(it)
            }
    }

    /**
     * Mirrors the English loader but fills the Myanmar lists inside the zip lambda itself.
     */
    private suspend fun CoroutineScope.prepareMyanmarSubscribedNotifications() {
        // Account type 3 loads the user's configs from the repository; any other type uses the guest settings.
        val subscribedFlow = if (PaperUtils.readAccountType() == 3) {
            val id = PaperUtils.readUserVO().id
            repository.getMyanmarNotificationConfigs(id)
        } else {
            forGuestPrepareMyanmarSubscribedNotification()
        }.flowOn(Dispatchers.IO)


        val categoryFlow = repository.getMyanmarCategory()

        subscribedFlow
            .zip(categoryFlow) { subscribedCategory, categories ->
                subscribedMyanmarCategories = subscribedCategory.categoryId.map {
                    it.id
                }.toMutableList()

                cachedSubscribedMmCategories = subscribedCategory.categoryId.map {
                    it.id
                }.toMutableList()

                // As in English, the state gets the SubscribedCategory objects, while the two
                // lists get only their ids.
                return@zip NotificationViewState.OnSuccessMyanmarNotificationConfigPreparations(
                    subscribed = subscribedCategory.categoryId,
                    categories = categories
                )
            }
            .onStart {
                viewState.postValue(NotificationViewState.OnLoadingNotification)
            }
            .catch {
                viewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Unknown Error."))
            }
            .collect {
                viewState.postValue(it)
            }
    }

    // A guest's subscribed categories are the ones kept on the device.
    private fun forGuestPrepareEnglishSubscribedNotification(): Flow<EngNotifications> = flow {
        // Each stored id is wrapped as a SubscribedCategory; an empty stored list yields a config
        // with no categories.
        emit(EngNotifications(categoryId = PaperUtils.readEnglishNotificationConfigs().map { SubscribedCategory(id = it) }))
    }

    private fun forGuestPrepareMyanmarSubscribedNotification(): Flow<MyaNotifications> = flow {
        emit(MyaNotifications(categoryId = PaperUtils.readMyanmarNotificationConfigs().map { SubscribedCategory(id = it) }))
    }

    /**
     * Sends the chosen categories of the app language as one comma-joined string.
     */
    fun operateNotifications() {
        // Joining ["3", "7"] sends "3,7"; an empty list, e.g. before any load, sends an empty
        // string.
        viewModelScope.launch {
            if (PaperUtils.readAppLanguage() == "en")
                operateEnglishNotifications(subscribedEnglishCategories.joinToString(","))
            else operateMyanmarNotifications(subscribedMyanmarCategories.joinToString(","))
        }
    }

    /**
     * The account type is not checked here; the stored user id is used for any account.
     */
    private suspend fun operateEnglishNotifications(toPost: String) {
        val userId = PaperUtils.readUserVO().id
        repository.operateEnglishNotificationConfigs(userId, toPost)
            .flowOn(Dispatchers.IO)
            .onStart { postLoadingState() }
            .catch { viewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Unknown Error.")) }
            .collect { viewState.postValue(NotificationViewState.OnSuccessOperateEnglishNotification(subscribedEnglishCategories)) }
    }

    private suspend fun operateMyanmarNotifications(toPost: String) {
        val myanmarNotificationConfigs = PaperUtils.readUserVO().id
        repository.operateMyanmarNotificationConfigs(myanmarNotificationConfigs, toPost)
            .flowOn(Dispatchers.IO)
            .onStart { postLoadingState() }
            .catch { viewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Unknown Error.")) }
            .collect { viewState.postValue(NotificationViewState.OnSuccessOperateMyanmarNotification(subscribedMyanmarCategories)) }
    }

    /**
     * Shared by both senders so both show the same loading state before the request starts.
     */
    private fun postLoadingState() {
        viewState.postValue(NotificationViewState.OnLoadingNotification)
    }

    fun prepareAllMyanmarNotificationData(){

        viewModelScope.launch {

            // combine waits until all three flows have emitted once, then emits again whenever any
            // of them emits, so the success state may be posted more than once; the fallback
            // message here differs from the config loaders.
            combine(
                repository.getAnnouncements(),
                repository.getPromotions(),
                repository.getMyanmarNewsNotification(PaperUtils.readUserVO().id)
            )
            {
                announcement, promotions, newsNotification -> NotificationViewState.OnSuccessAllNotificationPreparations(
                announcement, promotions, newsNotification
                )
            }
                .flowOn(Dispatchers.IO)
                .onStart { viewState.postValue(NotificationViewState.OnLoadingNotification) }
                .catch { e -> viewState.postValue(NotificationViewState.OnFailNotification(e.localizedMessage ?:"No Internet Connection."))}
                .collect { preparations -> preparedAllNotificationData = true
                    // The flag is set before the state is posted, so an observer reacting to the
                    // state already sees it true.
                    viewState.postValue(preparations)}

        }

    }

    /**
     * Same flow as the Myanmar loader, with the English news notifications as the third source.
     */
    fun prepareAllEnglishNotificationData() {
        viewModelScope.launch {
            val announcements = repository.getAnnouncements()
            val promotions = repository.getPromotions()
            // let only passes the stored user id into the English news request.
            val englishNewsNotification = PaperUtils.readUserVO().id.let { repository.getEnglishNewsNotification(it) }
            combine(announcements, promotions, englishNewsNotification) { ann, pro, eng ->
                NotificationViewState.OnSuccessAllNotificationPreparations(
                    ann, pro, eng
                )
            }
                .flowOn(Dispatchers.IO)
                .onStart { viewState.postValue(NotificationViewState.OnLoadingNotification) }
                .catch {
                    viewState.postValue(
                        NotificationViewState.OnFailNotification(
                            it.localizedMessage ?: "No Internet Connection."
                        )
                    )
                }
                .collect {
                    // Set on every emission, the first of which marks the combined data as ready.
                    preparedAllNotificationData = true
                    viewState.postValue(it)
                }
        }
    }

    /**
     * A successful load posts nothing to otherNotificationsViewState; observers get the list
     * through announcements only.
     */
    fun getDbAnnouncements() {
        viewModelScope.launch {
            repository.getAnnouncements()
                .flowOn(Dispatchers.IO)
                .onStart { otherNotificationsViewState.postValue(NotificationViewState.OnLoadingNotification) }
                .catch { otherNotificationsViewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Db Failed.")) }
                .collect { announcements.postValue(it) }
        }
    }

    /**
     * Same pattern as getDbAnnouncements, with results in promotions.
     */
    fun getDbPromotions() {
        viewModelScope.launch {
            repository.getPromotions()
                .flowOn(Dispatchers.IO)
                .onStart { otherNotificationsViewState.postValue(NotificationViewState.OnLoadingNotification) }
                .catch { otherNotificationsViewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Db Failed.")) }
                .collect { promotions.postValue(it) }
        }
    }

    /**
     * Stores the announcement when it is not stored yet, then marks it read.
     */
    fun updateDbAnnouncements(announcementVO: AnnouncementVO) {
        viewModelScope.launch {
            // collect suspends until this flow completes, so the update below starts only
            // afterwards.
            repository.getAnnouncements()
                .flowOn(Dispatchers.IO)
                .collect{
                    // Matching is by id only; other fields of a stored announcement are not
                    // compared.
                    val matchingVO = it.filter { it.id == announcementVO.id }
                    if(matchingVO.isNullOrEmpty()){
                        // The inner collect suspends until the insert flow completes, so the outer
                        // collect moves on only once the insert has finished.
                        repository.addAnnouncement(announcementVO)
                            .flowOn(Dispatchers.IO)
                            .collect { }
                    }
                }
            // The catch below covers only this update flow, not the lookup or the insert above it.
            repository.updateAnnouncement(announcementVO.id)
                .flowOn(Dispatchers.IO)
                .catch {
                    viewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Db Failed."))
                }
                .collect{
                    // The list emitted by the update replaces the value of announcements.
                    announcements.postValue(it)
                }
        }
    }

    /**
     * Stores the promotion when it is not stored yet, then marks it read.
     */
    fun updateDbPromotions(data: PromotionVO) {
        viewModelScope.launch {
            // Collecting to completion suspends until the promotions flow ends, so the update
            // starts only afterwards.
            repository.getPromotions()
                .flowOn(Dispatchers.IO)
                .collect { promotions ->
                    // Stores the promotion only when no promotion with the same id is saved yet
                    if (promotions.none { it.id == data.id }) {
                        // Collected with an empty body just to run the insert to completion.
                        repository.addPromotion(data)
                            .flowOn(Dispatchers.IO)
                            .collect { }
                    }
                }

            // Runs after the lookup finishes; its failures go to viewState, not to
            // otherNotificationsViewState.
            repository.updatePromotion(data.id)
                .flowOn(Dispatchers.IO)
                .catch { throwable ->
                    viewState.postValue(
                        NotificationViewState.OnFailNotification(
                            throwable.localizedMessage ?: "Db Failed."
                        )
                    )
                }
                .collect { promotions.postValue(it) }
        }
    }

    /**
     * Marks the notification of the article read, in the list of its language.
     */
    fun updateNewsNotification(data: NewsNotificationVO) {
        viewModelScope.launch {
            // Any language value other than exactly "english" goes to the Myanmar list.
            val updated = if (data.language == "english")
                repository.updateEnglishNewsNotification(data.articleId)
            else repository.updateMyanmarNewsNotification(data.articleId)
            // Upstream failures are only logged, so the LiveData keeps its previous list.
            updated
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    Log.d("Counts", "Update News Notification failed with ${e.localizedMessage}")
                }
                .collect {
                    Log.d("Counts", "Update News Notification done.")
                    // The emitted list replaces the LiveData value each time the update flow
                    // emits.
                    newsNotificationListLiveData.postValue(it)
                }
        }
    }
}
