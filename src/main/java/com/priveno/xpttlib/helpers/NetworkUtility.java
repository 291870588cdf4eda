/*
 * Tracks device connectivity and, while offline, rechecks it on a growing schedule. Static helpers
 * turn the active network into an int code or a status string. The constructor registers
 * NetworkChangeReceiver, which on each connectivity broadcast records the status, cancels retries
 * when online or runs a check when offline, then saves the string on the main App record in the
 * Realm store. controlInternetConnection and setConnTicker loop through a CountDownTimer and a
 * 3-second Handler delay, sharing connTickerValue as the current wait; cancelConnectingTrail and
 * startConnectingTrail let callers stop or restart that loop.
 */
package com.priveno.xpttlib.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;

import com.priveno.xpttlib.handlers.BioPttEventHandlers;
import com.priveno.xpttlib.module.R;
import com.priveno.xpttlib.realm.RealmStore;
import com.priveno.xpttlib.realm.entities.App;
import com.priveno.xpttlib.realm.entities.Profile;
import com.priveno.xpttlib.realm.entities.Setting;

import java.util.Objects;

import org.json.JSONObject;

public class NetworkUtility {

    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_NOT_CONNECTED = 0;

    public final static String NETWORK_STATUS_WIFI = "WIFI_CONNECTED";
    public final static String NETWORK_STATUS_MOBILE = "MOBILE_CONNECTED";
    public final static String NETWORK_STATUS_NOT_CONNECTED = "NOT_CONNECTED";

    public BioPttEventHandlers bioPttEvents;

    /**
     * Reads the active network once; a null ConnectivityManager, no active network, or any type
     * other than Wi-Fi or mobile all yield TYPE_NOT_CONNECTED. Only the network type is checked,
     * not whether that network is actually connected.
     */
    public static int getConnectionStatusInteger(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (conn != null) {
            activeNetwork = conn.getActiveNetworkInfo();
        }
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkUtility.TYPE_WIFI;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkUtility.TYPE_MOBILE;
            }
        }
        // not connected to the internet
        return NetworkUtility.TYPE_NOT_CONNECTED;
    }

    /**
     * Maps the int code to its string constant, defaulting to NETWORK_STATUS_NOT_CONNECTED; it
     * queries the network again rather than taking a code.
     */
    public static String getConnectionStatusString(Context context) {
        int conn = NetworkUtility.getConnectionStatusInteger(context);
        String status = NetworkUtility.NETWORK_STATUS_NOT_CONNECTED;
        if (conn == NetworkUtility.TYPE_WIFI) {
            status = NetworkUtility.NETWORK_STATUS_WIFI;
        } else if (conn == NetworkUtility.TYPE_MOBILE) {
            status = NetworkUtility.NETWORK_STATUS_MOBILE;
        }
        return status;
    }

    private class connTickerResponseValue {
        public long value;

        public connTickerResponseValue(long value) {
            this.value = 0;
            this.value = value;
        }
    }

    private class connCheckResponse {
        public String internetConnectionType;
        public long internetConnectionTrying;
        public boolean internetConnectionChecking;

        public connCheckResponse(String type, long trying, boolean internetConnectionChecking) {
            this.internetConnectionType = type;
            this.internetConnectionTrying = trying;
            this.internetConnectionChecking = internetConnectionChecking;
        }
    }

    /**
     * Pending retry timer, or null when no retry is scheduled.
     */
    private CountDownTimer connTicker;
    /**
     * Current retry wait in milliseconds; reset to 0 by a successful check or a connected
     * broadcast and advanced by each failed check.
     */
    private int connTickerValue = 0;
    /**
     * Most recent status string recorded by the receiver or a check; null until the first one.
     */
    public String lastInternetStatusString;
    private MediaPlayer mediaPlayer;
    public Context currentContext;
    public NetworkChangeReceiver nCReceiver;
    public String profileID;

    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // status and statusStr come from two separate network queries, so they are not read
            // atomically.
            int status = NetworkUtility.getConnectionStatusInteger(context);
            String statusStr = NetworkUtility.getConnectionStatusString(context);
            // Only this action is registered, but the check keeps any other delivered intent from
            // changing state.
            if (Objects.equals("android.net.conn.CONNECTIVITY_CHANGE", intent.getAction())) {
                if (status == NetworkUtility.TYPE_MOBILE || status == NetworkUtility.TYPE_WIFI) {
                    lastInternetStatusString = statusStr;
                    // Back online: drop any pending retry and reset the wait so the next outage
                    // starts the schedule from the beginning.
                    if (connTicker != null) {
                        connTicker.cancel();
                        connTicker = null;
                        connTickerValue = 0;
                    }
                } else {
                    lastInternetStatusString = statusStr;
                    // Offline: check now, which schedules the next retry while the network stays
                    // down.
                    controlInternetConnection();
                }
                // requireNonNull throws if the App store accessor is null; the status string is
                // saved on every connectivity broadcast, online or offline.
                App mainApp = Objects.requireNonNull(RealmStore.Companion.getStore().getAppRQS()).getMainApp();
                if(mainApp != null) {
                    mainApp.setInternetConnectionType(statusStr);
                    RealmStore.Companion.getStore().getAppRQS().update(mainApp);
                }
            }
        }
    }

    public NetworkUtility(BioPttEventHandlers bioPttEventHandlers, Context context) {

        this.bioPttEvents = bioPttEventHandlers;
        this.currentContext = context;

        // In a freshly built instance nCReceiver is always null here, so each construction
        // registers a new receiver with the given context.
        if (nCReceiver == null) {
            nCReceiver = new NetworkChangeReceiver();
            IntentFilter networkChangeFilter = new IntentFilter();
            networkChangeFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(nCReceiver, networkChangeFilter);
        }
    }

    /**
     * Replaces any running timer, then waits connTickerValue ms; onFinish adds another 3 s through
     * a Handler before rechecking, so a 10000 ms wait rechecks after about 13 s. That Handler
     * binds to the looper of the thread running onFinish.
     */
    private void setConnTicker() {
        if (connTicker != null) {
            connTicker.cancel();
            connTicker = null;
        }
        connTicker = new CountDownTimer(connTickerValue, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        controlInternetConnection();
                    }
                }, 3000);

            }
        }.start();
    }

    /**
     * A failed check advances connTickerValue and arms a new timer; a successful one resets it to
     * 0 and arms nothing, which ends the loop.
     */
    private void controlInternetConnection() {
        int status = NetworkUtility.getConnectionStatusInteger(currentContext);
        String statusStr = NetworkUtility.getConnectionStatusString(currentContext);
        if (status == NetworkUtility.TYPE_MOBILE || status == NetworkUtility.TYPE_WIFI) {
            connTickerValue = 0;
            lastInternetStatusString = statusStr;
        } else {
            lastInternetStatusString = statusStr;
            // A first failure turns 0 into 3000, which the switch then advances, so the first wait
            // is 10000 ms.
            if (connTickerValue == 0) {
                connTickerValue = 3000;
            }
            // Traced from 0, the waits are 10000, 30000, 60000 and 90000 ms; 90000 has no case, so
            // the default sets 3000 and the next failure returns to 10000.
            switch (connTickerValue) {
                case 3000:
                    connTickerValue = 10000;
                    break;
                case 10000:
                    connTickerValue = 30000;
                    break;
                case 30000:
                    connTickerValue = 60000;
                    break;
                case 60000:
                    connTickerValue = 90000;
                    break;
                case 120000:
                    connTickerValue = 240000;
                    break;
                case 240000:
                    connTickerValue = 320000;
                    break;
                default:
                    connTickerValue = 3000;
                    break;
            }
            setConnTicker();
        }
    }

    /**
     * Stops any pending timer and sets the wait to 3000, so a later failed check advances it to
     * 10000, the same first wait as starting from 0. A check already posted to a Handler still
     * runs.
     */
    public void cancelConnectingTrail() {
        if (connTicker != null) {
            connTicker.cancel();
            connTicker = null;
            connTickerValue = 3000;
        } else {
            connTickerValue = 3000;
        }
    }

    /**
     * Schedules one check 3 s from now; new Handler() needs a Looper on the calling thread.
     * Whether retries continue depends on that check's result.
     */
    public void startConnectingTrail() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                controlInternetConnection();
            }
        }, 3000);
    }

    /**
     * Plays a sound with one MediaPlayer reused across calls: a later call stops and resets it
     * before loading a new source. Any exception from lookup, setup or playback is swallowed.
     */
    private void PlayErrorNotify() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }

            String fallbackSound = "android.resource://" + currentContext.getPackageName() + "/" + R.raw.error;
            String incomingSound = null;
            // profileID is replaced, with the default profile's id, only when it is already
            // non-null.
            if (profileID != null) {
                Profile profileNameInfo = Objects.requireNonNull(RealmStore.Companion.getStore().getProfileRQS()).getDefaultUnManaged();
                if (profileNameInfo != null) {
                    profileID = profileNameInfo.getId();
                }
            }

            // The sound URI is read from the JSON value of the setting keyed "104" under "uri";
            // without that setting the raw error resource is used. A value lacking "uri" makes
            // getString throw, so nothing plays.
            Setting setInfo = Objects.requireNonNull(RealmStore.Companion.getStore().getSettingRQS()).getByKeyUnManaged("104");
            if (setInfo != null) {
                incomingSound = new JSONObject(setInfo.getValue()).getString("uri");
                if (incomingSound == null) {
                    incomingSound = fallbackSound;
                }
            } else {
                incomingSound = fallbackSound;
            }
            mediaPlayer.setDataSource(currentContext, Uri.parse(incomingSound));
            // prepare() is synchronous, so the source is loaded before start() runs.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception ex) {

        }

    }

}
