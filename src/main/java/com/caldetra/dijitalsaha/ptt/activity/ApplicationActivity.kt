/*
 * Hosts the main screen: a bottom navigation bar, a locked left drawer and a toolbar around a
 * navigation host. It routes tab taps, intent route extras, key presses and activity results
 * either to navigation destinations or to callbacks that other code installs on its public lambda
 * fields. onCreate starts the first-login flow, whose callback stores the active profile; onStart
 * attaches a listener to that profile and onStop removes it. A Realm query of unread notifications
 * and an unread-message LiveData both feed checkNotificationsAndBadges, which keeps the tab badges
 * current. onResume and onPause report foreground and background to Application, and onDestroy
 * removes the remaining Realm listeners.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.core.base.BackPress
import com.priveno.messaging.core.base.IMainActivity
import com.priveno.messaging.core.extensions.AnimationEvent
import com.priveno.messaging.core.extensions.currentNavigationFragment
import com.priveno.messaging.core.extensions.hideKeyBoard
import com.priveno.messaging.core.extensions.startAlpha
import com.priveno.messaging.core.extensions.startAnimation
import com.priveno.messaging.core.extensions.startScale
import com.priveno.messaging.core.extensions.startTranslate
import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.module.models.UserModel
import com.priveno.xpttlib.realm.entities.AppNotification
import com.priveno.xpttlib.realm.entities.Profile
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.iid.FirebaseInstanceId
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.BuildConfig
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.constants.AppConstants
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.dialog.ErrorDialog
import com.caldetra.dijitalsaha.ptt.ui.dialog.SuccessDialog
import com.caldetra.dijitalsaha.ptt.ui.dialog.YesNoDialog
import com.yalantis.ucrop.UCrop

import io.realm.RealmResults

/**
 * The overrides below satisfy IGenericActivity and IMainActivity. The title, counter and nav-bar
 * helpers act only on views inflated from activity_application.
 */
class ApplicationActivity : AppCompatActivity(), IGenericActivity, IMainActivity {
    /**
     * Set in onCreate. fillDrawerInformation reads its first header view, and
     * onMessagingFragmentStart installs its item listener.
     */
    var leftDrawerMenuObject: NavigationView? = null
    /**
     * Stays null until the login callback in onCreate delivers a profile. It is set back to null
     * on logout and on a confirmed exit, so a later onStart skips listener registration.
     */
    var activeProfile: Profile? = null
    /**
     * Live Realm result whose change listener recomputes the badges. That listener is removed only
     * in onDestroy.
     */
    var activeNotifications: RealmResults<AppNotification>? = null

    override var appWindowTopInset: Int = 0
    /**
     * onKeyDown invokes this for headset and media keys only while the PTT tab is selected. The
     * default does nothing until it is replaced.
     */
    override var onHeadsetButtonPress: () -> Unit = {}
    /**
     * The default runs HeaderMenuItemSelectedAction for this activity and ignores the Boolean.
     * onHeaderMenuItemSelected calls it with true after the emergency-call dialog is approved.
     */
    override var onOutsourceCallStarter: (Boolean) -> Unit = { HeaderMenuItemSelectedAction(this)() }
    private var navView: BottomNavigationView? = null
    var navController: NavController? = null
    /**
     * Receives the output URI of a successful UCrop result from onActivityResult.
     */
    var onPhotoCropSuccess: (Uri?) -> Unit = {}
    /**
     * Set by logoutApplication and closeAndExitApplication. Once it is true, onPause stops
     * reporting the app as gone to background.
     */
    private var isKilling: Boolean = false
    /**
     * Called at the end of every handleIntent, after the route extras have been removed, so the
     * listener sees the intent without them.
     */
    var onNewIntentListener: (Intent) -> Unit = {}
    /**
     * Receives every activity result that neither the crop branches nor the fifth-tab request code
     * claims.
     */
    var onActivityResultListener: (Int, Int, Intent?) -> Unit = { _, _, _ -> }
    /**
     * Caches the latest value from the unread-message LiveData. Badge refreshes triggered by
     * notification changes or tab taps reuse it, so they keep the message badge in step.
     */
    private var hasMessageBadge: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_application)
        leftDrawerMenuObject = findViewById(R.id.leftDrawerMenu)
        // With the drawer locked closed, a swipe cannot open it. Only explicit openDrawer calls,
        // such as onOpenLeftDrawer, show it.
        findViewById<DrawerLayout>(R.id.leftDrawerMenuController)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Menu item index 4 is the fifth bottom tab. The callback enables it when results reports
        // active, then stores the profile and fills the drawer header from it.
        Application.startFirstLoginProcess(this) { p, results ->
            if (results?.isActive == true) {
                navView?.menu?.getItem(4)?.isEnabled = true
            }

            activeProfile = p
            activeProfile?.let {
                fillDrawerInformation(it)
            }
            // The token request is made only after login has produced its callback.
            // FcmTokenListener receives the completed task.
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(FcmTokenListener)
        }
        navView = findViewById(tr.com.caldetra.dijitalsaha.R.id.nav_view)
        // In builds where this BuildConfig flag is false, the fifth tab is hidden as well as
        // disabled.
        if (!BuildConfig.isIncludingDijitalsaha) {
            navView?.menu?.getItem(4)?.isVisible = false
        }
        navController = findNavController(R.id.nav_host_fragment)

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            R.id.navigation_ptt,
            R.id.navigation_user_list,
            R.id.navigation_group_list,
            R.id.navigation_messaging_channel_list,
            R.id.navigation_dijitalsaha_tab
        )
            .setDrawerLayout(findViewById(R.id.leftDrawerMenuController))
            .setFallbackOnNavigateUpListener { false }
            .build()
        // Every destination change hides the keyboard. The app bar is visible only on the chat,
        // channel-list and messaging user-list destinations and is hidden everywhere else.
        navController?.addOnDestinationChangedListener { controller, destination, arguments ->
            hideKeyBoard()
            when (destination.id) {
                R.id.navigation_messaging_chat -> {
                    findViewById<AppBarLayout>(R.id.mainAppbar).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.titleAndAvatarLayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.onlyTitle).visibility = View.GONE
                }
                R.id.navigation_messaging_channel_list -> {
                    findViewById<AppBarLayout>(R.id.mainAppbar).visibility = View.VISIBLE
                    // Stops any alpha animation started by showTitle or hideTitle before the
                    // avatar title is hidden and emptied for the channel list.
                    findViewById<LinearLayout>(R.id.titleAndAvatarLayout).clearAnimation()
                    findViewById<LinearLayout>(R.id.titleAndAvatarLayout).visibility = View.GONE
                    findViewById<View>(R.id.onlyTitle).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.avatarToolbar).setImageDrawable(null)
                    findViewById<TextView>(R.id.titleWithAvatar).text = ""
                    findViewById<TextView>(R.id.subtitleWithAvatar).text = ""
                    // Rebuilds the options menu, so onCreateOptionsMenu inflates the tab header
                    // menu here instead of the chat fragment's items.
                    invalidateOptionsMenu()
                }
                R.id.navigation_messaging_user_list -> {
                    findViewById<AppBarLayout>(R.id.mainAppbar).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<AppBarLayout>(R.id.mainAppbar).visibility = View.GONE
                }
            }
        }
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.mainToolbar))
        // The toolbar must already be the support action bar at this point. The five ids in
        // appBarConfiguration count as top-level destinations, so they get no up arrow.
        setupActionBarWithNavController(navController!!, appBarConfiguration)

        activeNotifications = Application.getUnreadNotifications()
        // Runs one badge pass with the current selection now, then again on every change to the
        // Realm result.
        activeNotifications?.let { notifications ->
            navView?.selectedItemId?. let {
                checkNotificationsAndBadges(it, notifications, hasMessageBadge)
            }
            notifications.addChangeListener { results ->
                navView?.selectedItemId?. let {
                    checkNotificationsAndBadges(it, results, hasMessageBadge)
                }
            }
        }

        // The observer is bound to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        MessagingSdk.hasUnreadMessage().observe(this) { hasBadge ->
            hasMessageBadge = hasBadge
            navView?.selectedItemId?. let {
                checkNotificationsAndBadges(it, activeNotifications, hasBadge)
            }
        }

        // The fifth tab starts disabled. The login callback or the profile checks in onStart
        // enable it when the active flag is set.
        navView?.menu?.getItem(4)?.isEnabled = false
        // The listener set just below replaces the item-selection listener installed here, so tab
        // taps navigate by deep-link URI instead of by menu id.
        navView?.setupWithNavController(navController!!)

        // Returning true lets the tapped item become selected. The fifth tab returns false, so it
        // never becomes the selected tab; it only launches DijitalsahaActivity, and only when
        // Application's credentials report active.
        findViewById<BottomNavigationView>(R.id.nav_view).setOnNavigationItemSelectedListener {

            when (it.itemId) {
                R.id.navigation_ptt -> {
                    navController?.navigate(
                        Uri.parse(
                            "dijitalsaha-ptt://inApplication/navigate/ptt"
                        )
                    )
                    // The tapped id is passed explicitly, because selectedItemId has not yet
                    // changed while this listener runs. Passing it lets the badge on the new tab
                    // take the enabled colour at once.
                    this.checkNotificationsAndBadges(it.itemId, activeNotifications, hasMessageBadge)
                    true
                }
                R.id.navigation_user_list -> {
                    navController?.navigate(
                        Uri.parse(
                            "dijitalsaha-ptt://inApplication/navigate/userList"
                        )
                    )
                    this.checkNotificationsAndBadges(it.itemId, activeNotifications, hasMessageBadge)
                    true
                }
                R.id.navigation_group_list -> {
                    navController?.navigate(
                        Uri.parse(
                            "dijitalsaha-ptt://inApplication/navigate/groupList"
                        )
                    )
                    this.checkNotificationsAndBadges(it.itemId, activeNotifications, hasMessageBadge)
                    true
                }
                R.id.navigation_messaging_channel_list -> {
                    navController?.navigate(
                        Uri.parse(
                            "dijitalsaha-ptt://inApplication/message/list"
                        )
                    )
                    this.checkNotificationsAndBadges(it.itemId, activeNotifications, hasMessageBadge)
                    true
                }
                R.id.navigation_dijitalsaha_tab -> {
                    val credentials = Application.isTakipCredentials
                    if (credentials?.isActive == true) {
                        startActivity(
                            Intent(
                                this@ApplicationActivity,
                                DijitalsahaActivity::class.java
                            )
                        )
                    }
                    false
                }
                else -> {
                    false
                }
            }
        }

        MessagingSdk.setOnAvatarClick { _, _, _ -> }
    }

    /**
     * Scans every notification once and sets a flag for each matching type, then creates or
     * removes one badge per tab. Example: one "PTT" notification, user list selected,
     * hasMessageBadge false. The PTT badge gets the disabled colour, and the message and fifth-tab
     * badges are removed. A null list clears both notification-driven badges.
     */
    private fun checkNotificationsAndBadges(selectedMenu: Int, notifications: RealmResults<AppNotification>?, hasMessageBadge: Boolean) {
        var pttTypeNotification = false
        var isTakipTypeNotification = false
        notifications?.let {
            for (notification in it) {
                when (notification.notificationType) {
                    "PTT" -> pttTypeNotification = true
                    "ISTAKIP" -> isTakipTypeNotification = true
                }
            }
        }

        if (pttTypeNotification) {
            navView?.getOrCreateBadge(R.id.navigation_ptt)?.also {
                if (selectedMenu == R.id.navigation_ptt) {
                    it.backgroundColor = ContextCompat.getColor(this, R.color.bottomNavEnabled)
                } else {
                    it.backgroundColor = ContextCompat.getColor(this, R.color.bottomNavDisabled)
                }
                it.badgeTextColor = Color.WHITE
            }
        } else {
            navView?.removeBadge(R.id.navigation_ptt)
        }

        // The message badge follows the parameter, not the notification list.
        if (hasMessageBadge) {
            navView?.getOrCreateBadge(R.id.navigation_messaging_channel_list)?.also {
                if (selectedMenu == R.id.navigation_messaging_channel_list) {
                    it.backgroundColor = ContextCompat.getColor(this, R.color.bottomNavEnabled)
                } else {
                    it.backgroundColor = ContextCompat.getColor(this, R.color.bottomNavDisabled)
                }
                it.badgeTextColor = Color.WHITE
            }
        } else {
            navView?.removeBadge(R.id.navigation_messaging_channel_list)
        }

        if (isTakipTypeNotification) {
            navView?.getOrCreateBadge(R.id.navigation_dijitalsaha_tab)?.also {
                // Always uses the disabled colour, since the fifth tab never becomes the selected
                // item.
                it.backgroundColor = ContextCompat.getColor(this, R.color.bottomNavDisabled)
                it.badgeTextColor = Color.WHITE
            }
        } else {
            navView?.removeBadge(R.id.navigation_dijitalsaha_tab)
        }
    }

    /**
     * On the chat destination, the current navigation fragment fills the menu. Everywhere else the
     * tab header menu is inflated. A null menu falls back to the default implementation.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            when (navController?.currentDestination?.id) {
                R.id.navigation_messaging_chat -> {
                    val fragment = supportFragmentManager.currentNavigationFragment()
                    fragment?.onCreateOptionsMenu(it, menuInflater)
                }
                else -> menuInflater.inflate(R.menu.tab_header_menu, it)
            }
            return true
        } ?: return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The NavController pops its own back stack first; super runs only when there was nothing
        // to navigate up to.
        return navController!!.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home on any destination other than chat returns from the default handler here. On chat
        // it falls through to the fragment below.
        if (item.itemId == android.R.id.home) {
            if (navController?.currentDestination?.id == R.id.navigation_messaging_chat) {

            } else {
                return super.onOptionsItemSelected(item)
            }
        }

        return when (navController?.currentDestination?.id) {
            // On chat, every item goes to the current navigation fragment and is reported as
            // handled, whatever the fragment returns.
            R.id.navigation_messaging_chat -> {
                val fragment = supportFragmentManager.currentNavigationFragment()
                fragment?.onOptionsItemSelected(item)
                true
            }
            else -> {
                if (item.itemId == android.R.id.home) {
                    if (navController!!.currentDestination?.id == R.id.navigation_messaging_channel_list) {
                        findViewById<DrawerLayout>(R.id.leftDrawerMenuController).openDrawer(
                            GravityCompat.START
                        )
                        true
                    } else {
                        onSupportNavigateUp()
                        true
                    }
                } else if (item.itemId == R.id.emergency_call) {
                    // The emergency-call item opens a confirmation dialog; it does not start a
                    // call directly.
                    onHeaderMenuItemSelected(item)
                } else {
                    super.onOptionsItemSelected(item)
                }
            }
        }
    }

    /**
     * The profile listener is added here and removed in onStop, so it is attached only while the
     * activity is visible. The profile is null until the login callback in onCreate has run.
     */
    override fun onStart() {
        super.onStart()
        // The fifth tab's enabled state and the drawer header are reapplied now, and again by the
        // listener on each later profile change.
        activeProfile?.let { nonNullProfile ->
            navView?.menu?.getItem(4)?.isEnabled = nonNullProfile.isTakipIsActive
            fillDrawerInformation(nonNullProfile)
            nonNullProfile.addChangeListener { pr: Profile ->
                navView?.menu?.getItem(4)?.isEnabled = pr.isTakipIsActive
                fillDrawerInformation(pr)
            }
        }
        // Runs on every start with the launching intent. Its route extras are removed after the
        // first read, so a return from background does not repeat the navigation.
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Paired with appGoneBackground in onPause.
        Application.appComeForeground()
        // Closes the drawer if it was left open, so the activity never resumes with it showing.
        findViewById<NavigationView>(R.id.leftDrawerMenu)?.let { nonNullNavigation ->
            findViewById<DrawerLayout>(R.id.leftDrawerMenuController)?.let { nonNullDrawerLayout ->
                if (nonNullDrawerLayout.isDrawerOpen(nonNullNavigation))
                    nonNullDrawerLayout.closeDrawer(nonNullNavigation)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent does not replace the one that onStart reads through intent. Its extras are
        // therefore handled here.
        intent?.let { handleIntent(it) }
    }

    /**
     * Reads two optional bundles and removes both from the intent before acting, so repeated calls
     * on the same intent do nothing. Example: routeBundle {targetPage="groupPtt", id="g1"} becomes
     * handleInRoute("groupPtt", "g1"). A bundle without targetPage is ignored, and the listener is
     * called in every case.
     */
    private fun handleIntent(lastIntent: Intent) {
        val routeBundle = lastIntent.getBundleExtra("routeBundle")
        lastIntent.removeExtra("routeBundle")
        val dijitalsahaRouteBundle = lastIntent.getBundleExtra("dijitalsahaRouteBundle")
        lastIntent.removeExtra("dijitalsahaRouteBundle")
        routeBundle?.let { cameIntent ->
            val targetPage = cameIntent.getString("targetPage")
            val id = cameIntent.getString("id")
            targetPage?.let { target -> handleInRoute(target, id) }
        }
        dijitalsahaRouteBundle?.let { cameIntent ->
            val targetPage = cameIntent.getString("targetPage")
            targetPage?.let { target -> handleDijitalsahaRoute(target) }
        }
        onNewIntentListener(lastIntent)
    }

    private fun handleDijitalsahaRoute(route: String) {
        // Maps four route names onto navigation URIs; "chatList" opens the message list. Unknown
        // names are ignored.
        when (route) {
            "ptt" -> {
                navController?.navigate(Uri.parse("dijitalsaha-ptt://inApplication/navigate/ptt"))
            }
            "userList" -> {
                navController?.navigate(Uri.parse("dijitalsaha-ptt://inApplication/navigate/userList"))
            }
            "groupList" -> {
                navController?.navigate(
                    Uri.parse(
                        "dijitalsaha-ptt://inApplication/navigate/groupList"
                    )
                )
            }
            "chatList" -> {
                navController?.navigate(Uri.parse("dijitalsaha-ptt://inApplication/message/list"))
            }
        }
    }

    private fun onDijitalsahaStartFailed(e: Exception) {
        // Only logs. onActivityResult calls it when the fifth-tab request returns a non-OK result.
        Application.logE("Dijitalsaha opening failed due to: ", e)
    }

    private fun handleInRoute(route: String, id: String?) {
        // The PTT routes need a non-null id. They store the user or group as
        // Application.selectedPttTarget before navigating, and skip navigation when the lookup
        // returns null. The profile routes put the id into the URI path.
        when (route) {
            "userPtt" -> {
                Application.getUser(id!!)?.let { targetUser ->
                    Application.selectedPttTarget = PttTargetModel.fromUser(targetUser)
                    navController?.navigate(Uri.parse("dijitalsaha-ptt://inApplication/navigate/ptt"))
                }
            }
            "groupPtt" -> {
                Application.getGroup(id!!)?.let { targetGroup ->
                    Application.selectedPttTarget = PttTargetModel.fromGroup(targetGroup)
                    navController?.navigate(Uri.parse("dijitalsaha-ptt://inApplication/navigate/ptt"))
                }
            }
            "dijitalsahaIsTakip" -> {
                val credentials = Application.isTakipCredentials
                if (credentials?.isActive == true) {
                    startActivity(Intent(this, DijitalsahaActivity::class.java))
                }
            }
            "callHistory" -> {
                navController?.navigate(Uri.parse("dijitalsaha-ptt://inApplication/navigate/callHistory"))
            }
            // Profile
            "userProfile" -> {
                navController?.navigate(Uri.parse("dijitalsaha-ptt://inApplication/navigate/userprofile/$id"))
            }
            "groupProfile" -> {
                navController?.navigate(Uri.parse("dijitalsaha-ptt://inApplication/navigate/groupprofile/$id"))
            }
        }
    }

    /**
     * Called from the login callback, from onStart and from the profile listener. The status is
     * converted once and used for the text, colour and leading icon. The photo loads through a
     * CustomTarget tied to this activity; onLoadCleared leaves the last bitmap in place.
     */
    private fun fillDrawerInformation(p: Profile) {
        val mainHeader: View? = leftDrawerMenuObject?.getHeaderView(0)
        val userProfilePhoto = mainHeader?.findViewById<CircularImageView>(R.id.userProfilePhoto)
        val userName = mainHeader?.findViewById<TextView>(tr.com.caldetra.dijitalsaha.R.id.userNameText)
        val userLabel = mainHeader?.findViewById<TextView>(tr.com.caldetra.dijitalsaha.R.id.userLabelText)
        val userStatus = mainHeader?.findViewById<MaterialTextView>(tr.com.caldetra.dijitalsaha.R.id.userStatus)
        userName?.text = p.name
        userLabel?.text = p.title
        val status = UserModel.convertToStatus(p.status)
        userStatus?.text = UserModel.getUserStatusText(status)
        userStatus?.setTextColor(ContextCompat.getColor(this, UserModel.getUserStatusColor(status)))
        userStatus?.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, UserModel.getUserStatusIcon(status)), null, null, null)

        Glide.with(this).asBitmap().load(p.pictureUri).centerCrop().into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                userProfilePhoto?.setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    override fun getNavView(): BottomNavigationView? {
        return navView
    }

    override fun goUpView() {
        // Resolves the controller from the host view each time instead of using the navController
        // field.
        findNavController(R.id.nav_host_fragment).navigateUp()
    }

    /**
     * Each call creates a new YesNoDialog under the fixed tag "questionDialog". Both listeners are
     * set on the dialog before show.
     */
    override fun showQuestionDialog(arguments: Bundle?, approveListener: () -> Unit, cancelListener: () -> Unit) {
        val questionDialog = YesNoDialog()
        val fm = supportFragmentManager
        val ft = fm.findFragmentByTag("questionDialog")
        ft?.let {
            fm.beginTransaction().remove(ft).addToBackStack(null)
        }
        questionDialog.arguments = arguments
        questionDialog.setOnApproveListener(approveListener)
        questionDialog.setOnRefuseListener(cancelListener)
        questionDialog.show(fm, "questionDialog")
    }

    /**
     * Same pattern as showQuestionDialog, with the tag "successDialog" and a single dismiss
     * listener.
     */
    override fun showSuccessDialog(arguments: Bundle?, dismissListener: () -> Unit) {
        val resultDialog = SuccessDialog()
        val fm = supportFragmentManager
        val ft = fm.findFragmentByTag("successDialog")
        ft?.let {
            fm.beginTransaction().remove(ft).addToBackStack(null)
        }
        resultDialog.arguments = arguments
        resultDialog.setOnApproveListener(dismissListener)
        resultDialog.show(fm, "successDialog")
    }

    /**
     * Same pattern as showSuccessDialog, with the tag "errorDialog".
     */
    override fun showErrorDialog(arguments: Bundle?, dismissListener: () -> Unit) {
        val resultDialog = ErrorDialog()
        val fm = supportFragmentManager
        val ft = fm.findFragmentByTag("errorDialog")
        ft?.let {
            fm.beginTransaction().remove(ft).addToBackStack(null)
        }
        resultDialog.arguments = arguments
        resultDialog.setOnApproveListener(dismissListener)
        resultDialog.show(fm, "errorDialog")
    }

    /**
     * The interface default runs first. isKilling then stops onPause from reporting background.
     * Profile listeners are removed before the profile is dropped, so Realm cannot call
     * fillDrawerInformation afterwards. The finish broadcast goes out, and LogoutApplicationAction
     * runs last.
     */
    override fun logoutApplication() {
        super.logoutApplication()
        isKilling = true
        activeProfile?.removeAllChangeListeners()
        activeProfile = null
        Application.sendIsTakipFinishBroadcast(this)
        LogoutApplicationAction(this)()
    }

    private fun closeAndExitApplication() {
        isKilling = true
        Application.sendIsTakipFinishBroadcast(this)
        // finish runs only from the completion callback passed to
        // Application.closeAndExitApplication.
        Application.closeAndExitApplication(this) {
            finish()
        }
    }

    override fun onOpenLeftDrawer() {
        findViewById<DrawerLayout>(R.id.leftDrawerMenuController)?.openDrawer(GravityCompat.START)
    }

    /**
     * Closes the drawer for every item. Profile and settings navigate by the action ids the caller
     * supplies. Exit asks for confirmation; approval removes profile listeners, drops the profile
     * and exits. Any other item goes to the interface default.
     */
    override fun onMainMenuItemSelected(item: MenuItem, profileAction: Int, settingsAction: Int): Boolean {
        findViewById<DrawerLayout>(R.id.leftDrawerMenuController).closeDrawer(GravityCompat.START)
        return when (item.itemId) {
            R.id.profile -> {
                findNavController(R.id.nav_host_fragment).navigate(profileAction)
                true
            }
            R.id.settings -> {
                findNavController(R.id.nav_host_fragment).navigate(settingsAction)
                true
            }
            R.id.change_status -> {
                findNavController(R.id.nav_host_fragment).navigate(Uri.parse("dijitalsaha-ptt://inApplication/setting/status/change"))
                true
            }
            R.id.exitandclose -> {
                val arguments = Bundle()
                arguments.putString(
                    "title", this@ApplicationActivity.resources.getString(
                        R.string.process_label_exit_and_close)
                )
                arguments.putString(
                    "message", this@ApplicationActivity.resources.getString(
                        R.string.process_message_exit_and_close)
                )
                showQuestionDialog(
                    arguments,
                    {
                        activeProfile?.removeAllChangeListeners()
                        activeProfile = null
                        closeAndExitApplication()
                    })

                true
            }
            else -> super.onMainMenuItemSelected(item, profileAction, settingsAction)
        }
    }

    /**
     * Supplies action ids defined from the channel-list destination. onMessagingFragmentStart
     * installs this as the drawer listener while that destination starts.
     */
    private fun onMainMenuItemSelected(item: MenuItem, page: String): Boolean {
        return onMainMenuItemSelected(
            item,
            R.id.action_navigation_messaging_channel_list_to_profilePageFragment,
            R.id.action_navigation_messaging_channel_list_to_mainSettingsFragment
        )
    }

    /**
     * Emergency call shows a yes/no dialog whose approval invokes onOutsourceCallStarter(true).
     * Other items go to the interface default.
     */
    override fun onHeaderMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.emergency_call -> {
                val arguments = Bundle()
                arguments.putString(
                    "title",
                    this@ApplicationActivity.resources.getString(
                        R.string.process_label_emergency_call)
                )
                arguments.putString(
                    "message", this@ApplicationActivity.resources.getString(
                        R.string.process_message_emergency_call)
                )
                showQuestionDialog(arguments, { onOutsourceCallStarter(true) })
                true
            }
            else -> super.onHeaderMenuItemSelected(item)
        }
    }

    /**
     * Profile listeners are removed in onStop and attached again in onStart.
     */
    override fun onPause() {
        super.onPause()

        // Skipped during logout or exit, so shutting down is not reported as going to background.
        if (!isKilling) {
            Application.appGoneBackground()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the listener added in onStart, so profile updates reach the drawer only while
        // the activity is started.
        activeProfile?.removeAllChangeListeners()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both Realm listeners are removed here, then Application is told the main activity is
        // going away.
        activeProfile?.removeAllChangeListeners()
        activeNotifications?.removeAllChangeListeners()
        Application.sendIsTakipFinishBroadcast(this)
        Application.mainActivityDestroying(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branches are tested in order. A crop result expects non-null data. For the fifth-tab
        // request code, RESULT_OK only logs, and any other code logs and calls
        // onDijitalsahaStartFailed. Every other result goes to onActivityResultListener.
        when {
            requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK -> {
                val uri = UCrop.getOutput(data!!)
                Application.logE("crop scss: $uri")
                onPhotoCropSuccess(uri)
            }
            requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR -> {
                Application.logE("crop error: ", UCrop.getError(data!!) as Exception)
            }
            requestCode == AppConstants.APP_IS_TAKIP_TAB_REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                Application.logE("Dijitalsaha opened")
            }
            requestCode == AppConstants.APP_IS_TAKIP_TAB_REQUEST_CODE -> {
                Application.logE("Dijitalsaha opening cancel, result code: $resultCode")
                onDijitalsahaStartFailed(Exception("dijitalsaha_intent_gone_null"))
            }
            else -> {
                onActivityResultListener(requestCode, resultCode, data)
            }
        }
    }

    override fun onMessagingFragmentStart(pageId: Int) {
        // The channel list installs the drawer item listener and shows the bottom bar. The
        // messaging user list and chat hide the bar, and other ids change nothing.
        when(pageId) {
            R.id.navigation_messaging_channel_list -> {
                leftDrawerMenuObject?.setNavigationItemSelectedListener {
                    this.onMainMenuItemSelected(it, "messaging")
                }
                showNavView()
            }
            R.id.navigation_messaging_user_list -> {
                hideNavView()
            }
            R.id.navigation_messaging_chat -> {
                hideNavView()
            }
        }
    }

    override fun onMessagingFragmentStop(pageId: Int) { }

    /**
     * A null subTitle hides the subtitle view. The avatar is loaded through a GlideUrl carrying an
     * authorization header only when image is non-empty and the messaging token is non-empty.
     * Otherwise the raw image string is loaded with no header, and the placeholder shows while
     * loading or when image is null.
     */
    override fun changeTitle(title: String, subTitle: String?, image: String?) {
        val titleWithAvatar = findViewById<TextView>(R.id.titleWithAvatar)
        titleWithAvatar.text = title
        if (subTitle == null) {
            findViewById<TextView>(R.id.subtitleWithAvatar).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.subtitleWithAvatar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.subtitleWithAvatar).text = subTitle
        }

        val glideUrl =
                if (image != null && image.isNotEmpty() && MessagingSdk.getToken().isNotEmpty()) {
                    GlideUrl(image,
                            LazyHeaders.Builder()
                                    .addHeader(
                                            "authorization", MessagingSdk.getToken()
                                    )
                                    .build()
                    )
                } else {
                    null
                }
        Glide.with(this)
                .load(glideUrl ?: image)
                .placeholder(com.caldetra.dijitalsaha.R.drawable.ic_user_placeholder)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(30)))
                .into(findViewById<ImageView>(R.id.avatarToolbar))
    }

    override fun changeTitle(title: Int) {
        val onlyTitle = findViewById<MaterialTextView>(R.id.onlyTitle)
        onlyTitle.text = getString(title)
    }

    override fun hideTitle(animation: Boolean, onEnd: (() -> Unit)?) {
        // Returns early when the layout is already gone; onEnd is not invoked in that case.
        if (findViewById<LinearLayout>(R.id.titleAndAvatarLayout).visibility == View.GONE)
            return

        if (animation) {
            // Fades from 1 to 0 over 200. Visibility changes to GONE and onEnd runs only at the
            // END event.
            findViewById<LinearLayout>(R.id.titleAndAvatarLayout).startAlpha(1f, 0f, 200) { _, event ->
                if (event == AnimationEvent.END) {
                    findViewById<LinearLayout>(R.id.titleAndAvatarLayout).visibility = View.GONE
                    onEnd?.invoke()
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.titleAndAvatarLayout).visibility = View.GONE
            onEnd?.invoke()
        }
    }

    override fun showTitle(animation: Boolean) {
        // Returns early when the layout is already visible.
        if (findViewById<LinearLayout>(R.id.titleAndAvatarLayout).visibility == View.VISIBLE)
            return

        if (animation) {
            // Visibility is set at the START event, so the 0-to-1 fade is seen from its first
            // frame.
            findViewById<LinearLayout>(R.id.titleAndAvatarLayout).startAlpha(0f, 1f, 200) { _, event ->
                if (event == AnimationEvent.START)
                    findViewById<LinearLayout>(R.id.titleAndAvatarLayout).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.titleAndAvatarLayout).visibility = View.VISIBLE
        }
    }

    override fun hideNavView() {
        navView?.visibility = View.GONE
    }

    override fun showNavView() {
        navView?.visibility = View.VISIBLE
    }

    override fun exitFullScreen() {
        // Do nothing
    }

    override fun fullscreen() {
        // Do nothing
    }

    /**
     * Exposes the counter view, which showSelectedCount and hideSelectedCount also animate.
     */
    override fun counter(): TextView {
        return findViewById(R.id.counter)
    }

    override fun showSelectedCount(value: String, function: (() -> Unit)?) {
        // Three animations are built with start = false and then run together over 150. Text and
        // visibility are set at START, so the new value appears as the view moves in, and the
        // callback runs at END.
        with(findViewById<TextView>(R.id.counter)) {
            val translate = startTranslate(0f, 0f, -50f, 0f, start = false)
            val alpha = startAlpha(0f, 1f, start = false)
            val scale = startScale(0.8f, 1f, start = false)
            startAnimation(listOf(translate, alpha, scale), 150) { _, i ->
                when (i) {
                    AnimationEvent.START -> {
                        text = value
                        visibility = View.VISIBLE
                    }
                    AnimationEvent.END -> function?.invoke()
                    else -> {}
                }
            }
        }
    }

    override fun hideSelectedCount(onEnd: (() -> Unit)?) {
        // The reverse of showSelectedCount. The view becomes GONE and onEnd runs only when the
        // combined animation ends.
        with(findViewById<TextView>(R.id.counter)) {
            val translate = startTranslate(0f, 0f, 0f, 50f, start = false)
            val alpha = startAlpha(1f, 0f, start = false)
            val scale = startScale(1f, 0.8f, start = false)
            startAnimation(listOf(translate, alpha, scale), 150) { _, i ->
                when (i) {
                    AnimationEvent.END -> {
                        visibility = View.GONE
                        onEnd?.invoke()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onBackPressed() {
        // The current navigation fragment handles back first when it implements BackPress. Only if
        // it does not report true does the default back handling run.
        val fragment = this.supportFragmentManager
            .currentNavigationFragment() as? BackPress
        if (fragment?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Application.logD("geçiyoruz burdan $keyCode")
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back closes the drawer when it is open and consumes the key. Otherwise, or when
                // no drawer is found, the default handling runs.
                findViewById<DrawerLayout>(R.id.leftDrawerMenuController)?.let { drawer: DrawerLayout ->
                    if (drawer.isDrawerOpen(findViewById<NavigationView>(R.id.leftDrawerMenu))) {
                        drawer.closeDrawer(GravityCompat.START)
                        true
                    } else {
                        super.onKeyDown(keyCode, event)
                    }
                } ?: super.onKeyDown(keyCode, event)
            }
            // These keys are always consumed. On the PTT tab they invoke onHeadsetButtonPress;
            // elsewhere they go to Application.onHeadsetButtonPress with an empty callback.
            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                Application.logD("Play pauseyi aldım")
                if (navView?.selectedItemId == R.id.navigation_ptt) {
                    onHeadsetButtonPress()
                } else {
                    Application.onHeadsetButtonPress { _, _ -> }
                }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Logs every key event, then dispatches it normally; that default dispatch is what reaches
        // onKeyDown.
        Application.logD("Dispatched event: $event")
        return super.dispatchKeyEvent(event)
    }
}
