/*
 * Lists the states the personalise screen can be in: loading, failure with a message, idle, and
 * success variants that carry either category lists or plain string lists per language.
 */
package com.rentera.myanmartimes.personalise

import com.rentera.myanmartimes.data.vos.CategoryVO

sealed class PersonaliseViewState {

    // OnStart
    object OnLoadingPersonalise : PersonaliseViewState()

    // OnFail
    data class OnFailedPersonalise(val message: String) : PersonaliseViewState()

    object OnIdeal : PersonaliseViewState()

    //OnSuccess Personalise
    object OnSuccessCategoriesAndSubcategories : PersonaliseViewState()
    data class OnSuccessGetEngCategories(val data: List<CategoryVO>) : PersonaliseViewState()
    data class OnSuccessGetMmCategories(val data: List<CategoryVO>) : PersonaliseViewState()
    data class OnSuccessEngPersonalisation(val data: List<String>) : PersonaliseViewState()
    data class OnSuccessMmPersonalisation(val data: List<String>) : PersonaliseViewState()
    /**
     * Carries no data, so the post's response body is not passed on to the screen.
     */
    object OnSuccessPostPersonalise : PersonaliseViewState()
}
