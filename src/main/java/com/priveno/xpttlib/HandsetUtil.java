/*
 * Reads device and network details from TelephonyManager, Build and PackageManager into a Handset
 * object, once at construction and again on loadHandset. It serves them as a NameValuePair list, a
 * map, single getters or a space-separated name=value string. The SIM serial and device id are
 * read only when READ_PHONE_STATE is granted. Load errors are logged and swallowed, so if the
 * telephony service is missing, handsetObj stays null and the getters that dereference it throw
 * NullPointerException.
 */
package com.priveno.xpttlib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.priveno.xpttlib.entities.Handset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * cihaz bilgilerini tutar
 */
public class HandsetUtil {	
	private Context _context = null;
	/**
	 * Replaced by a new object on each load that finds a TelephonyManager, and null until then.
	 */
	private Handset handsetObj = null;
	
	public HandsetUtil(Context context){
		_context = context;
		// The constructor loads at once, so the getters work right after construction when the
		// telephony service exists.
		_loadHandset();
    }
	
	/**
	 * Cihaz bilgilerini yukler
	 */
	public void loadHandset(){
		try{
			// Calling this after READ_PHONE_STATE is granted lets a later load fill in the SIM
			// serial and device id that an earlier load skipped.
			_loadHandset();	
		}
		catch(Exception ex){}		
	}

	@SuppressLint("MissingPermission")
	private void _loadHandset() {
		try{
			log_d("loadHandset fired");
			TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
			if(tm !=null){
				//handset icin veriler yukleniyor
				handsetObj = new Handset();
				
				handsetObj.setBuildModel(Build.MODEL);
				handsetObj.setNetworkCountryIso(tm.getNetworkCountryIso());
				handsetObj.setNetworkOperator(tm.getNetworkOperator());
				handsetObj.setNetworkOperatorName(tm.getNetworkOperatorName());
				handsetObj.setNetworkType(tm.getNetworkType());
				handsetObj.setPhoneType(tm.getPhoneType());
				handsetObj.setRelease(Build.VERSION.RELEASE);

				if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
					String simSerialNo = tm.getSimSerialNumber();
					// Null results are skipped, leaving whatever default Handset holds for these
					// fields.
					if(simSerialNo !=null){
						handsetObj.setSimSerialNumber(simSerialNo);
					}		
					String deviceId = tm.getDeviceId();
					if(deviceId != null){
						handsetObj.setDeviceId(deviceId);
					}
				}

				try {
					// Flag 0 asks for no extra package details, since only versionName is used.
					PackageInfo packageInfo=_context.getPackageManager().getPackageInfo(_context.getPackageName(),0);
					handsetObj.setVersionName(packageInfo.versionName);
				}
				catch (PackageManager.NameNotFoundException e) {
					log_d(Utils.toStringStackTraceElements(e));
				}

				// Loaded is true only when the TelephonyManager reports a SIM serial that is
				// non-null and non-empty. Otherwise it is false.
				boolean isLoaded = tm.getSimSerialNumber() != null && !tm.getSimSerialNumber().equals("");
				handsetObj.setLoaded(isLoaded);
			}
			else{
				log_d("tm is null");
			}
		}
		catch(Exception ex){
			log_d(Utils.toStringStackTraceElements(ex));
		}
	}//_loadHandset
	
	/**
	 * Cihaz bilgilerini getirir
	 */
	public Handset getHandsetObj(){
		return this.handsetObj;
	}

	/**
	 * Obje icerisindeki tum, doldurulmus bilgiler
	 * NamaValuePair olarak donder
	 */
	public List<NameValuePair> getHandSetProperties(List<NameValuePair> propertiesList){
		// Delegates to Handset.toList with the caller's list, so what gets added is decided by
		// Handset.
		return handsetObj.toList(propertiesList);
	}
	
	/**
	 * Map olarak getirir
	 */
	public Map<String, String> getHandsetMap(){
		return this.handsetObj._toMap();
	}
	
	/**
	 * Operator bilgisi getirir
	 */
	public String getNetworkOperator(){
		return this.handsetObj.getNetworkOperator();
	}
	
	/**
	 * Operator'un ulke bilgisi
	 */
	public String getNetworkCountryISO(){
		return this.handsetObj.getNetworkCountryIso();
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		try{
			// Starts from an empty list with initial capacity 2, which grows as Handset adds
			// pairs.
			List<NameValuePair> uParams = getHandSetProperties( new ArrayList<NameValuePair>(2));
			for(NameValuePair param:uParams){
				// Each pair is written as name=value plus a space, so two pairs give "A=1 B=2 "
				// with a trailing space.
				sb.append(param.getName() + "=" + param.getValue() + " ");
			}
		}
		catch(Exception ex){
			// Errors, including a null handsetObj, are logged, and whatever was appended so far is
			// returned.
			log_e(Utils.toStringStackTraceElements(ex));
		}
		return sb.toString();
	}
	
	/**
	 * Both log helpers tag output with the LOG_HANDSET_UTIL part and the empty package header.
	 */
	private void log_d(String infoMsg){
		Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_HANDSET_UTIL, Utils.LOG_EMPTY_PACKAGE_HEADER, infoMsg);
	}
	
	private void log_e(String errorMsg){
		Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_HANDSET_UTIL, Utils.LOG_EMPTY_PACKAGE_HEADER, errorMsg);
	}

}
