/*
 * Declares callbacks for events the mobile side sends over the web socket, each with the caller's
 * class name and a typed event. Every event extends WebSocketOutgoingEvent and so carries
 * deviceType. Only the login, connection-response and read events also fix a type string; the
 * others add nothing.
 */
package com.priveno.xpttlib.interfaces;

/**
 * This class specifies the data structure for the mobile application events
 */
public interface IWebSocketOutgoingEvents {

    void onMobileClientClose(String className, EMobileClientClose evt);

    void onWebClientRead(String className, EWebClientRead evt);

    void onWebClientConnectionResponse(String className, EWebClientConnectionResponse evt);

    void onLogin(String className, ELogin evt);

    void onLogout(String className, ELogout evt);

    void onUserChange(String className, EUserChange evt);

    void onGroupChange(String className, EGroupChange evt);

    void onGetUserResponse(String className, EGetUserResponse evt);

    void onGetGroupResponse(String className, EGetGroupResponse evt);

    void onGetCallResponse(String className, EGetCallResponse evt);

    class WebSocketOutgoingEvent {
        //Identifies the sender as a mobile client
        public final String deviceType = "mobile_socket_type";
    }

    /**
     * This class and the other fieldless ones below carry only the inherited deviceType.
     */
    class EGetUserResponse extends WebSocketOutgoingEvent {
    }

    class EGetGroupResponse extends WebSocketOutgoingEvent {
    }

    class EGetCallResponse extends WebSocketOutgoingEvent {
    }

    class EUserChange extends WebSocketOutgoingEvent {
    }

    class EGroupChange extends WebSocketOutgoingEvent {
    }

    class ELogout extends WebSocketOutgoingEvent {
    }

    class EMobileClientClose extends WebSocketOutgoingEvent {
    }

    class ELogin extends WebSocketOutgoingEvent {
        public final String type = "web_socket_login";
        /**
         * The fields are declared in the order countryCode, gsmNumber, domainId, but both
         * constructors take countryCode, domainId, gsmNumber, so pass arguments in parameter
         * order.
         */
        public String countryCode, gsmNumber, domainId, token, webClientId;

        public ELogin(String countryCode, String domainId, String gsmNumber, String token, String webClientId) {
            this.countryCode = countryCode;
            this.domainId = domainId;
            this.gsmNumber = gsmNumber;
            this.token = token;
            this.webClientId = webClientId;
        }

        /**
         * Leaves webClientId null.
         */
        public ELogin(String countryCode, String domainId, String gsmNumber, String token) {
            this.countryCode = countryCode;
            this.domainId = domainId;
            this.gsmNumber = gsmNumber;
            this.token = token;
        }

        /**
         * All five strings stay null, and only type and deviceType are set.
         */
        public ELogin() {

        }
    }

    class EWebClientConnectionResponse extends WebSocketOutgoingEvent {
        public final String type = "web_socket_client_connection_response";
        /**
         * Package-private and set by no constructor, so only code in this package can assign it.
         */
        String pairData;
    }

    class EWebClientRead extends WebSocketOutgoingEvent {
        public final String type = "web_socket_client_read";
        public String client;

        public EWebClientRead(String client) {
            this.client = client;
        }

        public EWebClientRead() {

        }
    }
}
