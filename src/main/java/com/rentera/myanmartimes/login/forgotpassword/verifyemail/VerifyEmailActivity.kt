/*
 * Receives an email and a numeric code as Intent extras, stores both in its own
 * ForgotPasswordViewModel, and shows the email in a prompt. The typed code is compared on the
 * device with the stored code. On a match, a success dialog leads to the new-password screen. When
 * that screen returns, this one sets RESULT_OK and finishes, and the email screen then finishes as
 * well.
 */
package com.rentera.myanmartimes.login.forgotpassword.verifyemail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewModel
import com.rentera.myanmartimes.login.forgotpassword.createnewpassword.CreateNewPasswordActivity
import com.rentera.myanmartimes.views.customviews.otpview.OnOtpCompletionListener
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.activity_verify_email.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VerifyEmailActivity : BaseActivity() {

    companion object {

        /**
         * The same keys are used to write extras in intent() and to read them in
         * restoreInViewModel, so both must change together.
         */
        private const val KEY_EMAIL = "email"
        private const val KEY_CODE = "code"
        fun intent(context: Context, email: String, code: Int) =
            Intent(context, VerifyEmailActivity::class.java).apply {
                putExtra(KEY_EMAIL, email)
                putExtra(KEY_CODE, code)
            }
    }

    private val forgotPasswordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ForgotPasswordViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_email)

        setUpActionBar(toolbar, resources.getString(R.string.verify_email_title))
        // Must run before the prompt text is set, because the prompt reads the email from the view
        // model.
        restoreInViewModel()

        textView.text =
            resources.getString(R.string.please_enter_the_4_digit_code_sent_to, forgotPasswordViewModel.email)

        setUpOnClicks()
    }

    private fun restoreInViewModel() {

        if (intent.hasExtra(KEY_CODE)) {
            forgotPasswordViewModel.run {
                // The -1 default is never used here, because hasExtra has already confirmed the
                // key is present.
                code = intent.getIntExtra(KEY_CODE, -1)
            }
        }
        if (intent.hasExtra(KEY_EMAIL)) {
            forgotPasswordViewModel.run {
                // A null string extra falls back to an empty email.
                email = intent.getStringExtra(KEY_EMAIL) ?: ""
            }
        }
    }

    override fun setUpOnClicks() {
        otp_view.setOtpCompletionListener(object : OnOtpCompletionListener {

            // Only clears the error and hides the keyboard; checking the code happens solely on
            // the verify button.
            override fun onOtpCompleted(otp: String) {
                tv_otp_code_error.visibility = View.GONE
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(otp_view.windowToken, 0)

            }


            override fun onOtpUnCompleted() {
            }
        })

        btnVerify.setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(otp_view.windowToken, 0)

            when {
                // Input shorter than five characters is rejected before any numeric comparison:
                // "1234" lands here, while "01234" parses to 1234 and matches a stored code of
                // 1234.
                otp_view.text.toString().length < 5 -> {
                    tv_otp_code_error.text = "Invalid code"
                    tv_otp_code_error.visibility = View.VISIBLE
                }

                // The comparison is numeric, so leading zeros in the typed text are ignored.
                forgotPasswordViewModel.code == otp_view.text.toString().toInt() -> {
                    // The dialog gets an empty message, and the new-password screen is started
                    // from the trailing lambda handed to the builder, under request code 0.
                    SuccessDialog.Builder(this, ""){

                            startActivityForResult(CreateNewPasswordActivity.intent(this, forgotPasswordViewModel.email),0)

                    }.show(supportFragmentManager,VerifyEmailActivity::class.java.simpleName)
                }

                else -> {
                    tv_otp_code_error.text = "Invalid code"
                    tv_otp_code_error.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result under request code 0 is passed back as RESULT_OK. The email screen, which
        // also started this one with request code 0, then finishes too.
        if(requestCode == 0){
            setResult(Activity.RESULT_OK)
            finish()

        }
    }


}
