// Stand-in for the Peko permission library, which the registry does not serve: the answer of
// Peko.requestPermissionsAsync.
package com.markodevcic.peko

sealed class PermissionResult {
    /** Every requested permission is granted. */
    object Granted : PermissionResult()

    /** At least one requested permission was refused. */
    object Denied : PermissionResult()
}
