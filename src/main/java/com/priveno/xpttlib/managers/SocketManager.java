/*
 * Maintains one network connection for the PTT and media parts of the service: a TCP or TLS socket
 * opened on a background thread, or a UDP socket shared through AbkService. Each constructor sets
 * default fields, stores the target address and port, then starts connecting at once, so
 * construction returns before the link exists. TCP setup runs _connect on a short-lived Looper
 * thread, and UDP setup runs _connectUdp. After a successful connect, state, connectTime and the
 * data streams are filled in and an onConnected hook fires. Callers then write through the
 * sendData overloads and end the link through close or setStatus(DISCONNECTED); both connect
 * routines stop early once close has cleared isConnectable.
 */
package com.priveno.xpttlib.managers;

import android.os.Handler;
import android.os.Looper;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.interfaces.ISocketManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SocketManager implements ISocketManager {

    /**
     * Points to this instance so the anonymous runnables can reach its fields. Each constructor
     * assigns it before it starts connecting, because the connect thread reads _this.name straight
     * away.
     */
    private SocketManager _this;
    /**
     * Set true by every constructor. Code here clears it only when a TCP/TLS connect succeeds or
     * the UDP socket binds; a failed attempt leaves it true.
     */
    private boolean isConnecting;
    private AbkService _abkService;
    private OutputStream dataOutputStream = null;
    private InputStream dataInputStream = null;
    private int port;
    private InetAddress address;
    private int maxRetryCount;
    private int retryCounter;
    private int connectionRetrySleep;

    /**
     * Only one of socket and sslSocket is used for TCP, chosen by isSslSocket; the other stays
     * null.
     */
    private Socket socket;
    private DatagramSocket dgSocket;
    private SSLSocket sslSocket;

    /**
     * Connect timeout in milliseconds, applied only to the plain TCP connect. The TLS path
     * connects through the factory without it.
     */
    private int timeout;
    private int sleepTimeForRetry;
    private String name;
    /**
     * _connect skips all work while this is CONNECTED. It is set by a successful _connect, by
     * _connectUdp when it reuses the service's socket, and by setStatus.
     */
    private Utils.SocketState state;
    private Utils.SocketListenState listenState;
    /**
     * Milliseconds since the epoch, 0 until a connection succeeds. Unlike getCurrentTimestamp,
     * which gives seconds.
     */
    private long connectTime;
    /**
     * Not a constructor argument: _connect sets it to true when the name equals LOG_PART_PTT or
     * LOG_PART_MEDIA.
     */
    private boolean isSslSocket;
    private String protocol;

    /**
     * Cleared by close; both connect routines check it first, so a closed manager never reconnects
     * through them.
     */
    private boolean isConnectable;

    private int maxShowConnectionStateCount;

    /**
     * Epoch seconds by integer division, e.g. 12,345 ms gives 12. Used for the service's
     * last-activity stamp.
     */
    private long getCurrentTimestamp(){
        return System.currentTimeMillis()/1000;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setConnectable(boolean connectable){
        this.isConnectable = connectable;
    }

    public boolean isConnectable(){
        return this.isConnectable;
    }

    public InetAddress getAddress(){
        return this.address;
    }


    /**
     * A UDP manager always reports false here, whatever the flag holds.
     */
    public boolean isConnecting(){
        if(this.protocol.equals("udp"))
            return false;

        return this.isConnecting;
    }

    public void setConnecting(boolean isConnecting){
        this.isConnecting = isConnecting;
    }

    //region Public Methots
    public synchronized boolean isSystemUp() {
        return isConnected();
    }

    public long getConnectedTime(){
        return connectTime;
    }

    public DatagramSocket getDatagramSocket(){
        return this.dgSocket;
    }

    public Socket getSocket(){
        return this.socket;
    }

    /**
     * Returns the remote target address given to the constructor, not the local one.
     */
    public String getConnectedIP(){
        return this.address.getHostAddress();
    }

    public int getConnectedPort(){
        return this.port;
    }

    public void sendKeepAliveFromBoth() {
        _abkService.sendKeepAliveBothSocket();
    }

    /**
     * Checks the SSL or plain socket according to isSslSocket, and returns false while that socket
     * is null. Socket.isConnected stays true after the socket is closed, so this reports that a
     * connect once succeeded.
     */
    public boolean isConnected(){
        if(this.isSslSocket ){
            if(sslSocket != null)
                return this.sslSocket.isConnected();
            else
                return false;
        }else{
            if(socket != null)
                return this.socket.isConnected();
            else
                return false;
        }
    }

    public InputStream getDataInputStream() {
        return dataInputStream;
    }

    /**
     * Applies only to the plain socket. With a TLS connection socket is null, so the
     * NullPointerException lands in the catch and goes to onFail.
     */
    public void setSoTimeout(int time){
        try{
            this.socket.setSoTimeout(time);
        }catch (Exception e){
            onFail(e);
            log_e("setSoTimeout:" + e.getMessage());
        }
    }

    public OutputStream getDataOutputStream(){
        return this.dataOutputStream;
    }
    //endregion

    //region Callbacks
    @Override
    public void onFail(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Called by _connect for LOG_PART_PTT connections.
     */
    @Override
    public void onConnected(InetAddress address, int port) {
    }

    /**
     * Called by _connect for LOG_PART_MEDIA connections and by _connectUdp for every bound UDP
     * socket.
     */
    @Override
    public void onConnected(InetAddress address, int port, String protocol) {
    }

    /**
     * Same as the four-argument form, but also overrides maxRetryCount and timeout. It always
     * connects over TCP or TLS.
     */
    public SocketManager(java.lang.String socketName, InetAddress connectionAddress, int ConnectionPort, int maxRetryCount, int timeout, AbkService abkService) {
        this.isConnecting = false;
        this._abkService = null;
        this.dataOutputStream = null;
        this.dataInputStream = null;
        this.port = 0;
        this.maxRetryCount = 10;
        this.retryCounter = 0;
        this.connectionRetrySleep = 15*1000;
        this.timeout = 5 * 1000;
        this.sleepTimeForRetry = 5 * 1000;// 5 Saniye
        this.name = "";
        this.state = Utils.SocketState.INITIAL;
        this.listenState = Utils.SocketListenState.INITIAL;
        this.connectTime = 0;
        this.isSslSocket = false;
        this.protocol = "tcp";
        this.isConnectable = true;
        this.maxShowConnectionStateCount = 10;

        setConnecting(true);
        this.name = socketName;
        this.port = ConnectionPort;
        this.address = connectionAddress;
        this.maxRetryCount = maxRetryCount;
        this.timeout = timeout;
        // Must come before _connect, whose thread reads _this.
        this._this = this;
        this._abkService = abkService;

        // Starts a background thread and returns at once; check state or isConnected later.
        _connect();
    }

    /**
     * Keeps the default 5000 ms timeout and always connects over TCP or TLS.
     */
    public SocketManager(java.lang.String socketName, InetAddress connectionAddress, int ConnectionPort, AbkService abkService) {
        isConnecting = false;
        _abkService = null;
        dataOutputStream = null;
        dataInputStream = null;
        port = 0;
        maxRetryCount = 10;
        retryCounter = 0;
        connectionRetrySleep = 15*1000;
        timeout = 5 * 1000;
        sleepTimeForRetry = 5 * 1000;// 5 Saniye
        name = "";
        state = Utils.SocketState.INITIAL;
        listenState = Utils.SocketListenState.INITIAL;
        this.connectTime = 0;
        this.isSslSocket = false;
        protocol = "tcp";
        this.isConnectable = true;
        this.maxShowConnectionStateCount = 10;

        this.setConnecting(true);
        this.name = socketName;
        this.port = ConnectionPort;
        this.address = connectionAddress;
        this._this = this;
        this._abkService = abkService;

        _connect();
    }

    /**
     * Only this constructor picks the protocol. Exactly "tcp" goes to _connect; any other string,
     * including a different case, goes to _connectUdp.
     */
    public SocketManager(java.lang.String socketName, InetAddress connectionAddress, int connectionPort, java.lang.String connectionProtocol, AbkService abkService) {
        isConnecting = false;
        this._abkService = null;
        dataOutputStream = null;
        dataInputStream = null;
        this.port = 0;
        maxRetryCount = 10;
        retryCounter = 0;
        connectionRetrySleep = 15*1000;
        timeout = 5 * 1000;
        sleepTimeForRetry = 5 * 1000;// 5 Saniye
        name = "";
        state = Utils.SocketState.INITIAL;
        listenState = Utils.SocketListenState.INITIAL;
        this.connectTime = 0;
        this.isSslSocket = false;
        protocol = "tcp";
        this.isConnectable = true;
        maxShowConnectionStateCount = 10;

        this.setConnecting(true);
        name = socketName;
        port = connectionPort;
        this.address = connectionAddress;
        protocol = connectionProtocol;
        this._this = this;
        this._abkService = abkService;

        log_d("port:" + this.port + " address:" + this.address.getHostAddress() + " protocol:" + this.protocol);
        if(this.protocol.equals("tcp"))
            _connect();
        else
            _connectUdp();
    }
    //endregion

    //region _connectUdp
    private void _connectUdp() {
        if(!isConnectable()){
            log_d("Soket bağlanılamaz duruma getirildi. UDP Bağlanmayacak");
            return;
        }

        log_d("_connectUdp fired");
        // The datagram socket lives in AbkService, so later UDP managers reuse the first one
        // instead of binding a new port.
        if(_abkService.getDgMainSocket()==null){
            // Up to 10 attempts; the loop breaks at the first socket that reports bound.
            for(int i=0;i<10;i++){
                log_d(i+". kez baglanma denemesi max:10");
                try{
                    // The no-argument DatagramSocket binds to an ephemeral local port, so isBound
                    // is normally true right after creation.
                    _abkService.setDgMainSocket(new DatagramSocket());

                    if(_abkService.getDgMainSocket().isBound()) {
                        setConnecting(false);
                        this.dgSocket = _abkService.getDgMainSocket();
                        _abkService.getDgMainSocket().setTrafficClass(184);
                        // Publishes the bound local port, as a decimal string, as the service's
                        // media protocol port.
                        _abkService.setMediaProtocolPort(Integer.toString(_abkService.getDgMainSocket().getLocalPort()));
                        log_d("udp ile bağlantı kuruldu " + _abkService.getMediaProtocolPort());
                        break;
                    }
                    else{
                        onFail(new Exception("udp_connection_error"));
                    }
                }catch (Exception e){
                    onFail(e);
                    log_d("udp connect e:" + Utils.toStringStackTraceElements(e));
                }
            }
        }
        else{
            // Only the reuse branch sets connectTime and CONNECTED state. The new-socket branch
            // above sets dgSocket and clears isConnecting instead.
            this.connectTime = System.currentTimeMillis();
            this.state = Utils.SocketState.CONNECTED;
            this.dgSocket = _abkService.getDgMainSocket();
        }

        if (this.dgSocket.isBound()) {
            // Runs onConnected on its own Looper thread 100 ms later rather than on the
            // constructing thread. After the callback it quits that Looper so the thread ends.
            new Thread(){
                public void run(){
                    Looper.prepare();

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(_this.name.equals(Utils.LOG_PART_MEDIA)) {
                                    _this.onConnected(_this.address, _this.port, _this.protocol);
                                }
                                else{
                                    _this.onConnected(_this.address, _this.port, _this.protocol);
                                }
                            } catch (Exception e) {
                                _this.onFail(e);
                            }

                            handler.removeCallbacks(this);
                            Looper.myLooper().quit();

                        }}, 100);
                    Looper.loop();
                }}.start();
        }
    }//endregion

    //region _connect & log_d & log_e
    private void _connect(){
        log_d( "_connect fired");

        // Moves the blocking connect off the constructing thread. Android refuses network
        // operations on the main thread.
        new Thread(
                new Runnable() {
                    public void run() {
                        Looper.prepare();
                        final Handler _handler = new Handler(Looper.myLooper());

                        _handler.post(new Runnable() {
                            public void run() {

                                // close may have run between construction and this runnable. In
                                // that case nothing is opened.
                                if(!isConnectable()){
                                    log_d("Soket bağlanılamaz duruma getirildi. TCP Bağlanmayacak");
                                    return;
                                }

                                if(_this.name.equals(Utils.LOG_PART_PTT)) {
                                    isSslSocket = true;
                                }
                                if(_this.name.equals(Utils.LOG_PART_MEDIA)) {
                                    isSslSocket = true;
                                }

                                try{
                                    log_d(String.format("Conn Type:%s is_connected:%s",
                                            _abkService.getConnectionInfo().getNetworkConnectionType(),
                                            _abkService.isNetworkConnected()?"yes":"no"));

                                    // Three guards: network up, not already CONNECTED, and no
                                    // active call. Each failing guard logs and returns without
                                    // scheduling another attempt.
                                    if(_abkService.isNetworkConnected()){
                                        if(_this.state != Utils.SocketState.CONNECTED){
                                            if(!_abkService.isCallActive()) {
                                                if (isSslSocket) {

                                                    log_d(String.format(Locale.getDefault(),"ssl host:%s port:%d", address.getHostAddress(), port));

                                                    // Passing null managers to init makes JSSE use the
                                                    // platform's default key and trust managers, so the
                                                    // server certificate is checked against the system
                                                    // trust store.
                                                    SSLContext sslcontext = SSLContext.getInstance("SSL");
                                                    sslcontext.init(null, null, new SecureRandom());
                                                    SSLSocketFactory factory = (SSLSocketFactory) sslcontext.getSocketFactory();

                                                    // This factory overload resolves and connects
                                                    // immediately and blocks until the TCP connection is
                                                    // made.
                                                    sslSocket = (SSLSocket) factory.createSocket(address.getHostAddress(), port);

                                                    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                                                    // getSession runs the TLS handshake if it has not
                                                    // yet happened. The resulting session is then
                                                    // checked against the address's host name with the
                                                    // default HTTPS hostname verifier.
                                                    SSLSession s = sslSocket.getSession();
                                                    if (!hv.verify(address.getHostName(), s))
                                                        throw new SSLHandshakeException("Expected " + address.getHostName() + ", found " + s.getPeerPrincipal());
                                                    //
                                                    // add handshake completion listener to get info
                                                    // when handshake is completed
                                                    //

                                                    sslSocket.addHandshakeCompletedListener(new HandshakeCompletedListener() {
                                                        @Override
                                                        public void handshakeCompleted(HandshakeCompletedEvent event) {
                                                            log_d("handshakeCompleted:" + event.toString());
                                                        }
                                                    });

                                                    sslSocket.startHandshake();
                                                    log_d("ssl isValid:" + s.isValid());
                                                } else {
                                                    socket = new Socket();
                                                    log_d(String.format(Locale.getDefault(), "Bağlantı açılacak IP:Port  %s:%d %d", address.getHostAddress(), port, timeout));
                                                    // These options are set before connect because
                                                    // setPerformancePreferences has no effect on an
                                                    // already connected socket. SoTimeout 0 makes reads
                                                    // block without limit.
                                                    socket.setPerformancePreferences(0, 2, 1);
                                                    socket.setTcpNoDelay(true);
                                                    socket.setSoTimeout(0);
                                                    socket.setKeepAlive(true);
                                                    socket.setTrafficClass(184);
                                                    // Throws SocketTimeoutException after timeout ms.
                                                    // The generic catch below handles it, and no retry
                                                    // is made.
                                                    socket.connect(new InetSocketAddress(address, port), timeout);
                                                    log_d(String.format(Locale.getDefault(), "Bağlantı açılacak IP:Port  %s:%d rbs:%d", address.getHostAddress(), port, socket.getReceiveBufferSize()));
                                                }
                                            }else{
                                                log_d("Call is active sonra gel");
                                                return;
                                            }
                                        }
                                        else{
                                            log_d("Zaten bağlı");
                                            return;
                                        }
                                    }else{
                                        log_d("Network Not Connected deneme yapma bile");
                                        return;
                                    }
                                }catch (SSLHandshakeException e) {
                                    log_e(String.format("SSL Handshake Exception e:%s", Utils.toStringStackTraceElements(e.getStackTrace())));

                                    onFail(e);

                                    if (sslSocket != null) {
                                        try {
                                            sslSocket.close();
                                        } catch (IOException closeException) {
                                            onFail(closeException);
                                        }
                                        sslSocket = null;
                                    }
                                    return;
                                }catch (Exception e) {
                                    log_e("Uzak Sunucuya ulaşılamıyor, KONTROL EDILMELI");
                                    log_e(String.format("Connect Exception e:%s", Utils.toStringStackTraceElements(e.getStackTrace())));

                                    onFail(e);
                                    return;
                                }

                                // Reached only after a successful connect.
                                setConnecting(false);

                                state = Utils.SocketState.CONNECTED;
                                connectTime = System.currentTimeMillis();

                                log_d(_this.name + " Socket Bağlandı");

                                // The streams come from whichever socket was opened. sendData
                                // synchronizes on dataOutputStream, so it cannot be used until
                                // this point.
                                try {
                                    if(isSslSocket){

                                        log_d("sess" + sslSocket.getSession().toString());

                                        dataOutputStream = sslSocket.getOutputStream();
                                        dataInputStream = sslSocket.getInputStream();
                                    }
                                    else{
                                        dataOutputStream = socket.getOutputStream();
                                        dataInputStream = socket.getInputStream();
                                    }

                                } catch (Exception e) {
                                    onFail(e);
                                    log_e(String.format("SocketManager prepare Output/Input Stream Exception e:%s", Utils.getExceptionAsString(e)));
                                }

                                // Any other name gets no onConnected call.
                                if(_this.name.equals(Utils.LOG_PART_PTT)) {
                                    onConnected(getAddress(), getConnectedPort());
                                }
                                else if(_this.name.equals(Utils.LOG_PART_MEDIA)) {
                                    onConnected(getAddress(), getConnectedPort(), _this.protocol);
                                }

                                _handler.removeCallbacksAndMessages(null);

                                // Reset after success. Nothing shown here increments the counter.
                                _this.retryCounter = 0;
                            }});
                        // quitSafely lets messages that are already due be handled first. The
                        // posted connect runnable therefore runs inside loop(), then loop()
                        // returns and the thread ends.
                        _handler.getLooper().quitSafely();
                        Looper.loop();
                    }}).start();
    }

    /**
     * Tags every error with this manager's name as the package part and uses LOG_DIRECTION_STATE
     * as both direction and package type.
     */
    private void log_e(String message) {
        log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, name, Utils.LOG_EMPTY_PACKAGE_HEADER, message);

    }

    private void log_e(String direction, String packageType, String packagePart, String packageHeader, String message) {
        Utils.e(direction, packageType, packagePart, packageHeader, message);
    }

    /**
     * Same tagging as log_e, at debug level.
     */
    private void log_d(String message) {
        log_d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, name, Utils.LOG_EMPTY_PACKAGE_HEADER, message);

    }

    private void log_d(String direction, String packageType, String packagePart, String packageHeader, String message) {
        Utils.d(direction, packageType, packagePart, packageHeader, message);

    }//endregion

    //region sendData & sendUrgentData & sendData
    public void sendData(byte[] buffer) throws IOException {
        // Locking on the stream keeps concurrent writers from interleaving packets. Before a
        // connection the stream is null and this throws NullPointerException. IOException from the
        // write reaches the caller.
        synchronized (dataOutputStream) {
            dataOutputStream.write(buffer);
            dataOutputStream.flush();
        }
    }

    /**
     * Sends one byte of TCP urgent data on the plain socket. Every exception, including
     * IOException, goes to onFail instead of the caller.
     */
    public void sendUrgentData() throws IOException {
        try{
            socket.sendUrgentData(1);
        }
        catch (Exception e){
            onFail(e);
        }
    }

    /**
     * Same locked write and flush, then records activity on the service.
     */
    public void sendData(byte[] buffer, String partName) throws IOException {
        synchronized (dataOutputStream) {
            dataOutputStream.write(buffer);
            dataOutputStream.flush();
        }
        setInfoAboutSendData("");
    }//endregion

    //region Send Info & State

    public void sendData(byte[] buffer, String partName, boolean isServerSide) throws IOException {
        // Same write path as the two-argument form; the extra arguments do not change it.
        synchronized (dataOutputStream) {
            dataOutputStream.write(buffer);
            dataOutputStream.flush();
        }
        setInfoAboutSendData("");
    }

    /**
     * The message argument is ignored. Only the current time in seconds is stored as the last TCP
     * activity.
     */
    public void setInfoAboutSendData(String message) {
        _abkService.setLastActivationOnTCPSocket(getCurrentTimestamp());
    }

    public void close() {
        try {
            // Cleared first, so a connect runnable that has not run yet returns early.
            setConnectable(false);

            if(this.protocol.equals("udp")){
                // dgSocket is the service's shared datagram socket, so this closes the same socket
                // every other UDP manager holds.
                dgSocket.close();
            }
            else{
                if(isSslSocket){
                    sslSocket.close();
                }
                else{
                    socket.close();
                }

                log_d("Socket Closed: " + name);
            }
        } catch (Exception e) {
            // Exceptions are only logged, including a NullPointerException when the selected
            // socket was never created.
            log_e("Socket Close Hatası: " + e.getMessage());
        }
    }

    public void setListenState(Utils.SocketListenState listenState) {
        Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_STATE,
                name,  Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("Gelen State %s ", listenState));

        this.listenState = listenState;
    }

    public Utils.SocketListenState getListenState() {
        return listenState;
    }

    public Utils.SocketState getState() {
        return state;
    }

    /**
     * Logs the incoming state together with the service's destroy flag.
     */
    public void setStatus(Utils.SocketState cSocketState) {
        Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_STATE,
                name,  Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("Gelen State %s isDestroyService:%s", cSocketState.toString(), _abkService.isDestroyService()));
        if (cSocketState == Utils.SocketState.DISCONNECTED) {
            // A DISCONNECTED report closes the socket only while the service is not being
            // destroyed.
            if(!_abkService.isDestroyService()) {
                Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_STATE, name, Utils.LOG_EMPTY_PACKAGE_HEADER, "Socket Close");
                close();
            }
        }

        // The new state is stored after any close, whatever state was reported.
        this.state = cSocketState;
    }

    //endregion


}
