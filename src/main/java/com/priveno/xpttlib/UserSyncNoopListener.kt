/*
 * A single shared (Long) -> Unit callback whose invoke does nothing with its value.
 */
package com.priveno.xpttlib

internal object UserSyncNoopListener : (Long) -> Unit {
    override fun invoke(value: Long) {
    }
}
