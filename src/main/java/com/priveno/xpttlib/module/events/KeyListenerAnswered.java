/*
 * Event wrapping the KeyEvent that was answered by a key listener.
 */
package com.priveno.xpttlib.module.events;

import android.view.KeyEvent;

public class KeyListenerAnswered {

    public KeyListenerAnswered(KeyEvent event) {
        launchedKey = event;
    }

    public KeyEvent launchedKey;
}
