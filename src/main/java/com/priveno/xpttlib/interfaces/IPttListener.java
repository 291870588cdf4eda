/*
 * Lifecycle and error callbacks for a PTT loop; each receipt carries a message string alongside
 * the bytes.
 */
package com.priveno.xpttlib.interfaces;

public interface IPttListener {

    void onStart();

    void run();

    void onReceive(byte[] data, String message);

    void onError(Throwable e);

    void onStop();

    void onFinish();
}
