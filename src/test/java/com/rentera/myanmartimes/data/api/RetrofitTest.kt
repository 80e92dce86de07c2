/*
 * Calls the Retrofit APIs directly against the test server, under a plain Application so the app's
 * own start-up does not run; categories must come in both languages and login must refuse a wrong
 * password.
 */
package com.rentera.myanmartimes.data.api

import android.app.Application
import com.rentera.myanmartimes.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetrofitTest {
    /**
     * Runs before the token field below is built, so the server is up first.
     */
    init { TestServer.start() }
    private val token = TokenInterceptor(Retrofit.jwtApi())

    @Test
    fun categoriesComeFromTheServer() = runBlocking {
        val categories = Retrofit.splashApi(token).getCategories().data
        assertTrue(categories.any { it.language == "english" })
        assertTrue(categories.any { it.language == "myanmar" })
    }

    @Test
    fun loginChecksThePassword() = runBlocking {
        // nanoTime makes the address unique, so repeated runs against the shared server do not
        // reuse an account.
        val email = "reader${System.nanoTime()}@example.com"
        val account = Retrofit.createNewAccountApi(token)
        account.createNewAccount(email, "secret1", "mail", "")
        account.activeUser(TestServer.lastCode(email))
        val login = Retrofit.appLoginApi(token)
        assertNull(login.appLogin(email, "wrong").data)
        assertEquals(email, login.appLogin(email, "secret1").data?.email)
    }
}
