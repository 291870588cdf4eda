package com.caldetra.dijitalsaha.ptt.entities

/** One row of the status page: the status code sent to the server, its label and icon, and whether it is the current one. */
data class AppStatusItem(val code: Int, val name: String, val icon: Int, var selected: Boolean)
