/*
 * Holds whether the main tab's menu is open; a ViewModel keeps it across configuration changes.
 */
package com.caldetra.dijitalsaha.ptt.ui.pttStack.pttMainTab

import androidx.lifecycle.ViewModel

class PttMainTabViewModel : ViewModel() {
    var isMenuOpen = false
}
