/*
 * Captures microphone PCM through an AudioRecord, cuts it into packages of 160-sample frames and
 * streams each package, encoded and encrypted, over UDP or a TCP output stream. The AudioRecord
 * position callback, running on the service handler's looper, reads one package worth of samples
 * and fills a ring of slots in recorderFrameAll, queuing each slot index. A second thread, started
 * by run, takes queued slots in order, encodes them with Speex, Opus or a raw byte copy, watches
 * for a silent microphone, and sends each package with a running sequence number. Setup needs
 * SetSessionManager, setAudioRecorder, setRecorderFrameAll and prepareAudioRecorder before start,
 * and stopRecording ends capture; the sender then sends what is left and releases the recorder.
 */
package com.priveno.xpttlib;

import android.content.Context;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;

import com.priveno.libopus.OpusEncoder;
import com.priveno.lipspeex.Speex;
import com.priveno.xpttlib.managers.SocketManager;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Extends Thread only so that run starts the sender thread and prepares the encoder; audio itself
 * arrives through updateListener callbacks, not on this thread.
 */
public class Recorder extends java.lang.Thread
{
    /**
     * Format is 16-bit mono, so bytesPerSample is 2 and bytesPerFrame is 1 × 2 = 2; bufferSize is
     * the 160 samples of one codec frame and bufferSizePCM the samples of one whole package.
     */
    int bitsPerSample = 16;
    int nChannels = 1;
    int bufferSize = 160;
    int bufferSizePCM = bufferSize * 16;
    int bytesPerSample = bitsPerSample / 8;
    int bytesPerFrame = nChannels * bytesPerSample;
    /**
     * Position notifications fire every framePeriod frames. With 160 × 16 = 2560 samples and one
     * sample per mono frame, that is 2560 frames. setSendDataPackageMultiplier recomputes this
     * value, and the constructor calls it.
     */
    int framePeriod = bufferSizePCM / nChannels;
    /**
     * Cleared by stopRecording; the sender ends only once this is false and every queued package
     * has been taken.
     */
    private boolean isRunning = true;
    private boolean isFinishing = false;
    private String messageId = "";
    private AudioRecord audioRecorder;
    private boolean echochannel = false;
    private boolean isError = false;
    /**
     * Zero turns the package limit off, because getMaxCallPi then returns 0 and the sender checks
     * for a value above 0.
     */
    public long maxCallTime = 0;
    private boolean timeExceeded = false;
    /**
     * Allocated by init; its length sets the package body size (multiplier × length) and
     * eachPacketLength, so init must run before the first package is processed or sent.
     */
    private byte[] encodedFrame;
    private int dataBufferPtr = 0;
    OutputStream dataOutputStreamAudio = null;
    private int eachPacketLength = 0;
    private String key = "123456789ABCDEFG123456789ABCDEFG";
    private long recordStartTime = 0;
    private String msCodecHeader = "", msCodecCode = "";
    private AudioTrack player;
    /**
     * Holds slot indexes into recorderFrameAll; the callback adds them and the sender polls them,
     * with index_writer and index_reader showing when an entry is waiting.
     */
    private Queue<Integer> _queue = new ConcurrentLinkedQueue<Integer>();
    private boolean do_send = true;
    private int isGotMicrophone;

    private boolean isStartRecording;

    /**
     * packageIndex is the next ring slot and wraps; packageAllIndex counts every package created
     * and never wraps.
     */
    private int packageIndex = 0;
    private int packageAllIndex = 0;
    /**
     * Stays 0 until stopRecording copies packageAllIndex in; because the sender's counter starts
     * at 1, no package is flagged as the last one before that.
     */
    private int packageLastIndex = 0;

    private String from;
    private String fromName;
    /**
     * Frames per package; 15 frames of 160 samples give 2400 samples per read and per send.
     */
    private int sendDataPackageMultiplier = 15;
    private Context context;

    public void setMaxCallTime(long maxCallTime) {
        this.maxCallTime = maxCallTime;
    }
    public long getMaxCallTime() {
        return this.maxCallTime;
    }
    /**
     * Turns maxCallTime into a package count: with maxCallTime 60000 and multiplier 15, 60000 /
     * 150 = 400 packages. A multiplier of 0 makes this divide by zero.
     */
    public long getMaxCallPi() {
        return (this.maxCallTime/(this.sendDataPackageMultiplier * 10));
    }

    public void setEasKey(String key) {
        this.key = key;
    }

    public void setAudioRecorder(AudioRecord audioRecorder) {
        this.audioRecorder = audioRecorder;
    }

    /**
     * Joins signed decimal byte values with commas, e.g. {1, -2} gives "1,-2"; an empty array
     * gives "".
     */
    public String convertByteArrayToString(byte[] strs) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < strs.length; i++) {
            if (i > 0) result.append(",");
            result.append(strs[i]);
        }

        return result.toString();
    }

    /**
     * Reverses convertByteArrayToString; each value is cut to its low 8 bits, so "300" becomes 44,
     * and an empty string or a non-number throws NumberFormatException.
     */
    public byte[] convertByteArrayToStringReverse(String strs) {
        String[] res = strs.split(",");
        int leng = res.length;
        byte[] ret = new byte[leng];
        for (int i = 0; i < leng; i++) {
            ret[i] = (byte)Integer.parseInt(res[i]);
        }
        return ret;
    }

    /**
     * Call before prepareAudioRecorder, which reads framePeriod. With 15: bufferSizePCM and
     * framePeriod become 2400 and bufferShort is reallocated, so every callback reads exactly one
     * package.
     */
    public void setSendDataPackageMultiplier(int _sendDataPackageMultiplier) {
        this.sendDataPackageMultiplier = _sendDataPackageMultiplier;
        this.bufferSizePCM = this.bufferSize * _sendDataPackageMultiplier;

        this.bytesPerSample = this.bitsPerSample / 8;
        this.bytesPerFrame = this.nChannels * this.bytesPerSample;
        this.framePeriod = this.bufferSizePCM / this.nChannels;
        this.bufferShort = new short[this.bufferSizePCM];
    }

    public void SetCodecHeader(String msCodecHeader)
    {
        this.msCodecHeader = msCodecHeader;
    }

    /**
     * Maps a sample rate to the code sent in headers; any other value leaves the previous code in
     * place. The sender later appends "-" and the Speex quality, so call this before run.
     */
    public void SetCodeCode(String msCodecCode)
    {
        if (msCodecCode.equals("8000"))
        {
            this.msCodecCode = "1";
        }
        else if (msCodecCode.equals("16000"))
        {
            this.msCodecCode = "2";
        }
    }

    /**
     * Runs once per framePeriod frames on arHandler's looper. Only a full read is split into
     * frames; a short read is logged and its samples dropped, which keeps package boundaries
     * aligned with reads.
     */
    private AudioRecord.OnRecordPositionUpdateListener updateListener = new AudioRecord.OnRecordPositionUpdateListener() {
        public void onPeriodicNotification(AudioRecord recorder) {
            int numOfReadShort = recorder.read(bufferShort, 0, bufferSizePCM); // read audio data to bufferShort
            if(numOfReadShort == bufferSizePCM) processVoiceData(bufferShort,numOfReadShort);
            else log_d("size:" + numOfReadShort);
        }
        public void onMarkerReached(AudioRecord recorder) {
        }
    };
    /**
     * Sized here from the initial 2560 samples; the constructor replaces it through
     * setSendDataPackageMultiplier.
     */
    short[] bufferShort = new short[bufferSizePCM];
    Handler arHandler;

    /**
     * Counts silent packages before speech starts; with a maximum of 15, the 16th silent package
     * (16 > 15) raises a microphone error and stops recording.
     */
    private int empty_counter = 0;
    private int empty_counter_max = 15;
    private boolean hasMaDataCorrect = false;
    /**
     * index_reader is touched only by the sender; index_writer is volatile because the callback
     * thread writes it while the sender loop reads it.
     */
    private int index_reader = 0;
    private volatile int index_writer = 0;
    private int index_last = 0;
    private int error_count = 0;
    private int error_count_max = 160;

    private final int SO_TIMEOUT = 0;

    short[][] speexFrameArray = null;

    /**
     * Sends packages until recording has stopped and the queue is drained, or until the package
     * limit is reached. It always ends by reporting to the server, releasing the recorder and
     * marking all data as sent.
     */
    private Thread outgoingSendThread = new Thread("ma_sender") {
        public void run() {
            try {
                try {
                    log_d("sendDataPackageMultiplier:" + sendDataPackageMultiplier);

                    do_send = true;
                    System.currentTimeMillis();
                    StringBuffer responseBuffer = new StringBuffer();
                    byte[] responseData = new byte[1500];
                    //Save user quality setting for sending to other party
                    msCodecCode = msCodecCode + "-" + VodaxiGlobal.getSingletonObject().getSpeexQuality();
                    System.currentTimeMillis();
                    String silentData = "";
                    byte[] packageBody = null;
                    int lcpi = 0;
                    int write_size_counter = 0;
                    int multiplayerPI = 0;
                    int finishFlag = 0;
                    while (do_send) {
                        // Unequal counters mean the callback has queued a slot this thread has not
                        // taken yet.
                        if (index_writer != index_reader) {
                            lcpi = _queue.poll();

                            speexFrameArray = recorderFrameAll[lcpi];
                            index_reader++;

                            if (speexFrameArray != null) {
                                write_size_counter++;
                                // After stopRecording sets packageLastIndex to, say, 40, the 40th
                                // package taken carries finishFlag 1 in its header.
                                if (packageLastIndex == write_size_counter)
                                {
                                    finishFlag = 1;
                                }

                                // Runs for the first package and builds the silence reference: one
                                // frame of zeros encoded with Speex, whatever the codec, repeated
                                // multiplier times and kept as a String for comparison.
                                if (packageBody == null || packageBody.length != sendDataPackageMultiplier * encodedFrame.length) {
                                    packageBody = new byte[sendDataPackageMultiplier * encodedFrame.length];

                                    // Encoded silence, used to detect a microphone that delivers no data
                                    short[] environmentSilentData = new short[speexFrameArray[multiplayerPI].length];
                                    Arrays.fill(environmentSilentData, (short)0);
                                    byte[] packageBodySessData = new byte[sendDataPackageMultiplier * encodedFrame.length];
                                    byte[] subPackageSessData = new byte[encodedFrame.length];
                                    if (!selfSession.isSpeexLibOpened())
                                    {
                                        selfSession.SpeexLibOpen();
                                    }
                                    Speex.encode(environmentSilentData, subPackageSessData);
                                    for (int i = 0; i < sendDataPackageMultiplier; i++) {
                                        System.arraycopy(subPackageSessData, 0, packageBodySessData, i * subPackageSessData.length, subPackageSessData.length);
                                    }
                                    silentData = new String(packageBodySessData);
                                }

                                // Encodes each 160-sample frame into packageBody. Speex frames are
                                // placed at fixed encodedFrame.length offsets; Opus frames are
                                // placed at multiplayerPI × the length that frame returned; the
                                // raw branch keeps only the low byte of each sample.
                                for (multiplayerPI = 0; multiplayerPI < sendDataPackageMultiplier; multiplayerPI++) {
                                    int encodedTE = 0;
                                    if (VodaxiGlobal.getSingletonObject().getCodecTypes().equals(Utils.CodecTypes.SPEEX.toString())) {
                                        if (!selfSession.isSpeexLibOpened())
                                        {
                                            selfSession.SpeexLibOpen();
                                        }
                                        Speex.encode(speexFrameArray[multiplayerPI], encodedFrame);
                                        encodedTE = encodedFrame.length;
                                        System.arraycopy(encodedFrame, 0, packageBody, multiplayerPI * encodedTE, encodedTE);
                                    } else if (VodaxiGlobal.getSingletonObject().getCodecTypes().equals(Utils.CodecTypes.OPUS.toString())) {
                                        encodedTE = opusEncoder.encode(speexFrameArray[multiplayerPI], encodedFrame);
                                        System.arraycopy(encodedFrame, 0, packageBody, multiplayerPI * encodedTE, encodedTE);
                                    } else {
                                        for (int i = 0; i < speexFrameArray[multiplayerPI].length; i++) {
                                            short val = speexFrameArray[multiplayerPI][i];
                                            byte b = (byte) val;
                                            packageBody[multiplayerPI * speexFrameArray[multiplayerPI].length + i] = b;
                                        }
                                    }
                                }

                                // Until the first non-silent package, silent packages are counted
                                // and none are sent; the first package that differs from
                                // silentData notifies the session that speaking started.
                                if (!hasMaDataCorrect) {
                                    String dataText = new String(packageBody);
                                    if (silentData.equals(dataText)) {
                                        empty_counter++;
                                        if (empty_counter > empty_counter_max) {
                                            selfSession.SendMicError(piCounter, 1);
                                            stopRecording(true);
                                        }
                                    } else {
                                        hasMaDataCorrect = true;
                                        selfSession.NotifyStartSpeaking();
                                        empty_counter = 0;
                                        // −1 turns off the silence check in the branch below,
                                        // because that branch needs a value of 0 or more.
                                        empty_counter_max = -1;
                                    }
                                } else {
                                    if (empty_counter_max >= 0) {
                                        String dataText = new String(packageBody);
                                        if (silentData.equals(dataText)) {
                                            empty_counter++;
                                            if (empty_counter > empty_counter_max) {
                                                selfSession.SendMicError(piCounter, 2);
                                                stopRecording(true);
                                            }
                                        }
                                    }
                                }

                                // ignorePackageMinId is 0, and the counter starts at 1, so every
                                // package passes unless that value is raised.
                                if (write_size_counter <= ignorePackageMinId) {
                                    log_d(String.format("******** %s %s", write_size_counter, ignorePackageMinId));
                                } else {
                                    // Encrypts with the key from setEasKey; piCounter advances
                                    // only for sent packages, so the first sent package is number
                                    // 1.
                                    byte[] encrypted = Utils.encode(packageBody, key);
                                    if (hasMaDataCorrect) {
                                        piCounter++;
                                        responseBuffer.setLength(0);
                                        Arrays.fill(responseData, (byte) 0);
                                        // Writes the header and encrypted body into responseData
                                        // and returns the byte count to send.
                                        int codeLengthBuffer = VodaxiSocket.getAudioMessageCodecCode(responseBuffer, responseData,
                                                messageId, from, piCounter, encrypted, eachPacketLength, encrypted.length,
                                                finishFlag, msCodecCode, streamSourceChoice,
                                                VodaxiGlobal.getSingletonObject().getCodecTypes(), sendDataPackageMultiplier);

                                        // The session's media protocol picks the transport; for
                                        // UDP the address and port are resolved again for every
                                        // package.
                                        if (selfSession.getMediaProtocol().equals("udp")) {
                                            log_d("udp send ip:" + selfSession.getMediaProtocolIP() + " port:" + selfSession.getMediaProtocolPort());
                                            DatagramPacket packet = new DatagramPacket(responseData, codeLengthBuffer,
                                                    InetAddress.getByName(selfSession.getMediaProtocolIP()),
                                                    Integer.parseInt(selfSession.getMediaProtocolPort()));
                                            audioSM.getDatagramSocket().send(packet);
                                        } else {
                                            dataOutputStreamAudio.write(responseData, 0, codeLengthBuffer);
                                            dataOutputStreamAudio.flush();
                                        }
                                        audioSM.setInfoAboutSendData(messageId);
                                        if (selfSession != null) {
                                            selfSession.setSendedLastPackageId(piCounter);
                                        }
                                        speexFrameArray = null;
                                        // Once the limit is reached, capture stops and the loop
                                        // exits at once, so packages still queued are not sent;
                                        // the finally block then reports a time-exceeded end.
                                        if (getMaxCallPi() > 0 && piCounter >= getMaxCallPi())
                                        {
                                            stopRecording(false);
                                            do_send = false;
                                            timeExceeded = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        else if (!isRunning) {
                            // recording has stopped and every package it made is sent
                            do_send = false;
                        }
                        else {
                            // Waits 5 ms between polls while recording runs and nothing is queued.
                            sleep(5);
                        }
                    }
                } catch (SocketException se) {
                    log_e(String.format("SocketException e:%s", Utils.toStringStackTraceElements(se)));
                } catch (Exception e) {
                    log_e(String.format("stream Exception e:%s", Utils.toStringStackTraceElements(e)));
                } finally {
                    log_d(">>>>>>>>>>>>>>> İşler bitti");
                    try {
                        // Exactly one end report goes to the server: time exceeded if the limit
                        // stopped the call, otherwise the normal end.
                        if (timeExceeded) {
                            selfSession.sendTimeExceedToServer();
                        } else {
                            selfSession.sendMTToServer();
                        }
                    } catch (Exception ex) {
                        log_e("sendMTToServer ex:" + Utils.toStringStackTraceElements(ex));
                    }

                    if (isError) {
                        try {
                            selfSession.sendMTToServer();
                        } catch (Exception e) {
                        }
                    }
                }
            } finally {
                // Runs even after an exception: it releases the AudioRecord from this thread and
                // sets isAllDataSend, which callers can poll to know that sending has ended.
                packageLastIndex = packageAllIndex;
                release();
                do_send = false;
                setAllDataStatus(true);
            }
        }
    };
    private int ignorePackageMinId = 0;

    /**
     * Sequence number of the last sent package, also used in microphone error reports.
     */
    private int piCounter = 0;
    String pointsInfo = "";

    /**
     * Must be set before prepareAudioRecorder and run, which call into it without a null check.
     */
    private SessionManager selfSession = null;

    public synchronized void setMessageId(String _messageId) {
        messageId = _messageId;
    }

    public synchronized void setFrom(String _from) {
        from = _from;
    }

    public synchronized void setFromName(String _fromName) {
        fromName = _fromName;
    }

    /**
     * Ring of package slots: RECORDER_SINGLE_MA_COLLECTION_ARRAY_COUNT entries, each with
     * multiplier arrays of at least 160 shorts, filled by the callback and read by the sender.
     */
    public void setRecorderFrameAll(short[][][] recorderFrameAll) {
        this.recorderFrameAll = recorderFrameAll;
    }

    public void setSpeexFrameArray(short[][] speexFrameArray) {
        this.speexFrameArray = speexFrameArray;
    }

    private SocketManager audioSM = null;
    short[][][] recorderFrameAll = null;


    /**
     * init sets 61 on success and 62 on failure; run passes the value to the session.
     */
    private int recorderState = 60; // Başlamadı 60, Engine Başladı 61, Recorder Başlamadı 62


    /**
     * Set true only when the sender thread ends; read through the synchronized getter from other
     * threads.
     */
    private boolean isAllDataSend = false;
    public synchronized boolean isAllDataSend() {
        return isAllDataSend;
    }

    public synchronized void setAllDataStatus(boolean status) {
        isAllDataSend = status;
    }

    OpusEncoder opusEncoder;

    /**
     * Sent in every package header; setStreamSourceChoice changes it only to one of the listed
     * audio sources.
     */
    private int streamSourceChoice = 3;

    /**
     * Keeps the socket manager's output stream from this moment for TCP sends, and sizes the
     * buffers from the multiplier.
     */
    public Recorder(SocketManager _audioSocketManager, Context _context, int _sendDataPackageMultiplier)
    {
        dataOutputStreamAudio = _audioSocketManager.getDataOutputStream();
        audioSM = _audioSocketManager;
        context = _context;
        setSendDataPackageMultiplier(_sendDataPackageMultiplier);
    }

    /**
     * Attaches the callback and starts the AudioRecord, retrying up to 10 times 100 ms apart.
     * Progress goes to the session as 80, then 79, 77, 74 … 25, with 50 for a null recorder and 40
     * for an exception; it returns true once the state is RECORDSTATE_RECORDING.
     */
    public boolean prepareAudioRecorder()
    {
        selfSession.setIsStartRecording(80);

        recordStartTime = System.currentTimeMillis();
        boolean makeResult = false;
        try
        {
            if (audioRecorder != null)
            {
                int tryCount = 0;
                int count = 80;
                while (tryCount < 10) {
                    tryCount++;
                    count -= tryCount;
                    selfSession.setIsStartRecording(count);

                    arHandler = selfSession.getAbkService().getAbkServiceHandler();
                    audioRecorder.setRecordPositionUpdateListener(updateListener, arHandler);
                    int reFP = audioRecorder.setPositionNotificationPeriod(framePeriod);

                    log_d("result:" + reFP);

                    audioRecorder.startRecording();
                    int audioRecorderState = audioRecorder.getRecordingState();
                    if (audioRecorderState == AudioRecord.RECORDSTATE_RECORDING) {
                        makeResult = true;
                        isStartRecording = true;
                        break;
                    }
                    sleep(100);
                }
            }
            else
            {
                selfSession.setIsStartRecording(50);

                log_e("recorder object is null");
            }
        } catch (Exception e) {
            selfSession.setIsStartRecording(40);

            log_e("start recording e:" + Utils.toStringStackTraceElements(e));
        }

        return makeResult;
    }

    /**
     * Starts the sender before init, so the sender polls an empty queue until callbacks deliver
     * data; if recording never started, it returns without reporting the microphone state.
     */
    @Override
    public void run() {
        log_d("Run_Fired");

        System.currentTimeMillis();
        outgoingSendThread.start();

        init();

        if (!isStartRecording)
        {
            return;
        }

        isGotMicrophone = 2;

        selfSession.setIsStartRecording(isGotMicrophone);
        selfSession.setRecorderState(recorderState);

        System.currentTimeMillis();
    }

    public void SetSessionManager(SessionManager selfSession)
    {
        this.selfSession = selfSession;
    }

    /**
     * Speex sizes encodedFrame from the quality setting; any other codec creates an Opus encoder
     * at the session rate, mono, 160-sample frames, with a 28-byte output frame.
     */
    private void init() {
        try {
            if (VodaxiGlobal.getSingletonObject().getCodecTypes().equals(Utils.CodecTypes.SPEEX.toString())) {
                encodedFrame = new byte[Speex.getEncodedSize(VodaxiGlobal.getSingletonObject().getSpeexQuality())];
            }
            else {
                opusEncoder = new OpusEncoder();
                opusEncoder.init(selfSession.getSampleRate(), 1, 160);

                encodedFrame = new byte[28];
            }

            isGotMicrophone = 1;
            eachPacketLength = 0;
            dataBufferPtr = 0;
            isStartRecording = true;

            recorderState = 61;
        }
        catch (Exception e) {
            log_e(String.format("init Exception e:%s", Utils.toStringStackTraceElements(e)));
            recorderState = 62;
        }
    }

    // Splits the recorded PCM samples into 160-sample frames and queues every completed package
    private void processVoiceData(short[] bufferShort, int count)
    {
        // Example with multiplier 15 and count 2400: frames are copied from offsets 0, 160 … 2240
        // into one slot, the 15th frame queues it, and the loop ends at 2400, so each full read
        // yields one package.
        log_d(String.format(Locale.getDefault(), ">>> Before pi:%d pia:%d size:%d", packageIndex, packageAllIndex, count));

        int multiplayerPIMaxIndex = sendDataPackageMultiplier -1;
        int frameLength = 160;

        int multiplayerPI = -1;
        eachPacketLength = encodedFrame.length;
        int throw_counter = 0;

        do
        {
            multiplayerPI++;
            throw_counter = throw_counter + frameLength;

            // recorderFrameAll needs RECORDER_SINGLE_MA_COLLECTION_ARRAY_COUNT slots, each holding
            // at least multiplier arrays of 160 shorts. The source offset runs on over the whole
            // read, past the packages already filled from it.
            System.arraycopy(bufferShort, throw_counter - frameLength, recorderFrameAll[packageIndex][multiplayerPI], 0, frameLength);
            if (multiplayerPIMaxIndex == multiplayerPI)
            {
                _queue.add(packageIndex);
                index_writer++;

                packageIndex++;
                packageAllIndex++;

                // Wraps to slot 0; a slot is reused once the ring has gone all the way around,
                // whether or not the sender has taken it yet.
                if (packageIndex >= AbkService.Companion.getRECORDER_SINGLE_MA_COLLECTION_ARRAY_COUNT())
                {
                    packageIndex = 0;
                }

                multiplayerPI = -1;
            }
        }
        while (throw_counter < count);

        // Tells the session the total packages created, which it can compare with
        // setSendedLastPackageId from the sender.
        selfSession.setCreatedPackageId(packageAllIndex);

        log_d(String.format(Locale.getDefault(), ">>> After pi:%d pia:%d _queue.size:%s", packageIndex, packageAllIndex, _queue.size()));
    }

    /**
     * Prefixes every message with the message id so that the log lines of one transmission can be
     * grouped.
     */
    private void log_d(String strData) {
        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_RECORDER, Utils.LOG_EMPTY_PACKAGE_HEADER,
                String.format("mi:%s %s", messageId, strData));
    }
    private void log_e(String strData) {
        Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_RECORDER, Utils.LOG_EMPTY_PACKAGE_HEADER,
                String.format("mi:%s %s", messageId, strData));
    }

    /**
     * Stops and frees the AudioRecord and removes posts of this object from arHandler; failures
     * are only logged. Setting the field to null makes later calls do nothing.
     */
    public void release()
    {
        if (audioRecorder != null)
        {
            try
            {
                audioRecorder.stop();
                audioRecorder.release();
                if (arHandler != null) {
                    arHandler.removeCallbacks(this);
                }
            } catch (Exception ie) {
                log_e("recorder in release exception e:" + Utils.toStringStackTraceElements(ie));
            }
            audioRecorder = null;
        }
    }

    /**
     * Synchronized so that other threads see the value stopRecording set.
     */
    public synchronized boolean isRunning() {
        return isRunning;
    }

    public synchronized void stopRecording() {
        stopRecording(false);
    }

    /**
     * Detaches the callback so no further reads happen, and marks the package created last as the
     * final one. When the call does not come from the sender and no speech was ever detected, it
     * reports microphone error 1; exceptions here are swallowed.
     */
    public synchronized void stopRecording(boolean isProcessByMANetworkThread) {
        isRunning = false;
        // the package made last is marked as the last one when it is sent
        packageLastIndex = packageAllIndex;
        if (audioRecorder != null) {
            audioRecorder.setRecordPositionUpdateListener(null);
        }
        try {
            if (!isProcessByMANetworkThread) {
                if (!hasMaDataCorrect) {
                    selfSession.SendMicError(piCounter, 1);
                }
            }
        } catch (Exception ie) {
        }
    }

    /**
     * Values outside the listed audio sources are logged and ignored, keeping the previous choice,
     * which starts at 3.
     */
    public void setStreamSourceChoice(int streamSourceChoice) {
        log_d(String.format("Stream source :%s", streamSourceChoice));
        switch (streamSourceChoice){
            case MediaRecorder.AudioSource.DEFAULT:
            case MediaRecorder.AudioSource.MIC:
            case MediaRecorder.AudioSource.VOICE_UPLINK:
            case MediaRecorder.AudioSource.VOICE_DOWNLINK:
            case MediaRecorder.AudioSource.VOICE_CALL:
            case MediaRecorder.AudioSource.CAMCORDER:
            case MediaRecorder.AudioSource.REMOTE_SUBMIX:
                this.streamSourceChoice = streamSourceChoice;
                break;
        }
    }
}
