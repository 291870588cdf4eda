/*
 * Singleton no-argument function that does nothing, returning Unit when invoked.
 */
package com.priveno.xpttlib

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
