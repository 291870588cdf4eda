/*
 * Gives the SDK a context wrapper that owns its audio playback: a SoundManager built on first
 * request and at most one MediaPlayer at a time. Every public method locks on this object, so
 * playUri's stop-then-create cannot interleave with another stop or play.
 */
package com.priveno.xpttlib;

import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * The application side the SDK plays its sounds through: one shared media player and the
 * SoundManager. AbkService registers it with VodaxiGlobal when it starts.
 */
public class VodaxiApplication extends ContextWrapper {
    private SoundManager soundManager;
    private MediaPlayer mediaPlayer;

    public VodaxiApplication(Context base) {
        super(base);
    }

    public synchronized SoundManager getSoundManager() {
        if (soundManager == null) soundManager = new SoundManager(this, null);
        return soundManager;
    }

    /** Stops what is playing and plays uri once. */
    public synchronized void playUri(Uri uri) {
        stopMediaPlayer();
        // MediaPlayer.create returns null when the uri cannot be prepared; the field then stays
        // null and nothing plays.
        mediaPlayer = MediaPlayer.create(this, uri);
        if (mediaPlayer != null) {
            // The player releases itself when playback ends but stays in the field, which is why
            // stopMediaPlayer has to tolerate stop failing.
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    public synchronized void stopMediaPlayer() {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
            // already released after completion
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
