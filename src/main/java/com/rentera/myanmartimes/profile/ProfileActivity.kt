/*
 * Shows the signed-in user's profile (avatar, name, email, user-type badge and a pager of
 * subscribed plans) and lets the user rename themselves or replace the avatar. ProfileViewModel
 * publishes results as ProfileViewState values on viewState, and render hands each one to a
 * matching render method. Name edits go back through updateUserProfileName, and avatar changes go
 * through uploadProfile. The stored user record is read and rewritten through PaperUtils, so the
 * screen always binds from that record rather than from the view model. An avatar change runs
 * permission request, picker, UCrop square crop into one fixed file, and then a multipart upload
 * of that file.
 */
package com.rentera.myanmartimes.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayoutMediator
import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.vos.SubscribedPlanHistoryVO
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.profile.ProfileViewState.*
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.rentera.myanmartimes.subscribeplan.adapters.CurrentSubscribedPlanViewPagerAdapter
import com.rentera.myanmartimes.transactionhistory.TransactionHistoryActivity
import com.rentera.myanmartimes.utils.FileUtils
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.hasPermission
import com.rentera.myanmartimes.utils.hideSoftKeyboard
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.utils.logout
import com.rentera.myanmartimes.utils.makeRequest
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.android.synthetic.main.activity_profile.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity : BaseActivity() {

    private val profileViewModel: ProfileViewModel by viewModel()

    /**
     * Assigned only in onCreateOptionsMenu; editModeOn and editModeOff read it, so calling them
     * before the menu exists throws UninitializedPropertyAccessException.
     */
    private lateinit var globalMenu: Menu

    /**
     * Created in setUpViewPager2WithTabLayout, which onCreate runs before subscribeUi so that a
     * history result always finds an adapter to fill.
     */
    private lateinit var viewPagerAdapter: CurrentSubscribedPlanViewPagerAdapter

    companion object {
        fun intent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        setUpActionBar(
            toolbar as Toolbar, getString(R.string.profile_title)
        ) { onBackPressed() }
        // The enter transition stays held until bindData releases it, for type 3 through
        // bindUserProfile after loading the avatar.
        supportPostponeEnterTransition()
        // Order matters: the no-plan layout is the default until history arrives, and the pager
        // must exist before subscribeUi starts observing.
        bindData()
        showNoSubscribePlan()
        setUpViewPager2WithTabLayout()
        subscribeUi()
        setUpOnClicks()
    }

    /**
     * The more item uses a custom action view, which swallows taps, so its click listener forwards
     * them to onOptionsItemSelected; the badge is seeded with the current shared count, or 0 when
     * that is null.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.edit_profile_menu, menu)
        menu?.let {
            globalMenu = it
            val moreMenu = it.findItem(R.id.action_more)
            moreMenu?.actionView?.let { badgeView ->
                tvNotificationBadge = badgeView.findViewById<TextView>(R.id.tvNotificationBadge)
                setUpBadge(MainActivity.notificationBadgeCount.value ?: 0)
                badgeView.setOnClickListener {
                    onOptionsItemSelected(moreMenu)
                }
            }
        }
        return true
    }

    /**
     * Returns false for ids it does not handle so the framework can keep dispatching them; in the
     * popup only index 0 acts, by logging out.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var isSuccess = true
        when (item.itemId) {
            R.id.action_more -> {
                // The item's view is looked up so the popup can be anchored to it.
                val view = findViewById<View>(R.id.action_more)
                showPopUpMenuWindow("home", view) {
                    when (it) {
                        0 -> {
                            logout()
                        }
                    }
                }
            }
            R.id.edit -> {
                editModeOn()
            }
            R.id.done -> {
                editModeOff()
            }
            else -> {
                isSuccess = false
            }
        }
        return isSuccess
    }

    /**
     * The adapter is attached empty; tabs are linked later by setUpTabMediator once plan data is
     * known.
     */
    private fun setUpViewPager2WithTabLayout() {
        viewPagerAdapter = CurrentSubscribedPlanViewPagerAdapter(this)
        viewpager.adapter = viewPagerAdapter
        tabLayout.getTabAt(0)?.select()
        viewpager.isUserInputEnabled = true
    }

    /**
     * Titles are read by position from the same list given to the adapter, so the two lists must
     * match in size or a tab lookup goes out of range.
     */
    private fun setUpTabMediator(subscribedPlanList: List<SubscribedPlanHistoryVO>) {
        TabLayoutMediator(tabLayout, viewpager) { tab, position ->
            tab.text = subscribedPlanList[position].title
        }.attach()
    }

    private fun subscribeUi() {

        // The request is fired before observing, which works because LiveData delivers its latest
        // value to an observer that is added later.
        profileViewModel.getSubscribeHistories()

        profileViewModel.viewState.observe(this, Observer {
            render(it)
        })

        profileViewModel.userName.observe(this, Observer {
            tvUserName.text = it
        })

        // The badge count lives in a companion LiveData on MainActivity, so this screen follows
        // changes made anywhere in the app.
        MainActivity.notificationBadgeCount.observe(this, Observer {
            setUpBadge(it)
        })
    }

    private fun render(viewState: ProfileViewState) {
        when (viewState) {
            //Loading
            is OnLoadingMain -> renderLoading()
            //Success
            is OnSuccessUpdateUserProfile -> renderUpdateUserProfileSuccess(viewState)
            is OnSuccessUpdateProfileName -> renderUpdateUserNameSuccess(viewState)
            is OnSuccessGetUserProfileDetailById -> renderGetUserProfileDetailByIdSuccess(viewState)
            is OnSuccessSubscribePlanHistory -> renderOnSuccessSubscribedPlanHistories(viewState)

            //Fail
            is OnFailSubscribePlanHistory -> renderOnFailSubscribedPlanHistories(viewState)
            is OnFailUploadProfile -> renderUploadProfileFail(viewState)
        }
    }

    /**
     * Only id, image URL, name and status are taken from the server copy; every other stored
     * field, such as email, is kept, and the merged record is written back before the views rebind
     * from it.
     */
    private fun syncProfileDetail(userData: UserVO) {
        val user = PaperUtils.readUserVO()
        user.copy(
            id = userData.id,
            imageurl = userData.imageurl,
            userName = userData.userName,
            status = userData.status
        ).also { PaperUtils.writeUserVO(it) }
        bindUserProfile()
    }

    private fun renderLoading() {
        LoadingView.showLoadingProgress(this)
    }

    private fun renderGetUserProfileDetailByIdSuccess(state: OnSuccessGetUserProfileDetailById) {
        LoadingView.hideLoadingProgress()
        // Only the exact message "Success" with non-null data updates the profile; any other reply
        // just clears the loading view.
        if (state.data.message == "Success") {
            (state.data.data)?.let {
                syncProfileDetail(it)
            }
        }
    }

    /**
     * Prefers active plans and falls back to the full history. Example: three plans with one
     * active puts one tab in the pager; three with none active shows all three and relabels the
     * header with the transaction history string.
     */
    private fun renderOnSuccessSubscribedPlanHistories(state: OnSuccessSubscribePlanHistory) {
        if (state.data.subscribePlanHistoryList.isEmpty()) {
            showNoSubscribePlan()
        } else {
            showSubscribePlan()
            profileViewModel.subscribedPlanHistoryList.addAll(state.data.subscribePlanHistoryList.toMutableList())
            profileViewModel.subscribedPlanFilterList.addAll(profileViewModel.subscribedPlanHistoryList.filter { it.active }
                .toMutableList())
            val mSubscribedPlanList =
                if (profileViewModel.subscribedPlanFilterList.isEmpty()) profileViewModel.subscribedPlanHistoryList.toList()
                else profileViewModel.subscribedPlanFilterList.toList()

            if (profileViewModel.subscribedPlanFilterList.isEmpty()) {
                tv_plan.text = resources.getString(R.string.transaction_history)
            }

            viewPagerAdapter.setData(mSubscribedPlanList)
            setUpTabMediator(mSubscribedPlanList)
        }
    }

    private fun renderOnFailSubscribedPlanHistories(state: OnFailSubscribePlanHistory) {

    }

    /**
     * Request code 1 matches makeRequest(1, ...) in setUpOnClicks, and only the first grant result
     * is checked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        when (requestCode) {
            1 -> {

                if ((grantResults.isNotEmpty() &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ) {
                    showImagePickerDialog { intent, requestCode ->
                        startActivityForResult(intent, requestCode)
                    }
                } else {
                    showSnackBar("Permissions denied by user")
                }

                return
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored. newFile always resolves to the same crop.jpg
        // path, which is what lets the crop branch find the cropped image later.
        if (resultCode == Activity.RESULT_OK) {
            val newFile = createNewFile()
            when (requestCode) {
                // camera
                1 -> {
                    // The camera returns only a thumbnail bitmap under the "data" extra; it is
                    // written to a file and cropped into crop.jpg.
                    val bitmap = data!!.extras!!.get("data") as Bitmap
                    cropImage(bitmap.bitmapToFile(), createNewFile())
                }

                // gallery
                2 -> {
                    val uri = data!!.data
                    val file = FileUtils.getFile(this, uri)
                    cropImage(file, newFile)
                }

                // UCrop has written its output to crop.jpg, so the file is sent as the "file" form
                // part with an image media type.
                UCrop.REQUEST_CROP -> {
                    val body = newFile.asRequestBody("image/*".toMediaTypeOrNull())
                    val multibody = MultipartBody.Part.createFormData(
                        "file",
                        newFile.name,
                        body
                    )
                    profileViewModel.uploadProfile(multibody)

                }
            }
        }

    }

    /**
     * Forces a square crop and caps the output at 800 by 800 pixels.
     */
    private fun cropImage(sourceFile: File, descFile: File) {
        val sourceUri = Uri.fromFile(sourceFile)
        val descriptionUri = Uri.fromFile(descFile)
        UCrop.of(sourceUri, descriptionUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(800, 800)
            .start(this)
    }

    /**
     * Returns the same path on every call, so each crop overwrites the previous one in the app's
     * external DCIM directory.
     */
    private fun createNewFile(): File {
        return File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "crop.jpg")
    }

    override fun setUpOnClicks() {
        ivChoosePhoto.setOnClickListener {
            // Without the camera permissions, the request goes out and onRequestPermissionsResult
            // opens the picker once they are granted.
            if (!hasPermission(cameraImagePermissions)) {
                makeRequest(1, cameraImagePermissions)
            } else {
                showImagePickerDialog { intent, requestCode ->
                    startActivityForResult(intent, requestCode)
                }
            }
        }

        btnSubscribeNow.setOnClickListener {
            // This screen finishes before SubscribePlanActivity starts with "extra flag" set to 2,
            // so it is not left on the back stack.
            finish()
            startActivity<SubscribePlanActivity>("extra flag" to 2)
        }

        btnTransactionHistory.setOnClickListener {
            startActivity<TransactionHistoryActivity>()
        }
    }

    private fun renderUploadProfileFail(state: OnFailUploadProfile) {
        // The lambda given to the dialog builder clears the loading view that renderLoading
        // showed.
        val failureDialog = ErrorDialog.Builder(this, "Upload Failed") {
            LoadingView.hideLoadingProgress()
        }
        failureDialog.show(supportFragmentManager, this::class.java.simpleName)
    }

    /**
     * Only a data value of exactly 1 shows the dialog; its lambda prefixes API_HOST to the
     * returned relative path, stores that as the avatar URL and reloads the image from the stored
     * record.
     */
    private fun renderUpdateUserProfileSuccess(state: OnSuccessUpdateUserProfile) {
        if (state.data.data != null)
            if (state.data.data == 1) {
                val successfulDialog = SuccessDialog.Builder(this, "Updated Profile Successfully") {
                    LoadingView.hideLoadingProgress()
                    var imageUrl = BuildConfig.API_HOST + state.imageUrl
                    val user = PaperUtils.readUserVO().copy(imageurl = imageUrl)
                    PaperUtils.writeUserVO(user)
                    ivProfile.load(PaperUtils.readUserVO().imageurl)
                }
                successfulDialog.show(supportFragmentManager, this::class.java.simpleName)
            }
    }

    /**
     * Shows the dialog only when data is exactly 1, then sets the name from the stored record,
     * provided the view model holds a name.
     */
    private fun renderUpdateUserNameSuccess(state: OnSuccessUpdateProfileName) {
        if (state.data.data != null)
            if (state.data.data == 1) {
                SuccessDialog.Builder(this, "Updated Profile Name ") {
                    LoadingView.hideLoadingProgress()
                    if (profileViewModel.userName.value != null) {
                        tvUserName.text = PaperUtils.readUserVO().userName
                    }
                }.show(supportFragmentManager, MainActivity::class.java.simpleName)
            }
    }


    /**
     * Edit mode swaps the edit and done menu items, shows the photo button and the name field, and
     * hides the plain name label.
     */
    private fun editModeOn() {
        globalMenu.findItem(R.id.done).isVisible = true
        globalMenu.findItem(R.id.edit).isVisible = false
        ivChoosePhoto.visibility = View.VISIBLE
        etUserName.visibility = View.VISIBLE
        tvUserName.visibility = View.GONE
        etUserName.requestFocus()
    }

    /**
     * The previous name is read only for account type 3, and otherwise is empty, so any entered
     * name counts as changed. Example: stored "Ann" and typed " Ann " trims to "Ann", so no
     * request is sent.
     */
    private fun editModeOff() {
        globalMenu.findItem(R.id.edit).isVisible = true
        globalMenu.findItem(R.id.done).isVisible = false
        ivChoosePhoto.visibility = View.GONE
        etUserName.visibility = View.GONE
        tvUserName.visibility = View.VISIBLE
        val oldUserName = if (PaperUtils.readAccountType() == 3)
            PaperUtils.readUserVO().userName
        else ""
        if (etUserName.text?.isNotEmpty() == true) {
            val newName = etUserName.text.toString().trim()
            if (newName != oldUserName) {
                profileViewModel.updateUserProfileName(newName, imageUrl = false)
                // Posting the name updates tvUserName through the observer at once, before the
                // server replies.
                profileViewModel.userName.postValue(newName)
            }
        }
    }

    /**
     * Any touch-down hides the soft keyboard, and the event is then dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            hideSoftKeyboard()
        }
        return super.dispatchTouchEvent(ev)
    }


    private fun bindData() {
        // Type 3 binds the stored profile, type 4 shows a guest profile, and any other type shows
        // nothing but still releases the postponed transition.
        when (PaperUtils.readAccountType()) {
            3 ->
                bindUserProfile()
            4 -> {
                ivProfile.load("")
                tvUserName.text = resources.getString(R.string.guest_user)
                correctUserType(resources.getString(R.string.guest_user))
                startPostponedEnterTransition()
            }
            else -> startPostponedEnterTransition()
        }
    }

    /**
     * Status is matched against exact lowercase strings; anything else, including the guest label
     * passed by bindData, takes the guest branch, which is also the only branch that sets a text
     * colour.
     */
    private fun correctUserType(userType: String) {
        //type .... e.g. premium , register
        when (userType) {
            "premium" -> {
                iv_user_type.setImageResource(R.drawable.ic_premium_user)
                tv_user_type.text = getString(R.string.premium_user)
            }
            "register" -> {
                iv_user_type.setImageResource(R.drawable.ic_register_user)
                tv_user_type.text = getString(R.string.regiserted_user)
            }
            else -> {
                iv_user_type.setImageResource(R.drawable.ic_guest_user)
                tv_user_type.text = getString(R.string.guest_user)
                tv_user_type.setTextColor(ContextCompat.getColor(this, R.color.black_full))
            }
        }
    }

    /**
     * An image URL starting with "." is taken as relative to the API host and prefixed with it;
     * any other URL is loaded as stored.
     */
    private fun bindUserProfile() {
        val user = PaperUtils.readUserVO()
        user.apply {
            if (imageurl.startsWith(".")) {
                ivProfile.load(BuildConfig.API_HOST + user.imageurl, isAvatar = true)
            } else {
                ivProfile.load(user.imageurl, isAvatar = true)
            }
        }
        startPostponedEnterTransition()
        // An empty name shows a placeholder, and the edit field is given the stored name.
        tvUserName.text = if (user.userName.isEmpty()) "User Name" else user.userName
        etUserName.setText(user.userName)
        tvEmail.text = if (user.email.isEmpty()) "" else user.email

        // The stored status string chooses the badge icon and label.
        val userType = user.status
        correctUserType(userType)
    }

    private fun showNoSubscribePlan() {
        ll_no_subscribe_plan.visibility = View.VISIBLE
        ll_subscrive_plan.visibility = View.GONE
    }

    private fun showSubscribePlan() {
        ll_subscrive_plan.visibility = View.VISIBLE
        ll_no_subscribe_plan.visibility = View.GONE
    }

    /**
     * Back while the name field is showing leaves edit mode, which also submits a changed name;
     * otherwise the activity finishes and plays its exit transition.
     */
    override fun onBackPressed() {

        if (etUserName.visibility == View.VISIBLE) {
            editModeOff()
        } else
            supportFinishAfterTransition()

    }

    /**
     * Runs each time the screen becomes visible, so a type 3 user's details are refetched and
     * reach syncProfileDetail through OnSuccessGetUserProfileDetailById.
     */
    override fun onStart() {
        super.onStart()
        if (PaperUtils.readAccountType() == 3) {
            profileViewModel.getUserProfileDetailById(PaperUtils.readUserVO().id)
        }
    }

}
