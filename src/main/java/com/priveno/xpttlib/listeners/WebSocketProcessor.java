/*
 * Receives web-socket commands for one session, turns each JSON payload into a typed event and
 * hands it to the matching on… handler. The session id is fixed at construction, and process()
 * rejects calls for any other session by raising an error that onError receives. Recognised
 * commands are followed by onProcess, and unknown names go to onUnrecognizedCommand. Most handlers
 * are empty and are meant to be overridden. Connection requests and read responses are answered
 * here by sending the service's pair data back through the web-socket sender.
 */
package com.priveno.xpttlib.listeners;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.interfaces.IWebSocketIncomingEvents;
import com.priveno.xpttlib.interfaces.IWebSocketProcessor;
import com.google.gson.Gson;

import org.json.JSONObject;

public class WebSocketProcessor implements IWebSocketProcessor, IWebSocketIncomingEvents {

    private String sessionId;
    private AbkService abkService;

    /**
     * Protected, so instances come from subclasses or this package. Any failure while storing the
     * fields is passed to onError rather than thrown.
     */
    protected WebSocketProcessor(String _sessionId, AbkService service) {
        try {
            setSessionId(_sessionId);
            setAbkService(service);
        } catch (Exception ex) {
            onError(_sessionId, ex);
        }
    }

    public void setSessionId(String _sessionId) {
        this.sessionId = _sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAbkService(AbkService _abkService) {
        this.abkService = _abkService;
    }

    public AbkService getAbkService() {
        return abkService;
    }

    /**
     * Throws when no session id was stored, and process() then reports that through onError.
     */
    private boolean checkSessionId(String _sessionId) {
        return getSessionId().equals(_sessionId);
    }

    /**
     * tempValue selects the event class. A null tempValue makes the string switch throw, which the
     * catch reports through onError.
     */
    public void process(String sessionId, String tempValue, JSONObject jsonObject) {
        Gson gson = new Gson();

        try {

            if (!checkSessionId(sessionId)) {
                // A mismatched session skips every handler, and onError receives an exception
                // whose message is "session_changed".
                throw new Exception("session_changed");
            }

            // Cleared only by the default case, so the choice between onProcess and
            // onUnrecognizedCommand depends only on whether the name matched.
            boolean result = true;

            switch (tempValue) {
                case "web_socket_show_call":
                    // Each case turns the JSONObject back into text and lets Gson bind it to the
                    // event class, so field names in the JSON must match that class.
                    onShowCall(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.EShowCall.class));
                    break;

                case "web_socket_get_call":
                    onGetCall(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.EGetCall.class));
                    break;

                case "web_socket_show_group":
                    onShowGroup(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.EShowGroup.class));
                    break;

                case "web_socket_get_group":
                    onGetGroup(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.EGetGroup.class));
                    break;

                case "web_socket_show_user":
                    onShowUser(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.EShowUser.class));
                    break;

                case "web_socket_get_user":
                    onGetUser(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.EGetUser.class));
                    break;

                case "web_socket_login_response":
                    onLoginResponse(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.ELoginResponse.class));
                    break;

                case "web_socket_logout_response":
                    onLogoutResponse(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.ELogoutResponse.class));
                    break;

                case "web_socket_subscribe_groups":
                    onSubscribeGroups(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.ESubscribeGroups.class));
                    break;

                case "web_socket_subscribe_calls":
                    onSubscribeCalls(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.ESubscribeCalls.class));
                    break;

                case "web_socket_subscribe_users":
                    onSubscribeUsers(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.ESubscribeUsers.class));
                    break;

                case "web_socket_web_client_close":
                    onWebClientClose(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.EWebClientClose.class));
                    break;

                case "web_socket_pair_web_client":
                    onPairWebClient(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.EPairWebClient.class));
                    break;

                case "web_socket_client_connection_request":
                    onWebClientConnectionRequest(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.EWebClientConnectionRequest.class));
                    break;

                case "web_socket_client_read_response":
                    onWebClientReadResponse(sessionId, gson.fromJson(jsonObject.toString(), IWebSocketIncomingEvents.EWebClientReadResponse.class));
                    break;

                default:
                    result = false;
                    break;
            }

            // onProcess runs after the handler returns, so it never sees a command whose handler
            // or parse threw.
            if (result) {
                onProcess(sessionId, tempValue);
            } else {
                onUnrecognizedCommand(sessionId, tempValue, jsonObject);
            }

        } catch (Exception ex) {
            onError(sessionId, ex);
        }
    }

    /**
     * Catches send failures and reports them through onError, so callers such as sendPairData see
     * no exception from sending.
     */
    private void sendToSocketSender(String sessionId, String tempValue, JSONObject jsonObject) {
        try {
            this.getAbkService().getWebSocketManager().getSocketSender().send(sessionId, tempValue, jsonObject);
        } catch (Exception ex) {
            onError(sessionId, ex);
        }
    }

    /**
     * Replies on the same session with the command "web_socket_client_connection_response" and the
     * service's current pair data JSON.
     */
    private void sendPairData(String sessionId) {
        try {
            sendToSocketSender(sessionId, "web_socket_client_connection_response", this.getAbkService().getPairDataJSON());
        } catch (Exception ex) {
            onError(sessionId, ex);
        }
    }

    /**
     * Empty here, so errors from process(), sending and the constructor are dropped unless a
     * subclass overrides it.
     */
    @Override
    public void onError(String sessionId, Throwable throwable) {

    }

    @Override
    public void onGetCall(String sessionId, EGetCall eGetCall) {

    }

    @Override
    public void onGetGroup(String sessionId, EGetGroup eGetGroup) {

    }

    @Override
    public void onGetUser(String sessionId, EGetUser eGetUser) {

    }

    @Override
    public void onLoginResponse(String sessionId, ELoginResponse eLoginResponse) {

    }

    @Override
    public void onLogoutResponse(String sessionId, ELogoutResponse eLogoutResponse) {

    }

    /**
     * Called once per recognised command, after its handler.
     */
    @Override
    public void onProcess(String sessionId, String command) {
    }

    @Override
    public void onShowCall(String sessionId, EShowCall eShowCall) {

    }

    @Override
    public void onShowGroup(String sessionId, EShowGroup eShowGroup) {

    }

    @Override
    public void onShowUser(String sessionId, EShowUser eShowUser) {

    }

    @Override
    public void onSubscribeCalls(String sessionId, ESubscribeCalls eSubscribeCalls) {

    }

    @Override
    public void onSubscribeGroups(String sessionId, ESubscribeGroups eSubscribeGroups) {

    }

    @Override
    public void onSubscribeUsers(String sessionId, ESubscribeUsers eSubscribeUsers) {

    }

    /**
     * Receives the raw JSONObject, because no event class exists for an unknown command.
     */
    @Override
    public void onUnrecognizedCommand(String sessionId, String command, JSONObject jsonObject) {

    }

    @Override
    public void onWebClientClose(String sessionId, EWebClientClose eWebClientClose) {

    }

    /**
     * The event argument is not read, and the reply is the same pair data that
     * onWebClientReadResponse sends.
     */
    @Override
    public void onWebClientConnectionRequest(String sessionId, IWebSocketIncomingEvents.EWebClientConnectionRequest event) {
        try {
            this.sendPairData(sessionId);
        } catch (Exception ex) {
            onError(sessionId, ex);
        }
    }

    /**
     * Answers a read response with a fresh copy of the pair data, the same reply as a connection
     * request.
     */
    @Override
    public void onWebClientReadResponse(String sessionId, IWebSocketIncomingEvents.EWebClientReadResponse event) {
        try {
            this.sendPairData(sessionId);
        } catch (Exception ex) {
            onError(sessionId, ex);
        }
    }

    /**
     * Empty, like most handlers, until a subclass overrides it.
     */
    @Override
    public void onPairWebClient(String sessionId, EPairWebClient ePairWebClient) {

    }

}
