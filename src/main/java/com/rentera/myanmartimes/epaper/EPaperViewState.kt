/*
 * Lists the states an e-paper screen can be in: loading, a loaded or searched English or Myanmar
 * paper list, and failure messages kept separate for plain loads and searches.
 */
package com.rentera.myanmartimes.epaper

import com.rentera.myanmartimes.data.vos.EPaperListVO

sealed class EPaperViewState {
    object OnLoadingEPaper : EPaperViewState()
    data class OnSuccessEnglishEPaper(val data : EPaperListVO) : EPaperViewState()
    data class OnSuccessMyanmarEPaper(val data : EPaperListVO) : EPaperViewState()
    data class OnFailEPaper(val message: String) : EPaperViewState()
    data class OnSuccessSearchEnglishEPaper(val data : EPaperListVO) : EPaperViewState()
    data class OnSuccessSearchMyanmarEPaper(val data : EPaperListVO) : EPaperViewState()
    data class OnFailSearchEPaper(val message: String) : EPaperViewState()
}
