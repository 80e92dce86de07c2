// Stand-in for the PDFTron SDK (com.pdftron): its licensed SDK is not served by the package registry here.
package com.pdftron.pdf.config

import androidx.fragment.app.FragmentActivity
import com.pdftron.pdf.PDFViewCtrl
import com.pdftron.pdf.tools.ToolManager

class ToolManagerBuilder private constructor() {
    fun build(activity: FragmentActivity, pdfViewCtrl: PDFViewCtrl): ToolManager = ToolManager(activity, pdfViewCtrl)

    companion object {
        @JvmStatic
        fun from(): ToolManagerBuilder = ToolManagerBuilder()
    }
}
