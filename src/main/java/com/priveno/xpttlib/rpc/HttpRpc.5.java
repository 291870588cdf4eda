package com.priveno.xpttlib.rpc;

import com.priveno.xpttlib.entities.CallDetailMemberList;
import com.priveno.xpttlib.entities.Member;
import com.priveno.xpttlib.entities.MemberGetInfoForUser;
import com.priveno.xpttlib.entities.MemberGetInfoUserInGroup;
import com.priveno.xpttlib.entities.PcClientResponse;
import com.priveno.xpttlib.entities.SendGroupAndUsers;
import com.priveno.xpttlib.entities.SyncResult;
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
 * RPC calls that send requests to the server and map the JSON replies onto entity objects.
 */
public class HttpRpc {
    /**
     * Public fields shared by every request that does not take its domain from XPttSettings.
     */
    public int domainId;
    public String domain;

    /**
     * Sends a message payload with its dimensions and tags. Returns the reply's "me" text only
     * when "rsm" is true; otherwise it returns an empty string.
     */
    public String PostData(String gsmNumber, String msq, String data, int dataType, String dataDimension, String dataDimensionThumb,
                           String gis, String gcd, String sli, String vst) throws IOException, VodafonePTTRpcException {
        String rc = "", jsonString = "";
        methodStart("PostData");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/sendmessagewithmsq", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmNumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("msq", msq));
        nameValuePairs.add(new BasicNameValuePair("data", data));
        nameValuePairs.add(new BasicNameValuePair("data_type", Integer.toString(dataType)));
        nameValuePairs.add(new BasicNameValuePair("data_dimension", dataDimension));
        nameValuePairs.add(new BasicNameValuePair("data_dimension_thumb", dataDimensionThumb));
        // domainId and domain are read on every call, so they must be set before the first
        // request. An unset domainId is sent as "0".
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));
        nameValuePairs.add(new BasicNameValuePair("tag", sli));
        nameValuePairs.add(new BasicNameValuePair("rid", vst));

        // This overload passes gis and a literal 0 where the other methods use the single-argument
        // form, so this request is the only one that carries those extra values.
        jsonString = post(nameValuePairs, gis, 0);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            // "rsm" is read with getBoolean, so a reply without it throws JSONException. That
            // exception is caught below and the method returns an empty string, the same as when
            // "rsm" is false or "me" is absent.
            if (jObject.getBoolean("rsm")) {
                if (jObject.has("me"))
                    rc = jObject.getString("me");
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "PostData", e.getMessage()));
        }
        return rc;
    }


    /**
     * Builds the sender and recipient info for a message query. The query string is stored on the
     * result before the request, so it is set even if parsing fails.
     */
    public MemberGetInfoForUser GetInfoForUserAndGroups(String gsmNumber, String msq, String gcd)
        throws IOException, VodafonePTTRpcException
    {
        String jsonString = "";
        MemberGetInfoForUser mInfo = new MemberGetInfoForUser();
        mInfo.setMessageQuery(msq);
        methodStart("GetInfoForUserAndGroups");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/getinfofromwa", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmNumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("msq", msq));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        jsonString = post(nameValuePairs);
        try {
            // Fields are copied onto mInfo only after all of "to" and "from" has been read. A
            // JSONException in that block leaves every field unset except the message query stored
            // before the request.
            JSONObject jObject = new JSONObject(jsonString);
            JSONObject jObjectGif = jObject.getJSONObject("gif");
            JSONObject jObjectTo = jObjectGif.getJSONObject("to");
            JSONObject jObjectFrom = jObjectGif.getJSONObject("from");
            String toAlias = jObjectTo.getString("alias");
            String imageBase64 = jObjectTo.getString("img64");
            String userStatus = jObjectTo.getString("status");
            boolean isSendMessageToGroup = jObjectFrom.getBoolean("is_send_message_group");
            boolean isSendMessageToUser = jObjectFrom.getBoolean("is_send_message_user");
            mInfo.setFromUserImg(imageBase64);
            mInfo.setUserAlias(toAlias);
            mInfo.setUserStatus(userStatus);
            mInfo.setSendMessageToGroup(isSendMessageToGroup);
            mInfo.setSendMessageToUser(isSendMessageToUser);
            // "members" is optional: without it the group-user list stays empty. Every other key
            // read above is required, and a missing one aborts the parse, leaving mInfo only
            // partly filled.
            if (jObjectTo.has("members")) {
                JSONArray jArrayMembers = null;
                JSONObject jObjectMember = null;
                jArrayMembers = jObjectTo.getJSONArray("members");
                for (int a = 0; a < jArrayMembers.length(); a++) {
                    // The cast assumes each array element is an object. A non-object element
                    // throws ClassCastException, which is not a JSONException and so escapes this
                    // method.
                    jObjectMember = (JSONObject) jArrayMembers.get(a);
                    MemberGetInfoUserInGroup memberInGroup = new MemberGetInfoUserInGroup();
                    memberInGroup.setAlias(jObjectMember.getString("alias"));
                    memberInGroup.setGsmNumber(jObjectMember.getString("gsm_number"));
                    memberInGroup.setUserId(jObjectMember.getInt("user_id"));
                    memberInGroup.setUserStatus(jObjectMember.getString("user_status"));
                    memberInGroup.setUserImg64(jObjectMember.getString("img64"));
                    mInfo.addGroupUsers(memberInGroup);
                }
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "GetInfoForUserAndGroups", e.getMessage()));
        }
        return mInfo;
    }

    /**
     * Returns the call members for a session. The list is empty when "cil" is missing or
     * malformed.
     */
    public ArrayList<CallDetailMemberList> GetCallDetails(String gsmNumber, String sessionId, String gcd)
        throws IOException, VodafonePTTRpcException
    {
        String jsonString = "";
        ArrayList<CallDetailMemberList> members = new ArrayList<CallDetailMemberList>();
        methodStart("GetCallDetails");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/getcalldetails", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmNumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("sid", sessionId));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        jsonString = post(nameValuePairs);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArrayMembers = null;
            JSONObject jObjectMember = null;
            jsonArrayMembers = jsonObject.getJSONArray("cil");
            for (int a = 0; a < jsonArrayMembers.length(); a++) {
                // Each entry must be a JSON object with all six keys. One bad entry ends the loop,
                // and the method returns only the entries added before it.
                jObjectMember = (JSONObject) jsonArrayMembers.get(a);
                CallDetailMemberList callDetailMemberList = new CallDetailMemberList();
                callDetailMemberList.setGsmNumber(jObjectMember.getString("call_gsm"));
                callDetailMemberList.setStatus(jObjectMember.getString("status"));
                callDetailMemberList.setUserAlias(jObjectMember.getString("user_alias"));
                callDetailMemberList.setCallDate(jObjectMember.getString("call_date"));
                callDetailMemberList.setStatusId(jObjectMember.getInt("status_id"));
                callDetailMemberList.setGsmNumberLong(jObjectMember.getString("call_to"));
                members.add(callDetailMemberList);
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "GetCallDetails", e.getMessage()));
        }
        return members;
    }

    /**
     * Reads which targets the user may send to, then loads only the lists those flags allow.
     */
    public SendGroupAndUsers GetAvailableSendGroupAndUsers(String gsmNumber, String gcd)
        throws IOException, VodafonePTTRpcException
    {
        String jsonString = "";
        SendGroupAndUsers sgau = new SendGroupAndUsers();
        methodStart("GetAvailableSendGroupAndUsers");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/availablesendgroupandusers", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmNumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));
        jsonString = post(nameValuePairs);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject jObjectSet = jsonObject.getJSONObject("set");
            JSONArray jArrayMembers = null;
            JSONObject jObjectMember = null;
            boolean isSendGroup = jObjectSet.getBoolean("is_send_to_group");
            boolean isSendUser = jObjectSet.getBoolean("is_send_to_user");
            sgau.setSendMessageToGroup(isSendGroup);
            sgau.setSendMessageToUser(isSendUser);
            // "group_list" is read only when the server allows sending to groups. If the flag is
            // true but the array is missing, getJSONArray throws, and the user list below is never
            // read either.
            if (isSendGroup) {
                jArrayMembers = jObjectSet.getJSONArray("group_list");
                for (int a = 0; a < jArrayMembers.length(); a++) {
                    jObjectMember = (JSONObject) jArrayMembers.get(a);
                    Member member = new Member();
                    member.setMemberAlias(jObjectMember.getString("alias"));
                    member.setMemberId(jObjectMember.getInt("id"));
                    member.setMemberMode(jObjectMember.getString("usermode"));
                    member.setMemberType(jObjectMember.getInt("member_type"));
                    member.setMemberGsmNumber(jObjectMember.getString("gsmnumber"));
                    sgau.getGroupList().add(member);
                }
            }

            // User entries carry "status" and "statuscode", which group entries lack. Reading them
            // from a group entry would throw, so the two loops must stay separate.
            if (isSendUser) {
                jArrayMembers = jObjectSet.getJSONArray("user_list");
                for (int b = 0; b < jArrayMembers.length(); b++) {
                    jObjectMember = (JSONObject) jArrayMembers.get(b);
                    Member member = new Member();
                    member.setMemberAlias(jObjectMember.getString("alias"));
                    member.setMemberId(jObjectMember.getInt("id"));
                    member.setMemberMode(jObjectMember.getString("usermode"));
                    member.setMemberStatus(jObjectMember.getString("status"));
                    member.setMemberGroupStatus(jObjectMember.getInt("statuscode"));
                    member.setMemberType(jObjectMember.getInt("member_type"));
                    member.setMemberGsmNumber(jObjectMember.getString("gsmnumber"));
                    sgau.getUserList().add(member);
                }
            }

        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "GetAvailableSendGroupAndUsers", e.getMessage()));
        }
        return sgau;
    }

    /**
     * Requests a new PC client password and copies the result, its description and the password
     * from the reply.
     */
    public PcClientResponse GetNewRequestPcClientPass(String gsmNumber, String gcd)
        throws IOException, VodafonePTTRpcException
    {
        String jsonString = "";
        PcClientResponse pcr = new PcClientResponse();
        methodStart("GetNewRequestPcClientPass");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/newpcclientpass", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmNumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        jsonString = post(nameValuePairs);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // All three keys must be present. If "pcr" parses but a later key is missing, pcr is
            // left partly filled and no error reaches the caller.
            pcr.setNewPassResponse(jsonObject.getBoolean("pcr"));
            pcr.setNewPassDesc(jsonObject.getString("pcrd"));
            pcr.setNewPass(jsonObject.getString("pcrp"));
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "GetNewRequestPcClientPass", e.getMessage()));
        }
        return pcr;
    }

    /**
     * Sends the request and ignores the reply; only IOException and the RPC exception report
     * failure.
     */
    public void SendQuitApplication(String gsmNumber, String gcd)
        throws IOException, VodafonePTTRpcException
    {
        PcClientResponse pcr = new PcClientResponse();
        methodStart("SendQuitApplication");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/sendquit", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmNumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        post(nameValuePairs);
    }

    public void SendLogMessage(XPttSettings mSettings, String lgm)
        throws IOException, VodafonePTTRpcException
    {
        PcClientResponse pcr = new PcClientResponse();
        methodStart("SendLogMessage");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/sendlog", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("lgm", lgm));
        // The domain id here comes from mSettings, not from the domainId field, while the domain
        // name still comes from the field. The two must describe the same domain.
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        post(nameValuePairs);
    }

    public void PostSessionManagerData(XPttSettings mSettings, String data)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("PostSessionManagerData");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/smperformance", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("data", data));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        post(nameValuePairs);
    }

    /**
     * Uploads a profile picture and returns "OK" or "NOK".
     */
    public String PostProfilePicture(String gsmNumber, String gcd, String data, String dataDimension)
        throws IOException, VodafonePTTRpcException
    {
        String rc = "NOK", jsonString = "";
        methodStart("PostProfilePicture");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/updateprofilepicture", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmNumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("data", data));
        nameValuePairs.add(new BasicNameValuePair("data_dimension", dataDimension));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            // The result stays "NOK" unless the reply carries a non-empty "fid". A missing key, an
            // empty "fid" and an unparsable reply all give "NOK".
            if (jObject.has("fid")) {
                if (!jObject.getString("fid").equals(""))
                    rc = "OK";
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "PostProfilePicture", e.getMessage()));
        }
        return rc;
    }

    public String syncUsers(XPttSettings mSettings, String userSyncDate)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("syncUsers");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/groupList", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("sld", userSyncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        String jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            // Only a zero "rqc" code counts as success here; any other code falls through and the
            // method returns an empty string, the same result as a JSON parse failure, so callers
            // cannot tell the two apart.
            if (jObject.getInt("rqc") == 0) {
                JSONArray jArrayMembers = null;
                jArrayMembers = jObject.getJSONArray("gml");
                // The member array is returned as raw JSON text for the caller to parse, not as
                // entity objects.
                return jArrayMembers.toString();
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "syncUsers", e.getMessage()));
        }
        return "";
    }

    public String syncGroups(XPttSettings mSettings, String groupSyncDate)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("syncGroups");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("group/groupList", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("sld", groupSyncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        String jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            if (jObject.getInt("rqc") == 0) {
                JSONArray jArrayGroups = null;
                jArrayGroups = jObject.getJSONArray("gml");
                // Like syncUsers, but it posts to the group endpoint. Success again depends on
                // "rqc" being 0.
                return jArrayGroups.toString();
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "syncGroups", e.getMessage()));
        }
        return "";
    }

    /**
     * Checks what needs syncing since syncDate and how many pictures are waiting.
     */
    public SyncResult hasSync(XPttSettings mSettings, String syncDate)
        throws IOException, VodafonePTTRpcException
    {
        SyncResult syncResult = new SyncResult();
        ArrayList<String> resultType = new ArrayList<String>();
        methodStart("hasSync");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/hassync", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        String jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);

            // "sync_list" is required even when it is empty. Its absence skips the time and
            // picture count as well, so the SyncResult comes back with none of them set.
            JSONArray jSyncList = jObject.getJSONArray("sync_list");

            if (jSyncList.length() > 0) {
                for (int a = 0; a < jSyncList.length(); a++) {
                    // Elements are cast straight to String, so a non-string entry throws
                    // ClassCastException and is not caught here.
                    resultType.add((String) jSyncList.get(a));
                }
            }
            // The sync types are stored only after "sync_time" has been read. If "sync_time" is
            // missing, the collected types are dropped as well.
            syncResult.setSyncTime(jObject.getString("sync_time"));
            syncResult.setSyncTypes(resultType);
            syncResult.setSyncPictureCount(jObject.getInt("sync_picture_count"));
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "hasSync", e.getMessage()));
        }

        return syncResult;
    }

    /**
     * Fetches one page of user pictures changed since syncDate as a JSON array string, or "" on a
     * parse failure.
     */
    public String syncUserPicture(XPttSettings mSettings, String syncDate, int limit, int pageNumber)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("syncUserPicture");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/userpicture", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
        // pageNumber and limit are sent as decimal strings under "rcp" and "rlm". For example,
        // page 2 with limit 50 sends rcp=2 and rlm=50.
        nameValuePairs.add(new BasicNameValuePair("rcp", Integer.toString(pageNumber)));
        nameValuePairs.add(new BasicNameValuePair("rlm", Integer.toString(limit)));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        String jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            JSONArray jsonArrayPictures = jObject.getJSONArray("user_pictures");
            return jsonArrayPictures.toString();
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "syncUserPicture", e.getMessage()));
        }
        return "";
    }

    public String syncGroupPicture(XPttSettings mSettings, String syncDate)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("syncGroupPicture");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/grouppicture", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        String jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            JSONArray jsonArrayPictures = jObject.getJSONArray("group_pictures");
            return jsonArrayPictures.toString();
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "syncGroupPicture", e.getMessage()));
        }
        return "";
    }

    public String syncUserDeleted(XPttSettings mSettings, String syncDate)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("syncUserPicture");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/userdelete", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        String jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            JSONArray jsonArrayUsers = jObject.getJSONArray("deleted_users");
            return jsonArrayUsers.toString();
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "syncUserPicture", e.getMessage()));
        }
        return "";
    }

    public String syncUserGroupChange(String gsmnumber, String gcd, String syncDate)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("syncUserPicture");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/usergroupchange", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmnumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        // This method uses the instance domain fields instead of settings, like the
        // entity-returning calls.
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(this.domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", this.domain));

        String jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            JSONArray jsonArrayUsers = jObject.getJSONArray("usergroup_changes");
            return jsonArrayUsers.toString();
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "syncUserPicture", e.getMessage()));
        }
        return "";
    }

    public String syncGroupDeleted(XPttSettings mSettings, String syncDate)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("syncGroupDeleted");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/groupdelete", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        String jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            JSONArray jsonArrayGroups = jObject.getJSONArray("deleted_groups");
            return jsonArrayGroups.toString();
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "syncGroupDeleted", e.getMessage()));
        }
        return "";
    }

    public String syncUserLastStatus(XPttSettings mSettings, String syncDate)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("syncUserLastStatus");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/userlaststatus", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));

        String jsonString = post(nameValuePairs);
        // The whole reply body is returned unparsed, so any error reply reaches the caller as
        // though it were data.
        return jsonString;
    }

    public String syncGroupCounta(String gsmnumber, String gcd, String syncDate)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("syncGroupCounta");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/groupcounts", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmnumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(this.domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", this.domain));

        String jsonString = post(nameValuePairs);
        // The reply is returned as raw text with no JSON check.
        return jsonString;
    }

    /**
     * Fetches group members for a device id and maps them to Member objects.
     */
    public ArrayList<Member> getUsersByGivenGsmNumber(String gsmNumber, String gcd, String uuid)
        throws IOException, VodafonePTTRpcException
    {
        methodStart("getUsers");
        ArrayList<Member> members = new ArrayList<Member>();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/groupList", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmNumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("mui", uuid));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        String jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            // A non-zero "rqc" code leaves the list empty rather than raising, so an empty result
            // can mean either no members or a refused request.
            if (jObject.getInt("rqc") == 0) {
                JSONArray jArrayMembers = null;
                jArrayMembers = jObject.getJSONArray("gml");
                for (int a = 0; a < jArrayMembers.length(); a++) {
                    // Entries are mapped by setJsonToMember. A failure part-way keeps the members
                    // added before it.
                    members.add(setJsonToMember((JSONObject) jArrayMembers.get(a)));
                }
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "getUsers", e.getMessage()));
        }
        return members;
    }

}
