/*
 * Handles media-channel traffic: raw command bytes, JSON strings, and the media login response
 * together with the shared data object.
 */
package com.priveno.xpttlib.interfaces;

import com.priveno.xpttlib.VodaxiAllData;

public interface IMediaProcessor {
    void onInitialize();

    void onCommand(byte[] data);

    void onProcess(String jsonData);

    void TCMediaLoginResponse(String loginResponse, VodaxiAllData data);
}
