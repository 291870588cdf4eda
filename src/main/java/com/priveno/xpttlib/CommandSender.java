package com.priveno.xpttlib;

import com.priveno.xpttlib.managers.SocketManager;

import java.net.DatagramPacket;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Sends queued packets on its own thread; packets are pushed from other threads and written in
 * order.
 */
public class CommandSender extends Thread {
	/**
	 * Two locks are in use: _queue guards the queue contents, and this object's monitor is used
	 * for wait and notify.
	 */
	private Queue<byte[]> _queue;//erisim _queue uzerinde senkronize edilir
	private SocketManager socketManager = null;
	private boolean isRunning = false;
	private String part = "";

	/**
	 * Bu thread hangi amacla kullaniliyor tanimlamak icin
	 * MEDIA,PTT,PRESENCE vs.
	 */
	public void setPart(String msg){
		part = msg;
	}

	/**
	 * Gonderim icin kullanilacak SocketManager verilir, kullanilmadan once mutlaka verilmeli
	 */
	public void setSocketManager(SocketManager sm){
		// Must be set before pushCommand or run, since both read it.
		socketManager = sm;
	}

	/**
	 * Yapisi (Queue) kuyrugun icine gonderilecek paket eklenir
	 */
	public synchronized void pushCommand(byte[] cmd){
		if(socketManager != null && socketManager.isConnected()){
			synchronized (_queue){
				_queue.add(cmd);
			}
			// Wakes the sender if it is waiting on an empty queue.
			notify();
		}
		else{
			if(socketManager == null){
				log_d("Socket bağlı değil - SM is null");
			}
			else {
				log_d("Socket bağlı değil - " + socketManager.getProtocol());
			}
		}
	}

	/**
	 * Threadi uyandirmak icin
	 */
	public synchronized void notifyThread(){
		notify();
	}

	/**
	 * Thread calisiyor mu
	 */
	public synchronized boolean  isRunning(){
		return isRunning;
	}

	/**
	 * Threadi durdurmak icin kullanilir
	 */
	public synchronized void stopThread(){
		Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, part, "CSR", String.format("CommandSender stopThread"));
		isRunning = false;
		notify();
	}

	/**
	 * Burasi manage edilen debug log
	 */
	private void log_d(String msg){
		Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, part, "CSR", msg);
	}

	public CommandSender(){
		if(_queue ==null){
			_queue =new LinkedList<byte[]>();//Queue arabiriminin implementasyonu
		}
	}

	@Override
	public void run() {
		// isRunning is set inside the thread, so isRunning() can report false until run has
		// started.
		isRunning = true;
		while(true){
			byte[] _bytesToSend = null;
			boolean isEmpty = false;

			synchronized (_queue){
				if(_queue.size() > 0) {
					_bytesToSend = _queue.poll();
				}
				else{
					isEmpty = true;
				}
			}

			// Stops only when the queue is empty, so packets queued before stopThread are still
			// sent.
			if(!isRunning() && isEmpty==true) {
				Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, part, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("CommandSender durdur"));
				break;
			}
			if(_bytesToSend !=null){
				VodaxiAllData sendingData =VodaxiSocket.parse(_bytesToSend);
				Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE,part,sendingData.getTransactionCommand(),String.format("CommandSender %s gonderiliyor",sendingData.getAllHeaderString()));
				// Media packets go over UDP when the media protocol is "udp"; any other part or
				// protocol uses the stream.
				if(part.equals(Utils.LOG_PART_MEDIA) && VodaxiGlobal.getSingletonObject().getMediaProtocol().equals("udp")){
					log_d("UDP ile gönderim  " + socketManager.getAddress() + " " + socketManager.getConnectedPort());
					try {
						DatagramPacket dp = new DatagramPacket(_bytesToSend, _bytesToSend.length, socketManager.getAddress(), socketManager.getConnectedPort());
						socketManager.getDatagramSocket().send(dp);
						log_d("ile gönderim yapıldı");
					}
					catch (Exception e){
						// A failed send is logged and the packet is not retried.
						log_d("UDP ile gönderim e:" + Utils.toStringStackTraceElements(e));
					}
				}
				else {
					// The connection is checked again at send time, because it may have dropped
					// after the push; a packet is skipped silently if so.
					if(socketManager != null && socketManager.isConnected()){
						try {
							socketManager.getDataOutputStream().write(_bytesToSend);
							socketManager.getDataOutputStream().flush();
							Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, part,sendingData.getTransactionCommand(), String.format("CommandSender gönderildi"));
						}
						catch (Exception e){
							Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_PTT,sendingData.getTransactionCommand(), String.format("CommandSender Exception e:%s",Utils.getExceptionAsString(e)));
						}
					}
				}
				_bytesToSend = null;
			}
			else{
				synchronized (this){
					try {
						// Sleeps until pushCommand, notifyThread or stopThread notifies, then
						// loops to check the queue again. The queue is looked at again under this
						// monitor (pushCommand holds it while it adds), so a push that came after
						// the check above is not left waiting.
						if (isRunning && _queue.isEmpty()) this.wait();
					}
					catch (Exception e){
						Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, part, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("CommandSender wait e:%s", Utils.toStringStackTraceElements(e)));
					}
				}
			}
		}
	}
}
