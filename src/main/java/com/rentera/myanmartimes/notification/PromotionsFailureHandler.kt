package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.vos.PromotionVO
import kotlinx.coroutines.flow.FlowCollector

/**
 * Catch handler: posts the error text, or "Db Failed." if it has none, and emits nothing.
 */
internal fun promotionsFailureHandler(
    model: NotificationViewModel
): suspend FlowCollector<List<PromotionVO>>.(Throwable) -> Unit = { throwable ->
    model.viewState.postValue(
        NotificationViewState.OnFailNotification(
            throwable.localizedMessage ?: "Db Failed."
        )
    )
}
