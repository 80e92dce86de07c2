/*
 * Runs the sign-in screen. A user can sign in with Google (through a Firebase credential sign-in)
 * or Facebook, open the email sign-in screen, or skip. Both third-party flows end by posting a
 * ThirdPartyLoginModel into loginViewModel.loginModel, and the observer on that LiveData calls
 * loginWithGoogleAndFacebook. A "success" result posts the returned id into userId, whose observer
 * fetches the user, and the fetched user is saved through PaperUtils before SplashActivity starts
 * again. onActivityResult sends the Google request code to the Google handler and every other
 * result to the Facebook callbackManager.
 */
package com.rentera.myanmartimes.login.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.login.emaillogin.EmailLoginActivity
import com.rentera.myanmartimes.main.MainActivityUi
import com.rentera.myanmartimes.splash.SplashActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.confirmDialog
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog
import java.util.Locale
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity() {

    companion object {
        /**
         * Key of the boolean extra read in onBackPressed: true sends back to MainActivityUi, while
         * false or missing asks before exiting the app.
         */
        const val extra = "login-extra"

        fun newIntent(context: Context, flag: Boolean): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(extra, flag)
            return intent
        }
    }

    private val loginViewModel: LoginViewModel by viewModel()
    private lateinit var callbackManager: CallbackManager
    private lateinit var loginManager: LoginManager
    /**
     * Registered in facebookLogin. A successful login is handed to a Graph request for the
     * profile, a cancel shows a snackbar, and an error shows a dialog and logs the message.
     */
    private val callback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            getFacebookUserInfo(result)
        }

        override fun onCancel() {
            showSnackBar("Login with Facebook got canceled.")
        }

        override fun onError(error: FacebookException?) {
            ErrorDialog.Builder(this@LoginActivity, "Facebook Failed.\nPlease Try Later.")
                .show(supportFragmentManager, LoginActivity::class.java.simpleName)
            Log.d("FACEBOOK", "${error?.localizedMessage}")
        }
    }

    private lateinit var signInOptions: GoogleSignInOptions
    private lateinit var signInClient: GoogleSignInClient
    /**
     * Compared in onActivityResult to tell the Google sign-in result apart from the results
     * forwarded to Facebook.
     */
    private val requestCodeSignIn = 1234
    /**
     * Assigned only in setupGoogleLogin. goggleLogin runs that setup before launching the sign-in
     * intent, so googleFirebaseAuth has an instance by the time a result arrives.
     */
    private lateinit var mAuth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        animationsIn()
        setUpOnClicks()
        subscribeUi()
        getCurrentToken()
    }

    private fun getCurrentToken() {
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(OnCompleteListener {
            // On failure the view model token is left as it was.
            if (!it.isSuccessful) return@OnCompleteListener
            // The Google path reads this token into its model. The Facebook path overwrites it
            // with the access token.
            loginViewModel.token = it.result?.token!!
        })
    }

    private fun setupGoogleLogin() {
        mAuth = FirebaseAuth.getInstance()
        // Requesting the ID token is what lets googleFirebaseAuth build a Firebase credential from
        // the returned account.
        signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        signInClient = GoogleSignIn.getClient(this, signInOptions)
    }

    private fun goggleLogin() {
        // Each click rebuilds the options and the client before the sign-in screen opens.
        setupGoogleLogin()
        startActivityForResult(signInClient.signInIntent, requestCodeSignIn)
    }

    private fun googleFirebaseAuth(acct: GoogleSignInAccount) {
        LoadingView.showLoadingProgress(this)
        // The credential is built from the Google ID token alone, with a null access token.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        mAuth.signInWithCredential(credential).addOnCompleteListener {
            // Hidden before branching, so success and failure both dismiss the progress view.
            LoadingView.hideLoadingProgress()
            if (it.isSuccessful) {
                val user = it.result?.user!!
                val id = acct.id
                // An account without an id posts nothing and shows no dialog.
                if (id != null) {
                    // Missing name or email become empty strings. A null photoUrl becomes the text
                    // "null", because Kotlin's toString on a nullable value gives that.
                    loginViewModel.loginModel.postValue(
                        ThirdPartyLoginModel(
                            id,
                            user.displayName ?: "",
                            user.photoUrl.toString(),
                            user.email ?: "",
                            "google",
                            loginViewModel.token
                        )
                    )
                }
            } else {
                ErrorDialog.Builder(this@LoginActivity, "Google Login Failed.")
                    .show(supportFragmentManager, LoginActivity::class.java.simpleName)
            }
        }
    }

    private fun facebookLogin() {
        loginManager = LoginManager.getInstance()
        // A new callbackManager is created on every click. onActivityResult forwards non-Google
        // results to whichever instance is current.
        callbackManager = CallbackManager.Factory.create()
        loginManager.logInWithReadPermissions(this, mutableListOf("email", "public_profile"))
        // The callback is registered right after the login call. The Facebook result only arrives
        // later, through callbackManager.onActivityResult.
        loginManager.registerCallback(callbackManager, callback)
    }

    private fun getFacebookUserInfo(result: LoginResult?) {
        val request = GraphRequest.newMeRequest(
            result?.accessToken
        ) { obj, _ ->
            if (obj != null) {
                val id = obj.getString("id")
                val name = obj.getString("name")
                // Email may be absent from the Graph response, so it is checked with has and
                // defaults to empty. id and name are read with getString directly.
                val email = if (obj.has("email")) obj.getString("email") else ""
                // Everything from the first "?" onward is dropped. For example, "a?b=1" becomes
                // "a".
                val imageUrl = facebookProfileUrl(id).split("?").first()
                // Falls back to an empty string when there is no access token.
                loginViewModel.token = result?.accessToken?.token ?: ""
                loginViewModel.loginModel.postValue(
                    ThirdPartyLoginModel(
                        id,
                        name,
                        imageUrl,
                        email,
                        "facebook",
                        loginViewModel.token
                    )
                )
            }
        }
        val parameters = Bundle()
        // Asks the Graph API for exactly these fields for the signed-in user.
        parameters.putString("fields", "name,email,id,picture.type(large)")
        request.parameters = parameters
        // Runs off the calling thread. When the response object is null, the callback above does
        // nothing.
        request.executeAsync()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeSignIn) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed. The catch below shows the
                // exception text in an error dialog.
                val account = task.getResult(ApiException::class.java)
                if (account != null) {
                    googleFirebaseAuth(account)
                }
            } catch (e: ApiException) {
                val dialog = ErrorDialog.Builder(this, e.toString())
                dialog.show(supportFragmentManager, LoginActivity::class.java.simpleName)
            }
        } else {
            // Every other request code goes to the Facebook callbackManager.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun setUpOnClicks() {
        btnGoogleLogin.setOnClickListener { goggleLogin() }
        btnFacebookLogin.setOnClickListener { facebookLogin() }
        tvEmailLogin.setOnClickListener { startActivity<EmailLoginActivity>() }
        btnSkipLogin.setOnClickListener {
            // Skipping stores account type 4, closes this screen and restarts SplashActivity with
            // "splash-again" set to true.
            PaperUtils.writeAccountType(4)
            finish()
            startActivity<SplashActivity>("splash-again" to true)
        }
    }

    private fun subscribeUi() {
        // These three observers form a chain: loginModel starts the login, the view state reports
        // it, and userId starts the user fetch.
        loginViewModel.viewState.observe(this, Observer { state -> render(state) })
        loginViewModel.loginModel.observe(this, Observer {
            loginViewModel.loginWithGoogleAndFacebook()
        })
        loginViewModel.userId.observe(this, Observer { loginViewModel.getUser() })
    }

    private fun render(state: LoginViewState) {
        when (state) {
            is LoginViewState.OnLoadingLogin -> renderLoadingLogin()
            is LoginViewState.OnSuccessLogin -> renderSuccessLogin(state)
            is LoginViewState.OnFailedLogin -> renderFailedLogin(state)
            is LoginViewState.OnSuccessGetUser -> renderSuccessGetUser(state)
        }
    }

    private fun renderLoadingLogin() {
        // The loading state only calls PaperUtils.resetForLogin. The progress view itself is shown
        // in googleFirebaseAuth.
        PaperUtils.resetForLogin()
    }

    private fun renderSuccessCheckEmail() {
        loginViewModel.loginWithGoogleAndFacebook()
    }

    private fun renderSuccessLogin(state: LoginViewState.OnSuccessLogin) {
        LoadingView.hideLoadingProgress()
        // The message is lowercased first, so "Success" and "SUCCESS" both match. Any message
        // other than the two listed shows the other-device error.
        when (state.data.message.toLowerCase(Locale.getDefault())) {
            "success" -> loginViewModel.userId.postValue(state.data.data)
            "duplicate email" -> {
                ErrorDialog.Builder(this, getString(R.string.duplicate_email))
                    .show(supportFragmentManager, EmailLoginActivity::class.java.simpleName)
            }
            else -> {
                ErrorDialog.Builder(this, "Already logged in with other device.")
                    .show(supportFragmentManager, EmailLoginActivity::class.java.simpleName)
            }
        }

    }

    private fun renderSuccessGetUser(state: LoginViewState.OnSuccessGetUser) {
        LoadingView.hideLoadingProgress()
        val userVO = state.response.data
        // The lambda passed to the builder stores account type 3 and, when present, the user. It
        // then starts SplashActivity with "splash-again".
        SuccessDialog.Builder(this, "Welcome ${userVO?.userName.orEmpty()}") {
            PaperUtils.writeAccountType(3)
            userVO?.let { PaperUtils.writeUserVO(it) }
            val intent = intentFor<SplashActivity>("splash-again" to true)
            // With SINGLE_TOP, an existing SplashActivity already at the top of the stack receives
            // the intent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }.show(supportFragmentManager, EmailLoginActivity::class.java.simpleName)
    }

    private fun renderFailedLogin(state: LoginViewState.OnFailedLogin) {
        LoadingView.hideLoadingProgress()
        ErrorDialog.Builder(this, "Login Failed with " + state.message)
            .show(supportFragmentManager, LoginActivity::class.java.simpleName)
    }


    //Animation
    private fun animationsIn() {
        // The logo variant depends on night mode and on whether the stored language is "my". Any
        // mode other than NO or YES, such as following the system, passes 0, which leaves the
        // ImageView without an image.
        ivMyanmarTimesLogo.setImageResource(
            when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_NO -> {
                    if (PaperUtils.readAppLanguage() == "my") R.drawable.mmt_burma
                    else R.drawable.mmtime_bgwhite
                }
                AppCompatDelegate.MODE_NIGHT_YES -> {
                    if (PaperUtils.readAppLanguage() == "my") R.drawable.mmt_burmadark
                    else R.drawable.mmtime_bgblack
                }
                else -> 0
            }
        )
        // The logo and the layout animate to translationY 0 with the same delay, duration and
        // interpolator, so they arrive together 1300 ms after the start.
        ViewCompat.animate(ivMyanmarTimesLogo)
            .translationY(0f)
            .setStartDelay(300)
            .setDuration(1000)
            .setInterpolator(DecelerateInterpolator(1.2f))
            .start()
        ViewCompat.animate(linearLayout)
            .translationY(0f)
            .setStartDelay(300)
            .setDuration(1000)
            .setInterpolator(DecelerateInterpolator(1.2f))
            .start()
    }


    /**
     * Plays the platform's slide-in-from-bottom child animation on the given view.
     */
    private fun makeInChildBottomAnimation(view: View, context: Context) {
        view.startAnimation(
            AnimationUtils.makeInChildBottomAnimation(context)
        )
    }

    override fun onStart() {
        super.onStart()
        // Every time the screen starts, any Firebase user is signed out, so each Google attempt
        // begins without a Firebase session.
        if (FirebaseAuth.getInstance().currentUser != null) {
            FirebaseAuth.getInstance().signOut()
        }
    }

    override fun onBackPressed() {
        // When the extra is true, back closes this screen and opens MainActivityUi. Otherwise,
        // confirming the dialog calls finishAffinity, which finishes every activity of this task.
        if (intent.getBooleanExtra(extra, false)) {
            finish()
            startActivity<MainActivityUi>()
        } else {
            confirmDialog(
                "You are about to exit from app.",
                "Are You Sure?",
                "Exit"
            ) { finishAffinity() }
        }
    }
}
