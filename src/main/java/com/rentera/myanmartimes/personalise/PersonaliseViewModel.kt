/*
 * Drives the personalisation screen: it loads categories, reads the user's saved English and
 * Myanmar choices, and sends new choices back, reporting each stage through viewState. Each public
 * method launches a flow on viewModelScope and runs the repository work on Dispatchers.IO. It
 * turns that flow's start, error and emissions into PersonaliseViewState values posted to
 * viewState. Saved choices come from the repository only when the Paper account type is 3;
 * otherwise they are read from Paper directly. operatePersonalise sends both languages at once,
 * and the two requests share englishPersonaliseFailed.
 */
package com.rentera.myanmartimes.personalise

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.splash.SplashRepositoryImpl
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class PersonaliseViewModel(private val repo : PersonaliseRepository) : ViewModel() {

    val viewState = MutableLiveData<PersonaliseViewState>()
    val categoriesLiveDataEnglish = MutableLiveData<List<CategoryVO>>()
    val categoriesLiveDataMyanmar = MutableLiveData<List<CategoryVO>>()
    val englishPersonalisationLiveData = MutableLiveData<List<String>>()
    val myanmarPersonalisationLiveData = MutableLiveData<List<String>>()
    var selectedEnglishCategories : MutableList<String> = arrayListOf()
    var selectedMyanmarCategories : MutableList<String> = arrayListOf()
    /**
     * The cast throws ClassCastException when repo is not a PersonaliseRepositoryImpl, so
     * construction fails for any other implementation.
     */
    internal var repository = repo as PersonaliseRepositoryImpl
    /**
     * Resolved lazily through Koin on first access, which happens inside
     * categoriesAndSubCategories; it supplies both the category and subcategory flows.
     */
    private val splashRepository : SplashRepositoryImpl by KoinJavaComponent.inject<SplashRepositoryImpl>(SplashRepositoryImpl::class.java)
    var forcedPersonalised = false
    /**
     * Set by the English request's catch and read by the Myanmar request before it posts success;
     * operatePersonalise resets it for each send.
     */
    private var englishPersonaliseFailed = false

    fun categoriesAndSubCategories(){
        // zip pairs each category emission with a subcategory emission and stops when either flow
        // ends. So success is posted once per pair, and a failure in either flow ends the zip
        // after OnFailedPersonalise.
        viewModelScope.launch {
            splashRepository.getCategories()
                .flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(PersonaliseViewState.OnLoadingPersonalise)
                }
                .catch {
                    viewState.postValue(PersonaliseViewState.OnFailedPersonalise(it.localizedMessage ?: "Something Went Wrong."))
                }
                .zip(
                    splashRepository.getSubCategories()
                        .flowOn(Dispatchers.IO)
                        .catch {
                            it.localizedMessage
                            viewState.postValue(PersonaliseViewState.OnFailedPersonalise(it.localizedMessage ?: "Something Went Wrong."))
                        }
                ){ _,_ -> {} }
                .collect {
                    viewState.postValue(PersonaliseViewState.OnSuccessCategoriesAndSubcategories)
                }
        }
    }

    /**
     * Only "english" selects the English data; any other string is treated as Myanmar.
     */
    fun persistedCategoriesByLanguage(language : String){
        viewModelScope.launch {
            // Loading is posted on start, before the repository flow is collected.
            repository.getPersistedCategoryByLanguage(language)
                .flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(PersonaliseViewState.OnLoadingPersonalise)
                }
                .catch {
                    viewState.postValue(PersonaliseViewState.OnFailedPersonalise("Persisted Categories Failed."))
                }
                .collect {
                    // The saved choice read before (the server's, or Paper's for a guest) marks
                    // the categories to pre-check.
                    val saved = (if (language == "english") englishPersonalisationLiveData else myanmarPersonalisationLiveData).value.orEmpty()
                    // For example, with saved ids [a, c] and categories a, b, c, only a and c get
                    // preferred = true. Flags are only set, never cleared. If the matching
                    // personalisation LiveData is unset, orEmpty gives an empty list and nothing
                    // is pre-checked.
                    it.forEach { category -> if (category.id in saved) category.preferred = true }
                    if (language == "english") {
                        viewState.postValue(PersonaliseViewState.OnSuccessGetEngCategories(it))
                    }
                    else{
                        viewState.postValue(PersonaliseViewState.OnSuccessGetMmCategories(it))
                    }
                }
        }
    }

    fun engPersonalisation(userId : String){

        // Account type 3 fetches the saved choice through the repository with a loading state. Any
        // other type reads it from Paper synchronously, with no loading state.
        if (PaperUtils.readAccountType() == 3) {
            viewModelScope.launch {
                repository.getEnglishPersonalisation(userId)
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        viewState.postValue(PersonaliseViewState.OnLoadingPersonalise)
                    }
                    .catch {
                        viewState.postValue(
                            PersonaliseViewState.OnFailedPersonalise(
                                it.localizedMessage
                                    ?: "Unknown Error Eng Personalisation."
                            )
                        )
                    }
                    .collect {
                        viewState.postValue(PersonaliseViewState.OnSuccessEngPersonalisation(it))
                    }
            }
        }
        else{
            // This runs on the caller's thread with no coroutine; postValue still delivers the
            // result on the main thread.
            viewState.postValue(PersonaliseViewState.OnSuccessEngPersonalisation(PaperUtils.readEnglishPersonalisation()))
        }
    }

    fun mmPersonalisation(userId: String){
        if (PaperUtils.readAccountType() == 3) {
            viewModelScope.launch {
                repository.getMyanmarPersonalisation(userId)
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        viewState.postValue(PersonaliseViewState.OnLoadingPersonalise)
                    }
                    .catch {
                        viewState.postValue(
                            PersonaliseViewState.OnFailedPersonalise(
                                it.localizedMessage
                                    ?: "Unknown Error Mm Personalisation."
                            )
                        )
                    }
                    .collect { list ->
                        viewState.postValue(PersonaliseViewState.OnSuccessMmPersonalisation(list))
                    }
            }
        }
        else{
            viewState.postValue(PersonaliseViewState.OnSuccessMmPersonalisation(PaperUtils.readMyanmarPersonalisation()))
        }
    }

    fun operatePersonalise(userId : String, englishCategories : List<String>,myanmarCategories: List<String> ){
        // This is reset before either request starts, so a failure from an earlier send cannot
        // hide this send's success.
        englishPersonaliseFailed = false
        operateEnglishPersonalise(userId, englishCategories)
        operateMyanmarPersonalise(userId, myanmarCategories)
    }

    /**
     * Emissions are ignored here; only a failure matters, because it posts OnFailedPersonalise and
     * sets englishPersonaliseFailed.
     */
    private fun operateEnglishPersonalise(userId: String,englishCategories : List<String> ){
        viewModelScope.launch {
            repository.englishPersonalise(userId,englishCategories)
                .flowOn(Dispatchers.IO)
                .catch {
                    englishPersonaliseFailed = true
                    viewState.postValue(PersonaliseViewState.OnFailedPersonalise(it.localizedMessage ?: "No Internet Connection."))
                }
                .collect {
                }
        }
    }

    private fun operateMyanmarPersonalise(userId: String,myanmarCategories: List<String> ){
        viewModelScope.launch {
            // This runs concurrently with the English request, so the success check below sees
            // only an English failure that was caught before this flow emits.
            repository.myanmarPersonalise(userId,myanmarCategories)
                .flowOn(Dispatchers.IO)
                .catch {
                    viewState.postValue(PersonaliseViewState.OnFailedPersonalise(it.localizedMessage ?: "No Internet Connection."))
                }
                .collect {
                    // Success is posted once for each Myanmar emission, and only while the English
                    // request has not failed.
                    if (!englishPersonaliseFailed) {
                        viewState.postValue(PersonaliseViewState.OnSuccessPostPersonalise)
                    }
                }
        }
    }
}
