package com.priveno.xpttlib.entities;

/**
 * Arama geçmişine ilişkin bilgilerin alınıp verilmesinde kullanılır.
 */
public class CallHistoryItem {

    /**
     * Both ints start at 0, while the string fields start null until they are set.
     */
    protected int callInOrOut = 0;

    protected int callType = 0;

    protected String callFrom;

    /**
     * Stored as a string, with no parsing or format check done in this class.
     */
    protected String callTime;

    protected String callTakeTime;

    protected String callTarget;



    /**
     * Belirtilen çağrının giden mi ya da gelen mi olduğunu bildirir.
     *
     * @return Dönen cevap
     */
    public int getCallInOrOut() {
        return callInOrOut;
    }

    /**
     * Arama geçmişine ilişkin alınan cevabın giden mi ya da gelen mi olduğunu belirler.
     *
     * @param callInOrOut Cevap
     */
    public void setCallInOrOut(int callInOrOut) {
        this.callInOrOut = callInOrOut;
    }

    /**
     * Arama geçmişinde yapılan aramanın tipini bildirir.
     *
     * @return Aramanın tipi
     */
    public int getCallType() {
        return callType;
    }

    /**
     * Aramanın tipini belirler.
     *
     * @param callType Aramanın tipi
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * Aramayı yapan ya da aranan numarayı bildirir.
     *
     * @return Aranan ya da arayan numara
     */
    public String getCallFrom() {
        return callFrom;
    }

    /**
     * Arayan ya da aranan numarayı belirler.
     *
     * @param callFrom Numara
     */
    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    /**
     * Aramanın yapıldığı zamanı bildirir.
     *
     * @return Arama zamanı
     */
    public String getCallTime() {
        return callTime;
    }

    /**
     * Arama yapıldığı zamanı belirler.
     *
     * @param callTime Arama zamanı
     */
    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    /**
     * Aramanın cevaplanma zamanını bildirir.
     *
     * @return Cevaplanma zamanı
     */
    public String getCallTakeTime() {
        return callTakeTime;
    }

    /**
     * Aramanın cevaplanma zamanını belirler.
     *
     * @param callTakeTime Cevaplanma zamanı
     */
    public void setCallTakeTime(String callTakeTime) {
        this.callTakeTime = callTakeTime;
    }

    /**
     * Unlike the other string fields, callTarget has no documented meaning here; it holds whatever
     * the caller sets.
     */
    public String getCallTarget() {
        return callTarget;
    }

    public void setCallTarget(String callTarget) {
        this.callTarget = callTarget;
    }
}
