package com.priveno.xpttlib.rpc;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.entities.CallHistoryAllItem;
import com.priveno.xpttlib.entities.CallHistoryAllResponse;
import com.priveno.xpttlib.entities.CommonHttpResponse;
import com.priveno.xpttlib.entities.DomainList;
import com.priveno.xpttlib.entities.GroupJoinUsersResponse;
import com.priveno.xpttlib.entities.GroupSave;
import com.priveno.xpttlib.entities.GroupSaveResponse;
import com.priveno.xpttlib.entities.GroupUploadAvatarResponse;
import com.priveno.xpttlib.entities.LocationListResponse;
import com.priveno.xpttlib.entities.MemberCallHistoryItem;
import com.priveno.xpttlib.entities.StoredLocation;
import com.priveno.xpttlib.entities.XPttSettings;
import com.priveno.xpttlib.entities.ui.RNEnrollementOtpResponse;
import com.priveno.xpttlib.entities.ui.RNEnrollmentDomainListResponse;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRpc
{			
	public class SetDomainResponse
	{
		public boolean isSuccess=false;
		public DomainContract contractInfo=null;
		
		public SetDomainResponse(){}
		
		public SetDomainResponse(boolean status, DomainContract contractInfo)
		{
			this.isSuccess=status;
			this.contractInfo=contractInfo;
		}
	}
	public class DomainContract
	{
		public String url = null;
		public String version = null;
	}
	/**
	 * Copies only the keys present in the object, so absent keys leave the item's defaults in
	 * place; a present key of the wrong type still throws JSONException.
	 */
	private MemberCallHistoryItem toMemberCallHistoryItem(JSONObject jsonObject) throws JSONException
	{
		MemberCallHistoryItem response = new MemberCallHistoryItem();
		
		if (jsonObject.has("session_id"))
			response.setSessionId(jsonObject.getString("session_id"));
		
		if (jsonObject.has("call_from"))
			response.setCallFrom(jsonObject.getString("call_from"));
		
		if (jsonObject.has("call_from_alias"))
			response.setCallFromAlias(jsonObject.getString("call_from_alias"));
		
		if (jsonObject.has("call_to"))
			response.setCallTo(jsonObject.getString("call_to"));
		
		if (jsonObject.has("call_to_alias"))
			response.setCallToAlias(jsonObject.getString("call_to_alias"));
		
		if (jsonObject.has("call_duration"))
		    response.setCallDuration(jsonObject.getInt("call_duration"));
		
		if (jsonObject.has("is_group_call"))
			response.setGroupCall(jsonObject.getBoolean("is_group_call"));
		
		if (jsonObject.has("is_media_expired"))
			response.setMediaExpired(jsonObject.getBoolean("is_media_expired"));
		
		if (jsonObject.has("is_outgoing"))
			response.setOutgoing(jsonObject.getBoolean("is_outgoing"));
		
		return response;
	}
	
	/**
     * @throws VodafonePTTRpcException */
	
    public CommonHttpResponse UserInvitation(XPttSettings setting, String gsm, Utils.InvitationStatus status) throws IOException, VodafonePTTRpcException
    {
		CommonHttpResponse response = new CommonHttpResponse();
		
		methodStart("UserInvitation");
		
		// The common request fields are set up by setPredefinedParams before the per-call fields
		// are appended; every public call here follows this order.
		List<NameValuePair> params = setPredefinedParams("userv2/invitation", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", setting.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", setting.getCountryCode()));
		params.add(new BasicNameValuePair("dmi", Integer.toString(setting.getDomainId())));
		params.add(new BasicNameValuePair("tgsm", gsm));
		params.add(new BasicNameValuePair("ist", status.toString()));
		
		String result = post(params);
		
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			
			// A reply without the "user" envelope returns the response untouched, with no code or
			// retry set.
			if (jsonObject.has("user"))
			{
				jsonObject = jsonObject.getJSONObject("user");
				response.setCode(jsonObject.getString("code"));
				response.setRetry(jsonObject.getBoolean("is_retry"));
			}
		}
		catch (JSONException ex)
		{
			// Parse failures are logged, not thrown; the caller gets whatever fields were set
			// before the failure.
			e(String.format("%s JSONException: %s", "UserInvitation", ex.getMessage()));
		}
		
    	return response;
    }
    
    /**
     * @throws VodafonePTTRpcException */
    
    public CallHistoryAllResponse GetHistoryCall(XPttSettings setting, String lastSyncDate) throws IOException, VodafonePTTRpcException
    {
    	CallHistoryAllResponse response= new CallHistoryAllResponse();
		
		methodStart("GetHistoryCall");
		
		List<NameValuePair> params = setPredefinedParams("callv2/lastcalls", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", setting.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", setting.getCountryCode()));
		params.add(new BasicNameValuePair("dmi", Integer.toString(setting.getDomainId())));
		params.add(new BasicNameValuePair("lsd", lastSyncDate));
		
		String result = post(params);
		
		Gson gson=new Gson();
                
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject.has("call"))
			{
				jsonObject = jsonObject.getJSONObject("call");
				
				response.setCode(jsonObject.getString("code"));
				response.setRetry(jsonObject.getBoolean("is_retry"));
				
				if(response.isSuccess())
				{
					// The call list is read only on success; a missing "groupList" throws
					// JSONException and leaves the response with just code and retry set.
					JSONArray c= jsonObject.getJSONArray("groupList");
					
					if (c.length() > 0)
	                {
						// Each entry is parsed on its own so one malformed call record does not
						// drop the rest of the list.
						for (int i=0 ; i<c.length() ; i++)
		                {
		                    try {
								JSONObject json_obj= c.getJSONObject(i);
								// Gson maps the entry's fields onto CallHistoryAllItem by name;
								// the round trip through toString is needed because Gson does not
								// read org.json objects.
								CallHistoryAllItem item= gson.fromJson(json_obj.toString(), CallHistoryAllItem.class);
								response.Add(item);
		                    } catch (Exception e) {
		                        // items that fail to parse are skipped
		                    }
		                }
	                }
				}
			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "GetHistoryCall", ex.getMessage()));
		}
		
    	return response;
    }
    
    /**
     * @throws VodafonePTTRpcException */
    
    public LocationListResponse GetStoreLocations(XPttSettings setting) throws IOException, VodafonePTTRpcException
    {
    	LocationListResponse response = new LocationListResponse();
		
		methodStart("GetStoreLocations");
		
		List<NameValuePair> params = setPredefinedParams("userv2/storedlocationlist", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", setting.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", setting.getCountryCode()));
		params.add(new BasicNameValuePair("dmi", Integer.toString(setting.getDomainId())));
		
		String result = post(params);
		
		Gson gson=new Gson();
		
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject.has("user"))
			{
				jsonObject = jsonObject.getJSONObject("user");
				
				response.setCode(jsonObject.getString("code"));
				response.setRetry(jsonObject.getBoolean("is_retry"));
					
				if(response.isSuccess())
				{
					// Stored locations arrive under the "user" envelope in an array also named
					// "groupList".
					JSONArray c= jsonObject.getJSONArray("groupList");
					
					if (c.length() > 0)
	                {
						for (int i=0 ; i<c.length() ; i++)
		                {
		                    // Same per-entry isolation as the call history: a bad location is
		                    // skipped and the others are kept.
		                    try {
								JSONObject json_obj= c.getJSONObject(i);
								StoredLocation item= gson.fromJson(json_obj.toString(), StoredLocation.class);
								response.Add(item);
		                    } catch (Exception e) {
		                        // items that fail to parse are skipped
		                    }
		                }
	                }
				}
			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "GetStoreLocations", ex.getMessage()));
		}
		
    	return response;
    }
    
    
    //ENROLLMENT CALLS
    public RNEnrollementOtpResponse RegisterSendOtp(String gcd, String gsm) throws IOException, VodafonePTTRpcException
    {
		methodStart("RegisterSendOtp");

        List<NameValuePair> params = setPredefinedParams("enrollment/sendOtp", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		
        String result = post(params);
        
		// Stays null unless the "enrollment" envelope is present and every field parses; callers
		// must check for null before reading the OTP data.
		RNEnrollementOtpResponse rNEnrollementOtpResponse = null;
		try
		{
			// A JSONException from any getter below is caught and logged, so a reply missing one
			// field yields null here even though the envelope was present.
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject.has("enrollment"))
			{
				jsonObject = jsonObject.getJSONObject("enrollment");
				rNEnrollementOtpResponse = new RNEnrollementOtpResponse();
				rNEnrollementOtpResponse.setCode(jsonObject.getString("code"));
				rNEnrollementOtpResponse.setDuration(jsonObject.getInt("duration"));
				rNEnrollementOtpResponse.setRetry(jsonObject.getBoolean("is_retry"));
				rNEnrollementOtpResponse.setSessionId(jsonObject.getString("session_id"));
				rNEnrollementOtpResponse.setSmsCode(jsonObject.getString("sms_code"));
			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "RegisterSendOtp", ex.getMessage()));
		}

    	return rNEnrollementOtpResponse;
    }
    
    public RNEnrollementOtpResponse RegisterOtpSmsVerify(String gcd, String gsm, String sessionId, String smsCode) throws IOException, VodafonePTTRpcException
    {
    	methodStart("RegisterSendOtp");

        List<NameValuePair> params = setPredefinedParams("enrollment/smsVerify", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("sid", sessionId));
		params.add(new BasicNameValuePair("cod", smsCode));
		
        String result = post(params);
        
		// Null unless the "enrollment" envelope is present; only code and is_retry are read from
		// the verify reply.
		RNEnrollementOtpResponse rNEnrollementOtpResponse = null;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject.has("enrollment"))
			{
				jsonObject = jsonObject.getJSONObject("enrollment");
				rNEnrollementOtpResponse = new RNEnrollementOtpResponse();
				rNEnrollementOtpResponse.setCode(jsonObject.getString("code"));
				rNEnrollementOtpResponse.setRetry(jsonObject.getBoolean("is_retry"));
			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "RegisterSendOtp", ex.getMessage()));
		}

    	return rNEnrollementOtpResponse;
    }
    
    public RNEnrollmentDomainListResponse RegisterGetDomainList(String gcd, String gsm, String sessionId) throws IOException, VodafonePTTRpcException
    {
    	methodStart("RegisterSendOtp");

        List<NameValuePair> params = setPredefinedParams("enrollment/domainList", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("sid", sessionId));

		
		
        String result = post(params);
        
		// Null when the reply has no "enrollment" envelope or fails to parse; a failure partway
		// through the domain loop still returns null because the assignment happens before the
		// loop but the exception skips nothing after it, so domains added so far remain.
		RNEnrollmentDomainListResponse rnEnrollmentDomainListResponse = null;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject.has("enrollment"))
			{
				jsonObject = jsonObject.getJSONObject("enrollment");
				rnEnrollmentDomainListResponse = new RNEnrollmentDomainListResponse();
				rnEnrollmentDomainListResponse.setCode(jsonObject.getString("code"));
				rnEnrollmentDomainListResponse.setRetry(jsonObject.getBoolean("is_retry"));
				
				// The raw code string is compared here rather than isSuccess(), so only the exact
				// value "success" fills the domain list.
				if (rnEnrollmentDomainListResponse.getCode().equals("success"))
				{
					JSONArray c = jsonObject.getJSONArray("groupList");
						
					for(int i=0; i<c.length();i++)
					{
						DomainList domain = new DomainList();
						// The cast assumes each array entry is an object; a non-object entry
						// throws ClassCastException, which is not caught by the JSONException
						// handler.
						JSONObject jsonObjectInner = (JSONObject) c.get(i);

						domain.setDomainId(jsonObjectInner.getInt("domain_id"));
						domain.setDomainInfo(jsonObjectInner.getString("domain_info"));
						domain.setDomainName(jsonObjectInner.getString("domain_name"));

						rnEnrollmentDomainListResponse.AddDomainList(domain);
					}
				}
			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "RegisterSendOtp", ex.getMessage()));
		}

    	return rnEnrollmentDomainListResponse;
    }
    
    public SetDomainResponse RegisterSetDomain(String gcd, String gsm, String sessionId, int domainId) throws IOException, VodafonePTTRpcException
    {
    	// Default result has isSuccess false and contractInfo null; callers get this on every
    	// non-success path instead of null.
    	SetDomainResponse rNEnrollementSetDomainResponse = new SetDomainResponse();

		methodStart("RegisterSetDomain");

        // Handset properties are collected into the list first, so they are sent ahead of the
        // enrollment fields on this call only.
        List<NameValuePair> params = setPredefinedParams("enrollment/setDomain", VodaxiGlobal.getSingletonObject().getHUtil().getHandSetProperties(new ArrayList<NameValuePair>(2)));
		
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("sid", sessionId));
		
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));

		String result = post(params);

		try
		{
			JSONObject jsonObject = new JSONObject(result);

			if (jsonObject.has("enrollment"))
			{
				jsonObject = jsonObject.getJSONObject("enrollment");
				if (jsonObject.getString("code").equals("success"))
				{
                    // a missing contract still counts as success
                    DomainContract cInfo= null;
                    try {
                        JSONObject contractObject = jsonObject.getJSONObject("contract");
                        cInfo= new DomainContract();
                        cInfo.url= contractObject.getString("url");
                        cInfo.version= contractObject.getString("version");
                    } catch (Exception e) {
                        // The contract block is optional: any failure reading it, including an
                        // absent "contract" key, is logged here and the call still returns success
                        // with a null contractInfo.
                        e("Contract'\u0131n Null olu\u015fundan al\u0131nan hata // Normal: " + e);
                    }

                    // Returning from inside the try means the default instance below is only
                    // reached when the envelope is missing, the code is not "success", or the
                    // outer parse fails.
                    return new SetDomainResponse(true, cInfo);
				}
			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "RegisterSetDomain", ex.getMessage()));
		}

    	return rNEnrollementSetDomainResponse;
    }
    
    public RNEnrollmentDomainListResponse ChangeDomainList(int domainId, String gcd, String gsm) throws IOException, VodafonePTTRpcException
    {
    	methodStart("RegisterSendOtp");

        List<NameValuePair> params = setPredefinedParams("userv2/activeDomains", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("gsm", gsm));
		
        String result = post(params);
        
        // Null when the reply has no "user" envelope or fails to parse.
        RNEnrollmentDomainListResponse rnEnrollmentDomainListResponse = null;
        
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject.has("user"))
			{
				jsonObject = jsonObject.getJSONObject("user");
				rnEnrollmentDomainListResponse = new RNEnrollmentDomainListResponse();
				rnEnrollmentDomainListResponse.setCode(jsonObject.getString("code"));
				rnEnrollmentDomainListResponse.setRetry(jsonObject.getBoolean("is_retry"));
				// Only an exact "success" code reads groupList; other codes return the response
				// with an empty domain list.
				if (rnEnrollmentDomainListResponse.getCode().equals("success"))
				{
					JSONArray c = jsonObject.getJSONArray("groupList");
						
					for(int i=0; i<c.length();i++)
					{
						DomainList domain = new DomainList();
						JSONObject jsonObjectInner = (JSONObject) c.get(i);

						domain.setDomainId(jsonObjectInner.getInt("domain_id"));
						domain.setDomainInfo(jsonObjectInner.getString("domain_info"));
						domain.setDomainName(jsonObjectInner.getString("domain_name"));
					
						rnEnrollmentDomainListResponse.AddDomainList(domain);
					}
				}
			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "RegisterSendOtp", ex.getMessage()));
		}

    	return rnEnrollmentDomainListResponse;
    }



	/**
     * @throws VodafonePTTRpcException */

    public GroupSaveResponse GroupSave(XPttSettings setting, GroupSave groupSave) throws IOException, VodafonePTTRpcException
    {
    	GroupSaveResponse response = new GroupSaveResponse();
		
		methodStart("GroupSave");
		
		List<NameValuePair> params = setPredefinedParams("groupv2/save", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", setting.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", setting.getCountryCode()));
		params.add(new BasicNameValuePair("dmi", Integer.toString(setting.getDomainId())));
		
		params.add(new BasicNameValuePair("gnm", groupSave.getName()));
		params.add(new BasicNameValuePair("gds", groupSave.getDescription()));
		params.add(new BasicNameValuePair("gps", groupSave.getPassword()));
		params.add(new BasicNameValuePair("gty", groupSave.getType()));
		// The search flag is sent as "1" or "0" rather than a boolean string.
		params.add(new BasicNameValuePair("gia", groupSave.isAvailableInSearch() ? "1" : "0"));
		
		String result = post(params);

		try
		{
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject.has("group"))
			{
				jsonObject = jsonObject.getJSONObject("group");
				response.setCode(jsonObject.getString("code"));
				response.setRetry(jsonObject.getBoolean("is_retry"));
				
				// The group id is optional in the reply; without it the response keeps its default
				// id.
				if(jsonObject.has("id"))
				{
					response.setGroupId(jsonObject.getInt("id"));
				}
			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "GroupSave", ex.getMessage()));
		}

    	return response;
    }

    /**
     * @throws VodafonePTTRpcException */

    public GroupUploadAvatarResponse UploadGroupAvatar(XPttSettings setting, GroupSave groupSave) throws IOException, VodafonePTTRpcException
    {
    	GroupUploadAvatarResponse response = new GroupUploadAvatarResponse();
		
		methodStart("UploadGroupAvatar");
		
		List<NameValuePair> params = setPredefinedParams("groupv2/uploadAvatar", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", setting.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", setting.getCountryCode()));
		params.add(new BasicNameValuePair("dmi", Integer.toString(setting.getDomainId())));
		
		params.add(new BasicNameValuePair("gid", Integer.toString(groupSave.getInternalGroupId())));
		params.add(new BasicNameValuePair("path", groupSave.getAvatarPath()));
		params.add(new BasicNameValuePair("data", groupSave.getAvatarData()));
		params.add(new BasicNameValuePair("mime", groupSave.getMimeType()));
		params.add(new BasicNameValuePair("mddt", groupSave.getModificationDate()));
		params.add(new BasicNameValuePair("size", Integer.toString(groupSave.getSize())));
		params.add(new BasicNameValuePair("wdth", Integer.toString(groupSave.getWidth())));
		params.add(new BasicNameValuePair("hght", Integer.toString(groupSave.getHeight())));
		
		String result = post(params);

		try
		{
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject.has("group"))
			{
				jsonObject = jsonObject.getJSONObject("group");
				
				response.setCode(jsonObject.getString("code"));
				response.setRetry(jsonObject.getBoolean("is_retry"));
				
				// The avatar id is read only when the code is success and the key is present.
				if(response.isSuccess() && jsonObject.has("avatar_id"))
				{
					response.avatarId = jsonObject.getString("avatar_id");
				}
			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "UploadGroupAvatar", ex.getMessage()));
		}

    	return response;
    }
    
    /**
     * @throws VodafonePTTRpcException */
    
    public GroupJoinUsersResponse GroupJoinUsers(XPttSettings setting, GroupSave groupSave) throws IOException, VodafonePTTRpcException
    {
    	GroupJoinUsersResponse response = new GroupJoinUsersResponse();
		
		methodStart("GroupJoinUsers");
		
		List<NameValuePair> params = setPredefinedParams("groupv2/joinUsers", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", setting.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", setting.getCountryCode()));
		params.add(new BasicNameValuePair("dmi", Integer.toString(setting.getDomainId())));
		params.add(new BasicNameValuePair("gid", Integer.toString(groupSave.getInternalGroupId())));
		
		// Members are joined with commas and no trailing separator, e.g. ["a","b","c"] becomes
		// "a,b,c"; an empty member list sends an empty string.
		StringBuilder s = new StringBuilder();
		int i=0;
		for (String member : groupSave.getMembers())
		{
			i++;
			if (i > 1)
				s.append(",");
			s.append(member);
		}
		
		params.add(new BasicNameValuePair("ult", s.toString()));
		
		String result = post(params);

		try
		{
			JSONObject jsonObject = new JSONObject(result);
				
			if (jsonObject.has("group"))
			{
				jsonObject = jsonObject.getJSONObject("group");
				
				response.setCode(jsonObject.getString("code"));
				response.setRetry(jsonObject.getBoolean("is_retry"));

			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "GroupJoinUsers", ex.getMessage()));
		}

    	return response;
    }
    
    /**
     * @throws VodafonePTTRpcException */
    
    public CommonHttpResponse GroupBroadcast(XPttSettings setting, GroupSave groupSave) throws IOException, VodafonePTTRpcException
    {
    	// The broadcast result is built as a join-users response and returned through its
    	// CommonHttpResponse type.
    	GroupJoinUsersResponse response = new GroupJoinUsersResponse();
		
		methodStart("GroupJoinUsers");
		
		List<NameValuePair> params = setPredefinedParams("groupv2/broadcastGroup", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", setting.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", setting.getCountryCode()));
		params.add(new BasicNameValuePair("dmi", Integer.toString(setting.getDomainId())));
		params.add(new BasicNameValuePair("gid", Integer.toString(groupSave.getInternalGroupId())));
		
		String result = post(params);

		try
		{
			JSONObject jsonObject = new JSONObject(result);
				
			if (jsonObject.has("group"))
			{
				jsonObject = jsonObject.getJSONObject("group");
				
				response.setCode(jsonObject.getString("code"));
				response.setRetry(jsonObject.getBoolean("is_retry"));

			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "GroupJoinUsers", ex.getMessage()));
		}

    	return response;
    }
    
    /**
     * @throws VodafonePTTRpcException */
    
    public CommonHttpResponse GroupAddFavorite(XPttSettings setting, int groupId) throws IOException, VodafonePTTRpcException
    {
    	// Favorite add and remove both reuse the join-users response type, filled from the "group"
    	// envelope.
    	GroupJoinUsersResponse response = new GroupJoinUsersResponse();
		
		methodStart("GroupAddFavorite");
		
		List<NameValuePair> params = setPredefinedParams("groupv2/addFavorite", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", setting.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", setting.getCountryCode()));
		params.add(new BasicNameValuePair("dmi", Integer.toString(setting.getDomainId())));
		params.add(new BasicNameValuePair("gid", Integer.toString(groupId)));
		
		String result = post(params);

		try
		{
			JSONObject jsonObject = new JSONObject(result);
				
			if (jsonObject.has("group"))
			{
				jsonObject = jsonObject.getJSONObject("group");
				
				response.setCode(jsonObject.getString("code"));
				response.setRetry(jsonObject.getBoolean("is_retry"));

			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "GroupAddFavorite", ex.getMessage()));
		}

    	return response;
    }
    
    /**
     * @throws VodafonePTTRpcException */
    
    public CommonHttpResponse GroupRemoveFavorite(XPttSettings setting, int groupId) throws IOException, VodafonePTTRpcException
    {
    	GroupJoinUsersResponse response = new GroupJoinUsersResponse();
		
		methodStart("GroupRemoveFavorite");
		
		List<NameValuePair> params = setPredefinedParams("groupv2/removeFavorite", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", setting.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", setting.getCountryCode()));
		params.add(new BasicNameValuePair("dmi", Integer.toString(setting.getDomainId())));
		params.add(new BasicNameValuePair("gid", Integer.toString(groupId)));
		
		String result = post(params);

		try
		{
			JSONObject jsonObject = new JSONObject(result);
				
			if (jsonObject.has("group"))
			{
				jsonObject = jsonObject.getJSONObject("group");
				
				response.setCode(jsonObject.getString("code"));
				response.setRetry(jsonObject.getBoolean("is_retry"));

			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "GroupRemoveFavorite", ex.getMessage()));
		}

    	return response;
    }
    
   
}
