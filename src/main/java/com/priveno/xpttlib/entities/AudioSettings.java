/*
 * getSpeexQuality returns the fixed default constant; nothing in this class stores a value from
 * elsewhere.
 */
package com.priveno.xpttlib.entities;

/**
 * Audio defaults used before the login reply gives its own values.
 */
public class AudioSettings {
    /** Speex encoder quality (0 to 10) used until the login reply sets one. */
    public static final int DEFAULT_SPEEX_QUALITY = 8;

    public static int getSpeexQuality() {
        return DEFAULT_SPEEX_QUALITY;
    }
}
