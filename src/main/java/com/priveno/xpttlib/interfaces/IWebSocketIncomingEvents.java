/*
 * Declares one callback for each event type that arrives over the web socket, each given the
 * caller's class name and a typed event object. The event types are nested classes, implicitly
 * public and static, that all extend WebSocketEvent and declare no fields, so only their type
 * tells them apart.
 */
package com.priveno.xpttlib.interfaces;

/**
 * This class specifies the data structure for the events received over the web socket
 */
public interface IWebSocketIncomingEvents {

    void onWebClientReadResponse(String className, EWebClientReadResponse evt);

    void onPairWebClient(String className, EPairWebClient evt);

    void onSubscribeUsers(String className, ESubscribeUsers evt);

    void onSubscribeGroups(String className, ESubscribeGroups evt);

    void onSubscribeCalls(String className, ESubscribeCalls evt);

    void onLoginResponse(String className, ELoginResponse evt);

    void onGetUser(String className, EGetUser evt);

    void onGetGroup(String className, EGetGroup evt);

    void onGetCall(String className, EGetCall evt);

    void onLogoutResponse(String className, ELogoutResponse evt);

    void onWebClientConnectionRequest(String className, EWebClientConnectionRequest evt);

    void onWebClientClose(String className, EWebClientClose evt);

    void onShowGroup(String className, EShowGroup evt);

    void onShowUser(String className, EShowUser evt);

    void onShowCall(String className, EShowCall evt);

    /**
     * Base Incoming Event Class
     */
    class WebSocketEvent {

    }

    /**
     * Each subclass pairs by name with exactly one callback above, such as ESubscribeUsers with
     * onSubscribeUsers, fifteen pairs in all.
     */
    class ESubscribeUsers extends WebSocketEvent {
    }

    class ESubscribeGroups extends WebSocketEvent {
    }

    class ESubscribeCalls extends WebSocketEvent {
    }

    class EPairWebClient extends WebSocketEvent {
    }

    class EWebClientReadResponse extends WebSocketEvent {
    }

    class EWebClientConnectionRequest extends WebSocketEvent {
    }

    class EWebClientClose extends WebSocketEvent {
    }

    class ELogoutResponse extends WebSocketEvent {
    }

    class EShowGroup extends WebSocketEvent {
    }

    class EShowUser extends WebSocketEvent {
    }

    class EShowCall extends WebSocketEvent {
    }

    class EGetCall extends WebSocketEvent {
    }

    class EGetGroup extends WebSocketEvent {
    }

    class EGetUser extends WebSocketEvent {
    }

    class ELoginResponse extends WebSocketEvent {
    }
}
