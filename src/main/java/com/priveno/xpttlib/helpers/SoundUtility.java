/*
 * Watches the device ringer mode and maps AudioManager values and plain strings onto the
 * RingerMode and OutputChannel enums. The constructor gets the AudioManager and registers an inner
 * receiver for ringer and volume broadcasts. On a ringer change the receiver reads the current
 * mode and passes it to the supplied listener. getRingerMode reads the same mode on demand and
 * caches it in the static lastRingerMode, which all instances share. Each instance registers at
 * construction, so each one needs a matching unRegisterReceiver call.
 */
package com.priveno.xpttlib.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.priveno.xpttlib.Utils;

public class SoundUtility {
    private Context _context;

    private AudioManager aManager;
    private SoundChangeReceiver sReceiver;
    private PhoneRingerChangeListener changeListener;
    /**
     * Shared across instances; getRingerMode overwrites it for silent, vibrate or normal, so it keeps
     * its previous value otherwise.
     */
    public static RingerMode lastRingerMode = RingerMode.NORMAL;
    public static OutputChannel lastSoundMoode = OutputChannel.HANDSFREE;

    /**
     * The converters below produce these values. Their ordinals are MUTED 0, HANDSFREE 1 and
     * EARPHONE 2, which equal what GetOutputChannelInt returns for the same names.
     */
    public enum OutputChannel {
        MUTED, HANDSFREE, EARPHONE
    }

    /**
     * Matches on the enum name; SILENT and VIBRATE yield MUTED, anything else yields HANDSFREE.
     */
    public static OutputChannel GetOutputChannelTowardsRingerMode(RingerMode ringerMode) {
        // A null ringerMode throws NullPointerException at toString, unlike the string converters
        // below, which map null to a default.
        switch (ringerMode.toString()) {
            case "SILENT":
            case "VIBRATE":
                return OutputChannel.MUTED;
            default:
                return OutputChannel.HANDSFREE;
        }
    }

    /**
     * Example: "EARPHONE" gives 2 and "HANDSFREE" gives 1; null, "MUTED" and any unknown or
     * differently cased string fall through to 0.
     */
    public static int GetOutputChannelInt(String outputChannel) {
        if (outputChannel != null) {
            switch (outputChannel) {
                case "HANDSFREE":
                    return 1;
                case "EARPHONE":
                    return 2;
            }
        }

        return 0;
    }

    /**
     * Has the same names as OutputChannel but in another order, so the ordinals differ: MUTED is 2
     * here and 0 there.
     */
    public enum SoundMode {
        HANDSFREE, EARPHONE, MUTED
    }

    public enum RingerMode {
        NORMAL, //= AudioManager.RINGER_MODE_NORMAL
        VIBRATE, //= AudioManager.RINGER_MODE_VIBRATE
        SILENT  //= AudioManager.RINGER_MODE_SILENT
    }

    //Converts a mode string to a RingerMode
    public static RingerMode StringToRingerMode(String ringerMode) {
        if (ringerMode != null) {
            // Matching uses OutputChannel-style names: "MUTED" gives SILENT and "VIBRATE" gives
            // VIBRATE. Null and any other string, including "SILENT", give NORMAL.
            switch (ringerMode) {
                case "MUTED":
                    return RingerMode.SILENT;
                case "VIBRATE":
                    return RingerMode.VIBRATE;
            }
        }

        return RingerMode.NORMAL;
    }

    public static OutputChannel StringToOutputChannel(String outputChannel) {
        if (outputChannel != null) {
            // Null and every other string, including "HANDSFREE" itself, reach the HANDSFREE
            // default below.
            switch (outputChannel) {
                case "MUTED":
                    return OutputChannel.MUTED;
                case "EARPHONE":
                    return OutputChannel.EARPHONE;
            }
        }

        return OutputChannel.HANDSFREE;
    }

    public SoundUtility(Context context, PhoneRingerChangeListener changerListener) {
        changeListener = changerListener;
        _context = context;
        // May be null if the service is unavailable; getRingerMode checks for that before reading.
        aManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        sReceiver = new SoundChangeReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");

        // The receiver is an inner class, so it holds this instance while it stays registered,
        // until unRegisterReceiver is called.
        _context.registerReceiver(sReceiver, filter);
    }

    /**
     * Updates lastRingerMode from the system mode; if the service is unavailable the previous value
     * is returned.
     */
    public RingerMode getRingerMode() {
        if (aManager != null) {
            // lastRingerMode is static, so a call on any instance updates the value that every
            // other instance and any direct reader of the field sees.
            switch (aManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    lastRingerMode = RingerMode.SILENT;
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    lastRingerMode = RingerMode.VIBRATE;
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    lastRingerMode = RingerMode.NORMAL;
                    break;
            }
        }

        return lastRingerMode;
    }

    public void unRegisterReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a second call on the same instance fails.
        _context.unregisterReceiver(sReceiver);
    }

    private void log_e(String s) {
        Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_MODULE,
                Utils.LOG_EMPTY_PACKAGE_HEADER, s);
    }

    /**
     * A non-static inner class, so it reads the owning instance's aManager and changeListener.
     */
    public class SoundChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action, and actions other than the two handled, are dropped.
            if (action != null) {
                switch (action) {
                    case AudioManager.RINGER_MODE_CHANGED_ACTION:
                        ringerModeChange();
                        break;
                    case "android.media.VOLUME_CHANGED_ACTION":   //Volume changes are ignored
                        break;
                }
            }
        }

        void ringerModeChange() {
            // Reads the current mode from AudioManager rather than from the intent, then forwards
            // it; a value outside the three constants produces no callback.
            switch (aManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    changeListener.onPhoneRingerModeChange(RingerMode.SILENT);
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    changeListener.onPhoneRingerModeChange(RingerMode.VIBRATE);
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    changeListener.onPhoneRingerModeChange(RingerMode.NORMAL);
                    break;
            }
        }
    }

    /**
     * Change Listener to Ringer Mode
     */
    public static class PhoneRingerChangeListener {
        /**
         * A concrete class with an empty body: subclasses override this method, and the default
         * ignores changes.
         */
        public void onPhoneRingerModeChange(RingerMode rm) {
        }
    }
}
