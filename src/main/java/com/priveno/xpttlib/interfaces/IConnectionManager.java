/*
 * Declares the callbacks a connection coordinator receives as the HTTP login, PTT socket, media
 * socket and RabbitMQ stages start, succeed, fail and stop. Most take the reporting class's name
 * so the receiver can tell which component called, and the failure callbacks also pass the
 * Throwable.
 */
package com.priveno.xpttlib.interfaces;

import com.priveno.xpttlib.api.ApiReturnEntities;

import java.net.InetAddress;

public interface IConnectionManager {

    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000, which fits in an int.
     */
    int aDay = 1000 * 60 * 60 * 24;

    void onStop(String className);

    void onFail(String className, long seconds, Throwable e);

    void onStart(String className);

    void onMediaConnected(String className, InetAddress address, int port, String userId);

    void onPTTConnected(String className);

    void onInitialized();

    void onSuccess(String className, long seconds);

    void onPTTLogin(String className, InetAddress address, int port);

    void onMediaLogin(String className);

    void onMediaSocketManagerStop(String className);

    void onMediaIOManagerStop(String className);

    void onPttSocketManagerStop(String className);

    void onPttIOManagerStop(String className);

    /**
     * Unlike the split success and failure callbacks, this one reports its outcome through the
     * success flag and carries the login data.
     */
    void onHTTPLogin(String TAG, Boolean success, ApiReturnEntities.LoginData data, long seconds);

    void onFailHtpLogin(String className, Throwable e);

    void onFailPttSocket(String className, Throwable e);

    void onFailMediaSocket(String className, Throwable e);

    void onDestroy(String className);

    void onRestart(String className, boolean isNetworkChange);

    void onReAuthorizationNeeded(String otherClassName);

    void onRabbitStopped(String className, long seconds);

    void onRabbitBlocked(String className);

    void onRabbitFailed(String className, Throwable e);

    void onRabbitConnected(String className);

    void onRabbitGranted(String className);

    void onRabbitConsumed(String className);

    void onLogoutSendSuccess(String className);

    void onFinally();

    void onKillStop(String className);
}
