/*
 * Returns the first child fragment of the primary navigation fragment, or null without one.
 */
package com.priveno.messaging.core.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.currentNavigationFragment(): Fragment? = primaryNavigationFragment?.childFragmentManager?.fragments?.first()
