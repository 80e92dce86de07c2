package com.rentera.myanmartimes.utils

/** True when [k] occurs in this string, ignoring case. */
fun String.checkContains(k: String): Boolean = contains(k, ignoreCase = true)
