package com.priveno.xpttlib.interfaces;

import org.json.JSONObject;

public interface IWebSocketProcessor {
    /*
     * @param tag Class Name
     * @param Json String
     * */
    void onProcess(String tag, String returnValue);


    /**
     * Receives the command type and full JSON when no handler matches.
     */
    void onUnrecognizedCommand(String tag, String commandType, JSONObject json);

    void onError(String tag, Throwable e);
}
