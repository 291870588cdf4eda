package com.priveno.xpttlib.rpc;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.entities.CallDetailUser;
import com.priveno.xpttlib.entities.CallDetailsResponse;
import com.priveno.xpttlib.entities.CommonHttpResponse;
import com.priveno.xpttlib.entities.GroupJoinUsersResponse;
import com.priveno.xpttlib.entities.GroupUsersResponse;
import com.priveno.xpttlib.entities.XPttSettings;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRpc { 

	
	//HTTP POST METHOS
	//save location
	public CommonHttpResponse SaveLocation(XPttSettings settings, double llt, double lln, String lsd, String lsa, int lsr)
            throws IOException, VodafonePTTRpcException {
        // The declared return type is CommonHttpResponse, so callers only see code and retry
        // unless they cast to GroupJoinUsersResponse.
        GroupJoinUsersResponse ret = new GroupJoinUsersResponse();
        methodStart("SetGroupVoiceMode");
        // This call takes the two-argument overload, so gsm, gcd and dmi are appended by hand
        // below, in the same order the three-argument overload uses.
        List<NameValuePair> nameValuePairs = setPredefinedParams("userv2/saveLocation",new ArrayList<NameValuePair>(2));  //WITH WEB SERVICE PREFIX := "userv2/" PREFIX
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("lsd", lsd));
        // Double.toString switches to scientific notation below 0.001, so a coordinate of 0.0001
        // is sent as "1.0E-4", not "0.0001". A value of 41.0 is sent as "41.0".
        nameValuePairs.add(new BasicNameValuePair("llt", Double.toString(llt)));
        nameValuePairs.add(new BasicNameValuePair("lln", Double.toString(lln)));
        nameValuePairs.add(new BasicNameValuePair("lsa", lsa));
        nameValuePairs.add(new BasicNameValuePair("lsr", Integer.toString(lsr)));

        String responseStr = post(nameValuePairs);
        try {							
			JSONObject jsonResponse = new JSONObject(responseStr);
			// If the reply has no "user" object, nothing is set and ret is returned with its
			// default code and retry.
			if (jsonResponse.has("user")) {
				jsonResponse = jsonResponse.getJSONObject("user");
				ret.setCode(jsonResponse.getString("code"));
				// If "is_retry" is missing, getBoolean throws after code is already set. The catch
				// then overwrites that code with "json_error".
				ret.setRetry(jsonResponse.getBoolean("is_retry"));
			}			
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SetGroupVoiceMode", e.getMessage()));
            // Callers can tell a malformed reply from a missing "user" object by this code.
            // UpdateAlias and UpdateTitle do the same.
            ret.setCode("json_error");
		}
        return ret;
    }

	public CommonHttpResponse UpdateAlias(XPttSettings settings, String alias)
            throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse ret = new GroupJoinUsersResponse();
        methodStart("UpdateAlias");
        List<NameValuePair> nameValuePairs = setPredefinedParams("userv2/saveAlias",new ArrayList<NameValuePair>(2),settings);
        nameValuePairs.add(new BasicNameValuePair("usa", alias));

        String responseStr = post(nameValuePairs);
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
			if (jsonResponse.has("user")) {
				jsonResponse = jsonResponse.getJSONObject("user");
				ret.setCode(jsonResponse.getString("code"));
				ret.setRetry(jsonResponse.getBoolean("is_retry"));
			}			
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "UpdateAlias", e.getMessage()));
            ret.setCode("json_error");
		}
        return ret;
    }

	//update title
	public CommonHttpResponse UpdateTitle(XPttSettings settings, String title)
            throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse ret = new GroupJoinUsersResponse();
        methodStart("UpdateTitle");
        List<NameValuePair> nameValuePairs = setPredefinedParams("userv2/updateTitle",new ArrayList<NameValuePair>(2),settings);
        nameValuePairs.add(new BasicNameValuePair("ust", title));

        String responseStr = post(nameValuePairs);
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
			if (jsonResponse.has("user")) {
				jsonResponse = jsonResponse.getJSONObject("user");
				ret.setCode(jsonResponse.getString("code"));
				ret.setRetry(jsonResponse.getBoolean("is_retry"));
			}			
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "UpdateTitle", e.getMessage()));
            ret.setCode("json_error");
		}
        return ret;
    }


	//send group invitation
	public CommonHttpResponse GroupInviteUsers(XPttSettings settings, int gid, ArrayList<Object> numbers)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("GroupInviteUsers");
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/invite",new ArrayList<NameValuePair>(2),settings);
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));

        // The numbers are joined with commas and no spaces. For example, [5551, 5552] becomes
        // "5551,5552". An empty list sends an empty "ult" value.
        StringBuilder sendNumbers = new StringBuilder();
        int counter = 0;
        for(Object number : numbers) {
            counter++;
            // The separator goes before every item except the first, so the string never has a
            // leading or trailing comma.
            if(counter > 1)
                sendNumbers.append(",");
            // Each element is sent as its toString(), so a null element throws
            // NullPointerException before any request is made.
            sendNumbers.append(number.toString());
        }
        nameValuePairs.add(new BasicNameValuePair("ult", sendNumbers.toString()));

        String responseStr = post(nameValuePairs);
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
			if (jsonResponse.has("group")) {
				jsonResponse = jsonResponse.getJSONObject("group");
				ret.setCode(jsonResponse.getString("code"));
				ret.setRetry(jsonResponse.getBoolean("is_retry"));
			}			
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GroupInviteUsers", e.getMessage()));
		}
        return ret;
    }


	//answer group invitation
	public CommonHttpResponse GroupInvitation(XPttSettings settings, int gid, Utils.InvitationStatus invitationResponse)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("UserInvitation");
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/invitation",new ArrayList<NameValuePair>(2),settings);
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));
        // The wire value is whatever toString() returns for the enum constant, so renaming a
        // constant changes what the server receives.
        String helper = invitationResponse.toString();
        nameValuePairs.add(new BasicNameValuePair("ist", helper));

        String responseStr = post(nameValuePairs);
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
			if (jsonResponse.has("group")) {
				jsonResponse = jsonResponse.getJSONObject("group");
				ret.setCode(jsonResponse.getString("code"));
				ret.setRetry(jsonResponse.getBoolean("is_retry"));
			}			
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "UserInvitation", e.getMessage()));
		}
        return ret;
    }

	public CommonHttpResponse UserAdd(XPttSettings settings, String tgsm)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("UserAdd");
        List<NameValuePair> nameValuePairs = setPredefinedParams("userv2/add",new ArrayList<NameValuePair>(2),settings);

        nameValuePairs.add(new BasicNameValuePair("tgsm", tgsm));

        String responseStr = post(nameValuePairs);
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
			if (jsonResponse.has("user")) {
				jsonResponse = jsonResponse.getJSONObject("user");
				ret.setCode(jsonResponse.getString("code"));
				ret.setRetry(jsonResponse.getBoolean("is_retry"));
			}			
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "UserAdd", e.getMessage()));
		}
        return ret;
    }
	
	//helpers
	private List<NameValuePair> setPredefinedParams(String path,List<NameValuePair> nameValuePairs, XPttSettings settings)
            throws IOException {
        // The three-argument overload first runs the two-argument version, then appends gsm, gcd
        // and dmi, so identity fields always come after whatever that call put in the list.
        // Methods that take this overload must not add those three again, or the request carries
        // them twice.
        List<NameValuePair> ret = setPredefinedParams(path,nameValuePairs);
        ret.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        ret.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        ret.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        return ret;
    }
	
	
	//GET CALL DETAILS METHOD
	public CallDetailsResponse GetCallDetails(XPttSettings settings, String sid, int cpp,int ipp)
            throws IOException, VodafonePTTRpcException {
        CallDetailsResponse ret = new CallDetailsResponse();
        methodStart("GetCallDetails");
        // This uses the three-argument overload, so sid, cpp and ipp follow gsm, gcd and dmi in
        // the body.
        List<NameValuePair> nameValuePairs = setPredefinedParams("callv2/callDetail",new ArrayList<NameValuePair>(2),settings);
        nameValuePairs.add(new BasicNameValuePair("sid", sid));
        nameValuePairs.add(new BasicNameValuePair("cpp", Integer.toString(cpp)));
        nameValuePairs.add(new BasicNameValuePair("ipp", Integer.toString(ipp)));

        Gson gson = new Gson();

        String responseStr = post(nameValuePairs);
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
			if (jsonResponse.has("call")) {
				jsonResponse = jsonResponse.getJSONObject("call");	
				// If "groupList" is missing, this throws before any user is added and before code
				// or retry is set.
				JSONArray callDetailusers = jsonResponse.getJSONArray("groupList");
				CallDetailUser nextCallDetailUser;
				int i = 0;
				while(i < callDetailusers.length()) {
		            // Each array element is turned back into text and parsed by Gson into a
		            // CallDetailUser.
		            nextCallDetailUser = gson.fromJson(callDetailusers.get(i).toString(), CallDetailUser.class);		            
		            ret.Add(nextCallDetailUser);
					i++;
				}				
				// Code and retry are read only after every list entry has been added. If parsing
				// fails partway, ret keeps the entries already added but no code.
				ret.setCode(jsonResponse.getString("code"));
				ret.setRetry(jsonResponse.getBoolean("is_retry"));
			}			
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GetCallDetails", e.getMessage()));
		}
        return ret;
    }

	//get group users with selected location and radious    
	public GroupUsersResponse GroupUsersGivenLocationAndRadius(XPttSettings settings, int gid,double llt, double lln,int grd)
            throws IOException, VodafonePTTRpcException {
        GroupUsersResponse ret = new GroupUsersResponse();
        methodStart("GroupUsers");
        // Same as SaveLocation: the two-argument overload is used, so the identity fields are
        // added by hand.
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/findUsersWithLocation",new ArrayList<NameValuePair>(2));  //WITH WEB SERVICE PREFIX := "groupv2/" PREFIX
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));
        // This endpoint names the coordinates glt and gln, not llt and lln as in saveLocation,
        // even though the method arguments are called llt and lln.
        nameValuePairs.add(new BasicNameValuePair("glt", Double.toString(llt)));
        nameValuePairs.add(new BasicNameValuePair("gln", Double.toString(lln)));
        // grd is an int, so only whole radius values can be sent.
        nameValuePairs.add(new BasicNameValuePair("grd", Integer.toString(grd)));

        String responseStr = post(nameValuePairs);
        Gson gson = new Gson();
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
			if (jsonResponse.has("group")) {
				jsonResponse = jsonResponse.getJSONObject("group");
				// Here code and retry are set before the list is read. A missing or malformed
				// "groupList" leaves a response that has a code but a partial or empty list.
				ret.setCode(jsonResponse.getString("code"));
				ret.setRetry(jsonResponse.getBoolean("is_retry"));

			 	JSONArray userarray = jsonResponse.getJSONArray("groupList");
			 	if(userarray.length()>0){
				 	for (int i=0; i<userarray.length(); i++){
				 		// getJSONObject throws if an array element is not an object, which ends
				 		// the loop with only the earlier users added.
				 		ret.Add(gson.fromJson(userarray.getJSONObject(i).toString(), GroupUsersResponse.GroupUsersObj.class));
						}
					}
				}
					
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GroupUsers", e.getMessage()));
		}
        return ret;
    }

	//remove location
	public CommonHttpResponse RemoveStoredLocationItem(XPttSettings settings, int lid)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("RemoveStoredLocationItem");
        // The two-argument overload is used, so gsm, gcd and dmi follow the path params
        // explicitly.
        List<NameValuePair> nameValuePairs = setPredefinedParams("userv2/removeStoredLocation",new ArrayList<NameValuePair>(2));  //WITH WEB SERVICE PREFIX := "userv2/" PREFIX
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("lid", Integer.toString(lid)));

        String responseStr = post(nameValuePairs);
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
			// The result sits under "user" for userv2 paths and under "group" for groupv2 paths. A
			// mismatched key leaves ret at its defaults without any error.
			if (jsonResponse.has("user")) {
				jsonResponse = jsonResponse.getJSONObject("user");
				ret.setCode(jsonResponse.getString("code"));
				ret.setRetry(jsonResponse.getBoolean("is_retry"));
			}			
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "RemoveStoredLocationItem", e.getMessage()));
		}
        return ret;
    }

	public CommonHttpResponse CancelUserRequest(XPttSettings settings, String tgsm)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("CancelUserRequest");
        // The cancel request targets tgsm, while gsm identifies the caller. Both are sent as
        // given, with no check that they differ.
        List<NameValuePair> nameValuePairs = setPredefinedParams("userv2/cancelRequest",new ArrayList<NameValuePair>(2));  //WITH WEB SERVICE PREFIX := "userv2/" PREFIX
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("tgsm", tgsm));

        String responseStr = post(nameValuePairs);
        try {								
		JSONObject jsonResponse = new JSONObject(responseStr);
		if (jsonResponse.has("user")) {
			jsonResponse = jsonResponse.getJSONObject("user");
			ret.setCode(jsonResponse.getString("code"));
			ret.setRetry(jsonResponse.getBoolean("is_retry"));
		}			
	} catch (JSONException e) {
		e(String.format("%s JSONException: %s", "CancelUserRequest", e.getMessage()));
	}
        return ret;
    }

	public CommonHttpResponse CancelGroupRequest(XPttSettings settings, String tgsm, int gid)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("CancelGroupRequest");
        // This shares the groupv2 "group" response key. The gid is sent after tgsm.
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/cancelRequest",new ArrayList<NameValuePair>(2));
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("tgsm", tgsm));
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));

        String responseStr = post(nameValuePairs);
        try {								    
		JSONObject jsonResponse = new JSONObject(responseStr);
		if (jsonResponse.has("group")) {
			jsonResponse = jsonResponse.getJSONObject("group");
			ret.setCode(jsonResponse.getString("code"));
			ret.setRetry(jsonResponse.getBoolean("is_retry"));
		}			
	} catch (JSONException e) {
		e(String.format("%s JSONException: %s", "CancelGroupRequest", e.getMessage()));
	}
        return ret;
    }

	public CommonHttpResponse RemoveFromUser(XPttSettings settings, String tgsm, int gid)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        // The label passed here and in the catch is "CancelGroupRequest", so log lines for this
        // call carry that name rather than RemoveFromUser.
        methodStart("CancelGroupRequest");
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/removeUser",new ArrayList<NameValuePair>(2));
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("tgsm", tgsm));
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));

        String responseStr = post(nameValuePairs);
        try {								    
		JSONObject jsonResponse = new JSONObject(responseStr);
		if (jsonResponse.has("group")) {
			jsonResponse = jsonResponse.getJSONObject("group");
			ret.setCode(jsonResponse.getString("code"));
			ret.setRetry(jsonResponse.getBoolean("is_retry"));
		}			
	} catch (JSONException e) {
		e(String.format("%s JSONException: %s", "CancelGroupRequest", e.getMessage()));
	}
        return ret;
    }

	public CommonHttpResponse GroupRemove(XPttSettings settings, int gid)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        // The log label again reads "CancelGroupRequest", so log entries for removing a whole
        // group share that name.
        methodStart("CancelGroupRequest");
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/remove",new ArrayList<NameValuePair>(2));
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));

        String responseStr = post(nameValuePairs);
        try {								
		JSONObject jsonResponse = new JSONObject(responseStr);
		if (jsonResponse.has("group")) {
			jsonResponse = jsonResponse.getJSONObject("group");
			ret.setCode(jsonResponse.getString("code"));
			ret.setRetry(jsonResponse.getBoolean("is_retry"));
		}			
	} catch (JSONException e) {
		e(String.format("%s JSONException: %s", "CancelGroupRequest", e.getMessage()));
	}
        return ret;
    }
	

	//prohibit message functions
	public CommonHttpResponse GroupUserSetProhibit(XPttSettings settings, int gid, int gdr, String tgsm)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        // The log label is "CancelGroupRequest", so log entries from this call are found under
        // that name.
        methodStart("CancelGroupRequest");
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/userProhibit",new ArrayList<NameValuePair>(2));
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));
        // gdr is sent as a plain integer string, and its meaning is left entirely to the server.
        nameValuePairs.add(new BasicNameValuePair("gdr", Integer.toString(gdr)));
        nameValuePairs.add(new BasicNameValuePair("tgsm", tgsm));

        String responseStr = post(nameValuePairs);
        try {								
		JSONObject jsonResponse = new JSONObject(responseStr);
		if (jsonResponse.has("group")) {
			jsonResponse = jsonResponse.getJSONObject("group");
			ret.setCode(jsonResponse.getString("code"));
			ret.setRetry(jsonResponse.getBoolean("is_retry"));
		}			
	} catch (JSONException e) {
		e(String.format("%s JSONException: %s", "CancelGroupRequest", e.getMessage()));
	}
        return ret;
    }
	
	public CommonHttpResponse GroupUserRemoveProhibit(XPttSettings settings, int gid, String tgsm)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("GroupUserRemoveProhibit");
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/userRemoveProhibit",new ArrayList<NameValuePair>(2));
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));
        nameValuePairs.add(new BasicNameValuePair("tgsm", tgsm));

        String responseStr = post(nameValuePairs);
        try {								
            JSONObject jsonResponse = new JSONObject(responseStr);
            if (jsonResponse.has("group")) {
                jsonResponse = jsonResponse.getJSONObject("group");
                ret.setCode(jsonResponse.getString("code"));
                ret.setRetry(jsonResponse.getBoolean("is_retry"));
            }			
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "GroupUserRemoveProhibit", e.getMessage()));
        }
        return ret;
    }		
	
	//user functions
	public CommonHttpResponse GroupUserSetDisable(XPttSettings settings, int gid, int gdr, String tgsm)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("GroupUserSetDisable");
        // Same parameter layout as userProhibit: gid, then gdr, then tgsm.
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/userDisable",new ArrayList<NameValuePair>(2));
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));
        nameValuePairs.add(new BasicNameValuePair("gdr", Integer.toString(gdr)));
        nameValuePairs.add(new BasicNameValuePair("tgsm", tgsm));

        String responseStr = post(nameValuePairs);
        try {								
		JSONObject jsonResponse = new JSONObject(responseStr);
		if (jsonResponse.has("group")) {
			jsonResponse = jsonResponse.getJSONObject("group");
			ret.setCode(jsonResponse.getString("code"));
			ret.setRetry(jsonResponse.getBoolean("is_retry"));
		}			
	} catch (JSONException e) {
		e(String.format("%s JSONException: %s", "GroupUserSetDisable", e.getMessage()));
	}
        return ret;
    }
	
	public CommonHttpResponse GroupUserRemoveDisable(XPttSettings settings, int gid, String tgsm)
            throws IOException, VodafonePTTRpcException {
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("GroupUserRemoveDisable");
        // The path ends in "userRemoveDisabled" with a trailing "d", unlike "userDisable" above,
        // so the two must not be unified by name.
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/userRemoveDisabled",new ArrayList<NameValuePair>(2));
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));
        nameValuePairs.add(new BasicNameValuePair("tgsm", tgsm));

        String responseStr = post(nameValuePairs);
        try {								
		JSONObject jsonResponse = new JSONObject(responseStr);
		if (jsonResponse.has("group")) {
			jsonResponse = jsonResponse.getJSONObject("group");
			ret.setCode(jsonResponse.getString("code"));
			ret.setRetry(jsonResponse.getBoolean("is_retry"));
		}			
	} catch (JSONException e) {
		e(String.format("%s JSONException: %s", "GroupUserRemoveDisable", e.getMessage()));
	}
        return ret;
    }	

	//get users  with selected location and radious    
	public GroupUsersResponse UsersOfGivenLocationAndRadius(XPttSettings settings, double llt, double lln,int grd)
            throws IOException, VodafonePTTRpcException {
        GroupUsersResponse ret = new GroupUsersResponse();
        methodStart("GroupUsers");
        // This is the userv2 counterpart of GroupUsersGivenLocationAndRadius. It has no gid, reads
        // its result under "user", and still reads the list from "groupList" into GroupUsersObj.
        List<NameValuePair> nameValuePairs = setPredefinedParams("userv2/findUsersWithLocation",new ArrayList<NameValuePair>(2));
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("glt", Double.toString(llt)));
        nameValuePairs.add(new BasicNameValuePair("gln", Double.toString(lln)));
        nameValuePairs.add(new BasicNameValuePair("grd", Integer.toString(grd)));

        String responseStr = post(nameValuePairs);
        Gson gson = new Gson();
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
			if (jsonResponse.has("user")) {
				jsonResponse = jsonResponse.getJSONObject("user");
				// As in the group version, code and retry are set before the list, so a list parse
				// failure still leaves a code in ret.
				ret.setCode(jsonResponse.getString("code"));
				ret.setRetry(jsonResponse.getBoolean("is_retry"));

			 	JSONArray userarray = jsonResponse.getJSONArray("groupList");
			 	if(userarray.length()>0){
				 	for (int i=0; i<userarray.length(); i++){
				 		ret.Add(gson.fromJson(userarray.getJSONObject(i).toString(), GroupUsersResponse.GroupUsersObj.class));
					}
				}
			}
					
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GroupUsers", e.getMessage()));
		}
        return ret;
    }
	
}
