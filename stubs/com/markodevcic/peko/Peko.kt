// Stand-in for the Peko permission library, which the registry does not serve: asks the Activity for
// the permissions that are not granted yet and suspends until the user answers.
package com.markodevcic.peko

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object Peko {

    private const val TAG = "peko_permission_request"
    private const val REQUEST_CODE = 0x5E0

    /** Granted when every permission is granted, at once or after the system dialog; else Denied. */
    @Suppress("DEPRECATION")
    suspend fun requestPermissionsAsync(activity: Activity, vararg permissions: String): PermissionResult =
        withContext(Dispatchers.Main.immediate) {
            val missing = permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) {
                PermissionResult.Granted
            } else {
                suspendCancellableCoroutine<PermissionResult> { continuation ->
                    val fragment = PermissionRequestFragment()
                    fragment.onResult = { granted ->
                        if (continuation.isActive) {
                            continuation.resume(if (granted) PermissionResult.Granted else PermissionResult.Denied)
                        }
                    }
                    activity.fragmentManager.beginTransaction().add(fragment, TAG).commitNow()
                    fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
                }
            }
        }

    /** Headless fragment that receives the answer of the system permission dialog. */
    @Suppress("DEPRECATION")
    class PermissionRequestFragment : android.app.Fragment() {
        var onResult: ((Boolean) -> Unit)? = null

        init {
            // kept over a configuration change, so the waiting request still gets its answer
            retainInstance = true
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            onResult?.invoke(granted)
        }
    }
}
