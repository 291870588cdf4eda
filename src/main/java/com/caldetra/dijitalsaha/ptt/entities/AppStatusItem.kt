/*
 * One selectable status row, and the two read-only aliases the row binding uses.
 */
package com.caldetra.dijitalsaha.ptt.entities

/**
 * One row of the status page: the status code sent to the server, its label and icon, and whether
 * it is the current status. The list adapter reads the label and the selection as label and
 * isSelected.
 */
data class AppStatusItem(val code: Int, val name: String, val icon: Int, var selected: Boolean) {
    val label get() = name
    val isSelected get() = selected
}
