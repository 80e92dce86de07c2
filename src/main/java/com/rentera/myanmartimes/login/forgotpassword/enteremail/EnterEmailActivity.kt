/*
 * Collects an email address, checks its format locally, asks the shared ForgotPasswordViewModel to
 * check it, and on a positive answer asks it to send a code before opening the verification
 * screen. The send button, the keyboard action and losing focus all write the trimmed text into
 * the view model's email before calling checkEmail. Results come back as ForgotPasswordViewState
 * values through the observed viewState and are dispatched in render. The loading state shows a
 * progress view, which the failure and code-sent states hide. When the verification screen returns
 * under request code 0, this screen finishes.
 */
package com.rentera.myanmartimes.login.forgotpassword.enteremail

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewModel
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewState
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewState.OnFailedForgotPassword
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewState.OnLoadingForgotPassword
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewState.OnSuccessCheckEmail
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewState.OnSuccessSendCode
import com.rentera.myanmartimes.login.forgotpassword.verifyemail.VerifyEmailActivity
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.utils.isEmailValid
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.activity_enter_email.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EnterEmailActivity : BaseActivity() {

    /**
     * Resolved through Koin on first use, without locking, since it is only read from lifecycle
     * callbacks and UI listeners on the main thread.
     */
    private val forgotPasswordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ForgotPasswordViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_email)

        setUpActionBar(toolbar,resources.getString(R.string.forgot_pwd_title))
        checkEmail()
        setUpOnClicks()

        subscribeUi()
    }

    private fun subscribeUi() {
        forgotPasswordViewModel.run {
            // The activity is the lifecycle owner, so state updates stop reaching render once it
            // is destroyed.
            viewState.observe(this@EnterEmailActivity, Observer { state ->
                render(state)
            })
        }
    }


    private fun render(state: ForgotPasswordViewState) {
        when (state) {
            is OnSuccessCheckEmail -> renderSuccessCheckEmail(state)
            is OnLoadingForgotPassword -> {
                renderLoadingForgotPassword()
            }
            is OnFailedForgotPassword -> {
                renderFailForgotPassword(state)
            }
            is OnSuccessSendCode -> {
                renderSuccessSendCode(state)
            }
        }
    }

    private fun renderSuccessCheckEmail(state: OnSuccessCheckEmail) {
        // A message of 0 is taken as the address being known and leads straight to sending a code;
        // any other value only shows the not-found error, and no code is sent.
        when (state.response.message) {
            0 -> {
                forgotPasswordViewModel.run {
                    // Re-reads the field instead of trusting the earlier value, so the code goes
                    // to whatever the field holds when the check answers.
                    email = etEmail.text.toString().trim()
                    sendCode()
                }

            }
            else -> {
                setError("User does not exist with this Email.")

            }
        }
    }

    private fun renderLoadingForgotPassword() {
        LoadingView.showLoadingProgress(this, "Loading...")
    }

    private fun renderFailForgotPassword(state: OnFailedForgotPassword) {
        LoadingView.hideLoadingProgress()
        ErrorDialog.Builder(this,state.message).show(supportFragmentManager, LoginActivity::class.java.simpleName)
    }

    private fun renderSuccessSendCode(state: OnSuccessSendCode) {
        LoadingView.hideLoadingProgress()
        // The email and the Int in response.data travel as extras; request code 0 is what
        // onActivityResult below waits for.
        startActivityForResult(VerifyEmailActivity.intent(this, forgotPasswordViewModel.email , state.response.data),0)
    }

    override fun setUpOnClicks() {
        btnSendCode.setOnClickListener {
            when {

                // Checks for emptiness before the format, so an empty field gets its own message;
                // this test uses the untrimmed text, so a field of only spaces falls through to
                // the format check.
                etEmail.text.toString().isEmpty() -> setError("Please Enter Email.")

                !isEmailValid(etEmail.text.toString()) -> setError("Invalid Email Format")

                else -> {
                    forgotPasswordViewModel.run {
                        email = etEmail.text.toString().trim()
                        // Calling with no argument passes null, which removes any message shown
                        // earlier.
                        setError()
                        forgotPasswordViewModel.checkEmail()
                    }
                }
            }
        }
    }

    private fun checkEmail() {
        etEmail.setOnEditorActionListener { _, actionId, _ ->

            var handled = false
            // DONE, GO and NEXT all submit; returning true marks the action as handled, so the
            // keyboard does not go on to its default step, such as moving focus on NEXT.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT)
            {
                handled = true
                forgotPasswordViewModel.run {
                    email = etEmail.text.toString().trim()
                    if (isEmailValid(email)) {
                        setError()
                        forgotPasswordViewModel.checkEmail()
                    } else {
                        setError("Invalid Email Format")
                    }
                }
            }
            handled
        }
        // Leaving the field runs the same validation and check as the keyboard action.
        etEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                forgotPasswordViewModel.run {
                    email = etEmail.text.toString().trim()
                    if (isEmailValid(email)) {
                        setError()
                        forgotPasswordViewModel.checkEmail()
                    } else {
                        setError("Invalid Email Format")
                    }
                }
            }
        }

    }

    private fun setError(error: String? = null) {
        tilEmail.error = error
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 is ever started from here, and the screen finishes whatever the
        // result code.
        if(requestCode == 0){
            finish()

        }
    }

}
