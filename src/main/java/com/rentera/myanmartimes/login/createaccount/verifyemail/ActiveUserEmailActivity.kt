/*
 * Runs the email verification step of account creation by collecting a five-character code and
 * asking CreateAccountViewModel to activate the account. The email, password and userId arrive as
 * intent extras and are copied into the view model before anything reads them. Pressing the verify
 * button stores the code and calls activeUserAccount. The outcome comes back through the observed
 * viewState and is shown as a loading, error or success dialog. Every path ends by finishing the
 * activity, with RESULT_OK plus the userId on success and RESULT_CANCELED otherwise.
 */
package com.rentera.myanmartimes.login.createaccount.verifyemail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.login.createaccount.CreateAccountViewModel
import com.rentera.myanmartimes.login.createaccount.CreateAccountViewState
import com.rentera.myanmartimes.utils.confirmDialog
import com.rentera.myanmartimes.views.customviews.otpview.OnOtpCompletionListener
import com.rentera.myanmartimes.views.customviews.otpview.OtpView
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog
import me.zalvivan.mdetect.MMButtonView
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ActiveUserEmailActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation, so the view model is resolved on its first
     * main-thread access, which is restoreInViewModel during onCreate.
     */
    private val createAccountViewModel by lazy(LazyThreadSafetyMode.NONE) {

        getViewModel<CreateAccountViewModel>()
    }

    companion object {

        /**
         * The extra keys "email", "pwd" and "userId" must match the ones restoreInViewModel reads,
         * or the view model keeps its previous values.
         */
        fun intent(context: Context,email:String,pwd:String,userId:String): Intent {

            val intent = Intent(context, ActiveUserEmailActivity::class.java)
            intent.putExtra("email",email)
            intent.putExtra("pwd",pwd)
            intent.putExtra("userId",userId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_email)
        val toolbar:Toolbar = findViewById(R.id.toolbar)
        // The toolbar's up action goes through onBackPressed, so it shows the same abort
        // confirmation as the system back button.
        setUpActionBar(toolbar, resources.getString(R.string.verify_email_title)) {

            onBackPressed()
        }

        // restore intent extras into the view model //
        restoreInViewModel()


        // set text //
        val tvVerify: TextView = findViewById(R.id.textView)
        // This runs after restoreInViewModel so that the prompt shows the email passed in the
        // intent rather than an unset view model value.
        tvVerify.text = resources.getString(R.string.please_enter_the_4_digit_code_sent_to ,createAccountViewModel.email)

        // subscribe to ui events //
        subscribeUi()

        // on clicks //
        setUpOnClicks()

    }

    private fun restoreInViewModel() {

        // Each field is overwritten only when its key exists, and an extra that is present but
        // null becomes an empty string.
        if (intent.hasExtra("pwd")) {
            createAccountViewModel.password = intent.getStringExtra("pwd") ?: ""
        }

        if (intent.hasExtra("email")) {
            createAccountViewModel.email = intent.getStringExtra("email") ?: ""
        }

        if (intent.hasExtra("userId")) {
            createAccountViewModel.userId = intent.getStringExtra("userId") ?: ""
        }
    }

    private fun subscribeUi() {

        // The observer is bound to this activity's lifecycle, so dialogs are only shown while the
        // screen is started.
        createAccountViewModel.viewState.observe(this,
            Observer { render(it) })
    }

    private fun render(state: CreateAccountViewState) {

        // The when is used as a statement, so any other CreateAccountViewState subtype is ignored
        // without effect.
        when (state) {

            is CreateAccountViewState.OnLoadingCreateNewAccount -> renderLoadingCreateUserAccount()

            is CreateAccountViewState.OnFailedActiveUserAccount ->
                renderFailedCreateUserAccount(state)

            is CreateAccountViewState.OnSuccessActiveUserAccount ->
                renderSuccessCreateUserAccount(state)
        }
    }

    private fun renderLoadingCreateUserAccount() {

        LoadingView.showLoadingProgress(this, "Activating User Account")
    }


    /**
     * Dismissing the error closes the screen with RESULT_CANCELED instead of letting the user try
     * another code.
     */
    private fun renderFailedCreateUserAccount(state:CreateAccountViewState.OnFailedActiveUserAccount) {

        LoadingView.hideLoadingProgress()
        ErrorDialog.Builder(this, state.message) {

            setResult(Activity.RESULT_CANCELED)
            finish()
        }.show(supportFragmentManager, ActiveUserEmailActivity::class.java.simpleName)
    }

    private fun renderSuccessCreateUserAccount(state:CreateAccountViewState.OnSuccessActiveUserAccount) {

        LoadingView.hideLoadingProgress()
        // The message is lowercased before matching, so "Success" and "SUCCESS" both count as
        // success and "Failed" counts as failed. Any other text, for example "invalid", shows the
        // "does not exists" error.
        when (state.response.message.toLowerCase()) {

            "success" -> {


                SuccessDialog.Builder(this, "Account Activation Success.") {

                    // The caller gets the userId back in the result intent, taken from the view
                    // model rather than from the launching intent.
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("userId", createAccountViewModel.userId) })
                    finish()
                }.show(supportFragmentManager, ActiveUserEmailActivity::class.java.simpleName)
            }

            "failed" -> {

                ErrorDialog.Builder(this, "Account Activation Failed.") {

                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }.show(supportFragmentManager, ActiveUserEmailActivity::class.java.simpleName)
            }


            else -> {

                ErrorDialog.Builder(this, "Account with this code does not exists.") {

                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }.show(supportFragmentManager, ActiveUserEmailActivity::class.java.simpleName)
            }
        }
    }

    override fun setUpOnClicks() {

        val otpView:OtpView = findViewById(R.id.otp_view)
        otpView.setOtpCompletionListener(object : OnOtpCompletionListener {

            // Completing the OTP only clears the earlier error and hides the keyboard; submission
            // still needs the verify button.
            override fun onOtpCompleted(otp: String) {

                val tvCodeError:TextView = findViewById(R.id.tv_otp_code_error)
                tvCodeError.visibility = View.GONE
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val otpView:OtpView = findViewById(R.id.otp_view)
                imm.hideSoftInputFromWindow(otpView.windowToken, 0)
            }

            override fun onOtpUnCompleted() {

            }

        })
        val btnVerify: MMButtonView = findViewById(R.id.btnVerify)
        btnVerify.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val otpView:OtpView = findViewById(R.id.otp_view)
                imm.hideSoftInputFromWindow(otpView.windowToken, 0)
                val otpView2:OtpView = findViewById(R.id.otp_view)
                // Only an input of exactly five characters is submitted. "1234" fails here,
                // "12345" reaches the view model, and "123456" falls to the inner else and shows
                // the same error.
                if (otpView2.text.toString().length < 5) {
                    val tvCodeError:TextView = findViewById(R.id.tv_otp_code_error)
                    tvCodeError.text = "Invalid code"
                    tvCodeError.visibility = View.VISIBLE

                } else {
                    val otpView3:OtpView = findViewById(R.id.otp_view)
                    if (otpView3.text.toString().length == 5) {

                        // The code is stored on the view model first and activeUserAccount is
                        // called after it. The result arrives later through viewState and render.
                        createAccountViewModel.code = findViewById<OtpView>(R.id.otp_view).text.toString()
                        createAccountViewModel.activeUserAccount()


                    } else {
                        val tvCodeError:TextView = findViewById(R.id.tv_otp_code_error)
                        tvCodeError.text = "Invalid code"
                        tvCodeError.visibility = View.VISIBLE
                    }
                }
            }
        })
    }


    /**
     * Back does not finish the activity directly; only confirming the dialog sets RESULT_CANCELED
     * and closes the screen.
     */
    override fun onBackPressed() {

        confirmDialog(
            resources.getString(R.string.account_activation_title) ,
            resources.getString(R.string.account_activation_message) ,
            resources.getString(R.string.abort),
            resources.getString(R.string.abort_cancel)) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
