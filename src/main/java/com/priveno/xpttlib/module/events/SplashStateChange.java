/*
 * Event holding whether the splash state is CHECKED or UNCHECKED.
 */
package com.priveno.xpttlib.module.events;

public class SplashStateChange {
    public enum State {
        CHECKED,
        UNCHECKED
    }

    public SplashStateChange(State state) {
        this.state = state;
    }

    public State state;
}
