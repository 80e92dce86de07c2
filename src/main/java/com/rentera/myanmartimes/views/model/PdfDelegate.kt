/*
 * Callback that receives the EPaperUiVO of a tapped PDF item.
 */
package com.rentera.myanmartimes.views.model

import com.rentera.myanmartimes.data.uivos.EPaperUiVO

interface PdfDelegate {
    fun onTapPdf(uiVo: EPaperUiVO)
}
