// Stand-in for the PDFTron SDK (com.pdftron): its licensed SDK is not served by the package registry here.
package com.pdftron.pdf.tools

import androidx.fragment.app.FragmentActivity
import com.pdftron.pdf.PDFViewCtrl

/** Holds the viewer it was built for; no annotation tools exist here. */
class ToolManager(val activity: FragmentActivity, val pdfViewCtrl: PDFViewCtrl) {
    var isReadOnly: Boolean = false
}
