/*
 * Broadcast receiver that, for each received intent, moves its work off the main thread with
 * goAsync and an AsyncTask. The task asks AbkService to create a trigger alarm; when one is
 * created it broadcasts a service-restart action, otherwise it broadcasts a socket-check action
 * only if a network is connected. onPostExecute releases the context and finishes the pending
 * result, which ends the asynchronous broadcast.
 */
package com.priveno.xpttlib.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.Utils;

import java.util.Locale;

public class ServiceIdleReceiver extends BroadcastReceiver {
    private static class Task extends AsyncTask<String, String, String> {

        /**
         * Held until onPostExecute; finish() must run once to release the broadcast.
         */
        private final PendingResult pendingResult;
        private Context context;

        private Task(PendingResult pendingResult, Context    context) {
            this.pendingResult = pendingResult;
            this.context = context;
        }

        /**
         * İnternet Bağlantısını denetleme.
         *
         * @return True or False
         */
        public boolean isNetworkConnected(Context context) {
            // A null ConnectivityManager would throw here; doInBackground catches it and logs the
            // error.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isConnected();
            } else {
                return false;
            }
        }


        @Override
        protected String doInBackground(String... objects) {
            try {
                // The alarm result picks the path: restart broadcast when created, otherwise a
                // socket check that depends on connectivity.
                boolean created = AbkService.Companion.createTriggerAlarm(this.context, "start");
                if (created) {
                    log_d("Servis yeniden başlatılacak");
                    Intent myAction = new Intent("com.caldetra.dijitalsaha.RESTART_SERVICE_BROADCAST");
                    context.sendBroadcast(myAction);
                } else {
                    if (isNetworkConnected(context)) {
                        Intent intent = new Intent("com.caldetra.dijitalsaha.check.allSocket");
                        context.sendBroadcast(intent);
                    } else {
                        log_d("Internet bağlantısı yok. Boşuna Idle Receiver Soket kontrolü yapmıyor.");
                    }
                }

            } catch (Exception exx) {
                // Any exception is logged with its stack trace; the task still returns null, so
                // onPostExecute still finishes the broadcast.
                log_e("Servis tetikleyici hatası: ", exx);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Drops the context reference before finishing, since the task outlives onReceive.
            context = null;
            pendingResult.finish();
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        log_d("What happens here");
        // goAsync keeps the broadcast open after onReceive returns; the task's onPostExecute
        // closes it.
        final PendingResult pendingResult = goAsync();
        Task task = new Task(pendingResult, context);
        task.execute();
    }

    private static void log_d(String logstr) {
        log_d(Utils.LOG_DIRECTION_STATE,
                Utils.LOG_DIRECTION_STATE,
                Utils.LOG_PART_TRIGGER,
                Utils.LOG_EMPTY_PACKAGE_HEADER,
                logstr);
    }

    /**
     * Joins the message and the formatted stack trace with a space before logging it as an error.
     */
    private static void log_e(String message, Exception e) {
        log_e(String.format(Locale.getDefault(), "%s %s", message, Utils.toStringStackTraceElements(e)));
    }

    private static void log_e(String logstr) {
        log_e(Utils.LOG_DIRECTION_STATE,
                Utils.LOG_DIRECTION_STATE,
                Utils.LOG_PART_TRIGGER,
                Utils.LOG_EMPTY_PACKAGE_HEADER,
                logstr);
    }


    private static void log_d(String direction, String state, String part, String header, String message) {
        Utils.d(direction,
                state,
                part,
                header,
                message);
    }

    private static void log_e(String direction, String state, String part, String header, String message) {
        Utils.e(direction,
                state,
                part,
                header,
                message);
    }
}
