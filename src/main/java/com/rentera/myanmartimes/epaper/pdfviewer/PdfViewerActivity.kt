/*
 * Shows one e-paper PDF in the PDFTron viewer, loading either a locally saved copy or a stream
 * from the API host. The offline extra set by newIntent decides the source, the menu that is
 * inflated, and whether the annotation toolbar is shown. Both menus end in savePdf, which writes
 * the open document to the per-id file that viewFromFile later reads. onCreate must build
 * mToolManager before setupAnnotationToolbar uses it. The lifecycle hooks pause, resume and
 * destroy the viewer and close the document.
 */
package com.rentera.myanmartimes.epaper.pdfviewer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.vos.EPaperVO
import com.rentera.myanmartimes.utils.PdfViewerUtils
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog
import com.pdftron.common.PDFNetException
import com.pdftron.pdf.PDFDoc
import com.pdftron.pdf.PDFViewCtrl
import com.pdftron.pdf.config.ToolManagerBuilder
import com.pdftron.pdf.controls.AnnotationToolbar
import com.pdftron.pdf.controls.AnnotationToolbarButtonId
import com.pdftron.pdf.tools.ToolManager
import com.pdftron.pdf.utils.AppUtils
import com.pdftron.sdf.SDFDoc

class PdfViewerActivity : BaseActivity() {

    companion object {

        private const val extraVo = "extra-vo"
        private const val extraOffline = "extra-offline"

        /**
         * Only way the extras get set; onCreate casts the vo extra without a null check, so
         * starting the activity by another intent throws there.
         */
        fun newIntent(
            ePaperVO: EPaperVO,
            offline: Boolean,
            context: Context
        ): Intent {
            val intent = Intent(context, PdfViewerActivity::class.java)
            intent.putExtra(extraVo, ePaperVO)
            intent.putExtra(extraOffline, offline)
            return intent
        }
    }

    private var mPdfViewCtrl: PDFViewCtrl? = null
    private lateinit var mToolManager: ToolManager
    private var mPdfDoc: PDFDoc? = null
    private lateinit var mEPaper: EPaperVO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(toolbar, "Myanmar Times")

        mEPaper = intent.getSerializableExtra(extraVo) as EPaperVO
        mPdfViewCtrl = findViewById(R.id.pdfViewCtrl)
        setupToolManager()

        if (intent.getBooleanExtra(extraOffline, false)) {
            setupAnnotationToolbar()
        } else {
            findViewById<AnnotationToolbar>(R.id.annotationToolbar).visibility = View.GONE
        }

        try {
            // A PDFNetException from setup or from loading the document ends in a snackbar; other
            // exceptions from viewFromUrl are not caught here.
            AppUtils.setupPDFViewCtrl(mPdfViewCtrl!!)
            viewFromResource()
        } catch (e: PDFNetException) {
            showSnackBar(e.localizedMessage ?: "Pdf View failed")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!intent.getBooleanExtra(extraOffline, false))
            menuInflater.inflate(R.menu.pdf_menu, menu)
        else menuInflater.inflate(R.menu.offline_pdf_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.saveEdits,
            R.id.savePdf -> {
                savePdf()
                true
            }
            else -> false
        }
    }

    /**
     * Creates the per-id file when absent, then saves the viewer's document into it incrementally.
     * An online document saved this way becomes the local copy that offline mode opens. Any
     * failure shows a snackbar instead of the success dialog.
     */
    private fun savePdf() {
        try {
            val ePaperFile = PdfViewerUtils.getEPaperFile(mEPaper.id, this)
            if (!ePaperFile.exists())
                ePaperFile.createNewFile()
            findViewById<PDFViewCtrl>(R.id.pdfViewCtrl).doc.save(
                ePaperFile.absolutePath,
                SDFDoc.SaveMode.INCREMENTAL,
                null
            )

            SuccessDialog.Builder(this, "PDF Saved.") {
            }.show(supportFragmentManager, PdfViewerActivity::class.java.simpleName)
        } catch (e: Exception) {
            showSnackBar(e.localizedMessage ?: "Pdf Save failed")
        }
    }

    private fun setupToolManager() {
        mToolManager = ToolManagerBuilder
            .from()
            .build(this@PdfViewerActivity, findViewById(R.id.pdfViewCtrl))
    }

    private fun setupAnnotationToolbar() {
        val annotationToolbar = findViewById<AnnotationToolbar>(R.id.annotationToolbar)
        annotationToolbar.setup(mToolManager)
        annotationToolbar.hideButton(AnnotationToolbarButtonId.CLOSE)
        annotationToolbar.hideButton(AnnotationToolbarButtonId.OVERFLOW)
        annotationToolbar.show()
    }

    private fun viewFromResource() {
        if (intent.getBooleanExtra(extraOffline, false)) {
            viewFromFile()
        } else viewFromUrl()
    }

    private fun viewFromFile() {
        val path = PdfViewerUtils.getEPaperFile(mEPaper.id, this).absolutePath
        mPdfDoc = PDFDoc(path)
        mPdfViewCtrl?.setDoc(mPdfDoc)
    }

    private fun viewFromUrl() {
        // Host and path are joined with no separator, so epaperurl must carry any slash it needs.
        val urlStr = "${BuildConfig.API_HOST}${mEPaper.epaperurl}"
        val uri = Uri.parse(urlStr)

        // Rendering callbacks arrive after openPDFUri returns, so the progress shown below is
        // hidden only once the first render completes.
        mPdfViewCtrl?.setRenderingListener(object : PDFViewCtrl.RenderingListener {
            override fun onRenderingStarted() {
            }

            override fun onRenderingFinished() {
                LoadingView.hideLoadingProgress()
            }
        })

        LoadingView.showLoadingProgress(this, "Please Wait...")
        try {
            mPdfDoc = mPdfViewCtrl?.openPDFUri(uri, null)
        } catch (e: Exception) {
            LoadingView.hideLoadingProgress()
            throw e
        }
    }

    override fun onPause() {
        super.onPause()
        // purgeMemory drops the viewer's cached rendering memory while the activity is in the
        // background.
        mPdfViewCtrl?.pause()
        mPdfViewCtrl?.purgeMemory()
    }

    override fun onResume() {
        super.onResume()
        mPdfViewCtrl?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The viewer is destroyed before the document it shows is closed. Both references are set
        // to null, so a repeated call does nothing.
        if (mPdfViewCtrl != null) {
            mPdfViewCtrl!!.destroy()
            mPdfViewCtrl = null
        }
        if (mPdfDoc != null) {
            try {
                mPdfDoc!!.close()
            } catch (e: Exception) {
                showSnackBar(e.localizedMessage ?: "Pdf Close didn't went well.")
            } finally {
                mPdfDoc = null
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }

}
