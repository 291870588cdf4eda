package com.priveno.messaging.core.extensions

import dagger.android.support.DaggerFragment

/**
 * Check whether this fragment is attached and safe to manipulate
 */
fun DaggerFragment.isSafe() = !isRemoving && activity != null && !isDetached && isAdded && view != null
