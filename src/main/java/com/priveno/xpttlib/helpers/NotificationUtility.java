/*
 * Builds and posts one ongoing status notification showing a user-status icon and title, plus a
 * sound-output text and large icon. The constructor stores the NotificationManager and, once per
 * process on Android 8 and later, creates the low-importance channel it is posted to. SetPkgAndCls
 * must run before PrepareNotification, because the tap intent targets MainActivity inside that
 * package. SetStatusNotification rebuilds the notification and posts it under id 99, so each call
 * replaces the previous one.
 */
package com.priveno.xpttlib.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.module.R;

public class NotificationUtility {
    /**
     * Static, so only the first instance in the process creates the channel, even if later
     * instances get another context.
     */
    private static boolean _isInitialLoaded = false;
    private String pkg;
    private String cls;

    /**
     * Clears every notification this app posted, the status one included; skipped if
     * getSystemService returned null.
     */
    public void CancelAllNotifications() {
        if (_nManager != null) {
            _nManager.cancelAll();
        }
    }


    private Notification lastNotification;

    /**
     * Stores the package name; cls receives the same value.
     */
    public void SetPkgAndCls(String packageName) {
        this.pkg = packageName;
        this.cls = pkg;
    }


    /**
     * Returns false on every path, so the result carries no success information; exceptions while
     * building or posting, such as a null package, are swallowed.
     */
    public boolean SetStatusNotification(int userStatus, int soundStatus) {
        try {
            log_d(String.format("Notification changed(Utility Setter): status: %d sound: %d", userStatus, soundStatus));
            Notification status = PrepareNotification(userStatus, soundStatus);
            this._nManager.notify(99, status);
        } catch (Exception ex) {

        }
        return false;
    }

    public Notification PrepareNotification(int userStatus, int soundStatus) {
        // Title is the fixed app label with the status text in parentheses; status 4 puts the
        // offline label there.
        String userStatusString = String.format("Dijitalsaha (%s)", GetUserStatusText(userStatus));
        String soundStatusString = GetSoundStatusText(soundStatus);
        int smallIcon = GetUserStatusIcon(userStatus);

        Intent prevIntent = new Intent(Intent.ACTION_MAIN);
        prevIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Tap target is <pkg>.MainActivity; package a.b gives a.b.MainActivity.
        ComponentName c = new ComponentName(pkg, String.format("%s.MainActivity", pkg));
        prevIntent.setComponent(c);
        log_d("========> " + c);
        // Android 12 and later require a mutability flag here.
        PendingIntent intent = PendingIntent.getActivity(this._context, 0, prevIntent, PendingIntent.FLAG_IMMUTABLE);
        // The channel id must match the one created in the constructor; ongoing keeps the user
        // from swiping it away. The large icon is the sound-status drawable decoded and scaled to
        // 128x128, and the result is also kept in lastNotification.
        lastNotification = new NotificationCompat.Builder(this._context, "app_status_notify_channel")
                .setContentTitle(userStatusString)
                .setTicker("Dijitalsaha")
                .setContentText(soundStatusString)
                .setSmallIcon(smallIcon)
                .setLargeIcon(Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(_context.getResources(),
                                GetSoundStatusIcon(soundStatus)),
                        128, 128, false))
                .setContentIntent(intent)
                .setOngoing(true).build();
        return lastNotification;
    }

    /**
     * Codes 1 and 2 pick distinct speaker drawables; any other value, 0 included, shows the
     * speaker-off icon.
     */
    private static int GetSoundStatusIcon(int soundStatus) {
        switch (soundStatus) {
            case 1:
                return R.drawable.speaker_on;
            case 2:
                return R.drawable.speaker_in;
        }
        return R.drawable.speaker_off;
    }

    /**
     * Codes 1 to 4 pick a status icon; any other value falls back to the connecting ring.
     */
    private static int GetUserStatusIcon(int userStatus) {

        switch (userStatus) {
            case 1:
                return R.drawable.ic_status_online_mini;
            case 2:
                return R.drawable.ic_status_headphone_mini;
            case 3:
                return R.drawable.ic_status_busy_mini;
            case 4:
                return R.drawable.ic_status_offline_mini;
        }

        return R.drawable.connecting_ring;
    }

    /**
     * Text follows the same 1 and 2 codes as the sound icon, with the sound-off text for anything
     * else.
     */
    private static String GetSoundStatusText(int soundStatus) {
        switch (soundStatus) {
            case 1:
                return "Ses dış hoparlörden çıkacak";
            case 2:
                return "Ses iç hoparlörden çıkacak";
        }
        return "Ses Kapalı";
    }

    /**
     * Text follows the same 1 to 4 codes as the status icon, with the connection-checking text for
     * anything else.
     */
    private static String GetUserStatusText(int userStatus) {
        switch (userStatus) {
            case 1:
                return "Çevrimiçi";
            case 2:
                return "Kulaklık";
            case 3:
                return "Meşgul";
            case 4:
                return "Çevrimdışı";
        }

        return "Bağlantı Denetleniyor";
    }

    private Context _context;
    private NotificationManager _nManager;

    public NotificationUtility(Context context) {
        this._context = context;
        this._nManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8 (API 26); on older versions only the flag is set.
        if (!_isInitialLoaded) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("app_status_notify_channel", "Uygulama Durumu", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription("Dijitalsaha Uygulama Durumu Bildiricisi");
                _nManager.createNotificationChannel(notificationChannel);
            }

            _isInitialLoaded = true;
        }
    }

    /**
     * Routes a plain message through the generic logger with the service part tag and an empty
     * header.
     */
    private void log_d(String logstr) {
        log_d(Utils.LOG_DIRECTION_STATE,
                Utils.LOG_DIRECTION_STATE,
                Utils.LOG_PART_SERVICE,
                Utils.LOG_EMPTY_PACKAGE_HEADER,
                logstr);
    }

    private void log_d(String direction, String state, String part, String header, String message) {
        Utils.d(direction,
                state,
                part,
                header,
                message);
    }

}
