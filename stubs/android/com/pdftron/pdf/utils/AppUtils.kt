// Stand-in for the PDFTron SDK (com.pdftron): its licensed SDK is not served by the package registry here.
package com.pdftron.pdf.utils

import com.pdftron.common.PDFNetException
import com.pdftron.pdf.PDFViewCtrl

object AppUtils {
    /** Nothing to set up on the stand-in viewer. */
    @JvmStatic
    @Throws(PDFNetException::class)
    fun setupPDFViewCtrl(pdfViewCtrl: PDFViewCtrl) {}
}
