/*
 * Mutable app status that republishes itself on each change: each setter stores its value,
 * refreshes updateTime and passes this same instance to onNext on the global singleton's app-state
 * source.
 */
package com.priveno.xpttlib.entities;

import com.priveno.xpttlib.VodaxiGlobal;

public class AppState
{

    public void setCalling(boolean isActiveCall) {
        this.isActiveCall = isActiveCall;

        _fireLastState();
    }

    private boolean isActiveCall = false;
    private long updateTime = System.currentTimeMillis();
    private int appStatus = 0;

    public void setStatus(int appStatus) {
        this.appStatus = appStatus;

        _fireLastState();
    }

    private void _fireLastState() {
        this.updateTime = System.currentTimeMillis();

        // Fires even when the new value equals the old one, and subscribers get the live instance
        // rather than a snapshot.
        VodaxiGlobal.getSingletonObject().getAppStateSource().onNext(this);
    }


    @Override
    public String toString() {
        return "AppState{" +
                "isActiveCall=" + isActiveCall +
                ", updateTime=" + updateTime +
                ", appStatus=" + appStatus +
                '}';
    }
}
