package com.priveno.xpttlib.rpc;
import com.priveno.xpttlib.entities.CommonHttpResponse;
import com.priveno.xpttlib.entities.GroupInfo;
import com.priveno.xpttlib.entities.GroupJoinUsersResponse;
import com.priveno.xpttlib.entities.GroupShareResponse;
import com.priveno.xpttlib.entities.GroupUsersResponse;
import com.priveno.xpttlib.entities.XPttSettings;
import com.priveno.xpttlib.entities.ui.RNGroupSearch;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method sends one form POST and reads the reply's "group" object. None of them throw
 * on a malformed reply: a JSONException is caught and the response object is returned with
 * whatever fields were set before the failure. IOException from post() is not caught and reaches
 * the caller.
 */
public class HttpRpc
{

    /**
     * Sends gsm, gcd, dmi and gid to groupv2/addDefault. The result code and retry flag come back
     * in a GroupJoinUsersResponse typed as CommonHttpResponse.
     */
    public CommonHttpResponse GroupAddDefault(XPttSettings xPttSettings, int group_id) throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse resp = new GroupJoinUsersResponse();
        methodStart("GroupAddDefault");
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        // The list returned by setPredefinedParams is the one the user fields are added to, so the
        // result must be reassigned here rather than ignored.
        params = setPredefinedParams("groupv2/addDefault", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        // The numeric fields travel as decimal strings, so a domain id of 7 is sent as "7".
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            // If the reply has no "group" key, resp is returned with its default code and retry
            // values.
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                // getBoolean throws when "is_retry" is absent. The code set on the line above
                // stays in resp, but the retry value stays at its default.
                resp.setRetry(jObj.getBoolean("is_retry"));

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupAddDefault", e.getMessage()));
        }
        return resp;

    }

    /**
     * This does the same as GroupAddDefault but against groupv2/removeDefault, and the reply is
     * read the same way.
     */
    public CommonHttpResponse GroupRemoveDefault(XPttSettings xPttSettings, int group_id) throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse resp = new GroupJoinUsersResponse();
        methodStart("GroupRemoveDefault");
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params = setPredefinedParams("groupv2/removeDefault", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupRemoveDefault", e.getMessage()));
        }
        return resp;

    }

    /**
     * The volume level is sent unchanged as "gvl". No range is checked here, so -1 is sent as
     * "-1".
     */
    public CommonHttpResponse GroupSetVolumeLevel(XPttSettings xPttSettings, int group_id, int volumeLevel) throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse resp = new GroupJoinUsersResponse();
        methodStart("GroupSetVolumeLevel");
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params = setPredefinedParams("groupv2/setVolumeLevel", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));
        params.add(new BasicNameValuePair("gvl", Integer.toString(volumeLevel)));

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupSetVolumeLevel", e.getMessage()));
        }
        return resp;

    }

    /**
     * Closes the group given by gid. Only the code and retry flag are read from the reply.
     */
    public CommonHttpResponse GroupClose(XPttSettings xPttSettings, int group_id) throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse resp = new GroupJoinUsersResponse();
        methodStart("GroupAddFavorite");
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params = setPredefinedParams("groupv2/close", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupAddFavorite", e.getMessage()));
        }
        return resp;

    }

    /**
     * Returns the groups matching query_str, sent as "gsr". The list is filled only when the reply
     * code is exactly "success". Any other code returns resp with that code and no groups.
     */
    public RNGroupSearch GroupSearch(XPttSettings xPttSettings, String query_str) throws IOException, VodafonePTTRpcException {
        RNGroupSearch resp = new RNGroupSearch();

        methodStart("GroupSearch");
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params = setPredefinedParams("groupv2/search", params);

        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gsr", query_str))
        ;

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                // The equals check is case-sensitive, so a code of "SUCCESS" leaves the list
                // empty.
                if (jObj.getString("code").equals("success")) {
                    // getJSONArray throws when "groupList" is missing even on success. The code
                    // already set on resp is kept.
                    JSONArray groupInfo = jObj.getJSONArray("groupList");
                    // With a zero-length array the loop body never runs, so this check only skips
                    // an empty loop.
                    if (groupInfo.length() > 0) {
                        for (int i = 0; i < groupInfo.length(); i++) {
                            JSONObject item = groupInfo.getJSONObject(i);
                            GroupInfo gInfo = new GroupInfo();
                            // Every item field is optional. A missing key leaves the GroupInfo
                            // default, but a key whose value has the wrong type throws. Items
                            // added before that point remain in resp.
                            if (item.has("id"))
                                gInfo.setId(item.getInt("id"));
                            if (item.has("group_name"))
                            {
                                // The server's group_name fills both the alias and the name, so
                                // the two start out equal.
                                gInfo.setGroupAlias(item.getString("group_name"));
                                gInfo.setGroupName(item.getString("group_name"));
                            }
                            if (item.has("has_password"))
                                gInfo.setRequiredPassword(item.getBoolean("has_password"));
                            if (item.has("has_picture"))
                                gInfo.setHasPicture(item.getBoolean("has_picture"));
                            if (item.has("group_picture_id"))
                                gInfo.setGroupPictureId(item.getString("group_picture_id"));
                            if (item.has("picture_url"))
                                gInfo.setPictureUrl(item.getString("picture_url"));

                            // Groups are added in the order the server lists them.
                            resp.Add(gInfo);
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupSearch", e.getMessage()));
        }
        return resp;
    }

    /**
     * Lists the groups shared with the user given as "gtg" via groupv2/commonGroups. The reply is
     * parsed exactly like GroupSearch, so the same success and optional-field rules apply.
     */
    public RNGroupSearch GroupCommon(XPttSettings xPttSettings, String gtg) throws IOException, VodafonePTTRpcException {
        RNGroupSearch resp = new RNGroupSearch();

        methodStart("GroupSearch");
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params = setPredefinedParams("groupv2/commonGroups", params);

        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gtg", gtg))
        ;

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                // Only a code of exactly "success" fills the list.
                if (jObj.getString("code").equals("success")) {
                    JSONArray groupInfo = jObj.getJSONArray("groupList");
                    if (groupInfo.length() > 0) {
                        for (int i = 0; i < groupInfo.length(); i++) {
                            JSONObject item = groupInfo.getJSONObject(i);
                            GroupInfo gInfo = new GroupInfo();
                            if (item.has("id"))
                                gInfo.setId(item.getInt("id"));
                            if (item.has("group_name"))
                            {
                                gInfo.setGroupAlias(item.getString("group_name"));
                                gInfo.setGroupName(item.getString("group_name"));
                            }
                            if (item.has("has_password"))
                                gInfo.setRequiredPassword(item.getBoolean("has_password"));
                            if (item.has("has_picture"))
                                gInfo.setHasPicture(item.getBoolean("has_picture"));
                            if (item.has("group_picture_id"))
                                gInfo.setGroupPictureId(item.getString("group_picture_id"));
                            if (item.has("picture_url"))
                                gInfo.setPictureUrl(item.getString("picture_url"));

                            resp.Add(gInfo);
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupSearch", e.getMessage()));
        }
        return resp;
    }

    /**
     * Asks for a share key for group_id. The key is stored only when the code is "success".
     */
    public GroupShareResponse GroupGetShareKey(XPttSettings xPttSettings, int group_id) throws IOException, VodafonePTTRpcException {
        GroupShareResponse resp = new GroupShareResponse();
        methodStart("GroupGetShareKey");
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params = setPredefinedParams("groupv2/getShareKey", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                // is_retry is read before the success check. A reply without it throws here, so
                // share_key is not read even on success.
                resp.setRetry(jObj.getBoolean("is_retry"));
                if (jObj.getString("code").equals("success")) {
                    resp.setShareKey(jObj.getString("share_key"));
                }
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupGetShareKey", e.getMessage()));
        }
        return resp;

    }

    /**
     * Looks up the group behind share_key, sent as "gsk". On success the optional "data" object
     * becomes the GroupInfo.
     */
    public GroupShareResponse GroupCheckShareKey(XPttSettings xPttSettings, String share_key) throws IOException, VodafonePTTRpcException {
        GroupShareResponse resp = new GroupShareResponse();
        methodStart("GroupCheckShareKey");
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params = setPredefinedParams("groupv2/checkShareKey", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gsk", share_key));

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));
                if (jObj.getString("code").equals("success")) {
                    // A successful reply without "data" leaves the group info unset on resp.
                    if (jObj.has("data")) {
                        JSONObject item = jObj.getJSONObject("data");
                        GroupInfo gInfo = new GroupInfo();
                        // Only id, name and password flag are read here. Picture fields are not
                        // taken from this reply.
                        if (item.has("id"))
                            gInfo.setId(item.getInt("id"));
                        if (item.has("group_name"))
                        {
                            gInfo.setGroupAlias(item.getString("group_name"));
                            gInfo.setGroupName(item.getString("group_name"));
                        }
                        if (item.has("has_password"))
                            gInfo.setRequiredPassword(item.getBoolean("has_password"));
                        resp.setGroupInfo(gInfo);
                    }
                }

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupCheckShareKey", e.getMessage()));
        }
        return resp;

    }

    /**
     * Joins group_id, sending the password as "gps". The password goes into the form as given,
     * including null.
     */
    public CommonHttpResponse GroupJoin(XPttSettings xPttSettings, int group_id, String password) throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse resp = new GroupJoinUsersResponse();
        methodStart("GroupAddFavorite");
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params = setPredefinedParams("groupv2/join", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));
        params.add(new BasicNameValuePair("gps", password));

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupAddFavorite", e.getMessage()));
        }
        return resp;
    }

    /**
     * Sets the role grole, sent as "gtr", for the user whose number is sent as "gtg" in group_id.
     */
    public CommonHttpResponse GroupUserSetRole(XPttSettings xPttSettings, int group_id, int grole, String user_number) throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse resp = new GroupJoinUsersResponse();
        methodStart("GroupUserSetRole");
        List<NameValuePair> params = new ArrayList(2);
        params = setPredefinedParams("groupv2/setRole", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));
        params.add(new BasicNameValuePair("gtr", Integer.toString(grole)));
        params.add(new BasicNameValuePair("gtg", user_number));

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupUserSetRole", e.getMessage()));
        }
        return resp;

    }

    /**
     * Saves group_name as "gnm" for group_id. Parameter order differs from other calls, but each
     * value is sent under its own key.
     */
    public CommonHttpResponse GroupSaveAlias(XPttSettings xPttSettings, int group_id, String group_name) throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse resp = new GroupJoinUsersResponse();
        methodStart("GroupSaveAlias");
        List<NameValuePair> params = new ArrayList(2);
        params = setPredefinedParams("groupv2/saveName", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("gnm", group_name));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupSaveAlias", e.getMessage()));
        }
        return resp;

    }

    /**
     * Removes the user given as "gtg" from group_id.
     */
    public CommonHttpResponse RemoveUserGivenGroup(XPttSettings xPttSettings, int group_id, String user_number) throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse resp = new GroupJoinUsersResponse();
        methodStart("RemoveUserGivenGroup");
        List<NameValuePair> params = new ArrayList(2);
        params = setPredefinedParams("groupv2/removeUser", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("gtg", user_number));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));

        String jsonData = post(params);
        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","RemoveUserGivenGroup", e.getMessage()));
        }
        return resp;

    }

    /**
     * Fetches one page of group members. ipp, cpp and gur are passed through as decimal strings
     * without checks.
     */
    public GroupUsersResponse GroupUsers(XPttSettings xPttSettings, int group_id, int gur, int cpp, int ipp) throws IOException, VodafonePTTRpcException {
        GroupUsersResponse resp = new GroupUsersResponse();
        methodStart("GroupUsers");
        List<NameValuePair> params = new ArrayList(2);
        params = setPredefinedParams("groupv2/users", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));
        params.add(new BasicNameValuePair("ipp", Integer.toString(ipp)));
        params.add(new BasicNameValuePair("cpp", Integer.toString(cpp)));
        params.add(new BasicNameValuePair("gur", Integer.toString(gur)));

        String jsonData = post(params);
        // Gson maps each JSON entry onto GroupUsersObj by field name. Keys with no matching field
        // are ignored by Gson.
        Gson gson = new Gson();

        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));
                // Unlike GroupSearch, groupList is read whatever the code is. A reply without it
                // throws after the code and retry flag have already been set.
                JSONArray userArr = jObj.getJSONArray("groupList");
                if (userArr.length()>0)
                {
                    for (int n = 0; n < userArr.length(); n++)
                    {
                        JSONObject tmpObj = userArr.getJSONObject(n);
                        // The entry is turned back into text so that Gson, not org.json, builds
                        // the object.
                        GroupUsersResponse.GroupUsersObj obj = gson.fromJson(tmpObj.toString(),GroupUsersResponse.GroupUsersObj.class);
                        // Members keep the server's order. A parse failure midway leaves the
                        // earlier members in resp.
                        resp.Add(obj);
                    }
                }
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupUsers", e.getMessage()));
        }
        return resp;

    }

    /**
     * Same as GroupUsers but against groupv2/joinable_users and without "gur". The list is read
     * whatever the code is.
     */
    public GroupUsersResponse GroupJoinableUsers(XPttSettings xPttSettings, int group_id, int cpp, int ipp) throws IOException, VodafonePTTRpcException {
        GroupUsersResponse resp = new GroupUsersResponse();
        methodStart("GroupJoinableUsers");
        List<NameValuePair> params = new ArrayList(2);
        params = setPredefinedParams("groupv2/joinable_users", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(group_id)));
        params.add(new BasicNameValuePair("ipp", Integer.toString(ipp)));
        params.add(new BasicNameValuePair("cpp", Integer.toString(cpp)));

        String jsonData = post(params);
        Gson gson = new Gson();

        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));
                JSONArray userArr = jObj.getJSONArray("groupList");
                if (userArr.length()>0)
                {
                    for (int n = 0;n<userArr.length();n++)
                    {
                        JSONObject tmpObj = userArr.getJSONObject(n);
                        GroupUsersResponse.GroupUsersObj obj =  gson.fromJson(tmpObj.toString(),GroupUsersResponse.GroupUsersObj.class);
                        resp.Add(obj);
                    }
                }
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupJoinableUsers", e.getMessage()));
        }
        return resp;
    }

    /**
     * groupVoiceMode is sent as the raw string "gvd". No allowed values are checked here.
     */
    public CommonHttpResponse SetGroupVoiceMode(XPttSettings xPttSettings, int groupId, String groupVoiceMode) throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse resp = new GroupJoinUsersResponse();
        methodStart("SetGroupVoiceMode");
        List<NameValuePair> params = new ArrayList(2);
        params = setPredefinedParams("groupv2/setVoiceMode", params);
        //Adding User's Specific parameters
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("gvd", groupVoiceMode));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("gid", Integer.toString(groupId)));

        String jsonData = post(params);

        try {
            JSONObject jObj = new JSONObject(jsonData);
            if (jObj.has("group")) {
                jObj = jObj.getJSONObject("group");
                resp.setCode(jObj.getString("code"));
                resp.setRetry(jObj.getBoolean("is_retry"));
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","SetGroupVoiceMode", e.getMessage()));
            // Only this call marks a parse failure in the code, so callers can tell "json_error"
            // apart from the default code. The other calls leave the code as it was.
            resp.setCode("json_error");
        }

        return resp;
    }

}
