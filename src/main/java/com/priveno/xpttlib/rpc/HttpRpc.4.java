package com.priveno.xpttlib.rpc;

import android.location.Location;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.entities.PttEnvironmentResult;
import com.priveno.xpttlib.entities.SelectedMemberQuery;
import com.priveno.xpttlib.entities.StoredLocation;
import com.priveno.xpttlib.entities.XPttSettings;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for wrapping JSONRPC calls
 * 
 *
 */
public class HttpRpc {
	
	/**
	 * Sent as "dmi" with most calls. It must be set before any call that reads it, because it is
	 * not taken from the settings.
	 */
	public int domainId;
	/**
	 * Sent as "dmn" with most calls. When it is null, the pair carries a null value.
	 */
	public String domain;
	
	/**
	 * Returns true only when the reply's "rqc" is 0. IOException and VodafonePTTRpcException from
	 * the post are passed to the caller, while JSON errors are logged and give false.
	 */
	public boolean SetCallOnlyThisGroup(String gsm, String gcd, int groupId) throws IOException, VodafonePTTRpcException{
		methodStart("SetCallOnlyThisGroup");
		// The initial capacity of 2 is only a hint; the list grows as the parameters are added.
		List<NameValuePair> params = setPredefinedParams("group/selectonlythisgroup", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("gid", Integer.toString(groupId)));	
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));		
		// Reply parsing starts only after post returns, so a transport failure throws and never
		// reaches the JSON handling.
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			int responseInt = json.getInt("rqc");
			if(responseInt==0)
				return true;
			else
				return false;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SetCallOnlyThisGroup", e.getMessage()));
			return false;
		}
	}

	public PttEnvironmentResult GetPttEnvironment(String gsm, String gcd, String gcf, String apn) throws IOException, VodafonePTTRpcException{
		methodStart("GetPttEnvironment");
		PttEnvironmentResult rv = new PttEnvironmentResult();
		List<NameValuePair> params = setPredefinedParams("app/getenv",
				VodaxiGlobal.getSingletonObject().getHUtil().getHandSetProperties(new ArrayList<NameValuePair>(2)));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("gcf", gcf));
		params.add(new BasicNameValuePair("apn", apn));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			int responseInt = json.getInt("rqc");
			// The host and port are set only when "rqc" is 0; otherwise the result comes back with
			// resultOk left at its default, so callers must check it before using the host or
			// port.
			if(responseInt==0){
				rv.setPttHost(json.getString("ptt_host"));
				rv.setPttPort(json.getInt("ptt_port"));
				rv.setResultOk(true);
			}
			return rv;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GetPttEnvironment", e.getMessage()));
			// A reply that cannot be parsed returns the same partly filled result as a non-zero
			// "rqc", and is not thrown to the caller.
			return rv;
		}
	}

	/**
	 * The reply is not read, so the only sign of failure is an exception from post.
	 */
	public void SendGPS(String gsm, String gcd, int status) throws IOException, VodafonePTTRpcException{
		methodStart("SendGPS");
		List<NameValuePair> params = setPredefinedParams("user/updatestatus", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("ust", Integer.toString(status)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		// The response body is ignored.
		post(params);
	}
	
	public void CheckSelectedMemberStatus(String gsm, String gcd, ArrayList<SelectedMemberQuery> smq) throws IOException, VodafonePTTRpcException{
		methodStart("CheckSelectedMemberStatus");
		List<NameValuePair> params = setPredefinedParams("user/checklastatus", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		
		for(int i=0;i<smq.size();i++){
			SelectedMemberQuery q = smq.get(i);
			// Each selected member adds one parameter whose name is its member type and whose
			// value is its id, so two members of the same type add two parameters with the same
			// name. An empty list sends only the fixed parameters.
			params.add(new BasicNameValuePair(q.getMemberType().toString(), Integer.toString(q.getMemberId())));
		}
		
		post(params);
	}

	/**
	 * No gsm or gcd is sent; only the domain fields and the supplied data and type.
	 */
	public void SendInfoData(String data, String data_type) throws IOException, VodafonePTTRpcException{
		methodStart("SendInfoData");
		List<NameValuePair> params = setPredefinedParams("app/sendclientinfo", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("iuq", data));
		params.add(new BasicNameValuePair("idt", data_type));
		params.add(new BasicNameValuePair("dmn", domain));
		post(params);
	}

	public void SendPerformanceData(String data, String data_type) throws IOException, VodafonePTTRpcException{
		methodStart("SendPerformanceData");
		List<NameValuePair> params = setPredefinedParams("app/sendperformance", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("puq", data));
		params.add(new BasicNameValuePair("pdt", data_type));
		params.add(new BasicNameValuePair("dmn", domain));
		post(params);
	}

	/**
	 * The user number and country code identify whose alias changes; success is an "rqc" of 0.
	 */
	public boolean SetNewUserAlias(String gsm, String gcd, String alias) throws IOException, VodafonePTTRpcException{
		methodStart("SetNewUserAlias");
		List<NameValuePair> params = setPredefinedParams("user/changealias", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("una", alias));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			int responseInt = json.getInt("rqc");
			if(responseInt==0)
				return true;
			else
				return false;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SetNewUserAlias", e.getMessage()));
			return false;
		}
	}

	/**
	 * Updates whether the user shares their location
	 * 
	 * @param locationChanged true to share the location
	 * @param settings
	 * @return
	 * @throws IOException 
	 * @throws VodafonePTTRpcException 
	 */
	public boolean SetUserShareLocation(boolean locationChanged, final XPttSettings settings) throws IOException, VodafonePTTRpcException{
		methodStart("SetUserShareLocation");
		List<NameValuePair> params = setPredefinedParams("userv2/updateShowLocation", new ArrayList<NameValuePair>(2));
		// The domain id comes from the passed settings rather than the domainId field, and no
		// "dmn" parameter is sent on this call.
		params.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
		params.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
		params.add(new BasicNameValuePair("sml", locationChanged ? Integer.toString(1) : Integer.toString(0)));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			int responseInt = json.getInt("rqc");
			// Success here is an "rqc" of 1, while the other calls in this class treat an "rqc" of
			// 0 as success; any other value, or a reply without an integer "rqc", returns false.
			if(1==responseInt)
				return true;
			else
				return false;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SetUserShareLocation", e.getMessage()));
			return false;
		}
	}

	/**
	 * Removes the selected users from specified group
	 * 
	 * @param gsm
	 * @param gcd
	 * @param groupId
	 * @param userId
	 * @return
	 * @throws IOException 
	 * @throws VodafonePTTRpcException
	 */
	public boolean RemoveUsersFromGroups(String gsm, String gcd, int groupId, String userId) throws IOException, VodafonePTTRpcException{
		methodStart("RemoveUsersFromGroups");
		List<NameValuePair> params = setPredefinedParams("group/removeusers", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("gid", Integer.toString(groupId)));
		params.add(new BasicNameValuePair("uid", userId));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			int responseInt = json.getInt("rqc");
			return (0==responseInt);
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "RemoveUsersFromGroups", e.getMessage()));
			return false;
		}
	}

	/**
	 * Sends a user info RPC posting the settings data
	 * 
	 * @param settings
	 * @param dky device key
	 * @param dei device id
	 * @throws IOException 
	 * @throws VodafonePTTRpcException 
	 */
	public void SendInfo(final XPttSettings settings, String dky, String dei) throws IOException, VodafonePTTRpcException{
		methodStart("SendInfo");
		List<NameValuePair> params = setPredefinedParams("app/sendinfo", new ArrayList<NameValuePair>(2));
		// The domain id and number come from the settings, but "dmn" still comes from the domain
		// field of this instance.
		params.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
		params.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
		params.add(new BasicNameValuePair("dky", dky));
		params.add(new BasicNameValuePair("dei", dei));
		params.add(new BasicNameValuePair("dmn", domain));
		post(params);
	}

	/**
	 * The group id goes out as "ugi", not "gid", for this call and SetCallWithLocationInGroup.
	 */
	public void SetShowOnMapInGroup(String gsm, int groupId, int state, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("SetShowOnMapInGroup");
		List<NameValuePair> params = setPredefinedParams("group/changemapstate", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("nst", Integer.toString(state)));
		params.add(new BasicNameValuePair("ugi", Integer.toString(groupId)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		post(params);
	}

	public void SetCallWithLocationInGroup(String gsm, int groupId, int state, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("SetCallWithLocationInGroup");
		List<NameValuePair> params = setPredefinedParams("group/changecalllocationstate", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("nst", Integer.toString(state)));
		params.add(new BasicNameValuePair("ugi", Integer.toString(groupId)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		post(params);
	}

	public boolean SetSendGpsLocation(String gsm, boolean locationChanged, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("SetSendGpsLocation");
		List<NameValuePair> params = setPredefinedParams("user/changegpssendstate", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		// The flag is sent as "1" or "0".
		params.add(new BasicNameValuePair("nst", locationChanged ? "1" : "0"));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			// Success is read from the boolean "crr" rather than from "rqc"; a reply without "crr"
			// logs the error and returns false.
			boolean responseBool = json.getBoolean("crr");
			return responseBool;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SetSendGpsLocation", e.getMessage()));
			return false;
		}
	}

	public void SetShowMapOnAllGroups(String gsm, int state, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("SetShowMapOnAllGroups");
		List<NameValuePair> params = setPredefinedParams("user/changeshowmaponallgroupstate", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("nst", Integer.toString(state)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		post(params);
	}

	public void SetCallLocationAllGroups(String gsm, int state, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("SetCallLocationAllGroups");
		List<NameValuePair> params = setPredefinedParams("user/changecallinlocationallgroupstate", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("nst", Integer.toString(state)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		post(params);
	}

	public List<String> GetNotificationList(String gsm, String gcd) throws IOException, VodafonePTTRpcException{
		List<String> rv = new ArrayList<String>();
		methodStart("GetNotificationList");
		List<NameValuePair> params = setPredefinedParams("user/getnotifylist", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			JSONArray nlst = json.getJSONArray("nlst");
			for(int i=0;i<nlst.length();i++){
				// Every entry must be a JSON string; an entry of another type makes the cast throw
				// ClassCastException, which the JSONException handler does not catch.
				String item = (String) nlst.get(i);
				rv.add(item);
			}
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GetNotificationList", e.getMessage()));
			// On a parse error the list keeps the entries read before the failure, so the caller
			// can get a partial list rather than an empty one.
			return rv;
		}
		return rv;
	}

	public boolean AddNotificationList(String gsm, String ngsm, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("AddNotificationList");
		List<NameValuePair> params = setPredefinedParams("user/addnotifylist", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("ngsm", ngsm));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			// This call and RemoveNotificationList read "rnl" and count only the value 1 as
			// success; 0 or any other value returns false.
			int rnl = json.getInt("rnl");
			if(rnl == 1)
				return true;
			else
				return false;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "AddNotificationList", e.getMessage()));
			return false;
		}
	}

	public boolean RemoveNotificationList(String gsm, String ngsm, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("RemoveNotificationList");
		List<NameValuePair> params = setPredefinedParams("user/removenotifylist", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("ngsm", ngsm));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			int rnl = json.getInt("rnl");
			if(rnl == 1)
				return true;
			else
				return false;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "RemoveNotificationList", e.getMessage()));
			return false;
		}
	}

	/**
	 * The radius is sent as given, with no range check.
	 */
	public void SetCallLocationRadius(String gsm, int radius, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("SetCallLocationRadius");
		List<NameValuePair> params = setPredefinedParams("user/changecallradius", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("ncr", Integer.toString(radius)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		post(params);
	}

	public List<StoredLocation> GetStoredLocationList(String gsm, int gid, String gcd) throws IOException, VodafonePTTRpcException{
		List<StoredLocation> slst = new ArrayList<StoredLocation>();
		methodStart("GetStoredLocationList");
		List<NameValuePair> params = setPredefinedParams("userv2/storedlocationlist", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("gid", Integer.toString(gid)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			JSONArray storedLocationArray = json.getJSONArray("slt");
			for(int i=0;i<storedLocationArray.length();i++){
				// Every entry must be a JSON object and carry all eight keys read below; a missing
				// key stops the loop, and the locations already added are still returned.
				JSONObject stored = (JSONObject) storedLocationArray.get(i);
				StoredLocation sl = new StoredLocation();
				sl.setLatitude(stored.getDouble("latitude"));
				sl.setLongitude(stored.getDouble("longitude"));
				sl.setLocationCode(stored.getInt("lcd"));
				sl.setLocationLongDescription(stored.getString("locationLongDescription"));
				sl.setLocationShortDescription(stored.getString("locationShortDescription"));
				sl.setLocationId(stored.getInt("locationID"));
				sl.setLocationRadius(stored.getInt("locationRadius"));
				sl.setLocationAddress(stored.getString("locationAddress"));
				slst.add(sl);
			}
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GetStoredLocationList", e.getMessage()));
			// As with the notification list, an error partway through returns the locations parsed
			// so far.
			return slst;
		}
		return slst;
	}

	/**
	 * Unlike the other calls, this one does not call methodStart before building its parameters.
	 */
	public boolean SaveStoredLocation(String gsm, int gid, String stn,
			String std, Location loc, String gcd) throws IOException, VodafonePTTRpcException {
		List<NameValuePair> params = setPredefinedParams("user/savestoredlocation", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("gid", Integer.toString(gid)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		params.add(new BasicNameValuePair("stn", stn));
		params.add(new BasicNameValuePair("std", std));
		
		// loc must be non-null; every field below is read from it.
		params.add(new BasicNameValuePair("lat", Double.toString(loc.getLatitude())));
		params.add(new BasicNameValuePair("lon", Double.toString(loc.getLongitude())));
		params.add(new BasicNameValuePair("spd", loc.getProvider()));
		// The fix time is a long, so it goes through Double.toString and is sent in double
		// notation: a time of 1500 ms becomes "1500.0".
		params.add(new BasicNameValuePair("lct", Double.toString(loc.getTime())));
		// Each "has" flag is sent as "1" or "0" next to its value, so the server can tell a real
		// reading from the default value that Location reports when there is none.
		params.add(new BasicNameValuePair("lhac", loc.hasAccuracy() ? "1" : "0"));
		params.add(new BasicNameValuePair("lhacv", Double.toString(loc.getAccuracy())));
		params.add(new BasicNameValuePair("lhal", loc.hasAltitude() ? "1" : "0"));
		params.add(new BasicNameValuePair("lhalv", Double.toString(loc.getAltitude())));
		params.add(new BasicNameValuePair("lhbr", loc.hasBearing() ? "1" : "0"));
		params.add(new BasicNameValuePair("lhbrv", Double.toString(loc.getBearing())));
		// The test is inverted compared with the flags above, but the mapping is the same: a speed
		// present gives "1".
		params.add(new BasicNameValuePair("lhsp", !loc.hasSpeed() ? "0" : "1"));
		params.add(new BasicNameValuePair("lhspv", Double.toString(loc.getSpeed())));
		
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			// The result is the boolean "sslr" from the reply; an unparsable reply or a missing
			// key returns false instead of throwing.
			boolean sslr = json.getBoolean("sslr");
			return sslr;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SaveStoredLocation", e.getMessage()));
			return false;
		}
	}

	/**
	 * The result is the boolean "scm"; a parse error gives false.
	 */
	public boolean SetMessageState(String gsm, int mid, String mop, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("SetMessageState");
		List<NameValuePair> params = setPredefinedParams("user/changemessagestate", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("mid", Integer.toString(mid)));
		params.add(new BasicNameValuePair("mop", mop));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			boolean scm = json.getBoolean("scm");
			return scm;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SetMessageState", e.getMessage()));
			return false;
		}
	}

	public String GetReverseGeocoding(String gsm, int mid, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("GetReverseGeocoding");
		List<NameValuePair> params = setPredefinedParams("user/getlocationaddress", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("mid", Integer.toString(mid)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		String adr = "";
		try {
			JSONObject json = new JSONObject(jsonRs);
			// On a parse error or a missing "adr" the empty string set above is returned.
			adr = json.getString("adr");
			return adr;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GetReverseGeocoding", e.getMessage()));
			return adr;
		}
	}

	public String SetUserVoiceRecord(String gsm, int uvr, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("SetUserVoiceRecord");
		List<NameValuePair> params = setPredefinedParams("user/setvoicerecord", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("uvr", Integer.toString(uvr)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		String adr = "";
		try {
			JSONObject json = new JSONObject(jsonRs);
			// This call also reads its result from "adr", and returns the empty string when that
			// key cannot be read.
			adr = json.getString("adr");
			return adr;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SetUserVoiceRecord", e.getMessage()));
			return adr;
		}
	}

	/**
	 * Returns the "me" value from a successful reply, or the empty string.
	 */
	public String PostData(String gsm, String msq, String data,
			int data_type, String data_dimension, String data_dimension_thumb, String gcd) throws IOException, VodafonePTTRpcException {
		String rv = "";
		methodStart("PostData");

		List<NameValuePair> params = setPredefinedParams("user/sendmessagewithmsq", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("msq", msq));
		params.add(new BasicNameValuePair("data", data));
		// The data type is sent as its decimal string, while the dimension strings are sent
		// unchanged.
		params.add(new BasicNameValuePair("data_type", Integer.toString(data_type)));
		params.add(new BasicNameValuePair("data_dimension", data_dimension));
		params.add(new BasicNameValuePair("data_dimension_thumb", data_dimension_thumb));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);

		
		try {
			JSONObject rsJson = new JSONObject(jsonRs);
			boolean rsm = rsJson.getBoolean("rsm");
			// "me" is read only when "rsm" is true and the key is present; otherwise the empty
			// string is returned, which callers cannot tell apart from an empty "me".
			if(rsm && rsJson.has("me"))
				rv = rsJson.getString("me");
			return rv;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "PostData", e.getMessage()));
			return rv;
		}
	}


}
