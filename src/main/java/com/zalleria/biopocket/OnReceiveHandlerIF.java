/*
 * A callback with one method, which accepts an Android Intent.
 */
package com.zalleria.biopocket;

import android.content.Intent;

public interface OnReceiveHandlerIF {
    void onReceive(Intent intent);
}
