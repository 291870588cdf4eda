/*
 * Keeps one WebSocket client connected to a fixed URI, routes its open, message, close and error
 * callbacks back into the manager, and retries after failures. Each preparation draws a new random
 * session id and builds a client, a WebSocketProcessor and a WebSocketSender bound to it.
 * Callbacks carry that id, and reconnect, prepare, connect and stop calls whose id no longer
 * matches the current one are refused. Errors raise a failure counter and schedule a delayed
 * reconnect, which goes ahead while the counter is below the maximum (default 5). The constructor
 * prepares but does not connect, so connect must be called afterwards; stop ends the connection
 * and stops close-driven reconnects.
 */
package com.priveno.xpttlib.managers;

import android.os.Handler;
import android.os.Looper;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.interfaces.IWebSocketManager;
import com.priveno.xpttlib.listeners.WebSocketProcessor;
import com.priveno.xpttlib.listeners.WebSocketSender;

import java.net.URI;
import java.util.Locale;
import java.util.UUID;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class WebSocketManager implements IWebSocketManager {
    /**
     * Random UUID string replaced on construction and on every reconnect attempt; scheduled
     * reconnects and prepare or connect calls compare against it to ignore work meant for a
     * superseded client.
     */
    private String sessionId;
    private AbkService abkService;
    /**
     * Gate checked by prepare and connect; this class only ever sets it to true, in the
     * constructor and when onReConnect gets its flag as true.
     */
    private boolean isConnectable = false;
    /**
     * True only after prepare has built a fresh client, processor and sender; errors, closes and
     * complete failures clear it so connect refuses a stale client.
     */
    private boolean isPrepared = false;
    /**
     * Set by stop and never cleared here; while true, a remote abnormal close no longer schedules
     * a reconnect.
     */
    private boolean isForceStopped = false;

    private WebSocketClient socketClient;
    private URI socketUri;
    private WebSocketProcessor socketProcessor;
    private WebSocketSender socketSender;

    /**
     * Reconnects are attempted while connectionFailCount is below this; with the default 5, after
     * the fifth counted failure the next onReConnect reports max_try_threshold_reached instead.
     */
    private int maxConnectionFailCount = 5;
    private int connectionFailCount;

    /**
     * Counts connect calls that reached the client, across all reconnects; only
     * resetConnectionCount clears it.
     */
    private int connectionCount = 0;

    /**
     * Wall-clock milliseconds of the last event of each kind, 0 until that event happens; they are
     * recorded only, and no logic in this class reads them.
     */
    private long lastSuccessConnectionTime = 0;
    private long lastFailedConnectionTime = 0;
    private long lastSuccessMessageReceiveTime = 0;
    private long lastSuccessMessageSendTime = 0;
    private long lastFailedMessageReceiveTime = 0;
    private long lastFailedMessageSendTime = 0;
    private long lastConnectionClosed = 0;


    /**
     * The first session id is created before prepare so prepare's session check passes. Any
     * failure, such as a malformed URI string, goes to onConnectionError, which counts it and
     * schedules a reconnect.
     */
    protected WebSocketManager(String uri, AbkService abkService) {
        try {
            createSessionId();
            setSocketUri(new URI(uri));
            setAbkService(abkService);
            setConnectable(true);
            prepare(getSessionId());
        } catch (Exception se) {
            onConnectionError(getSessionId(), se);
        }
    }

    void createSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAbkService(AbkService abkService) {
        this.abkService = abkService;
    }

    public AbkService getAbkService() {
        return abkService;
    }

    public void setConnectable(boolean connectable) {
        isConnectable = connectable;
    }

    public boolean isConnectable() {
        return isConnectable;
    }

    public void setPrepared(boolean prepared) {
        isPrepared = prepared;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void setForceStopped(boolean forceStopped) {
        isForceStopped = forceStopped;
    }

    public boolean isForceStopped() {
        return isForceStopped;
    }

    public void setSocketClient(WebSocketClient socketClient) {
        this.socketClient = socketClient;
    }

    public WebSocketClient getSocketClient() {
        return socketClient;
    }

    public void setSocketUri(URI socketUri) {
        this.socketUri = socketUri;
    }

    public URI getSocketUri() {
        return socketUri;
    }

    public void setSocketProcessor(WebSocketProcessor socketProcessor) {
        this.socketProcessor = socketProcessor;
    }

    public WebSocketProcessor getSocketProcessor() {
        return socketProcessor;
    }

    public void setSocketSender(WebSocketSender socketSender) {
        this.socketSender = socketSender;
    }

    public WebSocketSender getSocketSender() {
        return socketSender;
    }

    public void setMaxConnectionFailCount(int maxConnectionFailCount) {
        this.maxConnectionFailCount = maxConnectionFailCount;
    }

    public int getMaxConnectionFailCount() {
        return maxConnectionFailCount;
    }

    void increaseConnectionFailCount() {
        connectionFailCount++;
    }

    void resetConnectionFailCount() {
        connectionFailCount = 0;
    }

    public int getConnectionFailCount() {
        return connectionFailCount;
    }

    void increaseConnectionCount() {
        connectionCount++;
    }

    void resetConnectionCount() {
        connectionCount = 0;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public void setLastFailedConnectionTime(long lastFailedConnectionTime) {
        this.lastFailedConnectionTime = lastFailedConnectionTime;
    }

    public long getLastFailedConnectionTime() {
        return lastFailedConnectionTime;
    }

    public void setLastFailedMessageReceiveTime(long lastFailedMessageReceiveTime) {
        this.lastFailedMessageReceiveTime = lastFailedMessageReceiveTime;
    }

    public long getLastFailedMessageReceiveTime() {
        return lastFailedMessageReceiveTime;
    }

    public void setLastFailedMessageSendTime(long lastFailedMessageSendTime) {
        this.lastFailedMessageSendTime = lastFailedMessageSendTime;
    }

    public long getLastFailedMessageSendTime() {
        return lastFailedMessageSendTime;
    }

    public void setLastSuccessMessageSendTime(long lastSuccessMessageSendTime) {
        this.lastSuccessMessageSendTime = lastSuccessMessageSendTime;
    }

    public long getLastSuccessMessageSendTime() {
        return lastSuccessMessageSendTime;
    }

    public void setLastSuccessConnectionTime(long lastSuccessConnectionTime) {
        this.lastSuccessConnectionTime = lastSuccessConnectionTime;
    }

    public long getLastSuccessConnectionTime() {
        return lastSuccessConnectionTime;
    }

    public void setLastSuccessMessageReceiveTime(long lastSuccessMessageReceiveTime) {
        this.lastSuccessMessageReceiveTime = lastSuccessMessageReceiveTime;
    }

    public long getLastSuccessMessageReceiveTime() {
        return lastSuccessMessageReceiveTime;
    }

    public void setLastConnectionClosed(long lastConnectionClosed) {
        this.lastConnectionClosed = lastConnectionClosed;
    }

    public long getLastConnectionClosed() {
        return lastConnectionClosed;
    }

    /**
     * Synchronized so overlapping delayed reconnects run one at a time. A request carrying an old
     * session is rejected, so only the newest scheduled reconnect proceeds. When the flag is true
     * (the remote abnormal close path), the fail count is reset and connecting re-enabled before
     * the threshold check, so a server-side close starts a fresh run of attempts; error paths pass
     * false and keep counting toward the limit.
     */
    @Override
    public synchronized void onReConnect(String session, boolean incrementConnFailCount) {
        if (checkSessionId(session)) {
            if (incrementConnFailCount) {
                resetConnectionFailCount();
                setConnectable(true);
            }
            try {
                if (checkMaxTryThreshold()) {
                    log_d("====> Current Try Threshold: " + getConnectionFailCount());
                    log_e("====> Socket Reconnecting");
                    // A new id is drawn before preparing, so any other pending reconnect still
                    // holding the old id is rejected by checkSessionId.
                    createSessionId();
                    prepare(getSessionId());
                    // prepare reports its own failures through onConnectionError, so connect is
                    // tried only when preparation fully succeeded.
                    if (isPrepared()) {
                        connect(getSessionId());
                    }
                } else {
                    onFail(session, new Exception("max_try_threshold_reached"));
                }
            } catch (Exception se) {
                onConnectionError(session, se);
            }
        } else {
            onFail(session, new Exception("session_changed"));
        }
    }

    /**
     * Empty hook run at the start of every connect call, before its checks.
     */
    @Override
    public void onConnectCommand(String session) {

    }

    /**
     * A successful handshake clears the failure counter, so the retry budget limits consecutive
     * failures only.
     */
    @Override
    public void onConnected(String session, ServerHandshake handshake) {
        setLastSuccessConnectionTime(getCurrentTimestamp());
        resetConnectionFailCount();
        log_d("====> Socket Connected");
    }

    /**
     * Expects a JSON object with a string field command and an object field data, e.g.
     * {"command":"x","data":{}}; non-JSON text, a missing field or a processor exception lands in
     * onProcessError, reported under the current session id rather than the message's own. The
     * receive timestamp is set by the processor wrapper, not here.
     */
    @Override
    public void onReceive(String session, String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String command = jsonObject.getString("command");
            log_d("====> Socket Message Received: " + command);
            JSONObject content = jsonObject.getJSONObject("data");
            getSocketProcessor().process(session, command, content);
        } catch (Exception e) {
            onProcessError(getSessionId(), message, e);
        }
    }

    /**
     * Reached through the sender wrapper built in prepare after the base sender has sent.
     */
    @Override
    public void onSend(String session, String message) {
        setLastSuccessMessageSendTime(getCurrentTimestamp());
        log_d("====> Socket Message Sended: " + message);
    }

    @Override
    public void onSendError(String session, String message, Throwable e) {
        setLastFailedMessageSendTime(getCurrentTimestamp());
        log_e("====> Socket Send Error", (Exception) e);
    }

    /**
     * Reached through the processor wrapper from prepare once a message is handled; only the
     * receive timestamp is recorded.
     */
    @Override
    public void onProcess(String session, String message) {
        setLastSuccessMessageReceiveTime(getCurrentTimestamp());
    }

    @Override
    public void onProcessError(String session, String message, Throwable e) {
        setLastFailedMessageReceiveTime(getCurrentTimestamp());
        log_e("====> Socket Process Error: " + message + " ",  (Exception) e);
    }

    /**
     * A client-level error counts as a connection failure and schedules a reconnect with the flag
     * false, so repeated errors use up the retry budget.
     */
    @Override
    public void onSocketError(String session, Throwable e) {
        setLastFailedConnectionTime(getCurrentTimestamp());
        increaseConnectionFailCount();
        setPrepared(false);
        log_e("====> Socket Error", (Exception) e);
        callReConnect(session, false);
    }

    /**
     * Reconnects only for a close the server started with a code other than 1000 (normal closure)
     * and only if stop has not been called: a remote close with 1006 reconnects, while a local
     * close from prepare or stop, or a remote 1000, does not. This path passes true, which resets
     * the fail count in onReConnect.
     */
    @Override
    public void onSocketClose(String session, SocketCloseData socketCloseData) {
        setLastConnectionClosed(getCurrentTimestamp());
        setPrepared(false);
        log_d("====> Socket Closed due: " + socketCloseData.reason + " remote: " + socketCloseData.isRemote + " code:" + socketCloseData.code);
        if (socketCloseData.code != 1000 && socketCloseData.isRemote && !isForceStopped()) {
            callReConnect(session, true);
        }
    }

    /**
     * Shared sink for failures in the constructor, prepare, connect, stop and onReConnect. Because
     * prepare and connect call it when a check refuses, a refusal itself schedules another delayed
     * attempt until the threshold is reached.
     */
    @Override
    public void onConnectionError(String session, Throwable e) {
        setLastFailedConnectionTime(getCurrentTimestamp());
        increaseConnectionFailCount();
        setPrepared(false);
        log_e("====> Socket Connection Error", (Exception) e);
        callReConnect(session, false);
    }

    /**
     * Terminal outcome: logs and clears the prepared flag without scheduling another attempt.
     */
    @Override
    public void onFail(String session, Throwable e) {
        log_e("====> Socket Complete Fail", (Exception) e);
        setPrepared(false);
    }

    private boolean checkSessionId(String session) {
        return getSessionId().equals(session);
    }

    /**
     * Strict less-than: with a maximum of 5, attempts are allowed at fail counts 0 through 4.
     */
    private boolean checkMaxTryThreshold() {
        return getConnectionFailCount() < getMaxConnectionFailCount();
    }

    private long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Reconnects run on a fresh thread with its own Looper so the one-second delay never blocks
     * the WebSocket callback thread that reported the error or close. The thread's Looper is
     * quit once the reconnect runs, so the thread then ends.
     */
    private void callReConnect(final String session, final boolean isForced) {
        // If the thread cannot be created or started, the attempt is reported as a complete
        // failure rather than retried.
        try {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Looper.prepare();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed task passes the session captured at scheduling, so
                                // it fails checkSessionId if another reconnect replaced the id
                                // during the one-second wait.
                                onReConnect(session, isForced);
                                // Quitting here ends Looper.loop below, so the thread exits after
                                // its single task.
                                Looper.myLooper().quit();
                            }
                        }, 1000);
                        // Blocks this thread, dispatching the delayed task, until the quit above.
                        Looper.loop();
                    } catch (Exception e) {
                        onFail(session, e);
                    } finally {
                        // Also quits the Looper when posting or looping fails; after a normal run
                        // the Looper is already quitting and this second quit has no effect.
                        Looper.myLooper().quit();
                    }
                }
            }.start();
        } catch (Exception e) {
            onFail(session, e);
        }

    }

    /**
     * Builds a new client, processor and sender bound to the given session and sets prepared only
     * once all three exist. The flag is cleared first so a failed rebuild never leaves connect
     * using the old client. A session mismatch or a disabled manager is reported through
     * onConnectionError, which schedules another attempt.
     */
    private void prepare(String session) {
        try {
            setPrepared(false);
            if (isConnectable()) {
                if (checkSessionId(session)) {
                    // The client being replaced is closed first, so its connection does not stay
                    // open; a local close schedules no reconnect.
                    if (getSocketClient() != null) {
                        getSocketClient().close();
                    }
                    // Each callback forwards the session captured here, so events from this client
                    // stay tagged with the id it was built for even after a newer id exists.
                    setSocketClient(new WebSocketClient(getSocketUri()) {
                        @Override
                        public void onOpen(ServerHandshake handshake) {
                            onConnected(session, handshake);
                        }

                        @Override
                        public void onMessage(String message) {
                            onReceive(session, message);
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            SocketCloseData socketCloseData = new SocketCloseData();
                            socketCloseData.code = code;
                            socketCloseData.reason = reason;
                            socketCloseData.isRemote = remote;
                            onSocketClose(session, socketCloseData);
                        }

                        @Override
                        public void onError(Exception ex) {
                            onSocketError(session, ex);
                        }
                    });

                    // The processor and sender wrappers let their base behaviour run first, then
                    // feed results into the manager's timestamps and error logging; an
                    // unrecognized inbound command is logged as a processing error that names the
                    // command.
                    setSocketProcessor(new WebSocketProcessor(session, getAbkService()) {
                        @Override
                        public void onProcess(String session, String message) {
                            super.onProcess(session, message);
                            WebSocketManager.this.onProcess(session, message);
                        }

                        @Override
                        public void onError(String session, Throwable e) {
                            super.onError(session, e);
                            WebSocketManager.this.onProcessError(session, "", e);
                        }

                        @Override
                        public void onUnrecognizedCommand(String session, String command, JSONObject content) {
                            super.onUnrecognizedCommand(session, command, content);
                            WebSocketManager.this.onProcessError(session, command, new Exception("unrecognized_command"));
                        }
                    });

                    setSocketSender(new WebSocketSender(session, getAbkService()) {
                        @Override
                        public void onSend(String session, String message) {
                            super.onSend(session, message);
                            WebSocketManager.this.onSend(session, message);
                        }

                        @Override
                        public void onError(String session, Throwable e) {
                            super.onError(session, e);
                            WebSocketManager.this.onSendError(session, "", e);
                        }

                        @Override
                        public void onUnrecognizedCommand(String session, String command, JSONObject content) {
                            super.onUnrecognizedCommand(session, command, content);
                            WebSocketManager.this.onSendError(session, content.toString(), null);
                        }
                    });

                    setPrepared(true);
                } else {
                    log_d("====> Current session: " + getSessionId() + " Request Session: " + session);
                    onConnectionError(getSessionId(), new Exception("session_changed"));
                }
            } else {
                onConnectionError(getSessionId(), new Exception("cannot_continue_process"));
            }
        } catch (Exception e) {
            onConnectionError(getSessionId(), e);
        }
    }


    /**
     * Opens the prepared client only when it is prepared, connectable and the session is current;
     * otherwise the refusal goes to onConnectionError and so schedules a retry.
     * WebSocketClient.connect returns without waiting; the outcome arrives later through onOpen,
     * onError or onClose.
     */
    public void connect(String session) {
        try {
            onConnectCommand(session);
            if (isPrepared() && isConnectable() && checkSessionId(session)) {
                // Counted before the attempt, so this counts attempts rather than successful
                // connections.
                increaseConnectionCount();
                getSocketClient().connect();
            } else {
                onConnectionError(getSessionId(), new Exception("cannot_continue_process"));
            }
        } catch (Exception se) {
            onConnectionError(getSessionId(), se);
        }
    }

    /**
     * Only the current session may stop the connection. Force-stopped is set before closing, so no
     * later close callback, remote or not, reconnects. The client, processor and sender are then
     * dropped, so a later connect fails until prepare runs again.
     */
    public void stop(String session) {
        try {
            if (!checkSessionId(session)) {
                throw new Exception("session_changed");
            }
            if (getSocketClient() != null) {
                setForceStopped(true);
                getSocketClient().close();
                setSocketClient(null);
                setSocketProcessor(null);
                setSocketSender(null);
            }
        } catch (Exception se) {
            onConnectionError(session, se);
        }
    }


    //#region log
    private void log_d(String message) {
        // Passes the state constant as both direction and package header, the web-socket part, and
        // the empty-header constant as the origin.
        log_d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_WEB_SOCKET, Utils.LOG_EMPTY_PACKAGE_HEADER, message);
    }

    private void log_d(String direction, String packageHeader, String part, String from, String message) {
        Utils.d(direction, packageHeader, part, from, message);
    }

    private void log_e(String message) {
        log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_WEB_SOCKET, Utils.LOG_EMPTY_PACKAGE_HEADER, message);
    }

    private void log_e(Exception Ex) {
        log_e(Utils.toStringStackTraceElements(Ex));
    }

    /**
     * Joins the text and the exception's stack trace into one error line, separated by a space.
     */
    private void log_e(String message, Exception Ex) {
        log_e(String.format(Locale.getDefault(), "%s %s", message, Utils.toStringStackTraceElements(Ex)));
    }

    private void log_e(String direction, String packageHeader, String part, String from, String message) {
        Utils.e(direction, packageHeader, part, from, message);

    }
    //#endregion
}
