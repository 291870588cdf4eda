/*
 * The contract between the app's fragments and their host activity. Fragments reach navigation,
 * menus, dialogs and logout through it without knowing which activity hosts them. The default menu
 * handlers and logout let the activities handle only what they add themselves. Callback properties
 * let the activity hand events such as the headset button back to the fragment currently shown.
 */
package com.caldetra.dijitalsaha.ptt.interface_

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * What the app's fragments ask of their host activity (ApplicationActivity, AuthStackActivity):
 * navigation, drawer and header menus, dialogs, the headset button and logout.
 */
interface IGenericActivity {
    var onHeadsetButtonPress: () -> Unit
    var onOutsourceCallStarter: (Boolean) -> Unit
    var appWindowTopInset: Int

    fun getNavView(): BottomNavigationView?
    fun goUpView()
    fun onOpenLeftDrawer()

    /** Header menu items the activity does not handle itself are not consumed. */
    fun onHeaderMenuItemSelected(item: MenuItem): Boolean = false

    /** Drawer items the activity does not handle itself: logout logs out, others are not consumed. */
    fun onMainMenuItemSelected(item: MenuItem, profileAction: Int, settingsAction: Int): Boolean =
        if (item.itemId == R.id.logout) {
            // Logging out consumes the item; the profile and settings action ids play no part in
            // the default.
            logoutApplication()
            true
        } else false

    fun showQuestionDialog(arguments: Bundle?, approveListener: () -> Unit, cancelListener: () -> Unit = {})
    fun showErrorDialog(bundle: Bundle?, dismissListener: () -> Unit = {})
    fun showSuccessDialog(arguments: Bundle?, dismissListener: () -> Unit = {})

    /** Drops the stored sign-in and the SDK sessions; the activities add where to go next. */
    fun logoutApplication() {
        // The implementing class must be an AppCompatActivity, or the cast throws
        // ClassCastException.
        Application.logoutApplication(this as AppCompatActivity) {}
    }
}
