package com.priveno.messaging.core.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import com.priveno.messaging.sdk.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Get readable date time
 *
 * @param context [Context]
 */
fun Long?.toRelativeTime(context: Context): String =
    if (this==null || this==0L) "-"
    else if ((Date().time - this) < 60000) context.getString(R.string.date_now)
    else DateUtils.getRelativeTimeSpanString(this, Date().time, 0L, DateUtils.FORMAT_ABBREV_RELATIVE).toString()


/**
 * Get readable date time using specified SimpleDateFormat
 *
 * @param format the SimpleDateFormat pattern
 */
@SuppressLint("SimpleDateFormat")
fun Long?.toDateTime(format: String = "E, dd MMM yyyy HH:mm:ss"): String =
    if (this==null || this==0L) ""
    else SimpleDateFormat(format, Locale.getDefault()).format(Date(this))

// formats a duration in milliseconds as mm:ss
fun Long.toTimer(): String = "%02d:%02d".format(this / 1000 / 60 % 60, this / 1000 % 60)
