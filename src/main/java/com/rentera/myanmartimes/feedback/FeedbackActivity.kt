/*
 * Collects a feedback form (name, email, phone, message, an issue type chosen from a spinner, and
 * up to three images from the camera or gallery) and hands it to a FeedbackViewModel for sending.
 * Each image picked in onActivityResult is stored twice in the view model, once as a multipart
 * part in image and once as a display item in feedbackImageList, and removals rely on both lists
 * staying index-aligned. The submit button copies the trimmed fields into the view model and
 * starts the send. Results come back through the view model's viewState LiveData, which render
 * turns into loading, success and error UI or into spinner contents. The toolbar badge follows
 * MainActivity.notificationBadgeCount.
 */
package com.rentera.myanmartimes.feedback

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.list.rados.fast_list.bind
import com.list.rados.fast_list.update
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.utils.FileUtils
import com.rentera.myanmartimes.utils.hasPermission
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.utils.logout
import com.rentera.myanmartimes.utils.makeRequest
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.customviews.mmtextinputedittext.MMTextInputEditText
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog
import kotlin.LazyThreadSafetyMode
import me.zalvivan.mdetect.MMButtonView
import me.zalvivan.mdetect.MMTextView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Suppress("DEPRECATION")
class FeedbackActivity : BaseActivity() {

    /**
     * The setup calls run after setContentView because each one looks up views from
     * activity_feedback; subscribeUi also starts the issue-list request that fills the spinner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val titleStr = resources.getString(R.string.feedback)
        setUpActionBar(toolbar, titleStr)

        setUpRecycler()
        selectPhoto()
        subscribeUi()
        setUpOnClickListener()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.more_only_menu, menu)
        val bookmarksIcon: MenuItem? = menu?.findItem(R.id.more)

        // The custom action view swallows taps that would otherwise select the menu item, so its
        // click listener forwards to onOptionsItemSelected by hand.
        bookmarksIcon?.let { menuOption ->
            menuOption.actionView?.let { actionView ->
                val badgeText = actionView.findViewById<TextView>(R.id.tvNotificationBadge)
                actionView.apply {
                    tvNotificationBadge = badgeText

                    // A LiveData with no value yet yields null, which is shown as a count of 0.
                    MainActivity.notificationBadgeCount.value.also { count ->
                        setUpBadge(count ?: 0)
                    }
                }
                actionView.setOnClickListener {
                    onOptionsItemSelected(bookmarksIcon)
                }
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more -> {
                val moreView = findViewById<View>(R.id.more)
                // Only popup entry 0 has an action here (logout); other indices are ignored.
                showPopUpMenuWindow(view = moreView) {
                    if (it == 0) {
                        logout()
                    }
                }
                true
            }
            else -> false
        }
    }

    private fun subscribeUi() {
        // The request is fired before observing, so its result is delivered to render once the
        // observer becomes active.
        feedbackViewModel.getAllFeedbackIssues()
        feedbackViewModel.viewState.observe(this, Observer {
            // Any state type that render does not list is silently ignored.
            it?.run { render(it) }
        })
        MainActivity.notificationBadgeCount.observe(this, Observer {
            setUpBadge(it)
        })
    }

    private fun setUpRecycler() {
        val feedbackImageListView = findViewById<RecyclerView>(R.id.rv_feedback_image)
        // Inside this row-binding lambda, unqualified findViewById resolves against the lambda's
        // receiver, which is why the activity-level lookups below are qualified with
        // this@FeedbackActivity.
        feedbackImageListView.bind(feedbackViewModel.feedbackImageList, R.layout.layout_item_feedback_image) { item, pos ->
            val feedbackImage = findViewById<AppCompatImageView>(R.id.ivFeedbackImave)
            val removeImg = findViewById<AppCompatImageView>(R.id.ivRemove)

            feedbackImage.load(item.uri)
            removeImg.setOnClickListener {
                // The index is found by identity rather than equality, then used to remove from
                // both image and feedbackImageList, which only works while the two lists hold
                // matching entries at matching positions. With three images, removing the second
                // gives index 1 and the counter then reads "2 / 3".
                val index = feedbackViewModel.feedbackImageList.indexOfFirst { it === item }
                if (index < 0) return@setOnClickListener
                feedbackViewModel.image.removeAt(index)
                feedbackViewModel.feedbackImageList.removeAt(index)
                val imageListView = this@FeedbackActivity.findViewById<RecyclerView>(R.id.rv_feedback_image)
                imageListView.update(feedbackViewModel.feedbackImageList)
                imageListView.adapter?.notifyDataSetChanged()

                val imageCount = this@FeedbackActivity.findViewById<MMTextView>(R.id.imageCount)
                imageCount.text = String.format("%s / 3", feedbackViewModel.feedbackImageList.size)
            }

        }.layoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
    }

    /**
     * Positions in issueList and idList must match, because a spinner position is used directly as
     * an index into idList.
     */
    private fun issueSpinnerSetup(issueList: MutableList<String>, idList: MutableList<String>) {
        val spinnerAdapter = ArrayAdapter(applicationContext, R.layout.layout_item_issue_spinner, issueList)
        val spinner = findViewById<AppCompatSpinner>(R.id.spinnerIssue)
        spinner.adapter = spinnerAdapter
        findViewById<AppCompatSpinner>(R.id.spinnerIssue).setSelection(0)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The selected issue id, not its display name, is what the view model receives.
                feedbackViewModel.issue = idList[position]
                (parent?.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.colorAccent))
            }
        }
    }

    /**
     * Fields are checked in the order name, email, phone, message; only the first empty one gets
     * an error and nothing is sent. The four errors are cleared only once every field has text.
     */
    private fun checkFeedbackFormValidation() {
        if (findViewById<MMTextInputEditText>(R.id.etName).text.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.tlName).error = "Should not be empty"
        } else if (findViewById<MMTextInputEditText>(R.id.etEmail).text.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.tlEmail).error = "Should not be empty"
        } else if (findViewById<MMTextInputEditText>(R.id.etPhone).text.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.tlPhone).error = "Should not be empty"
        } else if (findViewById<MMTextInputEditText>(R.id.etFeedback).text.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.tlFeedback).error = "Should not be empty"
        } else {
            findViewById<TextInputLayout>(R.id.tlName).error = null
            findViewById<TextInputLayout>(R.id.tlEmail).error = null
            findViewById<TextInputLayout>(R.id.tlPhone).error = null
            findViewById<TextInputLayout>(R.id.tlFeedback).error = null

            feedbackViewModel.apply {
                name = findViewById<MMTextInputEditText>(R.id.etName).text?.trim().toString()
                email = findViewById<MMTextInputEditText>(R.id.etEmail).text?.trim().toString()
                phone = findViewById<MMTextInputEditText>(R.id.etPhone).text?.trim().toString()
                feedback = findViewById<MMTextInputEditText>(R.id.etFeedback).text?.trim().toString()
                // addFeedback is called here only when no images are attached;
                // uploadFeedbackImages below runs whether or not images are attached.
                if (image.isNullOrEmpty()) {
                    addFeedback()
                }
            }

            feedbackViewModel.uploadFeedbackImages()
        }
    }

    private fun setUpOnClickListener() {
        findViewById<MMButtonView>(R.id.btnFeedbackSubmit).setOnClickListener {
            checkFeedbackFormValidation()
        }
    }

    /**
     * The parameter is typed Any, so the when acts as a type filter over FeedbackViewState
     * subclasses and has no else branch.
     */
    private fun render(state: Any) {
        when (state) {
            is FeedbackViewState.OnLoadingUploadFeedbackImage -> {
                renderOnLoadingFeedback()
            }

            is FeedbackViewState.OnFailUploadFeedbackImage -> {
                renderOnFailUploadFeedbackImage(state)
            }

            is FeedbackViewState.OnSuccessFeedback -> {
                renderOnSuccessFeedback(state)
            }

            is FeedbackViewState.OnFailFeedback -> {
                renderOnFailFeedback(state)
            }

            is FeedbackViewState.OnSuccessFeedbackIssues -> {
                renderOnSuccessFeedbackIssues(state)
            }

            is FeedbackViewState.OnFailFeedbackIssues -> {
                renderOnFailFeedbackIssues(state)
            }
        }
    }

    private fun renderOnLoadingFeedback() {
        LoadingView.showLoadingProgress(this, resources.getString(R.string.msg_feedback_loading))
    }

    private fun renderOnSuccessFeedback(state: FeedbackViewState.OnSuccessFeedback) {
        LoadingView.hideLoadingProgress()

        val successMsg = resources.getString(R.string.msg_feedback_success)
        // The dialog's callback is empty, so dismissing it leaves the user on the already cleared
        // form.
        val successDialog = SuccessDialog.Builder(this, message = successMsg) {

        }
        // The form is cleared right after the dialog is shown, so the entered data is dropped only
        // after a success state.
        successDialog.show(supportFragmentManager, FeedbackActivity::class.simpleName)
        clearFeedbackForm()
    }

    private fun renderOnFailFeedback(state: FeedbackViewState.OnFailFeedback) {
        LoadingView.hideLoadingProgress()
        // Unlike the success path, confirming this dialog closes the activity, and the form
        // contents are not cleared first.
        val errorDialog = ErrorDialog.Builder(this, message = "Feedback Failed.") {
            finish()
        }
        errorDialog.show(supportFragmentManager, FeedbackActivity::class.java.simpleName)
    }

    private fun renderOnFailUploadFeedbackImage(state: FeedbackViewState.OnFailUploadFeedbackImage) {
        LoadingView.hideLoadingProgress()
    }


    private fun renderOnSuccessFeedbackIssues(state: FeedbackViewState.OnSuccessFeedbackIssues) {
        // Any other message leaves the spinner unfilled and the loading view in whatever state it
        // was.
        if (state.data.message == "Success") {
            LoadingView.hideLoadingProgress()

            // The list is emptied before the loaded issues are added.
            feedbackViewModel.feedbackIssueList.clear()
            feedbackViewModel.feedbackIssueList.addAll(state.data.data)
            val issueList = mutableListOf<String>()
            val idList = mutableListOf<String>()

            // Null names and null ids are skipped independently, so the two lists stay aligned
            // only when every issue has both; one issue missing its name would shift every later
            // id by one position.
            feedbackViewModel.feedbackIssueList.forEach {
                it.name?.also { issueName ->
                    issueList.add(issueName)
                }
                it.id?.also { id ->
                    idList.add(id)
                }
            }
            issueSpinnerSetup(issueList, idList)
        }
    }

    private fun renderOnFailFeedbackIssues(state: FeedbackViewState.OnFailFeedbackIssues) {
        LoadingView.hideLoadingProgress()
    }

    /**
     * Both image lists are cleared together so they stay aligned at zero entries. The spinner
     * keeps its items, because its adapter holds its own issueList copy rather than
     * feedbackIssueList.
     */
    private fun clearFeedbackForm() {
        findViewById<MMTextInputEditText>(R.id.etName).text?.clear()
        findViewById<MMTextInputEditText>(R.id.etEmail).text?.clear()
        findViewById<MMTextInputEditText>(R.id.etPhone).text?.clear()
        findViewById<MMTextInputEditText>(R.id.etFeedback).text?.clear()

        val imageCount = findViewById<MMTextView>(R.id.imageCount)
        imageCount.text = "0 / 3"

        feedbackViewModel.image.clear()
        feedbackViewModel.feedbackImageList.clear()

        val feedbackImageListView = findViewById<RecyclerView>(R.id.rv_feedback_image)
        feedbackImageListView.adapter?.notifyDataSetChanged()

        feedbackViewModel.feedbackIssueList.clear()
    }


    /**
     * The lint check is suppressed because this override never calls super.
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // camera/storage permission request
            2 -> {
                // Only the first grant result is checked, so the picker opens when that one
                // permission is granted even if others in the request were refused.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImagePickerDialog { intent, reqCode ->
                        startActivityForResult(intent, reqCode)
                    }
                } else {
                    showSnackBar("Permissions denied by user")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored here, with no message shown.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // photo taken with the camera
                1 -> {
                    // The bitmap is read from the result extras under the "data" key; a missing or
                    // non-bitmap value leads to the "Image Picking got denied." message.
                    val bitmapImage = data?.extras?.get("data") as Bitmap?
                    val feedbackImageFile = bitmapImage?.let { bitmap ->
                        bitmap.bitmapToFile()
                    }

                    feedbackImageFile?.let { imgFile ->
                        val requestFile: RequestBody = imgFile.asRequestBody("image/*".toMediaTypeOrNull())
                        // Each image becomes a multipart part under the form name "file", with the
                        // file's own name and a generic image media type.
                        val imageBody = MultipartBody.Part.createFormData("file", imgFile.name, requestFile)

                        // The size check runs on image, so a fourth photo is refused; with two
                        // images the new one is added and the counter reads "3 / 3".
                        if (feedbackViewModel.image.size < 3) {
                            feedbackViewModel.image.add(imageBody)
                            feedbackViewModel.feedbackImageList.add(FeedbackImage(imgFile))
                            val imageCount = findViewById<MMTextView>(R.id.imageCount)
                            imageCount.text = "${feedbackViewModel.feedbackImageList.size} / 3"
                            findViewById<RecyclerView>(R.id.rv_feedback_image).update(feedbackViewModel.feedbackImageList)
                            findViewById<RecyclerView>(R.id.rv_feedback_image).adapter?.notifyDataSetChanged()
                        } else {
                            showSnackBar("Please add only three photos")
                        }
                    } ?: showSnackBar("Image Picking got denied.")
                }

                // image picked from the gallery
                2 -> {
                    // The picked content Uri is resolved to a File for the upload body, while the
                    // display list below keeps the Uri itself for loading the thumbnail.
                    val pickedImagePath = FileUtils.getFile(this, data?.data)

                    pickedImagePath?.let { imgFile ->
                        val requestFile: RequestBody = imgFile.asRequestBody("image/*".toMediaTypeOrNull())
                        val imageBody = MultipartBody.Part.createFormData("file", imgFile.name, requestFile)

                        if (feedbackViewModel.image.size < 3) {
                            feedbackViewModel.image.add(imageBody)
                            // Here the display entry is added only when the result carries a Uri,
                            // whereas the upload part has already been added above.
                            data?.data?.let {
                                feedbackViewModel.feedbackImageList.add(FeedbackImage(it))
                            }
                            feedbackViewModel.let { feedbackViewModel ->
                                val imageCount = findViewById<MMTextView>(R.id.imageCount)
                                imageCount.text = "${feedbackViewModel.feedbackImageList.size} / 3"
                                findViewById<RecyclerView>(R.id.rv_feedback_image).update(feedbackViewModel.feedbackImageList)
                                findViewById<RecyclerView>(R.id.rv_feedback_image).adapter?.notifyDataSetChanged()
                            }
                        } else {
                            showSnackBar("Please add only three photos")
                        }
                    } ?: showSnackBar("Image Picking got denied.")
                }
            }
        }
    }

    /**
     * Tapping the add-photo icon either asks for cameraImagePermissions with request code 2, which
     * onRequestPermissionsResult matches, or opens the picker straight away when permission is
     * already held.
     */
    private fun selectPhoto() {
        findViewById<AppCompatImageView>(R.id.ivFeedback).setOnClickListener {
            if (!this.hasPermission(cameraImagePermissions)) {
                this.makeRequest(2, cameraImagePermissions)
            } else {
                showImagePickerDialog { intent, reqCode ->
                    startActivityForResult(intent, reqCode)
                }
            }
        }
    }

    /**
     * NONE skips lazy synchronisation; the first access comes from setUpRecycler during onCreate
     * on the main thread. Koin's getViewModel ties the instance to this activity, so the lists and
     * fields it holds outlive configuration changes.
     */
    private val feedbackViewModel: FeedbackViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FeedbackViewModel>()
    }
}
