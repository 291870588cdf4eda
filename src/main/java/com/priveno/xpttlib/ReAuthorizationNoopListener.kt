/*
 * A single shared no-argument callback whose invoke body is empty and has no effect.
 */
package com.priveno.xpttlib

internal object ReAuthorizationNoopListener : () -> Unit {
    override fun invoke() {

    }
}
