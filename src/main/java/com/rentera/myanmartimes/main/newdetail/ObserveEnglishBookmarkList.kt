package com.rentera.myanmartimes.main.newdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Nothing catches errors here, so a failed request reaches the caller. Each emission passes the
 * whole mapped list to synchroniseEnglish.
 */
private suspend fun NewDetailViewModel.observeEnglishBookmarkList() {
    repository.getEnglishBookmarks()
        .flowOn(Dispatchers.IO)
        .collect {
            synchroniseEnglish(it.docs.map { doc -> doc.toUiVo(doc) })
        }
}
