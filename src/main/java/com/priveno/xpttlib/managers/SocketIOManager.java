/*
 * Drives one socket channel, PTT or media, chosen by the part string. It builds a listener for
 * that part, wires the command sender to the socket manager, and on start launches the listener
 * and the sender thread. Listener callbacks return here: the listener's start creates and starts a
 * matching processor, and each received packet goes to that processor only while the running flag
 * is set. A PTT login reply updates the service's audio module with the media host, port and
 * optional protocol, saves it to shared preferences and passes the resolved address to an empty
 * hook. Start and Stop act only for the session id the manager was built with.
 */
package com.priveno.xpttlib.managers;

import android.content.SharedPreferences;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.CommandSender;
import com.priveno.xpttlib.ObjectSerializer;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiAllData;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.interfaces.ISocketIOManager;
import com.priveno.xpttlib.listeners.MediaListener;
import com.priveno.xpttlib.listeners.MediaProcessor;
import com.priveno.xpttlib.listeners.PttListener;
import com.priveno.xpttlib.listeners.PttProcessor;

import java.net.InetAddress;
import java.util.Locale;

public class SocketIOManager implements ISocketIOManager {

    /**
     * Set to true by onStart; send, onPTTReceive and onMediaReceive all return early while it is
     * false.
     */
    private boolean isRunning = false;
    /**
     * Compared with Utils.LOG_PART_PTT and Utils.LOG_PART_MEDIA to choose every PTT/media branch.
     * Any other value builds no listener, so onListenerInitialized never runs and the sender is
     * never configured.
     */
    private String socketPart = "";
    /**
     * Created with the manager. onStop stops its thread and then sets the field to null.
     */
    private CommandSender commandSender = new CommandSender();
    private boolean isInitialized = false;
    private boolean isSocketListening = false;
    private boolean isSocketSending = false;

    private AbkService service;
    private String sessionId;
    private SocketManager socketManager;
    private PttListener pttSocketListener;
    private MediaListener audioSocketListener;
    private PttProcessor pttSocketProcessor;
    private MediaProcessor audioSocketProcessor;

    public SocketIOManager(String sessionId, SocketManager socketManager, String socketPart, AbkService service) {
        try {
            // The part must be set before onInitialized, because InitializeListener reads it
            // through getSocketPart. Failures are logged rather than thrown, so the object can
            // exist without a listener.
            setSocketManager(socketManager);
            setSocketPart(socketPart);
            setService(service);
            onInitialized(sessionId);
        } catch (Exception e) {
            log_e("Socket IO Manager Initialize Hatası: ", e);
        }
    }

    public void setInitialized(boolean initialized) {
        isInitialized = initialized;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setSocketListening(boolean socketListening) {
        isSocketListening = socketListening;
    }

    public boolean isSocketListening() {
        return isSocketListening;
    }

    public void setSocketSending(boolean socketSending) {
        isSocketSending = socketSending;
    }

    public boolean isSocketSending() {
        return isSocketSending;
    }

    public void setSocketPart(String socketPart) {
        this.socketPart = socketPart;
    }

    public String getSocketPart() {
        return socketPart;
    }

    public void setSocketManager(SocketManager socketManager) {
        this.socketManager = socketManager;
    }

    public SocketManager getSocketManager() {
        return socketManager;
    }

    public void setCommandSender(CommandSender commandSender) {
        this.commandSender = commandSender;
    }

    public CommandSender getCommandSender() {
        return commandSender;
    }

    public void setPttSocketListener(PttListener pttSocketListener) {
        this.pttSocketListener = pttSocketListener;
    }

    public PttListener getPttSocketListener() {
        return pttSocketListener;
    }

    public void setAudioSocketListener(MediaListener audioSocketListener) {
        this.audioSocketListener = audioSocketListener;
    }

    public MediaListener getAudioSocketListener() {
        return audioSocketListener;
    }

    public void setPttSocketProcessor(PttProcessor pttSocketProcessor) {
        this.pttSocketProcessor = pttSocketProcessor;
    }

    public PttProcessor getPttSocketProcessor() {
        return pttSocketProcessor;
    }

    public void setAudioSocketProcessor(MediaProcessor audioSocketProcessor) {
        this.audioSocketProcessor = audioSocketProcessor;
    }

    public MediaProcessor getAudioSocketProcessor() {
        return audioSocketProcessor;
    }

    public void setService(AbkService service) {
        this.service = service;
    }

    public AbkService getService() {
        return service;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    private boolean canRun(String sessionId) {
        // Returns true only when the stored id equals the argument; a null argument gives false.
        // For example, a manager built with "a" ignores Start("b") and Stop("b").
        if (!getSessionId().equals(sessionId)) { //Oturum anahtarı birbirini tutmadığı durumda sonraki adım çalışmayacak.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onPttLoginResponse(InetAddress mediaHost, int mediaPort) {
    }

    @Override
    public void onMediaLoginResponse() {
    }

    @Override
    public void onSenderInitialized(CommandSender commandSender) {
    }

    @Override
    public void onSend(byte[] command) {
        // Socketten komut gönderildikten sonra gerekli işlemler bu metot içerisinde gerçekleştirilecek.
    }

    @Override
    public void onSenderStart(CommandSender commandSender) {
    }

    @Override
    public void onInitialized(String sessionId) {
        try {
            setSessionId(sessionId);
            // Building the listener also reaches onListenerInitialized and then InitializeSender,
            // so the command sender gets its part and socket manager during construction, before
            // Start.
            InitializeListener(getSocketPart());
        } catch (Exception e) {
            log_e("Socket IO Manager Initialize Hatası ", e);
        }
    }

    @Override
    public void onStart(String sessionId) {
        /* Eğer sınıf, başka bir oturuma ait ise çalıştırmaz */
        if (!canRun(sessionId)) {
            return;
        }
        // Start calls this before StartListener, so packets that arrive as soon as the listener
        // runs pass the isRunning check in the receive methods.
        setRunning(true);
    }

    @Override
    public void onListenerInitialized(SocketManager socketManager) {
        // Reached only from InitializeListener after a PTT or MEDIA listener was built.
        InitializeSender();
    }

    @Override
    public void onStop(String sessionId) {
        try {
            if (getSocketPart().equals(Utils.LOG_PART_PTT)) {
                try {
                    // The processor is stopped before the listener. If any step throws, the rest
                    // of this branch is skipped and only logged, and the sender is still stopped
                    // below.
                    getPttSocketProcessor().Stop();
                    setPttSocketProcessor(null);
                    getPttSocketListener().Stop();
                    setPttSocketListener(null);
                } catch (Exception e) {
                    log_e("PTT Socket IO Listener Durduma Hatası: " + e.getMessage());
                }
            } else if (getSocketPart().equals(Utils.LOG_PART_MEDIA)) { //MEDIA
                try {
                    getAudioSocketProcessor().Stop();
                    setAudioSocketProcessor(null);
                    getAudioSocketListener().Stop();
                    setAudioSocketListener(null);
                } catch (Exception e) {
                    log_e("MEDIA Socket IO Listener Durduma Hatası: " + e.getMessage());
                }
            }
            // Runs for every part, including parts that match neither branch. Afterwards
            // commandSender is null, so a later send throws and is routed to the matching
            // send-error method.
            getCommandSender().stopThread();
            setCommandSender(null);
        } catch (Exception e) {
            log_e("Socket IO Stop Hatası: ", e);
        }
    }

    @Override
    public void onListenStart(PttListener pttSocketListener) {
        try {
            // The processor is created only from the listener's start callback. Each listener
            // start replaces the previous processor.
            setPttSocketProcessor(new PttProcessor(getService()) {
                @Override
                public void TCLoginResponse(String header, String contentType, String contentDescription, VodaxiAllData allData) {
                    super.TCLoginResponse(header, contentType, contentDescription, allData);
                    try {
                        // Both header values are checked: "ct" must be "success" and "cd" must be
                        // "login". The super call has already run the base handling before this
                        // check.
                        if (allData.getHeaderKeyValues().get("ct").equals("success") && allData.getHeaderKeyValues().get("cd").equals("login")) { //Login response
                            /* Login response geldi */
                            String response = allData.getValue("mn"); // "host port [protokol]" biçiminde medya sunucusu bilgisi
                            // An empty "mn" skips parsing, but the current audio module is still
                            // saved and its existing host resolved.
                            if (!response.equals("")) {
                                // The value is split on single spaces, so "<host> 5004 udp" gives
                                // the host, port 5004 and protocol "udp". Fewer than two tokens,
                                // or a non-numeric port, throws into the catch below, and the hook
                                // is then not called.
                                String[] micData = response.split(" ");
                                service.getAudioModule().setHost(micData[0]);
                                service.getAudioModule().setPort(Integer.parseInt(micData[1]));
                                // Only exactly three tokens set the global media protocol. With
                                // two or four tokens the global protocol keeps its previous value.
                                if(micData.length == 3) {
                                    VodaxiGlobal globalClass = VodaxiGlobal.getSingletonObject();
                                    globalClass.setMediaProtocol(micData[2]);
                                }
                            }
                            // Mode 0 is the private mode. The serialized audio module is written
                            // under "audio_module", and apply writes it asynchronously.
                            SharedPreferences pref = service.getSharedPreferences("lastSelectedObject", 0);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("audio_module", ObjectSerializer.serialize(service.getAudioModule()));
                            editor.apply();
                            // Resolving the host name can throw UnknownHostException. That is
                            // caught below, so onPttLoginResponse is not called.
                            InetAddress mediaHost = InetAddress.getByName(service.getAudioModule().getHost());
                            int mediaPort = service.getAudioModule().getPort();
                            SocketIOManager.this.onPttLoginResponse(mediaHost, mediaPort);
                        } else if (allData.getHeaderKeyValues().get("ct").equals("success") && allData.getHeaderKeyValues().get("cd").equals("logout")) {
                            /* Şimdilik bir iş yapmıyoruz */
                            SocketIOManager.this.log_d("Logout response geldi. Şimdilik birşey yapılmıyor.");
                        }
                    } catch (Exception e) {
                        SocketIOManager.this.log_e("Socket Ptt Login Response Hatası : ", e);
                    }
                }
            });
            // If creating or starting the processor fails, the error is only logged, and later
            // packets reach whatever processor the field then holds.
            getPttSocketProcessor().Start();
        } catch (Exception e) {
            log_e("Socket Ptt Listen Hatası : ", e);
        }

    }

    @Override
    public void onListenStart(MediaListener audioSocketListener) {
        try {
            // Mirrors the PTT path: the media processor's login response runs its base handling
            // and then calls the empty onMediaLoginResponse hook.
            setAudioSocketProcessor(new MediaProcessor(getService()) {
                @Override
                public void TCMediaLoginResponse(String header, VodaxiAllData allData) {
                    super.TCMediaLoginResponse(header, allData);
                    try {
                        SocketIOManager.this.onMediaLoginResponse();
                    } catch (Exception e) {
                        SocketIOManager.this.log_e("Socket Media Login Response Hatası : ", e);
                    }
                }
            });
            getAudioSocketProcessor().Start();
        } catch (Exception e) {
            log_e("Socket Media Listen Hatası : ", e);
        }
    }

    @Override
    public void onPTTListenError(Throwable error) {
        // Only the PTT listen error also prints its stack trace. The media variant below only
        // logs.
        error.printStackTrace();
        log_e("Listen Hatası: " + error.getMessage(), getSocketPart());
    }

    @Override
    public void onMediaListenError(Throwable error) {
        log_e("Listen Hatası: " + error.getMessage(), getSocketPart());
    }

    @Override
    public void onPTTSendError(Throwable error) {
        log_e("Send Hatası: " + error.getMessage(), getSocketPart());
    }

    @Override
    public void onMediaSendError(Throwable error) {
        log_e("Send Hatası: " + error.getMessage(), getSocketPart());
    }

    @Override
    public void onPTTReceive(byte[] command, String hostName) {
        /* Bu metot parça için server komutu geldiğinde tetikleniyor. */
        if (!isRunning()) {
            // Packets received before onStart, or on a manager that never started, are discarded
            // without reaching the processor.
            return;
        }
        try {
            getPttSocketProcessor().onCommand(command, hostName);
        } catch (Exception e) {
            log_e("Socket Ptt Receive Hatası: ", e);
        }
    }

    @Override
    public void onMediaReceive(byte[] command) {
        if (!isRunning()) {
            return;
        }
        try {
            // A processor that throws while handling a packet is logged here, and the listener
            // keeps delivering later packets.
            getAudioSocketProcessor().onCommand(command);
        } catch (Exception e) {
            log_e("Socket Media Receive Hatası: ", e);
        }
    }

    public void InitializeSender() {
        try {
            // Gives the sender the part and socket manager it sends through. A failure leaves it
            // unconfigured and is only logged.
            getCommandSender().setPart(getSocketPart());
            getCommandSender().setSocketManager(getSocketManager());
            onSenderInitialized(getCommandSender());
        } catch (Exception e) {
            log_e("Socket IO Sender Start Hatası: " + e.getMessage(), getSocketPart());
        }
    }

    public void Start(String sessionId) {
        try {
            // A foreign session id starts neither the listener nor the sender.
            if (!canRun(sessionId)) {
                return;
            }
            // onStart repeats the session check and sets the running flag, which must happen
            // before the listener starts.
            onStart(sessionId);
            // Starting the listener fires its onStart callback, which calls onListenStart to
            // create and start the processor.
            StartListener(getSocketPart());
            StartSender();
        } catch (Exception e) {
            log_e("Socket IO Manager Start Hatası: ", e);
        }
    }

    public void StartSender() {
        try {
            // start is called only while isAlive reports false, so calling Start again does not
            // start the sender twice.
            if (!getCommandSender().isAlive()) {
                getCommandSender().start();
            }
            // The sending flag is set even when the sender was already alive.
            setSocketSending(true);
            onSenderStart(getCommandSender());
        } catch (Exception e) {
            log_e("Socket IO Manager Sender Start Hatası: " + e.getMessage(), getSocketPart());
        }
    }

    public void InitializeListener(String part) {
        /* Bu fonksiyonda listener sınıfları oluşturulur. */
        if (part.equals(Utils.LOG_PART_PTT)) {  //Ptt socket
            try {
                // Each anonymous override calls super first and then forwards to this manager.
                // Start goes to onListenStart, packets to onPTTReceive, and errors to
                // onPTTListenError.
                setPttSocketListener(new PttListener(getSocketManager()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        onListenStart(getPttSocketListener());
                    }

                    @Override
                    public void onReceive(byte[] command, String hostName) {
                        super.onReceive(command, hostName);
                        onPTTReceive(command, hostName);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        onPTTListenError(error);
                    }

                });
                // Reached only if the listener was constructed without throwing. A failure skips
                // sender setup for this part.
                onListenerInitialized(getSocketManager());
            } catch (Exception e) {
                log_e("PTT Listener Initialize Hatası:" + e.getMessage(), getSocketPart());
            }
        } else if (part.equals(Utils.LOG_PART_MEDIA)) { //MEDIA socket pakedinin işlenmesi için lazım olacak sınıflar oluşturuluyor.
            try {
                // Same wiring for media: start, packets and errors forward to the media-specific
                // methods of this manager.
                setAudioSocketListener(new MediaListener(getSocketManager()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        onListenStart(getAudioSocketListener());
                    }

                    @Override
                    public void onReceive(byte[] command) {
                        super.onReceive(command);
                        onMediaReceive(command);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        onMediaListenError(error);
                    }

                });
                onListenerInitialized(getSocketManager());
            } catch (Exception e) {
                log_e("Media Listener Initialize Hatası: " + e.getMessage(), getSocketPart());
            }
        }
    }

    public void StartListener(String part) {
        /* Bu fonksiyonda ilgili listener sınıfları başladılıyor. */
        try {
            if (part.equals(Utils.LOG_PART_PTT)) {
                // If construction failed, the listener is null and this call throws. The error is
                // logged with the part, and Start still goes on to StartSender.
                getPttSocketListener().Start();
            } else if (part.equals(Utils.LOG_PART_MEDIA)) {
                getAudioSocketListener().Start();
            }
        } catch (Exception e) {
            log_e("Listener Thread Start Hatası: " + e.getMessage(), part);
        }
    }

    public void send(byte[] command) {
        /* Komutu gönderim kuyruğuna ekler. */
        try {
            // While not running, commands are dropped without queuing and without calling onSend.
            if (!isRunning()) {
                return;
            }
            // pushCommand only queues the command; the sender thread writes it later through the
            // socket manager.
            getCommandSender().pushCommand(command);
            onSend(command);
        } catch (Exception e) {
            // Every part other than PTT is reported through the media send-error method.
            if (getSocketPart().equals(Utils.LOG_PART_PTT)) {
                onPTTSendError(e);
            } else {
                onMediaSendError(e);
            }
        }
    }

    public void Stop(String sessionId) {
        // A foreign session id leaves listeners, processors and the sender running.
        if (!canRun(sessionId)) {
            return;
        }
        onStop(sessionId);
    }

    private void log_d(String message) {
        // Debug messages are tagged with the state direction, the connection part and the empty
        // package header.
        log_d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, Utils.LOG_EMPTY_PACKAGE_HEADER, message);
    }

    private void log_d(String direction, String state, String part, String packageHeader, String message) {
        Utils.d(direction, state, part, packageHeader, message);
    }

    private void log_e(String message) {
        log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, Utils.LOG_EMPTY_PACKAGE_HEADER, message);
    }

    private void log_e(String message, String part) {
        // The given part string is passed in the package-header position, while the part position
        // stays LOG_PART_CONNECTION.
        log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, part, message);
    }

    private void log_e(String message, Exception ex) {
        // Appends the exception's stack trace as text after the message, joined by one space, then
        // logs it under the connection part.
        log_e(String.format(Locale.getDefault(), "%s %s", message, Utils.toStringStackTraceElements(ex)));
    }

    private void log_e(String direction, String state, String part, String packageHeader, String message) {
        Utils.e(direction, state, part, packageHeader, message);
    }
}
