/*
 * Lets the user set a new password for an account whose email arrives as an intent extra. The
 * email is copied into the shared forgot-password view model. Two fields are checked on save, and
 * the password goes to the same view model before updatePassword is called. The view model's
 * emitted states then drive a loading view, an error dialog, or a success dialog that ends the
 * activity with RESULT_OK.
 */
package com.rentera.myanmartimes.login.forgotpassword.createnewpassword

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.Observer

import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewModel
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewState
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog

import kotlinx.android.synthetic.main.activity_create_new_password.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateNewPasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_new_password)

        setUpActionBar(toolbar, getString(R.string.create_new_password_title))

        // This runs before the click listeners are set, so the view model already holds the email
        // before any save can trigger updatePassword.
        restoreInViewModel()
        setUpOnClicks()
        subscribeUi()
    }

    private fun subscribeUi() {
        // Each state the view model emits goes to render, with this activity as the lifecycle
        // owner.
        forgotPasswordViewModel.viewState.observe(this, Observer(::render))
    }

    private fun render(forgotPasswordViewState: ForgotPasswordViewState) {
        // Since this when is a statement, OnSuccessSendCode and OnSuccessCheckEmail match no
        // branch and are ignored here.
        when (forgotPasswordViewState) {
            is ForgotPasswordViewState.OnLoadingForgotPassword -> LoadingView.showLoadingProgress(this, "Loading...")
            is ForgotPasswordViewState.OnFailedForgotPassword -> renderFailedForgotPassword(forgotPasswordViewState)
            is ForgotPasswordViewState.OnSuccessUpdatePassword -> renderSuccessUpdatePassword(forgotPasswordViewState)
        }
    }

    /**
     * The loading view is hidden first. Dismissing the dialog sets RESULT_OK before finishing, so
     * the calling screen can tell the update succeeded.
     */
    private fun renderSuccessUpdatePassword(onSuccessForgotPassword: ForgotPasswordViewState.OnSuccessUpdatePassword) {
        LoadingView.hideLoadingProgress()
        SuccessDialog.Builder(this@CreateNewPasswordActivity, "Password Updated.", {
            setResult(Activity.RESULT_OK)
            this@CreateNewPasswordActivity.finish()
        }).show(supportFragmentManager, CreateNewPasswordActivity::class.java.simpleName)
    }

    /**
     * The activity stays open after this dialog, so the user can edit the fields and save again.
     */
    private fun renderFailedForgotPassword(onFailedForgotPassword: ForgotPasswordViewState.OnFailedForgotPassword) {
        LoadingView.hideLoadingProgress()
        ErrorDialog.Builder(this, onFailedForgotPassword.message).show(supportFragmentManager, CreateNewPasswordActivity::class.java.simpleName)
    }

    private fun restoreInViewModel() {
        // The email is set only when the extra exists, and a null value is stored as an empty
        // string.
        if (intent.hasExtra("email"))
            forgotPasswordViewModel.email = intent.getStringExtra("email") ?: ""
    }

    override fun setUpOnClicks() {
        etNewPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A nonzero count means characters were inserted, so typing clears the error but
                // deleting text leaves it shown.
                if (count != 0) {
                    tilNewPassword.error = null
                }
            }
        })

        etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count != 0) {
                    tilConfirmPassword.error = null
                }
            }
        })

        // The checks run in order and only the first failing one sets an error; with both fields
        // blank, only the new-password field is flagged. The blank checks trim whitespace, but the
        // match check compares raw text, so "abc " and "abc" count as different.
        btnSave.setOnClickListener {
            when {
                etNewPassword.text.toString().trim().isEmpty() -> {
                    tilNewPassword.error = "Please fill in."
                }
                etConfirmPassword.text.toString().trim().isEmpty() -> {
                    tilConfirmPassword.error = "Please fill in."
                }
                etNewPassword.text.toString() != etConfirmPassword.text.toString() -> {
                    // Mismatching passwords are flagged on the confirm field.
                    tilConfirmPassword.error = "Passwords do not match."
                }
                else -> {
                    // The untrimmed text is stored, and it must be assigned before updatePassword
                    // runs.
                    forgotPasswordViewModel.password = etNewPassword.text.toString()
                    forgotPasswordViewModel.updatePassword()
                }
            }
        }
    }

    /**
     * Koin resolves this delegate on first access, which happens in restoreInViewModel during
     * onCreate.
     */
    private val forgotPasswordViewModel: ForgotPasswordViewModel by viewModel()

    companion object {
        // The "email" key written here must match the key read in restoreInViewModel.
        fun intent(context: Context, email: String) = Intent(context, CreateNewPasswordActivity::class.java).apply {
            putExtra("email", email)
        }
    }
}
