/*
 * Thin Java wrapper over a native Opus decoder from the "senz" library: init, decode and close
 * each forward their arguments unchanged to one native method, and decode returns the native
 * result.
 */
package com.priveno.libopus;

public class OpusDecoder {

    static
    {
        // Runs once when the class is first loaded. If the library cannot be found, loading fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("senz");
    }

    public OpusDecoder(){
    }
    public void init(int rate, int channels, int bitRate)
    {
        this.nativeInitDecoder(rate, channels, bitRate);
    }
    public int decode(byte[] encoded, short[] lin)
    {
        return this.nativeDecodeBytes(encoded, lin);
    }
    public void close()
    {
        this.nativeReleaseDecoder();
    }

    public native boolean nativeInitDecoder(int rate, int channels, int bitRate);
    public native int nativeDecodeBytes(byte[] encoded, short[] lin);
    public native boolean nativeReleaseDecoder();

}
