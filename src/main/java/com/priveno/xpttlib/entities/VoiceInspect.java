/*
 * Carries a buffer of 16-bit samples with its used length, a recorder-activity flag, a
 * caller-given sTime and a creation time in milliseconds.
 */
package com.priveno.xpttlib.entities;

public class VoiceInspect {
    public short[] prmBuffer;
    public int prmBufferLen;
    public boolean isInActiveRecorder;
    public long time = System.currentTimeMillis();
    public long sTime = 0;

    public VoiceInspect(short[] prmBuffer, int prmBufferLen, boolean isInActiveRecorder, long sTime){
        this.prmBuffer = prmBuffer;
        this.prmBufferLen = prmBufferLen;
        this.isInActiveRecorder = isInActiveRecorder;
        this.sTime = sTime;

    }
}
