/*
 * Implements OnReceiveHandlerIF by keeping the given Cordova CallbackContext in a public field and
 * logging a "Construct" debug message on construction. Its onReceive body is empty.
 */
package com.zalleria.biopocket;

import android.content.Intent;
import android.util.Log;

import org.apache.cordova.CallbackContext;

public class OnReceiveHandler implements OnReceiveHandlerIF {
    public CallbackContext callbackContext;
    public OnReceiveHandler(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
        Log.d("Biopocket", "Construct");
    }

    @Override
    public void onReceive(Intent intent) {

    }
}
