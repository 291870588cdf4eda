/*
 * Runs as a thread that plays queued VodaxiStream objects one after another. run waits on this
 * object's monitor until pushStream adds a stream and notifies. It then calls processStream and
 * reports the outcome with sendEndCalling. processStream builds an AudioTrack and tunes an
 * Equalizer, waits while the stream status is Initial, then fetches packages by increasing id. It
 * decrypts them when the session asks, decodes 160-sample frames with Speex or Opus, and writes
 * them out. Other threads steer playback through the stream status (StopCurrentStream,
 * setSilentVolume) and through isTempSilent.
 */
package com.priveno.xpttlib;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Process;

import com.priveno.libopus.OpusDecoder;
import com.priveno.lipspeex.Speex;
import com.priveno.xpttlib.entities.VodaxiStream;
import com.priveno.xpttlib.helpers.SoundUtility;

import java.util.LinkedList;
import java.util.Queue;

public class VodaxiPlayer extends  Thread {
	private Queue<VodaxiStream> _queue = new LinkedList<>();
	private boolean isStop = false;
    private VodaxiStream currentStream = null;
	/**
	 * Both steps run inside the monitor, so the woken run loop sees isStop set once it reacquires
	 * the lock. A stream already in processStream still plays to its end first.
	 */
	public void stopThread(){
		synchronized (this) {
			notify();
			isStop = true;
		}
	}

	/**
	 * The method is synchronized because notify() needs this object's monitor. Holding it also
	 * makes the add and the wake-up atomic against run's empty-queue check, so no wake-up is lost.
	 */
	public synchronized void pushStream(VodaxiStream stream){
		synchronized (_queue) {
			_queue.add(stream);
		}
		notify();
	}
	/**
	 * The stream currently taken from the queue; logDebug and logError read it to prefix
	 * "mi:<messageId>".
	 */
	VodaxiStream stream = null;

    private boolean isTempSilent = false;

    /**
     * Toggles muting only while a stream is playing, and returns the flag either way.
     * processStream resets it to false for each new stream.
     */
    public boolean setCurrentCallToSilent() {
        if(this.currentStream != null){
            isTempSilent = !isTempSilent;
        }
        return isTempSilent;
    }

    public void setCurrentCallToSilent(boolean newflag) {
        isTempSilent = newflag;
    }

    public boolean getCurrentCallToSilent() {
        return isTempSilent;
    }

    @Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
		logDebug(String.format("VP thread priority tid:%s tidp:%s", Process.myTid(), Process.getThreadPriority(Process.myTid())));
		while (!isStop) {
			synchronized (_queue) {
                if (_queue.size() > 0) {
                    stream = _queue.poll();
                }
            }
            logDebug("CheckCheckCheck VodaxiPlayer");
			if(stream != null){
				currentStream = stream;
				String errorMessage = "";
				boolean isError = false;
				stream.setLastIncomingDataIsNow();
				PlayerStatus result = processStream(stream);
				if(result.equals(PlayerStatus.ABNORMAL_END)) {
					isError = true;
					errorMessage = result.toString();
				}
				// The duration passed is sleep times the number of 100 ms waits spent in Initial
				// status; for example, 25 waits give 2500. A result of INITIAL, left after an
				// exception, is not reported as an error.
				stream.getSessionManager().sendEndCalling(isError,
						errorMessage,
						sleep * durationCount, bufferNullCount);
				stream = null;
                currentStream = null;
			}
			else{
				synchronized (this) {
					try {
						// Waits only if the queue is still empty while holding this monitor, the
						// same lock pushStream holds when it notifies.
						if (_queue.isEmpty()) {
							this.wait();
						}
					} catch (Exception e) {
						logError(Utils.toStringStackTraceElements(e));
					}
				}
			}
		}
	}

	public enum PlayerStatus {
	    INITIAL,
	    NORMAL_END,
        ABNORMAL_END
    }

    public void setRestoreVolume(){
        if(this.player != null)
            this.player.setStereoVolume(1.0f, 1.0f);
    }
	/**
	 * Mutes the live track and marks the stream PlayerFinished, so processStream ends at its next
	 * status check.
	 */
	public void setSilentVolume(){
		logDebug(">>>>>>>>> setSilentVolume Fireddddd");
	    try {
		    if(this.player != null) {
			    this.player.setStereoVolume(0.0f, 0.0f);
			    if(currentStream != null){
			    	currentStream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.PlayerFinished);
			    }
		    }
	    }catch (Exception e) {
		    Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_VODAXI_PLAYER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("Player setSilentVolume exception:%s", Utils.toStringStackTraceElements(e)));
	    }
    }

	AudioTrack player = null;
	Equalizer _equalizer = null;
	/**
	 * Counts passes through the Initial wait loop for the current stream; it is reset in
	 * processStream.
	 */
	private int durationCount = 0;
	private long sleep = 100L;
	/**
	 * Counts packages that getData returned as null for the current stream.
	 */
	private int bufferNullCount = 0;

	/**
	 * Rounds the platform minimum up to a multiple of 160 bytes, with a floor of 160. For example,
	 * 1234 becomes ceil(7.71)*160 = 1280. A negative error result such as -2 rounds to 0 and is
	 * raised to 160.
	 */
	private int getPlayerBufferSize(int sampleRate) {
		int min = audioTrackStaticMultipleOfFrame(AudioTrack.getMinBufferSize(
				sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT));

		return min < 160 ? 160 : min;
	}


	private static final int audioTrackStaticMultipleOfFrame(int sizeInBytes) {
		return 160 * ((int) Math.ceil((double) sizeInBytes/160l));
	}

	private boolean isVibrate = false;
	private long sleepDuration = 10;

	OpusDecoder opusDecoder;

	/**
	 * Last applied output route. It starts at INIT, so the first played package always picks
	 * earphone or speaker.
	 */
	private Utils.OutputChannel outputChannel = Utils.OutputChannel.INIT;

	private PlayerStatus processStream(VodaxiStream stream){
		PlayerStatus result = PlayerStatus.INITIAL;
		isVibrate = false;
		sleepDuration = 0;
		boolean stopPlayer = false;

		try {

			bufferNullCount = 0;
			durationCount = 0;

			if(stream.getSessionManager().getCodecType().equals(Utils.CodecTypes.OPUS.toString()))
			{
				opusDecoder = new OpusDecoder();
				opusDecoder.init(stream.getSessionManager().getSampleRate(), 1, 160);
				logDebug(String.format(">>>> OPUS >>>> %d %d %d", stream.getSessionManager().getSampleRate(), 1, 160));
			}
			logDebug("processStream >>>> stream.codectype :" + stream.getSessionManager().getCodecType());
			player = new AudioTrack(stream.getStreamSource(),
                    stream.getSampleRate(),
					stream.getChannelConfig(),
                    stream.getAudioFormat(),
                    getPlayerBufferSize(stream.getSampleRate()),
					AudioTrack.MODE_STREAM);
			// Starts silent; each played package then sets the volume from the mute flags.
			player.setVolume(0.0f);

            isTempSilent = false;
            
            try {
	              _equalizer = new Equalizer(1, player.getAudioSessionId());
	              _equalizer.setEnabled(true);

	              short bands = _equalizer.getNumberOfBands();

	              short minEQLevel = _equalizer.getBandLevelRange()[0];
	              short maxEQLevel = _equalizer.getBandLevelRange()[1];
	              float level = VodaxiGlobal.getSingletonObject().getAlertSettings().getAlertVolume();
	              short userLevel = 0;
	              // The alert volume is used as a fraction of the equalizer range: 0 gives the
	              // minimum and 1 the maximum. For example, with -1500..1500 and 0.5 the level is
	              // -1500 + 1500 = 0, applied to every band.
	              if(level == 0)
	            	  userLevel = minEQLevel;
	              else if(level == 1)
	            	  userLevel = maxEQLevel;
	              else
	            	  userLevel = (short)(minEQLevel + (short) ((maxEQLevel - minEQLevel) * level));

	              for (short i = 0; i < bands; i++) {
		              short band = i;

		              int[] freqRange = _equalizer.getBandFreqRange(band);

		              _equalizer.setBandLevel(band, userLevel);
	              }
              }
              catch(Exception e) {
            	  
              }
            

			logDebug("player started" + player.getState());
			if (player.getState() == AudioTrack.STATE_INITIALIZED) {
				player.play();
			}

			// Streams whose id starts with "r" get a 500 ms delay before reading;
			// StopCurrentReplayStream uses the same prefix test.
			if(stream.getMessageId().startsWith("r")){
				Thread.sleep(500);
			}

			byte[] decodeData;
			byte[] decoded = null;
			short[] readData;
			long lastDataUpdate = System.currentTimeMillis();
			long lastPlaySecond = System.currentTimeMillis() / 1000;
            Integer packageId = 0;
			int decoded_count = 0;
            boolean callerShown = false;

            readData = new short[160];

			while (true) {
				// Loops every 100 ms while the stream is Initial. It leaves by setting Buffered
				// once no data has arrived for getMaxDiffBeforeBuffered seconds, or ends
				// abnormally on the MT package-count checks.
				while(VodaxiStream.EnmVodaxiStreamStatus.Initial == stream.getStatus()){

					durationCount++;

					if(stream.getMTIncomingData() && stream.getMtMaxMaPackageCount() < 5){
						result = PlayerStatus.ABNORMAL_END;
						logDebug("Exit 10");
						stopPlayer = true;
						break;
					}

					if(stream.getMTIncomingData() && stream.getMtMaxMaPackageCount() == packageId  && stream.getMtMaxMaPackageCount() > 0){
						result = PlayerStatus.ABNORMAL_END;
						logDebug("Exit 13");
						stopPlayer = true;
						break;
					}

					if(System.currentTimeMillis() / 1000 - stream.getLastIncomingData() >= stream.getSessionManager().getMaxDiffBeforeBuffered()) {
						// If another thread moved the status off Initial since the loop test,
						// playback ends abnormally rather than being marked Buffered.
						if(stream.getStatus() != VodaxiStream.EnmVodaxiStreamStatus.Initial){
							result = PlayerStatus.ABNORMAL_END;
							logDebug("Exit 11");
							stopPlayer = true;
							break;
						}
						stream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.Buffered);
					}
					Thread.sleep(sleep);
				}

				if(!stopPlayer) {
					if(VodaxiStream.EnmVodaxiStreamStatus.PlayerFinished == stream.getStatus()){
						logDebug("Exit 1");
						result = PlayerStatus.NORMAL_END;
						stopPlayer = true;
					}else if(VodaxiStream.EnmVodaxiStreamStatus.AbnormalEnd == stream.getStatus()){
						result = PlayerStatus.ABNORMAL_END;
						logDebug("Exit 2");
						stopPlayer = true;
					}
				}

				if(stopPlayer) {
					player.flush();
					break;
				}

				Thread.sleep(sleepDuration);
				if(!callerShown) {

                    stream.getSessionManager().showCalling();

                    callerShown = true;
                }
				boolean cutStream = false;
				// Package ids start at 1 because packageId rises before each getData. A null
				// package is skipped, not retried, and the track is muted for it.
				while (stream.getMaxPackageID() > packageId) {

					long currMillis = System.currentTimeMillis();
                    if(VodaxiStream.EnmVodaxiStreamStatus.PlayerFinished == stream.getStatus()){
						logDebug("Exit 3");
						result = PlayerStatus.NORMAL_END;
                        break;
					}
					if(VodaxiStream.EnmVodaxiStreamStatus.AbnormalEnd == stream.getStatus()){
						logDebug("Exit 4");
						result = PlayerStatus.ABNORMAL_END;
                        break;
					}

					if(stream.getMTIncomingData() && stream.getMtMaxMaPackageCount() < 5 && stream.getMtMaxMaPackageCount() > 0) {
						result = PlayerStatus.ABNORMAL_END;
						cutStream = true;
                        break;
                    }

					packageId = packageId + 1;
					decodeData = stream.getData(packageId);
					if(decodeData != null) {

						if(stream.getSessionManager().getSignatureMaEnc() && packageId >= stream.getSessionManager().getSkipInitialBufferedMaWhilePlay()) {
							decodeData = Utils.decode(decodeData, stream.getSessionManager().getMaEasKey());
						}
						
					}
					if(decodeData == null) {
						logDebug(">>>> playing lpid:" + packageId + " " + "bufferPackage is null");
						player.setStereoVolume(0.0f, 0.0f);
						bufferNullCount++;
						continue;
					}

					// Packages below the skip threshold are fetched but not played; the same
					// threshold gates decryption.
					if(packageId >= stream.getSessionManager().getSkipInitialBufferedMaWhilePlay()) {

                        if (decoded == null || decoded.length != stream.getPackageLength()) {
                            decoded = new byte[stream.getPackageLength()];
                        }

						lastDataUpdate = System.currentTimeMillis();
						stream.getSessionManager().getAbkService().soundRoute();

						if(isTempSilent || XPttModule.INSTANCE.getSoundOutputChannel().equals(SoundUtility.OutputChannel.MUTED)) {

							stream.getSessionManager().getAbkService().muteSpeakerPhone();
							player.setStereoVolume(0.0f, 0.0f);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									player.setVolume(0.0f);
								}
						}
						else{

							if (!XPttModule.INSTANCE.getSoundOutputChannel().equals(SoundUtility.OutputChannel.MUTED)) {

								stream.getSessionManager().getAbkService().unMuteSpeakerPhone();

								// The speakerphone is switched only when the configured channel
								// differs from the cached one, not on every package.
								if (SettingsManager.GetOutputChannel() != outputChannel) {
									outputChannel = SettingsManager.GetOutputChannel();
									if (SettingsManager.GetOutputChannel().equals(Utils.OutputChannel.EARPHONE)) {
										stream.getSessionManager().getAbkService().closeSpeakerPhone();
									} else {
										stream.getSessionManager().getAbkService().openSpeakerPhone();
									}
								}

									player.setStereoVolume(1.0f, 1.0f);
							}
						}

						// Each package holds whole frames of getPackageLength bytes. For example,
						// 120 bytes with length 38 give 3 frames, and the last 6 bytes are not
						// played.
						int frameCount = decodeData.length / stream.getPackageLength();
						for (int i = 0; i < frameCount; i++) {
							int startIdx = stream.getPackageLength() * i;

							System.arraycopy(decodeData, startIdx, decoded, 0, decoded.length);
							if (stream.getSessionManager().getCodecType().equals(Utils.CodecTypes.SPEEX.toString())) {
								decoded_count = Speex.decode(decoded, decoded.length, readData);
							} else if (stream.getSessionManager().getCodecType().equals(Utils.CodecTypes.OPUS.toString())) {
								decoded_count = opusDecoder.decode(decoded, readData);
							}
							player.write(readData, 0, decoded_count);
						}

						lastPlaySecond = System.currentTimeMillis() / 1000;
					}
				}

				// Setting AbnormalEnd makes the next pass of the outer loop stop at the "Exit 2"
				// check.
				if(cutStream) {
					stream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.AbnormalEnd);
					logDebug("Exit 5");
				}

				// Decide whether playback is over or more packages may still arrive
				player.setStereoVolume(0.0f, 0.0f);
				// Any case that is not complete and not timed out continues the outer loop. That
				// loop skips the Initial wait once the status has left Initial and drains newly
				// arrived packages.
				if(stream.getMtMaxMaPackageCount() == packageId && stream.getMtMaxMaPackageCount() > 0) {
					result = PlayerStatus.NORMAL_END;
					logDebug("Exit 7");
				} else if(VodaxiStream.EnmVodaxiStreamStatus.StreamCompleted == stream.getStatus() && stream.getMaxPackageID() <= packageId) {
					result = PlayerStatus.NORMAL_END;
					logDebug("Exit 8");
				} else if(System.currentTimeMillis() / 1000 - lastPlaySecond >= stream.getSessionManager().getMaxDiffAfterBuffered()) {
					result = PlayerStatus.ABNORMAL_END;
					logDebug("Exit 9");
				} else if(stream.getMTIncomingData() && stream.getMtMaxMaPackageCount() == packageId && stream.getMtMaxMaPackageCount() > 0) {
					result = PlayerStatus.NORMAL_END;
					logDebug("Exit 14");
				} else {
					continue;
				}

				player.flush();
				break;
			}
		}catch (Exception ex){
			logError(Utils.toStringStackTraceElements(ex));
			logDebug("Exit 12");
		}
		finally {
			// Runs on every exit, including exceptions: the stream is marked finished and the
			// track is released.
			stream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.PlayerFinished);
			if(player != null)
				player.release();
		}

		logDebug("Exit FINAL");
		return result;
	}

    /**
     * Sets PlayerFinished, which processStream checks before each package and on each outer pass.
     */
    public void StopCurrentStream() {
	    if(this.currentStream != null)
		    this.currentStream.setWOOStatus(VodaxiStream.EnmVodaxiStreamStatus.PlayerFinished);
    }
	public void StopCurrentReplayStream() {
		if(this.currentStream != null && this.currentStream.getSessionManager().getMessageId().startsWith("r")){
			this.currentStream.setWOOStatus(VodaxiStream.EnmVodaxiStreamStatus.PlayerFinished);
		}
	}

	private void logDebug(String message){
		if(stream != null)
			Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_VODAXI_PLAYER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s %s",  stream.getMessageId(), message));
		else
			Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_VODAXI_PLAYER, Utils.LOG_EMPTY_PACKAGE_HEADER, message);
	}

	private void logError(String message){
		if(stream != null)
			Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_VODAXI_PLAYER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s %s",  stream.getMessageId(), message));
		else
			Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_VODAXI_PLAYER, Utils.LOG_EMPTY_PACKAGE_HEADER, message);
	}
	
}
