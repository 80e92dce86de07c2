/*
 * Runs a two-step sign-up screen, where the email is checked through the view model first and the
 * password fields open only after a positive check. The view model emits view states, which
 * subscribeUI observes and render sends to one handler each. Creating the account validates the
 * fields, copies them into the view model and calls createNewAccount. On success it opens
 * ActiveUserEmailActivity with request code 0. If that activity returns RESULT_OK with a userId,
 * the user is stored through PaperUtils and the task restarts at SplashActivity.
 */
package com.rentera.myanmartimes.login.createaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.login.createaccount.verifyemail.ActiveUserEmailActivity
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.splash.SplashActivity
import com.rentera.myanmartimes.utils.isEmailValid
import com.rentera.myanmartimes.utils.hideSoftKeyboard
import com.rentera.myanmartimes.utils.makeLinks
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.webview.WebViewActivity

import java.util.Locale

import kotlinx.android.synthetic.main.activity_create_account.*

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

import me.zalvivan.mdetect.MDetect

class CreateAccountActivity : BaseActivity() {
    /**
     * Observation starts before any request can run, and the password fields start disabled until
     * an email check succeeds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_account)
        setUpActionBar(toolbar, resources.getString(R.string.lb_create_account))

        agreement.setMMText(resources.getString(R.string.agreement))

        etEmail.requestFocus()

        setUpOnClicks()
        subscribeUI()
        // Only installs the editor-action listener; no email check is sent here.
        checkEmail()
        // The token arrives asynchronously, so an account created before the callback fires is
        // sent with whatever token the view model already held.
        getCurrentToken()
        disablePasswordFields()
    }

    // ViewModel
    private val createAccountViewModel: CreateAccountViewModel by viewModel()

    /**
     * Render View
     */
    private fun render(viewState : CreateAccountViewState) {
        // Each listed state maps to one handler; any other state is ignored.
        when(viewState) {
            is CreateAccountViewState.OnSuccessCheckEmail
            -> renderSuccessCheckEmail(viewState)
            is CreateAccountViewState.OnFailedCheckEmail
            -> renderFailedCheckEmail(viewState)
            is CreateAccountViewState.OnLoadingCreateNewAccount
            -> renderLoadingCreateNewAccount()
            is CreateAccountViewState.OnSuccessCreateNewAccount
            -> renderSuccessCreateNewAccount(viewState)
            is CreateAccountViewState.OnFailedCreateNewAccount
            -> renderFailCreateNewAccount(viewState)
        }
    }

    private fun renderSuccessCheckEmail(viewState: CreateAccountViewState.OnSuccessCheckEmail) {
        if (viewState.response.message != 0 && !etEmail.text.isNullOrEmpty()) {
            // Stores the text untrimmed, while checkEmail and dispatchTouchEvent store it trimmed.
            createAccountViewModel.email = etEmail.text.toString()
            tlEmail.error = null
            enablePasswordFields()
            etEmailPassword.requestFocus()
        }else{
            tlEmail.error = if (!etEmail.text.isNullOrEmpty()) "Email already exist!" else "Please Enter your Email."
            etEmail.requestFocus()
        }
    }

    private fun renderFailedCheckEmail(viewState: CreateAccountViewState.OnFailedCheckEmail) {
        // Disabling again means that an email that passed earlier can't carry on after a failed
        // recheck.
        disablePasswordFields()
        showSnackBar("${viewState.message}")
    }

    private fun renderLoadingCreateNewAccount(){
        PaperUtils.resetForLogin()

        LoadingView.showLoadingProgress(this)
    }

    private fun renderSuccessCreateNewAccount(viewState: CreateAccountViewState.OnSuccessCreateNewAccount) {
        LoadingView.hideLoadingProgress()
        // The message is lowercased with Locale.ENGLISH, so "SUCCESS" matches whatever the device
        // locale is. Any other message only hides the loader.
        when (viewState.response.message.toString()
            .toLowerCase(Locale.ENGLISH)) {
            "success" -> {
                // Request code 0 is the value onActivityResult checks for. data!! throws if a
                // success response has no data.
                startActivityForResult(ActiveUserEmailActivity.intent(
                    context = this,
                    email = createAccountViewModel.email,
                    pwd = createAccountViewModel.password,
                    userId = viewState.response.data!!), 0)
            }
        }
    }

    private fun renderFailCreateNewAccount(viewState: CreateAccountViewState.OnFailedCreateNewAccount) {
        LoadingView.hideLoadingProgress()
        ErrorDialog.Builder(this,viewState.message).show(supportFragmentManager,
            LoginActivity::class.java.simpleName
        )
    }

    /**
     * LiveData observe data change
     */
    private fun subscribeUI() {
        createAccountViewModel.viewState.observe(this, Observer {
            render(it)
        })
    }

    /**
     * The checks run in order and stop at the first empty field. With the email filled and the
     * password empty, only tlPassword gets an error, and the confirm field is judged on a later
     * tap.
     */
    private fun clickCreateNewAccount() {
        when{
            etEmail.text.isNullOrEmpty() -> {
                tlEmail.error = "Should not be empty"
            }
            etEmailPassword.text.isNullOrEmpty() -> {
                tlPassword.error = "Should not be empty"
            }
            etEmailConfirmPassword.text.isNullOrEmpty() -> {
                tlConPass.error = "Should not be empty"
            }
            else -> {
                tlEmail.error = null
                tlPassword.error = null
                tlConPass.error = null
                //get input value
                createAccountViewModel.password = etEmailPassword.text.toString()
                createAccountViewModel.confirmPass = etEmailConfirmPassword.text.toString()
                // The account type sent for this form is always "other".
                createAccountViewModel.account = "other"
                createAccountViewModel.token = createAccountViewModel.token

                //valid email, password
                if (isEmailValid(etEmail.text.toString())) {
                    tlEmail.error = null
                    createAccountViewModel.email = etEmail.text.toString()
                    if (createAccountViewModel.password != createAccountViewModel.confirmPass) {
                        tlConPass.error = "Password and Confirm Password must be same!"
                    } else {
                        tlConPass.error = null
                        createAccountViewModel.createNewAccount()
                    }
                } else {
                    tlEmail.error = "Malformed Email!"
                }
            }
        }
    }

    override fun setUpOnClicks() {
        btnHaveAccount.setOnClickListener {
            finish()
        }

        btnEmailCreateAccount.setOnClickListener {
            // While the agreement box is unchecked, only the warning shows and no field is
            // validated.
            if(cbAgree.isChecked)
                clickCreateNewAccount()
            else
                agreementWarning.visibility = View.VISIBLE
        }

        // The warning follows the checkbox in both directions, hiding as soon as the box is
        // ticked.
        cbAgree.setOnCheckedChangeListener { _, isChecked ->
            agreementWarning.visibility = if (isChecked) View.GONE else View.VISIBLE
        }

        // Each pair ties a piece of the agreement text to the page it opens.
        agreement.makeLinks(
            MDetect.getText(resources.getString(R.string.terms_of_service)) to View.OnClickListener {
            gotoTermsOfService()
        },
            MDetect.getText(resources.getString(R.string.privacy_policy)) to View.OnClickListener {
            gotoPrivacyPolicy()
        })
    }

    private fun getCurrentToken(){
        // A failed task leaves the token unchanged. On success, a null result or token throws at
        // the !! below.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }

                // Get new Instance ID token
                createAccountViewModel.token = task.result?.token!!
            })
    }

    private fun checkEmail(){
        // Only IME_ACTION_NEXT runs the check. Returning true consumes it, so the default focus
        // move is skipped. Other actions return false and get system handling.
        etEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (isEmailValid(etEmail.text.toString())) {
                    createAccountViewModel.email = etEmail.text.toString().trim()
                    createAccountViewModel.checkEmail()
                } else {
                    tlEmail.error = if (etEmail.text.toString().isNotEmpty()) "Malformed Email." else "Please Enter your Email."
                    etEmail.requestFocus()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun disablePasswordFields() {
        etEmailPassword.isEnabled = false
        etEmailConfirmPassword.isEnabled = false
    }

    private fun enablePasswordFields() {
        etEmailPassword.isEnabled = true
        etEmailConfirmPassword.isEnabled = true
    }

    /**
     * Any touch-down while the email field has focus hides the keyboard and runs the same check as
     * the Next key. Because a failed check keeps focus on the field, every tap repeats it. The
     * event always reaches super.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (etEmail.isFocused) {
                hideSoftKeyboard()
                if (isEmailValid(etEmail.text.toString())) {
                    createAccountViewModel.email = etEmail.text.toString().trim()
                    createAccountViewModel.checkEmail()
                } else {
                    tlEmail.error = if (etEmail.text.toString().isNotEmpty()) "Malformed Email." else "Please Enter your Email."
                    etEmail.requestFocus()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result other than RESULT_OK for this request also closes this screen.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // The account type is written before userId is checked, so it is stored even when
                // the extra is missing.
                PaperUtils.writeAccountType(3)
                if (data != null && data.hasExtra("userId")) {
                    // A null extra becomes an empty string and is still stored.
                    val uid = data.getStringExtra("userId") ?: ""
                    PaperUtils.writeUserVO(UserVO(uid))
                    // finishAffinity clears this task's activities first, and Splash starts fresh
                    // with the "splash-again" flag.
                    finishAffinity()
                    startActivity<SplashActivity>("splash-again" to true)
                } else {
                    showSnackBar("I got no userId!")
                }
            } else {
                finish()
            }
        }
    }

    /**
     * The page is picked by language and encoding. "my" with Unicode text gives the -mm page, "my"
     * otherwise gives -mm-zawgyi, and any other language gives -en.
     */
    private fun gotoTermsOfService(){
        startActivity(WebViewActivity.newIntent(this,
            resources.getString(R.string.terms_of_service),
            if (PaperUtils.readAppLanguage() == "my") {
                if (MDetect.isUnicode()) {
                    "${BuildConfig.API_HOST}terms-service-template-mm"
                } else {
                    "${BuildConfig.API_HOST}terms-service-template-mm-zawgyi"
                }
            } else {
                "${BuildConfig.API_HOST}terms-service-template-en"
            }))
    }

    /**
     * Uses the same language and encoding choice as gotoTermsOfService, applied to the privacy
     * policy pages.
     */
    private fun gotoPrivacyPolicy(){
        startActivity(WebViewActivity.newIntent(this,
            resources.getString(R.string.privacy_policy),
            if (PaperUtils.readAppLanguage() == "my") {
                if (MDetect.isUnicode()) {
                    "${BuildConfig.API_HOST}privacy-policy-template-mm"
                } else {
                    "${BuildConfig.API_HOST}privacy-policy-template-mm-zawgyi"
                }
            } else {
                "${BuildConfig.API_HOST}privacy-policy-template-en"
            }))
    }
}
