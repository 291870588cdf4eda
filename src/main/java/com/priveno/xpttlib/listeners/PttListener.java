/*
 * Reads PTT bytes from a SocketManager's input stream on its own audio-priority thread, regroups
 * them into framed packets and hands each complete packet to onReceive. run gathers consecutive
 * full 1024-byte reads into one chunk and passes it to translateDataAndSendProcess. That method
 * keeps partial data in a 65536-byte buffer across calls, splits it at 0x56 0x58 0x20 markers, and
 * checks the header end and the cl content length before delivery. Start sets the listening flag
 * and starts the thread, and Stop clears the flag, which run checks between chunks. onReceive,
 * onError and onFinish are empty here.
 */
package com.priveno.xpttlib.listeners;

import android.os.Process;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.interfaces.IPttListener;
import com.priveno.xpttlib.managers.SocketManager;

import java.io.IOException;
import java.util.Random;

public class PttListener extends Thread implements IPttListener {

    private SocketManager pttSocketManager;
    private boolean isListening = false;

    /**
     * Between calls, the first _tempDataPttLength bytes are either empty or one incomplete slice
     * beginning at a marker.
     */
    byte[] _tempDataPtt = new byte[65536];
    int _tempDataPttLength = 0;
    long startPttPacket = 0;
    long finishPttPacket = 0;

    public PttListener(SocketManager socketManagerPtt) {
        setPttSocketManager(socketManagerPtt);
    }

    public void setPttSocketManager(SocketManager pttSocketManager) {
        this.pttSocketManager = pttSocketManager;
    }

    public SocketManager getPttSocketManager() {
        return pttSocketManager;
    }

    public void setListening(boolean listening) {
        isListening = listening;
    }

    public boolean isListening() {
        return isListening;
    }

    @Override
    public void onStart() {
        setListening(true);
    }

    @Override
    public void onStop() {
        setListening(false);
    }

    /**
     * The first header line whose text before the first colon is exactly cl decides; "cl:512"
     * gives 512, and a non-numeric value or no cl line gives -1.
     */
    private int getPacketContentLength(String packetHeader) {

        String[] lines = packetHeader.split("\n");
        for (String line : lines) {
            line = line.trim();
            String[] mapData = line.split(":");

            if (mapData.length > 1) {
                if (mapData[0].equals("cl")) {
                    try {
                        return Integer.parseInt(mapData[1].trim());
                    }
                    catch (NumberFormatException ex) {
                        return -1;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Prefix plus s digits in 0 to 8, from nextInt(9); used as a per-packet id in logs and
     * onReceive, and values can repeat.
     */
    static public String getRandomString(String preFix, int s) {
        Random rand = new Random();
        StringBuffer sb = new StringBuffer();
        sb.append(preFix);
        for (int i = 0; i < s; i++)
            sb.append(rand.nextInt(9));
        return sb.toString();
    }

    private String getPackageSessionId(String preFix) {
        return PttListener.getRandomString(preFix, 5);
    }

    /**
     * First index at or after startPosition where the three marker bytes start and all fit before
     * maxPosition, else -1.
     */
    private int getVXSpacePosition(byte[] packet, int startPosition, int maxPosition) {
        for (int i = startPosition; i < maxPosition - 2; i++) {
            if (packet[i] == (byte) 0x56 && packet[i + 1] == (byte) 0x58 && packet[i + 2] == (byte) 0x20)
                return i;
        }
        return -1;
    }

    class VxDataStart{
        public VxDataStart(){}
        public int dataPosition = -1;
        public boolean isZero = false;
        public int zeroPosition = 0;
    }

    /**
     * The body starts just past the first 0x0a 0x0a or 0x00 0x0a pair; the 0x00 index is recorded
     * in the second case, and dataPosition stays -1 when neither pair occurs.
     */
    private VxDataStart getVXDataStartPositionClass(byte[] packet, int startPosition) {
        VxDataStart vxDS = new VxDataStart();

        int maxPosition = packet.length - 1;

        for (int i = startPosition; i < maxPosition; i++) {
            if (packet[i] == (byte) 0x0a && packet[i + 1] == (byte) 0x0a) {
                vxDS.dataPosition = i + 2;
                vxDS.zeroPosition = 0;
                vxDS.isZero = false;
                return vxDS;
            }

            if (packet[i] == (byte) 0x00 && packet[i + 1] == (byte) 0x0a) {

                Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_RESPONSE, Utils.LOG_PART_PTT, Utils.LOG_STATE,String.format("00 0a ile ayrıldı"));

                vxDS.dataPosition = i + 2;
                vxDS.zeroPosition = i;
                vxDS.isZero = true;

                return vxDS;
            }
        }

        return vxDS;
    }

    @Override
    public void onReceive(byte[] packet, String vxPackageSid) {

    }

    /**
     * Called from run on the listener thread, so onReceive runs there too. There is no running
     * check, because the listening flag only stops run's loop.
     */
    public void translateDataAndSendProcess(byte[] buffer) {

        long packageBegin = System.currentTimeMillis();

        String sessionId = this.getPackageSessionId("ptt_mtd");

        String vxPackageSid = this.getPackageSessionId("ptt");

        // On overflow the carried bytes are discarded, and a chunk larger than the whole buffer is
        // dropped too.
        if (_tempDataPttLength + buffer.length > _tempDataPtt.length) {
            _tempDataPttLength = 0;
            if (buffer.length > _tempDataPtt.length) {
                return;
            }
        }

        System.arraycopy(buffer, 0, _tempDataPtt, _tempDataPttLength, buffer.length);

        int maxPosition = _tempDataPttLength + buffer.length;
        int vxStartPosition = 0;
        int vxNextStartPosition = 0;

        int vxPackageSize = 0;
        int vxDataStartPosition = 0;
        int vxPackageContentLength = 0;

        byte[] vxPackage = null;

        int loopCount = 0;

        while (vxNextStartPosition < maxPosition) {

            this.startPttPacket = System.currentTimeMillis();
            vxPackageSid = this.getPackageSessionId("ptt");

            vxStartPosition = this.getVXSpacePosition(_tempDataPtt, vxNextStartPosition, maxPosition);
            // Only the first pass can reach this point, since later passes start at a marker
            // already found; the buffer is emptied and the positions are logged.
            if (vxStartPosition < 0) {
                _tempDataPttLength = 0;
                Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_RESPONSE, Utils.LOG_PART_PTT_DATA_PARSE, Utils.LOG_STATE, String.format("[%s] [%s] vxStartPosition:%d vxNextStartPosition:%d vxPackageSize:%d vxDataStartPosition:%d vxPackageContentLength:%d maxPosition:%s", sessionId, vxPackageSid, vxStartPosition, vxNextStartPosition, vxPackageSize, vxDataStartPosition, vxPackageContentLength, maxPosition));

                break;
            }

            // Searching two bytes in skips the current marker. If there is no next marker, the
            // slice runs to the end of the data.
            vxNextStartPosition = this.getVXSpacePosition(_tempDataPtt, vxStartPosition + 2, maxPosition);
            if (vxNextStartPosition < 0) {
                vxNextStartPosition = maxPosition;
            }

            vxPackageSize = vxNextStartPosition - vxStartPosition;

            vxPackage = new byte[vxPackageSize];
            System.arraycopy(_tempDataPtt, vxStartPosition, vxPackage, 0, vxPackageSize);

            VxDataStart vxDS = this.getVXDataStartPositionClass(vxPackage, 0);
            // The 0x00 becomes 0x0a, so the header text always ends in two newline bytes.
            if (vxDS.isZero == true) {
                vxPackage[vxDS.zeroPosition] = (byte) 0x0a;
            }
            vxDataStartPosition = vxDS.dataPosition;

            // With no header end yet, the slice is skipped; if it is the last slice, it is carried
            // to the next call.
            if (vxDataStartPosition < 0) {
                Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_RESPONSE, Utils.LOG_PART_PTT_DATA_PARSE, Utils.LOG_STATE, String.format("[%s] [%s] Data başlangıcı n,n bulunamadı vxStartPosition:%d vxNextStartPosition:%d vxPackageSize:%d vxDataStartPosition:%d vxPackageContentLength:%d", sessionId, vxPackageSid, vxStartPosition, vxNextStartPosition, vxPackageSize, vxDataStartPosition, vxPackageContentLength));
                continue;
            }

            byte[] vxPackageHeader = new byte[vxDataStartPosition];
            System.arraycopy(vxPackage, 0, vxPackageHeader, 0, vxDataStartPosition);

            vxPackageContentLength = this.getPacketContentLength(new String(vxPackageHeader));


            if (vxPackageContentLength < 0) {
                continue;
            }

            // The body must hold at least cl bytes; e.g. a 40-byte slice with its body at 20 and
            // cl 30 waits for more data.
            if (vxPackageContentLength > vxPackage.length - vxDataStartPosition) {
                continue;
            }

            // The whole slice, header included, is delivered, and the receiver gets no body offset
            // or length.
            this.onReceive(vxPackage, vxPackageSid);

            vxPackageContentLength = this.getPacketContentLength(new String(vxPackageHeader));

            this.finishPttPacket = System.currentTimeMillis();

            vxPackage = null;
            loopCount += 1;

        }

        // The last skipped slice is kept for the next call, whether or not an earlier packet in
        // this call was delivered.
        if (vxPackage != null) {
            // The last slice moves to offset 0; e.g. a 40-byte slice at 60 becomes bytes 0 to 39,
            // and the next call appends after it. A skipped slice followed by another marker is
            // not kept.
            if (vxPackageSize > 0) {
                //Yarım kalan paketi bir sonraki okuma için tamponun başına taşı
                byte[] leftData = new byte[vxPackageSize];
                System.arraycopy(_tempDataPtt, vxStartPosition, leftData, 0, vxPackageSize);
                System.arraycopy(leftData, 0, _tempDataPtt, 0, vxPackageSize);
                _tempDataPttLength = vxPackageSize;

            }
            else {
                _tempDataPttLength = 0;
            }
        }
        else {
            //Artık parça olarak kalan byte kalmadı.
            //Bir kayma olmuş demek ki sıfırlamamız gerek
            _tempDataPttLength = 0;

        }

    }

    /**
     * The flag is set before start so run's loop is entered; a Thread can be started only once.
     */
    public void Start() {
        onStart();
        this.start();
    }

    /**
     * A blocking read is not interrupted; the loop ends only after the current chunk finishes.
     */
    public void Stop() {
        onStop();
    }

    @Override
    public void run() {
        super.run();
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);

        try {
            if (this.getPttSocketManager() != null) {
                if (this.getPttSocketManager().isConnected()) {
                    this.getPttSocketManager().setListenState(Utils.SocketListenState.LISTENING);
                    int read = 1;
                    int lastDataLength = 0;
                    byte[] buffer = new byte[1024];
                    // The 60000 cap is checked after each copy, so at most 60000 + 1024 = 61024
                    // bytes are written, inside the 65536 length.
                    byte[] arrRead = new byte[65536];
                    boolean runFlag = false;
                    byte[] data;
                    int retryCount = 0;

                    Utils.w(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_SERVICE, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("listenPttPort Socket bağlantısı var"));

                    while (this.isListening()) {

                        // Each chunk starts at offset 0 here, before reading, rather than after
                        // delivery.
                        lastDataLength = 0;
                        runFlag = false;
                        read = 1;

                        while (read != -1) {
                            if (this.getPttSocketManager() == null) {
                                throw new IOException("socketManagerPtt is null. Program tarafından çıkartıldı. Socket uctu ");
                            }

                            runFlag = true;

                            Utils.d(Utils.LOG_DIRECTION_INPUT, Utils.LOG_STATE, Utils.LOG_PART_PTT, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("listenPttPort socketReader before"));
                            // Blocks until data arrives and returns at most 1024 bytes, the buffer
                            // length.
                            read = this.getPttSocketManager().getDataInputStream().read(buffer);
                            Utils.d(Utils.LOG_DIRECTION_INPUT, Utils.LOG_STATE, Utils.LOG_PART_PTT, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("listenPttPort socketReader after"));

                            // retryCount is reset only by a read that returns data and persists
                            // across chunks, so the fourth -1 in a row throws and ends the thread
                            // through onError.
                            if (-1 == read) {
                                //Data ulaşmadı tekrar dönelim!
                                retryCount++;
                                if (retryCount > 3) {
                                    //Son 3 kere dönmesine rağmen veri ulaşmadı. Servis durduruldu manasına başka nereden gelebilir.
                                    throw new IOException("Program tarafından çıkartıldı. Socket uctu ");

                                }

                                read = 1;
                            }
                            else {
                                //Data elimize ulaştı manasına gelir. Retry count resetleyelim
                                retryCount = 0;
                            }
                            System.arraycopy(buffer, 0, arrRead, lastDataLength, read);
                            lastDataLength += read;

                            // Ends the chunk once more than 60000 bytes have been collected, even
                            // while reads are still full.
                            if (lastDataLength > 60000) {
                                read = -1;
                            }

                            // A short read ends the chunk; e.g. reads of 1024, 1024 and 300 give
                            // one 2348-byte chunk.
                            if (read < 1024) {
                                break;
                            }
                        }

                        if (runFlag == false)
                            continue;

                        // The bytes are copied out because arrRead is reused for the next chunk.
                        data = new byte[lastDataLength];
                        System.arraycopy(arrRead, 0, data, 0, lastDataLength);

                        this.translateDataAndSendProcess(data);
                    }
                }
                else{
                    // A missing or unconnected socket is reported through onError before the
                    // thread ends.
                    this.onError(new Exception("socket_is_down"));
                }
            }
            else {
                this.onError(new Exception("socket_is_not_created_yet"));
            }
        }
        catch (IOException ex) {
            // Only IOException is caught, so other exceptions from the loop, including those from
            // onReceive overrides, leave run uncaught.
            ex.printStackTrace();
            this.onError(new Exception("socket_is_down"));
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
