/*
 * Static helpers giving the current epoch time in milliseconds and mapping a sound-channel name to
 * a numeric id.
 */
package com.priveno.xpttlib.helpers;

import java.sql.Timestamp;

public class Helpers {

    /**
     * Same value as System.currentTimeMillis(); wrapping it in a Timestamp and reading it back
     * does not change it.
     */
    public static long getCurrentTimestamp() {
        return new Timestamp(System.currentTimeMillis()).getTime();
    }

    /**
     * Exact, case-sensitive match: HANDSFREE gives 1, EARPHONE gives 2, and null or any other text
     * gives 0.
     */
    public static int GetAppSoundChannelId(String channel) {
        if (channel != null) {
            switch (channel) {
                case "HANDSFREE":
                    return 1;
                case "EARPHONE":
                    return 2;
            }
        }
        return 0;
    }

}
