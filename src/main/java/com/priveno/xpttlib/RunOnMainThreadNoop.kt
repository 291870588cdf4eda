/*
 * Another shared no-argument callback that performs no work when invoked.
 */
package com.priveno.xpttlib

internal object RunOnMainThreadNoop : () -> Unit {
    override fun invoke() {
    }
}
