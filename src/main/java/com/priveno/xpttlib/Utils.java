/*
 * Gathers the library's shared constants and small static helpers: message and result codes,
 * broadcast and permission action strings, preference and settings keys, log tags, message routing
 * key patterns, state enums, and utility methods for AES byte encoding, logging, JSON parsing,
 * image scaling, stream copying, toasts and connectivity checks. Callers read the constants
 * directly and call the helpers statically; no instance is ever needed. encode and decode share
 * one lazily created Cipher and scratch key buffers, and both are static synchronized, so they
 * lock on the same class monitor. getRandomString, toStringStackTraceElements and setJsonToMember
 * each replace a shared static field on every call before building their result.
 */
package com.priveno.xpttlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.priveno.xpttlib.entities.Member;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * The check action and its two reply actions are distinct strings, so a receiver can tell a
     * request from a granted or denied reply by the action alone.
     */
    public static final String OTHER_APP_CHECK_PERMISSION = "com.vodafone.akillibaskonus.permission.check";
    public static final String OTHER_APP_CHECK_PERMISSION_RESP_SUCCESS = "com.vodafone.akillibaskonus.permission.start";
    public static final String OTHER_APP_CHECK_PERMISSION_RESP_DENY = "com.vodafone.akillibaskonus.permission.deny";

    /**
     * Action string plus the key code and the down and up values that pair with it; the down and
     * up values are 0 and 1, so a reader compares an event's action field against these two
     * numbers.
     */
    public static final String HYTERA_KEYEVENT_ACTION = "com.meigsmart.meigkeyaccessibility.onkeyevent";
    public static final int HYTERA_KEYEVENT_ACTION_KEYCODE = 142;
    public static final int HYTERA_KEYEVENT_ACTION_DOWN = 0;
    public static final int HYTERA_KEYEVENT_ACTION_UP = 1;

    /**
     * Handler message "what" codes in the 1000s, with EVENT_SYNC_USER at 1004 filling a gap; they
     * need to be unique only among codes read by the same Handler, since other groups here reuse
     * the same numbers (ACTIVITY_RESULT_BLUETOOTH is also 1000).
     */
    public static final int HANDLER_MEDIA_CONNECTED = 1001;
    public static final int HANDLER_PTT_CONNECTED = 1000;
    public static final int HANDLER_CALL_INCOMING = 1002;
    public static final int HANDLER_NEW_STATUS = 1003;
    public static final int HANDLER_GROUP_ROLE_CHANGED = 1005;
    public static final int HANDLER_CALL_ENDED = 1006;
    public static final int HANDLER_MISSED_CALL_COUNT = 1008;
    public static final int HANDLER_EXIT_APP = 1009;
    public static final int EVENT_SYNC_USER = 1004;

    /**
     * Small handler codes kept apart from the 1000s range above; HANDLER_CHANGE_SELECTED_MEMBER
     * (9) and HANDLER_CHANGE_VOICE_AMPLITUDE (11) further down fill the gaps around them.
     */
    public static final int HANDLER_CHANGE_GPIO_PORTS = 10;
    public static final int HANDLER_CHANGE_RADIO_SETTINGS_UPDATED = 12;
    public static final int HANDLER_RESET_FACTORY_SETTINGS = 13;

    /**
     * Two message kinds; a value other than 1 or 2 matches neither.
     */
    public static final int TEXT = 1;
    public static final int TEXT_WITH_LOCATION = 2;

    /**
     * Compared by exact string equality in isVodafoneNetwork, so leading zeros, spaces or a
     * different length do not match.
     */
    public static final String VODAFONE_NETWORK_CODE = "28602";

    /**
     * Names used to look up stored objects; changing either string loses access to data saved
     * under the old name.
     */
    public static final String SHARED_PREFERENCE_OBJECT_NAME = "lastSelectedObject";
    public static final String SHARED_PREFERENCE_OBJECT_NAME_APP = "APP";

    /**
     * Activity request codes; onActivityResult tells the two requests apart only by these numbers,
     * so they must stay different from each other.
     */
    public static final int ACTIVITY_RESULT_BLUETOOTH = 1000;
    public static final int ACTIVITY_RESULT_ENABLE_BT = 1001;

    /**
     * Message id for a state change; the arg carried with it is one of the BT_STATE_* values
     * below.
     */
    public static final int BT_MESSAGE_STATE_CHANGE = 1;

    public static final int BT_STATE_NONE = 0;       // we're doing nothing
    public static final int BT_STATE_LISTEN = 1;     // now listening for incoming connections
    public static final int BT_STATE_CONNECTING = 2; // now initiating an outgoing connection
    public static final int BT_STATE_CONNECTED = 3;  // now connected to a remote device

    public static final String BT_DEVICE_NAME = "device_name";
    public static final String BT_TOAST = "toast";
    /**
     * Further message ids sharing the number space of BT_MESSAGE_STATE_CHANGE; BT_DEVICE_NAME and
     * BT_TOAST above are bundle keys used with the device-name and toast messages.
     */
    public static final int BT_MESSAGE_READ = 2;
    public static final int BT_MESSAGE_DEVICE_NAME = 4;
    public static final int BT_MESSAGE_TOAST = 5;
    public static final int BT_MESSAGE_SERVICE_START = 6;
    public static final int BT_MESSAGE_CONNECTION_LOST = 7;
    public static final int BT_MESSAGE_CONNECTION_FAIL = 8;

    /**
     * Load state for media: starts at INIT (0) and moves to LOADING, SUCCESS or FAIL; the values
     * are plain ints, so nothing stops an out-of-range value.
     */
    public static final int LOAD_MEDIA_INIT = 0;
    public static final int LOAD_MEDIA_SUCCESS = 1;
    public static final int LOAD_MEDIA_FAIL = 2;
    public static final int LOAD_MEDIA_LOADING = 3;

    /**
     * Join results start at 1, so 0 is not a valid result and can mark "no result yet".
     */
    public static final int JOIN_RESULT_OK = 1;
    public static final int JOIN_RESULT_FAIL = 2;
    public static final int JOIN_RESULT_ADMIN_WAITING = 3;
    public static final int JOIN_RESULT_NO_GROUP_DEFINED = 4;

    /**
     * Result codes for adding a user; 1 means success, and 2 and 3 give the reason it was not
     * added.
     */
    public static final int ADDUSER_RESULT_OK = 1;
    public static final int ADDUSER_RESULT_NO_TARGET_USER = 2;
    public static final int ADDUSER_RESULT_ALREADY_INSERTED = 3;

    public static final int CALL_FROM_ABK = 3;

    /**
     * SAMPLE_RATE and BUF_SIZE together give 160 samples per buffer at 16000 samples per second,
     * which is 10 ms of audio per buffer.
     */
    public static final int SAMPLE_RATE = 16000;
    public static final int BUF_SIZE = 160;
    /**
     * Compile-time constant, so javac folds any if on it and the unused branch is not compiled.
     */
    public static final boolean ENCRPYT_DECRPYT_VOICE = true;

    public static final int HTTP_NO_EXCEPTION = 1;

    /**
     * Despite the name, encode and decode each replace this with a new 32-byte array on every
     * call.
     */
    private static byte[] keyBytes16;

    public static final String LOCATION_PROVIDER_GPS = "gps";
    public static final String LOCATION_PROVIDER_NETWORK = "network";

    /**
     * Login results: 0 retry, 1 success, 2 failure, and 90 to 95 for specific refusal reasons, so
     * a check for "failed" must cover both 2 and the 90s.
     */
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_FAIL = 2;
    public static final int LOGIN_RETRY = 0;
    public static final int LOGIN_SIM_SERIAL_EMPTY = 90;
    public static final int LOGIN_SIM_SERIAL_NOT_MATCH = 91;
    public static final int LOGIN_SERVICE_REACH_ENDDATE = 92;
    public static final int LOGIN_SERVICE_NOT_YET_STARTDATE = 93;
    public static final int LOGIN_SERVICE_PASSIVE = 94;
    public static final int LOGIN_CLIENT_REQUIRE_UPDATE = 95;

    public static final int NOTIFY_LOGIN_STATE = 1;
    public static final int NOTIFY_SOCKET_STATUS_ID = 99;

    public static final int GLOBAL_HANDLER_MESSAGE_ID_BT_STATE = 1;
    public static final String GLOBAL_HANDLER_MESSAGE_DATA_STATE = "newstate";

    /**
     * Both sockets get the same value, so PTT and media traffic are marked identically; change
     * them separately only if the two must differ.
     */
    public static final int PTT_TRAFFIC_CLASS = 0xB8;
    public static final int MEDIA_TRAFFIC_CLASS = 0xB8;

    /**
     * Equal to BUF_SIZE, so a frame and an audio buffer hold the same 160 samples.
     */
    public static final int FRAME_SIZE = 160;

    /**
     * Update levels ordered by severity (0 none, 1 minor, 2 major), so a numeric comparison such
     * as >= 1 means "some update".
     */
    public static final int VERSION_CHECK_NO_UPDATE = 0;
    public static final int VERSION_CHECK_MINOR_UPDATE = 1;
    public static final int VERSION_CHECK_MAJOR_UPDATE = 2;

    /**
     * Group join operation codes: 1 and 2 and the warning 21 are non-error outcomes, while 51 to
     * 58 are errors, so a range check of >= 51 picks out the error cases.
     */
    public static final int GROUP_JOIN_OPERATION_CODE_SUCCESS = 1;
    public static final int GROUP_JOIN_OPERATION_CODE_WARN_ALREADY_DEFINED = 21;
    public static final int GROUP_JOIN_OPERATION_CODE_ADMIN_WAITING = 2;

    public static final int GROUP_JOIN_OPERATION_CODE_ERROR_NO_USER_EXIST = 51;
    public static final int GROUP_JOIN_OPERATION_CODE_ERROR_DB_EXCEPTION = 52;
    public static final int GROUP_JOIN_OPERATION_CODE_ERROR_GROUP_IS_NOT_DEFINED = 53;
    public static final int GROUP_JOIN_OPERATION_CODE_ERROR_UNDEFINED_GROUP_REQUEST = 54;
    public static final int GROUP_JOIN_OPERATION_CODE_ERROR_UNDEFINED_GROUP_TYPE = 55;
    public static final int GROUP_JOIN_OPERATION_CODE_ERROR_EMPTY_USER_LIST = 56;
    public static final int GROUP_JOIN_OPERATION_CODE_ERROR_UNKNOWN_COMMAND = 57;
    public static final int GROUP_JOIN_OPERATION_CODE_ERROR_NOT_IN_GIVEN_GROUP = 58;

    /**
     * Filters by content kind, with FILTER_NO as -1. The FILTER_ONLY_* set below reuses 1 to 6 and
     * -1 with different meanings, so a value is only meaningful together with the set it came
     * from.
     */
    public static final int FILTER_TEXT_MESSAGE = 1;
    public static final int FILTER_PUSH_TO_TALK = 2;
    public static final int FILTER_LOCATION = 3;
    public static final int FILTER_IMAGE = 4;
    public static final int FILTER_DOCUMENT = 5;
    public static final int FILTER_SENDLATER = 6;
    public static final int FILTER_NO = -1;

    /**
     * Combined-view filters: 0 shows everything and -1 shows nothing; 5 and 6 are unions of the
     * single kinds 1, 2 and 4.
     */
    public static final int FILTER_ALL = 0;
    public static final int FILTER_ONLY_TEXT = 1;
    public static final int FILTER_ONLY_BASKONUS = 2;
    public static final int FILTER_ONLY_LOCATION = 3;
    public static final int FILTER_ONLY_MEDIA = 4;
    public static final int FILTER_ONLY_TEXT_AND_MEDIA = 5;
    public static final int FILTER_ONLY_TEXT_MEDIA_AND_BASKONUS = 6;
    public static final int FILTER_NONE = -1;

    public static final String TAG = "Vodaxi";

    public static final int DOMAIN_PUBLIC_ID = 0;
    public static final String DOMAIN_PUBLIC_NAME = "public";

    public static final int START_WITH_MS = 1;
    public static final int START_WITH_MA = 2;

    /**
     * Sending modes; 3 and 4 limit sending to a single network type, while 1 and 2 switch sending
     * on or off.
     */
    public static final int SEND_MESSAGE_TYPE_OPEN = 1;
    public static final int SEND_MESSAGE_TYPE_CLOSE = 2;
    public static final int SEND_MESSAGE_TYPE_ONLY_WIFI = 3;
    public static final int SEND_MESSAGE_TYPE_ONLY_APN = 4;

    public static final String APPLICATION_LIFECYCLE_EVENT = "com.caldetra.dijitalsaha.application.lifecycle.status";

    public static final String SERVICE_QUIT_APPLICATION = "com.priveno.xpttlib.quit_application";
    public static final String SERVICE_CHECK_ALL_SOCKET = "com.caldetra.dijitalsaha.check.allSocket";
    public static final String SERVICE_CHECK_RABBIT_MQ = "com.caldetra.dijitalsaha.check.rabbitMQ";

    /**
     * User statuses are not in name order (HEADPHONE is 2, BUSY is 3). PENDING is -1 and
     * LOGIN_PROGRESS is 51, so any code that ranks statuses must map them explicitly.
     */
    public static final int USER_STATUS_PENDING = -1;
    public static final int USER_STATUS_INITIAL = 0;
    public static final int USER_STATUS_ONLINE = 1;
    public static final int USER_STATUS_BUSY = 3;
    public static final int USER_STATUS_HEADPHONE = 2;
    public static final int USER_STATUS_OFFLINE = 4;
    public static final int USER_STATUS_GROUPOUT = 5;
    public static final int USER_STATUS_LOGIN_PROGRESS = 51;

    /**
     * App types; APP_TYPE_ALL (0) matches every type, and ENTERPRISE_FROM_CONFIG (3) is kept apart
     * from plain ENTERPRISE (2).
     */
    public static final int APP_TYPE_ALL = 0; //All
    public static final int APP_TYPE_CONSUMER = 1;
    public static final int APP_TYPE_ENTERPRISE = 2;
    public static final int APP_TYPE_ENTERPRISE_FROM_CONFIG = 3;

    /**
     * These strings are public and not final, so any class can reassign them at runtime and every
     * later reader sees the new value.
     */
    public static String CONTENT_TYPE_JSON = "application/json";
    public static String CONTENT_TYPE_TEXT = "text/plain";

    /**
     * Command type keys and a test command name; they are not final, so they are read at runtime,
     * not inlined into callers.
     */
    public static String JSON_COMMAND_TYPE_PTT = "ptt";
    public static String JSON_COMMAND_TYPE_EGM = "egm";
    public static String EGM_COMMAND_TEST = "test";

    /**
     * Handler codes in the 100s; SHOW_CALLING (101) shares its number with CAMERA_PHOTO_REQUEST,
     * which is harmless only while the two are read by different receivers.
     */
    public static final int HANDLER_MESSAGE_SERVICE_START = 100;
    public static final int HANDLER_MESSAGE_SHOW_CALLING = 101;
    public static final int HANDLER_MESSAGE_END_CALLING = 102;

    public static final int HANDLER_CHANGE_SELECTED_MEMBER = 9;
    public static final int HANDLER_CHANGE_VOICE_AMPLITUDE = 11;
    public static final int HANDLER_TASK_NEED_CONTRACT_AGREE = 14;
    public static final int HANDLER_TASK_NOT_NEED_CONTRACT_AGREE = 15;
    public static final int HANDLER_TASK_DESTROY = 20;
    public static final int HANDLER_TASK_EXTRAMINATE = 21;

    /**
     * Request codes for activity results; SEND_CONTACT and ACTIVITY_RESULT_CODE_SEND_CONTACT are
     * both 105, so a result with code 105 matches either name.
     */
    public static final int CAMERA_PHOTO_REQUEST=101;
    public static final int CAMERA_VIDEO_REQUEST=102;
    public static final int SAVED_PICTURE_REQUEST=103;
    public static final int SAVED_VIDEO_REQUEST=104;
    public static final int SEND_CONTACT=105;
    public static final int SEND_FILE=106;
    public static final int ACTIVITY_RESULT_CODE_PICKER_RESULT=200;
    public static final int ACTIVITY_RESULT_CODE_WA_DETAIL_NO_ACTION=500;
    public static final int ACTIVITY_RESULT_CODE_SEND_CONTACT=105;
    public static final int ACTIVITY_RESULT_CODE_SEND_LATER_PICKER=502;
    public static final int ACTIVITY_RESULT_CODE_TTS=800;
    public static final int ACTIVITY_RESULT_CODE_WHATSAPP = 999;
    public static final int ACTIVITY_RESULT_CODE_USER_SELECT = 501;

    /**
     * Service endpoints; HTTP_BASE_URL already ends in a query string, unlike BASE_URL.
     */
    public static final String ACRA_URL = "https://ptt-client.example/service/err.php";
    public static final String BASE_URL = "https://ptt-client.example/";
    public static final String HTTP_DUMMY_REQ_URL = "https://ptt-client.example/check_internet.php";
    public static final String HTTP_BASE_URL = "https://ptt-client.example/service/?d=dev&oper=carrier";

    /**
     * One-letter markers passed as the direction argument of the logging wrappers: input, output,
     * or a state entry.
     */
    public static String LOG_DIRECTION_INPUT = "I";
    public static String LOG_DIRECTION_OUTPUT = "O";
    public static String LOG_DIRECTION_STATE = "-";

    public static String LOG_STATE = "-";
    public static final String FLAVOR = "-";
    public static final String PLATFORM = "rpi3";

    /**
     * Request and response markers; like the other LOG_* strings they are mutable statics.
     */
    public static String LOG_REQUEST = "Q";
    public static String LOG_RESPONSE = "R";

    /**
     * Package header tags passed as the header argument of the logging wrappers;
     * LOG_EMPTY_PACKAGE_HEADER is the one used by this class's own log calls.
     */
    public static String LOG_QUEUE_HTP_PACKAGE_HEADER = "HTP";
    public static String LOG_EMPTY_PACKAGE_HEADER = "---";
    public static String LOG_REACT_PACKAGE_HEADER = "RNBP";
    public static String LOG_RABBIT_PACKAGE_HEADER = "RBQ";

    /**
     * Short component tags passed as the part argument of the logging wrappers; each component
     * should keep one distinct tag so log lines can be filtered by it, which is why LOG_PART_UTIL
     * is used throughout this class.
     */
    public static String LOG_PART_SQL = "SQL";
    public static String LOG_PART_USERMESSAGE_DELIVER_SERVICE = "UMDS";
    public static String LOG_PART_HTTP = "HTP";
    public static String LOG_PART_RECORDER = "RCD";
    public static String LOG_PART_VODAXI_PLAYER = "VPL";
    public static String LOG_PART_VODAXI_SOCKET = "VDS";
    public static String LOG_PART_VODAXI_STREAM = "VST";
    public static String LOG_PART_VODAXI_GLOBAL = "VGB";
    public static String LOG_PART_MESSAGE_FORWARD_USER = "MFU";
    public static String LOG_PART_MESSAGE_FORWARD_GROUP = "MFG";

    public static String LOG_PART_SETTINGS = "SETNG";
    public static String LOG_PART_GUI_USER_SELECT_LIST = "USL";
    public static String LOG_PART_GUI_MESSAGE_LIST = "MLIST";
    public static String LOG_PART_GUI_MESSAGE_CONVERSATION_LIST = "CVL";
    public static String LOG_PART_GUI_MESSAGE_CONVERSATION_LIST_NEW = "CVLN";
    public static String LOG_PART_GUI_MESSAGE_LIST_WA = "MSW";
    public static String LOG_PART_GUI_MEMBER_LIST = "MBLST";
    public static String LOG_PART_GUI_INVITE_JOIN_LIST = "IJL";
    public static String LOG_PART_GUI_MEMBER_EDIT_LIST = "MEL";
    public static String LOG_PART_GUI_GROUP_EDIT_LIST = "GEL";
    public static String LOG_PART_DOCUMENT_LIST = "DLS";
    public static String LOG_PART_RADIO_INFO_CHECKER = "RIC";
    public static String LOG_PART_BITMAP_CIRCLE = "BTCRL";
    public static String LOG_PART_TT_APPLICATION = "APP";
    public static String LOG_PART_SOUNDMANAGER = "SMNG";
    public static String LOG_PART_PTT = "PTT";
    public static String LOG_PART_MODULE = "MDL";
    public static String LOG_PART_PTT_DATA_PARSE = "PTP";
    public static String LOG_PART_MEDIA_DATA_PARSE = "MDP";
    public static String LOG_PART_MEDIA = "MED";
    public static String LOG_PART_REALM_LISTENERS_ORGANIZER = "RLO";
    public static String LOG_PART_CALL_HISTORY = "CHL";
    public static String LOG_PART_WEB_SOCKET = "WSM";
    public static String LOG_PART_QUEUE_MANAGER = "QUE";
    public static String LOG_PART_AUDIO_THREAD = "ADT";
    public static String LOG_PART_ALARM = "ALR";
    public static String LOG_PART_COMMON_ACTIVITY = "CAC";
    public static String LOG_PART_COMMON_DIALOG_SEND_ALERT = "CDSA";
    public static String LOG_PART_COMMON_DIALOG_PHONE = "CDP";
    public static String LOG_PART_COMMON_COMMAND_SENDER = "CCS";
    public static String LOG_HANDSET_UTIL = "HSUT";
    public static String LOG_PART_INTRO = "INTR0";
    public static String LOG_PART_LOCATION_SENDER = "LOCSD";
    public static String LOG_PART_MY_LOCATION = "MLC";
    public static String LOG_PART_TRIGGER = "TRG";
    public static String LOG_PART_UTIL = "UTL";
    public static String LOG_PART_MAIN = "MNA";
    public static String LOG_PART_STARTUP_SCREEN = "SCR";
    public static String LOG_PART_EMPTY_FOR_NOTIFICATION="EMPTY";
    public static String LOG_PART_SAVE_MY_LOCATION="MYLOC";
    public static String LOG_PART_SESSION_MANAGER="SMN";
    public static String LOG_PART_TASKSERVICE="TSRV";
    public static String LOG_PART_CHANGE_DOMAIN="CHDMN";
    public static String LOG_PART_GUI_USER_ALIAS_CHANGE="UAC";
    public static String LOG_PART_GUI_NEW_PCCLIENT_PASS="NPP";
    public static String LOG_PART_ENROLLMENT_STEP1="ES1";
    public static String LOG_PART_ENROLLMENT_STEP2="ES2";
    public static String LOG_PART_PUSHTOTALK_GUI ="PTG";
    public static String LOG_PART_ENROLLMENT_STEP3="ES3";
    public static String LOG_PART_CONNECTION="CNM";
    public static String LOG_PART_GUI_SETTING_NETWORK_ALERTS="SNA";
    public static String LOG_PART_GUI_SETTING_AUDIO_ALERTS="SAA";
    public static String LOG_PART_GUI_SEND_REPORT="GSR";
    public static String LOG_PART_WIDGET="WDGT";
    public static String LOG_PART_EMPTY_ACTIVITY="EMP";
    public static String LOG_PART_EDIT_PROFILE_GROUP="EPG";
    public static String LOG_PART_EDIT_PROFILE="EPR";
    public static String LOG_PART_REACT="RCT";
    public static String LOG_PART_VABK_CORDOVA="VBKCRD";
    public static String LOG_PART_CORDOVA_TESTER="VCRD";
    public static String LOG_PART_VABK_TASK="VTSK";
    public static String LOG_PART_GUI_SETTING_FROM_VOICE_LIST="SVFL";

    /**
     * Service component tags, kept with the other part tags above.
     */
    public static String LOG_PART_SERVICE ="SRV";
    public static String LOG_PART_SAVOX_SERVICE ="SVXSR";

    /**
     * Patterns for String.format; each takes exactly two arguments, for example
     * String.format(ROUTING_KEY_DIRECT, "a", "b") gives "user.a.b.#". The # is not a format token,
     * so it stays in the result.
     */
    public static String ROUTING_KEY_CLIENT_INFO="command.client_info.%s.%s";
    public static String ROUTING_KEY_DIRECT="user.%s.%s.#";
    public static String ROUTING_KEY_SUBSCRIBE_TO_GROUP="group.%s.%s.#";
    public static String ROUTING_KEY_SUBSCRIBE_TO_USER="user.%s.presence.%s";
    public static String ROUTING_KEY_SUBSCRIBE_ADD="command.subscribe.add.%s.%s";
    public static String ROUTING_KEY_SUBSCRIBE_DEL="command.subscribe.delete.%s.%s";
    public static String ROUTING_KEY_SUBSCRIBE_LIST="command.subscribe.prepare.%s.%s";

    /**
     * Preference area names; renaming one leaves data stored under the old name unread.
     */
    public static String PREF_AREA_LAST_CALL_LOCATION="lastcalllocation";
    public static String PREF_AREA_LAST_STATUS="last_status";
    public static String PREF_AREA_MEMBER_GROUP="memberGroup";
    public static String PREF_AREA_MEMBER_GROUP_USER="memberGroupUser";
    public static String PREF_AREA_MEMBER_USER="memberUser";
    public static String PREF_AREA_APP_VARIABLES_JSON="app_variables_json";
    public static String PREF_AREA_APP_SOUND_CODEC="app_sound_codec";

    /**
     * Stored UI settings keys; they are final, so their values are compiled into callers and must
     * not change once data has been saved under them.
     */
    public static final String UI_SETTINGS_SHOW_MISSED_CALLALERT_IN = "st_ui_showmissedcallalert_in";
    public static final String UI_SETTINGS_SHOW_MISSED_CALLALERT_OUT = "st_ui_showmissedcallalert_out";
    public static final String UI_SETTINGS_SHOW_MISSED_CALLALERT_OUT_STATE = "st_ui_showmissedcallalert_out_state";
    public static final String UI_SETTINGS_SHOW_MISSED_CALLALERT_OUT_SILENT = "st_ui_showmissedcallalert_out_silent";
    public static final String UI_SETTINGS_CALLSTART_VOLUMEDOWN = "st_ui_volumedown";
    public static final String UI_SETTINGS_AUTODOWNLOAD_THUMBNAIL = "st_ui_autodownloadthumbnail";
    public static final String UI_SETTINGS_AUTO_SELECT_USER = "st_ui_autoselectcalleruser";
    public static final String UI_SETTINGS_CODEC_TYPES = "st_ui_codec_types";
    public static final String UI_SETTINGS_ALWAYS_TOP = "st_ui_alwaystop";
    public static final String UI_SETTINGS_SCREENSAVER_TIMEOUT = "st_screensaver_timeout_defined";

    /**
     * Response value that means success; callers compare against this exact lowercase string.
     */
    public static final String COMMON_HTTP_RESPONSE_SUCCESS = "success";

    /**
     * parseColor is static and called here through a throwaway Color instance; each #RRGGBB string
     * is parsed once at class load into an opaque ARGB int. BUSY and COMMON parse the same string,
     * so their colours are equal.
     */
    public static int CALLEES_STATUS_SUCCESS_COLOR = new Color().parseColor("#7CB342");
    public static int CALLEES_STATUS_BUSY_COLOR = new Color().parseColor("#C62828");
    public static int CALLEES_STATUS_OFFLINE_COLOR = new Color().parseColor("#FFB300");
    public static int CALLEES_STATUS_COMMON_COLOR = new Color().parseColor("#C62828");
    public static int CALLEES_STATUS_LISTENED_COLOR = new Color().parseColor("#2196F3");

    /**
     * Callee status codes from 2 to 10 with gaps; they are not final and can be reassigned at
     * runtime.
     */
    public static int CALLEES_STATUS_SUCCESS = 2;
    public static int CALLEES_STATUS_BUSY = 3;
    public static int CALLEES_STATUS_OFFLINE = 4;
    public static int CALLEES_STATUS_NOT_ANSWERED = 5;
    public static int CALLEES_STATUS_CALL_CANCELLED = 7;
    public static int CALLEES_STATUS_DECLINED = 8;
    public static int CALLEES_STATUS_SOCKET_ERROR = 10;

    /**
     * Keys used to read environment settings.
     */
    public static final String ENV_KEY_HTTP = "http";
    public static final String ENV_KEY_TYPE = "type";
    public static final String ENV_KEY_COMPANY = "company";
    public static final String ENV_KEY_COMPANY_ID = "companyId";

    /**
     * Ends with a space so a token can be appended directly, for example "bearer " + "abc" gives
     * "bearer abc".
     */
    public static final String ServiceTokenBearer = "bearer ";

    /**
     * Settings keys are numeric strings, grouped by hundreds: 100s for notify options and 200s for
     * vibrate options.
     */
    public static String SETTINGS_MANAGER_KEY_IS_NOTIFY_OUTGOING_TALKING="100";
    public static String SETTINGS_MANAGER_KEY_IS_NOTIFY_START_INCOMING_CALL_PERSONAL="101";
    public static String SETTINGS_MANAGER_KEY_IS_NOTIFY_START_INCOMING_CALL_GROUP="102";
    public static String SETTINGS_MANAGER_KEY_IS_NOTIFY_ERROR="104";
    public static String SETTINGS_MANAGER_KEY_IS_NOTIFY_END_TALK="105";
    public static String SETTINGS_MANAGER_KEY_IS_VIBRATE_OUTGOING_CALL="200";
    public static String SETTINGS_MANAGER_KEY_IS_VIBRATE_INCOMING_CALL="201";

    /**
     * UI settings keys in the 400s; POPOUT is 402 and POPUP is 403, so the numbers do not follow
     * the declaration order.
     */
    public static String SETTINGS_MANAGER_KEY_APP_THEME="400";
    public static String SETTINGS_MANAGER_KEY_APP_LANGUAGE="401";
    public static String SETTINGS_MANAGER_KEY_SHOW_INCOMING_CALL_POPUP="403";
    public static String SETTINGS_MANAGER_KEY_SHOW_INCOMING_CALL_POPOUT="402";
    public static String SETTINGS_MANAGER_KEY_OPEN_TALK_NOTIFY="405";
    public static String SETTINGS_MANAGER_KEY_PTT_TALK_BUTTONS="406";

    /**
     * Action string used to start a service through an Intent.
     */
    public static String ACTION_BIPEKIP_START_SERVICE = "com.caldetra.dijitalsaha.start_service_action";

    //region Log constants
    public static final String BC_FROM_VODAXI_SERVICE = "Service";
    /**
     * Source names for log entries, paired with a BC_LEVEL_* value.
     */
    public static final String BC_FROM_VODAXI_SERVICE_PTT = "ServicePtt";
    public static final String BC_FROM_VODAXI_SERVICE_MEDIA = "ServiceMedia";
    public static final String BC_FROM_VODAXI_APPLICATION = "vApp";
    public static final String BC_FROM_VODAXI_APPLICATION_CONNECTION_UP = "vApp-ConnectionUp";
    public static final String BC_FROM_VODAXI_WALIKE_DETAIL = "WALikeDetail";
    public static final String BC_FROM_VODAXI_WALIKE_MAIN = "WALikeMain";

    /**
     * Level names as plain strings, from most to least severe except for Info, which comes last.
     */
    public static final String BC_LEVEL_FATAL = "Fatal";
    public static final String BC_LEVEL_ERROR = "Error";
    public static final String BC_LEVEL_WARN = "Warn";
    public static final String BC_LEVEL_DEBUG = "Debug";
    public static final String BC_LEVEL_INFO = "Info";

    public static final String GOOGLE_ANALYTICS_CODE = "UA-XXXXXXXX-X";

    public static final int THREAD_DEFAULT_LEVEL=-16;

    public static final int NOTIFY_STATUS_ID = 1;
    public static final int NOTIFY_ALERT_MESSAGE = 2;
    public static final String LOG_TAG = "xpttradio";
    //endregion
    public static final int LOG_LEVEL = Log.VERBOSE;

    /**
     * More handler codes that slot into the gaps of the 1000s range above; 1007 and 1010 are not
     * used by the earlier group.
     */
    public static final int HANDLER_SHOW_PAGE = 1010;
    public static final int HANDLER_CALL_STARTED = 1007;

    public static final int HANDLER_PLAY_HEADSET_PLUG_NOTIFY = 2000;

    /**
     * Stroke widths for avatars: the image version is thicker than the icon version.
     */
    public static final int AVATAR_STROKE_WITH_ICON = 3;
    public static final int AVATAR_STROKE_WITH_IMAGE = 5;

    /**
     * 604800 and 86400 seconds respectively; both fit in an int, but multiplying either by a count
     * can overflow, so widen to long first.
     */
    public static final int SECOND_OF_WEEK = 60 * 60 * 24 * 7;
    public static final int SECOND_OF_DAY = 60 * 60 * 24;
    /**
     * Call source ids; they are not final, and they are not in declaration order
     * (BUTTON_ONWHATSAPP_SCREEN is 13, HEADSET_RECALL is 12).
     */
    public static  int CALL_SOURCE_FROM_BUTTON = 0;
    public static  int CALL_SOURCE_FROM_BUTTON_ONWHATSAPP_SCREEN = 13;
    public static  int CALL_SOURCE_FROM_HEADSET = 1;
    public static  int CALL_SOURCE_FROM_HEADSET_RECALL = 12;
    public static  int CALL_SOURCE_FROM_KEY_VOLUME_DOWN = 11;
    public static  int CALL_SOURCE_FROM_DESKTOP = 2;
    public static  int CALL_SOURCE_FROM_THING = 14;

    /**
     * Register states; the failure value is -1 and the starting value 3 is higher than success 2,
     * so the order of the numbers carries no meaning.
     */
    public static  int IOT_REGISTER_REQUEST_STARTING = 3;
    public static  int IOT_REGISTER_SUCCESS = 2;
    public static  int IOT_REGISTER_FAIL = -1;

    /**
     * Scratch buffer replaced on each getRandomString call.
     */
    private static StringBuffer builder = new StringBuffer();
    /**
     * Holds the Member most recently built by setJsonToMember; each call overwrites it.
     */
    private static Member member;
    /**
     * Used by both encode and decode; a round trip needs the same IV on both sides.
     */
    private static IvParameterSpec ivSpec = new IvParameterSpec("AAAAAAAAAAAAAAAA".getBytes());
    /**
     * Created on the first encode or decode call and reused afterwards; it is reinitialised with
     * the mode and key on every call, which is why both methods lock the class.
     */
    private static Cipher cipher = null;

    /**
     * Scratch values rewritten by every encode or decode call; they keep nothing from one call to
     * the next.
     */
    private static int keyLength = 0;
    private static byte[] keyBytesEncode = null;
    private static byte[] keyBytesDecode = null;

    /**
     * Request kinds; INITIAL is the value before any kind is chosen.
     */
    public enum RequestType
    {
        INITIAL,
        FRIEND,
        JOIN,
        INVITE;
    }
    public enum TaskWebFileType
    {
        JS, CSS;
    }
    /**
     * Each constant overrides toString to return its own name, so toString and name() give the
     * same text here.
     */
    public enum AppStatus {
        BACKGROUND {
            public String toString() {
                return "BACKGROUND";
            }
        },
        FOREGROUND {
            public String toString() {
                return "FOREGROUND";
            }
        }
    }
    /**
     * Steps listed in the order a save moves through them, each PRE_ step before its matching
     * SAVED or INVITED step; comparing ordinal() values relies on this declaration order.
     */
    public enum GroupSaveSteps {
        INIT,
        PRE_SAVED_METADATA,
        SAVED_METADATA,
        PRE_SAVED_PHOTO,
        SAVED_PHOTO,
        PRE_INVITED_USERS,
        INVITED_USERS,
        FINISHED;

    }

    public enum ReplyTo
    {
        INIT,
        GROUP,
        USER,
        OTHER_USER;
    }

    public enum SessionTypes {
        INIT,
        IN,
        OUT;
    }

    public enum CodecTypes {
        SPEEX,
        OPUS;
    }

    public enum PushButtonState
    {
        INIT,
        MEMBER_SELECTED,
        OUTGOING_CALL_REQUEST,
        OUTGOING_CALL,
        OUTGOING_CALL_FAIL,
        OUTGOING_CALL_WAIT_ORDER,
        OUTGOING_CALL_FINISHED,
        INCOMING_CALL,
        INCOMING_CALL_FINISHED,
        OUTGOING_BUTTON_RELEASED;
    }

    public enum RabbitMqState
    {
        INIT,
        CONNECTING,
        CONNECTED,
        FAILED,
        DISCONNECT;
    }

    public enum SocketType {
        TCP, UDP;
    }

    /**
     * Commands carried by name or ordinal; inserting a constant shifts the ordinal() of every
     * later one, so append new ones at the end if ordinals are stored.
     */
    public enum PttCommands {
        SET_MEMBER ,
        REMOVE_USER_DATA,
        CHANGE_MEMBER ,
        CHANGE_GPIO_PORTS,
        CHANGE_RADIO_SETTINGS,
        SEND_INFO,
        START_ADJUST_MODE,
        STOP_ADJUST_MODE,
        FORCE_PTT_SOCKETS,
        FORCE_RESET_RADIO_INTERFACE,
        RESET_FACTORY_SETTINGS;
    }

    /**
     * Names for the sound clips the player can select.
     */
    public enum RawVoiceData
    {
        ALERT, ERROR, INC_MESSAGE, INCOMING, INCOMING_PERSONAL,
        NEW_CONVERSATION, OUTGOING, OVER, PTT_START, PTT_STOP, PTTUP, TELSIZ
    }

    public enum VabkTriggerEvent
    {
        EMPTY, LOCAL_HISTORY_CHANGED, SCREENSAVER_OPEN, SCREENSAVER_CLOSE,
        HEADSET_PLUG_IN, HEADSET_PLUG_OUT, WIDGET_START, WIDGET_STOP

    }

    public enum ActivityItems {
        INIT, PUSH_TO_TALK, LIST_MESSAGE, LIST_MESSAGE_DETAIL;
    }

    public enum PushToTalkUIMode
    {
        MD_INITIAL, MD_SIMPLE, MD_EXPERT;
    }

    public enum InvitationStatus {
        ACCEPT,
        REJECT;
    }

    public enum WAppDetailType
    {
        INIT,
        USER,
        GROUP,
        TASK,
        ALERT,
        ALERT_FROM,
        REPLY_LIST,
        REPLY_ALL_LIST;
    }
    public enum CommonListItemType {
        MESSAGE,
        USER,
        GROUP,
        TASKLIST
    }

    public enum LoginStates {
        INIT,
        START,
        FAIL,
        SUCCESS,
    }

    public enum AppActivity {
        NONE, PUSH_TO_TALK, GROUP_SELECTION, GROUP_USER_SELECTION, USER_SELECTION, HISTORY, SETTINGS,
        GROUP_MANAGEMENT, USER_MANAGEMENT, SHOW_GEO_POSITION, IM ,TASKLIST
    }
    public enum WidgetState {INIT,CALL_START,CALL_STOP}
    public enum AppMode { INITIAL, FOREGROUND, BACKGROUND; }
    public enum OutputChannel { MUTED, EARPHONE, HANDSFREE, INIT; }
    public enum SelectedMemberType { NONE, USER, GROUP, GROUP_USER, HEADQUARTER }

    /**
     * Broadcast action ids. The block comments only group constants for the reader, and the commas
     * still separate every name. Adding a constant anywhere but the end shifts the ordinal() of
     * the later ones.
     */
    public enum BroadCastActions
    {
        STOP_REPLAY_CALLING, SHOW_REPLAY_CALLING, SHOW_MISSING_CALL,
        SHOW_OUTGOING, SESSION_MANAGER_KILL, SESSION_MANAGER_KILL_FROM_CI, CHANGE_TALK_BUTTON,
        GROUP_JOIN_RESULT, GROUP_LEAVE_RESULT, FRIENSHIP_REQUEST, STATUS_NOTIFICATION,
        STOP_OUTGOING_CALL, SHOW_CALLING, STOP_INCOMING_CALLING, GROUP_COUNT, WAITING_NOTIFY, SHOW_REJECT_REASON,
        SESSION_MANAGER_FORCE_KILL, SESSION_KILL_PLAYER,STOP_SERVICE,PERSONAL_CALL,GROUP_TALK_STATUS,
        MISSED_CALL_COUNT, APP_RESTART, REJECT_REQUEST_INFO, SESSION_MA_COUNT_NOT_ENOUGH, AUTO_SELECT_MEMBER,
        AUTO_SELECT_MEMBER_GUI,CHARGING_STATUS,QUERY_GPS_SETTINGS,GPS_TRACK_START,GPS_TRACK_STOP, NOTIFY_LOCATION,
        RECEIVE_INSTANT_MESSAGE,GPS_SEND_LOCATION,CHANGE_ALIAS, SEND_BUTTON_FROM_HEADSET,RECEIVE_INSTANT_MESSAGE_WA,SEND_BUTTON_FROM_HEADSET_KEYDOWN,SEND_BUTTON_FROM_HEADSET_KEYUP,
        UPDATE_CLIENT, QUIT_APPLICATION_SHOW_DIALOG,SESSION_MANAGER_PERFORMANCE_TRACE,REPLAY_STATUS,APP_CONNECTED_SOCKET,APP_DISCONNECTED_SOCKET,FIRE_TEXT,
        GOT_SYNC_CMD,SAVE_LAST_SEND_CALL_DATA,ADD_TO_LAST_CALL_INFORMATION,
        /* TASK */
        NEW_TASK_REQUEST,SEND_TASK_DELIVERED,TASK_THREAD_AWAKE,TASK_DELETED,DEVELOPER_NOTIFY,SHOW_DEVELOPER_NOTIFY,KURYE_LIST_REFRESH,
        /* TASK */
        /* WIDGET */
        WIDGET_START,WIDGET_STOP,WIDGET_CALLING_SHOW,WIDGET_CALLING_HIDE,FLOOR_CLEAR, PUSH_BUTTON_STATES, AUTO_SELECT_MEMBER_FROM_MA,

        /* BIPEKIP */
        BT_START_CALL, BT_STOP_CALL,
        /* BIPEKIP */

        BT_STATE_CONNECTED,BT_STATE_DISCONNECTED,
        SET_ACTIVE_CALL_MESSAGE_ID
        /* WIDGET */
    }

    public enum TALK_STATUS
    {
        TALK, DONT_TALK
    }

    public enum MemberType
    {
        USER, GROUP_USER, GROUP, HEADQUARTER;
    }

    public enum ReplayState { SEND_PLAY_COMMAND, SEND_STOP_COMMAND, PLAYING, STOPPED }

    public enum SocketListenState
    {
        LISTENING, NOT_LISTENING, INITIAL;
    }

    public enum SocketConnectionCloseReason
    {
        NORMAL, CALL
    }

    public enum SocketState
    {
        CONNECTED, DISCONNECTED, INITIAL, MAX_RETRY_COUNT;
    }

    public enum RxRadioState
    {
        INIT,STARTED,STREAMING,STOPPED,CHECKING;
    }

    public enum EnrollmentState
    {
        INITIAL,
        SUCCESS,
        MSISDN_NOT_MATCH,
        MSISDN_HEADER_EMPTY,
        MSISDN_NOT_P2T_SUBSCRIBER,
        MSISDN_P2T_SUBSCRIBER_NOT_ACTIVE,
        ENTERPRISE_DOMAIN_NOT_FOUND
    }

    /**
     * The static modifier adds nothing, since nested enums are implicitly static.
     */
    public static enum IntentExtraKeys
    {
        GROUP_RESULT,
        COMMAND_ID,
        GROUP_ID,
        GROUP_COMMAND,
        FRIENDSHIP_REQUEST,
        STATUS_NOTIFICATION,
        VODAXI_DATA,
        GROUP_COUNT;

    }

    /**
     * Fills a new DisplayMetrics from the window manager's default display and returns it, so
     * widthPixels, heightPixels and density come from the same snapshot; a null windowManager
     * throws NullPointerException.
     */
    public static DisplayMetrics getDimension(WindowManager windowManager)
    {
        DisplayMetrics lDisplayMetrics= new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(lDisplayMetrics);
        int[] size = { lDisplayMetrics.widthPixels, lDisplayMetrics.heightPixels };
        return lDisplayMetrics;
    }

    /**
     * Exact, case-sensitive equality with VODAFONE_NETWORK_CODE; a null argument throws
     * NullPointerException, because equals is called on it.
     */
    public static boolean isVodafoneNetwork(String mccAndMncValue) {
        return mccAndMncValue.equals(VODAFONE_NETWORK_CODE);
    }

    /**
     * Builds the prefix followed by length values from ran.nextInt(9), each a single digit, so the
     * result has prefix.length() + length characters; for example, prefix "a" and length 3 gives
     * something like "a507". A length of 0 or less returns just the prefix.
     */
    public static String getRandomString(String prefix, int length) {
        Random ran = new Random();
        builder = new StringBuffer();
        builder.append(prefix);

        for (int i = 0; i < length; i++) {
            builder.append(ran.nextInt(9));
        }

        return builder.toString();
    }

    /**
     * True only when there is an active network that reports both connected and available; no
     * active network returns false.
     */
    public static boolean checkConn(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo bacgroundNetworkInfo = connManager.getActiveNetworkInfo();
        if (bacgroundNetworkInfo != null && bacgroundNetworkInfo.isConnected() && bacgroundNetworkInfo.isAvailable())
            return true;
        else
            return false;
    }

    /**
     * Logs the request and then calls System.gc(), which is only a hint the runtime may ignore.
     */
    public static void RunGarbageCollector()
    {
        d(LOG_DIRECTION_STATE, LOG_STATE, LOG_PART_UTIL, LOG_EMPTY_PACKAGE_HEADER, String.format("Garbage Collector Run"));
        System.gc();
    }

    /**
     * Long toast placed at the top, centred horizontally with no offset; like any Toast it must be
     * created on a thread with a Looper.
     */
    public static void ShowToast(Context context, String text)
    {
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(context, text, duration );
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * Same as ShowToast but with LENGTH_SHORT.
     */
    public static void ShowToastShort(Context context, String text)
    {
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, text, duration );
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * AES/CBC/PKCS5Padding encryption of src; on any exception it logs and returns null, so
     * callers must check for null.
     */
    public static synchronized byte[] encode(byte[] src, String key) {
        try {
            // The key's UTF-8 bytes are copied into a 32-byte array: longer keys are cut at 32
            // bytes and shorter ones are zero-filled, so the key is always 32 bytes long and
            // encode and decode derive the same key from the same string.
            keyBytesEncode = key.getBytes("UTF-8");
            keyBytes16 = new byte[32];
            keyLength = Math.min(keyBytesEncode.length, 32);
            System.arraycopy(keyBytesEncode, 0, keyBytes16, 0, keyLength);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes16, "AES");

            // The first call to either encode or decode creates the shared cipher, and later calls
            // reuse it.
            if(cipher==null)
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // init runs on every call, because the shared cipher may last have been set to decrypt
            // by decode.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec,ivSpec);

            // With PKCS5 padding the output is rounded up to the next 16-byte block, so 10 input
            // bytes give 16 and 16 input bytes give 32.
            byte[] result = cipher.doFinal(src);

            return result;
        } catch (Exception e) {
            e(LOG_DIRECTION_STATE, LOG_STATE, LOG_PART_UTIL, LOG_EMPTY_PACKAGE_HEADER, String.format("Encode error e:%s",toStringStackTraceElements(e)));
        }

        return null;
    }

    /**
     * Reverses encode when given the same key string; a wrong key or damaged input usually fails
     * the padding check, which is logged and returns null.
     */
    public static synchronized byte[] decode(byte[] src, String key) {
        try {
            // Builds the same zero-filled, 32-byte-capped key as encode, so a given key string
            // yields identical key bytes in both methods.
            keyBytesDecode = key.getBytes("UTF-8");
            keyBytes16 = new byte[32];
            keyLength = Math.min(keyBytesDecode.length, 32);
            System.arraycopy(keyBytesDecode, 0, keyBytes16, 0, keyLength);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes16, "AES");

            if(cipher==null)
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // Switches the shared cipher to decrypt mode on every call, because encode may have
            // left it in encrypt mode.
            cipher.init(Cipher.DECRYPT_MODE, keySpec,ivSpec);

            byte[] result = cipher.doFinal(src);

            return result;
        } catch (Exception e) {
            e(LOG_DIRECTION_STATE, LOG_STATE, LOG_PART_UTIL, LOG_EMPTY_PACKAGE_HEADER, String.format("Decode error e:%s",toStringStackTraceElements(e)));
        }

        return null;
    }
    /**
     * Public buffer replaced on each call to the array overload below, so it holds the most recent
     * result.
     */
    public static StringBuffer sbStre = new StringBuffer();
    /**
     * Joins the frames with a trailing space after each one, for example two frames give "A B ".
     * An empty array returns "".
     */
    public static String toStringStackTraceElements(StackTraceElement[] stackTraceElements)
    {
        sbStre = new StringBuffer();
        for(int index=0;index<stackTraceElements.length; index++)
            sbStre.append(stackTraceElements[index] + " ");

        return sbStre.toString();
    }

    /**
     * Returns the message, a space, "stacktrace:" and then the joined frames; a null message is
     * appended as the text "null".
     */
    public static String toStringStackTraceElements( Exception e)
    {
        StringBuffer buffer=new StringBuffer();
        buffer.append(e.getMessage());
        buffer.append(" ");
        buffer.append("stacktrace:");
        buffer.append(Utils.toStringStackTraceElements(e.getStackTrace()));
        return buffer.toString();
    }

    /**
     * Builds exactly the same string as toStringStackTraceElements(Exception).
     */
    public static String getExceptionAsString(Exception e){
        StringBuffer buffer=new StringBuffer();
        buffer.append(e.getMessage());
        buffer.append(" ");
        buffer.append("stacktrace:");
        buffer.append(Utils.toStringStackTraceElements(e.getStackTrace()));
        return buffer.toString();
    }

    /**
     * Each of these wrappers passes its five arguments unchanged to the method of the same name on
     * VodaxiLogger.getSingletonObject().
     */
    public static void i(String direction, String state, String part, String header, String message) {
        VodaxiLogger.getSingletonObject().i(direction, state, part, header, message);
    }

    public static void d(String direction, String state, String part, String header, String message) {
        VodaxiLogger.getSingletonObject().d(direction, state, part, header, message);
    }

    public static void e(String direction, String state, String part, String header, String message) {
        VodaxiLogger.getSingletonObject().e(direction, state, part, header, message);
    }

    public static void w(String direction, String state, String part, String header, String message) {
        VodaxiLogger.getSingletonObject().w(direction, state, part, header, message);
    }

    public static void a(String direction, String state, String part, String header, String message) {
        VodaxiLogger.getSingletonObject().a(direction, state, part, header, message);
    }

    public static void v(String direction, String state, String part, String header, String message) {
        VodaxiLogger.getSingletonObject().v(direction, state, part, header, message);
    }

    /**
     * Copies everything from is to os in 1024-byte chunks and leaves both streams open, so the
     * caller still owns and must close them.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            final int buffer_size = 1024;
            byte[] bytes=new byte[buffer_size];
            for (;;) {
                // read may return fewer than 1024 bytes, so only count bytes are written; -1 marks
                // the end of the stream.
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1) {break;}
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Maps the short JSON keys onto a new Member. Every key except "mg" is required, and a missing
     * key or a wrong type throws JSONException before the Member is returned.
     */
    public static Member setJsonToMember(JSONObject memberJsonObject) throws JSONException
    {
        member = new Member();
        member.setMemberId(memberJsonObject.getInt("id"));
        member.setMemberAlias(memberJsonObject.getString("na"));
        member.setMemberName(memberJsonObject.getString("nm"));
        member.setMemberGsmNumber(memberJsonObject.getString("ng"));
        member.setMemberOnlineCount(memberJsonObject.getInt("nc"));
        member.setMemberTotalCount(memberJsonObject.getInt("nt"));
        member.setMemberType(memberJsonObject.getInt("mt"));
        member.setMemberStatusColor(memberJsonObject.getString("st"));
        member.setMemberStatus(memberJsonObject.getString("sd"));
        member.setMemberCreatorGsmNumber(memberJsonObject.getString("cg"));
        member.setMemberIsSelectable(memberJsonObject.getBoolean("is"));
        member.setMemberSelectableReason(memberJsonObject.getInt("sr"));
        member.setMemberMode(memberJsonObject.getString("um"));
        member.setMemberGroupStatus(memberJsonObject.getInt("gs"));
        member.setGetMcCallInfo(memberJsonObject.getBoolean("mc"));
        member.setListInCallWithLocation(memberJsonObject.getBoolean("cl"));
        member.setShowOnMap(memberJsonObject.getBoolean("sm"));

        // The group type starts as COMMON, so a "gt" value other than 0, 1 or 2 falls back to
        // COMMON; 0 maps to SPECIAL and 2 to PERSONAL.
        Member.GroupTypes groupType= Member.GroupTypes.COMMON;
        switch(memberJsonObject.getInt("gt"))
        {
            case 0:
                groupType= Member.GroupTypes.SPECIAL;
                break;
            case 1:
                groupType= Member.GroupTypes.COMMON;
                break;
            case 2:
                groupType= Member.GroupTypes.PERSONAL;
                break;
        }

        member.setMemberGroupType(groupType);
        // "mg" is optional; when it is absent, setSendMessage is not called and the Member keeps
        // its default.
        if(memberJsonObject.has("mg"))
            member.setSendMessage(memberJsonObject.getBoolean("mg"));
        return member;
    }

    /**
     * Takes the part after a single "_" and then the part before a single "|". For example,
     * "x_555|y" becomes "555|y" and then "555", while "a_b_c" has three parts and is left
     * unchanged. A null argument throws NullPointerException.
     */
    public static String getOnlyGsmNumber(String memberName)
    {
        // Only a split into exactly two parts is used, so names with several underscores keep the
        // whole string.
        if(memberName.indexOf("_")>-1) {
            String[] memberNameArray = memberName.split("_");
            if (memberNameArray.length == 2) {
                memberName = memberNameArray[1];
            }
        }
        // The pipe is escaped because split takes a regex, in which a bare | would split between
        // every character.
        if(memberName.indexOf("|")>-1)
        {
            String[] memberNameArray = memberName.split("\\|");
            if (memberNameArray.length == 2) {
                memberName = memberNameArray[0];
            }
        }
        return memberName;
    }

    /**
     * Scales the bitmap so its longer side equals MAX_SIZE, keeping the aspect ratio, and writes
     * it as JPEG at quality 50 into a new ByteArrayOutputStream. Images smaller than MAX_SIZE are
     * enlarged.
     */
    public static ByteArrayOutputStream ResizeAndCompressBitmap(Bitmap bitmap, final int MAX_SIZE) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // scale so that the longer side equals MAX_SIZE
        int newWidth,newHeight;
        // Landscape case; for example, 4000x3000 with MAX_SIZE 1000 gives 1000x750. Integer
        // division rounds down, and a very thin image can round to 0, which createScaledBitmap
        // rejects with an exception.
        if (width > height) {
            //horizontal
            newWidth = MAX_SIZE;
            newHeight = (height * MAX_SIZE) / width;
        } else if (height > width) {
            //vertical
            newWidth = (width * MAX_SIZE) / height;
            newHeight = MAX_SIZE;
        } else {
            //square
            newWidth = newHeight = MAX_SIZE;
        }

        // The scaled copy is assigned to the local variable only; the caller's bitmap is not
        // recycled here.
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50 /*quality*/, baos);
        return baos;
    }

    /**
     * Read once when the class loads.
     */
    static int sdk = android.os.Build.VERSION.SDK_INT;

    /**
     * setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to
     * setBackgroundDrawable, which does the same job there.
     */
    public static void SetBackground(ImageView view, Drawable drawable) {

        if(sdk < Build.VERSION_CODES.JELLY_BEAN)
            view.setBackgroundDrawable(drawable);
        else
            view.setBackground(drawable);
    }
}
