/*
 * A sealed hierarchy listing every outcome a consumer can branch on exhaustively with when: a
 * loading marker, failures carrying text, and successes carrying category or subcategory lists, a
 * logout or login response, or a force-update record.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.ForceUpdateVO
import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.LogoutResponse
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO

sealed class MainViewState{
    /**
     * A single shared object, because loading carries no data and needs no per-emission copy.
     */
    object OnLoadingMain : MainViewState()
    data class OnFailedMain(val message : String) : MainViewState()
    data class OnSuccessPersistedCategory(val data:List<CategoryVO>) : MainViewState()
    data class OnSuccessPersistedSubCategory(val data:List<SubcategoryVO>) : MainViewState()

    data class OnSuccessPersonalisedEnglishCategory(val data:List<CategoryVO>): MainViewState()
    data class OnSuccessPersonalisedMyanmarCategory(val data:List<CategoryVO>): MainViewState()

    //Authentication
    data class OnSuccessLogout(val data : LogoutResponse) : MainViewState()
    /**
     * Unlike the other failure states, a failed logout carries an Int rather than a message
     * string.
     */
    data class OnFailedLogout(val data : Int): MainViewState()
    data class OnSuccessGetUserProfileDetailById(val data : LoginResponse) : MainViewState()
    data class OnSuccessForceUpdate(val data: ForceUpdateVO) : MainViewState()
    data class OnFailedForceUpdate(val message : String) : MainViewState()

}
