package com.rentera.myanmartimes.utils

import java.util.UUID

/** A fresh random id, used as the local key of articles stored per category. */
fun getUUid(): String = UUID.randomUUID().toString()
