/*
 * HomeViewModel loads the home feed in the language that PaperUtils reports, with "en" meaning
 * English and any other value meaning Myanmar. On creation it builds an ordered category list,
 * then fetches page 1 of home articles. Each fetch sends the user id, the page and the next
 * rotating pair of category ids and names. Every loading, success and failure state is posted to
 * viewStates, while stored home articles are exposed as LiveData built from the repository's
 * database flows. loadMore advances currentPage up to totalPage, the bind helpers turn wrappers
 * into maps for the UI, and bookmark reports an add or a removal from the returned user docs.
 */
package com.rentera.myanmartimes.main.fragments.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.EnglishHomeArticleWrapper
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticleWrapper
import com.rentera.myanmartimes.main.MainRepositoryImpl
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class HomeViewModel(private val repository: HomeRepositoryImpl) : ViewModel() {

    /**
     * Set to true whenever loadMore starts a next-page fetch.
     */
    var loadMoreActivated: Boolean = false
    private var hasMore = false
    private val mainRepository : MainRepositoryImpl by KoinJavaComponent.inject(MainRepositoryImpl::class.java)
    val viewStates = MutableLiveData<HomeViewState>()
    val newsLiveData: MutableLiveData<List<ArticleVO>> = MutableLiveData()
    /**
     * Both database flows are collected on Dispatchers.IO, and only while the LiveData has active
     * observers.
     */
    val englishDbHomeArticleLive:LiveData<List<EnglishHomeArticleWrapper>> = repository.getEnglishHomeArticlesDbFlow().asLiveData(context = Dispatchers.IO)
    val myanmarDbHomeArticleLive:LiveData<List<MyanmarHomeArticleWrapper>> = repository.getMyanmarHomeArticlesDbFlow().asLiveData(context = Dispatchers.IO)
    var currentPage = 1
    var totalPage = 1
    private var categories: MutableList<CategoryVO> = mutableListOf()
    /**
     * Starts at -1 so that the first += 2 in getCategoriesToPayLoad yields 1, which selects the
     * pair at indexes 0 and 1.
     */
    private var categoriesIndex = -1
    private var currentHorizontals: List<CategoryVO> = listOf()

    init {
        prepareData()
    }

    private fun prepareData() {
        categoriesIndex = -1
        val categorySource:String = if(PaperUtils.readAppLanguage() == "en") "english" else "myanmar"
        val personalization = if (PaperUtils.readAppLanguage() == "en") PaperUtils.readEnglishPersonalisation() else PaperUtils.readMyanmarPersonalisation()
        // The launched collection can run more than once, because each zipped emission replaces
        // categories and calls getHomeArticles again.
        viewModelScope.launch {
            // zip pairs each persisted emission with one personalization emission and stops when
            // either flow ends. The personalized categories come first, then persisted ones neither
            // marked preferred nor already personalized (a guest's choice marks no stored row).
            mainRepository.getPersistedCategoryByLanguage(categorySource).zip(mainRepository.getCategoryVOByIds(personalization)){first, second ->
                val joinedList = mutableListOf<CategoryVO>()
                joinedList.addAll(second)
                first.forEach {
                    if(!it.preferred && second.none { chosen -> chosen.id == it.id }) joinedList.add(it)
                }
                joinedList
            }.flowOn(Dispatchers.IO)
                .onStart {
                    viewStates.postValue(HomeViewState.OnLoadingHome)
                }.catch {
                    // A failure in either category flow ends the collection, so no home fetch
                    // follows it.
                    viewStates.postValue(HomeViewState.OnFailedHome(it.localizedMessage ?: "Unknown Error."))
                }.collect {
                    categories = it
                getHomeArticles()
            }
        }
    }

    /**
     * Advances the index by two and takes the pair ending at it, wrapping when it runs past the
     * end. With 5 categories the pairs go (0,1), (2,3), then (4,0), (1,2), (3,4), (4,0). With 4
     * categories they go (0,1), (2,3), (0,1). With 1 category the pair is that category twice.
     * With none the pair is empty.
     */
    private fun getCategoriesToPayLoad() {
        var nextOTO = false
        categoriesIndex += 2
        // An even size always ends a round exactly on the last element, so the wrap restarts at
        // the first pair instead of joining the last element with the first.
        if (categories.size % 2 == 0) nextOTO = true
        if (categories.isNotEmpty()) {
            try {
                //trapping exception to wrap the index back to the start
                currentHorizontals = listOf(categories[categoriesIndex - 1], categories[categoriesIndex])
            } catch (e: IndexOutOfBoundsException) {
                if (!nextOTO) {
                    categoriesIndex = 0
                    currentHorizontals = listOf(categories.last(), categories[categoriesIndex])
                } else {
                    categoriesIndex = 1
                    currentHorizontals = listOf(categories[categoriesIndex - 1], categories[categoriesIndex])
                }
            }
        } else {
            currentHorizontals = listOf()
        }
    }

    /**
     * Every call moves the rotation on, so getCatPayloadNames has to be called after it to
     * describe the same pair. Kotlin evaluates call arguments left to right, which gives that
     * order in the fetch calls.
     */
    internal fun getCatPayloadIs(): List<String> {
        getCategoriesToPayLoad()
        return currentHorizontals.map { it.id }
    }

    internal fun getCatPayloadNames():List<String>{
        return currentHorizontals.map { it.category }
    }

    fun getHomeArticles(refresh:Boolean = false){
        if(PaperUtils.readAppLanguage() == "en")getEnglishHomeArticles(refresh) else getMyanmarHomeArticles(refresh)
    }

    /**
     * Only account type 3 sends the stored user id, and every other type sends an empty string.
     */
    internal fun getUserId():String = if(PaperUtils.readAccountType() != 3) "" else PaperUtils.readUserVO().id

    private fun getEnglishHomeArticles(refresh: Boolean = false) {
        // A refresh resets only the page; the category rotation still advances on the next fetch.
        if (refresh) currentPage = 1

        viewModelScope.launch {
            // Despite its name, json holds the user id string returned by getUserId.
            val json = getUserId()
            repository.fetchEnglishHome(json, currentPage,getCatPayloadIs(),getCatPayloadNames()).flowOn(Dispatchers.IO)
                .onStart {
                    viewStates.postValue(HomeViewState.OnLoadingHome)
                }.catch {
                    viewStates.postValue(HomeViewState.OnFailedHome(it.localizedMessage ?: "Unknown Error."))
                }.collect {wrapper ->
                    viewStates.postValue(HomeViewState.OnSuccessEnglishHomeArticles(wrapper))
                }
        }
    }

    private fun getMyanmarHomeArticles(refresh: Boolean = false) {
        if (refresh) currentPage = 1

        viewModelScope.launch {
            val json = getUserId()
            // Mirrors the English fetch, posting the Myanmar success state instead.
            repository.fetchMyanmarHome(json, currentPage, getCatPayloadIs(), getCatPayloadNames()).flowOn(Dispatchers.IO)
                .onStart {
                    viewStates.postValue(HomeViewState.OnLoadingHome)
                }.catch {
                    viewStates.postValue(HomeViewState.OnFailedHome(it.localizedMessage ?: "Unknown Error."))
                }.collect {wrapper ->
                    viewStates.postValue(HomeViewState.OnSuccessMyanmarHomeArticles(wrapper))
                }
        }
    }

    fun loadMore(cbNoMore: () -> Unit) {
        // For example, currentPage 2 and totalPage 2 gives 3 <= 2, which is false, so only
        // cbNoMore runs and the page stays 2.
        hasMore = (currentPage + 1) <= totalPage
        if (hasMore) {
            loadMoreActivated = true
            currentPage += 1
            // This is called without refresh, so the incremented currentPage is the page that gets
            // requested.
            if(PaperUtils.readAppLanguage() == "en") getEnglishHomeArticles() else getMyanmarHomeArticles()
        } else {
            cbNoMore()
        }
    }

    /**
     * Null news or horizontals become empty lists, and a null category name becomes "". cat-names
     * and cat-articles get one entry per horizontal in the same order, so index i of each belongs
     * to the same category.
     */
    fun getMyanmarHomeArticlesToBind(wrapper: MyanmarHomeArticleWrapper):Map<String,Any>{
        var updatedItems: Map<String,List<Any>> = mapOf("news" to listOf(),"cat-names" to listOf(),"cat-articles" to listOf())
        val catNames = mutableListOf<String>()
        val catArticles = mutableListOf<List<ArticleVO>>()
        val newsToBind:List<ArticleVO> = wrapper.news?.map { it.toUiVo(it) } ?: listOf()
        wrapper.horizontals?.forEach { it ->
            catNames.add(it.category ?: "")
            catArticles.add(it.articles?.map { it.toUiVo(it) } ?: listOf())
        }

        updatedItems = mapOf("news" to newsToBind,"cat-names" to catNames,"cat-articles" to catArticles)
        return updatedItems
    }

    /**
     * Produces the same three-key map as the Myanmar version, built from the English wrapper
     * types.
     */
    fun getEnglishHomeArticlesToBind(wrapper: EnglishHomeArticleWrapper):Map<String,Any>{
        var updatedItems: Map<String,List<Any>> = mapOf("news" to listOf(),"cat-names" to listOf(),"cat-articles" to listOf())
        val catNames = mutableListOf<String>()
        val catArticles = mutableListOf<List<ArticleVO>>()
        val newsToBind:List<ArticleVO> = wrapper.news?.map { it.toUiVo(it) } ?: listOf()
        wrapper.horizontals?.forEach { it ->
            catNames.add(it.category ?: "")
            catArticles.add(it.articles?.map { it.toUiVo(it) } ?: listOf())
        }

        updatedItems = mapOf("news" to newsToBind,"cat-names" to catNames,"cat-articles" to catArticles)
        return updatedItems
    }

    fun bookmark(articleVO: ArticleVO) {
        if(PaperUtils.readAppLanguage() == "en") bookmarkEnglish(articleVO) else bookmarkMyanmar(articleVO)
    }

    /**
     * This always uses the stored user's id, unlike getUserId, which depends on the account type.
     */
    private fun bookmarkEnglish(articleVO: ArticleVO) {
        viewModelScope.launch {
            repository.bookmarkEnglish(PaperUtils.readUserVO().id,articleVO).flowOn(Dispatchers.IO)
                .onStart {
                    viewStates.postValue(HomeViewState.OnLoadingHome)
                }.catch {
                    viewStates.postValue(HomeViewState.OnFailedHome(it.localizedMessage ?: "Unknown Error."))
                }.collect {user ->
                    if (user.docs.map { it.id }.contains(articleVO.id_)) {
                        viewStates.postValue(HomeViewState.OnSuccessAddBookMarkHome)
                    } else {
                        viewStates.postValue(HomeViewState.OnSuccessRemoveBookMarkHome)
                    }
                }
        }
    }

    private fun bookmarkMyanmar(articleVO: ArticleVO) {
        viewModelScope.launch {
            // Same flow as bookmarkEnglish, routed through the Myanmar repository call.
            repository.bookmarkMyanmar(PaperUtils.readUserVO().id,articleVO).flowOn(Dispatchers.IO)
                .onStart {
                    viewStates.postValue(HomeViewState.OnLoadingHome)
                }.catch {
                    viewStates.postValue(HomeViewState.OnFailedHome(it.localizedMessage ?: "Unknown Error."))
                }.collect {user ->
                    if (user.docs.map { it.id }.contains(articleVO.id_)) {
                        viewStates.postValue(HomeViewState.OnSuccessAddBookMarkHome)
                    } else {
                        viewStates.postValue(HomeViewState.OnSuccessRemoveBookMarkHome)
                    }
                }
        }
    }

}
