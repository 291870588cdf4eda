/*
 * Builds and immediately shows Material alert dialogs in a centered theme overlay, returning the
 * AlertDialog so callers can dismiss it later.
 */
package com.priveno.messaging.core.util

import android.content.Context

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.priveno.messaging.sdk.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Not cancelable, so back press and outside taps cannot close it; the caller must dismiss the
 * returned dialog.
 */
internal fun showLoadingDialog(context: Context, title: Int = R.string.dialog_loading): AlertDialog =
    MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
        .setView(R.layout.dialog_loading)
        .setTitle(title)
        .setCancelable(false)
        .show()

/**
 * The negative button has no listener and only dismisses; cancelling with back press also skips
 * onPositivePressed.
 */
internal fun showConfirmDialog(context: Context, @StringRes title: Int, @StringRes message: Int, onPositivePressed: () -> Unit): AlertDialog =
    MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(R.string.dialog_button_negative, null)
        .setPositiveButton(R.string.dialog_button_positive) { _, _ -> onPositivePressed() }
        .show()

/**
 * Resolves both string resources and delegates to the String overload.
 */
internal fun showAlertDialog(
    context: Context,
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positiveLabel: Int = R.string.dialog_button_okay,
    onPositivePressed: (() -> Unit)? = null
): AlertDialog = showAlertDialog(context, context.getString(title), context.getString(message), positiveLabel, onPositivePressed)

/**
 * Not cancelable, so the positive button is the only way to close it from the UI; its callback is
 * optional.
 */
internal fun showAlertDialog(
    context: Context,
    title: String,
    message: String,
    @StringRes positiveLabel: Int = R.string.dialog_button_okay,
    onPositivePressed: (() -> Unit)? = null
): AlertDialog =
    MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(positiveLabel) { _, _ -> onPositivePressed?.invoke() }
        .show()
