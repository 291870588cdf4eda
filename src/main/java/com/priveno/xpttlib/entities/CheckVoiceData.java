/*
 * Bundles one audio chunk and its processing details: the short sample buffer with its length, a
 * byte buffer, index values, a float result and a creation timestamp. The constructor keeps
 * references to the given arrays rather than copying them, so later writes to those arrays show
 * through here.
 */
package com.priveno.xpttlib.entities;

public class CheckVoiceData
{

    short[] prmBuffer;

    /**
     * Kept apart from prmBuffer.length and not checked against it.
     */
    int prmBufferLen = -1;

    boolean isInActiveRecorder = false;

    int packageIndex = -1;

    int i = -1;

    /**
     * The only field the constructor does not set: it holds the construction time in epoch millis
     * unless setTime replaces it.
     */
    long time = System.currentTimeMillis();

    float vlsResult = 0;

    byte[] bufferByte;


    public CheckVoiceData(short[] prmBuffer, int prmBufferLen,
                          boolean isInActiveRecorder,
                          int packageIndex, int i, float vlsResult, byte[] bufferByte)
    {
        this.prmBuffer = prmBuffer;
        this.prmBufferLen = prmBufferLen;
        this.isInActiveRecorder = isInActiveRecorder;
        this.packageIndex = packageIndex;
        this.i = i;
        this.vlsResult = vlsResult;

        // No check ties the contents or length of bufferByte to prmBuffer.
        this.bufferByte = bufferByte;
    }


    public short[] getPrmBuffer() {
        return prmBuffer;
    }


    public void setPrmBuffer(short[] prmBuffer) {
        this.prmBuffer = prmBuffer;
    }


    public int getPrmBufferLen() {
        return prmBufferLen;
    }


    public void setPrmBufferLen(int prmBufferLen) {
        this.prmBufferLen = prmBufferLen;
    }


    public boolean isInActiveRecorder() {
        return isInActiveRecorder;
    }


    public void setInActiveRecorder(boolean inActiveRecorder) {
        isInActiveRecorder = inActiveRecorder;
    }


    public int getPackageIndex() {
        return packageIndex;
    }


    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }


    public int getI() {
        return i;
    }


    public void setI(int i) {
        this.i = i;
    }


    public long getTime() {
        return time;
    }


    public void setTime(long time) {
        this.time = time;
    }


    public float getVlsResult() {
        return vlsResult;
    }


    public void setVlsResult(float vlsResult) {
        this.vlsResult = vlsResult;
    }


    public byte[] getBufferByte() {
        return bufferByte;
    }


    public void setBufferByte(byte[] bufferByte) {
        this.bufferByte = bufferByte;
    }
}
