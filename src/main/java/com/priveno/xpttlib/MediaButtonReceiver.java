/*
 * Turns headset media-button intents into the app's own broadcasts. A key press that goes down
 * sends the SEND_BUTTON_FROM_HEADSET_KEYDOWN action, and a release sends SEND_BUTTON_FROM_HEADSET,
 * so listeners can tell press from release. onReceive overrides the AndroidX receiver and does not
 * call super, so these broadcasts are the only effect of a button event here.
 */
package com.priveno.xpttlib;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class MediaButtonReceiver extends androidx.media.session.MediaButtonReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_SERVICE,Utils.LOG_EMPTY_PACKAGE_HEADER, "MediaButtonReceiver onReceive metodu çalıştı " + intent.getAction());

        // The button's KeyEvent travels in the EXTRA_KEY_EVENT extra, and an intent without it is
        // logged and ignored before anything is sent.
        KeyEvent ke = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (ke == null) {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_SERVICE,Utils.LOG_EMPTY_PACKAGE_HEADER, "MediaButtonReceiver onReceive  keyevent is null");
            return;
        }
        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_SERVICE,Utils.LOG_EMPTY_PACKAGE_HEADER, "MediaButtonReceiver onReceive metodu çalıştı keyevent:" + ke.getAction());

        // Only DOWN and UP are handled, so any other key action falls through both branches and
        // sends nothing.
        if (ke.getAction() == ke.ACTION_DOWN) {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_SERVICE,Utils.LOG_EMPTY_PACKAGE_HEADER, "MediaButtonReceiver onReceive  > action_down");
            // The outgoing intent carries only an action string, with no extras, so receivers
            // learn nothing about which key was pressed.
            Intent intentx = new Intent();
            intentx.setAction(Utils.BroadCastActions.SEND_BUTTON_FROM_HEADSET_KEYDOWN.toString());
            // With a null context the event is logged but no broadcast goes out.
            if (context != null) {
                context.sendBroadcast(intentx);
            }

        } else if (ke.getAction() == ke.ACTION_UP) {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_SERVICE,Utils.LOG_EMPTY_PACKAGE_HEADER, "MediaButtonReceiver onReceive  > action_up");
            Intent intentx = new Intent();
            intentx.setAction(Utils.BroadCastActions.SEND_BUTTON_FROM_HEADSET.toString());
            if (context != null) {
                context.sendBroadcast(intentx);
            }

        }

    }
}
