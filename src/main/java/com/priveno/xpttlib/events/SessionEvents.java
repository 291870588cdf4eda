/*
 * Callback interface with a single no-argument hook for a new session.
 */
package com.priveno.xpttlib.events;

public interface SessionEvents {
    public void onNewSessionStarted();
}
