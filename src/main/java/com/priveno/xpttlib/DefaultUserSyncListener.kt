/*
 * Singleton function taking a Long value that returns without any effect.
 */
package com.priveno.xpttlib

internal object DefaultUserSyncListener : (Long) -> Unit {
    override fun invoke(value: Long) {}
}
