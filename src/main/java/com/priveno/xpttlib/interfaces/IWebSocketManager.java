/*
 * Callbacks for a web socket client's connect, send, receive, process and close events, each
 * tagged with the caller's class name. onReConnect also reports whether a network change caused
 * the reconnect.
 */
package com.priveno.xpttlib.interfaces;

import org.java_websocket.handshake.ServerHandshake;

public interface IWebSocketManager {
    void onConnected(String className, ServerHandshake handshakedata);

    void onProcess(String className, String rawCommandData);

    void onReceive(String className, String rawCommandData);

    void onSend(String className, String rawCommandData);

    void onConnectionError(String className, Throwable e);

    void onReConnect(String className, boolean isNetworkChange);

    void onSendError(String className, String rawCommandData, Throwable e);

    void onConnectCommand(String className);

    void onSocketClose(String className, SocketCloseData socketCloseData);

    void onSocketError(String className, Throwable error);

    void onProcessError(String className, String command, Throwable error);

    void onFail(String className, Throwable e);

    /**
     * Holds the close code, the reason and whether the remote side closed, the same three values
     * that Java-WebSocket passes to onClose.
     */
    class SocketCloseData {
        public int code;
        public String reason;
        public boolean isRemote;
    }
}
