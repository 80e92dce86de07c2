package com.rentera.myanmartimes.utils

import android.util.Patterns
import java.security.MessageDigest
import java.text.DecimalFormat

/** True when [k] occurs in this string, ignoring case. */
fun String.checkContains(k: String): Boolean = contains(k, ignoreCase = true)

fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

fun Int.isOdd(): Boolean = this % 2 != 0

/** A price with thousands separators ("15000" → "15,000"); the text itself when it is not a number. */
fun numberFormat(value: String): String =
    value.toDoubleOrNull()?.let { DecimalFormat("#,###.##").format(it) } ?: value

/** Article HTML wrapped in a page whose CSS fits images and videos to the screen width. */
fun String.customCss(): String =
    "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>" +
        "body{margin:0;padding:0 8px;line-height:1.6;word-wrap:break-word}" +
        "img,iframe,video{max-width:100%;height:auto}</style></head><body>$this</body></html>"

/** The MD5 digest as lower-case hex. */
fun String.toMD5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
