package com.rentera.myanmartimes.main.newdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Nothing catches errors here, so a failed request reaches the caller. Each emission passes the
 * whole mapped list to synchroniseMyanmar.
 */
private suspend fun NewDetailViewModel.observeMyanmarBookmarkList() {
    repository.getMyanmarBookmarks()
        .flowOn(Dispatchers.IO)
        .collect {
            synchroniseMyanmar(it.docs.map { doc -> doc.toUiVo(doc) })
        }
}
