package com.rentera.myanmartimes

import stubserver.StubServer

/** The stand-in API server on the port BuildConfig.API_HOST names, started once for the test run. */
object TestServer {
    val server: StubServer by lazy { StubServer.start(java.net.URI(BuildConfig.API_HOST).port) }
}
