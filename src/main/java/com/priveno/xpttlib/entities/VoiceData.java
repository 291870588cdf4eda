/*
 * Pairs a float reading with a flag telling whether it is over a minimum; toString prints both
 * fields.
 */
package com.priveno.xpttlib.entities;

public class VoiceData {

    public float currentVal;
    public boolean isOverMin;

    public VoiceData(float currentVal, boolean isOverMin){
        this.currentVal = currentVal;
        this.isOverMin = isOverMin;
    }

    @Override
    public String toString() {
        return "VoiceData{" +
                "currentVal=" + currentVal +
                ", isOverMin=" + isOverMin +
                '}';
    }
}
