/*
 * Bean holding one package's header, extra text, direction code and two long time values, with
 * plain accessors.
 */
package com.priveno.xpttlib.entities;

/**
 * Timing of one package a session manager sent or received.
 */
public class PackageInfo {
    /**
     * Stored as given; nothing here computes it from timeStamp, so the caller that fills it
     * decides what it measures.
     */
    private long diffTimeStamp;
    private int direction;
    private String extra;
    private String header;
    private long timeStamp;

    public long getDiffTimeStamp() { return diffTimeStamp; }
    public void setDiffTimeStamp(long diffTimeStamp) { this.diffTimeStamp = diffTimeStamp; }
    public int getDirection() { return direction; }
    public void setDirection(int direction) { this.direction = direction; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
}
