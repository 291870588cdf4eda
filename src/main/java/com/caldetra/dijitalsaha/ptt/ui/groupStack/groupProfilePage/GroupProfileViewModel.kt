/*
 * Empty view model; the profile fragment obtains one but uses nothing.
 */
package com.caldetra.dijitalsaha.ptt.ui.groupStack.groupProfilePage

import androidx.lifecycle.ViewModel

class GroupProfileViewModel : ViewModel() {

}
