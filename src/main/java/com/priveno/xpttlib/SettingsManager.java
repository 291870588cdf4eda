package com.priveno.xpttlib;

import android.view.KeyEvent;

import com.priveno.xpttlib.module.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsManager {

    public static boolean isVibrateOutgoingCall = true;
    public static boolean isVibrateIncomingCall = true;
    public static boolean isPlayOutgoingCall = true;
    public static boolean isPlayIncomingCall = true;
    public static String notifyStartOutgoingTalkingSound = "";
    public static String notifyStartIncomingPersonTalkingSound = "";
    public static String notifyStartIncomingGroupTalkingSound = "";
    public static String notifyStartIncomingLocationTalkingSound = "";
    public static String notifyErrorSound = "";
    public static String notifyendTalkSound = "";
    public static boolean isNotifyStartOutgoingTalking = true;
    public static boolean isNotifyStartIncomingGroupTalking = true;
    public static boolean isNotifyStartIncomingPersonTalking = true;
    public static boolean isNotifyStartIncomingLocationTalking = true;
    public static boolean isNotifyError = true;
    public static boolean isNotifyEndTalk = true;
    public static String notifyHeadPhoneSound = "";
    /**
     * A value of 0 here is the starting interval for the incoming-call pop-up.
     */
    public static int openInComingCallPopUpAppInterval = 0;
    public static boolean isOpeninComingCallPopUpApp = true;
    public static boolean isOpeninComingCallPopUpOut = true;
    public static boolean isNotifyHeadPhone = true;
    /**
     * Theme and language are stored as enum names, such as "LIGHT" and "TURKISH", rather than as
     * enum values.
     */
    public static String selectedAppTheme = appTheme.LIGHT.toString();
    public static String selectedAppLanguage = appLanguage.TURKISH.toString();
    public static boolean isOpenMissedCallNotify = false;
    public static boolean isOpenTalkNotify = false;
    public static boolean isOpenBatterySaving = false;
    public static boolean isAutoRunOnStart = false;
    public static boolean isOpenBlueetooth = false;
    public static boolean isAutoAcceptGroupInvitation = false;
    public static boolean isAutoAcceptUserInvitation = false;
    public static boolean isAutoSilenceNewGroups = false;
    public static int notifySoundLevel = 0;
    /**
     * The 40 used for both vibration durations matches the interval written into the vibration
     * default entries below.
     */
    public static int IncomingCallVibrateDuration = 40;
    public static int OutgoingCallVibrateDuration = 40;

    /**
     * Starts as HANDSFREE. Within this class it can only be changed through SetOutputChannel, and
     * it is read by both IsPlay methods.
     */
    private static Utils.OutputChannel outputChannel = Utils.OutputChannel.HANDSFREE;

    /**
     * The private constructor keeps the class from being instantiated, since all its state is
     * static.
     */
    private SettingsManager() {

    }


    /**
     * Builds a fresh list on every call, so callers may change it freely. It holds key codes 25
     * (volume down) and 24 (volume up), the same two keys as the pttTalkButtons default.
     */
    public static ArrayList<Integer> GetCallKeys() {
        ArrayList<Integer> ret = new ArrayList<Integer>();
        ret.add(KeyEvent.KEYCODE_VOLUME_DOWN);
        ret.add(KeyEvent.KEYCODE_VOLUME_UP);
        return ret;
    }

    /**
     * A MUTED channel overrides the flag. For example, with isPlayOutgoingCall true and the
     * channel MUTED, this returns false.
     */
    public static boolean IsPlayOutgoingCall() {
        return (outputChannel != Utils.OutputChannel.MUTED && isPlayOutgoingCall);
    }

    /**
     * Unlike the play check, vibration does not look at the output channel, so a muted channel
     * still vibrates.
     */
    public static boolean IsVibrateOutgoingCall() {
        return isVibrateOutgoingCall;
    }

    public static boolean IsPlayIncomingCall() {
        return (outputChannel != Utils.OutputChannel.MUTED && isPlayIncomingCall);
    }

    public static boolean IsVibrateIncomingCall() {
        return isVibrateIncomingCall;
    }

    public static void SetOutputChannel(Utils.OutputChannel outputch) {
        outputChannel = outputch;
    }

    public static Utils.OutputChannel GetOutputChannel() {
        return outputChannel;
    }

    /**
     * Returns the fixed value 20000, with no setting or field behind it.
     */
    public static int GeInActivityMaxDuration() {
        return 20000;
    }

    public static class Settings {
        /**
         * The list is filled at construction time, and packageName is built into every sound URI.
         * Each new Settings instance builds its own separate list.
         */
        public Settings(String packageName) {
            getDefaultSettings(packageName);
        }

        /**
         * Entries keep the order in which getDefaultSettings adds them.
         */
        public List<DefaultSetting> DefaultSettings = new ArrayList<>();

        private String getDefaultSoundValue(String packageName, int rawId, String label) {
            return "{'value': true, 'label': '" + (label == null ? "Voxora Konuşma 1" : label) + "', 'uri': 'android.resource://" + packageName + "/" + rawId + "'}";
        }

        private void getDefaultSettings(String packageName) {
            // Built once and shared by the personal and group incoming entries, since both default
            // to the same telsiz sound.
            String jsonVal = getDefaultSoundValue(packageName, R.raw.telsiz, "Telsiz");

            SettingsManager.DefaultSetting ds = new SettingsManager.DefaultSetting();
            ds.settingKey = Utils.SETTINGS_MANAGER_KEY_IS_VIBRATE_OUTGOING_CALL;
            // Vibration entries store the enabled flag and the 40 interval in both the string and
            // the typed fields, so the two must be changed together.
            ds.value = "{'value': true, 'interval': " + 40 + "}";
            ds.defaultValue = "{'value': true, 'interval': " + 40 + "}";
            ds.isEnabled = true;
            ds.dIsEnabled = true;
            ds.intervalValue = 40;
            ds.dIntervalValue = 40;
            ds.settingName = "isVibrateOutgoingCall";
            ds.settingType = "VIBRATION";
            ds.isReadOnly = false;
            ds.isSystemOnly = false;
            DefaultSettings.add(ds);

            ds = new SettingsManager.DefaultSetting();
            ds.settingKey = Utils.SETTINGS_MANAGER_KEY_IS_VIBRATE_INCOMING_CALL;
            ds.value = "{'value': true, 'interval': " + 40 + "}";
            ds.defaultValue = "{'value': true, 'interval': " + 40 + "}";
            ds.isEnabled = true;
            ds.dIsEnabled = true;
            ds.intervalValue = 40;
            ds.dIntervalValue = 40;
            ds.settingName = "isVibrateIncomingCall";
            ds.settingType = "VIBRATION";
            ds.isReadOnly = false;
            ds.isSystemOnly = false;
            DefaultSettings.add(ds);


            ds = new SettingsManager.DefaultSetting();
            ds.settingKey = Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_OUTGOING_TALKING;
            // This entry defaults to disabled (value false), which getDefaultSoundValue cannot
            // produce because it always writes true, so the string is written out in full here.
            ds.value = "{'value': false, 'label': 'Voxora Konuşma Başlat', 'uri': 'android.resource://" + packageName + "/" + R.raw.ptt_start + "'}";
            ds.defaultValue = "{'value': false, 'label': 'Voxora Konuşma Başlat', 'uri': 'android.resource://" + packageName + "/" + R.raw.ptt_start + "'}";
            ds.labelValue = "Voxora Konuşma Başlat";
            ds.dLabelValue = "Voxora Konuşma Başlat";
            ds.isEnabled = false;
            ds.dIsEnabled = false;
            ds.uriValue = "android.resource://" + packageName + "/" + R.raw.ptt_start;
            ds.dUriValue = "android.resource://" + packageName + "/" + R.raw.ptt_start;
            ds.settingName = "isNotifyStartOutgoingTalking";
            ds.settingType = "SOUND";
            ds.isReadOnly = false;
            ds.isSystemOnly = false;
            DefaultSettings.add(ds);


            ds = new SettingsManager.DefaultSetting();
            ds.settingKey = Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_START_INCOMING_CALL_PERSONAL;
            ds.value = jsonVal;
            ds.defaultValue = jsonVal;
            ds.labelValue = "Telsiz";
            ds.dLabelValue = "Telsiz";
            ds.isEnabled = true;
            ds.dIsEnabled = true;
            ds.uriValue = "android.resource://" + packageName + "/" + R.raw.telsiz;
            ds.dUriValue = "android.resource://" + packageName + "/" + R.raw.telsiz;
            ds.settingName = "isNotifyStartIncomingPersonTalking";
            ds.settingType = "SOUND";
            ds.isReadOnly = false;
            ds.isSystemOnly = false;
            DefaultSettings.add(ds);

            ds = new SettingsManager.DefaultSetting();
            ds.settingKey = Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_START_INCOMING_CALL_GROUP;
            ds.value = jsonVal;
            ds.defaultValue = jsonVal;
            ds.labelValue = "Telsiz";
            ds.dLabelValue = "Telsiz";
            ds.isEnabled = true;
            ds.dIsEnabled = true;
            ds.uriValue = "android.resource://" + packageName + "/" + R.raw.telsiz;
            ds.dUriValue = "android.resource://" + packageName + "/" + R.raw.telsiz;
            ds.settingName = "isNotifyStartIncomingGroupTalking";
            ds.settingType = "SOUND";
            ds.isReadOnly = false;
            ds.isSystemOnly = false;
            DefaultSettings.add(ds);


            ds = new SettingsManager.DefaultSetting();
            ds.settingKey = Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_ERROR;
            // The error and end-talk entries build their strings through the helper but set the
            // URI fields by hand, so the raw id appears in both places.
            ds.value = getDefaultSoundValue(packageName, R.raw.error, "Hata 1");
            ds.defaultValue = getDefaultSoundValue(packageName, R.raw.error, "Hata 1");
            ds.labelValue = "Hata 1";
            ds.dLabelValue = "Hata 1";
            ds.isEnabled = true;
            ds.dIsEnabled = true;
            ds.uriValue = "android.resource://" + packageName + "/" + R.raw.error;
            ds.dUriValue = "android.resource://" + packageName + "/" + R.raw.error;
            ds.settingName = "isNotifyError";
            ds.settingType = "SOUND";
            ds.isReadOnly = false;
            ds.isSystemOnly = false;
            DefaultSettings.add(ds);


            ds = new SettingsManager.DefaultSetting();
            ds.settingKey = Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_END_TALK;
            ds.value = getDefaultSoundValue(packageName, R.raw.ptt_stop, "Voxora Konuşma Bitir 1");
            ds.defaultValue = getDefaultSoundValue(packageName, R.raw.ptt_stop, "Voxora Konuşma Bitir 1");
            ds.labelValue = "Voxora Konuşma Bitir 1";
            ds.dLabelValue = "Voxora Konuşma Bitir 1";
            ds.isEnabled = true;
            ds.dIsEnabled = true;
            ds.uriValue = "android.resource://" + packageName + "/" + R.raw.ptt_stop;
            ds.dUriValue = "android.resource://" + packageName + "/" + R.raw.ptt_stop;
            ds.settingName = "isNotifyEndTalk";
            ds.settingType = "SOUND";
            ds.isReadOnly = false;
            ds.isSystemOnly = false;
            DefaultSettings.add(ds);



            ds = new SettingsManager.DefaultSetting();
            // This entry uses the literal key "1" and sets only its integer fields, so its value,
            // defaultValue and Boolean flags stay null.
            ds.settingKey = "1";
            ds.integerValue = 0;
            ds.dIntegerValue = 0;
            ds.settingName = "notifySoundLevel";
            ds.settingType = "SYSTEM";
            ds.isReadOnly = false;
            ds.isSystemOnly = false;
            DefaultSettings.add(ds);

            ds = new SettingsManager.DefaultSetting();
            ds.settingKey = Utils.SETTINGS_MANAGER_KEY_PTT_TALK_BUTTONS;
            // Key codes 24 and 25 are the Android volume-up and volume-down keys, which match the
            // labels in the string.
            ds.value = "{'value': true, 'content': [{'key': 24, 'label': 'Ses Artırma Tuşu'},{'key': 25, 'label': 'Ses Kısma Tuşu'}]}";
            ds.defaultValue = "{'value': true, 'content': [{'key': 24, 'label': 'Ses Artırma Tuşu'},{'key': 25, 'label': 'Ses Kısma Tuşu'}]}";
            ds.settingName = "pttTalkButtons";
            ds.settingType = "PTT";
            ds.isReadOnly = false;
            ds.isSystemOnly = false;
            DefaultSettings.add(ds);

        }
    }

    /**
     * One setting record. Each plain field holds the current value and its d-prefixed twin holds
     * the default. Boxed fields an entry does not set stay null, and profileID starts as null.
     */
    public static class DefaultSetting {
        public String profileID = null;
        public String settingKey;
        public String value;
        public String defaultValue;
        public String uriValue;
        public String dUriValue;
        public Integer intervalValue;
        public Integer dIntervalValue;
        public String labelValue;
        public String dLabelValue;
        /**
         * Boxed so that entries without an on/off state, such as the SYSTEM and PTT ones, can
         * leave it null.
         */
        public Boolean isEnabled;
        public Boolean dIsEnabled;
        public Integer integerValue;
        public Integer dIntegerValue;
        public String stringValue;
        public String dStringValue;
        public String settingName;
        public String settingType;
        /**
         * These are primitives, so they are false unless set, and every default entry sets them to
         * false.
         */
        public boolean isReadOnly;
        public boolean isSystemOnly;


        public DefaultSetting() {

        }
    }

    /**
     * Stored elsewhere in this class only as its toString name.
     */
    public enum appTheme {
        LIGHT,
        DARK;
    }

    public enum appLanguage {
        ENGLISH,
        TURKISH;
    }
}
