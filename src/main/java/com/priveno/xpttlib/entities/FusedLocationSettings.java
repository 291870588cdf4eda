/*
 * Holds the timing and priority values for location requests, which Gson reads and writes under
 * the short keys "lit", "fit" and "lpl". A new instance starts at 60 s, 30 s and priority 102.
 * Because Gson builds the object through the no-argument constructor, any key missing from the
 * JSON keeps its default.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

public class FusedLocationSettings {
    @SerializedName("lit")
    private int locationInterval;

    @SerializedName("fit")
    private int fastestInterval;

    @SerializedName("lpl")
    private int priority;

    public FusedLocationSettings() {
        // Both intervals are in milliseconds: 60 * 1000 = 60000 here and 30 * 1000 = 30000 on the
        // next line, so the fastest interval is half the normal one.
        locationInterval = 60 * 1000;
        fastestInterval = 30 * 1000;
        priority = 102;
    }

    public int getFastestInterval() {
        return fastestInterval;
    }

    public void setFastestInterval(int fastestInterval) {
        this.fastestInterval = fastestInterval;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getLocationInterval() {
        return locationInterval;
    }

    public void setLocationInterval(int locationInterval) {
        this.locationInterval = locationInterval;
    }

    @Override
    public String toString() {
        return "FusedLocationSettings{" +
                "locationInterval=" + locationInterval +
                ", fastestInterval=" + fastestInterval +
                ", priority=" + priority +
                '}';
    }
}
