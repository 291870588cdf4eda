/*
 * Holds one incoming audio stream: its encoded packages keyed by package ID, their arrival times,
 * a running frame count, the audio codec settings and a status that setStatus only moves forward.
 * putData stores each package once and updates the highest ID, the frame total and the
 * last-arrival time in seconds; getData and getAllData read the packages back. setVodaxiAllData
 * copies the "mi" header into messageId, which the status log lines print. putData and getData
 * lock the instance, while putData and the max-ID accessors also lock _data.
 */
package com.priveno.xpttlib.entities;

import android.media.AudioManager;

import com.priveno.xpttlib.SessionManager;
import com.priveno.xpttlib.SettingsManager;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiAllData;

import java.util.HashMap;
import java.util.Map;

public class VodaxiStream {

    /**
     * setStatus compares ordinals, so the order here matters: Initial is lowest and AbnormalEnd is
     * highest.
     */
    public enum EnmVodaxiStreamStatus {
        Initial,
        Buffered,
        StreamCompleted,
        PlayerFinished,
        AbnormalEnd
    }

    private EnmVodaxiStreamStatus _status = EnmVodaxiStreamStatus.Initial;
    /**
     * Package ID to payload; the map also serves as the lock for _lastPackageID.
     */
    private Map<Integer, byte[]> _data = new HashMap<>();
    /**
     * Highest package ID seen; putData only raises it, but setMaxPackageID can set any value.
     */
    private Integer _lastPackageID = 0;
    /**
     * Arrival time of each stored package, in milliseconds.
     */
    private Map<Integer, Long> _dataIncomingTime = new HashMap<>();
    /**
     * Sum of payload length divided by _packageLength for each package, using integer division.
     */
    private Integer _frameLengthTotal = 0;
    /**
     * Seconds since the epoch, not milliseconds.
     */
    private long lastIncomingData = 0;

    private SessionManager _sessionManager;
    private VodaxiAllData vodaxiAllData;

    private String messageId = "";

    private Integer _sampleRate;
    private Integer _channelConfig;
    private Integer _audioFormat;
    private Integer _bufferSize;
    private Integer _bundledEncodedFrameSize;
    private Integer _speexQuality;

    /**
     * Divisor for frame counting in putData; a value of zero makes putData throw
     * ArithmeticException.
     */
    private Integer _packageLength = 20;

    private boolean isMtIncoming = false;

    private int streamSource = AudioManager.STREAM_MUSIC;

    private int mtMaxMaPackageCount = 0;

    public int getStreamSource() {
        return streamSource;
    }

    /**
     * The output channel setting overrides the argument: HANDSFREE stores STREAM_MUSIC and
     * EARPHONE stores STREAM_VOICE_CALL, whatever was passed; otherwise the argument is stored.
     * For example, EARPHONE with STREAM_MUSIC passed stores STREAM_VOICE_CALL.
     */
    public void setStreamSource(int streamSource) {
        Utils.OutputChannel outputChannel = SettingsManager.GetOutputChannel();
        boolean isHandsfree = outputChannel.equals(Utils.OutputChannel.HANDSFREE);
        boolean isHeadphone = (outputChannel.equals(Utils.OutputChannel.EARPHONE));

        int actualStreamType = 0;
        if (isHandsfree) {
            actualStreamType = AudioManager.STREAM_MUSIC;
        } else if (isHeadphone) {
            actualStreamType = AudioManager.STREAM_VOICE_CALL;
        } else {
            actualStreamType = streamSource;
        }

        switch (actualStreamType) {
            case AudioManager.STREAM_MUSIC:
                this.streamSource = AudioManager.STREAM_MUSIC;
                break;
            case AudioManager.STREAM_VOICE_CALL:
                this.streamSource = AudioManager.STREAM_VOICE_CALL;
                break;
            default:
                this.streamSource = streamSource;
        }

    }

    public void setMTIncomingData(boolean isMTIncoming) {
        this.isMtIncoming = isMTIncoming;
    }

    public boolean getMTIncomingData() {
        return this.isMtIncoming;
    }

    public int getMtMaxMaPackageCount() {
        return this.mtMaxMaPackageCount;
    }

    public void setMtMaxMaPackageCount(int value) {
        this.mtMaxMaPackageCount = value;
    }

    public VodaxiStream() {
        logStreamEvent("VodaxiStream without params");
    }

    public VodaxiStream(Integer sampleRate, Integer channelConfig, Integer audioFormat, Integer bufferSize, Integer bundledEncodedFrameSize, Integer speexQuality) {
        _sampleRate = sampleRate;
        _channelConfig = channelConfig;
        _audioFormat = audioFormat;
        _bufferSize = bufferSize;
        _bundledEncodedFrameSize = bundledEncodedFrameSize;
        _speexQuality = speexQuality;

        logStreamEvent("VodaxiStream with params");
    }

    public void setParams(Integer sampleRate, Integer channelConfig, Integer audioFormat, Integer bufferSize, Integer bundledEncodedFrameSize, Integer speexQuality) {
        _sampleRate = sampleRate;
        _channelConfig = channelConfig;
        _audioFormat = audioFormat;
        _bufferSize = bufferSize;
        _bundledEncodedFrameSize = bundledEncodedFrameSize;
        _speexQuality = speexQuality;

        logStreamEvent("VodaxiStream setParams");
    }

    public VodaxiAllData getVodaxiAllData() {
        return vodaxiAllData;
    }

    /**
     * data must be non-null; the message ID is replaced by the "mi" entry of its header map.
     */
    public void setVodaxiAllData(VodaxiAllData data) {
        this.vodaxiAllData = data;
        this.messageId = data.getHeaderKeyValues().get("mi");
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Integer getSampleRate() {
        return _sampleRate;
    }

    public void setPackageLength(Integer packageLength) {
        _packageLength = packageLength;
    }

    public Integer getPackageLength() {
        return _packageLength;
    }

    public Integer getChannelConfig() {
        return _channelConfig;
    }

    public Integer getAudioFormat() {
        return _audioFormat;
    }

    public Integer getBufferSize() {
        return _bufferSize;
    }

    public Integer getSpeexQuality() {
        return _speexQuality;
    }

    public Integer getBundledEncodedFrameSize() {
        return _bundledEncodedFrameSize;
    }

    public long getLastIncomingData() {
        return lastIncomingData;
    }

    /**
     * Integer division truncates to whole seconds, for example 12345 ms becomes 12.
     */
    public void setLastIncomingDataIsNow() {
        this.lastIncomingData = System.currentTimeMillis() / 1000L;
    }

    /**
     * Accepts only a later status: from Buffered, Initial is ignored and StreamCompleted is kept.
     * The log line is written before the check, so ignored requests still appear in the log.
     */
    public void setStatus(EnmVodaxiStreamStatus status) {

        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_VODAXI_STREAM, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s stream status pres=%s(%s)/new=%s(%s)", messageId, _status, _status.ordinal(), status, status.ordinal()));

        if (_status.ordinal() < status.ordinal()) {
            _status = status;
        }
    }

    /**
     * Sets the status with no ordinal check, so unlike setStatus it can move the stream back to an
     * earlier state.
     */
    public void setWOOStatus(EnmVodaxiStreamStatus status) {

        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_VODAXI_STREAM, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s stream status pres=%s(%s)/new=%s(%s)", messageId, _status, _status.ordinal(), status, status.ordinal()));

        _status = status;
    }

    public EnmVodaxiStreamStatus getStatus() {
        return _status;
    }

    /**
     * Locks on _data, which putData also holds while it writes _lastPackageID.
     */
    public Integer getMaxPackageID() {
        synchronized (_data) {
            return _lastPackageID;
        }
    }

    /**
     * Unlike putData, this can lower the highest ID.
     */
    public void setMaxPackageID(int id) {
        synchronized (_data) {
            _lastPackageID = id;
        }
    }

    /**
     * The first payload for a key wins, and later duplicates are dropped. lastIncomingData is
     * still refreshed before the check, so a duplicate does count as activity.
     */
    public synchronized void putData(Integer key, byte[] value) {
        lastIncomingData = System.currentTimeMillis() / 1000L;

        synchronized (_data) {
            if (!_data.containsKey(key)) {
                _data.put(key, value);
                // For example, a 45-byte payload with a package length of 20 adds 2 frames.
                _frameLengthTotal += value.length / _packageLength;
                if (_lastPackageID < key) _lastPackageID = key;

                _dataIncomingTime.put(key, System.currentTimeMillis());
            }
        }
    }

    /**
     * Returns null when no package is stored under the key.
     */
    public synchronized byte[] getData(Integer key) {
        if (_data.containsKey(key)) {
            byte[] data = _data.get(key);
            return data;
        }

        return null;
    }

    /**
     * Returns the internal map itself, so entries put through it skip the frame count, max-ID and
     * arrival-time bookkeeping in putData.
     */
    public Map<Integer, byte[]> getAllData() {
        return _data;
    }

    public int getFrameLength() {
        return _frameLengthTotal;
    }

    public SessionManager getSessionManager() {
        return _sessionManager;
    }

    public void setSessionManager(SessionManager sessionManager) {
        _sessionManager = sessionManager;
    }


    private void logStreamEvent(String message) {
        Utils.d(
                Utils.LOG_DIRECTION_STATE,
                Utils.LOG_DIRECTION_STATE,
                Utils.LOG_PART_VODAXI_STREAM,
                Utils.LOG_EMPTY_PACKAGE_HEADER,
                message
        );
    }
}
