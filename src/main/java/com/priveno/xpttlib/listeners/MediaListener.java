/*
 * Reads audio bytes from a SocketManager on its own audio-priority thread and hands each assembled
 * chunk to onReceive. The manager's protocol string picks the path: "tcp" reads the input stream
 * in 4096-byte pieces and joins consecutive full reads into one chunk, while any other value
 * receives one datagram of up to 1500 bytes per chunk. Start sets the listening flag and then
 * starts the thread. Stop only clears the flag, which the loops check between reads. onReceive,
 * onError and onFinish are empty here, so results reach callers only through overrides.
 */
package com.priveno.xpttlib.listeners;

import android.os.Process;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.interfaces.IMediaListener;
import com.priveno.xpttlib.managers.SocketManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.SocketException;

public class MediaListener extends Thread implements IMediaListener {

    private SocketManager audioSocketManager;
    /**
     * Loop condition for run; Start and Stop write it from the caller's thread and the listener
     * thread reads it.
     */
    private boolean isListening = false;

    public MediaListener(SocketManager audioSocketManager) {
        setAudioSocketManager(audioSocketManager);
    }

    public void setAudioSocketManager(SocketManager audioSocketManager) {
        this.audioSocketManager = audioSocketManager;
    }

    public SocketManager getAudioSocketManager() {
        return audioSocketManager;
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
     * The flag is set before start so the first loop check in run passes; as with any Thread, a
     * second call makes start throw IllegalThreadStateException.
     */
    public void Start() {
        onStart();
        this.start();
    }

    /**
     * A blocking read or receive in progress is not interrupted; run leaves its loop only after it
     * returns.
     */
    public void Stop() {
        onStop();
    }

    @Override
    public void run() {
        super.run();
        // This applies to the listener thread itself, because run executes on the thread that
        // start creates.
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);

        if (this.getAudioSocketManager() == null) {
            this.onError(new Exception("socket_is_empty"));
            return;
        }

        if (this.getAudioSocketManager().getProtocol().equals("tcp")) {

            try {
                // If the TCP socket is not connected, run falls through and the thread ends
                // without calling onError.
                if (this.getAudioSocketManager().isConnected()) {
                    this.getAudioSocketManager().setListenState(Utils.SocketListenState.LISTENING);
                    byte[] buffer = new byte[4096];
                    int read = 1;
                    // The 60000 cap is checked after each copy, so at most 60000 + 4096 = 64096
                    // bytes are ever written, inside the 65536 length.
                    byte[] arrRead = new byte[65536];
                    int lastDataLength = 0;
                    boolean runFlag = false;
                    boolean receiveFlag = true;
                    int retryCount = 0;

                    while (this.isListening()) {
                        receiveFlag = true;
                        runFlag = false;
                        read = 1;
                        // Tam dolu tampon okundukça okumaya devam et, eksik okumada paketi teslim et
                        while (true) {
                            if (read == -1) {
                                receiveFlag = runFlag;
                                break;
                            }

                            if (this.getAudioSocketManager() == null) {
                                throw new IOException("socketManagerAudio is null. Program tarafından çıkartıldı. Socket uctu ");
                            }

                            read = this.getAudioSocketManager().getDataInputStream().read(buffer);

                            if (-1 == read) {
                                retryCount++;
                                if (retryCount > 3) {
                                    throw new IOException("Data yok read=-1 socket uçmuş olmalı. Programatik exception");
                                }
                            }
                            else {
                                retryCount = 0;
                            }

                            System.arraycopy(buffer, 0, arrRead, lastDataLength, read);
                            lastDataLength += read;
                            // Ends the chunk once more than 60000 bytes have been collected, even
                            // while reads are still full.
                            if(lastDataLength > 60000) {
                                read = -1;
                            }

                            // A read that fills all 4096 bytes means more data may be waiting, so
                            // reading continues into the same chunk; e.g. reads of 4096, 4096 and
                            // 1000 give one 9192-byte chunk.
                            if (read >= 4096) {
                                runFlag   = true;
                                continue;
                            }
                            break;
                        }

                        if(receiveFlag == false)
                            continue;


                        // The bytes are copied out because arrRead is reused, and resetting
                        // lastDataLength starts the next chunk at offset 0.
                        byte[] data = new byte[lastDataLength];
                        System.arraycopy(arrRead, 0, data, 0, lastDataLength);
                        this.onReceive(data);
                        lastDataLength = 0;
                    }
                }
            }
            catch (IOException ex) {
                // Any failure, including a manager that becomes null mid-loop, ends the thread
                // with socket_is_down.
                this.onError(new Exception("socket_is_down"));
            }
            catch (Exception ex) {
                this.onError(new Exception("socket_is_down"));
            }

        }
        else {
            byte[] buffer = new byte[1500];
            // Datagrams longer than the 1500-byte buffer are truncated by receive; each one is
            // copied to an array of its actual length before onReceive.
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

            try {
                while (this.isListening()) {
                    this.getAudioSocketManager().getDatagramSocket().receive(packet);
                    byte[] data = new byte[packet.getLength()];
                    System.arraycopy(packet.getData(), 0, data, 0, packet.getLength());
                    this.onReceive(data);
                }
            }
            catch (SocketException ex) {
                this.onError(new Exception("socket_is_down"));
            }
            catch (IOException ex) {
                this.onError(new Exception("socket_is_down"));
            }
            catch (Exception ex) {
                this.onError(new Exception("socket_is_down"));
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Runs on the listener thread with a new array for each chunk.
     */
    @Override
    public void onReceive(byte[] data) {

    }
}
