/*
 * Defines the string names of web-socket commands, split into Incoming and Outgoing classes, plus
 * one socket type key in Constants. Every value is a compile-time constant, so Java inlines it
 * into the code that uses it.
 */
package com.priveno.xpttlib.entities;

public class WebSocketCommands {

    /**
     * Command names listed under Incoming; each value is the lowercase name with a "web_socket_"
     * prefix.
     */
    public static class Incoming {

        public static final String PAIR_WEB_CLIENT = "web_socket_pair_web_client";
        public static final String WEB_CLIENT_CONNECTION_REQUEST = "web_socket_client_connection_request";
        public static final String WEB_CLIENT_READ_RESPONSE = "web_socket_client_read_response";
        public static final String WEB_CLIENT_CLOSE = "web_socket_web_client_close";
        public static final String LOGIN_RESPONSE = "web_socket_login_response";
        public static final String LOGOUT_RESPONSE = "web_socket_logout_response";
        public static final String SHOW_CALL = "web_socket_show_call";
        public static final String SHOW_GROUP = "web_socket_show_group";
        public static final String SHOW_USER = "web_socket_show_user";
        public static final String SUBSCRIBE_CALLS = "web_socket_subscribe_calls";
        public static final String SUBSCRIBE_GROUPS = "web_socket_subscribe_groups";
        public static final String SUBSCRIBE_USERS = "web_socket_subscribe_users";
        public static final String GET_GROUP = "web_socket_get_group";
        public static final String GET_CALL = "web_socket_get_call";
        public static final String GET_USER = "web_socket_get_user";

    }

    /**
     * Command names listed under Outgoing, using the same "web_socket_" prefix as Incoming.
     */
    public static class Outgoing {

        public static final String WEB_CLIENT_CONNECTION_RESPONSE = "web_socket_client_connection_response";
        public static final String WEB_CLIENT_READ = "web_socket_client_read";
        public static final String MOBILE_CLIENT_CLOSE = "web_socket_mobile_client_close";
        public static final String LOGIN = "web_socket_login";
        public static final String LOGOUT = "web_socket_logout";
        public static final String GROUP_CHANGE = "web_socket_group_change";
        public static final String USER_CHANGE = "web_socket_user_change";

        /**
         * Replies named after the GET_CALL, GET_GROUP and GET_USER entries in Incoming.
         */
        public static final String GET_CALL_RESPONSE = "web_socket_get_call_response";
        public static final String GET_GROUP_RESPONSE = "web_socket_get_group_response";
        public static final String GET_USER_RESPONSE = "web_socket_get_user_response";


    }

    public static class Constants {

        public static final String SOCKET_TYPE = "mobile_socket_type";
    }
}
