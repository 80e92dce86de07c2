/*
 * Exercises the sign-in area against TestServer: account creation with an activation code, email
 * login through EmailLoginActivity, the new-password form's field errors, and a password reset.
 * The view-model tests drive each step through the `after` helper from Accounts, which runs the
 * call and idles the main looper until a non-loading state arrives, so each cast and assertion
 * reads a settled state. Each test starts the server in @Before, and @After stops Koin and
 * destroys AppDatabase, so the next test begins with a fresh context and store. When only the
 * login side is under test, Accounts.register creates the account directly on the server.
 */
package com.rentera.myanmartimes.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.login.createaccount.CreateAccountViewModel
import com.rentera.myanmartimes.login.createaccount.CreateAccountViewState
import com.rentera.myanmartimes.login.emaillogin.AppLoginViewModel
import com.rentera.myanmartimes.login.emaillogin.AppLoginViewState
import com.rentera.myanmartimes.login.emaillogin.EmailLoginActivity
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewModel
import com.rentera.myanmartimes.login.forgotpassword.ForgotPasswordViewState
import com.rentera.myanmartimes.login.forgotpassword.createnewpassword.CreateNewPasswordActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginFlowsTest {
    /**
     * Runs before every test, so each test talks to a freshly started server.
     */
    @Before
    fun server() = TestServer.start()

    @After
    fun stop() {
        // Clears the global Koin context so the next test's setup does not find this test's
        // definitions still registered.
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun signUpIsActivatedWithTheMailedFiveDigitCode() {
        val email = "new.reader@example.com"
        val vm = CreateAccountViewModel()
        vm.email = email
        // The predicate skips the loading state, so the first other value is a success or an error
        // state; the cast below then fails with a ClassCastException if the server answered with
        // an error.
        val check = vm.viewState.after({ vm.checkEmail() }) { it !is CreateAccountViewState.OnLoadingCreateNewAccount }
        // A non-zero answer means the address is free: the screen enables the password fields.
        assertNotEquals(0, (check as CreateAccountViewState.OnSuccessCheckEmail).response.message)

        vm.password = "secret1"
        vm.account = "other"
        val created = vm.viewState.after({ vm.createNewAccount() }) { it !is CreateAccountViewState.OnLoadingCreateNewAccount }
        val response = (created as CreateAccountViewState.OnSuccessCreateNewAccount).response
        assertEquals("success", response.message?.lowercase())
        // The password is sent in the form body, not in the URL that logs record.
        assertFalse(TestServer.lastQuery("api/authview/signupNewAccount")!!.contains("secret1"))
        // The new account's id comes from the response's data field, the same field
        // Accounts.register reads as the id; it is stored on the view model before activation.
        vm.userId = response.data!!

        // The code is taken from what the server recorded for this address, and the test requires
        // it to be exactly five characters long.
        val code = TestServer.lastCode(email)
        assertEquals(5, code.length)
        vm.code = code
        val activated = vm.viewState.after({ vm.activeUserAccount() }) { it !is CreateAccountViewState.OnLoadingCreateNewAccount }
        assertEquals("success", (activated as CreateAccountViewState.OnSuccessActiveUserAccount).response.message.lowercase())
    }

    @Test
    fun emailLoginRefusesAWrongPasswordAndStoresTheUserOnTheRightOne() {
        // The account is created on the server directly, so only the login screen is exercised
        // here; account type 0 is written first, so the later check against 3, the type
        // Accounts.signIn writes for an email user, means something.
        val id = Accounts.register("kyaw@example.com", "right-pass")
        PaperUtils.writeAccountType(0)
        val activity = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        // Fills both fields and taps login, then polls for up to 20 s: it idles the main looper
        // for 50 ms, returns the first DialogFragment it finds, and sleeps 20 ms so background
        // work can progress.
        fun logIn(password: String): DialogFragment {
            activity.findViewById<EditText>(R.id.etEmail).setText("kyaw@example.com")
            activity.findViewById<EditText>(R.id.etEmailPassword).setText(password)
            activity.findViewById<View>(R.id.btnEmailLogin).performClick()
            val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
            while (System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("no dialog after logging in")
        }

        val refused = logIn("wrong-pass")
        assertEquals(ErrorDialog::class.java, refused.javaClass)
        assertEquals("Email or Password is Wrong.", refused.requireArguments().getString("message"))
        // Dismissing and idling removes the error dialog from the fragment manager; otherwise the
        // second logIn call would find this stale dialog first.
        refused.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(3, PaperUtils.readAccountType())

        val welcome = logIn("right-pass")
        assertEquals(SuccessDialog::class.java, welcome.javaClass)
        assertEquals("Welcome kyaw", welcome.requireArguments().getString("message"))
        welcome.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // The stored type becomes 3 and the stored profile carries the id the server returned at
        // registration.
        assertEquals(3, PaperUtils.readAccountType())
        assertEquals(id, PaperUtils.readUserVO().id)
        assertEquals("kyaw@example.com", PaperUtils.readUserVO().email)
    }

    @Test
    fun newPasswordScreenClearsAFieldsErrorOnTypingAndFlagsMismatchedEntries() {
        val intent = CreateNewPasswordActivity.intent(RuntimeEnvironment.getApplication(), "reset.me@example.com")
        val activity = Robolectric.buildActivity(CreateNewPasswordActivity::class.java, intent).setup().get()
        val newPassword = activity.findViewById<TextInputLayout>(R.id.tilNewPassword)
        // Tapping Save with both fields empty puts the error on the new-password layout.
        activity.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("Please fill in.", newPassword.error)
        activity.findViewById<EditText>(R.id.etNewPassword).setText("new-pass")
        // Typing alone clears the error, with no second tap on Save.
        assertNull(newPassword.error)

        // "new-pas" differs from "new-pass" by its last letter, so the mismatch error is expected
        // on the confirm layout.
        activity.findViewById<EditText>(R.id.etConfirmPassword).setText("new-pas")
        activity.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("Passwords do not match.", activity.findViewById<TextInputLayout>(R.id.tilConfirmPassword).error)
    }

    @Test
    fun passwordIsResetWithTheMailedCode() {
        val email = "reset.me@example.com"
        Accounts.register(email, "old-pass")
        val vm = ForgotPasswordViewModel()
        vm.email = email
        val check = vm.viewState.after({ vm.checkEmail() }) { it !is ForgotPasswordViewState.OnLoadingForgotPassword }
        // 0 means an account uses the address: the screen goes on to send a code.
        assertEquals(0, (check as ForgotPasswordViewState.OnSuccessCheckEmail).response.message)

        // The numeric data is compared with the recorded code string after toInt, since the screen
        // checks the typed code as a number.
        val sent = vm.viewState.after({ vm.sendCode() }) { it !is ForgotPasswordViewState.OnLoadingForgotPassword }
        // VerifyEmailActivity compares the typed code with this number.
        assertEquals(TestServer.lastCode(email).toInt(), (sent as ForgotPasswordViewState.OnSuccessSendCode).response.data)

        vm.password = "new-pass"
        val updated = vm.viewState.after({ vm.updatePassword() }) { it !is ForgotPasswordViewState.OnLoadingForgotPassword }
        assertEquals("Success", (updated as ForgotPasswordViewState.OnSuccessUpdatePassword).response.message)
        assertFalse(TestServer.lastQuery("api/authview/updatePassword")!!.contains("new-pass"))

        // A fresh AppLoginViewModel that logs in with the new password shows the reset took effect
        // on the server, not only in the reset view model's state.
        val login = AppLoginViewModel()
        login.email = email
        login.password = "new-pass"
        val answer = login.viewState.after({ login.login() }) { it !is AppLoginViewState.OnLoadingAppLogin }
        assertEquals("Success", (answer as AppLoginViewState.OnSuccessAppLogin).response.message)
    }
}
