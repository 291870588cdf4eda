/*
 * Holds the string codes carried in BioException.code to tell failure kinds apart; every value
 * equals its own field name, so a code can be matched with equals against these constants or
 * logged as it is.
 */
package com.priveno.xpttlib.common.constants;

/**
 * Hatalar burada bulunur.
 */
public class ErrorCodes {

    /**
     * Xptt kütüphanesi ilklendirilmemiş.
     */
    public static final String XPTT_NOT_INITIALIZED = "XPTT_NOT_INITIALIZED";

    /**
     * Giriş işlemi başarısız oldu.
     */
    public static final String LOGIN_NOT_SUCCESS = "LOGIN_NOT_SUCCESS";

    /**
     * Son arama geçmişi boş.
     */
    public static final String LASTCALL_HISTORY_EMPTY = "LASTCALL_HISTORY_EMPTY";

    /**
     * Eksik argüman var
     */
    public static final String MISSING_ARGUMENT = "MISSING_ARGUMENT";

    /**
     * Like the other undocumented codes below, only the name is defined here; no message or
     * behavior is attached to it in this class.
     */
    public static final String HTTP_EXCEPTION = "HTTP_EXCEPTION";

    /**
     * Arama geçmişi bulunamadı.
     */
    public static final String CALL_HISTORY_NOT_EXIST = "CALL_HISTORY_NOT_EXIST";

    public static final String PHONE_NUMBER_NOT_EXIST = "PHONE_NUMBER_NOT_EXIST";

    public static final String ITEM_NOT_EXIST = "ITEM_NOT_EXIST";

    public static final String UNHANDLED_EXCEPTION = "UNHANDLED_EXCEPTION";

    public static final String EXCEPTION = "EXCEPTION";

    public static final String REPLAY_EXPIRED = "REPLAY_EXPIRED";
}
