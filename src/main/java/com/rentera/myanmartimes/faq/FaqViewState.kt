/*
 * Three FAQ loading states: in progress, loaded FaqVO list, or failure with message.
 */
package com.rentera.myanmartimes.faq

import com.rentera.myanmartimes.data.vos.FaqVO

sealed class FaqViewState {
    object OnLoadingFaq: FaqViewState()
    data class OnSuccessFaq(val data:List<FaqVO>): FaqViewState()
    data class OnFailedFaq(val message: String) : FaqViewState()
}
