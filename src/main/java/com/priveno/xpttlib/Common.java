/*
 * String keys shared across the library: message and chat type tags, PTT event type tags, event
 * channel names and XMPP connection setting keys, plus an enum of login error codes. Most values
 * are copies of their own field names.
 */
package com.priveno.xpttlib;

public class Common {
    /**
     * These fields are public static but not final. Any code can reassign them at runtime, and
     * every reader then sees the new value. They are also not compile-time constants, so they
     * cannot serve as switch case labels.
     */
    public static String MESSAGE_TYPE_AUTHENTICATED = "MESSAGE_TYPE_AUTHENTICATED";
    public static String MESSAGE_TYPE_INCOMING_MESSAGE = "MESSAGE_TYPE_INCOMING_MESSAGE";
    public static String CHAT_TYPE_GROUP = "CHAT_TYPE_GROUP";
    public static String CHAT_TYPE_USER = "CHAT_TYPE_USER";
    public static String PTT_TYPE_LOCATION_REQUEST_PERMISSION = "PTT_TYPE_LOCATION_REQUEST_PERMISSION";
    public static String PTT_TYPE_LOGIN_STATE = "PTT_TYPE_LOGIN_STATE";
    public static String PTT_TYPE_INCOMING_CALL = "PTT_TYPE_INCOMING_CALL";
    public static String PTT_TYPE_CONNECTED = "PTT_TYPE_CONNECTED";
    public static String PTT_TYPE_PTT_CONNECTED = "PTT_TYPE_PTT_CONNECTED";
    public static String PTT_TYPE_AUDIO_CONNECTED = "PTT_TYPE_AUDIO_CONNECTED";
    public static String PTT_TYPE_EXIT_STATUS = "PTT_TYPE_EXIT_STATUS";
    public static String PTT_TYPE_STATUS_LIST = "PTT_TYPE_STATUS_LIST";
    public static String PTT_TYPE_STATUS_UPDATE = "PTT_TYPE_STATUS_UPDATE";
    public static String PTT_TYPE_GROUP_SAVED = "PTT_TYPE_GROUP_SAVED";
    public static String PTT_TYPE_GROUP_ROLE_CHANGED = "PTT_TYPE_GROUP_ROLE_CHANGED";
    public static String PTT_TYPE_GROUP_AVATAR = "PTT_TYPE_GROUP_AVATAR";
    public static String PTT_TYPE_PROFILE_AVATAR = "PTT_TYPE_PROFILE_AVATAR";
    public static String EVENT_MESSAGE = "EVENT_MESSAGE";
    public static String EVENT_TASK = "EVENT_TASK";
    public static String EVENT_PTT = "EVENT_PTT";
    public static String EVENT_SYNC_USER = "EVENT_SYNC_USER";
    /**
     * Unlike the tags above, these values are short lowercase words rather than copies of the
     * field name.
     */
    public static String XMPP_DOMAIN = "domain";
    public static String XMPP_HOST = "host";
    public static String XMPP_USERNAME = "username";
    public static String XMPP_PASSWORD = "password";
    public static String XMPP_RESOURCE_PART = "resource";
    public static String XMPP_CUSTOM_SSL = "selfsignedssl";
    /**
     * The constant names are lowercase with underscores, so name() returns them exactly as
     * written, e.g. login_parameter_missing.
     */
    public enum ErrorCodes{
        login_username_or_password_is_wrong, login_parameter_missing
    }
}
