package com.rentera.myanmartimes

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until [value] gives a result (background work included), for at most 20 s. */
fun <T : Any> await(value: () -> T?): T {
    val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
    while (System.nanoTime() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        value()?.let { return it }
        Thread.sleep(20)
    }
    error("timed out")
}
