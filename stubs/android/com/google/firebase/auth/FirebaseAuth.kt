// Stand-in for Firebase Auth (com.google.firebase.auth): the Firebase service cannot be reached from this machine.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Local sign-in: a Google credential succeeds when its id token is that of the account a test
 * handed to GoogleSignIn.setTestAccount (the user is made from that account); anything else fails
 * with FirebaseAuthException.
 */
class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = GoogleSignIn.getTestAccount()
        if (credential is GoogleAuthCredential && account != null && credential.idToken == account.idToken) {
            val user = FirebaseUser(
                uid = account.id ?: "local-" + (account.idToken ?: ""),
                displayName = account.displayName,
                email = account.email,
                photoUrl = account.photoUrl
            )
            currentUser = user
            return Tasks.forResult(AuthResult(user))
        }
        return Tasks.forException(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The sign-in credential is not accepted here."))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

open class AuthCredential(val provider: String)

class GoogleAuthCredential internal constructor(val idToken: String?, val accessToken: String?) : AuthCredential(GoogleAuthProvider.PROVIDER_ID)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken, accessToken)
}

class AuthResult(val user: FirebaseUser?)

open class FirebaseUser(
    val uid: String,
    val displayName: String? = null,
    val email: String? = null,
    val photoUrl: Uri? = null
)

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
