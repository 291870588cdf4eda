/*
 * Singleton no-argument function whose invocation has no effect at all.
 */
package com.priveno.xpttlib

internal object DefaultReAuthorizationListener : () -> Unit {
    override fun invoke() {}
}
