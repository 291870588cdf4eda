/*
 * Forwards typed JSON messages for one session to the socket client that the AbkService's web
 * socket manager holds. send checks the incoming session id against the stored one and maps the
 * type string to one of ten event classes with Gson. It then calls the matching handler, then
 * onSend or onUnrecognizedCommand. Each handler turns the event back into JSON text, adding a
 * type/deviceType envelope for login, client read and connection response. senderThread does the
 * actual write on a new looper thread after a 10 ms delay. Failures go to onError, which does
 * nothing here.
 */
package com.priveno.xpttlib.listeners;

import android.os.Handler;
import android.os.Looper;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.interfaces.IWebSocketOutgoingEvents;
import com.priveno.xpttlib.interfaces.IWebSocketSender;
import com.google.gson.Gson;

import org.json.JSONObject;

public class WebSocketSender implements IWebSocketSender, IWebSocketOutgoingEvents {
    /**
     * The only session this sender serves; any call carrying a different id ends in onError with
     * "session_changed".
     */
    private String sessionId;
    /**
     * Read only when the delayed runnable runs, so the socket client in use is the one current at
     * send time, not at queue time.
     */
    private AbkService abkService;

    public WebSocketSender(String sessionId, AbkService abkService) {
        try {
            setSessionId(sessionId);
            setAbkService(abkService);
        } catch (Exception ignored) {}
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    /**
     * Compares by string content, e.g. stored "a" against incoming "b" gives false. A null stored
     * id makes equals throw NullPointerException, which every caller catches and passes to
     * onError.
     */
    private boolean checkSessionId(String sessionId) {
        return getSessionId().equals(sessionId);
    }

    @Override
    public void send(String sessionId, String type, JSONObject data) {
        Gson gson = new Gson();
        try {
            // On a session mismatch no handler runs and onSend is not called.
            if (!checkSessionId(sessionId)) throw new Exception("session_changed");
            boolean recognized = true;

            // A null type makes the switch throw, and a null data makes data.toString() throw;
            // both land in onError.
            switch (type) {
                case "web_socket_get_call_response":
                    // Round-trips through text: the org.json object is printed, then Gson fills
                    // the event class by matching field names.
                    onGetCallResponse(sessionId, gson.fromJson(data.toString(), EGetCallResponse.class));
                    break;
                case "web_socket_get_group_response":
                    onGetGroupResponse(sessionId, gson.fromJson(data.toString(), EGetGroupResponse.class));
                    break;
                case "web_socket_get_user_response":
                    onGetUserResponse(sessionId, gson.fromJson(data.toString(), EGetUserResponse.class));
                    break;
                case "web_socket_group_change":
                    onGroupChange(sessionId, gson.fromJson(data.toString(), EGroupChange.class));
                    break;
                case "web_socket_user_change":
                    onUserChange(sessionId, gson.fromJson(data.toString(), EUserChange.class));
                    break;
                case "web_socket_login":
                    onLogin(sessionId, gson.fromJson(data.toString(), ELogin.class));
                    break;
                case "web_socket_logout":
                    onLogout(sessionId, gson.fromJson(data.toString(), ELogout.class));
                    break;
                case "web_socket_mobile_client_close":
                    onMobileClientClose(sessionId, gson.fromJson(data.toString(), EMobileClientClose.class));
                    break;
                case "web_socket_client_read":
                    onWebClientRead(sessionId, gson.fromJson(data.toString(), EWebClientRead.class));
                    break;
                case "web_socket_client_connection_response":
                    onWebClientConnectionResponse(sessionId, gson.fromJson(data.toString(), EWebClientConnectionResponse.class));
                    break;
                default:
                    recognized = false;
                    break;
            }
            // onSend fires once the handler returns, while the socket write is still pending on
            // another thread. Handlers catch their own errors, so onSend does not mean the message
            // was delivered. A Gson parse failure skips onSend entirely.
            if (recognized) onSend(sessionId, type);
            else onUnrecognizedCommand(sessionId, type, data);
        } catch (Exception e) {
            onError(sessionId, e);
        }
    }

    // Sends on a dedicated looper thread after a short delay.
    private void senderThread(final String sessionId, final String data) {
        try {
            // Each message gets its own thread. Nothing orders these threads against each other,
            // so two quick messages may reach the socket in either order.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Checked once when the thread starts, not again after the 10 ms delay.
                        if (!checkSessionId(sessionId)) throw new Exception("session_changed");
                        // Must come before the no-argument Handler constructor, which binds to the
                        // current thread's looper and throws if none is prepared.
                        Looper.prepare();

                        final Runnable r = new Runnable() {
                            public void run() {
                                getAbkService().getWebSocketManager().getSocketClient().send(data);
                                // Ends Looper.loop below so run() can return and the thread can
                                // finish.
                                Looper.myLooper().quit();
                            }
                        };
                        final Handler handler = new Handler();
                        try {
                            handler.postDelayed(r, 10);
                            // Blocks this thread until the runnable quits the looper or an
                            // exception escapes.
                            Looper.loop();
                        } catch (Exception e) {
                            onError(getSessionId(), e);
                        } finally {
                            // If the loop exits early, this drops the still-pending runnable so it
                            // never sends. It also makes sure the looper is stopped.
                            handler.removeCallbacks(r);
                            Looper.myLooper().quit();
                        }
                    } catch (Exception e) {
                        onError(sessionId, e);
                    }
                }
            };
            thread.start();
        } catch (Exception e) {
            onError(sessionId, e);
        }
    }

    @Override
    public void onError(String sessionId, Throwable err) {}

    @Override
    public void onSend(String sessionId, String type) {}

    @Override
    public void onUnrecognizedCommand(String sessionId, String type, JSONObject data) {}

    @Override
    public void onGetUserResponse(String sessionId, EGetUserResponse data) {
        try {
            Gson gson = new Gson();
            // Sends the bare Gson JSON of the event with no envelope; onGroupChange, onUserChange,
            // onLogout and the others that skip the envelope do the same.
            senderThread(sessionId, gson.toJson(data));
        } catch (Exception ignore) {
            onError(sessionId, ignore);
        }
    }

    @Override
    public void onGetGroupResponse(String sessionId, EGetGroupResponse data) {
        try {
            Gson gson = new Gson();
            senderThread(sessionId, gson.toJson(data));
        } catch (Exception ignore) {
            onError(sessionId, ignore);
        }
    }

    @Override
    public void onGetCallResponse(String sessionId, EGetCallResponse data) {
        try {
            Gson gson = new Gson();
            senderThread(sessionId, gson.toJson(data));
        } catch (Exception ignore) {
            onError(sessionId, ignore);
        }
    }

    @Override
    public void onUserChange(String sessionId, EUserChange data) {
        try {
            Gson gson = new Gson();
            senderThread(sessionId, gson.toJson(data));
        } catch (Exception ignore) {
            onError(sessionId, ignore);
        }
    }

    @Override
    public void onGroupChange(String sessionId, EGroupChange data) {
        try {
            Gson gson = new Gson();
            senderThread(sessionId, gson.toJson(data));
        } catch (Exception ignore) {
            onError(sessionId, ignore);
        }
    }

    @Override
    public void onLogin(String sessionId, ELogin data) {
        try {
            Gson gson = new Gson();
            JSONObject resp = new JSONObject();
            resp.put("type", "web_socket_login");
            resp.put("deviceType", "mobile_socket_type");
            // A null event makes Gson give "null", which JSONObject rejects with JSONException, so
            // onError is called instead of a send.
            resp.put("data", new JSONObject(gson.toJson(data)));
            senderThread(sessionId, resp.toString());
        } catch (Exception ignore) {
            onError(sessionId, ignore);
        }
    }

    @Override
    public void onLogout(String sessionId, ELogout data) {
        try {
            Gson gson = new Gson();
            senderThread(sessionId, gson.toJson(data));
        } catch (Exception ignore) {
            onError(sessionId, ignore);
        }
    }

    @Override
    public void onMobileClientClose(String sessionId, EMobileClientClose data) {
        try {
            Gson gson = new Gson();
            senderThread(sessionId, gson.toJson(data));
        } catch (Exception ignore) {
            onError(sessionId, ignore);
        }
    }

    @Override
    public void onWebClientRead(String sessionId, EWebClientRead data) {
        try {
            Gson gson = new Gson();
            JSONObject resp = new JSONObject();
            resp.put("type", "web_socket_client_read");
            resp.put("deviceType", "mobile_socket_type");
            resp.put("data", new JSONObject(gson.toJson(data)));
            senderThread(sessionId, resp.toString());
        } catch (Exception ignore) {
            onError(sessionId, ignore);
        }
    }

    @Override
    public void onWebClientConnectionResponse(String sessionId, EWebClientConnectionResponse data) {
        try {
            Gson gson = new Gson();
            JSONObject resp = new JSONObject();
            resp.put("type", "web_socket_client_connection_response");
            resp.put("deviceType", "mobile_socket_type");
            resp.put("data", new JSONObject(gson.toJson(data)));
            senderThread(sessionId, resp.toString());
        } catch (Exception ignore) {
            onError(sessionId, ignore);
        }
    }
}
