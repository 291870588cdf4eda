package com.priveno.xpttlib.rpc;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.entities.AvatarUploadResponse;
import com.priveno.xpttlib.entities.CallDetailMemberList;
import com.priveno.xpttlib.entities.CallHistoryResponse;
import com.priveno.xpttlib.entities.CommonBusEvents;
import com.priveno.xpttlib.entities.DomainList;
import com.priveno.xpttlib.entities.GroupInfo;
import com.priveno.xpttlib.entities.Member;
import com.priveno.xpttlib.entities.ReplyList;
import com.priveno.xpttlib.entities.ReplyStats;
import com.priveno.xpttlib.entities.SearchUserInfo;
import com.priveno.xpttlib.entities.UserAvatar;
import com.priveno.xpttlib.entities.UserGroupsResponse;
import com.priveno.xpttlib.entities.UserSearchResponse;
import com.priveno.xpttlib.entities.XPttSettings;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the domain identity that most requests send as "dmi" and "dmn". Set both fields before
 * calling a method that reads them, or the request carries 0 and a null name.
 */
public class HttpRpc {

    public int domainId;
    public String domain;

    /**
     * Loads the member list for the caller's groups. Returns an empty list when "rqc" is anything
     * other than 0. If a JSONException occurs partway through, it returns the members parsed so
     * far. IOException and VodafonePTTRpcException from post propagate to the caller.
     */
    public ArrayList<Member> getGroupsGivenGroupId(String gsm, String gcd, String mui)
            throws IOException, VodafonePTTRpcException {

        methodStart("getGroups");

        ArrayList<Member> membersList = new ArrayList<>();
        List<NameValuePair> postVariable;

        // The capacity of 2 is only the list's starting size. The list grows as the parameters
        // below are added.
        postVariable = setPredefinedParams("group/groupList",
                new ArrayList<NameValuePair>(2));

        postVariable.add(new BasicNameValuePair("gsm", gsm));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("mui", mui));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        postVariable.add(new BasicNameValuePair("dmn", domain));

        String postData = post(postVariable);

        try {
            JSONObject jsonObj = new JSONObject(postData);

            int result_no = jsonObj.getInt("rqc");

            // Only an "rqc" of 0 counts as success. Any other code yields an empty list, with no
            // error surfaced.
            if (result_no == 0) {

                JSONArray gml = jsonObj.getJSONArray("gml");
                for (int i = 0; i < gml.length(); i++) {
                    // The cast assumes every "gml" element is an object. Any other element type
                    // throws ClassCastException, which the JSONException handler does not catch.
                    JSONObject c = (JSONObject) gml.get(i);

                    Member member = setJsonToMember(c);

                    membersList.add(member);
                }
            }

        } catch (JSONException ex) {

            e(String.format("getGroups JSONException: %s", ex.getMessage()));

        }

        return membersList;


    }


    /**
     * Same parsing contract as getGroupsGivenGroupId, against the group/userlist endpoint. It also
     * sends the group id and the "ion" and "hru" flags.
     */
    public ArrayList<Member> getGroupUsers2(String groupid, String gsm, String gcd, String ion, String hru)
            throws IOException, VodafonePTTRpcException {

        methodStart("getGroupUsers2");

        ArrayList<Member> membersList = new ArrayList<>();
        List<NameValuePair> postVariable;

        postVariable = setPredefinedParams("group/userlist",
                new ArrayList<NameValuePair>(2));

        postVariable.add(new BasicNameValuePair("gid", groupid));
        postVariable.add(new BasicNameValuePair("gsm", gsm));
        postVariable.add(new BasicNameValuePair("ion", ion));
        postVariable.add(new BasicNameValuePair("hru", hru));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        postVariable.add(new BasicNameValuePair("dmn", domain));


        String postData = post(postVariable);


        try {
            JSONObject jsonObj = new JSONObject(postData);

            int result_no = jsonObj.getInt("rqc");

            if (result_no == 0) {

                JSONArray gml = jsonObj.getJSONArray("gml");
                for (int i = 0; i < gml.length(); i++) {
                    JSONObject c = (JSONObject) gml.get(i);

                    Member member = setJsonToMember(c);

                    membersList.add(member);
                }
            }

        } catch (JSONException ex) {

            e(String.format("getGroupUsers2 JSONException: %s", ex.getMessage()));

        }

        return membersList;


    }


    /**
     * Fire-and-forget report. The response body is ignored, so only transport or RPC exceptions
     * reach the caller.
     */
    public void SendBatteryLevel(int batteryLevel, String gcd)
            throws IOException, VodafonePTTRpcException {

        methodStart("SendBatteryLevel");

        List<NameValuePair> postVariable = setPredefinedParams("app/clientbatterylevel",
                new ArrayList<NameValuePair>(2));

        postVariable.add(new BasicNameValuePair("btl", Integer.toString(batteryLevel)));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        postVariable.add(new BasicNameValuePair("dmn", domain));

        post(postVariable);

    }


    /**
     * Returns the "adr" string from the response. Returns an empty string when the body cannot be
     * parsed or has no "adr".
     */
    public String ReverseGeocoding(String gsm, String gcd, String lat, String lon)
            throws IOException, VodafonePTTRpcException {

        methodStart("SendTaskDelivered");

        List<NameValuePair> postVariable = setPredefinedParams("task/reversegeocoding",
                new ArrayList<NameValuePair>(2));

        postVariable.add(new BasicNameValuePair("gsm", gsm));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("dmn", domain));
        postVariable.add(new BasicNameValuePair("lat", lat));
        postVariable.add(new BasicNameValuePair("lon", lon));

        String res = "";
        // This overload passes a log name and endpoint explicitly, unlike the other calls.
        String postData = post(postVariable, "SendTaskDelivered", "task/reversegeocoding");

        try {
            JSONObject jsonObj = new JSONObject(postData);

            res = jsonObj.getString("adr");

        } catch (JSONException ex) {

            e(String.format("SendTaskDelivered JSONException: %s", ex.getMessage()));

        }

        return res;
    }


    /**
     * Sends a free-text message as "ddt". The response is ignored.
     */
    public void sendDeveloper(String gsm, String gcd, String msg) throws IOException, VodafonePTTRpcException {

        methodStart("sendDeveloper");

        List<NameValuePair> postVariable = setPredefinedParams("app/developernotify",
                new ArrayList<NameValuePair>(2));

        postVariable.add(new BasicNameValuePair("gsm", gsm));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        postVariable.add(new BasicNameValuePair("ddt", msg));

        post(postVariable);

    }


    // kimlerin gorup gormesi istonmis listesi
    public ReplyList GetReplyList(String gsm, String gcd, String rid)
            throws IOException, VodafonePTTRpcException {

        methodStart("SendReadVerified");

        List<NameValuePair> postVariable = setPredefinedParams("user/replyrequestedlist",
                new ArrayList<NameValuePair>(2));

        postVariable.add(new BasicNameValuePair("gsm", gsm));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        postVariable.add(new BasicNameValuePair("rri", rid));

        String postData = post(postVariable);

        // The reply list is always returned non-null. Its stats stay unset if parsing fails before
        // the "stats" block is reached.
        ReplyList replyList = new ReplyList();
        ArrayList<CallDetailMemberList> memberList = new ArrayList<>();
        ReplyStats replyStats = new ReplyStats();

        try {
            JSONObject jsonObj = new JSONObject(postData);

            JSONArray cil = jsonObj.getJSONArray("cil");
            for (int i = 0; i < cil.length(); i++) {
                JSONObject c = (JSONObject) cil.get(i);

                CallDetailMemberList mem = new CallDetailMemberList();

                mem.setGsmNumber(c.getString("call_gsm"));
                mem.setStatus(c.getString("status"));
                mem.setUserAlias(c.getString("user_alias"));
                mem.setCallDate(c.getString("call_date"));
                mem.setStatusId(c.getInt("status_id"));
                mem.setGsmNumberLong(c.getString("call_to"));

                memberList.add(mem);
            }

            // Stats are read only after every "cil" entry has parsed. A bad entry therefore also
            // skips the stats.
            JSONObject stats = jsonObj.getJSONObject("stats");
            replyStats.setTotalCount(stats.getInt("total"));
            replyStats.setReadCount(stats.getInt("read_count"));

            replyList.setReplyStats(replyStats);

        } catch (JSONException ex) {

            e(String.format("SendReadVerified JSONException: %s", ex.getMessage()));

        }

        // Set outside the try so that entries parsed before a JSONException are still returned.
        replyList.setReplyList(memberList);

        return replyList;
    }


    /**
     * Returns the most recent calls for the session given as "lsi". Returns an empty list when the
     * response has no "cll" key.
     */
    public ArrayList<CommonBusEvents.VabkTalkingInfo> GetLastCalls(String gsm, String gcd, String sessionId)
            throws IOException, VodafonePTTRpcException {

        methodStart("GetLastCalls");

        // VabkTalkingInfo is an inner class, so each item needs an enclosing CommonBusEvents
        // instance. One shared instance serves all items.
        CommonBusEvents commonBusEvents = new CommonBusEvents();
        ArrayList<CommonBusEvents.VabkTalkingInfo> talkTimeList = new ArrayList<>();
        ArrayList<CallDetailMemberList> memberList = new ArrayList<>();

        List<NameValuePair> postVariable = setPredefinedParams("call/lastcalls");

        postVariable.add(new BasicNameValuePair("gsm", gsm));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        postVariable.add(new BasicNameValuePair("dmn", domain));
        postVariable.add(new BasicNameValuePair("lsi", sessionId));

        String postData = post(postVariable);

        try {
            JSONObject jsonObj = new JSONObject(postData);

            if (jsonObj.has("cll")) {

                JSONArray cil = jsonObj.getJSONArray("cll");

                for (int i = 0; i < cil.length(); i++) {
                    JSONObject c = (JSONObject) cil.get(i);

                    CommonBusEvents.VabkTalkingInfo lastCall = commonBusEvents.new VabkTalkingInfo();

                    lastCall.setTalkingGsm(c.getString("cfr"));
                    lastCall.setGroupName(c.getString("gnm"));
                    lastCall.setGroupTalk(c.getBoolean("isg"));
                    lastCall.setTalkingTime(c.getString("ctm"));
                    lastCall.setSessionId(c.getString("sid"));
                    lastCall.setTalkingName(c.getString("cfn"));


                    // A missing "ccs" defaults the status to 2. A present but non-numeric value
                    // throws NumberFormatException, which the JSONException handler does not
                    // catch, so the method exits.
                    if (c.has("ccs"))
                        lastCall.setCallStatus(Integer.parseInt(c.getString("ccs")));
                    else lastCall.setCallStatus(2);

                    // Any "isr" value other than the string "0" marks the call as replayed. A
                    // missing key, or "0", leaves the item's default.
                    if (c.has("isr"))
                        if (!c.getString("isr").equals("0")) lastCall.setReplayed(true);

                    // Media expiry is set only when "ise" is present. Otherwise the item keeps its
                    // default.
                    if (c.has("ise"))
                        lastCall.setMediaExpired(c.getBoolean("ise"));


                    talkTimeList.add(lastCall);
                }
            }

        } catch (JSONException ex) {

            e(String.format("GetLastCalls JSONException: %s", ex.getMessage()));

        }

        return talkTimeList;
    }


    // Kullanicinin sistemde kayitli oldugu domainlerin listesi
    public ArrayList<DomainList> GetUserDomainList(String gsm, String gcd)
            throws IOException, VodafonePTTRpcException {

        methodStart("GetUserDomainList");

        List<NameValuePair> postVariable = setPredefinedParams("user/getdomainlist");
        postVariable.add(new BasicNameValuePair("gsm", gsm));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));

        String postData = post(postVariable);


        ArrayList<DomainList> domainList = new ArrayList<>();

        try {
            JSONObject jsonObj = new JSONObject(postData);

            JSONArray users = jsonObj.getJSONArray("dml");

            for (int i = 0; i < users.length(); i++) {
                JSONObject c = (JSONObject) users.get(i);

                DomainList dml = new DomainList();

                dml.setDomainId(c.getInt("dmi"));
                dml.setDomainInfo(c.getString("dmd"));
                dml.setDomainName(c.getString("dmn"));
                dml.setUserAliasInDomain(c.getString("dmu"));
                dml.setEnrollementRequired(c.getBoolean("dme"));


                domainList.add(dml);
            }

        } catch (JSONException ex) {

            e(String.format("GetUserDomainList JSONException: %s", ex.getMessage()));

        }

        return domainList;
    }


    /**
     * Returns the raw response body unparsed, so the caller must interpret it. The domain id comes
     * from the settings, but the domain name comes from this object's field.
     */
    public String GetUserProfilePicture(XPttSettings st, String gsmAlt)
            throws IOException, VodafonePTTRpcException {

        methodStart("GetUserProfilePicture");

        List<NameValuePair> postVariable = setPredefinedParams("user/getuserimage",
                new ArrayList<NameValuePair>(2));

        postVariable.add(new BasicNameValuePair("gsm", st.getGsmNumber()));
        postVariable.add(new BasicNameValuePair("gcd", st.getCountryCode()));
        postVariable.add(new BasicNameValuePair("msq", gsmAlt));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(st.getDomainId())));
        postVariable.add(new BasicNameValuePair("dmn", domain));

        String postData = post(postVariable);

        return postData;
    }


    /**
     * The country code is sent as the fixed value "90", whatever the user's settings say. No gsm
     * is sent, so the trace is keyed by the group call session.
     */
    public void SendTraceData(String groupCallSession, String data)
            throws IOException, VodafonePTTRpcException {

        methodStart("SendTraceData");

        List<NameValuePair> postVariable = setPredefinedParams("trace/send");
        postVariable.add(new BasicNameValuePair("data", data));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        postVariable.add(new BasicNameValuePair("gcd", "90"));
        postVariable.add(new BasicNameValuePair("gcs", groupCallSession));

        post(postVariable);

    }


    /**
     * Writes a start marker to the log.
     */
    private void methodStart(String methodName) {

        d(String.format("%s başladı", methodName));
    }

    /**
     * Logging failures are swallowed so that a logging problem can never abort an RPC call.
     */
    private void d(String message) {

        String empty = Utils.LOG_EMPTY_PACKAGE_HEADER;

        try {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_HTTP, empty, message);
        } catch (Exception e) {
            // bir işlem yapmaya gerek yok
        }
    }

    /**
     * Despite the separate name, this logs through the same Utils.d call and level as d(). Only
     * the call sites distinguish errors.
     */
    private void e(String message) {

        try {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_HTTP, Utils.LOG_EMPTY_PACKAGE_HEADER, message);
        } catch (Exception e) {
            // bir işlem yapmaya gerek yok
        }
    }

    /**
     * Same as d(String) but with a caller-supplied tag in place of the empty package header.
     */
    private void d(String message, String tag) {

        try {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_HTTP, tag, message);
        } catch (Exception e) {
            // bir işlem yapmaya gerek yok
        }
    }

    /**
     * Uses the default locale, so the digits of "dmi" may be rendered in a non-ASCII script on
     * some locales.
     */
    public String toStringVariables() {

        return String.format(Locale.getDefault(), "dmn:%s dmi:%d", domain, domainId);
    }


    // Upload user avatar
    public AvatarUploadResponse UploadAvatar(XPttSettings st, UserAvatar avatar) throws IOException, VodafonePTTRpcException {
        // Created up front, so a default response is returned when the body has no "user" object
        // or fails to parse.
        AvatarUploadResponse result = new AvatarUploadResponse();

        methodStart("UploadAvatar");

        List<NameValuePair> postVariable = setPredefinedParams("userv2/uploadAvatar", new ArrayList<NameValuePair>(2));

        // Gsm
        postVariable.add(new BasicNameValuePair("gsm", st.getGsmNumber()));
        // Gcd
        postVariable.add(new BasicNameValuePair("gcd", st.getCountryCode()));
        // Domain id
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(st.getDomainId())));

        // avatar data
        postVariable.add(new BasicNameValuePair("path", avatar.getPath()));
        postVariable.add(new BasicNameValuePair("data", avatar.getAvatarData()));
        postVariable.add(new BasicNameValuePair("mime", avatar.getMimeType()));
        postVariable.add(new BasicNameValuePair("mddt", avatar.getModificationDate()));
        postVariable.add(new BasicNameValuePair("size", Integer.toString(avatar.getSize())));
        postVariable.add(new BasicNameValuePair("wdth", Integer.toString(avatar.getWidth())));
        postVariable.add(new BasicNameValuePair("hght", Integer.toString(avatar.getHeight())));

        String postData = post(postVariable);

        try {
            JSONObject json = new JSONObject(postData);

            if (json.has("user")) {
                JSONObject jsonObj = json.getJSONObject("user");

                result.setCode(jsonObj.getString("code"));
                result.setRetry(jsonObj.getBoolean("is_retry"));

                // The avatar id is taken only on success and only when present. Otherwise
                // avatarUrl keeps its default.
                if (result.isSuccess() && jsonObj.has("avatar_id"))
                    result.avatarUrl = jsonObj.getString("avatar_id");
            }
        } catch (JSONException ex) {
            e(String.format("UploadAvatar JSONException: %s", ex.getMessage()));

        }

        return result;
    }


    /**
     * Fetches the groups of the target gsm "tgsm". Group fields are optional, and a missing one
     * leaves the GroupInfo default.
     */
    public UserGroupsResponse GetUserGroups(XPttSettings st, String tgsm) throws IOException, VodafonePTTRpcException {
        UserGroupsResponse result = new UserGroupsResponse();

        methodStart("GetUserGroups");

        List<NameValuePair> postVariable = setPredefinedParams("userv2/usergroups", new ArrayList<NameValuePair>(2));

        // Gsm
        postVariable.add(new BasicNameValuePair("gsm", st.getGsmNumber()));
        // Gcd
        postVariable.add(new BasicNameValuePair("gcd", st.getCountryCode()));
        // Target Gsm
        postVariable.add(new BasicNameValuePair("tgsm", tgsm));
        // Domain id
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(st.getDomainId())));

        String postData = post(postVariable);

        try {
            JSONObject json = new JSONObject(postData);

            if (json.has("user")) {
                JSONObject jsonObj = json.getJSONObject("user");

                result.setCode(jsonObj.getString("code"));
                result.setRetry(jsonObj.getBoolean("is_retry"));

                // "groupList" is required on success. Its absence throws JSONException, and the
                // result keeps its code and retry flag but has no groups.
                if (result.isSuccess()) {
                    JSONArray groupList = jsonObj.getJSONArray("groupList");
                    if (groupList.length() > 0) {
                        for (int i = 0; i < groupList.length(); i++) {
                            JSONObject objGroupInfo = groupList.getJSONObject(i);

                            GroupInfo groupInfo = new GroupInfo();
                            if (objGroupInfo.has("id"))
                                groupInfo.setId(objGroupInfo.getInt("id"));

                            if (objGroupInfo.has("group_alias"))
                                groupInfo.setGroupAlias(objGroupInfo.getString("group_alias"));

                            if (objGroupInfo.has("group_picture_id"))
                                groupInfo.setGroupPictureId(objGroupInfo.getString("group_picture_id"));

                            result.Add(groupInfo);
                        }
                    }
                }

            }
        } catch (JSONException ex) {
            e(String.format("GetUserGroups JSONException: %s", ex.getMessage()));
        }

        return result;
    }


    /**
     * Searches users by "sch". "cpi" is sent as the page index. Results arrive under "groupList",
     * even though they are user records.
     */
    public UserSearchResponse GetSearchUsers(XPttSettings st, String sch, int cpi) throws IOException, VodafonePTTRpcException {
        UserSearchResponse result = new UserSearchResponse();

        methodStart("GetSearchUsers");

        List<NameValuePair> postVariable = setPredefinedParams("userv2/search", new ArrayList<NameValuePair>(2));

        // Gsm
        postVariable.add(new BasicNameValuePair("gsm", st.getGsmNumber()));
        // Gcd
        postVariable.add(new BasicNameValuePair("gcd", st.getCountryCode()));
        // Search parameter
        postVariable.add(new BasicNameValuePair("sch", sch));
        postVariable.add(new BasicNameValuePair("cpi", Integer.toString(cpi)));
        // Domain id
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(st.getDomainId())));

        String postData = post(postVariable);

        try {
            JSONObject json = new JSONObject(postData);

            if (json.has("user")) {
                JSONObject jsonObj = json.getJSONObject("user");

                result.setCode(jsonObj.getString("code"));
                result.setRetry(jsonObj.getBoolean("is_retry"));

                if (result.isSuccess()) {
                    JSONArray groupList = jsonObj.getJSONArray("groupList");
                    if (groupList.length() > 0) {
                        for (int i = 0; i < groupList.length(); i++) {
                            JSONObject objUserInfo = groupList.getJSONObject(i);

                            SearchUserInfo userInfo = new SearchUserInfo();

                            if (objUserInfo.has("id"))
                                userInfo.setId(objUserInfo.getInt("id"));

                            if (objUserInfo.has("gsm_number"))
                                userInfo.setGsmNumber(objUserInfo.getString("gsm_number"));

                            // The alias is set first and then overwritten when the stored value is
                            // JSON null. A user with no name therefore shows the phone number, as
                            // long as "gsm_number" is present.
                            if (objUserInfo.has("user_alias")) {
                                userInfo.setUserAlias(objUserInfo.getString("user_alias"));

                                // Hiçbir tanımlı isim yoksa telefon numarası gelsin
                                if (objUserInfo.isNull("user_alias") && objUserInfo.has("gsm_number")) {
                                    userInfo.setUserAlias(objUserInfo.getString("gsm_number"));
                                }
                            }

                            if (objUserInfo.has("user_title"))
                                userInfo.setUserTitle(objUserInfo.getString("user_title"));

                            if (objUserInfo.has("user_picture_id"))
                                userInfo.setUserPictureId(objUserInfo.getString("user_picture_id"));

                            if (objUserInfo.has("user_picture_url"))
                                userInfo.setUserPictureUrl(objUserInfo.getString("user_picture_url"));

                            if (objUserInfo.has("has_picture"))
                                userInfo.setHasPicture(objUserInfo.getBoolean("has_picture"));

                            result.Add(userInfo);
                        }
                    }
                }

            }
        } catch (JSONException ex) {
            e(String.format("GetSearchUsers JSONException: %s", ex.getMessage()));

        }

        return result;
    }


    /**
     * Pages through call history with the target user. "cpp" is the page index and "ipp" the page
     * size, both passed through unchanged.
     */
    public CallHistoryResponse GetWithUserCalls(XPttSettings st, String tgsm, int cpp, int ipp) throws IOException, VodafonePTTRpcException {
        CallHistoryResponse result = new CallHistoryResponse();

        methodStart("GetWithUserCalls");

        List<NameValuePair> postVariable = setPredefinedParams("userv2/user_call_history", new ArrayList<NameValuePair>(2));

        // Gsm
        postVariable.add(new BasicNameValuePair("gsm", st.getGsmNumber()));
        // Gcd
        postVariable.add(new BasicNameValuePair("gcd", st.getCountryCode()));
        // Target Gsm
        postVariable.add(new BasicNameValuePair("tgsm", tgsm));
        // Domain id
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(st.getDomainId())));
        // Current page index
        postVariable.add(new BasicNameValuePair("cpp", Integer.toString(cpp)));
        // Item per page
        postVariable.add(new BasicNameValuePair("ipp", Integer.toString(ipp)));

        String postData = post(postVariable);

        try {
            JSONObject json = new JSONObject(postData);

            if (json.has("user")) {
                JSONObject jsonObj = json.getJSONObject("user");

                result.setCode(jsonObj.getString("code"));
                result.setRetry(jsonObj.getBoolean("is_retry"));

                if (result.isSuccess()) {
                    JSONArray groupList = jsonObj.getJSONArray("groupList");
                    if (groupList.length() > 0) {
                        for (int i = 0; i < groupList.length(); i++) {
                            // Each item is parsed in its own try. A malformed entry is dropped
                            // silently and the rest of the page is still returned.
                            try {
                                JSONObject objCallHistory = groupList.getJSONObject(i);

                                result.Add(toMemberCallHistoryItem(objCallHistory));

                            } catch (Exception exception) {
                            }
                        }
                    }
                }

            }
        } catch (JSONException ex) {
            e(String.format("GetWithUserCalls JSONException: %s", ex.getMessage()));

        }

        return result;
    }


    /**
     * Same paging and per-item tolerance as GetWithUserCalls, but the envelope key is "group"
     * instead of "user".
     */
    public CallHistoryResponse GetInGroupCalls(XPttSettings st, int gid, int cpp, int ipp) throws IOException, VodafonePTTRpcException {
        CallHistoryResponse result = new CallHistoryResponse();

        methodStart("GetInGroupCalls");

        List<NameValuePair> postVariable = setPredefinedParams("groupv2/call_history", new ArrayList<NameValuePair>(2));

        // Gsm
        postVariable.add(new BasicNameValuePair("gsm", st.getGsmNumber()));
        // Gcd
        postVariable.add(new BasicNameValuePair("gcd", st.getCountryCode()));
        // Domain id
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(st.getDomainId())));
        // Group Id
        postVariable.add(new BasicNameValuePair("gid", Integer.toString(gid)));
        // Current page index
        postVariable.add(new BasicNameValuePair("cpp", Integer.toString(cpp)));
        // Item per page
        postVariable.add(new BasicNameValuePair("ipp", Integer.toString(ipp)));

        String postData = post(postVariable);

        try {
            JSONObject json = new JSONObject(postData);

            // A response without a "group" object leaves the result at its defaults, with no error
            // raised.
            if (json.has("group")) {
                JSONObject jsonObj = json.getJSONObject("group");

                result.setCode(jsonObj.getString("code"));
                result.setRetry(jsonObj.getBoolean("is_retry"));

                if (result.isSuccess()) {
                    JSONArray groupList = jsonObj.getJSONArray("groupList");
                    if (groupList.length() > 0) {
                        for (int i = 0; i < groupList.length(); i++) {
                            try {
                                JSONObject objCallHistory = groupList.getJSONObject(i);

                                result.Add(toMemberCallHistoryItem(objCallHistory));

                            } catch (Exception exception) {
                            }
                        }
                    }
                }

            }
        } catch (JSONException ex) {
            e(String.format("GetInGroupCalls JSONException: %s", ex.getMessage()));

        }

        return result;
    }

}
