/*
 * Singleton function taking a Long value that does nothing when invoked.
 */
package com.priveno.xpttlib

internal object DefaultGroupSyncListener : (Long) -> Unit {
    override fun invoke(value: Long) {}
}
