/*
 * Reassembles framed media packets from raw byte chunks and sends each complete packet to the
 * AbkService according to its transaction command. onCommand passes chunks to process. process
 * appends them to a 65536-byte buffer kept across calls, cuts the buffer at each 0x56 0x58 0x20
 * marker and finds each slice's header end. It passes to preProcess only slices whose body holds
 * the cl content length. A final slice that is too short stays buffered for the next call. Start
 * and Stop gate process through isRunning, and while stopped, input is ignored without being
 * buffered.
 */
package com.priveno.xpttlib.listeners;

import android.content.Intent;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiAllData;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.VodaxiSocket;
import com.priveno.xpttlib.interfaces.IMediaProcessor;

import java.util.Random;

public class MediaProcessor implements IMediaProcessor {

    private AbkService service;
    private boolean isRunning = false;

    /**
     * Between calls, the first _tempDataLength bytes are either empty or one incomplete slice
     * beginning at a marker.
     */
    private byte[] _tempData = new byte[65536];
    private int _tempDataLength = 0;

    private long startMediaPacket = 0;


    public MediaProcessor(AbkService service){
        this.service = service;
        onInitialize();
    }

    public void Start() {
        setRunning(true);
    }

    public void Stop() {
        setRunning(false);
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

    @Override
    public void onCommand(byte[] buffer) {
        this.process(buffer);
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onProcess(String data) {

    }

    /**
     * Reached only for an MLR packet whose ct header is success. It logs, broadcasts the
     * APP_CONNECTED_SOCKET action, stores the current time as the last connection time, fires
     * HANDLER_MEDIA_CONNECTED, and then runs the service's post-login step.
     */
    @Override
    public void TCMediaLoginResponse(String transactionCommand, VodaxiAllData forReadData)
    {
        Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_RESPONSE, Utils.LOG_PART_MEDIA, transactionCommand,
                "Header:" + forReadData.getAllHeaderString());

        Intent intent = new Intent();
        intent.setAction(Utils.BroadCastActions.APP_CONNECTED_SOCKET.toString());
        this.service.sendBroadcast(intent);

        VodaxiGlobal.getSingletonObject().GetAppVariables().setLastConnecttionTime(System.currentTimeMillis());

        this.service.fireHandlerEvent(Utils.HANDLER_MEDIA_CONNECTED);

        this.service.afterMediaSocketSuccessLogin();
    }

    /**
     * Builds preFix followed by s digits, each from nextInt(9) and so 0 to 8, e.g. med plus five
     * digits; values can repeat.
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
        return MediaProcessor.getRandomString(preFix, 5);
    }

    /**
     * Index of the first 0x56 0x58 0x20 triple at or after startPosition whose three bytes all lie
     * before maxPosition, else -1; with maxPosition 10 the last start tried is 7.
     */
    private int getVXSpacePosition(byte[] packet, int startPosition, int maxPosition) {
        for (int i = startPosition; i < maxPosition - 2; i++) {
            if (packet[i] == (byte) 0x56 && packet[i + 1] == (byte) 0x58 && packet[i + 2] == (byte) 0x20)
                return i;
        }
        return -1;
    }

    /**
     * dataPosition is the body start, or -1 when no header end was found; zeroPosition counts only
     * when isZero is set.
     */
    class VxDataStart{
        public VxDataStart(){}
        public int dataPosition = -1;
        public boolean isZero = false;
        public int zeroPosition = 0;
    }

    /**
     * Finds the first adjacent pair 0x0a 0x0a or 0x00 0x0a, whichever comes first, and sets
     * dataPosition just past it; stopping at length - 1 keeps packet[i + 1] in range.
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

    /**
     * The first line whose text before the first colon is exactly cl decides; "cl: 120" gives 120.
     * A non-numeric value, or no cl line, gives -1, and any text after a second colon is ignored.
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
     * The whole slice is parsed again and dropped if parsing fails. KAR resets the audio
     * keep-alive count, MA passes the slice, body offset, length and sid to the service, and
     * unknown commands are only logged.
     */
    private void preProcess(byte[] packet, int vxPackageBodyStartPosition, int vxPackageContentLength, String vxPackageSid) {
        VodaxiAllData forReadData = VodaxiSocket.parse(packet);

        if (forReadData.isParsedData() == false) {
            return;
        }

        String transactionCommand = forReadData.getTransactionCommand();

        if (transactionCommand.equals("KAR")) {
            this.getService().setKeepAliveAudioCount(0);
            Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_RESPONSE, Utils.LOG_PART_MEDIA, transactionCommand, "Header:" + forReadData.getAllHeaderString());
            return;
        }
        else if (transactionCommand.equals("MLR")) {
            // A missing ct header is tested for null first, so it is skipped instead of throwing.
            if(forReadData.getHeaderKeyValues().get("ct") != null &&
                    forReadData.getHeaderKeyValues().get("ct").equals("success")) {

                TCMediaLoginResponse(transactionCommand, forReadData);
            }
            return ;
        }
        else if(transactionCommand.equals("MA")){
            service.separateThreads(packet, vxPackageBodyStartPosition, vxPackageContentLength, vxPackageSid);

            return ;
        }

        Utils.d(Utils.LOG_DIRECTION_INPUT, Utils.LOG_STATE, Utils.LOG_PART_MEDIA, transactionCommand,
                 "Bilinmeyen Paket. Header:" +forReadData.getAllHeaderString());
    }

    public void process(byte[] buffer) {
        if (this.isRunning() == false)
            return;

        long packageBegin = System.currentTimeMillis();

        String sessionId = this.getPackageSessionId("med_mtd");

        String vxPackageSid = this.getPackageSessionId("med");

        // If the new chunk would overflow, the carried bytes are discarded, and a chunk larger
        // than the whole buffer is dropped as well.
        if (_tempDataLength + buffer.length > _tempData.length) {
            _tempDataLength = 0;
            if (buffer.length > _tempData.length) {
                return;
            }
        }

        System.arraycopy(buffer, 0, _tempData, _tempDataLength, buffer.length);

        int maxPosition = _tempDataLength + buffer.length;
        int vxStartPosition = 0;
        int vxNextStartPosition = 0;

        int vxPackageSize = 0;
        int vxDataStartPosition = 0;
        int vxPackageContentLength = 0;

        byte[] vxPackage = null;

        int loopCount = 0;
        while (vxNextStartPosition < maxPosition) {
            this.startMediaPacket = System.currentTimeMillis();
            vxPackageSid = this.getPackageSessionId("med");

            // This can happen only on the first pass, because later passes start at a marker
            // already found; the buffer is emptied.
            vxStartPosition = this.getVXSpacePosition(_tempData, vxNextStartPosition, maxPosition);
            if (vxStartPosition < 0) {
                _tempDataLength = 0;
                break;
            }

            // The search starts two bytes in, past the current marker's first byte. If there is no
            // next marker, the slice runs to the end of the data; e.g. markers at 0 and 60 with
            // 100 bytes give slices of 60 and 40 bytes.
            vxNextStartPosition = this.getVXSpacePosition(_tempData, vxStartPosition + 2, maxPosition);
            if (vxNextStartPosition < 0) {
                vxNextStartPosition = maxPosition;
            }

            vxPackageSize = vxNextStartPosition - vxStartPosition;

            vxPackage = new byte[vxPackageSize];


            System.arraycopy(_tempData, vxStartPosition, vxPackage, 0, vxPackageSize);

            VxDataStart vxDS = this.getVXDataStartPositionClass(vxPackage, 0);
            // The header then ends in two 0x0a bytes whichever separator was used.
            if (vxDS.isZero == true) {
                vxPackage[vxDS.zeroPosition] = (byte) 0x0a;
            }
            vxDataStartPosition = vxDS.dataPosition;

            if (vxDataStartPosition < 0) {
                continue;
            }
            byte[] vxPackageHeader = new byte[vxDataStartPosition];
            System.arraycopy(vxPackage, 0, vxPackageHeader, 0, vxDataStartPosition);

            vxPackageContentLength = this.getPacketContentLength(new String(vxPackageHeader));

            if (vxPackageContentLength < 0) {
                continue;
            }

            // The body must hold at least cl bytes; e.g. a 40-byte slice with its body at 20 and
            // cl 30 waits for more data, while extra bytes are allowed.
            if (vxPackageContentLength > vxPackage.length - vxDataStartPosition) {
                continue;
            }

            this.preProcess(vxPackage, vxDataStartPosition, vxPackageContentLength, vxPackageSid);

            vxPackageContentLength = this.getPacketContentLength(new String(vxPackageHeader));

            // Clearing vxPackage keeps a slice that was already handled from being carried over.
            vxPackage = null;
            loopCount += 1;
        }

        // vxPackage is non-null only when the last slice was skipped; it is kept for the next
        // read.
        if (vxPackage != null) {
            // The last slice moves to offset 0; e.g. a 40-byte slice at 60 becomes bytes 0 to 39.
            // A skipped slice followed by another marker is not kept.
            if (vxPackageSize > 0) {
                //Yarım kalan paketi bir sonraki okuma için tamponun başına taşı
                byte[] leftData = new byte[vxPackageSize];
                System.arraycopy(_tempData, vxStartPosition, leftData, 0, vxPackageSize);
                System.arraycopy(leftData, 0, _tempData, 0, vxPackageSize);
                _tempDataLength = vxPackageSize;
            }
            else {
                _tempDataLength = 0;
            }
        }
        else {
            //Artık parça olarak kalan byte kalmadı.
            //Bir kayma olmuş demek ki sıfırlamamız gerek
            _tempDataLength = 0;
        }
    }

}
