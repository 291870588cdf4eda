/*
 * Groups compile-time constants in nested interfaces: notification channel texts, a routing-key
 * format, a handler message code, preference keys, numeric trace event codes, error-source labels,
 * package direction, recorder modes, gateway modes and USB states. Fields in an interface are
 * implicitly public static final, so the explicit modifiers change nothing.
 */
package com.priveno.xpttlib.entities;

public interface Constants {

    public interface Notifications {
        String SERVICE_NOTIFICATION_CHANNEL = "app_status_notify_channel";
        String SERVICE_NOTIFICATION_CHANNEL_NAME= "Uygulama Durumu";
        String SERVICE_NOTIFICATION_CHANNEL_DESCRIPTION = "Dijitalsaha Uygulama Durumu Bildiricisi";

        String STATUS_NOTIFICATION_TITLE = "Dijitalsaha";
    }

    public interface RoutingKeys {
        /**
         * A format string with two %s slots. String.format(ADJUST_DATA, "a", "b") gives
         * "internal.adjust_data.handle.a.b"; passing fewer than two arguments throws
         * MissingFormatArgumentException.
         */
        String ADJUST_DATA = "internal.adjust_data.handle.%s.%s";
    }

    public interface HandlerEvents {
        int NEW_UPDATE = 100;
    }

    public interface SharedPreferencesKeys {
        String NEW_VERSION_OBJ = "iot_new_version";
    }

    /**
     * Codes are grouped by hundreds: 1000 service, 1100s sockets, 1200s session data, 1400
     * hardware, 1500 radio interface. A new code should stay inside its group and must not repeat
     * an existing value.
     */
    public  interface TraceEvents {
        // Socket event codes
        public  static final int SOCKET_DISCONNECTED = 1100;
        public static final int PTT_SOCKET_DISCONNECTED = 1101;
        public static final int MEDIA_SOCKET_DISCONNECTED = 1102;
        public static final int RABBITMQ_SOCKET_DISCONNECTED = 1103;
        public static final int MEDIA_SOCKET_LOGGED_IN_SUCCESS = 1104;
        public static final int PTT_SOCKET_LOGGED_IN_SUCCESS = 1105;
        public static final int HTTP_LOGGED_IN_SUCCESS = 1106;

        //Service event codes
        public static final int SERVICE_CREATE = 1000;

        // Hardware event codes
        public static final int HARDWARE_MIC_NOT_OPERABLE = 1400;

        public static final int SESSION_MANAGER_PERFORMANCE = 1200;
        public static final int SESSION_VOLUME_DATA = 1201;

        public static final int RADIO_INTERFACE_DATA = 1500;
    }

    public interface TraceEventsErrorSource {
        public static final String RABBITMQ_CONNECTION_CREATION = "Connection_Creation";
        public static final String RABBITMQ_CHANNEL_SHUTDOWN_EXCEPTION = "Connection_ShutdownCompleted";
        public static final String RABBITMQ_CONNECTION_SHUTDOWN_EXCEPTION = "Connection_ShutdownCompleted";
        public static final String CHECKVIOCE_INTERVAL = "CheckVoice_Interval";
    }

    /**
     * OUT is 1 and IN is 2; 0 belongs to neither direction.
     */
    public interface PackageDirection {
        public static final int OUT = 1;
        public static final int IN = 2;
    }

    public interface AudioRecorderMode {
        public static final String SINGLE = "SINGLE";
        public static final String MULTIPLE = "MULTIPLE";
    }

    /**
     * These strings are lookup keys, so changing a value stops lookups from matching entries
     * already stored under the old string.
     */
    public interface PrefAreaKeys {
        public static final String USER_LAST_STATUS = "lastStatus";
        public static final String GSM_NUMBER = "gsmnumber";
        public static final String COUNTRY_CODE = "countrycode";

        public static final String CLIENT_ID = "clientId";
        public static final String MAC_ADDRESS = "macAddress";
        public static final String DOMAIN = "domain";
        public static final String LOCAL_IP = "localIp";
        public static final String DOMAIN_ID = "domainId";

    }

    public interface RadioGatewatMode {
        public static final int NORMAL = 0;
        public static final int ADJUST = 1;
    }

    /**
     * INIT (0) is the state before any attach or detach has been seen.
     */
    public interface UsbState {
        public static final int INIT = 0;

        public static final int ATTACHED = 1;

        public static final int DETACHED = 2;
    }
}
