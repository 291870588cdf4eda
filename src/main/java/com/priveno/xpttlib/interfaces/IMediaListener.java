/*
 * Lifecycle, raw byte receipt and error callbacks for a media listening loop.
 */
package com.priveno.xpttlib.interfaces;

public interface IMediaListener {

    void onStart();

    void run();

    void onReceive(byte[] data);

    void onError(Throwable e);

    void onStop();

    void onFinish();
}
