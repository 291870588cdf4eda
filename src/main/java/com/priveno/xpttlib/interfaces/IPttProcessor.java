/*
 * Handles PTT traffic: command bytes with their command string, JSON strings, and the login
 * response with its session id, tckmsItr value and shared data.
 */
package com.priveno.xpttlib.interfaces;

import com.priveno.xpttlib.VodaxiAllData;

public interface IPttProcessor {
    void onInitialize();

    void onCommand(byte[] data, String command);

    void onProcess(String jsonData);

    void TCLoginResponse(String loginResponse, String tckmsItr, String sessionId, VodaxiAllData data);
}
