/*
 * Pairs an e-paper with whether it is saved, which defaults to false.
 */
package com.rentera.myanmartimes.data.uivos

import com.rentera.myanmartimes.data.vos.EPaperVO

data class EPaperUiVO(
    val ePaper: EPaperVO,
    val saved: Boolean = false
)
