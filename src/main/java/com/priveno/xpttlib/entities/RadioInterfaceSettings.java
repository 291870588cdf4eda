/*
 * Holds the radio-interface voice-detection tuning values next to the running counters and the
 * last amplitude reading, each mapped to a JSON key through Gson @SerializedName. Thresholds such
 * as call start and stop counts, amplitude limits, silent percentage, wrap-around sizes and
 * intervals change only through their setters. The noise and silent counters move through
 * incNoiseCounter and incSilentCounter or their setters. setVoiceCurrentAmplitude links two
 * fields: each new amplitude also stamps lastVoiceUpdateTime with the wall-clock time.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RadioInterfaceSettings implements Serializable {
	
	@SerializedName("noise_counter")
	private int noiseCounter = 0;  		//noise gelen kisim sayici
	@SerializedName("min_call_start_count")
	private int minCallStartCount = 3; //kac adet noise geldiginde aslinda sesin basladigini anlayalim.
	@SerializedName("silent_count")
	private int silentCounter = 0;  //sesin bittigini anlayabilmek icin sessiz kisim sayaci
	@SerializedName("min_call_stop_count")
	private int minCallStopCount = 2; //kac adet silent geldiginde sesin bittigini anlayalim
	@SerializedName("min_voice_amplitude")
	private int minVoiceAmplitude = 1; //kendine gelen amplituda limitini asiyor mu diye bakar.
	@SerializedName("current_amplitude")
	private float voiceCurrentAmplitude = (int)150;   //son alinan amplituda degeri
	@SerializedName("min_voice_amplitude_start")
	private double minVoiceAmplitudeStart = 50;   //sesin baslandigini veren amplituda degeri
	/**
	 * The JSON key is current_voice_amplitude, while the amplitude itself uses current_amplitude;
	 * Gson reads and writes these keys, not the field names.
	 */
	@SerializedName("current_voice_amplitude")
	private int showCurrentAmplitudeInterval = 1000; //kaç milisaniyede bir amplituda degeri göstersin
	@SerializedName("min_silent_percent")
	private int minSilentPercent = 30; //silent frame yuzdeligi percentage 30
	/**
	 * Milliseconds since the epoch; it stays 0 until setVoiceCurrentAmplitude or
	 * setLastVoiceUpdateTime is called.
	 */
	@SerializedName("last_voice_get_at")
	private long lastVoiceUpdateTime = 0;
	@SerializedName("max_last_voice_diff_interval")
	private long maxLastVoiceDiffInterval = 4000;

	@SerializedName("wrap_around_max_size")
	private int wrapAroundVoiceMaxItemSize = 50;
	@SerializedName("min_package_counter_get_from_buffer")
	private int minPackageCountGetFromBuffer = 3;
	@SerializedName("min_rabbit_check_interval")
	// RabbitMQ kontrol araligi (ms)
	private int minRabbitMqCheckInterval = 5000;
	/**
	 * The JSON keys for both wrap-around package counts say max while the field names say min;
	 * serialized data follows the keys.
	 */
	@SerializedName("wrap_around_max_package_count_in_streaming")
	private int wrapAroundMinPackageCountInStreaming = 15;
	@SerializedName("wrap_around_max_package_count_in_checking")
	private int wrapAroundMinPackageCountInChecking  = 10;
	@SerializedName("send_server_next_add_time_ms")
	private int sendToServerNextTimeAddMs = 10000;

	
	public int getNoiseCounter() {
		return noiseCounter;
	}
	public void setNoiseCounter(int New) {
		noiseCounter = New;
	}
	public int getMinCallStartCount() {
		return minCallStartCount;
	}
	public void setMinCallStartCount(int New) {
		minCallStartCount = New;
	}
	public int getSilentCounter() {
		return silentCounter;
	}
	public void setSilentCounter(int Old) {
		silentCounter = Old;
	}
	public int getMinCallStopCount() {
		return minCallStopCount;
	}
	public void setMinCallStopCount(int New) {
		minCallStopCount = New;
	}
	public int getMinVoiceAmplitude() {
		return minVoiceAmplitude;
	}
	public void setMinVoiceAmplitude(int New) {
		minVoiceAmplitude = New;
	}
	/**
	 * Plain increment with no upper bound; as an int it would wrap only after 2^31-1 increments.
	 */
	public void incNoiseCounter() {
		noiseCounter++;
	}
	public void incSilentCounter() {
		silentCounter++;
	}
	public float getVoiceCurrentAmplitude() {
		return voiceCurrentAmplitude;
	}
	/**
	 * Stores the reading and stamps lastVoiceUpdateTime with System.currentTimeMillis() in the
	 * same call, so both fields describe one sample; a reading of 72.5f taken at time T leaves
	 * lastVoiceUpdateTime equal to T.
	 */
	public void setVoiceCurrentAmplitude(float New) {
		voiceCurrentAmplitude = New;
		setLastVoiceUpdateTime(System.currentTimeMillis());
	}
	public int getShowCurrentAmplitudeInterval() {
		return showCurrentAmplitudeInterval;
	}
	public void setShowCurrentAmplitudeInterval(int New) {
		showCurrentAmplitudeInterval = New;
	}
	public int getMinSilentPercent() {
		return minSilentPercent;
	}
	public void setMinSilentPercent(int New) {
		minSilentPercent = New;
	}

	/**
	 * The text covers counters, thresholds and timing fields; sendToServerNextTimeAddMs and
	 * minVoiceAmplitudeStart do not appear in it.
	 */
	@Override
	public String toString() {
		return "RadioInterfaceSettings{" +
				"noiseCounter=" + noiseCounter +
				", minCallStartCount=" + minCallStartCount +
				", silentCounter=" + silentCounter +
				", minCallStopCount=" + minCallStopCount +
				", minVoiceAmplitude=" + minVoiceAmplitude +
				", voiceCurrentAmplitude=" + voiceCurrentAmplitude +
				", showCurrentAmplitudeInterval=" + showCurrentAmplitudeInterval +
				", minSilentPercent=" + minSilentPercent +
				", lastVoiceUpdateTime=" + lastVoiceUpdateTime +
				", maxLastVoiceDiffInterval=" + maxLastVoiceDiffInterval +
				", wrapAroundVoiceMaxItemSize=" + wrapAroundVoiceMaxItemSize +
				", minPackageCountGetFromBuffer=" + minPackageCountGetFromBuffer +
				", minRabbitMqCheckInterval=" + minRabbitMqCheckInterval +
				", wrapAroundMinPackageCountInStreaming=" + wrapAroundMinPackageCountInStreaming +
				", wrapAroundMinPackageCountInChecking=" + wrapAroundMinPackageCountInChecking +
				'}';
	}

	public long getLastVoiceUpdateTime() {
		return lastVoiceUpdateTime;
	}
	public void setLastVoiceUpdateTime(long New) {
		lastVoiceUpdateTime = New;
	}
	public long getMaxLastVoiceDiffInterval() {
		return maxLastVoiceDiffInterval;
	}
	public void setMaxLastVoiceDiffInterval(long New) {
		maxLastVoiceDiffInterval = New;
	}
	public int getWrapAroundVoiceMaxItemSize() {
		return wrapAroundVoiceMaxItemSize;
	}
	public void setWrapAroundVoiceMaxItemSize(int New) {
		wrapAroundVoiceMaxItemSize = New;
	}
	public int getMinPackageCountGetFromBuffer() {
		return minPackageCountGetFromBuffer;
	}
	public void setMinPackageCountGetFromBuffer(int New) {
		minPackageCountGetFromBuffer = New;
	}
	public int getMinRabbitMqCheckInterval() {
		return minRabbitMqCheckInterval;
	}
	public void setMinRabbitMqCheckInterval(int New) {
		minRabbitMqCheckInterval = New;
	}
	public int getWrapAroundMinPackageCountInStreaming() {
		return wrapAroundMinPackageCountInStreaming;
	}
	public void setWrapAroundMinPackageCountInStreaming(int New) {
		wrapAroundMinPackageCountInStreaming = New;
	}
	public int getWrapAroundMinPackageCountInChecking() {
		return wrapAroundMinPackageCountInChecking;
	}
	public void setWrapAroundMinPackageCountInChecking(int New) {
		wrapAroundMinPackageCountInChecking = New;
	}

	public int getSendToServerNextTimeAddMs() {
		return sendToServerNextTimeAddMs;
	}
	public void setSendToServerNextTimeAddMs(int New) {
		sendToServerNextTimeAddMs = New;
	}

	/**
	 * Held as a double with default 50, while minVoiceAmplitude is an int with default 1.
	 */
	public double getMinVoiceAmplitudeStart() {
		return minVoiceAmplitudeStart;
	}

	public void setMinVoiceAmplitudeStart(double minVoiceAmplitudeStart) {
		this.minVoiceAmplitudeStart = minVoiceAmplitudeStart;
	}
}
