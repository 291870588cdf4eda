/*
 * Callbacks raised by a socket I/O coordinator as it starts, sets up its listeners and command
 * sender, receives PTT and media traffic, and reports send, listen and login results. PTT receipts
 * carry a message string alongside the bytes; media receipts carry only bytes.
 */
package com.priveno.xpttlib.interfaces;

import com.priveno.xpttlib.CommandSender;
import com.priveno.xpttlib.listeners.MediaListener;
import com.priveno.xpttlib.listeners.PttListener;
import com.priveno.xpttlib.managers.SocketManager;

import java.net.InetAddress;

public interface ISocketIOManager {
    void onStart(String className);

    void onInitialized(String className);

    void onListenerInitialized(SocketManager listener);

    void onSenderInitialized(CommandSender sender);

    /**
     * Overloaded with the MediaListener variant below, so a bare null argument does not compile
     * without a cast.
     */
    void onListenStart(PttListener listener);

    void onSenderStart(CommandSender sender);

    void onListenStart(MediaListener listener);

    void onMediaListenError(Throwable e);

    void onSend(byte[] datas);

    void onPttLoginResponse(InetAddress address, int port);

    void onMediaLoginResponse();

    void onPTTReceive(byte[] data, String message);

    void onMediaReceive(byte[] data);

    void onPTTListenError(Throwable e);

    void onPTTSendError(Throwable e);

    void onMediaSendError(Throwable e);

    void onStop(String className);
}
