/*
 * Reports sent payloads, unrecognized command types and errors, each with the caller's tag. send
 * takes a session id, a command type and a JSON body.
 */
package com.priveno.xpttlib.interfaces;

import org.json.JSONObject;

public interface IWebSocketSender {
    /*
     * @param tag Class Name
     * @param Json String
     * */
    void onSend(String tag, String returnValue);


    void onUnrecognizedCommand(String tag, String commandType, JSONObject json);

    void onError(String tag, Throwable e);

    void send(String sessionId, String type, JSONObject data);
}
