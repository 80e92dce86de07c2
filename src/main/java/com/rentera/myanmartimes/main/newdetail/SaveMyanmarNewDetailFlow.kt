package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

// Saves the article on the IO dispatcher, then emits true.
fun NewDetailRepositoryImpl.saveMyanmarNewDetailFlow(data: MyanmarNewDetailWrapper) =
    flow {
        withContext(Dispatchers.IO) { saveMyanmarNewDetailBlock(data) }
        // Emitted only after the save completes; a failed save throws instead of emitting.
        emit(true)
    }
