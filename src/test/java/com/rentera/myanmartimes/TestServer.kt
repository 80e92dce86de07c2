package com.rentera.myanmartimes

/**
 * The stand-in API server (stubs/server) on the port BuildConfig.API_HOST names. Each Robolectric
 * sandbox has its own class loader, so the server is loaded by the system class loader and the
 * running instance is kept in the system properties, shared by every test class.
 */
object TestServer {
    private const val KEY = "stubserver.instance"
    private val serverClass = ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer")

    private fun running(): Any? = System.getProperties()[KEY]

    fun start() = synchronized(System.getProperties()) {
        if (running() == null) {
            val port = java.net.URI(BuildConfig.API_HOST).port
            System.getProperties()[KEY] = serverClass.getMethod("start", Int::class.javaPrimitiveType).invoke(null, port)
        }
    }

    fun stop() = synchronized(System.getProperties()) {
        running()?.let { serverClass.getMethod("stop").invoke(it) }
        System.getProperties().remove(KEY)
    }

    /** The last activation or reset code the server "mailed" to [email]. */
    fun lastCode(email: String): String = serverClass.getMethod("lastCode", String::class.java).invoke(running(), email) as String

    /** The raw URL query string of the last request to [path], or null. */
    fun lastQuery(path: String): String? = serverClass.getMethod("lastQuery", String::class.java).invoke(running(), path) as String?
}
