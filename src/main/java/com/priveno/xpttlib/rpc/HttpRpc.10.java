package com.priveno.xpttlib.rpc;

import com.priveno.xpttlib.HandsetUtil;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.entities.CallHistoryAllResponse;
import com.priveno.xpttlib.entities.CommonHttpResponse;
import com.priveno.xpttlib.entities.FastLoginValidationResponse;
import com.priveno.xpttlib.entities.GroupData;
import com.priveno.xpttlib.entities.GroupDataResponse;
import com.priveno.xpttlib.entities.LoginResult;
import com.priveno.xpttlib.entities.UserData;
import com.priveno.xpttlib.entities.UserDataResponse;
import com.priveno.xpttlib.entities.XPttSettings;
import com.priveno.xpttlib.realm.entities.User;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * domain is public and mutable. Only the sync builders read it, at the moment each list is built.
 */
public class HttpRpc {
    public String domain;

	/**
	 * This is an inner, non-static class, so creating it needs an enclosing HttpRpc instance. Both
	 * fields stay null until they are assigned.
	 */
	public class DomainContract {
		public String url = null;
		public String version = null;
	}

	/**
	 * By default isSuccess is false and contractInfo is null, so a response that is never filled
	 * in reads as a failure.
	 */
	public class SetDomainResponse{
		public boolean isSuccess = false;
		public DomainContract contractInfo = null;
		public SetDomainResponse() {
		}
		public SetDomainResponse(boolean isSuccess, DomainContract contractInfo) {
			this.isSuccess = isSuccess;
			this.contractInfo = contractInfo;
		}
	}

	/**
	 * Every update call follows one pattern: the predefined params for the endpoint, then gsm, gcd
	 * and dmi from the settings, then the call's own fields. The reply is read from the "group" or
	 * "user" wrapper. IOException from post reaches the caller, while JSON errors are only logged
	 * and the default response is returned.
	 */
	public CommonHttpResponse UpdateGroupPassword(XPttSettings xPttSettings, int gid, String gps) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		CommonHttpResponse response = new CommonHttpResponse();

		methodStart("UpdateGroupPassword");
		String url = "groupv2/changePassword";
		// The capacity of 2 is only a starting size; the list grows as more pairs are added.
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("gid", Integer.toString(gid)));
		nvps.add(new BasicNameValuePair("gps", gps));
		responseString = post(nvps);
		try{
			JSONObject jsonResp = new JSONObject(responseString);
			// If the wrapper key is absent, the response keeps its default code and retry flag,
			// and no error is logged.
			if (jsonResp.has("group")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("group");
				// getString throws when code is missing, which skips setRetry. A partly filled
				// reply can therefore carry a code with the retry flag still at its default.
				String code = userJsonObject.getString("code");
				response.setCode(code);
				boolean is_retry = userJsonObject.getBoolean("is_retry");
				response.setRetry(is_retry);
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "UpdateGroupPassword", ex.getMessage()));
		}
		return response;
	}

	public CommonHttpResponse UpdateGroupDescription(XPttSettings xPttSettings, int gid, String gds) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		CommonHttpResponse response = new CommonHttpResponse();

		methodStart("UpdateGroupDescription");
		String url = "groupv2/changeDescription";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("gid", Integer.toString(gid)));
		nvps.add(new BasicNameValuePair("gds", gds));
		responseString = post(nvps);
		try{
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("group")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("group");
				String code = userJsonObject.getString("code");
				response.setCode(code);
				boolean is_retry = userJsonObject.getBoolean("is_retry");
				response.setRetry(is_retry);
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "UpdateGroupDescription", ex.getMessage()));
		}
		return response;
	}

	public CommonHttpResponse UpdateGroupType(XPttSettings xPttSettings, int gid, String gty) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		CommonHttpResponse response = new CommonHttpResponse();

		methodStart("UpdateGroupType");
		String url = "groupv2/changeType";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("gid", Integer.toString(gid)));
		nvps.add(new BasicNameValuePair("gty", gty));
		responseString = post(nvps);
		try{
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("group")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("group");
				String code = userJsonObject.getString("code");
				response.setCode(code);
				boolean is_retry = userJsonObject.getBoolean("is_retry");
				response.setRetry(is_retry);
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "UpdateGroupType", ex.getMessage()));
		}
		return response;
	}

	/**
	 * Both ist and gtg are sent as given. This method does not check them against any set of
	 * allowed values.
	 */
	public CommonHttpResponse GroupAdminInvitationActions(XPttSettings xPttSettings, int gid, String gtg, String ist) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		CommonHttpResponse response = new CommonHttpResponse();

		methodStart("GroupAdminInvitationActions");
		String url = "groupv2/adminInvitationActions";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("gid", Integer.toString(gid)));
		nvps.add(new BasicNameValuePair("ist", ist));
		nvps.add(new BasicNameValuePair("gtg", gtg));
		responseString = post(nvps);
		try{
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("group")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("group");
				String code = userJsonObject.getString("code");
				response.setCode(code);
				boolean is_retry = userJsonObject.getBoolean("is_retry");
				response.setRetry(is_retry);
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "GroupAdminInvitationActions", ex.getMessage()));
		}
		return response;
	}

	/**
	 * The user data is parsed only after code and is_retry are stored. A reply without "data"
	 * still returns the code and retry flag, but userData keeps its default value.
	 */
	public UserDataResponse UserInfo(XPttSettings xPttSettings, String tgsm) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		UserDataResponse response = new UserDataResponse();
		Gson gson = new Gson();

		methodStart("UserInfo");
		String url = "userv2/info";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("tgsm", tgsm));
		responseString = post(nvps);
		try {
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("user")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("user");
				String code = userJsonObject.getString("code");
				response.setCode(code);
				boolean is_retry = userJsonObject.getBoolean("is_retry");
				response.setRetry(is_retry);

				// The JSON object is turned back into text so Gson can map it onto UserData.
				// Fields Gson cannot match are left at their defaults.
				JSONObject jsonData = userJsonObject.getJSONObject("data");
				String jdata = jsonData.toString();
				UserData userData = gson.fromJson(jdata, UserData.class);
				response.userData = userData;
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "UserInfo", ex.getMessage()));
		}
		return response;
	}

	/**
	 * This works like UserInfo but reads the "group" wrapper and maps "data" onto GroupData.
	 */
	public GroupDataResponse GroupInfo(XPttSettings xPttSettings, int gid) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		GroupDataResponse response = new GroupDataResponse();
		Gson gson = new Gson();

		methodStart("UserInfo");
		String url = "groupv2/info";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("gid", Integer.toString(gid)));
		responseString = post(nvps);
		try {
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("group")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("group");
				String code = userJsonObject.getString("code");
				response.setCode(code);
				boolean is_retry = userJsonObject.getBoolean("is_retry");
				response.setRetry(is_retry);

				JSONObject jsonData = userJsonObject.getJSONObject("data");
				String jdata = jsonData.toString();
				GroupData groupData = gson.fromJson(jdata, GroupData.class);
				response.groupData = groupData;
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "UserInfo", ex.getMessage()));
		}
		return response;
	}

	/**
	 * Only the target number tgsm differs from the caller's own identity fields; the reply follows
	 * the usual "user" wrapper.
	 */
	public CommonHttpResponse UserSetProhibit(XPttSettings xPttSettings, String tgsm) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		CommonHttpResponse response = new CommonHttpResponse();

		methodStart("UserSetProhibit");
		String url = "userv2/setProhibit";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("tgsm", tgsm));
		responseString = post(nvps);
		try{
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("user")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("user");
				String code = userJsonObject.getString("code");
				response.setCode(code);
				boolean is_retry = userJsonObject.getBoolean("is_retry");
				response.setRetry(is_retry);
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "UserSetProhibit", ex.getMessage()));
		}
		return response;
	}

	public CommonHttpResponse UserRemoveProhibit(XPttSettings xPttSettings, String tgsm) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		CommonHttpResponse response = new CommonHttpResponse();

		methodStart("UserRemoveProhibit");
		String url = "userv2/removeProhibit";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("tgsm", tgsm));
		responseString = post(nvps);
		try{
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("user")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("user");
				String code = userJsonObject.getString("code");
				response.setCode(code);
				boolean is_retry = userJsonObject.getBoolean("is_retry");
				response.setRetry(is_retry);
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "UserRemoveProhibit", ex.getMessage()));
		}
		return response;
	}

	/**
	 * Every path returns null, so callers cannot get a User from this method. The request is still
	 * posted, and an IOException from post still propagates.
	 */
	public User GetMember(XPttSettings xPttSettings, String tgsm) throws IOException, VodafonePTTRpcException {
		String responseString = "";

		methodStart("getMember");
		String url = "userv2/getMember";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("tgsm", tgsm));
		responseString = post(nvps);
		try{
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("user")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("user");
				String code = userJsonObject.getString("code");
				if(code.equals("success"))
				{
					// the data object is read but no user is built from it
					userJsonObject.getJSONObject("data");
				}
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "getMember", ex.getMessage()));
		}
		return null;
	}

	/**
	 * This posts to the remove endpoint. The reply is handled the same way as the prohibit calls.
	 */
	public CommonHttpResponse UserRemove(XPttSettings xPttSettings, String tgsm) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		CommonHttpResponse response = new CommonHttpResponse();

		methodStart("UserRemoveProhibit");
		String url = "userv2/remove";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("tgsm", tgsm));
		responseString = post(nvps);
		try{
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("user")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("user");
				String code = userJsonObject.getString("code");
				response.setCode(code);
				boolean is_retry = userJsonObject.getBoolean("is_retry");
				response.setRetry(is_retry);
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "UserRemoveProhibit", ex.getMessage()));
		}
		return response;
	}

	/**
	 * Success needs both code "success" and is_retry false. Any other pairing leaves isSuccess
	 * false and copies the code into error. A missing key or malformed body is only logged, so the
	 * caller gets a response whose isSuccess is still false.
	 */
	public FastLoginValidationResponse ValidateToken(String authToken) throws IOException, VodafonePTTRpcException{
		String responseString = "";
		FastLoginValidationResponse response = new FastLoginValidationResponse();

		methodStart("ValidateToken");
		String url = "userv2/validateDSSGateToken";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("tkn", authToken));
		responseString = post(nvps);
		try{
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("user")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("user");
				// session_id and msisdn are read before code. If either is missing, getString
				// throws, nothing after it is set, and error stays unset even though the call
				// failed.
				response.sessionId = userJsonObject.getString("session_id");
				response.msisdn = userJsonObject.getString("msisdn");

				String code = userJsonObject.getString("code");
				if(code.equals("success") && !userJsonObject.getBoolean("is_retry"))
				{
					response.isSuccess = true;
				}
				else
				{
					response.error = userJsonObject.getString("code");
				}
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "ValidateToken", ex.getMessage()));
		}
		return response;
	}

	/**
	 * cvr is forwarded unchanged. The outcome comes only from the "user" wrapper's code and retry
	 * flag.
	 */
	public CommonHttpResponse AcceptContract(XPttSettings xPttSettings, String cvr) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		CommonHttpResponse response = new CommonHttpResponse();

		methodStart("AcceptContract");
		String url = "userv2/acceptContract";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("cvr", cvr));
		responseString = post(nvps);
		try{
			JSONObject jsonResp = new JSONObject(responseString);
			if (jsonResp.has("user")) {
				JSONObject userJsonObject = jsonResp.getJSONObject("user");
				String code = userJsonObject.getString("code");
				response.setCode(code);
				boolean is_retry = userJsonObject.getBoolean("is_retry");
				response.setRetry(is_retry);
			}
		} catch (JSONException ex) {
			e(String.format("%s JSONException: %s", "AcceptContract", ex.getMessage()));
		}
		return response;
	}

	/**
	 * This builds the request but does not send it; the caller posts the list. dmn comes from the
	 * public domain field, so that field must be set before this runs, or the pair carries a null
	 * value.
	 */
	public List<NameValuePair> getSyncGroupsParams(XPttSettings xPttSettings, String sld) throws IOException {
		methodStart("syncGroups");
		String url = "group/groupList";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("sld", sld));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("dmn", domain));
		return nvps;
	}

	/**
	 * This is the same parameter set as group sync, aimed at the group picture endpoint; the
	 * caller posts it.
	 */
	public List<NameValuePair> getSyncGroupPictureParams(XPttSettings xPttSettings, String sld) throws IOException {
		methodStart("syncGroupPicture");
		String url = "sync/grouppicture";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("sld", sld));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("dmn", domain));
		return nvps;
	}

	/**
	 * This is the same parameter set as group sync, aimed at the group delete endpoint; the caller
	 * posts it.
	 */
	public List<NameValuePair> getSyncGroupDeletedParams(XPttSettings xPttSettings, String sld) throws IOException {
		methodStart("syncGroupDeleted");
		String url = "sync/groupdelete";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("sld", sld));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("dmn", domain));
		return nvps;
	}

	/**
	 * This builds the user sync request; the caller sends it. dmn is read from the domain field
	 * when the list is built.
	 */
	public List<NameValuePair> getSyncUsersParams(XPttSettings xPttSettings, String sld) throws IOException {
		methodStart("syncUsers");
		String url = "user/groupList";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("sld", sld));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("dmn", domain));
		return nvps;
	}

	/**
	 * rcp is added before rlm, the reverse of the argument order. Every value is sent as a named
	 * pair, so callers must match by name, not by position.
	 */
	public List<NameValuePair> getSyncUserPictureParams(XPttSettings xPttSettings, String sld, int rlm, int rcp) throws IOException {
		methodStart("syncUserPicture");
		String url = "sync/userpicture";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("sld", sld));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("rcp", Integer.toString(rcp)));
		nvps.add(new BasicNameValuePair("rlm", Integer.toString(rlm)));
		nvps.add(new BasicNameValuePair("dmn", domain));
		return nvps;
	}

	/**
	 * This builds the user delete sync request; the caller posts it. Unlike the other sync
	 * builders, it declares the RPC exception in its throws clause.
	 */
	public List<NameValuePair> getSyncUserDeletedParams(XPttSettings xPttSettings, String sld) throws IOException, VodafonePTTRpcException {
		methodStart("syncUserPicture");
		String url = "sync/userdelete";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("sld", sld));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("dmn", domain));
		return nvps;
	}

	/**
	 * lsd is passed through to the last-calls endpoint as given. No dmn is added here.
	 */
	public List<NameValuePair> getHistoryCallParams(XPttSettings xPttSettings, String lsd) throws IOException {
		new CallHistoryAllResponse();

		methodStart("GetHistoryCall");
		String url = "callv2/lastcalls";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("lsd", lsd));
		return nvps;
	}

	/**
	 * Only the parameter list is built here; the caller sends it. Handset properties go in first,
	 * then setPredefinedParams receives that same list, so both sets reach the server. If no
	 * HandsetUtil is registered, the list holds only the predefined and login fields.
	 */
	public List<NameValuePair> LoginAsync(XPttSettings xPttSettings, String apn, String gcf, String ulp, String dmn) throws IOException, VodafonePTTRpcException {
		methodStart("Login-" + ulp);
		new LoginResult();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		HandsetUtil handsetUtil = VodaxiGlobal.getSingletonObject().getHUtil();
		if (handsetUtil != null)
			nvps = handsetUtil.getHandSetProperties(nvps);

		String url = "user/login";
		nvps = setPredefinedParams(url, nvps);
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("gcf", gcf));
		nvps.add(new BasicNameValuePair("apn", apn));
		nvps.add(new BasicNameValuePair("ulp", ulp));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("dmn", dmn));
		// flp is always sent as "1"; callers have no way to change it.
		nvps.add(new BasicNameValuePair("flp", "1"));

		return nvps;
	}

	/**
	 * The caller sends this list. It carries only the identity fields, with no session or handset
	 * data beyond what setPredefinedParams adds.
	 */
	public List<NameValuePair> LogoutAsync(XPttSettings xPttSettings) throws IOException, VodafonePTTRpcException {
		methodStart("LogoutAsync");
		String url = "user/logout";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));

		return nvps;
	}
}
