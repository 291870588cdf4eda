/*
 * Declares an abstract BaseFragment subclass that adds no members of its own.
 */
package com.caldetra.dijitalsaha.ptt.ui.base.cordovaFragment

import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment
import org.apache.cordova.CordovaInterface

abstract class CordovaFragmentStashed : BaseFragment()
