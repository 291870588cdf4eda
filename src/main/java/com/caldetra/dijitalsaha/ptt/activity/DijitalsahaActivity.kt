/*
 * Shows a Cordova web app with a native bottom navigation bar below it. The other tabs open
 * ApplicationActivity with a target page while this web tab stays selected. Unread notifications
 * from Realm are read once in onCreate and then watched with a change listener, and
 * checkNotificationsAndBadges turns them into badges on the PTT, messaging and this activity's
 * tab. A receiver registered in onCreate and unregistered in onDestroy closes the activity and its
 * task when the finish broadcast arrives.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.priveno.xpttlib.realm.entities.AppNotification
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application

import io.realm.RealmChangeListener
import io.realm.RealmResults

import org.apache.cordova.Config
import org.apache.cordova.CordovaActivity

class DijitalsahaActivity : CordovaActivity() {

    /**
     * Kept in a field so onDestroy can remove the change listener added in onCreate. It is null
     * when no unread-notification query came back.
     */
    private var activeNotifications: RealmResults<AppNotification>? = null
    private lateinit var bottomBar: BottomNavigationView

    private val dijitalsahaReceiver = DijitalsahaActivityListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set by <content src> in config.xml
        loadUrl(Config.getStartUrl())

        // Sets this layout as the content. The Cordova web view is then placed inside its
        // containerView at the end of onCreate, together with the bottom bar.
        setContentView(R.layout.activity_dijitalsaha)

        val actionFilter = IntentFilter()
        actionFilter.addAction("com.caldetra.dijitalsaha.ACTION_FINISH_DIJITALSAHA_INSTANCE")
        // The finish broadcast comes from this app only (Application.sendIsTakipFinishBroadcast).
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(dijitalsahaReceiver, actionFilter, RECEIVER_NOT_EXPORTED)
        else registerReceiver(dijitalsahaReceiver, actionFilter)

        //Set bottom bar
        bottomBar = BottomNavigationView(this)
        bottomBar.inflateMenu(R.menu.bottom_nav_menu)
        // Index 4 is the fifth menu item; getItem throws if the inflated menu has fewer items.
        bottomBar.menu.getItem(4).isEnabled = true
        bottomBar.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        bottomBar.background = ContextCompat.getDrawable(this, android.R.color.white)
        bottomBar.itemBackgroundResource =
            R.drawable.btm_nav_background_color_selector

        // Android uses the first row whose states all match, so the selected-and-enabled row must
        // come before the plain enabled row, or selected icons would get the normal colour. The
        // negative attribute in the last row matches items that are not enabled.
        val navItemColors = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
                intArrayOf(
                    android.R.attr.state_enabled
                ),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(this, R.color.bottomNavEnabled),
                ContextCompat.getColor(this, R.color.bottomNavDisabled),
                ContextCompat.getColor(this, R.color.subtitleColor)
            )
        )
        bottomBar.itemIconTintList = navItemColors

        // Same state order as the icon colours, applied to the labels.
        val navItemColorsText = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
                intArrayOf(
                    android.R.attr.state_enabled
                ),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                //Selected item text
                ContextCompat.getColor(this, R.color.bottomNavTextEnabled),
                //Normal item text
                ContextCompat.getColor(this, R.color.bottomNavText),
                //Disabled
                ContextCompat.getColor(this, R.color.subtitleColor)
            )
        )
        bottomBar.itemTextColor = navItemColorsText

        //Dijital-saha tab must be the initially selected menu
        bottomBar.selectedItemId = R.id.navigation_dijitalsaha_tab
        // The selection above is set before this listener is attached, so it opens no route. The
        // listener always returns false, which keeps the tapped item from becoming selected, so
        // this tab stays highlighted while ApplicationActivity opens.
        bottomBar.setOnNavigationItemSelectedListener { item ->
            Application.logE("Dijitalsaha Activity alt bar aktivitesi")
            val intent = Intent(this@DijitalsahaActivity, ApplicationActivity::class.java)
            val routeBundle = Bundle()
            // Each tab maps to a targetPage string; for example, the group list tab gives
            // "groupList". Any other id, including this activity's own tab, gives false, and no
            // activity starts.
            val routeFound: Boolean = when (item.itemId) {
                R.id.navigation_ptt -> {
                    routeBundle.putString("targetPage", "ptt")
                    true
                }
                R.id.navigation_messaging_channel_list -> {
                    routeBundle.putString("targetPage", "chatList")
                    true
                }
                R.id.navigation_group_list -> {
                    routeBundle.putString("targetPage", "groupList")
                    true
                }
                R.id.navigation_user_list -> {
                    routeBundle.putString("targetPage", "userList")
                    true
                }
                else -> {
                    //Dijital saha tabına basıyor olabilir (null route)
                    false
                }

            }
            if (routeFound){
                // Empty routeBundle and startBundle extras are sent with the route, so the
                // receiving activity finds all three bundles present.
                intent.putExtra("routeBundle", Bundle())
                intent.putExtra("startBundle", Bundle())
                intent.putExtra("dijitalsahaRouteBundle", routeBundle)
                this@DijitalsahaActivity.startActivity(intent)
            }
            false

        }

        //Check pending notifications
        //Achieve unread notifications
        activeNotifications = Application.getUnreadNotifications()
        // Badges are drawn once for the current results, then redrawn on every Realm change
        // against the bar's selected id at that moment.
        if (activeNotifications != null) {
            checkNotificationsAndBadges(bottomBar.selectedItemId, activeNotifications)
            activeNotifications!!.addChangeListener(object :
                RealmChangeListener<RealmResults<AppNotification>> {
                override fun onChange(notifications: RealmResults<AppNotification>) {
                    checkNotificationsAndBadges(bottomBar.selectedItemId, notifications)
                }
            })
        }
        // The web view gets weight 1 so it fills the space the bar leaves, and the bar is added
        // after it. The !! throws if Cordova has not created appView by this point.
        val nowLinearLayout = findViewById<LinearLayout>(R.id.containerView)
        (appView?.view)!!.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
            )

        nowLinearLayout.addView(appView?.view)
        nowLinearLayout.addView(bottomBar)
    }

    /**
     * Collapses all unread notifications into three flags, one per type, and ignores any other
     * type. For example, two PTT items and one MESSAGING item create PTT and messaging badges and
     * remove this tab's badge. PTT and messaging badges use the enabled colour only when their tab
     * is selected, so they get the disabled colour while this tab stays selected. This tab's badge
     * always uses the disabled colour.
     */
    private fun checkNotificationsAndBadges(
        bottomBarSelectedId: Int,
        notifications: RealmResults<AppNotification>?
    ) {
        var istakipNotifiable = false
        var pttNotifiable = false
        var messagingNotifiable = false
        // With null results all three flags stay false, so every badge is removed.
        if (notifications != null) {
            for (notification in notifications) {
                when (notification.notificationType) {
                    "ISTAKIP" -> {
                        istakipNotifiable = true
                    }
                    "PTT" -> {
                        pttNotifiable = true
                    }
                    "MESSAGING" -> {
                        messagingNotifiable = true
                    }
                }
            }
        }
        //Check pending notifications
        if (pttNotifiable) {
            val pttBadge = bottomBar.getOrCreateBadge(R.id.navigation_ptt)
            pttBadge?.backgroundColor =
                (if (bottomBarSelectedId == R.id.navigation_ptt) ContextCompat.getColor(
                this,
                R.color.bottomNavEnabled
            ) else ContextCompat.getColor(
                this,
                R.color.bottomNavDisabled
            ))
            pttBadge?.badgeTextColor = Color.WHITE
        } else {
            bottomBar.removeBadge(R.id.navigation_ptt)
        }
        if (messagingNotifiable) {
            val messagingBadge =
                bottomBar.getOrCreateBadge(R.id.navigation_messaging_channel_list)

            messagingBadge?.backgroundColor =
                (if (bottomBarSelectedId == R.id.navigation_messaging_channel_list) ContextCompat.getColor(
                this,
                R.color.bottomNavEnabled
            ) else ContextCompat.getColor(
                this,
                R.color.bottomNavDisabled
            ))
            messagingBadge?.badgeTextColor = Color.WHITE
        } else {
            bottomBar.removeBadge(R.id.navigation_messaging_channel_list)
        }
        if (istakipNotifiable) {
            val istakipBadge =
                bottomBar.getOrCreateBadge(R.id.navigation_dijitalsaha_tab)
            istakipBadge?.backgroundColor = ContextCompat.getColor(
                this,
                R.color.bottomNavDisabled
            )
            istakipBadge?.badgeTextColor = Color.WHITE
        } else {
            bottomBar.removeBadge(R.id.navigation_dijitalsaha_tab)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so ISTAKIP notifications that arrived while the
        // screen was hidden are marked seen and cancelled when it returns.
        Application.setNotificationsSeenByType("ISTAKIP")
        Application.cancelIsTakipNotifications()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onCreate so Realm stops calling into this destroyed
        // activity. The receiver unregistering below matches the registration in onCreate.
        if (activeNotifications != null) {
            activeNotifications!!.removeAllChangeListeners()
        }
        unregisterReceiver(dijitalsahaReceiver)
    }

    /**
     * An inner class, so it can call runOnUiThread and finishAndRemoveTask on the enclosing
     * activity.
     */
    inner class DijitalsahaActivityListener : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val receivedAction: String? = intent?.action
            Application.logD("Dijitalsaha Received action: $receivedAction")
            // A null intent or action is logged and otherwise ignored.
            receivedAction?.let { action ->
                when (action) {
                    "com.caldetra.dijitalsaha.ACTION_FINISH_DIJITALSAHA_INSTANCE" -> {
                        runOnUiThread {
                            // Finishes the activity and also removes its task from the recent
                            // tasks list.
                            finishAndRemoveTask()
                        }
                    }
                    else -> {
                        Application.logE("Dijitalsaha unknown action received: $action")
                    }
                }
            }
        }
    }
}
