/*
 * Single-method contract for views that can scroll back to their top.
 */
package com.priveno.messaging.core.base

interface IScrollToTop {
    fun scrollToTop()
}
