/*
 * Thin Java wrapper over a native Opus encoder from the "senz" library: init, encode and close
 * each pass straight to one native method, and encode returns the native result.
 */
package com.priveno.libopus;

public class OpusEncoder {

    static
    {
        // Runs once when the class is first loaded. A missing library makes loading fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("senz");
    }

    public OpusEncoder(){
    }
    public void init(int rate, int channels, int bitRate)
    {
        this.nativeInitEncoder(rate, channels, bitRate);
    }
    public int encode(short[] lin, byte[] encoded)
    {
        return this.nativeEncodeBytes(lin, encoded);
    }
    public void close()
    {
        this.nativeReleaseEncoder();
    }

    public native boolean nativeInitEncoder(int rate, int channels, int bitRate);
    public native int nativeEncodeBytes(short[] lin, byte[] encoded);
    public native boolean nativeReleaseEncoder();


}
