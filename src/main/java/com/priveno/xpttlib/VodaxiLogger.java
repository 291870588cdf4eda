/*
 * Filters and prints tagged log lines to the Android log. Each level method (v, d, i, w, e, a)
 * passes an Android log priority to logPrint. logPrint prints only if the priority reaches
 * minLogLevel, the package header is not in the disabled list, and the log part is not one of the
 * two parse parts. Settings live on the instance returned by getSingletonObject. Messages over
 * 4000 characters are split into numbered chunks that share one random tag.
 */
package com.priveno.xpttlib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class VodaxiLogger {
	
	/**
	 * A message prints only when its priority is at least this value. The methods pass priorities
	 * 2 to 7, so the default of 10 suppresses everything until setLogLevel lowers it. For example,
	 * setLogLevel(5) lets i, w, e and a through but drops d and v.
	 */
	private int minLogLevel = 10;
	/**
	 * Package headers whose messages are dropped; matching uses String.equals through contains.
	 */
	private ArrayList<String> disabledLogPackets = new ArrayList<>();
    private static VodaxiLogger singletonObject = null;
	public VodaxiLogger(){
	}
	public static final String TAG = "xpttradio";
	/**
	 * Creates the instance on first call. After destroySingletonObject the next call builds a
	 * fresh one with level 10 and an empty disabled list.
	 */
	public static VodaxiLogger getSingletonObject() {
    	if(singletonObject == null)
    		singletonObject = new VodaxiLogger();
		return singletonObject;
	}
	public void destroySingletonObject(){
		singletonObject = null;
	}
	
	public int getLogLevel() {
		return minLogLevel;
	}
	
	public void setLogLevel(int logLevel) {
		minLogLevel = logLevel;
	}
	
	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list change the
	 * filtering.
	 */
	public void setDisabledLogPacket(ArrayList<String> disabledLogPacket) {
		disabledLogPackets = disabledLogPacket;
	}
	
	public void clearDisabledLogPacket() {
		disabledLogPackets = new ArrayList<>();
	}
	
	public void addDisabledLogPacket(String disabledLogPacket) {
		// The contains check keeps the list free of duplicates, so one removeDisabledLogPacket
		// call fully re-enables a header.
		if(disabledLogPackets.contains(disabledLogPacket) == false)
			disabledLogPackets.add(disabledLogPacket);
	}
	
	public void removeDisabledLogPacket(String disabledLogPacket) {
		if(disabledLogPackets.contains(disabledLogPacket))
			disabledLogPackets.remove(disabledLogPacket);
	}

	private boolean isLogPackage(String packageHeader){
		return !disabledLogPackets.contains(packageHeader);
	}
	
	/**
	 * Both parse parts are always dropped, whatever the level or disabled list. A null logPart
	 * throws here, and logPrint's catch reports it.
	 */
	private boolean isLogPart(String logPart){
		return !logPart.equals(Utils.LOG_PART_MEDIA_DATA_PARSE) 
				&& !logPart.equals(Utils.LOG_PART_PTT_DATA_PARSE);
	}
	
	/**
	 * Each listed accented letter is swapped for a plain ASCII letter before printing; all other
	 * characters pass through unchanged.
	 */
	private String tr2en(String text) {
		text = text.replace("Ş", "S");
		text = text.replace("ş", "s");

		text = text.replace("Ç", "C");
		text = text.replace("ç", "c");

		text = text.replace("Ü", "U");
		text = text.replace("ü", "u");

		text = text.replace("Ö", "O");
		text = text.replace("ö", "o");

		text = text.replace("İ", "i");
		text = text.replace("ı", "i");

		text = text.replace("Ğ", "g");
		text = text.replace("ğ", "g");

		return text;
	}
	
	private boolean isLogLevelEnabled(int actualLogLevel){
		return actualLogLevel >= minLogLevel;
	}
	
	
	private boolean isLogEnabled(String packageHeader, String logPart){
		
		// The part check runs only when the package header passes.
		boolean isLogEnabled = isLogPackage(packageHeader); 
		if(isLogEnabled)
			isLogEnabled = isLogPart(logPart);
		return  isLogEnabled;

	}

    /**
     * Priorities follow android.util.Log: 2 verbose, 3 debug, 5 warn, 6 error, 7 assert; this
     * method passes 5.
     */
    public void i(String usernameFrom,
                      String usernameTo,
                      String logPart,
                      String packageHeader,
                      String message){

        logPrint(usernameFrom, usernameTo, logPart, packageHeader, message, 5);
    }
	
	public void d(String usernameFrom, 
			String usernameTo, 
			String logPart,
			String packageHeader,
			String message){

		logPrint(usernameFrom, usernameTo, logPart, packageHeader, message, 3);
	}
	
	public void w(String usernameFrom, 
			String usernameTo, 
			String logPart,
			String packageHeader,
			String message){

        logPrint(usernameFrom, usernameTo, logPart, packageHeader, message, 5);
	}
	
	public void e(String usernameFrom,
			String usernameTo, 
			String logPart, 
			String packageHeader, 
			String message){

        logPrint(usernameFrom, usernameTo, logPart, packageHeader, message, 6);
	}
	
	public void v(String usernameFrom, 
			String usernameTo, 
			String logPart, 
			String packageHeader, 
			String message){

        logPrint(usernameFrom, usernameTo, logPart, packageHeader, message, 2);
	}
	
	public void a(String usernameFrom, 
			String usernameTo, 
			String logPart, 
			String packageHeader, 
			String message){

        logPrint(usernameFrom, usernameTo, logPart, packageHeader, message, 7);
	} 
	
	public static void globalLog(String message){
		
		new VodaxiLogger().e(Utils.LOG_DIRECTION_STATE, 
				Utils.LOG_DIRECTION_STATE, 
				Utils.LOG_PART_MODULE, 
				Utils.LOG_EMPTY_PACKAGE_HEADER, 
				message);	
	}

	/**
	 * Appends length digits, each 0 to 8, after the prefix; for example ("p", 2) can give "p37".
	 */
	private String getRandomString(String prefix, int length) {
		Random rand = new Random();
		StringBuffer sb = new StringBuffer();
		sb.append(prefix);
		for(int i = 0; i < length; i++){
			sb.append(rand.nextInt(9));
		}

		return sb.toString();
	}
	
	private void logPrint(String usernameFrom,
						  String usernameTo,
						  String logPart,
						  String packageHeader,
                          String message,
						  int    logLevel){
		try{
			if(isLogLevelEnabled(logLevel) && isLogEnabled(packageHeader, logPart)){
				// Long messages are cut into 4000-character chunks, each printed with its index,
				// partCount and the shared tag.
				if(message.length() > 4000) {
					String rand =  getRandomString("p", 2);
					int partCount = message.length() / 4000;
					// At most six chunks print when partCount is 2 to 10, and three when it is
					// over 10. With 30000 characters, partCount is 7, so chunks i=0..5 cover
					// characters 0 to 24000.
					int maxLoop = partCount > 5 ? 5 : partCount;
					if(partCount > 10) {
						maxLoop = 2;
					}

					for(int i = 0; i <= maxLoop; i++) {
						// The last chunk printed takes the rest of the message. With 9500
						// characters, partCount is 2: i=0 and i=1 take 0-4000 and 4000-8000, and
						// i=2 takes 8000-9500, labelled "2 of 2".
						if( (i+1) * 4000 >= message.length()) {
							Log.println(logLevel, TAG, String.format(Locale.getDefault(), "[%s] [%s] [%s] [%5s] [%-5s] [%s] %s of %s %s",
									"-", usernameFrom, usernameTo, logPart, packageHeader, rand, i, partCount, tr2en(message.substring(i*4000))));
						} else {
							Log.println(logLevel, TAG, String.format(Locale.getDefault(), "[%s] [%s] [%s] [%5s] [%-5s] [%s] %s of %s %s",
									"-", usernameFrom, usernameTo, logPart, packageHeader, rand, i, partCount, tr2en(message.substring(i*4000, ((i+1)*4000)))));
						}
					}

				} else {
					Log.println(logLevel, TAG,
							String.format(Locale.getDefault(), "[%s] [%s] [%s] [%5s] [%-5s] %s",
									"-", usernameFrom, usernameTo, logPart, packageHeader, tr2en(message)));
				}
			}
		}
		catch (Exception ex){
			// Any failure while filtering, formatting or printing is reported under TAG instead of
			// reaching the caller.
			Log.e(TAG, ex.getMessage());
		}
	}
}
