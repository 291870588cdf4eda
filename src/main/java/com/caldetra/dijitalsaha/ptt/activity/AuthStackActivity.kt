/*
 * Hosts the sign-in flow. On first creation it puts the GSM verification fragment into the
 * container. The interface's navigation hooks are left as no-ops or empty values because this
 * screen has no bottom bar, drawer or header menu. Question and error dialogs are shown through
 * the support fragment manager under fixed tags, and each call first removes any dialog still
 * registered under that tag. Logging out deletes the stored auth entry and opens MainActivity.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.MainActivity
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.dialog.ErrorDialog
import com.caldetra.dijitalsaha.ptt.ui.dialog.YesNoDialog
import com.caldetra.dijitalsaha.ptt.ui.loginStack.gsmVerification.GsmVerificationFragment

class AuthStackActivity : AppCompatActivity(), IGenericActivity {

    override var onHeadsetButtonPress: () -> Unit = {}
    /**
     * There is no bottom navigation on this screen, so the interface gets null.
     */
    override fun getNavView(): BottomNavigationView? {
        return null
    }

    override fun goUpView() {
    }

    override var onOutsourceCallStarter: (Boolean) -> Unit = {}
    override fun onOpenLeftDrawer() {

    }

    override var appWindowTopInset: Int = 0
    override fun onHeaderMenuItemSelected(item: MenuItem): Boolean {
        return super.onHeaderMenuItemSelected(item)
    }

    override fun onMainMenuItemSelected(item: MenuItem, oldItemId: Int, groupId: Int): Boolean {
        return super.onMainMenuItemSelected(item, oldItemId, groupId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_stack)
        // After a configuration change the fragment manager restores the current fragment itself.
        // Replacing it again would send the user back to GSM verification.
        if (savedInstanceState == null) {
            this.supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container,
                    GsmVerificationFragment.newInstance(),
                    "gsm"
                )
                .commit()
        }
    }

    override fun onBackPressed() {
        // Pops the fragment back stack instead of calling super, so back steps through the sign-in
        // fragments. With an empty stack nothing is popped and the activity stays open.
        supportFragmentManager.popBackStack()
    }

    //Dialogs
    override fun showQuestionDialog(
        arguments: Bundle?,
        approveListener: () -> Unit,
        cancelListener: () -> Unit
    ) {
        val questionDialogFragment = YesNoDialog()
        //Remove older dialog instances
        val fragmentManager = this.supportFragmentManager
        val oldQuestionDialog =
            fragmentManager.findFragmentByTag("questionDialog")
        // A dialog left under the same tag is removed first, so the new one does not open over it.
        // The removal is recorded on the back stack.
        if (oldQuestionDialog != null) {
            fragmentManager.beginTransaction().remove(oldQuestionDialog).addToBackStack(null).commit()
        }
        questionDialogFragment.arguments = arguments
        questionDialogFragment.setOnApproveListener(approveListener)
        questionDialogFragment.setOnRefuseListener(cancelListener)
        questionDialogFragment.show(fragmentManager, "questionDialog")
    }

    override fun showErrorDialog(arguments: Bundle?, dismissListener: () -> Unit) {
        val errorDialog = ErrorDialog()
        //Remove older dialog instances
        val fragmentManager = this.supportFragmentManager
        val oldErrorDialog =
            fragmentManager.findFragmentByTag("errorDialog")
        if (oldErrorDialog != null) {
            fragmentManager.beginTransaction().remove(oldErrorDialog).addToBackStack(null).commit()
        }
        errorDialog.arguments = arguments
        errorDialog.setOnApproveListener(dismissListener)
        errorDialog.show(fragmentManager, "errorDialog")
    }

    /**
     * Empty body, so a success dialog requested from this activity shows nothing and its listener
     * is never called.
     */
    override fun showSuccessDialog(arguments: Bundle?, dismissListener: () -> Unit) {
    }

    override fun logoutApplication() {
        super.logoutApplication()
        val currentAuth = this.getSharedPreferences(
            "turk_telekom_dijitalsaha",
            MODE_PRIVATE
        )
        // The key is removed only when a value is stored. apply() updates the in-memory
        // preferences at once and writes to disk in the background, so MainActivity already reads
        // the entry as gone.
        if (currentAuth.getString("auth", null) != null) {
            val editor = currentAuth.edit()
            editor.remove("auth")
            editor.apply()
        }
        //Ana ekrana dön
        startActivity(Intent(this, MainActivity::class.java))
    }
}
