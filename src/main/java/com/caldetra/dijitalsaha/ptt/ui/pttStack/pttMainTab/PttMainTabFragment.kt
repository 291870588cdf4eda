/*
 * Drives the main push-to-talk tab: it shows the selected call target, hosts the communication
 * screen for the active action in a child container, and offers a floating menu to switch between
 * PTT, voice and video. On each resume it rebuilds the menu from Application.availableServices. It
 * also resolves Application.pttTarget through Application.getUserObject or getGroupObject and
 * attaches a Realm change listener so the target header follows database edits; onPause removes
 * those listeners again. A Timer hides the activity's bottom navigation 3000 ms after the last
 * touch is released, and a new touch shows it again, with isBottomBarHidden shared by the touch
 * handler and the timer task. All view work goes through requireView, so it needs the fragment's
 * view to exist.
 */
package com.caldetra.dijitalsaha.ptt.ui.pttStack.pttMainTab

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.priveno.xpttlib.module.models.GroupModel
import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.module.models.UserModel
import com.priveno.xpttlib.realm.entities.Group
import com.priveno.xpttlib.realm.entities.User
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.adapter.ComminicationTypePickerAdapter
import com.caldetra.dijitalsaha.ptt.constants.AppConstants
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment
import io.realm.RealmChangeListener
import java.util.Timer
import java.util.TimerTask

class PttMainTabFragment : BaseFragment() {

    /**
     * Replaced by a fresh instance after each cancel, because a cancelled java.util.Timer rejects
     * further schedule calls; both setBottomBarHideTimer and onPause rely on this swap.
     */
    private var bottomBarHideTimer = Timer()
    /**
     * True while the bottom navigation is hidden; set by the timer task on the UI thread and
     * cleared by a touch-down, so each side only animates when the state really changes.
     */
    internal var isBottomBarHidden = false

    /**
     * Fragment-scoped ViewModel set in onActivityCreated; its isMenuOpen flag is flipped each time
     * this class toggles the floating menu.
     */
    private lateinit var viewModel: PttMainTabViewModel
    /**
     * Snapshot of Application.availableServices taken in initializeAvailableServices; the menu
     * click listener reads it to decide whether toggling is allowed.
     */
    private lateinit var availableServices: List<AppConstants.PTTACTIONS>
    private var adapter: ComminicationTypePickerAdapter? = null

    companion object { var isFirstTime: Boolean = true }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_ptt_main_tab, container, false)
        // Passes the root container and toolbar to the BaseFragment inset helper so window insets
        // are applied to this layout.
        findAndAddInsetListener(view.findViewById(R.id.mainContainer), view.findViewById<Toolbar>(R.id.toolbar))
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so isMenuOpen
        // survives configuration changes but not the fragment's removal.
        viewModel = ViewModelProviders.of(this).get(PttMainTabViewModel::class.java)

        // Every touch on the main layout goes through screenOnTouchListener, which drives the hide
        // and show cycle of the bottom navigation.
        requireView().findViewById<ConstraintLayout>(R.id.motionLayout)
            .setOnTouchListener { v, event -> screenOnTouchListener(event) }

        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setOnMenuItemClickListener { item -> (activity as IGenericActivity).onHeaderMenuItemSelected(item)}
    }

    /**
     * Returns true for every action, so the layout consumes the whole gesture. A touch-down
     * reveals a hidden navigation view with an animated transition, and the release restarts the
     * 3000 ms countdown. The bar therefore disappears three seconds after the last finger lifts,
     * not after the first touch.
     */
    private fun screenOnTouchListener(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_UP -> { setBottomBarHideTimer(3000); true }
            MotionEvent.ACTION_DOWN -> {
                if (isBottomBarHidden) { isBottomBarHidden = false
                    TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.motionLayout))
                    (activity as IGenericActivity).getNavView()?.visibility = View.VISIBLE }; true
            }
            else -> true
        }
    }

    /**
     * Cancelling the old timer drops any pending hide task, so repeated calls keep only the latest
     * countdown; for example, releases at 0 ms and at 2000 ms hide the bar at 5000 ms.
     */
    private fun setBottomBarHideTimer(time: Long) {
        bottomBarHideTimer.purge(); bottomBarHideTimer.cancel(); bottomBarHideTimer = Timer()

        // TimerTask runs on the timer's background thread, so the flag change and view work are
        // posted to the UI thread. activity?. skips everything when the fragment is detached, and
        // the motionLayout null check skips the animation once the view is gone.
        bottomBarHideTimer.schedule(object : TimerTask() { override fun run() {
            if (!isBottomBarHidden) { activity?.runOnUiThread { isBottomBarHidden = true
                if (view?.findViewById<ConstraintLayout>(R.id.motionLayout) != null) {
                    TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.motionLayout))
                    (activity as IGenericActivity).getNavView()?.visibility = View.GONE } } } } }, time) }

    override fun onResume() {
        super.onResume()

        (activity as ApplicationActivity).getNavView()?.visibility = View.VISIBLE
        // Showing the bar and starting a fresh countdown on every resume means the bar is visible
        // for three seconds whenever the tab returns.
        setBottomBarHideTimer(3000)

        //Set Available Services
        initializeAvailableServices()
        // Resolving the target here re-adds the Realm listener that onPause removed, so a listener
        // is only live while the tab is resumed.
        getPttTargetLayout(Application.pttTarget)
        // Replaces whatever is in frameContainer with the fragment for the current
        // Application.pttAction; the cast expects getActionFragment to return a Fragment.
        getCommunicationFragment(childFragmentManager, R.id.frameContainer, Application.getActionFragment(Application.pttAction) as Fragment)

        // Add the window's top inset as toolbar margin
        setToolbarLayoutInsetMargin(requireView().findViewById<Toolbar>(R.id.toolbar), (activity as ApplicationActivity).appWindowTopInset)
        // The drawer button and drawer item listener are set on each resume, so the activity's
        // shared drawer routes selections through this fragment while it is visible.
        requireView().findViewById<MaterialButton>(R.id.leftDrawerMenuButton).setOnClickListener{ (activity as IGenericActivity).onOpenLeftDrawer() }
        (activity as ApplicationActivity).leftDrawerMenuObject?.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Exit and logout first run onPause so the Realm listeners are detached and the
                // timer is stopped before the activity acts on the item.
                when(item.itemId){ R.id.exitandclose, R.id.logout -> onPause() }
                // The two action ids tell the activity which navigation actions to use for the
                // profile and settings entries from this tab.
                return (activity as IGenericActivity).onMainMenuItemSelected(item, R.id.actionNavPTTToProfile, R.id.actionNavPttToSettingsMain)
            }
        })
    }

    /**
     *  Listen target changes only when screen is visible
     */
    internal var listeningGroupObject: Group? = null
    /**
     * Group and user currently observed for header updates, held so onPause can remove their
     * listeners; getPttTargetLayout assigns the one matching the target's type.
     */
    internal var listeningUserObject: User? = null
    /**
     * Removing listeners and cancelling the timer here stops Realm callbacks and the hide task
     * from touching views while the tab is not shown.
     */
    override fun onPause() { super.onPause()
        listeningGroupObject?.removeAllChangeListeners()
        listeningUserObject?.removeAllChangeListeners()
        bottomBarHideTimer.purge(); bottomBarHideTimer.cancel(); bottomBarHideTimer = Timer() }

    private fun initializeAvailableServices() {

        availableServices = Application.availableServices
        // Old buttons are removed first so repeated resumes do not stack duplicate menu entries.
        requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu).removeAllMenuButtons()

        for (service in availableServices) {

            when (service) {

                // Buttons are added in the order of availableServices; actions other than PTT,
                // VOICE and VIDEO get no button.
                AppConstants.PTTACTIONS.PTT -> initializePttFAB()
                AppConstants.PTTACTIONS.VOICE -> initializeVoiceFAB()
                AppConstants.PTTACTIONS.VIDEO -> initializeVideoFAB()
                else -> {}
            }
        }

        // With zero or one service there is nothing to switch to, so the menu and its background
        // card are hidden.
        if (availableServices.size <= 1) {
            requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.fabBackground).visibility = View.GONE
        }

        // Toggling is guarded by the same size check, so the ViewModel flag only changes when the
        // menu can actually open.
        requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu).setOnMenuButtonClickListener { view ->

            if (availableServices.size > 1) {
                viewModel.isMenuOpen = !viewModel.isMenuOpen
                requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu).toggle(true)
            }
        }

        // The closed menu shows the icon of the action currently in Application.pttAction.
        requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu).menuIconView.setImageResource(Application.getPttActionIcon(Application.pttAction))
    }

    /**
     * The three builders share a pattern: a library FloatingActionButton with a fixed resource id,
     * wrap-content size, the background colour when idle and translucent black when pressed. Each
     * button's click routes to onPttActionChange with its own action.
     */
    private fun initializePttFAB(){

        val fab = com.github.clans.fab.FloatingActionButton(requireContext())

        fab.id = R.id.pttFAB
        fab.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        fab.setImageResource(R.drawable.ptt_tab_ptt_call)
        fab.colorNormal = ContextCompat.getColor(requireContext(),R.color.colorBackground)
        fab.colorPressed = Color.parseColor("#40000000")
        fab.labelText = "PTT"

        fab.setOnClickListener {

            onPttActionChange(AppConstants.PTTACTIONS.PTT)
        }

        requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu).addMenuButton(fab)
    }

    private fun initializeVideoFAB(){

        val videoCallFAB = FloatingActionButton(requireContext())

        videoCallFAB.id = R.id.videoCallFAB
        videoCallFAB.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        videoCallFAB.setImageResource(R.drawable.ptt_tab_video_call)
        videoCallFAB.colorNormal = ContextCompat.getColor(requireContext(),R.color.colorBackground)
        videoCallFAB.colorPressed = Color.parseColor("#40000000")
        videoCallFAB.labelText = "Görüntülü Arama"

        videoCallFAB.setOnClickListener {

            onPttActionChange(AppConstants.PTTACTIONS.VIDEO)
        }

        requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu).addMenuButton(videoCallFAB)
    }

    private fun initializeVoiceFAB(){

        val voiceCallFAB = FloatingActionButton(requireContext())

        voiceCallFAB.id = R.id.voiceCallFAB
        voiceCallFAB.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        voiceCallFAB.setImageResource(R.drawable.ptt_tab_voice_call)
        voiceCallFAB.colorNormal = ContextCompat.getColor(requireContext(),R.color.colorBackground)
        voiceCallFAB.colorPressed = Color.parseColor("#40000000")
        voiceCallFAB.labelText = "Sesli Arama"

        voiceCallFAB.setOnClickListener {

            onPttActionChange(AppConstants.PTTACTIONS.VOICE)
        }

        requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu).addMenuButton(voiceCallFAB)
    }

    /**
     * Stores the chosen action in Application.selectedPttAction, swaps the menu icon, reloads the
     * communication fragment chosen from Application.pttAction and closes the menu. Any action
     * other than VIDEO or VOICE shows the PTT icon.
     */
    private fun onPttActionChange(type: AppConstants.PTTACTIONS) {

        Application.selectedPttAction = type

        when (type) {

            AppConstants.PTTACTIONS.VIDEO -> { requireView().findViewById<com.github.clans.fab.FloatingActionMenu>(R.id.floatingActionMenu).menuIconView.setImageResource(R.drawable.ptt_tab_video_call) }
            AppConstants.PTTACTIONS.VOICE -> { requireView().findViewById<com.github.clans.fab.FloatingActionMenu>(R.id.floatingActionMenu).menuIconView.setImageResource(R.drawable.ptt_tab_voice_call) }
            else -> { requireView().findViewById<com.github.clans.fab.FloatingActionMenu>(R.id.floatingActionMenu).menuIconView.setImageResource(R.drawable.ptt_tab_ptt_call) }
        }

        getCommunicationFragment(childFragmentManager, R.id.frameContainer, Application.getActionFragment(Application.pttAction) as Fragment)

        // The flag flip and the toggle go together so isMenuOpen keeps matching the menu's open
        // state after a selection.
        viewModel.isMenuOpen = !viewModel.isMenuOpen
        requireView().findViewById<com.github.clans.fab.FloatingActionMenu>(R.id.floatingActionMenu).toggle(true)
    }

    private fun getCommunicationFragment(fragmentManager: FragmentManager, replacableId: Int, fragment: Fragment) {

        // replace leaves a single child fragment in the container; commit is asynchronous, so the
        // new fragment appears once the main thread processes the transaction.
        fragmentManager.beginTransaction().replace(replacableId, fragment).commit()
    }

    private fun mediaServerConnectedSuccessFirstTime() {

        getPttTargetLayout(Application.pttTarget)
    }

    /**
     * A null target shows the empty header. A USER target is looked up as a user, and any other
     * type as a group. In the lookup callback, a null object shows the empty header. A found
     * object is stored for onPause, rendered once and observed, so later Realm changes re-render
     * it. When the target id is null no lookup runs and the header keeps its current content.
     */
    private fun getPttTargetLayout(target: PttTargetModel?) {

        if (target != null) {
            if (target.type == PttTargetModel.Types.USER) {

                if (target.id != null) { Application.getUserObject(target.id!!) { user ->
                    if (user != null) {
                        listeningUserObject = user
                        val userModel = UserModel.fromUser(user)!!
                        user.addChangeListener(RealmChangeListener<User> { _user ->
                            val _userModel = UserModel.fromUser(_user)!!
                            // A user that has become anonymous is dropped as the selection and the
                            // header is cleared.
                            if (_userModel.isAnonymous) { Application.selectedPttTarget = null
                                updateUIasEmpty()
                            } else { updateUIasUser(_userModel) }
                        })
                        updateUIasUser(userModel)
                    } else { updateUIasEmpty() } } }

            } else { if (target.id != null) { Application.getGroupObject(target.id!!) { group ->
                if (group != null) {
                    listeningGroupObject = group
                    val groupModel = GroupModel.fromGroup(group)!!
                    group.addChangeListener(RealmChangeListener<Group> { _group ->
                        val _groupModel = GroupModel.fromGroup(_group)!!
                        // Losing membership of the group clears the selection the same way, so the
                        // header does not keep showing a group the user is no longer in.
                        if (_groupModel.isMember) { updateUIasGroup(_groupModel)
                        } else { Application.selectedPttTarget = null
                            updateUIasEmpty() } })
                    updateUIasGroup(groupModel)
                } else { updateUIasEmpty() } } } }
        } else { updateUIasEmpty() }
    }

    /**
     *  Shows the selected group as the target
     * */
    internal fun updateUIasGroup(group: GroupModel) {

        // The picture loads as a bitmap into a CustomTarget. onLoadCleared does nothing, so the
        // last image stays in the view. On failure the animation is hidden and a default drawable
        // is shown.
        Glide.with(this).asBitmap().load(group.pictureUri).centerCrop().into(object : CustomTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                requireView().findViewById<CircularImageView>(R.id.selectedTargetPhoto).setImageBitmap(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                requireView().findViewById<LottieAnimationView>(R.id.selectedTargetAnimation).visibility = View.GONE
                requireView().findViewById<CircularImageView>(R.id.selectedTargetPhoto).setImageResource(R.drawable.widget)
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })

        requireView().findViewById<CircularImageView>(R.id.selectedTargetPhoto).setOnClickListener {
            // Tapping the photo opens the group profile only when the group has an id.
            if (group.id != null) { navigateToTargetGroupProfile(group.id!!) } }

        requireView().findViewById<MaterialTextView>(R.id.selectedTargetName).text = group.title

        // The label counts the other online members: onlineUsersCount 4 gives "Siz + 3", while 1
        // or 0 both give 0, so the number never goes negative.
        requireView().findViewById<MaterialTextView>(R.id.selectedTargetLabel).text = "Siz + ${if (group.onlineUsersCount > 1) (group.onlineUsersCount - 1) else 0}"
        // The gsm and status views belong to the user header and are hidden for groups.
        requireView().findViewById<MaterialTextView>(R.id.selectedTargetGsm).visibility = View.GONE
        requireView().findViewById<MaterialTextView>(R.id.userStatus).visibility = View.GONE
        requireView().findViewById<MaterialTextView>(R.id.selectedTargetLabel).visibility = View.VISIBLE

        // Each render path ends by hiding the loading indicator.
        requireView().findViewById<ProgressBar>(R.id.selectedTargetLoadingIndicator).visibility = View.GONE
    }

    private fun navigateToTargetGroupProfile(groupId: String) {
        val args = Bundle(); args.putString("groupId", groupId)
        findNavController().navigate(R.id.actionNavigationPTTToGroupProfile, args) }

    private fun navigateToTargetUserProfile(userGsm: String) {
        // The gsm is passed under the userId key, which is the key the profile destination
        // receives.
        val args = Bundle(); args.putString("userId", userGsm)
        findNavController().navigate(R.id.actionNavPTTToUserProfile, args) }

    private fun navigateToUsersList() {
        findNavController().navigate(R.id.actionNavPTTToUserList) }

    internal fun updateUIasUser(user: UserModel) {
        // Same Glide flow as the group header: a bitmap on success, and a default drawable with
        // the animation hidden on failure.
        Glide.with(this).asBitmap().load(user.pictureUri).centerCrop()
            .into(object : CustomTarget<Bitmap?>() {

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                requireView().findViewById<CircularImageView>(R.id.selectedTargetPhoto).setImageBitmap(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                requireView().findViewById<LottieAnimationView>(R.id.selectedTargetAnimation).visibility = View.GONE
                requireView().findViewById<CircularImageView>(R.id.selectedTargetPhoto).setImageResource(R.drawable.widget)
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })

        requireView().findViewById<CircularImageView>(R.id.selectedTargetPhoto).setOnClickListener {
            if (user.gsm != null) { navigateToTargetUserProfile(user.gsm!!) } }

        requireView().findViewById<MaterialTextView>(R.id.selectedTargetName).text = user.name

        // The label is only filled and shown for a non-empty subtitle; otherwise its text and
        // visibility are left as they were.
        if (user.subtitle != null && user.subtitle != "") {
            requireView().findViewById<MaterialTextView>(R.id.selectedTargetLabel).text = user.subtitle
            requireView().findViewById<MaterialTextView>(R.id.selectedTargetLabel).visibility = View.VISIBLE }

        requireView().findViewById<MaterialTextView>(R.id.selectedTargetGsm).text = user.gsm
        requireView().findViewById<MaterialTextView>(R.id.selectedTargetGsm).visibility = View.VISIBLE

        // Status text, colour and start icon all come from UserModel helpers keyed by the same
        // status value.
        requireView().findViewById<MaterialTextView>(R.id.userStatus).text = UserModel.getUserStatusText(user.status)
        requireView().findViewById<MaterialTextView>(R.id.userStatus).setTextColor(ContextCompat.getColor(requireContext(),UserModel.getUserStatusColor(user.status)))
        requireView().findViewById<MaterialTextView>(R.id.userStatus).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(),UserModel.getUserStatusIcon(user.status)), null, null, null)
        requireView().findViewById<MaterialTextView>(R.id.userStatus).visibility = View.VISIBLE

        requireView().findViewById<ProgressBar>(R.id.selectedTargetLoadingIndicator).visibility = View.GONE
    }

    internal fun updateUIasEmpty() {

        // Clearing the selection here keeps Application.selectedPttTarget in step with what the
        // header shows.
        Application.selectedPttTarget = null

        requireView().findViewById<MaterialTextView>(R.id.selectedTargetName).text = "Seçili Kullanıcı Yok"

        requireView().findViewById<MaterialTextView>(R.id.selectedTargetLabel).visibility = View.GONE
        requireView().findViewById<MaterialTextView>(R.id.selectedTargetGsm).visibility = View.GONE
        requireView().findViewById<MaterialTextView>(R.id.userStatus).visibility = View.GONE

        // With no target, tapping the photo opens the user list so one can be chosen.
        requireView().findViewById<CircularImageView>(R.id.selectedTargetPhoto).setOnClickListener { navigateToUsersList() }

        requireView().findViewById<ProgressBar>(R.id.selectedTargetLoadingIndicator).visibility = View.GONE
    }
}
