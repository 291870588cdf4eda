package com.priveno.xpttlib.rpc;

import android.location.Location;

import com.priveno.xpttlib.HandsetUtil;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.entities.Contract;
import com.priveno.xpttlib.entities.FusedLocationSettings;
import com.priveno.xpttlib.entities.InviteJoinRequest;
import com.priveno.xpttlib.entities.LoginResult;
import com.priveno.xpttlib.entities.Member;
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
 * Holds the endpoint and domain values used by every call. Login and Logout take the domain id
 * from the passed settings, while sendLocation, getRequestList and the group calls read the domain
 * and domainId fields directly, so those fields must be set before those calls.
 */
public class HttpRpc {
    public String domain;
    
    public int domainId;
    
    public String baseUrl = "https://client-ptt.example/service/?d=dev&oper=trcell";
    
    
    /**
     * Posts a user/login request and maps the JSON reply into a LoginResult. Keys checked with
     * has() are optional and leave the LoginResult default when absent. Keys read without a check
     * are required: if any is missing or has the wrong type, a JSONException is logged and
     * rethrown as an IOException, and the partly filled result is discarded.
     */
    public LoginResult Login(XPttSettings xPttSettings, String uid, String magicCode, String loginKey, String domainName) throws IOException, VodafonePTTRpcException {
        methodStart("Login-" + loginKey);
        LoginResult loginRes = new LoginResult();
        List<NameValuePair> obj = new ArrayList<NameValuePair>(2);
        HandsetUtil hUtil = VodaxiGlobal.getSingletonObject().getHUtil();
        // Without a HandsetUtil only the predefined parameters and the fields below are sent, and
        // no handset properties.
        if (hUtil != null)
            obj = hUtil.getHandSetProperties(obj);
        List<NameValuePair> params = setPredefinedParams("user/login", obj);
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("gcf", magicCode));
        params.add(new BasicNameValuePair("apn", uid));
        params.add(new BasicNameValuePair("ulp", loginKey));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        params.add(new BasicNameValuePair("dmn", domainName));
        params.add(new BasicNameValuePair("flp", "1"));
        d("BaseUrl:" + this.baseUrl);
        String str = post(params);
        try {
            loginRes.setResponseString(str);
            JSONObject ro = new JSONObject(str);
            // Each element is stored through toString(), so numbers in the array become their
            // string form.
            if (ro.has("dph")) {
                JSONArray disabledPackets = ro.getJSONArray("dph");
                for (int j = 0; j < disabledPackets.length(); j++)
                    loginRes.addDisabledLogPacket(disabledPackets.get(j).toString());
            }
            if (ro.has("ctr")) {
                JSONObject contract = ro.getJSONObject("ctr");
                Contract c = new Contract(contract.getString("vr"), contract.getString("ul"));
                loginRes.setContract(c);
            }
            if (ro.has("tmr"))
                loginRes.setAwakeAlertDuration(ro.getInt("tmr"));
            if (ro.has("tmr_int"))
                loginRes.setAwakeAlarmDuration(ro.getInt("tmr_int"));
            if (ro.has("tmr_ka"))
                loginRes.setAwakeAlarmKADuration(ro.getInt("tmr_ka"));
            if (ro.has("ip"))
                loginRes.setClientExternalIp(ro.getString("ip"));
            if (ro.has("dm_in"))
                loginRes.setDomainInfo(ro.getString("dm_in"));
            if (ro.has("kap"))
                loginRes.setKeepAlivePrefix(ro.getString("kap"));
            if (ro.has("purl"))
                loginRes.setPictureUrl(ro.getString("purl"));
            if (ro.has("qtype"))
                loginRes.setQeueType(ro.getString("qtype"));
            if (ro.has("utl"))
                loginRes.setUserTitle(ro.getString("utl"));
            if (ro.has("http_module"))
                loginRes.setHttpModule(ro.getString("http_module"));
            if (ro.has("dm_nm"))
                loginRes.setDomainName(ro.getString("dm_nm"));
            if (ro.has("bt_tlk"))
                loginRes.setTalkButtonCode(ro.getInt("bt_tlk"));
            if (ro.has("bt_vol"))
                loginRes.setVolumeButtonCode(ro.getInt("bt_vol"));
            if (ro.has("st_cr"))
                loginRes.setChangeRingtone(ro.getBoolean("st_cr"));
            if (ro.has("csfh"))
                loginRes.setCallStartFromHeadset(ro.getBoolean("csfh"));
            if (ro.has("md_ex"))
                loginRes.setMediaExpiration(ro.getInt("md_ex"));
            if (ro.has("is_md"))
                loginRes.setDefinedMultiDomain(ro.getBoolean("is_md"));
            if (ro.has("al_ms"))
                loginRes.setSendAlertMessage(ro.getBoolean("al_ms"));
            // The list is cleared before filling, so the server's array replaces any existing
            // statuses instead of adding to them.
            if (ro.has("st_sl")) {
                loginRes.clearStatusList();
                JSONArray sts = ro.getJSONArray("st_sl");
                for (int i = 0; i < sts.length(); i++)
                    loginRes.addStatus(sts.getInt(i));
            }
            if (ro.has("dm_al")) {
                JSONArray applications = ro.getJSONArray("dm_al");
                for (int j = 0; j < applications.length(); j++)
                    loginRes.addApp(applications.getString(j));
            }
            if (ro.has("dm_at"))
                loginRes.setAppLoginType(ro.getInt("dm_at"));
            if (ro.has("dm_pn"))
                loginRes.setPin(ro.getString("dm_pn"));
            if (ro.has("mn_se"))
                loginRes.setSecurityMenuEnabled(ro.getBoolean("mn_se"));
            if (ro.has("mn_cr"))
                loginRes.setCarrierMenuEnabled(ro.getBoolean("mn_cr"));
            if (ro.has("is_dvlpr"))
                loginRes.setDeveloperMode(ro.getBoolean("is_dvlpr"));
            if (ro.has("dv_bt"))
                loginRes.setDeviceBTEnabled(ro.getBoolean("dv_bt"));
            if (ro.has("is_show_quitdlg"))
                loginRes.setShowQuitDialog(ro.getBoolean("is_show_quitdlg"));
            if (ro.has("dr_bc"))
                loginRes.setDummyRequestSize(ro.getInt("dr_bc"));
            if (ro.has("md_cp"))
                loginRes.setMenuItemPcClientPass(ro.getInt("md_cp"));
            if (ro.has("md_ts"))
                loginRes.setMenuItemTaskList(ro.getInt("md_ts"));
            if (ro.has("md_im"))
                loginRes.setInstantMessageMode(ro.getInt("md_im"));
            if (ro.has("md_sc"))
                loginRes.setCallHistoryMode(ro.getInt("md_sc"));
            if (ro.has("md_sp"))
                loginRes.setMenuItemSpeakerPhoneStatus(ro.getInt("md_sp"));
            if (ro.has("lprvdrsf"))
                loginRes.setSendLocationEveryLoop(ro.getBoolean("lprvdrsf"));
            if (ro.has("lprvdrmt"))
                loginRes.setLocationMinTime(ro.getLong("lprvdrmt"));
            if (ro.has("lprvdrmd"))
                loginRes.setLocationMinDistance(ro.getLong("lprvdrmd"));
            if (ro.has("lprvdr"))
                loginRes.setLocationProvider(ro.getString("lprvdr"));
            // A nonzero lcsomal means share location. The same key is read again as an int further
            // down without a has() check, so a reply without lcsomal fails the whole login there.
            if (ro.has("lcsomal"))
                loginRes.setShareLocation((ro.getInt("lcsomal") != 0));
            if (ro.has("mpr"))
                loginRes.setMediaProtocol(ro.getString("mpr"));
            if (ro.has("csv"))
                loginRes.setCallStartVibrateSecond(ro.getInt("csv"));
            if (ro.has("cvr"))
                loginRes.setChangeVoiceRecordState(ro.getBoolean("cvr"));
            if (ro.has("sq"))
                loginRes.setSpeexQuality(ro.getInt("sq"));
            // From here on, several keys are read without a has() check, so they are mandatory in
            // the reply.
            loginRes.setWorkingDb(ro.getBoolean("wdb"));
            if (ro.has("imt"))
                loginRes.setInstantMessagingType(ro.getInt("imt"));
            loginRes.setCurrentUserId(ro.getInt("umi"));
            loginRes.setPttHost(ro.getString("ptt_host"));
            loginRes.setPttPort(ro.getInt("ptt_port"));
            loginRes.setLoginResultCode(ro.getInt("lrc"));
            loginRes.setLoginKey(ro.getString("lrk"));
            loginRes.setUserAlias(ro.getString("ual"));
            // isNull() is true both when dm is absent and when it is JSON null, so in either case
            // the domain id keeps its default.
            if (!ro.isNull("dm"))
                loginRes.setDomainId(ro.getInt("dm"));
            loginRes.setPersonalCall(ro.getBoolean("upc"));
            loginRes.setGpsEnable(ro.getBoolean("sgp"));
            loginRes.setSendLocation(ro.getBoolean("lcugps"));
            loginRes.setUseCallWithLocation(ro.getBoolean("lcclwl"));
            loginRes.setCallWithLocationRadius(ro.getInt("lcclwlr"));
            loginRes.setCallWithLocationStateOfAllGroups(ro.getInt("lcclsal"));
            loginRes.setShowOnMapOfAllGroups(ro.getInt("lcsomal"));
            // The login key is stored here, before the ust block is parsed. If a required ust
            // field is missing afterwards, the key has already been set even though Login throws.
            SetLoginKey(ro.getString("lrk"));
            // ust is a required nested object. Its raw text is kept whole, and its listed fields
            // are also copied out one by one. Each of those fields is required.
            JSONObject ust = ro.getJSONObject("ust");
            loginRes.setUserSettingsAll(ust.toString());
            loginRes.setSettingSendlocation(ust.getBoolean("slc"));
            loginRes.setSettingSendlocationSmsStatus(ust.getInt("sla"));
            loginRes.setSendKeepAliveInterval(ust.getInt("ska"));
            loginRes.setLogLevel(ust.getInt("sll"));
            loginRes.setMaPackageDecodedPackageLength(ust.getInt("spl"));
            loginRes.setMinBufferedMaCountBeforePlay(ust.getInt("smfc"));
            loginRes.setSkipInitialBufferedMaWhilePlay(ust.getInt("sibp"));
            loginRes.setMaxDiffBeforeBuffered(ust.getInt("mdbb"));
            loginRes.setMaxDiffAfterBuffered(ust.getInt("mdab"));
            loginRes.setSendKeepAliveMaxLastTcpSendTime(ust.getInt("kait"));
            loginRes.setSendKeepAliveMinLastTcpSendTime(ust.getInt("kaat"));
            loginRes.setSendLocationForceStatus(ust.getInt("lcfs"));
            loginRes.setSendLocationInBattery(ust.getInt("lcdb"));
            loginRes.setSendLocationInCharging(ust.getInt("lcdc"));
            // udn and uvr are read from the top-level object, not from ust.
            loginRes.setUserDefinedNotifcationList(ro.getBoolean("udn"));
            loginRes.setUserAcceptVoiceRecordData(ro.getBoolean("uvr"));
            if (ro.has("iuo"))
                loginRes.setUserOnline(ro.getBoolean("iuo"));
            if (ro.has("wce"))
                loginRes.setWorkingEnvironment(ro.getInt("wce"));
            // Both a missing flps and a JSON null flps leave fused location off. When flps is
            // present, fused location is enabled, and any of fit, lit or lpl that is absent keeps
            // the FusedLocationSettings default.
            if (ro.has("flps") && !ro.isNull("flps")) {
                JSONObject flps = ro.getJSONObject("flps");
                FusedLocationSettings flp = new FusedLocationSettings();
                if (flps.has("fit"))
                    flp.setFastestInterval(flps.getInt("fit"));
                if (flps.has("lit"))
                    flp.setLocationInterval(flps.getInt("lit"));
                if (flps.has("lpl"))
                    flp.setPriority(flps.getInt("lpl"));
                loginRes.setEnableFusedLocation(true);
                loginRes.setFusedLocationSettings(flp);
            }
            if (ro.has("pgi") && !ro.isNull("pgi"))
                loginRes.setPersonalGroupID(ro.getInt("pgi"));
        } catch (JSONException e) {
            // The log tag carries the login key so that failures of different login attempts can
            // be told apart.
            e(String.format("%s JSONException: %s", new Object[] { "Login-" + loginKey, e.getMessage() }));
            throw new IOException(e.getMessage());
        }
        return loginRes;
    }

    
    /**
     * The reply is only logged and not parsed, so a server-side failure that still returns HTTP
     * content goes unnoticed. Transport errors still surface as IOException.
     */
    public void Logout(XPttSettings xPttSettings) throws IOException, VodafonePTTRpcException {
        String method = "Logout";
        methodStart(method);
        List<NameValuePair> params = setPredefinedParams("user/logout", new ArrayList<NameValuePair>(2));
        params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
        params.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
        params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
        String str = post(params);
        d(String.format("%s response:%s", new Object[] { method, str }));
    }
    
    
    /**
     * A null location returns without posting anything, so the caller gets no sign that nothing
     * was sent. Each has flag is sent as 1 or 0 beside its value, so the value must be ignored
     * when its flag is 0.
     */
    public void sendLocation(XPttSettings xPttSettings, int locationStatus, Location location, String locationType) throws IOException, VodafonePTTRpcException {
        methodStart("sendLocation2");
        if (location != null) {
            List<NameValuePair> params = setPredefinedParams("user/lastposition", new ArrayList<NameValuePair>(2));
            params.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
            params.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
            params.add(new BasicNameValuePair("dmn", this.domain));
            params.add(new BasicNameValuePair("lat", Double.toString(location.getLatitude())));
            params.add(new BasicNameValuePair("lon", Double.toString(location.getLongitude())));
            params.add(new BasicNameValuePair("spd", location.getProvider()));
            params.add(new BasicNameValuePair("lct", Long.toString(location.getTime())));
            params.add(new BasicNameValuePair("lhac", location.hasAccuracy() ? "1" : "0"));
            params.add(new BasicNameValuePair("lhacv", Float.toString(location.getAccuracy())));
            params.add(new BasicNameValuePair("lhal", location.hasAltitude() ? "1" : "0"));
            params.add(new BasicNameValuePair("lhalv", Double.toString(location.getAltitude())));
            params.add(new BasicNameValuePair("lhbr", location.hasBearing() ? "1" : "0"));
            params.add(new BasicNameValuePair("lhbrv", Float.toString(location.getBearing())));
            params.add(new BasicNameValuePair("lhsp", location.hasSpeed() ? "1" : "0"));
            params.add(new BasicNameValuePair("lhspv", Float.toString(location.getSpeed())));
            params.add(new BasicNameValuePair("lcti", locationType));
            params.add(new BasicNameValuePair("uls", Integer.toString(locationStatus)));
            post(params);
        }
    }
    

    
    /**
     * Sends a userv2/urgentStatus request. This uses the overload of setPredefinedParams that also
     * takes the settings. Returns true only when the reply's rnl is 0. A reply that is not valid
     * JSON or lacks rnl gives false without logging, while transport errors propagate.
     */
    public boolean NotifyLocation(XPttSettings xPttSettings, Location location) throws IOException, VodafonePTTRpcException {
        methodStart("notifyLocation");
        List<NameValuePair> params = setPredefinedParams(
                "userv2/urgentStatus", 
                new ArrayList<NameValuePair>(2), xPttSettings);
        // Without a location the request is still sent, with loc set to 0 and placeholder zeros,
        // so the urgent status goes out even with no position fix.
        if (location == null) {
            params.add(new BasicNameValuePair("loc", "0"));
            params.add(new BasicNameValuePair("lat", "0"));
            params.add(new BasicNameValuePair("lon", "0"));
            params.add(new BasicNameValuePair("spd", "no-provider"));
            params.add(new BasicNameValuePair("lct", "0"));
            params.add(new BasicNameValuePair("lhac", "0"));
            params.add(new BasicNameValuePair("lhacv", "0"));
            params.add(new BasicNameValuePair("lhal", "0"));
            params.add(new BasicNameValuePair("lhalv", "0"));
            params.add(new BasicNameValuePair("lhbr", "0"));
            params.add(new BasicNameValuePair("lhbrv", "0"));
            params.add(new BasicNameValuePair("lhsp", "0"));
            params.add(new BasicNameValuePair("lhspv", "0"));
        } else {
            params.add(new BasicNameValuePair("loc", "1"));
            params.add(new BasicNameValuePair("lat", Double.toString(location.getLatitude())));
            params.add(new BasicNameValuePair("lon", Double.toString(location.getLongitude())));
            params.add(new BasicNameValuePair("spd", location.getProvider()));
            params.add(new BasicNameValuePair("lct", Double.toString(location.getTime())));
            params.add(new BasicNameValuePair("lhac", location.hasAccuracy() ? "1" : "0"));
            params.add(new BasicNameValuePair("lhacv", Double.toString(location.getAccuracy())));
            params.add(new BasicNameValuePair("lhal", location.hasAltitude() ? "1" : "0"));
            params.add(new BasicNameValuePair("lhalv", Double.toString(location.getAltitude())));
            params.add(new BasicNameValuePair("lhbr", location.hasBearing() ? "1" : "0"));
            params.add(new BasicNameValuePair("lhbrv", Double.toString(location.getBearing())));
            params.add(new BasicNameValuePair("lhsp", location.hasSpeed() ? "1" : "0"));
            params.add(new BasicNameValuePair("lhspv", Double.toString(location.getSpeed())));
        } 
        String str = post(params);
        boolean success = false;
        try {
            JSONObject ro = new JSONObject(str);
            int rc = ro.getInt("rnl");
            if (rc == 0)
                success = true;
        } catch (JSONException ignored) {}
        return success;
    }

    
    /**
     * Returns the pending requests for the given list selector. A nonzero rqc gives an empty list.
     * A JSON error part way through is logged and returns the requests parsed so far, so the
     * result may be incomplete rather than empty.
     */
    public ArrayList<InviteJoinRequest> getRequestList(String gsmNumber, String gcc, int grouplist) throws IOException, VodafonePTTRpcException {
        methodStart("getRequestList");
        ArrayList<InviteJoinRequest> sz = new ArrayList<InviteJoinRequest>();
        List<NameValuePair> p = setPredefinedParams("gfrop/groupList", new ArrayList<NameValuePair>(2));
        p.add(new BasicNameValuePair("gsm", gsmNumber));
        p.add(new BasicNameValuePair("gcd", gcc));
        p.add(new BasicNameValuePair("dmi", Integer.toString(this.domainId)));
        p.add(new BasicNameValuePair("dmn", this.domain));
        p.add(new BasicNameValuePair("gsl", Integer.toString(grouplist)));
        String resp = post(p);
        try {
            JSONObject ro = new JSONObject(resp);
            int rc = ro.getInt("rqc");
            if (rc == 0) {
                JSONArray a = ro.getJSONArray("rls");
                for (int i = 0; i < a.length(); i++) {
                    InviteJoinRequest request = new InviteJoinRequest();
                    JSONObject jo = (JSONObject) a.get(i);
                    request.setCreatedDate(jo.getString("udt"));
                    request.setRequestId(jo.getInt("rid"));
                    // An unknown urt code leaves the type as INITIAL. Codes 0, 1 and 2 map to
                    // FRIEND, JOIN and INVITE.
                    Utils.RequestType rt = Utils.RequestType.INITIAL;
                    switch (jo.getInt("urt")) {
                        case 0:
                            rt = Utils.RequestType.FRIEND;
                            break;
                        case 1:
                            rt = Utils.RequestType.JOIN;
                            break;
                        case 2:
                            rt = Utils.RequestType.INVITE;
                            break;
                    }
                    request.setRequestType(rt);
                    request.setUserMessage(jo.getString("ums"));
                    request.setFromUserAlias(jo.getString("uas"));
                    request.setFromUserGsmNumber(jo.getString("ugn"));
                    request.setToUserGsmNumber(jo.getString("ugt"));
                    request.setAuthUserGsmNumber(jo.getString("uga"));
                    request.setGroupAlias(jo.getString("ugl"));
                    // ugp 0 maps to SPECIAL and 2 to PERSONAL. Any other value, including 1, stays
                    // COMMON.
                    Member.GroupTypes gt = Member.GroupTypes.COMMON;
                    switch (jo.getInt("ugp")) {
                        case 0:
                            gt = Member.GroupTypes.SPECIAL;
                            break;
                        case 2:
                            gt = Member.GroupTypes.PERSONAL;
                            break;
                    }
                    request.setGroupType(gt);
                    sz.add(request);
                }
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", new Object[] { "getRequestList", e.getMessage() }));
        }
        return sz;
    }

    
    /**
     * Sends the user's response code for one request id. Returns true only when rqc is 0. A
     * malformed reply is logged and returns false.
     */
    public boolean sendRequestResponse(String gsmNumber, String gcc, int requestId, int response) throws IOException, VodafonePTTRpcException {
        methodStart("sendRequestResponse");
        List<NameValuePair> p = setPredefinedParams("gfrop/update", new ArrayList<NameValuePair>(2));
        p.add(new BasicNameValuePair("gsm", gsmNumber));
        p.add(new BasicNameValuePair("gcd", gcc));
        p.add(new BasicNameValuePair("rid", Integer.toString(requestId)));
        p.add(new BasicNameValuePair("rrs", Integer.toString(response)));
        p.add(new BasicNameValuePair("dmi", Integer.toString(this.domainId)));
        p.add(new BasicNameValuePair("dmn", this.domain));
        String resp = post(p);
        boolean success = false;
        try {
            JSONObject ro = new JSONObject(resp);
            int rc = ro.getInt("rqc");
            if (rc == 0)
                success = true;
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", new Object[] { "sendRequestResponse", e.getMessage() }));
        }
        return success;
    }

    
    /**
     * The vmd value "toggle" asks the server to flip the group's current voice mode, so calling
     * this twice restores the mode. Returns true only when rqc is 0.
     */
    public boolean SetGroupVoiceModeToggle(String gsmNumber, String gcc, int groupId) throws IOException, VodafonePTTRpcException {
        methodStart("SetGroupVoiceModeToggle");
        List<NameValuePair> p = setPredefinedParams("group/voicetoggle", new ArrayList<NameValuePair>(2));
        p.add(new BasicNameValuePair("gsm", gsmNumber));
        p.add(new BasicNameValuePair("gcd", gcc));
        p.add(new BasicNameValuePair("gid", Integer.toString(groupId)));
        p.add(new BasicNameValuePair("dmi", Integer.toString(this.domainId)));
        p.add(new BasicNameValuePair("vmd", "toggle"));
        p.add(new BasicNameValuePair("dmn", this.domain));
        String resp = post(p);
        boolean success = false;
        try {
            JSONObject ro = new JSONObject(resp);
            int rc = ro.getInt("rqc");
            if (rc == 0)
                success = true;
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", new Object[] { "SetGroupVoiceModeToggle", e.getMessage() }));
        }
        return success;
    }

    /**
     * The log tag differs from the method name, so log searches must use SetGroupMCInfoModeToggle.
     * Returns true only when rqc is 0.
     */
    public boolean SetMCInfoModeToggle(String gsmNumber, String gcc, String mct, String mci, boolean enabled) throws IOException, VodafonePTTRpcException {
        methodStart("SetGroupMCInfoModeToggle");
        List<NameValuePair> p = setPredefinedParams("group/mctoggle", new ArrayList<NameValuePair>(2));
        p.add(new BasicNameValuePair("gsm", gsmNumber));
        p.add(new BasicNameValuePair("gcd", gcc));
        p.add(new BasicNameValuePair("mct", mct));
        p.add(new BasicNameValuePair("mci", mci));
        p.add(new BasicNameValuePair("dmi", Integer.toString(this.domainId)));
        // The flag is inverted on the wire: enabled sends mcs 0 and disabled sends 1.
        p.add(new BasicNameValuePair("mcs", enabled ? "0" : "1"));
        p.add(new BasicNameValuePair("dmn", this.domain));
        String resp = post(p);
        boolean success = false;
        try {
            JSONObject ro = new JSONObject(resp);
            int rc = ro.getInt("rqc");
            if (rc == 0)
                success = true;
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", new Object[] { "SetGroupMCInfoModeToggle", e.getMessage() }));
        }
        return success;
    }

    
    /**
     * Uses the same group/voicetoggle endpoint as SetGroupVoiceModeToggle but with vmd "open",
     * which sets a fixed state instead of flipping it, so repeating the call does not change the
     * outcome. Returns true only when rqc is 0.
     */
    public boolean SetGroupVoiceOpen(String gsmNumber, String gcc, int groupId) throws IOException, VodafonePTTRpcException {
        methodStart("SetGroupVoiceOpen");
        List<NameValuePair> p = setPredefinedParams("group/voicetoggle", new ArrayList<NameValuePair>(2));
        p.add(new BasicNameValuePair("gsm", gsmNumber));
        p.add(new BasicNameValuePair("gcd", gcc));
        p.add(new BasicNameValuePair("gid", Integer.toString(groupId)));
        p.add(new BasicNameValuePair("dmi", Integer.toString(this.domainId)));
        p.add(new BasicNameValuePair("vmd", "open"));
        p.add(new BasicNameValuePair("dmn", this.domain));
        String resp = post(p);
        boolean success = false;
        try {
            JSONObject ro = new JSONObject(resp);
            int rc = ro.getInt("rqc");
            if (rc == 0)
                success = true;
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", new Object[] { "SetGroupVoiceOpen", e.getMessage() }));
        }
        return success;
    }
}
