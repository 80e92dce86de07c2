/*
 * Runs an email and password sign-in screen: input is checked on the device, handed to
 * AppLoginViewModel, and the view states it emits are drawn as a loading overlay, error dialogs or
 * a welcome dialog. Sign-in takes two steps: a successful login posts a user ID into the view
 * model's userId LiveData, and an observer on that LiveData calls getUser(), whose result ends the
 * flow. The account-activation screen reuses the same userId path when it returns an ID through
 * onActivityResult with request code 0. When the welcome dialog is dismissed, the account is saved
 * through PaperUtils and the app restarts from SplashActivity.
 */
package com.rentera.myanmartimes.login.emaillogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.Observer

import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.login.createaccount.CreateAccountActivity
import com.rentera.myanmartimes.login.createaccount.verifyemail.ActiveUserEmailActivity
import com.rentera.myanmartimes.login.forgotpassword.enteremail.EnterEmailActivity
import com.rentera.myanmartimes.splash.SplashActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.isEmailValid
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog

import kotlinx.android.synthetic.main.activity_email_login.*

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailLoginActivity : BaseActivity() {

    /**
     * Obtained through Koin's viewModel delegate; email and password are stored on it before
     * login() so the activation branch can read them back.
     */
    private val appLoginViewModel: AppLoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_login)

        setUpActionBar(
            toolbar = findViewById(R.id.toolbar),
            title = resources.getString(R.string.lb_login)
        )
        // Both calls reach synthetic view references, so they must run after setContentView has
        // inflated the layout.
        setUpOnClicks()
        subscribeUi()
    }

    /**
     * Only the loading state shows the shared LoadingView; every other branch hides it before
     * showing a dialog.
     */
    private fun render(state: AppLoginViewState) {
        when (state) {
            is AppLoginViewState.OnLoadingAppLogin -> renderLoading()
            is AppLoginViewState.OnSuccessAppLogin -> renderSuccessAppLogin(state)
            is AppLoginViewState.OnSuccessUserLogin -> renderSuccessGetUser(state)
            is AppLoginViewState.OnFailedAppLogin -> renderFailed(state)
        }
    }

    private fun renderLoading() {
        LoadingView.showLoadingProgress(this)
    }

    private fun renderFailed(state: AppLoginViewState.OnFailedAppLogin) {
        LoadingView.hideLoadingProgress()
        ErrorDialog.Builder(this, state.message).show(
            supportFragmentManager,
            EmailLoginActivity::class.java.simpleName
        )
    }

    private fun renderSuccessAppLogin(state: AppLoginViewState.OnSuccessAppLogin) {
        LoadingView.hideLoadingProgress()
        // Branches on exact server message text, so any other message, including null, falls
        // through to the wrong-credentials dialog.
        when (state.response.message) {
            "Success" -> {
                // Posting here fires the userId observer in subscribeUi, which calls getUser(); a
                // response with null data still posts null and still fires it.
                appLoginViewModel.userId.postValue(state.response.data?.id)
            }
            "Activate account!" -> {
                // Request code 0 is the one onActivityResult checks; the !! throws if this
                // response carries no data.
                startActivityForResult(
                    ActiveUserEmailActivity.intent(
                        context = this,
                        email = appLoginViewModel.email,
                        pwd = appLoginViewModel.password,
                        userId = state.response.data!!.id
                    ), 0
                )
            }
            "Already Login" -> {
                ErrorDialog.Builder(this, "Already logged in with other device.").show(
                    supportFragmentManager,
                    EmailLoginActivity::class.java.simpleName
                )
            }
            else -> {
                ErrorDialog.Builder(this, "Email or Password is Wrong.").show(
                    supportFragmentManager,
                    EmailLoginActivity::class.java.simpleName
                )
            }
        }


        // Open Activate Account if needed
        // if success, post to User ID LiveData
    }

    private fun renderSuccessGetUser(state: AppLoginViewState.OnSuccessUserLogin) {
        LoadingView.hideLoadingProgress()
        val user = state.response.data
        // With no user or no userName the greeting is just "Welcome ".
        SuccessDialog.Builder(this, "Welcome ${user?.userName.orEmpty()}",
            onDismiss = {
                PaperUtils.writeAccountType(3)
                user?.let { PaperUtils.writeUserVO(it) }
                PaperUtils.resetForLogin()
                finishAffinity()
                startActivity<SplashActivity>("splash-again" to true)
            })
            .show(
                supportFragmentManager,
                EmailLoginActivity::class.java.simpleName
            )
    }

    private fun subscribeUi() {
        appLoginViewModel.viewState.observe(this, Observer {
            render(it)
        })

        // The observed value is ignored, and every post, including null or a repeated ID, triggers
        // another getUser() call.
        appLoginViewModel.userId.observe(this, Observer {
            appLoginViewModel.getUser()
        })
    }

    private fun onLoginClicked() {
        // Checks run in order: empty email, then empty password, then email format, so only one
        // error shows at a time. For example, with both fields empty only the email error appears.
        if (etEmail.text.isNullOrEmpty()) {
            tilEmail.error = "Should not be empty."
        } else if (etEmailPassword.text.isNullOrEmpty()) {
            tilPassword.error = "Should not be empty."
        } else {
            tilEmail.error = null
            tilPassword.error = null
            // The email is trimmed for both validation and storage, while the password is sent
            // exactly as typed.
            if (isEmailValid(etEmail.text!!.trim().toString())) {
                tilEmail.error = null
                appLoginViewModel.email = etEmail.text!!.trim().toString()
                appLoginViewModel.password = etEmailPassword.text.toString()
                appLoginViewModel.login()
            } else {
                tilEmail.error = "Invalid Email Format."
            }
        }
    }

    override fun setUpOnClicks() {
        btnEmailLogin.setOnClickListener {
            onLoginClicked()
        }

        btnNewUser.setOnClickListener {
            startActivity<CreateAccountActivity>()
        }

        tvForgotPassword.setOnClickListener {
            startActivity<EnterEmailActivity>()
        }

        // The watcher only clears the error once text is non-empty; emptying the field again does
        // not bring the error back until the next login attempt.
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    tilEmail.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        etEmailPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    tilPassword.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Continues sign-in only for code 0 with RESULT_OK and a "userId" extra; any other result
        // leaves the screen unchanged.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("userId")) {
                    appLoginViewModel.userId.postValue(
                        data.getStringExtra("userId")
                    )
                }
            }
        }
    }
}
