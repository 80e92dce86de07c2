package com.rentera.myanmartimes.login

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.utils.PaperUtils
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** Shared set-up for the account-area tests: server-side accounts and LiveData waiting. */
internal object Accounts {
    /** Signs up and activates [email] on the stand-in server directly; returns the user id. */
    fun register(email: String, password: String): String {
        val id = call("POST", "api/authview/signupNewAccount?email=${enc(email)}&password=${enc(password)}&account=mail&token=")["data"] as String
        call("POST", "api/authview/activeUser?code=${TestServer.lastCode(email)}")
        return id
    }

    /** Registers [email] and stores it as the signed-in user, as the login screens do. */
    fun signIn(email: String): String {
        val id = register(email, "secret1")
        PaperUtils.writeAccountType(3)
        PaperUtils.writeUserVO(UserVO(id = id, email = email, userName = email.substringBefore('@')))
        return id
    }

    /** Seeds a paid plan for [userId] through the server's test hook; returns the plan's title. */
    fun seedPaidPlan(userId: String): String {
        @Suppress("UNCHECKED_CAST")
        val plan = (call("GET", "api/subscribePlanview/getSubscribePlans?userid=$userId&language=english")["data"] as List<Map<String, Any>>)[0]
        @Suppress("UNCHECKED_CAST")
        val priceId = (plan["price"] as List<Map<String, Any>>)[0]["_id"] as String
        val server = System.getProperties()["stubserver.instance"]!!
        server.javaClass.getMethod("markPaid", String::class.java, String::class.java).invoke(server, userId, priceId)
        return plan["title"] as String
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    private fun call(method: String, path: String): Map<*, *> {
        val c = URL(BuildConfig.API_HOST + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        return c.inputStream.reader().use { Gson().fromJson(it, Map::class.java) }
    }
}

/** Runs [action], then idles the main looper until a value it caused matches [until]. */
internal fun <T> LiveData<T>.after(action: () -> Unit, until: (T) -> Boolean): T {
    val seen = mutableListOf<T>()
    val observer = Observer<T> { seen += it }
    observeForever(observer)
    seen.clear() // drop the value that was already held
    try {
        action()
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            seen.firstOrNull(until)?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        throw AssertionError("no matching value; saw $seen")
    } finally {
        removeObserver(observer)
    }
}
