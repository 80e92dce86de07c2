/*
 * Locates downloaded e-paper PDFs in a per-user hidden folder under the app's external Downloads
 * directory and opens them in PdfViewerActivity.
 */
package com.rentera.myanmartimes.utils

import android.content.Context
import android.os.Environment
import com.rentera.myanmartimes.data.uivos.EPaperUiVO
import com.rentera.myanmartimes.epaper.pdfviewer.PdfViewerActivity
import java.io.File

object PdfViewerUtils {

    /**
     * The path is <Downloads>/.hidden/<user id>/<ePaperId>.pdf, built the same way for directory
     * and userFolder; the folder is created if absent, but the file itself is not.
     */
    fun getEPaperFile(ePaperId: String, context: Context) : File {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path + "/.hidden/${PaperUtils.readUserVO().id}"
        val userFolder  = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path + "/.hidden/${PaperUtils.readUserVO().id}"
        val userFile = File(userFolder)
        if(!userFile.exists()){
            userFile.mkdirs()
        }
        return File("$directory/$ePaperId.pdf")
    }

    /**
     * Calling this also creates the user's folder through getEPaperFile.
     */
    fun checkFileExists(ePaperId: String, context: Context): Boolean {
        val file = getEPaperFile(ePaperId, context)
        return file.exists()
    }


    fun pdfViewer(uiVO: EPaperUiVO, context: Context){
        context.startActivity(PdfViewerActivity.newIntent(uiVO.ePaper, uiVO.saved, context))
    }

}
