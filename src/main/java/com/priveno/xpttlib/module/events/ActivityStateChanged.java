/*
 * Event holding whether the activity moved to the foreground or the background.
 */
package com.priveno.xpttlib.module.events;

public class ActivityStateChanged {

    public enum State {
        FOREGROUND,
        BACKGROUND
    }

    public State state;

    public ActivityStateChanged(State state) {
        this.state = state;
    }
}
