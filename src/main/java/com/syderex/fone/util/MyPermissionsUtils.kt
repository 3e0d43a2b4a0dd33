package com.syderex.fone.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Checks runtime permissions: the listener runs at once only when all are already granted;
 * otherwise the system request starts, and its answer goes to the activity's
 * onRequestPermissionsResult.
 */
object MyPermissionsUtils {

    /**
     * Calls havePermission() when every permission is granted; else asks the system for them.
     */
    @JvmStatic
    fun requestPermissionsTurn(activity: Activity, listener: HavePermissionListener, vararg permissions: String) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            listener.havePermission()
        } else {
            // Request code 1 is used for every call, so the activity cannot tell requests apart by
            // code.
            ActivityCompat.requestPermissions(activity, arrayOf(*permissions), 1)
        }
    }

    interface HavePermissionListener {
        fun havePermission()
    }
}
