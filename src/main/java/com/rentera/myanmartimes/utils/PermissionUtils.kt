package com.rentera.myanmartimes.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun Context.hasPermission(permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/** The answer comes to the activity's onRequestPermissionsResult with [requestCode]. */
fun Activity.makeRequest(requestCode: Int, permissions: Array<String>) {
    ActivityCompat.requestPermissions(this, permissions, requestCode)
}
