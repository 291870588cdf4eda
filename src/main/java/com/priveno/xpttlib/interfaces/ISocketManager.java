/*
 * Reports a connection to a server address and port, optionally with a login key, or a failure.
 */
package com.priveno.xpttlib.interfaces;

import java.net.InetAddress;

public interface ISocketManager {
    void onConnected(InetAddress serverAddress, int port);

    void onConnected(InetAddress serverAddress, int port,  String loginKey);

    void onFail(Throwable e);
}
