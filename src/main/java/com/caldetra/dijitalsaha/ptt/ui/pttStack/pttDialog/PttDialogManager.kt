/*
 * Shows and removes a single overlay window for an incoming push-to-talk call, drawn over other
 * apps through WindowManager. show replaces any current popup, fills it with caller and group
 * details, and starts a one-second timer that updates the elapsed-time label. stop halts that
 * timer and can schedule removal five seconds later. stopAndDestroyNow also calls the pause
 * listener for a call that has not already stopped, then removes the popup at once. Timer
 * callbacks run on background threads, so every view and counter change is posted through
 * runOnUiThread.
 */
package com.caldetra.dijitalsaha.ptt.ui.pttStack.pttDialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.priveno.xpttlib.module.models.CallHistoryModel
import com.priveno.xpttlib.module.models.GroupModel
import com.priveno.xpttlib.module.models.IncomingCallModel
import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.module.models.UserModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import java.util.Timer
import java.util.TimerTask

class PttDialogManager (val context: AppCompatActivity) {
    internal var mLayoutInflater: LayoutInflater = context.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    internal var mWindowManager: WindowManager = context.getSystemService(AppCompatActivity.WINDOW_SERVICE) as WindowManager
    /**
     * The overlay currently attached to the window manager, or null when none is shown.
     */
    internal var activePopUp: View? = null

    /**
     * Ticks once per second while a call runs; set to null after stop or stopAndDestroyNow.
     */
    private var activePttCallTimer: Timer? = Timer()
    /**
     * Elapsed seconds of the active call. It only changes inside runOnUiThread blocks and is reset
     * to 0 by destroyNow.
     */
    internal var activePttCallTime: Long = 0
    private var activePttCall: IncomingCallModel? = null

    /**
     * Set by stop so that stopAndDestroyNow does not call the pause listener for a call that has
     * already ended.
     */
    private var isCallStopped: Boolean = false

    /**
     * Runs the delayed removals scheduled by destroy. A cancelled java.util.Timer cannot schedule
     * again, which is why show replaces it.
     */
    private var activePttRemoveTimer = Timer()

    /**
     * A no-op until show stores the caller's listener.
     */
    private var pausePttListener: (pttId: String?) -> Unit = { }

    private fun increaseActivePttCallTime(timeViewText: TextView?) {
        // Called from the Timer thread; posting keeps both the counter increment and the TextView
        // write on the main thread.
        context.runOnUiThread {
            activePttCallTime += 1
            timeViewText?.text = getCallTimeString(activePttCallTime)
        }
    }

    private fun resetActivePttCallTime() {
        activePttCallTime = 0
    }

    fun show (pttCall: IncomingCallModel, user: UserModel, group: GroupModel?, contextForGlide: Context = this.context, pauseListener: (pttId: String?) -> Unit, selectPttListener: () -> Unit) {

        pausePttListener = pauseListener

        // Cancelling here drops any pending five-second removal left over from a previous call, so
        // it cannot tear down the popup about to be created.
        val activePttRemoveTimer = activePttRemoveTimer
        activePttRemoveTimer.purge()
        activePttRemoveTimer.cancel()
        this.activePttRemoveTimer = Timer()

        // destroyNow is posted before the inflate block below, so the old overlay is removed
        // before the new one is added.
        if (this.activePttCall != null) {
            destroyNow()
        }

        this.activePttCall = pttCall

        try {
            isCallStopped = false

            // Assigned inside the UI-thread block and read later by the Glide callbacks.
            var pttUserImage: CircularImageView? = null

            context.runOnUiThread {
                // Set on top, unfocusable and keep the screen on
                this.activePopUp = mLayoutInflater.inflate(R.layout.dialog_incoming_ptt, null)
                val params = WindowManager.LayoutParams()
                with(params) {
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    // From API 26, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
                    // TYPE_SYSTEM_ALERT.
                    type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                    }
                    flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    format = PixelFormat.TRANSLUCENT
                }
                mWindowManager.addView(activePopUp as View, params)

                val titleView = activePopUp?.findViewById<TextView>(R.id.incomingPttLabel)
                val timeView = activePopUp?.findViewById<TextView>(R.id.pttTimerText)
                pttUserImage = activePopUp?.findViewById(R.id.userProfilePhoto)
                val nameView = activePopUp?.findViewById<TextView>(R.id.userNameText)
                val extraView = activePopUp?.findViewById<TextView>(R.id.userLabelText)
                val recordDateView = activePopUp?.findViewById<TextView>(R.id.callDateText)
                val dialogCloseButton = activePopUp?.findViewById<MaterialButton>(R.id.dialogCloseButton)
                val doPttButton = activePopUp?.findViewById<MaterialButton>(R.id.doPttButton)
                val userInfoButton = activePopUp?.findViewById<MaterialButton>(R.id.callerInfoButton)

                // The first tick fires after 1000 ms, so the label set on the next line shows the
                // starting value for one second, e.g. 0 → "00:00".
                startActivePttCallTimer(timeView)
                timeView?.text = getCallTimeString(this.activePttCallTime)
                nameView?.text = user.name
                extraView?.text = user.subtitle
                recordDateView?.text = CallHistoryModel.getFormattedDateForList(pttCall.recordDate, "dd/MM/yyyy HH:mm")

                // For group calls the title changes, and the name becomes "user name / group
                // title".
                if (group != null) {
                    titleView?.text = "Gelen Grup Anons"
                    nameView?.text = nameView?.text.toString()+" / "+group.title
                }

                dialogCloseButton?.setOnClickListener {
                    stopAndDestroyNow()
                }

                // Both buttons target the group when one is given and the caller otherwise.
                doPttButton?.setOnClickListener {
                    var targetId = PttTargetModel.fromUser(user)

                    if (group != null)
                        targetId = PttTargetModel.fromGroup(group)

                    Application.handlePttDialogPttButton(targetId, this@PttDialogManager.context)
                }

                userInfoButton?.setOnClickListener {
                    var targetId = PttTargetModel.fromUser(user)

                    if (group != null)
                        targetId = PttTargetModel.fromGroup(group)

                    Application.handlePttInfoButton(targetId, this@PttDialogManager.context)
                }
            }

            // The photo loads asynchronously. A failed load falls back to R.drawable.widget, and a
            // cleared load leaves the image unchanged.
            Glide.with(contextForGlide)
                .asBitmap()
                .load(user.pictureUri)
                .centerCrop()
                .into(object: CustomTarget<Bitmap>(){
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        pttUserImage?.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        pttUserImage?.setImageResource(R.drawable.widget)
                    }
                })

        } catch (e: Exception) {

        }
    }

    /**
     * Any previous timer is cancelled first, so only one tick task updates the counter at a time.
     */
    internal fun startActivePttCallTimer(timeText: TextView?) {
        activePttCallTimer?.let {
            it.purge()
            it.cancel()
        }

        activePttCallTimer = Timer()
        val activePttCallTimerTask: TimerTask = object : TimerTask() {
            override fun run() {
                increaseActivePttCallTime(timeText)
            }
        }

        activePttCallTimer?.scheduleAtFixedRate(activePttCallTimerTask, 1000, 1000)
    }

    /**
     * Formats seconds as MM:SS with zero padding. For example, 42 → "00:42", 75 → m=1, s=15 →
     * "01:15", and 605 → m=10, s=5 → "10:05". Minutes are not capped, so 3725 → "62:05".
     */
    internal fun getCallTimeString(t: Long): String {
        var timeString = ""

        val s = t % 60
        // For non-negative t, flooring t/60 gives the same result as integer division.
        val m = Math.floor((t / 60f).toDouble()).toFloat().toInt()

        return if (m >= 10) {
            timeString += m.toString()
            "$timeString:${if (s >= 10) { s } else { "0$s" }}"
        } else if (m > 0) {
            timeString += "0$m"
            "$timeString:${if (s >= 10) { s } else { "0$s" }}"
        } else {
            timeString += "00"
            "$timeString:${if (s >= 10) { s } else { "0$s" }}"
        }
    }

    /**
     * Freezes the time label but leaves the popup visible; isDestroy additionally schedules
     * removal.
     */
    fun stop(pttCall: IncomingCallModel, isDestroy: Boolean) {
        isCallStopped = true

        activePttCallTimer?.let {
            it.purge()
            it.cancel()
        }
        activePttCallTimer = null

        if (isDestroy) {
            destroy(pttCall)
        }
    }

    /**
     * Removal is delayed by five seconds. The id check means a task left over for an older call
     * does nothing once a different call has become active.
     */
    fun destroy(pttCall: IncomingCallModel) {
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // This runs on the Timer thread; destroyNow posts the actual view removal to the
                // UI thread.
                if (pttCall.id == activePttCall?.id) {
                    destroyNow()
                }
            }
        }

        activePttRemoveTimer.schedule(task, 5 * 1000)
    }

    /**
     * Used by the close button. If the call is still running, the pause listener receives the
     * active call's id before the popup is removed.
     */
    fun stopAndDestroyNow() {
        if (!isCallStopped) {
            pausePttListener(activePttCall?.id)
        }

        activePttCallTimer?.let {
            it.purge()
            it.cancel()
        }

        activePttCallTimer = null

        destroyNow()
    }

    /**
     * Removes the overlay and resets the counter but leaves activePttCall set. The next show
     * therefore calls this again, which is harmless when activePopUp is already null.
     */
    fun destroyNow() {
        context.runOnUiThread {
            if (activePopUp != null) {
                try {
                    // Any exception from removeView is ignored, and the reference is still cleared
                    // below, so later calls skip removal.
                    mWindowManager.removeView(activePopUp as View)
                } catch (e: Exception){

                }
                activePopUp = null
            }

            resetActivePttCallTime()
        }

    }
}
