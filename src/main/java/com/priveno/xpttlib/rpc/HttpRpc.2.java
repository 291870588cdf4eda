package com.priveno.xpttlib.rpc;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.entities.CallHistoryItem;
import com.priveno.xpttlib.entities.CallHistoryResult;
import com.priveno.xpttlib.entities.FriendShipRequest;
import com.priveno.xpttlib.entities.GroupInfo;
import com.priveno.xpttlib.entities.JoinGroupResult;
import com.priveno.xpttlib.entities.Member;
import com.priveno.xpttlib.entities.MessageFromServer;
import com.priveno.xpttlib.entities.VersionCheckResult;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request carries domainId and domain, so both fields should be set before any call is made.
 */
public class HttpRpc {
	public int domainId;
	public String domain;
	
	
	/**
	 * Every field except "mg" is read with a throwing getter, so a single missing or mistyped key
	 * aborts the whole member with a JSONException that the caller has to handle.
	 */
	private Member setJsonToMember(JSONObject jm) throws JSONException
	{
		Member m = new Member();
		m.setMemberId( jm.getInt("id") );
		m.setMemberAlias( jm.getString("na") );
		m.setMemberName( jm.getString("nm") );
		m.setMemberGsmNumber( jm.getString("ng") );
		m.setMemberOnlineCount( jm.getInt("nc") );
		m.setMemberTotalCount( jm.getInt("nt") );
		m.setMemberType( jm.getInt("mt") );
		m.setMemberStatusColor( jm.getString("st") );
		m.setMemberStatus( jm.getString("sd") );
		m.setMemberCreatorGsmNumber( jm.getString("cg") );
		m.setMemberIsSelectable( jm.getBoolean("is") );
		m.setMemberSelectableReason( jm.getInt("sr") );
		m.setMemberMode( jm.getString("um") );
		m.setMemberGroupStatus(jm.getInt("gs"));
		m.setGetMcCallInfo(jm.getBoolean("mc"));
		m.setListInCallWithLocation(jm.getBoolean("cl"));
		m.setShowOnMap(jm.getBoolean("sm"));
		// Any "gt" value other than 0 or 2 leaves the group type as COMMON.
		Member.GroupTypes gt = Member.GroupTypes.COMMON;
		switch(jm.getInt("gt"))
		{
			case 0: gt=Member.GroupTypes.SPECIAL; break;// Ozel Grup
			case 2: gt=Member.GroupTypes.PERSONAL; break;// Ozel Grup
		}
		m.setMemberGroupType(gt);
		
		// "mg" is optional, so when it is absent the member's send-message flag keeps whatever
		// Member sets by default.
		if(jm.has("mg")) {
			m.setSendMessage(jm.getBoolean("mg"));
		}
		return m;
	}	
		
	/**
	 * Returns true only when the server answers with "rqc" equal to 0. A response that cannot be
	 * parsed is logged and gives false, while transport failures from post propagate as
	 * exceptions.
	 */
	public boolean RemoveUserFromGroup(String serviceId,String keyword,int userId) throws IOException,VodafonePTTRpcException
	{
		methodStart("RemoveUserFromGroup");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps=setPredefinedParams("group/removeuser",nvps);
		nvps.add(new BasicNameValuePair("gsm", serviceId));
	    nvps.add(new BasicNameValuePair("gcd", keyword));
	    nvps.add(new BasicNameValuePair("gid",Integer.toString(userId)));
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));
	    boolean result=false;
	    String jsonResponse=post(nvps);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonResponse);
			int respResult=jsonObject.getInt("rqc");
			result = (0==respResult);
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s","RemoveUserFromGroup",e.getMessage()));
		}
		return result;		
	}
	
	/**
	 * Uses the "user/removeuser" endpoint and sends the id as "uid", whereas group removal sends
	 * it as "gid". Success means "rqc" is 0, as in RemoveUserFromGroup.
	 */
	public boolean RemoveUserFromPersonalGroup(String serviceId,String keyword,int userId) throws IOException,VodafonePTTRpcException
	{
		methodStart("RemoveUserFromPersonalGroup");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps=setPredefinedParams("user/removeuser",nvps);		
		nvps.add(new BasicNameValuePair("gsm", serviceId));
	    nvps.add(new BasicNameValuePair("gcd", keyword));
	    nvps.add(new BasicNameValuePair("uid",Integer.toString(userId)));
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));
	    boolean result=false;
		String jsonResponse=post(nvps);	
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonResponse);
			int respResult=jsonObject.getInt("rqc");
			result = (0==respResult);
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s","RemoveUserFromPersonalGroup",e.getMessage()));
		}
	    return result;		
	}
	
	/**
	 * @return result holding the server's join code; the joined group is set when the code is 1 or 3
	 */
	public JoinGroupResult JoinGroup(String serviceId,String keyword,String groupName,String groupAlias,String groupCretorGsm,String userStatus) throws IOException,VodafonePTTRpcException
	{
		methodStart("JoinGroup");
		int result=0;
		JoinGroupResult r = new JoinGroupResult();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps=setPredefinedParams("gfr/groupjoin",nvps);
		nvps.add(new BasicNameValuePair("gsm", serviceId));
	    nvps.add(new BasicNameValuePair("gcd", keyword));
	    nvps.add(new BasicNameValuePair("gnm", groupName));
	    nvps.add(new BasicNameValuePair("gna", groupAlias));
	    nvps.add(new BasicNameValuePair("gcg", groupCretorGsm));
	    nvps.add(new BasicNameValuePair("usm", userStatus));
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));
		String jsonResponse=post(nvps);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonResponse);
			int respResult=jsonObject.getInt("rqc");
			// "gfc" is stored before "rqc" is checked, so the operation result is kept even when
			// the request itself failed.
			r.setOperationResult(jsonObject.getInt("gfc"));
			// If "rqc" is nonzero or parsing fails, the result code stays 0 and no member is
			// attached.
			if(0==respResult)
			{
				result=jsonObject.getInt("gjr");
				// Only codes 1 and 3 come with an "ngr" member object. For other codes "ngr" is
				// never read.
				if((1==result)||(3==result))																										
				{
					JSONObject jnr=jsonObject.getJSONObject("ngr");
					Member m = new Member();
					m=setJsonToMember(jnr);
					r.setM(m);
				}
			}
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s","JoinGroup",e.getMessage()));
		}
		r.setResultCode(result);
		return r;
	}
	
	/**
	 * Fire and forget: the response body is ignored, and only transport problems raised by post
	 * reach the caller.
	 */
	public void SendUserStatus(String serviceId,String keyword,int statusCode) throws IOException,VodafonePTTRpcException
	{
		methodStart("SendUserStatus");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps=setPredefinedParams("user/updatestatus",nvps);
		nvps.add(new BasicNameValuePair("gsm", serviceId));
	    nvps.add(new BasicNameValuePair("gcd", keyword));	    
	    nvps.add(new BasicNameValuePair("ust", Integer.toString(statusCode)));
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));		
		post(nvps);	    		
	}
	
	/**
	 * Like SendRemoveSelectedGroup, except this one hits "user/groupin" instead of
	 * "user/groupout".
	 */
	public void SendSelectedGroup(String serviceId,String keyword,int groupId) throws IOException,VodafonePTTRpcException
	{
		methodStart("SendSelectedGroup");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps=setPredefinedParams("user/groupin",nvps);
		nvps.add(new BasicNameValuePair("gsm", serviceId));
	    nvps.add(new BasicNameValuePair("gcd", keyword));	    
	    nvps.add(new BasicNameValuePair("gid", Integer.toString(groupId)));	 
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));		
		post(nvps);
	}
	
	public void SendRemoveSelectedGroup(String serviceId,String keyword,int groupId) throws IOException,VodafonePTTRpcException
	{
		methodStart("SendRemoveSelectedGroup");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps=setPredefinedParams("user/groupout",nvps);
		nvps.add(new BasicNameValuePair("gsm", serviceId));
	    nvps.add(new BasicNameValuePair("gcd", keyword));	    
	    nvps.add(new BasicNameValuePair("gid", Integer.toString(groupId)));	 
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));		
		post(nvps);
	}
	
	/**
	 * The error text is sent as the "etx" parameter. The return value is true only when "rqc" is
	 * 0.
	 */
	public boolean SendErrorReport(String serviceId,String keyword,String body) throws IOException,VodafonePTTRpcException
	{
		methodStart("SendErrorReport");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps=setPredefinedParams("user/senderror",nvps);
		nvps.add(new BasicNameValuePair("gsm", serviceId));
	    nvps.add(new BasicNameValuePair("gcd", keyword));	    
	    nvps.add(new BasicNameValuePair("etx", body));	 
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));
	    boolean result=false;
	    String jsonResponse=post(nvps);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonResponse);
			int respResult=jsonObject.getInt("rqc");
			result = (0==respResult);
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s","SendErrorReport",e.getMessage()));
		}
	    return result;
	}
	
	/**
	 * The returned object always has a list, never null. It is empty when "rqc" is nonzero.
	 */
	public CallHistoryResult GetCallHistory(String serviceId,String keyword,String searchType,int ownerId) throws IOException,VodafonePTTRpcException
	{
		methodStart("GetCallHistory");
		CallHistoryResult r = new CallHistoryResult();
		ArrayList<CallHistoryItem> chList=new ArrayList<CallHistoryItem>(); 
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps=setPredefinedParams("call/historylist",nvps);
		nvps.add(new BasicNameValuePair("gsm", serviceId));
	    nvps.add(new BasicNameValuePair("gcd", keyword));
	    nvps.add(new BasicNameValuePair("smt", searchType));
	    nvps.add(new BasicNameValuePair("smi", Integer.toString(ownerId)));
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));
		String jsonResponse=post(nvps);						
		JSONObject jsonObject;
		int resultCode=0;
		try {
			jsonObject = new JSONObject(jsonResponse);
			int respResult=jsonObject.getInt("rqc");
			if(0==respResult)
			{
				// "chl" is fetched before "crq", so if "chl" is missing the result code stays 0.
				JSONArray jr=jsonObject.getJSONArray("chl");											
				resultCode=jsonObject.getInt("crq");
				// Rows added before a JSONException are kept, because the list is attached after
				// the catch.
				for(int i = 0 ; i < jr.length() ; i++)
				{
					JSONObject row=(JSONObject) jr.get(i);
					CallHistoryItem c = new CallHistoryItem();
					c.setCallFrom(row.getString("cf"));
					c.setCallTarget(row.getString("cg"));
					c.setCallTime(row.getString("ct"));
					c.setCallTakeTime(row.getString("cl"));
					c.setCallType(row.getInt("cc"));
					c.setCallFrom(row.getString("cf"));
					c.setCallInOrOut(row.getInt("ci"));
					chList.add(c);
				}
			}
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s","GetCallHistory",e.getMessage()));
		}
		r.setCalls(chList);
		r.setResultCode(resultCode);
		return r;
	}		
	
	/**
	 * The returned GroupInfo is never null. When the request fails it keeps its defaults, and a
	 * parse error partway through leaves only the fields set so far.
	 */
	public GroupInfo GetGroupInfo(String serviceId,String keyword,int groupId) throws IOException,VodafonePTTRpcException
	{
		methodStart("GetGroupInfo");
		GroupInfo gi = new GroupInfo();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps=setPredefinedParams("group/info",nvps);
		nvps.add(new BasicNameValuePair("gsm", serviceId));
	    nvps.add(new BasicNameValuePair("gcd", keyword));
	    nvps.add(new BasicNameValuePair("gid", Integer.toString(groupId)));
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));
		String jsonResponse=post(nvps);
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonResponse);
			int respResult=jsonObject.getInt("rqc");
			if(0==respResult)
			{
				JSONObject jr=jsonObject.getJSONObject("rgi");										
				gi.setAcceptedCount(jr.getInt("au"));
				gi.setCreatedDate(jr.getString("cd"));
				gi.setGroupName(jr.getString("nm"));
				gi.setGroupAlias(jr.getString("na"));
				gi.setInGroupCount(jr.getInt("ig"));
				gi.setOutGroupCount(jr.getInt("og"));
				gi.setWaitingCount(jr.getInt("wu"));
				gi.setTotalGroupCount(jr.getInt("tu"));
				gi.setGroupCreatorGsm(jr.getString("cg"));
			}
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s","GetGroupInfo",e.getMessage()));
		}		
        return gi;		
	}
	
	/**
	 * The friendship request list is set only when "fsr" is positive. For a count of zero, "fsm"
	 * is not read and the list is never assigned.
	 */
	public MessageFromServer getMessageFromServer(String serviceId,String keyword) throws IOException,VodafonePTTRpcException
	{
		methodStart("getMessageFromServer");
		MessageFromServer msn = new MessageFromServer();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps=setPredefinedParams("communication/get",nvps);
		nvps.add(new BasicNameValuePair("gsm", serviceId));
	    nvps.add(new BasicNameValuePair("gcd", keyword));
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));
		String jsonResponse=post(nvps);
		try {
			
			JSONObject jsonObject=new JSONObject(jsonResponse);
			// The count comes from "fsr" and can differ from the number of entries actually in
			// "fsm".
			msn.setFriendShipRequestCount(jsonObject.getInt("fsr"));
			if(jsonObject.getInt("fsr")>0){
				ArrayList<FriendShipRequest> fsr = new ArrayList<FriendShipRequest>();
				JSONArray jr = jsonObject.getJSONArray("fsm");
				for(int i = 0 ; i < jr.length() ; i++)
				{
					JSONObject jo = (JSONObject) jr.get(i);
					FriendShipRequest f = new FriendShipRequest();
					// Entries parsed before a JSONException are not kept, since the list is
					// assigned only after the loop finishes.
					f.setMemberId(jo.getInt("id"));
					f.setMemberInfo(jo.getString("gsm"));
					fsr.add(f);
				}
				msn.setFriendShipRequest(fsr);
			}
		
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s","getMessageFromServer",e.getMessage()));
		}
		return msn;
	}
	
	public VersionCheckResult VersionCheck(int apkVersionCode, String apkVersionName,String keyword,String gsmNumber,int appType,String erroneousServices) throws IOException,VodafonePTTRpcException
	{
		methodStart("VersionCheck");
		VersionCheckResult r = new VersionCheckResult();
		ArrayList<NameValuePair> phoneProfile;
		phoneProfile=new ArrayList<NameValuePair>(2);
		// The handset properties go first, and the predefined parameters and version fields are
		// appended to that same list.
		phoneProfile=VodaxiGlobal.getSingletonObject().getHUtil().getHandSetProperties(phoneProfile);		
		List<NameValuePair> nvps = setPredefinedParams("app/newversioncheck",phoneProfile);
	    nvps.add(new BasicNameValuePair("avc", Integer.toString(apkVersionCode)));
	    nvps.add(new BasicNameValuePair("avn", apkVersionName));
	    nvps.add(new BasicNameValuePair("gsm", gsmNumber));
	    nvps.add(new BasicNameValuePair("gcd", keyword));	    
	    nvps.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
	    nvps.add(new BasicNameValuePair("dmn",domain));
	    nvps.add(new BasicNameValuePair("apt",Integer.toString(appType)));	    
	    nvps.add(new BasicNameValuePair("ens",erroneousServices));
		String jsonResponse=post(nvps);
        
		
		
		JSONObject jsonObject=null;
		JSONArray jr=null;
		JSONObject jvc=null;
		// Builds the release notes text. Take an entry with vs "2.1", vi "Fixes", vv "- " and vl
		// ["a","b"]. It becomes "(2.1) Fixes\n- a\n- b\n", and entries are concatenated one after
		// another.
		String vi="";//Version Info
		try {
			jsonObject = new JSONObject(jsonResponse);
			// Parse order matters: a missing "ptt_host", "ptt_port" or "http" stops parsing before
			// the version list is read, leaving the version info empty.
			jvc=jsonObject.getJSONObject("vcr");
			r.setNewVersionDownloadURI(jvc.getString("vdl"));
			r.setVersionResultCode(jvc.getInt("vrc"));
			r.setPttHost(jsonObject.getString("ptt_host"));
			r.setPttPort(jsonObject.getInt("ptt_port"));
			r.setHttpModule(jsonObject.getString("http"));
			jr=jvc.getJSONArray("vfl");
			for(int i=0;i<jr.length();i++)//versiyon list dizinin icinde gez
			{
				// jvc is reused for each list element here. The "vcr" object is no longer needed
				// once its fields have been copied.
				jvc=jr.getJSONObject(i);//liste elemani
				vi=vi+"("+jvc.getString("vs")+") "+jvc.getString("vi")+"\n";	
				JSONArray jr2=jvc.getJSONArray("vl");
				for(int j=0;j<jr2.length();j++)
				{
					// The newline goes between lines of an entry, and the closing newline after
					// the loop ends each entry.
					if( j > 0 ){
						vi=vi+"\n";
					}
					vi=vi+jvc.getString("vv")+jr2.getString(j);
				}
				vi=vi+"\n";	
			}
		
		}
		 catch (JSONException e) {
				e(String.format("%s JSONException: %s","VersionCheck",e.getMessage()));
		}
		// Whatever text was built before a JSONException is still stored.
		r.setVersionInfo(vi);
        return r;
    }			
};
