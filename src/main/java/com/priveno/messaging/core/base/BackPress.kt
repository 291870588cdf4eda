package com.priveno.messaging.core.base

/**
 * Lets a screen consume the back press before its host does.
 */
interface BackPress {
    /**
     * Send true if backpress was handled,
     * false otherwise
     */
    fun onBackPressed(): Boolean
}
