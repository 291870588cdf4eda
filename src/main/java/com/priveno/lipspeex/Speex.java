/*
 * Static native Speex bindings loaded from "speex_jni", plus a table lookup of the encoded size
 * for each mode.
 */
package com.priveno.lipspeex;

public class Speex
{
    public static native void    open(int compression);
    public static native int     encode(short lin[], byte encoded[]);
    public static native int     decode(byte encoded[], int size, short lin[]);
    public static native void    close();

    static {
        System.loadLibrary("speex_jni");
    }

    private final static int encodedSizes[] = { 6,  10, 15, 20, 20,
            28, 28, 38, 38, 46,
            62 };

    public Speex()
    {
    }
    /**
     * Indexes the 11-entry table directly, so mode must be 0 to 10. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getEncodedSize(int mode)
    {
        return encodedSizes[mode];
    }
}
