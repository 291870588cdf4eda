/*
 * Each play method asks the global singleton's alert settings for a configured sound URI string.
 * When that string is null, it builds an android.resource URI from the app's package name and a
 * bundled raw resource id. Every path then goes through _playUri to the application object's
 * playUri. stopHeadset, unloadAll and stopAll all call the same stopMediaPlayer, so any one of
 * them stops whatever is playing, whichever method started it.
 */
package com.priveno.xpttlib;

import android.content.Context;
import android.media.SoundPool;
import android.net.Uri;

import com.priveno.xpttlib.module.R;

/***
 * Plays alert sounds through the application's media player, falling back to
 * bundled raw resources when no custom sound is configured.
 */
public class SoundManager {

    /**
     * These sound ids are plain instance constants and are not tied to any raw resource here.
     */
    public final int SOUND_OVER = 1;
    public final int SOUND_OUTGOING = 2;
    /**
     * Starts at 0.3 and is stored exactly as given by setAlertVolume, with no clamping to a range.
     */
    private float alertVolume = 0.3f;

    public SoundManager(Context context, SoundPool soundPool) {
    }

    public void playUp() {
        String pp = VodaxiGlobal.getSingletonObject().getAlertSettings().getPlayUp();
        if(pp==null)
            pp = "android.resource://" + VodaxiGlobal.getSingletonObject().getvApp().getPackageName() + "/" + R.raw.pttup;
        _playUri(Uri.parse(pp));
    }

    public void playAlert() {
        String pp = VodaxiGlobal.getSingletonObject().getAlertSettings().getPlayAlert();
        if(pp==null)
            pp = "android.resource://" + VodaxiGlobal.getSingletonObject().getvApp().getPackageName() + "/" + R.raw.alert;
        _playUri(Uri.parse(pp));
    }

    public void playStop() {
        String pp = VodaxiGlobal.getSingletonObject().getAlertSettings().getPlayStop();
        if(pp==null)
            pp = "android.resource://" + VodaxiGlobal.getSingletonObject().getvApp().getPackageName() + "/" + R.raw.ptt_stop;
        _playUri(Uri.parse(pp));
    }

    public void playStart() {
        String pp = VodaxiGlobal.getSingletonObject().getAlertSettings().getPlayStart();
        if(pp==null)
            pp = "android.resource://" + VodaxiGlobal.getSingletonObject().getvApp().getPackageName() + "/" + R.raw.ptt_start;
        _playUri(Uri.parse(pp));
    }

    /**
     * The background-headset prompt has its own raw resource, while playHeadset falls back to the
     * same ptt_start sound as playStart.
     */
    public void playHeadsetBackground() {
        String pp = VodaxiGlobal.getSingletonObject().getAlertSettings().getPlayHeadsetBackground();
        if(pp==null)
            pp = "android.resource://" + VodaxiGlobal.getSingletonObject().getvApp().getPackageName() + "/" + R.raw.baskonus_headset_not_run_background;
        _playUri(Uri.parse(pp));
    }

    public void playHeadset() {
        String pp = VodaxiGlobal.getSingletonObject().getAlertSettings().getPlayHeadset();
        if(pp==null)
            pp = "android.resource://" + VodaxiGlobal.getSingletonObject().getvApp().getPackageName() + "/" + R.raw.ptt_start;
        _playUri(Uri.parse(pp));
    }

    /**
     * This shares stopMediaPlayer with unloadAll and stopAll, so it also stops non-headset sounds.
     */
    public void stopHeadset() {
        VodaxiGlobal.getSingletonObject().getvApp().stopMediaPlayer();
    }

    public void playOutgoing() {
        String pp = VodaxiGlobal.getSingletonObject().getAlertSettings().getPlayOutgoing();
        if(pp==null)
            pp = "android.resource://" + VodaxiGlobal.getSingletonObject().getvApp().getPackageName() + "/" + R.raw.outgoing;
        _playUri(Uri.parse(pp));
    }

    /**
     * This is the single hand-off point to the application's player, so changing how sounds are
     * played only needs a change here.
     */
    private void _playUri(Uri uriAct) {
        VodaxiGlobal.getSingletonObject().getvApp().playUri(uriAct);

    }

    public void playIncomingForPersonal() {
        String pp = VodaxiGlobal.getSingletonObject().getAlertSettings().getPlayIncomingForPersonal();
        if(pp==null)
            pp = "android.resource://" + VodaxiGlobal.getSingletonObject().getvApp().getPackageName() + "/" + R.raw.incoming_personal;
        _playUri(Uri.parse(pp));
    }

    /**
     * Like the others, it falls back to the bundled inc_message sound only when no URI is
     * configured.
     */
    public void playIncomingWhatsapp() {
        String pp = VodaxiGlobal.getSingletonObject().getAlertSettings().getPlayIncomingWhatsapp();
        if(pp==null)
            pp = "android.resource://" + VodaxiGlobal.getSingletonObject().getvApp().getPackageName() + "/" + R.raw.inc_message;
        _playUri(Uri.parse(pp));
    }


    public float getAlertVolume() {
        return alertVolume;
    }

    public void setAlertVolume(float alertVolume) {
        this.alertVolume = alertVolume;
    }

    public void unloadAll() {
        VodaxiGlobal.getSingletonObject().getvApp().stopMediaPlayer();

    }

    public void stopAll() {
        VodaxiGlobal.getSingletonObject().getvApp().stopMediaPlayer();
    }

    /**
     * Tags messages with the sound-manager log part and the empty package header.
     */
    private void log_d(String message) {
        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SOUNDMANAGER,Utils.LOG_EMPTY_PACKAGE_HEADER, message);
    }
}
