// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): Google's sign-in service cannot be reached from this machine.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Local sign-in: the sign-in Intent opens [GoogleSignInActivity], which closes at once, and
 * getSignedInAccountFromIntent reports "cancelled" (ApiException 12501) unless a test has handed
 * an account through [setTestAccount].
 */
object GoogleSignIn {
    @Volatile
    private var testAccount: GoogleSignInAccount? = null

    /** Test hook: the account the next sign-ins report (null = every sign-in is cancelled). */
    @JvmStatic
    fun setTestAccount(account: GoogleSignInAccount?) {
        testAccount = account
    }

    @JvmStatic
    fun getTestAccount(): GoogleSignInAccount? = testAccount

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(activity, options)

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(context, options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = testAccount

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val account = testAccount
        return if (account != null) Tasks.forResult(account)
        else Tasks.forException(ApiException(Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled")))
    }
}

object GoogleSignInStatusCodes {
    const val SIGN_IN_FAILED = 12500
    const val SIGN_IN_CANCELLED = 12501
    const val SIGN_IN_CURRENTLY_IN_PROGRESS = 12502
}

/** A signed-in Google account; tests build one with the public constructor. */
open class GoogleSignInAccount @JvmOverloads constructor(
    val id: String?,
    val idToken: String?,
    val email: String? = null,
    val displayName: String? = null,
    val photoUrl: Uri? = null,
    val givenName: String? = null,
    val familyName: String? = null
)

class GoogleSignInOptions private constructor(
    val idToken: String?,
    val requestsEmail: Boolean,
    val requestsProfile: Boolean
) {
    class Builder() {
        private var idToken: String? = null
        private var email = false
        private var profile = false

        constructor(options: GoogleSignInOptions) : this() {
            idToken = options.idToken
            email = options.requestsEmail
            profile = options.requestsProfile
        }

        fun requestIdToken(serverClientId: String): Builder = apply { idToken = serverClientId }
        fun requestEmail(): Builder = apply { email = true }
        fun requestProfile(): Builder = apply { profile = true }
        fun requestId(): Builder = this
        fun build(): GoogleSignInOptions = GoogleSignInOptions(idToken, email, profile)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false, true)

        @JvmField
        val DEFAULT_GAMES_SIGN_IN = GoogleSignInOptions(null, false, false)
    }
}

class GoogleSignInClient internal constructor(private val context: Context, val options: GoogleSignInOptions) {
    /** An explicit Intent for [GoogleSignInActivity]; start it for a result. */
    val signInIntent: Intent
        get() = Intent(context, GoogleSignInActivity::class.java)

    fun signOut(): Task<Void> = Tasks.forResult(null)

    fun revokeAccess(): Task<Void> = Tasks.forResult(null)

    fun silentSignIn(): Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(null)
}

/**
 * The screen behind GoogleSignInClient.signInIntent: shows nothing and finishes at once with
 * RESULT_OK when a test account is set, RESULT_CANCELED otherwise. Needs a manifest entry.
 */
class GoogleSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(if (GoogleSignIn.getTestAccount() != null) RESULT_OK else RESULT_CANCELED, Intent())
        finish()
    }
}
