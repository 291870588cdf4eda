/*
 * Wraps each client call to the push-to-talk service as an HTTP form POST and maps the JSON reply
 * onto entity objects or plain values. An RPC method builds a name/value list through
 * setPredefinedParams, which adds the operation name and device fields. The method appends its own
 * fields and passes the list to post(). post() sends the stored login key as the Authorization
 * header and makes up to three attempts, with a probe request from _dummyRequest between failed
 * ones. The login key that Login stores and the probe counters are instance state that later calls
 * share. Most methods log a JSONException and return a default or partly filled result, while
 * Login rethrows it as IOException; a few methods only return the built list without sending it.
 */
package com.priveno.xpttlib.rpc;
import android.os.Build;

import com.priveno.xpttlib.HandsetUtil;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.XPttModule;
import com.priveno.xpttlib.entities.Country;
import com.priveno.xpttlib.entities.Member;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.priveno.xpttlib.entities.CallHistoryItem;
import com.priveno.xpttlib.entities.CallHistoryResult;
import com.priveno.xpttlib.entities.FriendShipRequest;
import com.priveno.xpttlib.entities.GroupInfo;
import com.priveno.xpttlib.entities.JoinGroupResult;
import com.priveno.xpttlib.entities.MessageFromServer;
import com.priveno.xpttlib.entities.VersionCheckResult;
import android.location.Location;
import com.priveno.xpttlib.entities.Contract;
import com.priveno.xpttlib.entities.FusedLocationSettings;
import com.priveno.xpttlib.entities.InviteJoinRequest;
import com.priveno.xpttlib.entities.LoginResult;
import com.priveno.xpttlib.entities.XPttSettings;
import com.priveno.xpttlib.entities.PttEnvironmentResult;
import com.priveno.xpttlib.entities.SelectedMemberQuery;
import com.priveno.xpttlib.entities.StoredLocation;
import com.priveno.xpttlib.entities.CallDetailMemberList;
import com.priveno.xpttlib.entities.MemberGetInfoForUser;
import com.priveno.xpttlib.entities.MemberGetInfoUserInGroup;
import com.priveno.xpttlib.entities.PcClientResponse;
import com.priveno.xpttlib.entities.SendGroupAndUsers;
import com.priveno.xpttlib.entities.SyncResult;
import com.priveno.xpttlib.entities.AvatarUploadResponse;
import com.priveno.xpttlib.entities.CallHistoryResponse;
import com.priveno.xpttlib.entities.CommonBusEvents;
import com.priveno.xpttlib.entities.DomainList;
import com.priveno.xpttlib.entities.ReplyList;
import com.priveno.xpttlib.entities.ReplyStats;
import com.priveno.xpttlib.entities.SearchUserInfo;
import com.priveno.xpttlib.entities.UserAvatar;
import com.priveno.xpttlib.entities.UserGroupsResponse;
import com.priveno.xpttlib.entities.UserSearchResponse;
import com.priveno.xpttlib.entities.CallHistoryAllItem;
import com.priveno.xpttlib.entities.CallHistoryAllResponse;
import com.priveno.xpttlib.entities.CommonHttpResponse;
import com.priveno.xpttlib.entities.GroupJoinUsersResponse;
import com.priveno.xpttlib.entities.GroupSave;
import com.priveno.xpttlib.entities.GroupSaveResponse;
import com.priveno.xpttlib.entities.GroupUploadAvatarResponse;
import com.priveno.xpttlib.entities.LocationListResponse;
import com.priveno.xpttlib.entities.MemberCallHistoryItem;
import com.priveno.xpttlib.entities.ui.RNEnrollementOtpResponse;
import com.priveno.xpttlib.entities.ui.RNEnrollmentDomainListResponse;
import com.google.gson.Gson;
import com.priveno.xpttlib.entities.GroupShareResponse;
import com.priveno.xpttlib.entities.GroupUsersResponse;
import com.priveno.xpttlib.entities.ui.RNGroupSearch;
import com.priveno.xpttlib.entities.CallDetailUser;
import com.priveno.xpttlib.entities.CallDetailsResponse;
import com.priveno.xpttlib.entities.FastLoginValidationResponse;
import com.priveno.xpttlib.entities.GroupData;
import com.priveno.xpttlib.entities.GroupDataResponse;
import com.priveno.xpttlib.entities.UserData;
import com.priveno.xpttlib.entities.UserDataResponse;
import com.priveno.xpttlib.realm.entities.User;

public class HttpRpc {
    /**
     * Operation names sent in the op field by getGroups, getUsers and getGroupUsers. Other methods
     * such as syncGroups, syncUsers and getGroupUsers2 spell the same paths as string literals, so
     * changing a value here does not change those requests.
     */
    public final static String GET_GROUP_LIST_PARAM       = "group/groupList";
    public final static String GET_GROUP_USER_LIST_PARAM  = "group/userlist";
    public final static String GET_USER_LIST_PARAM        = "user/groupList";

    /**
     * The rqc value that means success in the older list replies. Other methods compare rqc with a
     * literal 0. SetUserShareLocation compares it with 1, so a shared constant cannot be assumed
     * across all methods.
     */
    private final int SUCCESS_RESPONSE = 0;

    /**
     * Read from the default locale once, when the instance is built, so a later locale change is
     * not seen by this instance. getBaseUrl sends it as the dlg query argument and
     * setPredefinedParams sends it again as a dlg form field.
     */
    public String deviceLanguage = Locale.getDefault().getLanguage();

    /**
     * Target of every request sent through the default post overloads. It is stored without the
     * language argument, which getBaseUrl appends on each call. The constructor that takes a URL
     * and setBaseUrl replace it.
     */
    public String baseUrl =  "https://client-ptt.example/service/?d=dev&oper=op";
    /**
     * Domain id and name are copied from the global app variables when the instance is created and
     * are not refreshed later. The older methods send these fields as dmi and dmn. Methods that
     * take XPttSettings mostly send settings.getDomainId() instead, so the two sources can differ
     * after a domain change.
     */
    public int domainId = VodaxiGlobal.getSingletonObject().GetAppVariables().getDomainId();
    public String domain = VodaxiGlobal.getSingletonObject().GetAppVariables().getDomainName();

    /**
     * Probe endpoint used by _dummyRequest after a failed attempt. Probes go here and not to
     * baseUrl, and they do not carry the login key header.
     */
    public String dummyReqUrl =  "https://client-ptt.example/check_internet.php";
    /**
     * Length in characters of the probe body. dummySendedData is built from this value once, at
     * field initialisation, so assigning another value later changes only the resc argument in the
     * probe URL and not the body that is sent.
     */
    public int dummyRequestByteSize = 3100;

    /**
     * The global singleton. post() fetches it lazily on first use and calls isDeviceConnected on
     * it before and during its attempts.
     */
    private VodaxiGlobal _vodaxiGlobal;

    /**
     * Sent as the Authorization header of every post() attempt. It stays empty until SetLoginKey
     * runs, which Login does with the lrk value of a parsed reply.
     */
    private String loginKey = "";
    /**
     * Overwritten with a new DefaultHttpClient by every post() attempt and every probe, so it only
     * refers to the client of the latest request from this instance.
     */
    private HttpClient httpclient;
    private HttpClient httpclientD;
    /**
     * Built once at field initialisation: a char array of dummyRequestByteSize zero chars, with
     * each zero replaced by '1'. With the default of 3100 this gives 3100 '1' characters, which
     * every probe posts as its dmyr field.
     */
    private String dummySendedData = new String(new char[dummyRequestByteSize]).replaceAll("\0", "1");

    /**
     * Exposed through getApn and setApn. Login sends its own uid argument in the apn form field,
     * not this value.
     */
    private String apn = "no-apn";

    /**
     * Sent as the ctn and cti fields of every request. -1 is sent until a caller assigns another
     * id.
     */
    public String connectionTypeName = "";
    public int connectionTypeId = -1;

    /**
     * Probe bookkeeping shared by _dummyRequest and post(). The start time and dmyReqCounter cover
     * the probes made since the last successful post, which resets them. dmyReqCounterAll keeps
     * growing for the life of the instance.
     */
    private long dmyReqStartTime = 0;
    private int dmyReqCounterAll = 0;
    private int dmyReqCounter  = 0;

    public HttpRpc(){ }

    public HttpRpc(String baseUrl){
        this.baseUrl = baseUrl;
    }

    public String getLoginKey(){ return loginKey; }

    /**
     * Replaces the Authorization value for every later post() from this instance. Only the fact of
     * the change is logged, not the key.
     */
    public void SetLoginKey(String key){
        XPttModule.INSTANCE.logE("Login Key Changed");
        this.loginKey = key;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String _apn) {
        this.apn = _apn;
    }

    /**
     * Picks the separator by whether baseUrl already has a query. The default URL contains '?', so
     * with the language en the result ends in &dlg=en; a URL without '?' gets ?dlg=en instead. The
     * argument is added on each call and never stored back.
     */
    public String getBaseUrl(){
        if(baseUrl.contains("?"))
            return baseUrl + "&dlg=" + deviceLanguage;
        return baseUrl + "?dlg=" + deviceLanguage;
    }

    public void setBaseUrl(String _baseUrl){
        this.baseUrl = _baseUrl;
    }

    /**
     * Shows the raw baseUrl field, without the dlg argument that getBaseUrl appends.
     */
    @Override
    public String toString(){
        return String.format("Domain:%s DomainId:%s BaseUrl:%s", domain, domainId, baseUrl);
    }

    /**
     * Starts the common fields on a new empty list. Methods that send no handset properties use
     * this form.
     */
    private List<NameValuePair> setPredefinedParams(String operation) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        return setPredefinedParams(operation, params);
    }

    /**
     * Appends the common fields to the given list in place and returns that same list object, so
     * callers may keep adding through either reference. Entries already in the list, such as
     * handset properties, stay ahead of op. Each call creates a new uuid and xreqid, so building
     * the list again means new ids.
     */
    private List<NameValuePair> setPredefinedParams(String operation, List<NameValuePair> params) throws IOException {
        params.add(new BasicNameValuePair("op", operation));
        params.add(new BasicNameValuePair("apl", "android"));
        params.add(new BasicNameValuePair("afw", Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("amd", Build.MODEL));
        params.add(new BasicNameValuePair("amr", Build.BRAND));
        params.add(new BasicNameValuePair("ctn", connectionTypeName));
        params.add(new BasicNameValuePair("cti", Integer.toString(connectionTypeId)));
        params.add(new BasicNameValuePair("lfr", "99"));
        params.add(new BasicNameValuePair("dlg", deviceLanguage));

        String random_uuid = UUID.randomUUID().toString();
        params.add(new BasicNameValuePair("uuid", random_uuid));
        params.add(new BasicNameValuePair("plt", "1"));
        params.add(new BasicNameValuePair("flavor", "-"));
        params.add(new BasicNameValuePair("pltfrm", "rpi3"));

        // xreqid is "r" followed by a random suffix from Utils.getRandomString. post() searches
        // the list for this exact name and uses its value to tag every log line of the request, so
        // the field name must stay xreqid.
        params.add(new BasicNameValuePair("xreqid", Utils.getRandomString("r", 4)));

        return params;
    }

    /**
     * Space-separated name=value pairs with a trailing space, for logging only. Values are not
     * encoded. Passwords, login keys, one-time codes and tokens are written as ***.
     */
    public static String toStringPostData(List<NameValuePair> data){
        final StringBuffer sb = new StringBuffer();
        for(NameValuePair nvp : data){
            String name = nvp.getName();
            // Names are matched exactly. ulp and gcf come from the login methods, gps from the
            // group password calls, cod from the SMS verify call and tkn from ValidateToken. A new
            // secret field has to be added to this check, or its value is written to the logs.
            boolean secret = "ulp".equals(name) || "gcf".equals(name) || "gps".equals(name)
                    || "cod".equals(name) || "tkn".equals(name);
            sb.append(name + "=" + (secret ? "***" : nvp.getValue()) + " ");
        }
        return sb.toString();
    }

    /**
     * Public probe with its own id, "d" plus a random suffix. It returns false only when the probe
     * threw; any HTTP status that comes back counts as true.
     */
    public boolean dummyRequest(){
        return _dummyRequest(Utils.getRandomString("d", 4));
    }

    /**
     * Posts dummySendedData to dummyReqUrl with 3000 ms connect and read timeouts, then logs the
     * reply and the elapsed time under the given id. post() passes its own xreqid here after a
     * failed attempt, so the probe lines carry the same tag as the failed request. No exception
     * leaves this method.
     */
    private boolean _dummyRequest(String xReqId){
        String resp = "";
        long timeStart = System.currentTimeMillis();
        // Both counters are increased before the request is made, so the first probe after a
        // successful post reports reqc=1. dmyReqCounterAll reports the running total since the
        // instance was created.
        dmyReqCounter++;
        dmyReqCounterAll++;

        boolean result = true;

        try{
            BasicHttpParams httpParametersD = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParametersD, 3000);
            HttpConnectionParams.setSoTimeout(httpParametersD, 3000);

            // Overwrites the shared httpclient field, replacing the client that post() created for
            // the attempt that just failed.
            httpclient = new DefaultHttpClient(httpParametersD);


            // The first probe after a reset sets the start time, and post() sets it back to 0 on
            // success. Example: probes made 0 ms and 400 ms after that first probe report reqt=0
            // and reqt=400.
            if(dmyReqStartTime == 0)
                dmyReqStartTime = System.currentTimeMillis();

            // The default probe URL has no '?', so it gets ?rnd=; a URL that already has a query
            // gets &rnd= so the arguments stay valid.
            String queryString =
                    dummyReqUrl.indexOf("?") > -1
                            ? dummyReqUrl + "&rnd="
                            : dummyReqUrl + "?rnd=";

            // Math.random() makes every probe URL differ. Example with the default size, the
            // second probe since a success and the fourth probe overall:
            // ...?rnd=0.42...&resc=3100&reqc=2&reqca=4&did=<domain id>&reqt=<elapsed ms>. The +=
            // also changes queryString, and url takes the same value.
            String url =  queryString += Math.random() + "&resc=" + dummyRequestByteSize + "&reqc=" + dmyReqCounter;
            url += "&reqca=" + dmyReqCounterAll;
            url += "&did=" + domainId;
            url += "&reqt=" + (System.currentTimeMillis() - dmyReqStartTime);



            d("DummyRequest Başlar url:" + url, xReqId);

            HttpPost httppost = new HttpPost(url);

            List<NameValuePair> postParameters = new ArrayList<NameValuePair>(2);
            postParameters.add(new BasicNameValuePair("dmyr", dummySendedData));
            // The body is the single field dmyr followed by the run of '1' characters, form
            // encoded as UTF8.
            httppost.setEntity(new UrlEncodedFormEntity(postParameters,"UTF8"));

            HttpResponse response = httpclient.execute(httppost);
            resp = responseToString(response);

        }
        catch(Exception e){
            // Any failure, including a connect or read timeout after 3000 ms, is logged with its
            // stack trace and makes the result false. Nothing is rethrown, so post() always
            // continues with its next attempt.
            result = false;
            d(String.format("DummyRequest Exception:%s exec time:%s", Utils.toStringStackTraceElements(e), (System.currentTimeMillis() - timeStart)), xReqId);
            return result;
        }

        d(String.format("DummyRequest Response:%s exec time:%s", resp, (System.currentTimeMillis() - timeStart)), xReqId);

        return result;
    }
     /**
      * Within this file only ReverseGeocoding calls this overload. It forwards to post(params,
      * getBaseUrl()), so the request goes to the base URL with the 6000 ms default timeout, and
      * the log tag still comes from the xreqid in the list.
      */
     private String post(List<NameValuePair> params, String targetUrl, String xReqId) throws IOException, VodafonePTTRpcException{
        return post(params, getBaseUrl());
    }

    /**
     * Form used by nearly every RPC method: the base URL with the language argument and the 6000
     * ms default timeout.
     */
    private String post(List<NameValuePair> params) throws IOException, VodafonePTTRpcException{
        return post(params, getBaseUrl());
    }

    /**
     * Sets the default timeout of 6000 ms, used for both connecting and reading.
     */
    private String post(List<NameValuePair> params, String targetUrl) throws IOException, VodafonePTTRpcException{
        return post(params,targetUrl,6000);
    }

    /**
     * Core sender. It finds op and xreqid in the list for logging and fails at once when the
     * device reports no connection. It then makes at most three passes, each a new POST with the
     * given timeout. A reply of any HTTP status ends the loop. A timeout or other IOException on
     * the first attempt leads to a probe and a 100 ms pause; on the second attempt it is wrapped
     * and thrown. Other exceptions are only logged. If no pass returns a reply, the empty string
     * is returned, and the callers' JSON parsing rejects it.
     */
    private String post(List<NameValuePair> params, String targetUrl, int timeout) throws IOException, VodafonePTTRpcException{

        long timeStart = 0;

        String resp = "";
        int retryCount = 0;
        int maxretrycount = 2;
        String xReqId = "";
        String opname = "POST ";

        // The singleton is fetched here rather than in the constructor. If it is still null, both
        // connection checks below are skipped and the request is attempted anyway.
        if(_vodaxiGlobal == null)
            _vodaxiGlobal = VodaxiGlobal.getSingletonObject();

        try {
            // The whole list is scanned because handset fields may come before op. The cast
            // assumes every entry is a BasicNameValuePair. If one is not, the catch logs the error
            // and the request still goes out, with whatever op name and xreqid were found up to
            // that entry.
            for (int i = 0; i < params.size(); i++) {
                BasicNameValuePair bnvp = (BasicNameValuePair) params.get(i);
                if (bnvp.getName().equals("op"))
                    opname += "[" + bnvp.getValue() + "]";
                else if(bnvp.getName().equals("xreqid"))
                    xReqId = bnvp.getValue();
            }
        }catch(Exception e){
            Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s exception e:%s",opname, Utils.toStringStackTraceElements(e)));
        }

        // params.get(0) is op only when no handset fields were added first; toStringPostData masks
        // the secret values. Every caller in this file builds the list through
        // setPredefinedParams, so the list is never empty at this point.
        Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s [%s] Target Url:%s  Parameters:%s", opname, params.get(0), targetUrl, toStringPostData(params)));

        // Fail-fast check before any attempt: it throws the rpc exception with code 1 and sends
        // nothing. The same check inside the loop waits instead of throwing.
        if(_vodaxiGlobal != null && !_vodaxiGlobal.isDeviceConnected()) {
            Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, "is connnected NO");
            Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, String.format("%s check connection:%s", opname, "Bağlantı YOK VodafonePTTRpcException at"));
            throw new VodafonePTTRpcException("Bağlantı YOK", 1);
        }

        // One parameter object serves all attempts, and both the connect and the read timeout take
        // the same value, e.g. 6000 ms from the default overload.
        BasicHttpParams httpParametersD = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParametersD, timeout);
        HttpConnectionParams.setSoTimeout(httpParametersD, timeout);

        // retryCount starts at 0, goes up at the top of each pass, and the loop runs while it is
        // at most maxretrycount (2), so the body runs at most three times.
        do {
            retryCount++;
            try {
                // A connection lost between attempts uses up one pass: the code waits 1 s and
                // continue jumps to the loop condition. Three such passes in a row end the loop
                // with an empty response and no exception.
                if(_vodaxiGlobal != null && !_vodaxiGlobal.isDeviceConnected()) {
                    Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId,"is connnected NO");
                    Thread.sleep(1000);
                    continue;
                }

                // Timing restarts on each attempt, so the logged execution time covers only the
                // latest try.
                timeStart = System.currentTimeMillis();


                // A new client for each attempt. The shared field is overwritten here and may be
                // replaced again by a probe made after this attempt.
                httpclient = new DefaultHttpClient(httpParametersD);

                HttpPost httppost = new HttpPost(targetUrl);
                Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s retrycount:%s ", opname, retryCount));

                // Authorization carries the current loginKey, which is empty before any login. The
                // form body is encoded as UTF8.
                httppost.addHeader("APP", "APP_ID_PLACEHOLDER" );
                httppost.addHeader("Authorization", loginKey);
                httppost.setEntity(new UrlEncodedFormEntity(params,"UTF8"));
                // Any HTTP status returns normally here and the status code is not inspected. An
                // error page body is therefore returned like a normal reply, and the caller's JSON
                // parsing has to deal with it.
                HttpResponse response = httpclient.execute(httppost);
                resp = responseToString(response);

                // A completed exchange resets the probe window, so the next probe reports reqc=1
                // and reqt=0. dmyReqCounterAll is left unchanged.
                dmyReqStartTime = 0;
                dmyReqCounter = 0;

                Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s cevap alındı execution time:%s ms", opname, (System.currentTimeMillis() - timeStart)));
                break;
            } catch (SocketTimeoutException e) {
                Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, String.format("%s retrycount:%s maxretrycount:%s SocketTimeoutException exec time:%s e:%s ", opname, retryCount, maxretrycount, (System.currentTimeMillis() - timeStart), Utils.toStringStackTraceElements(e)));
                // On the second attempt the timeout is wrapped in an IOException and thrown to the
                // caller. On the first attempt a probe runs, followed by a 100 ms pause.
                if (retryCount >= maxretrycount) {
                    throw new IOException(e);
                }

                // The probe's outcome is only logged. The next attempt follows whether or not the
                // probe got through.
                boolean result = _dummyRequest(xReqId);
                Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, String.format("%s [dummy request] retrycount:%s maxretrycount:%s SocketTimeoutException exec time:%s e:%s ", opname, retryCount, maxretrycount, (System.currentTimeMillis() - timeStart), result ? "istek başarılı" : "istek başarısız"));
                try {
                    Thread.sleep(100);
                } catch (Exception ee) { }
            }
            catch (IOException e) {
                Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, String.format("%s retrycount:%s maxretrycount:%s IOException exec time:%s e:%s ", opname, retryCount, maxretrycount, (System.currentTimeMillis() - timeStart), Utils.toStringStackTraceElements(e)));
                // Same rule as for timeouts: a failure on attempt 2 or later reaches the caller as
                // IOException, and on attempt 1 a probe and a 100 ms pause come before the next
                // try.
                if(retryCount >= maxretrycount)
                    throw new IOException(e);

                boolean result = _dummyRequest(xReqId);
                Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, String.format("%s [dummy request] retrycount:%s maxretrycount:%s IOException exec time:%s e:%s ", opname, retryCount, maxretrycount, (System.currentTimeMillis() - timeStart), result ? "istek başarılı" : "istek başarısız"));
                try {
                    Thread.sleep(100);
                } catch (Exception ee) { }
            } catch (Exception e) {

                // Anything else, for example an interrupted 1 s wait or a runtime error, is logged
                // and the loop goes straight to its next pass without a probe or pause. The
                // three-pass limit still applies.
                Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s retrycount:%s exception e:%s", opname, retryCount, Utils.toStringStackTraceElements(e.getStackTrace())));
            }
        }while ( retryCount <=  maxretrycount);

        // Reached after a break or when all passes are used up. In the second case resp is still
        // the empty string.
        Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s Response:%s", opname, resp));
        return resp;
    }


    /**
     * Reads the entity as UTF8, line by line, and joins the lines with no separator, so line
     * breaks in the body are dropped. The stream is closed in finally even when reading fails. A
     * response with no entity gives the empty string.
     */
    private String responseToString(HttpResponse response )throws IOException{

        HttpEntity entity =  response.getEntity();

        StringBuilder sb = new StringBuilder();

        if (entity != null) {
            InputStream instream = entity.getContent();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        instream, "UTF8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
            catch(IOException e){throw e;}
            finally {
                instream.close();
            }
        }

        return sb.toString();

    }

    /**
     * Fetches the country table through country/groupList and builds a Country for each clt
     * element. The list is filled only when rqc is 0. For any other rqc, or after a JSON error,
     * the method returns whatever was built so far, possibly nothing. All six keys are required,
     * so one malformed element stops the loop there and keeps the earlier elements.
     */
    public ArrayList<Country> GetCountryList() throws IOException, VodafonePTTRpcException {

        methodStart("GetCountryList");

        //Gerekli değişkenlerin tanımlanması
        HandsetUtil hUtil = VodaxiGlobal.getSingletonObject().getHUtil();
        ArrayList<Country> countryList = new ArrayList<Country>();
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(2);

        //HTTP Send
        hUtil.getHandSetProperties(params);
        List<NameValuePair> params_predefined = setPredefinedParams("country/groupList", params);
        String httpResponse = post(params_predefined);

        try {
            JSONObject resp = new JSONObject(httpResponse);
            int operationresult = resp.getInt("rqc");
            if (operationresult == 0) { //Başarılı
                JSONArray clt = resp.getJSONArray("clt");
                int clT_length = clt.length();
                for (int i=0;i< clT_length;i++){
                    JSONObject row = (JSONObject)clt.get(i);
                    Country countryObj = new Country();
                    countryObj.setCountryDesc(row.getString("cds"));
                    countryObj.setCountryISOCode(row.getString("cis"));
                    countryObj.setCountryMaxLength(row.getInt("cml"));
                    countryObj.setCountryMobileCountryCode(row.getInt("cmc"));
                    countryObj.setCountryRegex(row.getString("cgr"));
                    countryObj.setCountryNetworkCode(row.getString("cno"));
                    countryList.add(countryObj);
                }
            }
        }
        catch (JSONException jex){
            String errMessage = String.format("%s JSONException: %s", "GetCountryList", jex.getMessage());
            e(errMessage);
        }

        return countryList;

    }

    /**
     * Returns the caller's groups as Member rows mapped by setJsonToMember. params and
     * params_predefined are the same list, because setPredefinedParams returns the list it was
     * given. The gsm, gcd, dmi and dmn fields added after that call are therefore part of what
     * post() sends. A non-zero rqc gives an empty list, and a JSON error keeps the rows parsed
     * before it.
     */
    public ArrayList<Member> getGroups(String gsm, String gcd) throws IOException, VodafonePTTRpcException {

        methodStart("getGroups");

        ArrayList<Member> groupList = new ArrayList<Member>();
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        List<NameValuePair> params_predefined = setPredefinedParams(GET_GROUP_LIST_PARAM,params);

        params.add(new BasicNameValuePair("gsm", gsm));
        params.add(new BasicNameValuePair("gcd",gcd));
        params.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
        params.add(new BasicNameValuePair("dmn", domain));

        String httpResponse = post(params_predefined);
        try {
            JSONObject resp = new JSONObject(httpResponse);
            int operationresult = resp.getInt("rqc");
            if (operationresult == SUCCESS_RESPONSE) {
                JSONArray gml_arr = resp.getJSONArray("gml");
                int gmllength = gml_arr.length();
                for (int i=0;i<gmllength;i++){
                    JSONObject row = (JSONObject)gml_arr.get(i);
                    Member aMember = setJsonToMember(row);
                    groupList.add(aMember);
                }
            }
        }
        catch (JSONException jex){
            String errMessage = String.format("%s JSONException: %s", "getGroups", jex.getMessage());
            e(errMessage);
        }

        return groupList;
    }

    /**
     * Same flow as getGroups, using the user list operation. Every gml row needs all the keys
     * setJsonToMember reads. The first bad row ends the loop, and the rows before it are returned.
     */
    public ArrayList<Member> getUsers(String gsm, String gcd) throws IOException, VodafonePTTRpcException {

        methodStart("getUsers");

        ArrayList<Member> userList = new ArrayList<Member>();
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        List<NameValuePair> params_predefined = setPredefinedParams(GET_USER_LIST_PARAM,params);

        params.add(new BasicNameValuePair("gsm",gsm));
        params.add(new BasicNameValuePair("gcd",gcd));
        params.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
        params.add(new BasicNameValuePair("dmn", domain));

        String httpResponse = post(params_predefined);
        try {
            JSONObject resp = new JSONObject(httpResponse);
            int operationresult = resp.getInt("rqc");
            if (operationresult == SUCCESS_RESPONSE) {
                JSONArray gml_arr = resp.getJSONArray("gml");
                int gmllength = gml_arr.length();
                for (int i=0;i<gmllength;i++){
                    JSONObject row = (JSONObject)gml_arr.get(i);
                    Member aMember = setJsonToMember(row);
                    userList.add(aMember);
                }

            }
        }
        catch (JSONException jex){
            String errMessage = String.format("%s JSONException: %s", "getUsers", jex.getMessage());
            e(errMessage);
        }

        return userList;

    }

    /**
     * Lists the members of group gid. gid is taken as a string and sent unchanged, and gsm, gcd
     * and the instance's domain fields follow it. The reply is read as in getGroups: gml rows go
     * through setJsonToMember only when rqc equals SUCCESS_RESPONSE.
     */
    public ArrayList<Member> getGroupUsers(String gid, String gsm, String gcd) throws IOException, VodafonePTTRpcException {

        methodStart("getGroupUsers");

        ArrayList<Member> groupUserList = new ArrayList<Member>();
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        List<NameValuePair> params_predefined = setPredefinedParams(GET_GROUP_USER_LIST_PARAM,params);

        params.add(new BasicNameValuePair("gid",gid));
        params.add(new BasicNameValuePair("gsm",gsm));
        params.add(new BasicNameValuePair("gcd",gcd));
        params.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
        params.add(new BasicNameValuePair("dmn", domain));

        String httpResponse = post(params_predefined);

        try{
            JSONObject resp = new JSONObject(httpResponse);
            int operationresult = resp.getInt("rqc");
            if (operationresult == SUCCESS_RESPONSE) { //Başarılı
                JSONArray clt = resp.getJSONArray("gml");
                for (int i=0;i<clt.length();i++){
                    JSONObject row = (JSONObject)clt.get(i);
                    Member aMember = setJsonToMember(row);
                    groupUserList.add(aMember);
                }
            }
        }
        catch (JSONException jex){
            e(String.format("%s JSONException: %s", "getGroupUsers", jex.getMessage()));
        }
        return groupUserList;

    }

	
	
	/**
	 * Maps one member object with short keys onto a Member. Every key except mg is required, so a
	 * missing key or a key of the wrong type throws JSONException to the caller, whose loop then
	 * stops.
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
		Member.GroupTypes gt = Member.GroupTypes.COMMON;
		// Group type is chosen by code: 0 gives SPECIAL, 2 gives PERSONAL, and any other value,
		// for example 1, keeps COMMON.
		switch(jm.getInt("gt"))
		{
			case 0: gt=Member.GroupTypes.SPECIAL; break;// Ozel Grup
			case 2: gt=Member.GroupTypes.PERSONAL; break;// Ozel Grup
		}
		m.setMemberGroupType(gt);
		
		// mg is optional. When it is absent, setSendMessage is not called and the Member keeps its
		// own default.
		if(jm.has("mg")) {
			m.setSendMessage(jm.getBoolean("mg"));
		}
		return m;
	}	
		
	/**
	 * Posts group/removeuser; the userId argument is sent in the gid field. Returns true only for
	 * rqc 0, and false for other codes or an unparsable reply. Transport failures still reach the
	 * caller as exceptions from post().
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
	 * Same shape as RemoveUserFromGroup, but it posts user/removeuser with the id in the uid
	 * field. Returns true only for rqc 0.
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
			// gfc is read before rqc is checked. A reply without gfc throws here, which leaves the
			// result code at 0 and no member.
			r.setOperationResult(jsonObject.getInt("gfc"));
			if(0==respResult)
			{
				// Only codes 1 and 3 carry the joined group, in ngr; codes such as 0 or 2 return
				// no member. Example: gjr 3 with a valid ngr gives resultCode 3 and a Member built
				// by setJsonToMember.
				result=jsonObject.getInt("gjr");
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
		// Set after the try block. A parse failure therefore still reports 0, or the gjr value if
		// gjr had already been read before ngr failed.
		r.setResultCode(result);
		return r;
	}
	
	/**
	 * Reports a status code through user/updatestatus. The reply is not read, so the caller learns
	 * only about transport failures, which post() throws.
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
	 * Tells the server about entering groupId through user/groupin. The reply is discarded.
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
	
	/**
	 * Counterpart of SendSelectedGroup: it posts user/groupout with the same fields, and the reply
	 * is discarded.
	 */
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
	 * Sends free text in the etx field. Returns true only when rqc is 0; false for other codes or
	 * an unparsable reply.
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
	 * Returns call rows from chl, with crq as the result code, when rqc is 0. Any other rqc gives
	 * an empty list and code 0. A parse error before crq is read gives the same. If crq is read
	 * but a row fails, the code is kept with the earlier rows.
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
				JSONArray jr=jsonObject.getJSONArray("chl");											
				resultCode=jsonObject.getInt("crq");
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
	 * Fills a GroupInfo from the rgi object when rqc is 0. For another code, or when parsing fails
	 * partway through, the object keeps only the fields already set, possibly none.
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
	 * Reads pending friendship requests. fsr is the count, and only when it is above 0 is fsm read
	 * as id and gsm pairs. With fsr 0 the request list on the result is never set. There is no rqc
	 * check in this method.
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
			msn.setFriendShipRequestCount(jsonObject.getInt("fsr"));
			if(jsonObject.getInt("fsr")>0){
				ArrayList<FriendShipRequest> fsr = new ArrayList<FriendShipRequest>();
				JSONArray jr = jsonObject.getJSONArray("fsm");
				for(int i = 0 ; i < jr.length() ; i++)
				{
					JSONObject jo = (JSONObject) jr.get(i);
					FriendShipRequest f = new FriendShipRequest();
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
	
	/**
	 * Sends the version code and name, app type and the erroneous service list, and reads the
	 * download URI, result code, ptt host and port and http module. The vfl array is turned into
	 * one text for setVersionInfo. Parse failures are logged, and the result keeps what was set,
	 * including the version text built up to that point.
	 */
	public VersionCheckResult VersionCheck(int apkVersionCode, String apkVersionName,String keyword,String gsmNumber,int appType,String erroneousServices) throws IOException,VodafonePTTRpcException
	{
		methodStart("VersionCheck");
		VersionCheckResult r = new VersionCheckResult();
		List<NameValuePair> phoneProfile;
		phoneProfile=new ArrayList<NameValuePair>(2);
		// Here the list returned by getHandSetProperties is used. The handset fields therefore
		// come first, and the common fields and the version fields follow them.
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
		String vi="";//Version Info
		try {
			jsonObject = new JSONObject(jsonResponse);
			// jvc first holds the vcr object and is then reused for each vfl element inside the
			// loop. vfl is read from vcr before that reuse.
			jvc=jsonObject.getJSONObject("vcr");
			r.setNewVersionDownloadURI(jvc.getString("vdl"));
			r.setVersionResultCode(jvc.getInt("vrc"));
			r.setPttHost(jsonObject.getString("ptt_host"));
			r.setPttPort(jsonObject.getInt("ptt_port"));
			r.setHttpModule(jsonObject.getString("http"));
			jr=jvc.getJSONArray("vfl");
			// Each entry gives a header line followed by its notes. Example: vs 1.2, vi Notes, vv
			// "- " and vl [a, b] give "(1.2) Notes\n- a\n- b\n". The next entry follows directly,
			// with no extra blank line.
			for(int i=0;i<jr.length();i++)//versiyon list dizinin icinde gez
			{
				jvc=jr.getJSONObject(i);//liste elemani
				vi=vi+"("+jvc.getString("vs")+") "+jvc.getString("vi")+"\n";	
				JSONArray jr2=jvc.getJSONArray("vl");
				for(int j=0;j<jr2.length();j++)
				{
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
		// Called after the try block, so the text built before a parse failure is still stored.
		r.setVersionInfo(vi);
        return r;
    }

    
    
    
    
    /**
     * Logs the user in with gsm and country code from the settings, the gcf code, the uid in the
     * apn field and the loginKey argument in ulp, and maps the large reply onto a LoginResult.
     * Unlike most methods here, a JSON failure is rethrown as IOException, so one missing required
     * key fails the whole login. A parsed reply also replaces the shared login key through
     * SetLoginKey.
     */
    public LoginResult Login(XPttSettings xPttSettings, String uid, String magicCode, String loginKey, String domainName) throws IOException, VodafonePTTRpcException {
        methodStart("Login");
        LoginResult loginRes = new LoginResult();
        List<NameValuePair> obj = new ArrayList<NameValuePair>(2);
        HandsetUtil hUtil = VodaxiGlobal.getSingletonObject().getHUtil();
        // Handset fields are added only when the helper exists. Otherwise the list starts with the
        // common fields, and post() then logs op as the first entry.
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
        // Logs the stored base URL field, without the dlg argument that getBaseUrl adds.
        d("BaseUrl:" + this.baseUrl);
        String str = post(params);
        try {
            loginRes.setResponseString(str);
            JSONObject ro = new JSONObject(str);
            // Keys guarded with has() are optional and leave the LoginResult defaults when absent.
            // Keys read without a guard, from wdb onward, are required.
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
            // The status list is cleared only when st_sl is present, and is then replaced by
            // exactly the codes in the array. Without st_sl, whatever LoginResult holds by default
            // stays.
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
            // dr_bc is stored on the result only. This instance's dummyRequestByteSize and probe
            // body are not changed by it.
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
            // When present, lcsomal also sets share location as a boolean: any non-zero value is
            // true, e.g. 2 gives true. The same key is read again without a guard below, for
            // setShowOnMapOfAllGroups.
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
            // From here on most reads have no guard. A reply lacking wdb, umi, ptt_host, ptt_port,
            // lrc, lrk, ual or another unguarded key makes the whole call throw IOException.
            loginRes.setWorkingDb(ro.getBoolean("wdb"));
            if (ro.has("imt"))
                loginRes.setInstantMessagingType(ro.getInt("imt"));
            loginRes.setCurrentUserId(ro.getInt("umi"));
            loginRes.setPttHost(ro.getString("ptt_host"));
            loginRes.setPttPort(ro.getInt("ptt_port"));
            loginRes.setLoginResultCode(ro.getInt("lrc"));
            loginRes.setLoginKey(ro.getString("lrk"));
            loginRes.setUserAlias(ro.getString("ual"));
            // isNull is true both for a missing key and for JSON null, so in either case the
            // domain id keeps its default.
            if (!ro.isNull("dm"))
                loginRes.setDomainId(ro.getInt("dm"));
            loginRes.setPersonalCall(ro.getBoolean("upc"));
            loginRes.setGpsEnable(ro.getBoolean("sgp"));
            loginRes.setSendLocation(ro.getBoolean("lcugps"));
            loginRes.setUseCallWithLocation(ro.getBoolean("lcclwl"));
            loginRes.setCallWithLocationRadius(ro.getInt("lcclwlr"));
            loginRes.setCallWithLocationStateOfAllGroups(ro.getInt("lcclsal"));
            loginRes.setShowOnMapOfAllGroups(ro.getInt("lcsomal"));
            // The shared key changes only after the earlier required reads succeeded. A failure
            // before this point leaves the previous key in place, and later requests keep sending
            // it.
            SetLoginKey(ro.getString("lrk"));
            // ust holds per-user settings. It is kept whole as JSON text, and the listed fields
            // are also copied one by one; each of them is required.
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
            loginRes.setUserDefinedNotifcationList(ro.getBoolean("udn"));
            loginRes.setUserAcceptVoiceRecordData(ro.getBoolean("uvr"));
            if (ro.has("iuo"))
                loginRes.setUserOnline(ro.getBoolean("iuo"));
            if (ro.has("wce"))
                loginRes.setWorkingEnvironment(ro.getInt("wce"));
            // Fused location is enabled only when flps is present and not null. Inside it, fit,
            // lit and lpl are each optional and keep their defaults when absent.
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
            // pgi may be absent or null, and in both cases the personal group id is not set.
            if (ro.has("pgi") && !ro.isNull("pgi"))
                loginRes.setPersonalGroupID(ro.getInt("pgi"));
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", new Object[] { "Login-" + loginKey, e.getMessage() }));
            // The JSON message becomes an IOException, so callers get parse errors through the
            // same checked exception as network errors.
            throw new IOException(e.getMessage());
        }
        return loginRes;
    }

    
    /**
     * Posts user/logout with gsm, country code and domain id from the settings and only logs the
     * reply. The stored login key is not cleared.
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
     * Posts the position to user/lastposition. A null location sends no request at all. Each
     * has-flag is sent as 1 or 0 next to its value, and the value is sent even when the flag is 0.
     * The time goes out through Long.toString, as a whole number of milliseconds.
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
     * Posts an urgent status through the helper overload that already adds gsm, gcd and dmi.
     * Returns true only when rnl is 0; a JSON error is ignored and gives false.
     */
    public boolean NotifyLocation(XPttSettings xPttSettings, Location location) throws IOException, VodafonePTTRpcException {
        methodStart("notifyLocation");
        List<NameValuePair> params = setPredefinedParams(
                "userv2/urgentStatus", 
                new ArrayList<NameValuePair>(2), xPttSettings);
        // Without a location every position field is 0, spd is no-provider and loc is 0, so the
        // server still receives the full field set.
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
            // With a location, loc is 1 and the numbers are sent as Double text. The millisecond
            // time therefore comes out in exponent notation, because Double.toString uses that
            // form for values of 10^7 and above.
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
     * Lists pending requests when rqc is 0. urt maps 0 to FRIEND, 1 to JOIN and 2 to INVITE, and
     * any other code leaves INITIAL. ugp maps to a group type the same way setJsonToMember maps
     * gt. Every key of an entry is required.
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
     * Answers request rid with the numeric response in rrs. Returns true only for rqc 0.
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
     * Posts group/voicetoggle with vmd=toggle. SetGroupVoiceOpen posts the same operation and
     * differs only in vmd=open.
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
     * Sends mct and mci unchanged. mcs is 0 when enabled is true and 1 when it is false. Returns
     * true only for rqc 0.
     */
    public boolean SetMCInfoModeToggle(String gsmNumber, String gcc, String mct, String mci, boolean enabled) throws IOException, VodafonePTTRpcException {
        methodStart("SetGroupMCInfoModeToggle");
        List<NameValuePair> p = setPredefinedParams("group/mctoggle", new ArrayList<NameValuePair>(2));
        p.add(new BasicNameValuePair("gsm", gsmNumber));
        p.add(new BasicNameValuePair("gcd", gcc));
        p.add(new BasicNameValuePair("mct", mct));
        p.add(new BasicNameValuePair("mci", mci));
        p.add(new BasicNameValuePair("dmi", Integer.toString(this.domainId)));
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
     * Same request as SetGroupVoiceModeToggle, except that vmd is open. Returns true only for rqc
     * 0.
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

    /**
     * Class for wrapping JSONRPC calls
     * 
     *
     */
	
	
	public boolean SetCallOnlyThisGroup(String gsm, String gcd, int groupId) throws IOException, VodafonePTTRpcException{
		// Selects groupId through group/selectonlythisgroup. Returns true for rqc 0, and false for
		// any other code or a parse error.
		methodStart("SetCallOnlyThisGroup");
		List<NameValuePair> params = setPredefinedParams("group/selectonlythisgroup", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("gid", Integer.toString(groupId)));	
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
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
			e(String.format("%s JSONException: %s", "SetCallOnlyThisGroup", e.getMessage()));
			return false;
		}
	}

	/**
	 * Asks for the ptt host and port, with handset fields first. resultOk becomes true only when
	 * rqc is 0 and both values were read. A false result may therefore still hold a host if the
	 * port was missing.
	 */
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
			if(responseInt==0){
				rv.setPttHost(json.getString("ptt_host"));
				rv.setPttPort(json.getInt("ptt_port"));
				rv.setResultOk(true);
			}
			return rv;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GetPttEnvironment", e.getMessage()));
			return rv;
		}
	}

	/**
	 * Posts user/updatestatus, the same operation as SendUserStatus, with the status in ust. The
	 * reply is ignored.
	 */
	public void SendGPS(String gsm, String gcd, int status) throws IOException, VodafonePTTRpcException{
		methodStart("SendGPS");
		List<NameValuePair> params = setPredefinedParams("user/updatestatus", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("ust", Integer.toString(status)));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		post(params);
	}
	
	/**
	 * Adds one field for each query, named by the member type's toString() and holding the member
	 * id, so two queries of the same type produce two fields with the same name. Example: a query
	 * whose type prints as grp with id 5 adds grp=5. The reply is not read.
	 */
	public void CheckSelectedMemberStatus(String gsm, String gcd, ArrayList<SelectedMemberQuery> smq) throws IOException, VodafonePTTRpcException{
		methodStart("CheckSelectedMemberStatus");
		List<NameValuePair> params = setPredefinedParams("user/checklastatus", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		
		for(int i=0;i<smq.size();i++){
			SelectedMemberQuery q = smq.get(i);
			params.add(new BasicNameValuePair(q.getMemberType().toString(), Integer.toString(q.getMemberId())));
		}
		
		post(params);
	}

	/**
	 * Posts data and its type as iuq and idt, with the domain fields but no gsm or gcd. The reply
	 * is ignored.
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

	/**
	 * Same shape as SendInfoData, but the operation is app/sendperformance and the fields are puq
	 * and pdt. The reply is ignored.
	 */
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
	 * Sends the new alias as una. Returns true for rqc 0, and false for other codes or a parse
	 * error.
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
		// Sends sml as 1 or 0. This method counts rqc 1 as success, while the other rqc checks in
		// this file count 0.
		methodStart("SetUserShareLocation");
		List<NameValuePair> params = setPredefinedParams("userv2/updateShowLocation", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
		params.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
		params.add(new BasicNameValuePair("sml", locationChanged ? Integer.toString(1) : Integer.toString(0)));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			int responseInt = json.getInt("rqc");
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
		// Sends groupId as gid and the userId string unchanged as uid. Returns true only for rqc
		// 0.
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
		// Posts dky and dei with gsm, country code and domain id from the settings and the
		// instance's domain name. The reply is ignored.
		methodStart("SendInfo");
		List<NameValuePair> params = setPredefinedParams("app/sendinfo", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
		params.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
		params.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
		params.add(new BasicNameValuePair("dky", dky));
		params.add(new BasicNameValuePair("dei", dei));
		params.add(new BasicNameValuePair("dmn", domain));
		post(params);
	}

	/**
	 * Sends the new state as nst and the group as ugi rather than gid. The reply is ignored.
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

	/**
	 * Same fields as SetShowOnMapInGroup, posted to group/changecalllocationstate. The reply is
	 * ignored.
	 */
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

	/**
	 * Success comes from the crr boolean, not from rqc. A missing crr or an unparsable reply gives
	 * false.
	 */
	public boolean SetSendGpsLocation(String gsm, boolean locationChanged, String gcd) throws IOException, VodafonePTTRpcException{
		methodStart("SetSendGpsLocation");
		List<NameValuePair> params = setPredefinedParams("user/changegpssendstate", new ArrayList<NameValuePair>(2));
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("nst", locationChanged ? "1" : "0"));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			boolean responseBool = json.getBoolean("crr");
			return responseBool;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SetSendGpsLocation", e.getMessage()));
			return false;
		}
	}

	/**
	 * Sends the state as nst for all groups. The reply is ignored.
	 */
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

	/**
	 * Same form as SetShowMapOnAllGroups, posted to user/changecallinlocationallgroupstate. The
	 * reply is ignored.
	 */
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

	/**
	 * Returns the strings in nlst with no result-code check. A missing array or a parse error
	 * gives the entries collected so far. Each element is cast to String.
	 */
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
				String item = (String) nlst.get(i);
				rv.add(item);
			}
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GetNotificationList", e.getMessage()));
			return rv;
		}
		return rv;
	}

	/**
	 * Adds ngsm to the notify list. Returns true only when rnl is 1.
	 */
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

	/**
	 * Removes ngsm from the notify list. Like AddNotificationList, it succeeds only when rnl is 1.
	 */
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
	 * Sends the radius as ncr. The reply is ignored.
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

	/**
	 * Parses slt into StoredLocation objects using long key names, with no result-code check. An
	 * entry that fails ends the loop, and the earlier entries are kept.
	 */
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
			return slst;
		}
		return slst;
	}

	/**
	 * Saves loc under stn and std for group gid. loc is read without a null check, so it must not
	 * be null. Unlike sendLocation, the time goes out through Double.toString. Returns the sslr
	 * boolean, or false on a parse error.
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
		
		params.add(new BasicNameValuePair("lat", Double.toString(loc.getLatitude())));
		params.add(new BasicNameValuePair("lon", Double.toString(loc.getLongitude())));
		params.add(new BasicNameValuePair("spd", loc.getProvider()));
		params.add(new BasicNameValuePair("lct", Double.toString(loc.getTime())));
		params.add(new BasicNameValuePair("lhac", loc.hasAccuracy() ? "1" : "0"));
		params.add(new BasicNameValuePair("lhacv", Double.toString(loc.getAccuracy())));
		params.add(new BasicNameValuePair("lhal", loc.hasAltitude() ? "1" : "0"));
		params.add(new BasicNameValuePair("lhalv", Double.toString(loc.getAltitude())));
		params.add(new BasicNameValuePair("lhbr", loc.hasBearing() ? "1" : "0"));
		params.add(new BasicNameValuePair("lhbrv", Double.toString(loc.getBearing())));
		params.add(new BasicNameValuePair("lhsp", !loc.hasSpeed() ? "0" : "1"));
		params.add(new BasicNameValuePair("lhspv", Double.toString(loc.getSpeed())));
		
		String jsonRs = post(params);
		try {
			JSONObject json = new JSONObject(jsonRs);
			boolean sslr = json.getBoolean("sslr");
			return sslr;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SaveStoredLocation", e.getMessage()));
			return false;
		}
	}

	/**
	 * Applies the operation mop to message mid. The result is the scm boolean, or false when it
	 * cannot be read.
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

	/**
	 * Returns the adr text for message mid. It returns the empty string when adr is missing or the
	 * reply does not parse.
	 */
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
			adr = json.getString("adr");
			return adr;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "GetReverseGeocoding", e.getMessage()));
			return adr;
		}
	}

	/**
	 * Sends uvr and returns the adr string from the reply, or the empty string when it is missing.
	 */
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
			adr = json.getString("adr");
			return adr;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SetUserVoiceRecord", e.getMessage()));
			return adr;
		}
	}

	/**
	 * Sends a message with data and dimension fields. Returns me only when rsm is true and me is
	 * present; otherwise it returns the empty string.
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
		params.add(new BasicNameValuePair("data_type", Integer.toString(data_type)));
		params.add(new BasicNameValuePair("data_dimension", data_dimension));
		params.add(new BasicNameValuePair("data_dimension_thumb", data_dimension_thumb));
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("dmn", domain));
		String jsonRs = post(params);

		
		try {
			JSONObject rsJson = new JSONObject(jsonRs);
			boolean rsm = rsJson.getBoolean("rsm");
			if(rsm && rsJson.has("me"))
				rv = rsJson.getString("me");
			return rv;
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "PostData", e.getMessage()));
			return rv;
		}
	}

    /**
     * RPC calls that send requests to the server and map the JSON replies onto entity objects.
     */

    public String PostData(String gsmNumber, String msq, String data, int dataType, String dataDimension, String dataDimensionThumb,
                           String gis, String gcd, String sli, String vst) throws IOException, VodafonePTTRpcException {
        // Extended PostData: sli is sent as tag, vst as rid, and gis as its own field. The return
        // rule matches the shorter overload: me when rsm is true and me is present, otherwise the
        // empty string.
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
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));
        nameValuePairs.add(new BasicNameValuePair("tag", sli));
        nameValuePairs.add(new BasicNameValuePair("rid", vst));
        nameValuePairs.add(new BasicNameValuePair("gis", gis));

        // gis is sent as a form value, and the request uses the single-argument post form like
        // the other methods.
        jsonString = post(nameValuePairs);
        try {
            JSONObject jObject = new JSONObject(jsonString);
            if (jObject.getBoolean("rsm")) {
                if (jObject.has("me"))
                    rc = jObject.getString("me");
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "PostData", e.getMessage()));
        }
        return rc;
    }


    public MemberGetInfoForUser GetInfoForUserAndGroups(String gsmNumber, String msq, String gcd)
        throws IOException, VodafonePTTRpcException
    {
        String jsonString = "";
        // msq is stored on the result before the request, so it is present even when the reply
        // fails to parse. gif.to and gif.from with their five fields are required. members is
        // optional, and each member needs all five of its keys.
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
            if (jObjectTo.has("members")) {
                JSONArray jArrayMembers = null;
                JSONObject jObjectMember = null;
                jArrayMembers = jObjectTo.getJSONArray("members");
                for (int a = 0; a < jArrayMembers.length(); a++) {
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

    public ArrayList<CallDetailMemberList> GetCallDetails(String gsmNumber, String sessionId, String gcd)
        throws IOException, VodafonePTTRpcException
    {
        // Lists per-member call states from cil for sessionId. There is no rqc check, and a parse
        // error keeps the rows built so far.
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

    public SendGroupAndUsers GetAvailableSendGroupAndUsers(String gsmNumber, String gcd)
        throws IOException, VodafonePTTRpcException
    {
        String jsonString = "";
        // Reads the two send flags and reads each list only when its flag is true. User rows also
        // carry status and statuscode. Rows are added to the lists that the result's getters
        // return.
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

    public PcClientResponse GetNewRequestPcClientPass(String gsmNumber, String gcd)
        throws IOException, VodafonePTTRpcException
    {
        String jsonString = "";
        // Requests a new PC client password. pcr, pcrd and pcrp are read in that order, so a parse
        // error leaves the later fields unset.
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
            pcr.setNewPassResponse(jsonObject.getBoolean("pcr"));
            pcr.setNewPassDesc(jsonObject.getString("pcrd"));
            pcr.setNewPass(jsonObject.getString("pcrp"));
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "GetNewRequestPcClientPass", e.getMessage()));
        }
        return pcr;
    }

    public void SendQuitApplication(String gsmNumber, String gcd)
        throws IOException, VodafonePTTRpcException
    {
        // Posts user/sendquit with the identity fields. The reply is ignored, and the
        // PcClientResponse created here is not used.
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
        // Posts the log text lgm with gsm, country code and domain id from the settings. The reply
        // is ignored.
        PcClientResponse pcr = new PcClientResponse();
        methodStart("SendLogMessage");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("user/sendlog", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("lgm", lgm));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("dmn", domain));

        post(nameValuePairs);
    }

    public void PostSessionManagerData(XPttSettings mSettings, String data)
        throws IOException, VodafonePTTRpcException
    {
        // Posts data to user/smperformance with the settings identity. The reply is ignored.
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

    public String PostProfilePicture(String gsmNumber, String gcd, String data, String dataDimension)
        throws IOException, VodafonePTTRpcException
    {
        // Returns OK only when the reply has a non-empty fid, and NOK otherwise, including when
        // parsing fails.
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
        // Sends userSyncDate as sld and returns the gml array as JSON text when rqc is 0.
        // Otherwise, or on a parse failure, it returns the empty string, and the caller parses the
        // text itself.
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
            if (jObject.getInt("rqc") == 0) {
                JSONArray jArrayMembers = null;
                jArrayMembers = jObject.getJSONArray("gml");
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
        // Group counterpart of syncUsers: it posts group/groupList with sld and returns gml as
        // text, or the empty string.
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
                return jArrayGroups.toString();
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "syncGroups", e.getMessage()));
        }
        return "";
    }

    public SyncResult hasSync(XPttSettings mSettings, String syncDate)
        throws IOException, VodafonePTTRpcException
    {
        // Asks which data kinds need syncing since syncDate. Each sync_list element must be a
        // string. The types are stored only after sync_time is read, so a parse error at either
        // point leaves both unset.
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

            JSONArray jSyncList = jObject.getJSONArray("sync_list");

            if (jSyncList.length() > 0) {
                for (int a = 0; a < jSyncList.length(); a++) {
                    resultType.add((String) jSyncList.get(a));
                }
            }
            syncResult.setSyncTime(jObject.getString("sync_time"));
            syncResult.setSyncTypes(resultType);
            syncResult.setSyncPictureCount(jObject.getInt("sync_picture_count"));
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "hasSync", e.getMessage()));
        }

        return syncResult;
    }

    public String syncUserPicture(XPttSettings mSettings, String syncDate, int limit, int pageNumber)
        throws IOException, VodafonePTTRpcException
    {
        // Pages user pictures: pageNumber is sent as rcp and limit as rlm. Returns user_pictures
        // as JSON text, or the empty string on a parse error. There is no rqc check.
        methodStart("syncUserPicture");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/userpicture", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));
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
        // Returns group_pictures as JSON text, or the empty string on a parse error.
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
        // Returns deleted_users as JSON text, or the empty string. Its log lines use the
        // syncUserPicture label.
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
        // Unlike the other sync calls, it takes the gsm and gcd directly and sends this instance's
        // domain id and name. Returns usergroup_changes as text.
        methodStart("syncUserPicture");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/usergroupchange", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmnumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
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
        // Returns deleted_groups as JSON text, or the empty string on a parse error.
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
        // Returns the raw reply text without parsing it. Unlike the other sync calls, it sends no
        // dmn field.
        methodStart("syncUserLastStatus");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/userlaststatus", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", mSettings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", mSettings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(mSettings.getDomainId())));

        String jsonString = post(nameValuePairs);
        return jsonString;
    }

    public String syncGroupCounta(String gsmnumber, String gcd, String syncDate)
        throws IOException, VodafonePTTRpcException
    {
        // Returns the raw reply of sync/groupcounts without parsing it. The caller handles empty
        // or unparsable text.
        methodStart("syncGroupCounta");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs = setPredefinedParams("sync/groupcounts", nameValuePairs);
        nameValuePairs.add(new BasicNameValuePair("gsm", gsmnumber));
        nameValuePairs.add(new BasicNameValuePair("gcd", gcd));
        nameValuePairs.add(new BasicNameValuePair("sld", syncDate));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(this.domainId)));
        nameValuePairs.add(new BasicNameValuePair("dmn", this.domain));

        String jsonString = post(nameValuePairs);
        return jsonString;
    }

    public ArrayList<Member> getUsersByGivenGsmNumber(String gsmNumber, String gcd, String uuid)
        throws IOException, VodafonePTTRpcException
    {
        // Same operation as getUsers, with mui carrying the uuid argument. Rows go through
        // setJsonToMember when rqc is 0.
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
            if (jObject.getInt("rqc") == 0) {
                JSONArray jArrayMembers = null;
                jArrayMembers = jObject.getJSONArray("gml");
                for (int a = 0; a < jArrayMembers.length(); a++) {
                    members.add(setJsonToMember((JSONObject) jArrayMembers.get(a)));
                }
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s", "getUsers", e.getMessage()));
        }
        return members;
    }



    public ArrayList<Member> getGroupsGivenGroupId(String gsm, String gcd, String mui)
            throws IOException, VodafonePTTRpcException {

        methodStart("getGroups");

        // Posts group/groupList narrowed by mui. Rows are mapped by setJsonToMember only when rqc
        // is 0, and a bad row keeps the earlier ones.
        ArrayList<Member> membersList = new ArrayList<>();
        List<NameValuePair> postVariable;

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

            if (result_no == 0) {

                JSONArray gml = jsonObj.getJSONArray("gml");
                for (int i = 0; i < gml.length(); i++) {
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


    public ArrayList<Member> getGroupUsers2(String groupid, String gsm, String gcd, String ion, String hru)
            throws IOException, VodafonePTTRpcException {

        methodStart("getGroupUsers2");

        // Posts group/userlist like getGroupUsers, with ion and hru passed through unchanged. The
        // reply is parsed the same way.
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


    public void SendBatteryLevel(int batteryLevel, String gcd)
            throws IOException, VodafonePTTRpcException {

        methodStart("SendBatteryLevel");

        // Posts the level as btl with gcd and the instance's domain fields but no gsm. The reply
        // is ignored.
        List<NameValuePair> postVariable = setPredefinedParams("app/clientbatterylevel",
                new ArrayList<NameValuePair>(2));

        postVariable.add(new BasicNameValuePair("btl", Integer.toString(batteryLevel)));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        postVariable.add(new BasicNameValuePair("dmn", domain));

        post(postVariable);

    }


    public String ReverseGeocoding(String gsm, String gcd, String lat, String lon)
            throws IOException, VodafonePTTRpcException {

        // Resolves lat and lon strings to the adr text, or the empty string on a parse error. It
        // sends no dmi, and its log lines use the SendTaskDelivered label.
        methodStart("SendTaskDelivered");

        List<NameValuePair> postVariable = setPredefinedParams("task/reversegeocoding",
                new ArrayList<NameValuePair>(2));

        postVariable.add(new BasicNameValuePair("gsm", gsm));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("dmn", domain));
        postVariable.add(new BasicNameValuePair("lat", lat));
        postVariable.add(new BasicNameValuePair("lon", lon));

        String res = "";
        // This call matches the overload that takes two extra strings. That overload sends to
        // getBaseUrl() with the default timeout, so neither string changes the target or the log
        // tag.
        String postData = post(postVariable, "SendTaskDelivered", "task/reversegeocoding");

        try {
            JSONObject jsonObj = new JSONObject(postData);

            res = jsonObj.getString("adr");

        } catch (JSONException ex) {

            e(String.format("SendTaskDelivered JSONException: %s", ex.getMessage()));

        }

        return res;
    }


    public void sendDeveloper(String gsm, String gcd, String msg) throws IOException, VodafonePTTRpcException {

        methodStart("sendDeveloper");

        // Sends msg as ddt with gsm, gcd and dmi but no dmn. The reply is ignored.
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

        // Lists who was asked to reply for rid, logging under the SendReadVerified label. Rows
        // come from cil and counts from stats. The row list is attached even when stats fails to
        // parse, but in that case no stats are set.
        methodStart("SendReadVerified");

        List<NameValuePair> postVariable = setPredefinedParams("user/replyrequestedlist",
                new ArrayList<NameValuePair>(2));

        postVariable.add(new BasicNameValuePair("gsm", gsm));
        postVariable.add(new BasicNameValuePair("gcd", gcd));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        postVariable.add(new BasicNameValuePair("rri", rid));

        String postData = post(postVariable);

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

            JSONObject stats = jsonObj.getJSONObject("stats");
            replyStats.setTotalCount(stats.getInt("total"));
            replyStats.setReadCount(stats.getInt("read_count"));

            replyList.setReplyStats(replyStats);

        } catch (JSONException ex) {

            e(String.format("SendReadVerified JSONException: %s", ex.getMessage()));

        }

        replyList.setReplyList(memberList);

        return replyList;
    }


    public ArrayList<CommonBusEvents.VabkTalkingInfo> GetLastCalls(String gsm, String gcd, String sessionId)
            throws IOException, VodafonePTTRpcException {

        methodStart("GetLastCalls");

        CommonBusEvents commonBusEvents = new CommonBusEvents();
        ArrayList<CommonBusEvents.VabkTalkingInfo> talkTimeList = new ArrayList<>();
        ArrayList<CallDetailMemberList> memberList = new ArrayList<>();

        // Uses the one-argument setPredefinedParams and sends the session id as lsi. cll is
        // optional, and its absence gives an empty list.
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

                    // VabkTalkingInfo is a non-static inner class of CommonBusEvents, so each row
                    // is created through the single CommonBusEvents instance made above.
                    CommonBusEvents.VabkTalkingInfo lastCall = commonBusEvents.new VabkTalkingInfo();

                    lastCall.setTalkingGsm(c.getString("cfr"));
                    lastCall.setGroupName(c.getString("gnm"));
                    lastCall.setGroupTalk(c.getBoolean("isg"));
                    lastCall.setTalkingTime(c.getString("ctm"));
                    lastCall.setSessionId(c.getString("sid"));
                    lastCall.setTalkingName(c.getString("cfn"));


                    // ccs arrives as a string and is parsed to an int. When it is missing, 2 is
                    // used. A non-numeric ccs throws NumberFormatException, which the
                    // JSONException handler does not catch.
                    if (c.has("ccs"))
                        lastCall.setCallStatus(Integer.parseInt(c.getString("ccs")));
                    else lastCall.setCallStatus(2);

                    // Any isr value other than "0" marks the call as replayed. "0" or a missing
                    // isr leaves the default.
                    if (c.has("isr"))
                        if (!c.getString("isr").equals("0")) lastCall.setReplayed(true);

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

        // Lists the user's domains from dml. All five keys of each entry are required, and one bad
        // entry ends the loop with the earlier entries kept.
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


    public String GetUserProfilePicture(XPttSettings st, String gsmAlt)
            throws IOException, VodafonePTTRpcException {

        methodStart("GetUserProfilePicture");

        // Returns the raw reply for the picture of the number sent in msq. The caller parses it.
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


    public void SendTraceData(String groupCallSession, String data)
            throws IOException, VodafonePTTRpcException {

        methodStart("SendTraceData");

        // Posts trace data for a group call session with gcd fixed at 90 and no gsm. The reply is
        // ignored.
        List<NameValuePair> postVariable = setPredefinedParams("trace/send");
        postVariable.add(new BasicNameValuePair("data", data));
        postVariable.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
        postVariable.add(new BasicNameValuePair("gcd", "90"));
        postVariable.add(new BasicNameValuePair("gcs", groupCallSession));

        post(postVariable);

    }


    /**
     * Writes a start line for an RPC method under the empty package header.
     */
    private void methodStart(String methodName) {

        d(String.format("%s başladı", methodName));
    }

    /**
     * Logs through Utils.d and swallows any exception from logging, so a logging failure does not
     * abort the request.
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
     * Used for JSON errors, but it makes the same Utils.d call with the same arguments as
     * d(message).
     */
    private void e(String message) {

        try {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_HTTP, Utils.LOG_EMPTY_PACKAGE_HEADER, message);
        } catch (Exception e) {
            // bir işlem yapmaya gerek yok
        }
    }

    /**
     * Tags the line with a request id, so probe lines can be matched to the request that triggered
     * them.
     */
    private void d(String message, String tag) {

        try {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_HTTP, tag, message);
        } catch (Exception e) {
            // bir işlem yapmaya gerek yok
        }
    }

    public String toStringVariables() {

        return String.format(Locale.getDefault(), "dmn:%s dmi:%d", domain, domainId);
    }


    // Upload user avatar
    public AvatarUploadResponse UploadAvatar(XPttSettings st, UserAvatar avatar) throws IOException, VodafonePTTRpcException {
        // Posts the avatar data as text, with path, mime type, modification date, size and
        // dimensions. code and retry come from user. avatarUrl is set only when isSuccess() is
        // true and avatar_id is present, and it holds the avatar_id value.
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

                if (result.isSuccess() && jsonObj.has("avatar_id"))
                    result.avatarUrl = jsonObj.getString("avatar_id");
            }
        } catch (JSONException ex) {
            e(String.format("UploadAvatar JSONException: %s", ex.getMessage()));

        }

        return result;
    }


    public UserGroupsResponse GetUserGroups(XPttSettings st, String tgsm) throws IOException, VodafonePTTRpcException {
        // Lists the groups returned for tgsm when the code means success. Every field of an entry
        // is optional, so an entry with no id is still added with the default id.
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


    public UserSearchResponse GetSearchUsers(XPttSettings st, String sch, int cpi) throws IOException, VodafonePTTRpcException {
        // Searches users with the text sch and page cpi. Results arrive under user.groupList, and
        // every field of an entry is optional.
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

                            // When user_alias is present but JSON null, the gsm number replaces
                            // it, so the entry still gets a display name.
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


    public CallHistoryResponse GetWithUserCalls(XPttSettings st, String tgsm, int cpp, int ipp) throws IOException, VodafonePTTRpcException {
        // Pages the call history with tgsm: cpp is the page index and ipp the items per page. A
        // row that fails to map is skipped without logging, so a page may hold fewer than ipp
        // items.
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


    public CallHistoryResponse GetInGroupCalls(XPttSettings st, int gid, int cpp, int ipp) throws IOException, VodafonePTTRpcException {
        // Same paging and row rules as GetWithUserCalls, for group gid, reading the group wrapper
        // instead of user.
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

	/**
	 * Every key is optional, and a missing one keeps the item's default. A key that is present
	 * with the wrong type still throws, and the calling loop then drops that row.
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
		// Answers an invitation from gsm, with the status enum's toString() as ist. code and retry
		// are read from user when it is present.
		CommonHttpResponse response = new CommonHttpResponse();
		
		methodStart("UserInvitation");
		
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
			
			if (jsonObject.has("user"))
			{
				jsonObject = jsonObject.getJSONObject("user");
				response.setCode(jsonObject.getString("code"));
				response.setRetry(jsonObject.getBoolean("is_retry"));
			}
		}
		catch (JSONException ex)
		{
			e(String.format("%s JSONException: %s", "UserInvitation", ex.getMessage()));
		}
		
    	return response;
    }
    
    /**
     * @throws VodafonePTTRpcException */
    
    public CallHistoryAllResponse GetHistoryCall(XPttSettings setting, String lastSyncDate) throws IOException, VodafonePTTRpcException
    {
    	// Fetches calls since lastSyncDate, sent as lsd. The list is read only when the call
    	// wrapper exists and isSuccess() is true, and each element is mapped with Gson onto
    	// CallHistoryAllItem.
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
					JSONArray c= jsonObject.getJSONArray("groupList");
					
					if (c.length() > 0)
	                {
						for (int i=0 ; i<c.length() ; i++)
		                {
		                    try {
								JSONObject json_obj= c.getJSONObject(i);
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
    	// Same Gson mapping as GetHistoryCall, onto StoredLocation and under user. It posts the
    	// same operation as GetStoredLocationList, which reads slt from the reply instead.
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
					JSONArray c= jsonObject.getJSONArray("groupList");
					
					if (c.length() > 0)
	                {
						for (int i=0 ; i<c.length() ; i++)
		                {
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
		// Starts enrollment by requesting an SMS code. Returns null when the reply has no
		// enrollment object or fails to parse before it. If a later field is missing, the object
		// is returned with the fields read up to that point.
		methodStart("RegisterSendOtp");

        List<NameValuePair> params = setPredefinedParams("enrollment/sendOtp", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		
        String result = post(params);
        
		RNEnrollementOtpResponse rNEnrollementOtpResponse = null;
		try
		{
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
    	// Checks the SMS code for sessionId; cod is masked in the request log. Returns null under
    	// the same conditions as RegisterSendOtp, and otherwise code and retry.
    	methodStart("RegisterSendOtp");

        List<NameValuePair> params = setPredefinedParams("enrollment/smsVerify", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("sid", sessionId));
		params.add(new BasicNameValuePair("cod", smsCode));
		
        String result = post(params);
        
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
    	// Reads the domains for the enrollment session only when code is success. A parse error
    	// inside the list returns the object with the domains added so far.
    	methodStart("RegisterSendOtp");

        List<NameValuePair> params = setPredefinedParams("enrollment/domainList", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("gsm", gsm));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("sid", sessionId));

		
		
        String result = post(params);
        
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
    
    public SetDomainResponse RegisterSetDomain(String gcd, String gsm, String sessionId, int domainId) throws IOException, VodafonePTTRpcException
    {
    	// Binds the enrollment session to domainId, with handset fields first. Only the code
    	// success gives isSuccess true. Any other code, a missing wrapper or a parse error returns
    	// this default object with isSuccess false.
    	SetDomainResponse rNEnrollementSetDomainResponse = new SetDomainResponse();

		methodStart("RegisterSetDomain");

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
                        // The contract object is created before its fields are read. If url or
                        // version is missing, contractInfo is still set, with the unread field
                        // left null.
                        cInfo= new DomainContract();
                        cInfo.url= contractObject.getString("url");
                        cInfo.version= contractObject.getString("version");
                    } catch (Exception e) {
                        e("Contract'\u0131n Null olu\u015fundan al\u0131nan hata // Normal: " + e);
                    }

                    // Returns early so that the default failure object is not used. contractInfo
                    // is null only when contract itself could not be read.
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
    	// Like RegisterGetDomainList, but for a logged-in user under the user wrapper, sending the
    	// chosen domain id. Returns null when there is no user object.
    	methodStart("RegisterSendOtp");

        List<NameValuePair> params = setPredefinedParams("userv2/activeDomains", new ArrayList<NameValuePair>(2));
		
		params.add(new BasicNameValuePair("dmi", Integer.toString(domainId)));
		params.add(new BasicNameValuePair("gcd", gcd));
		params.add(new BasicNameValuePair("gsm", gsm));
		
        String result = post(params);
        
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
    	// Creates a group from name, description, password (masked in logs as gps), type and a
    	// search flag sent as 1 or 0. The group id is set only when the reply's group object
    	// contains id.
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
    	// Uploads a group avatar for getInternalGroupId(). avatarId is set only when isSuccess()
    	// is true and avatar_id is present.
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
		
		// Joins the member numbers with commas and no spaces. Example: a, b and c give "a,b,c",
		// and an empty list gives the empty string. The counter keeps the comma off the first
		// item.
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
    	// Returns a GroupJoinUsersResponse through its CommonHttpResponse return type, with only
    	// code and retry filled.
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
    	// Adds groupId to favourites. code and retry come from the group wrapper when it is
    	// present.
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
    	// Mirror of GroupAddFavorite against groupv2/removeFavorite, with the same reply handling.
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


    public CommonHttpResponse GroupAddDefault(XPttSettings xPttSettings, int group_id) throws IOException, VodafonePTTRpcException {
        // Marks group_id as a default group. code and retry are read only when the group wrapper
        // is present.
        GroupJoinUsersResponse resp = new GroupJoinUsersResponse();
        methodStart("GroupAddDefault");
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params = setPredefinedParams("groupv2/addDefault", params);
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
            e(String.format("%s JSONException: %s","GroupAddDefault", e.getMessage()));
        }
        return resp;

    }

    public CommonHttpResponse GroupRemoveDefault(XPttSettings xPttSettings, int group_id) throws IOException, VodafonePTTRpcException {
        // Mirror of GroupAddDefault against groupv2/removeDefault.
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

    public CommonHttpResponse GroupSetVolumeLevel(XPttSettings xPttSettings, int group_id, int volumeLevel) throws IOException, VodafonePTTRpcException {
        // Sends volumeLevel as gvl for group_id. The reply handling matches the other group
        // actions.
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

    public CommonHttpResponse GroupClose(XPttSettings xPttSettings, int group_id) throws IOException, VodafonePTTRpcException {
        // Posts groupv2/close for group_id. Its log lines use the GroupAddFavorite label.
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

    public RNGroupSearch GroupSearch(XPttSettings xPttSettings, String query_str) throws IOException, VodafonePTTRpcException {
        // Searches groups with gsr. Only code is set, not retry. On success, group_name fills both
        // alias and name, and every listed field is optional.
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

    public RNGroupSearch GroupCommon(XPttSettings xPttSettings, String gtg) throws IOException, VodafonePTTRpcException {
        // Lists the groups shared with gtg, parsed exactly as in GroupSearch and logged under that
        // label.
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

    public GroupShareResponse GroupGetShareKey(XPttSettings xPttSettings, int group_id) throws IOException, VodafonePTTRpcException {
        // share_key is read only when code is success, and it is required in that case.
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

    public GroupShareResponse GroupCheckShareKey(XPttSettings xPttSettings, String share_key) throws IOException, VodafonePTTRpcException {
        // Resolves a share key to a GroupInfo with id, name and password flag. groupInfo stays
        // unset unless code is success and data is present.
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
                    if (jObj.has("data")) {
                        JSONObject item = jObj.getJSONObject("data");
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
                        resp.setGroupInfo(gInfo);
                    }
                }

            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupCheckShareKey", e.getMessage()));
        }
        return resp;

    }

    public CommonHttpResponse GroupJoin(XPttSettings xPttSettings, int group_id, String password) throws IOException, VodafonePTTRpcException {
        // Joins group_id with an optional password sent as gps, which is masked in logs. Its log
        // lines use the GroupAddFavorite label.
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

    public CommonHttpResponse GroupUserSetRole(XPttSettings xPttSettings, int group_id, int grole, String user_number) throws IOException, VodafonePTTRpcException {
        // Sets role grole, sent as gtr, for the member whose number is sent as gtg.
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

    public CommonHttpResponse GroupSaveAlias(XPttSettings xPttSettings, int group_id, String group_name) throws IOException, VodafonePTTRpcException {
        // Renames group_id to group_name, sent as gnm.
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

    public CommonHttpResponse RemoveUserGivenGroup(XPttSettings xPttSettings, int group_id, String user_number) throws IOException, VodafonePTTRpcException {
        // Removes the member whose number is sent as gtg. RemoveFromUser posts the same operation
        // with the number in tgsm instead.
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

    public GroupUsersResponse GroupUsers(XPttSettings xPttSettings, int group_id, int gur, int cpp, int ipp) throws IOException, VodafonePTTRpcException {
        // Pages the group's users (gur is passed through unchanged) and maps each element with
        // Gson. code and retry are set before groupList is read, so they are kept when the list is
        // missing. Gson mapping errors are runtime exceptions and are not caught by the
        // JSONException handler.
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
                    for (int n = 0; n < userArr.length(); n++)
                    {
                        JSONObject tmpObj = userArr.getJSONObject(n);
                        GroupUsersResponse.GroupUsersObj obj = gson.fromJson(tmpObj.toString(),GroupUsersResponse.GroupUsersObj.class);
                        resp.Add(obj);
                    }
                }
            }
        } catch (JSONException e) {
            e(String.format("%s JSONException: %s","GroupUsers", e.getMessage()));
        }
        return resp;

    }

    public GroupUsersResponse GroupJoinableUsers(XPttSettings xPttSettings, int group_id, int cpp, int ipp) throws IOException, VodafonePTTRpcException {
        // Same paging and Gson mapping as GroupUsers, for the users that can be added to the
        // group.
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

    public CommonHttpResponse SetGroupVoiceMode(XPttSettings xPttSettings, int groupId, String groupVoiceMode) throws IOException, VodafonePTTRpcException {
        // Sets the group's voice mode to the string gvd. On a parse error the code becomes
        // json_error, so callers see a failure value rather than the default code.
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
            resp.setCode("json_error");
        }

        return resp;
    }


	
	//HTTP POST METHOS
	//save location
	public CommonHttpResponse SaveLocation(XPttSettings settings, double llt, double lln, String lsd, String lsa, int lsr)
            throws IOException, VodafonePTTRpcException {
        // Sends the coordinates as llt and lln, with lsd, lsa and lsr passed through. On a parse
        // error the code becomes json_error. Its log lines use the SetGroupVoiceMode label.
        GroupJoinUsersResponse ret = new GroupJoinUsersResponse();
        methodStart("SetGroupVoiceMode");
        List<NameValuePair> nameValuePairs = setPredefinedParams("userv2/saveLocation",new ArrayList<NameValuePair>(2));  //WITH WEB SERVICE PREFIX := "userv2/" PREFIX
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("lsd", lsd));
        nameValuePairs.add(new BasicNameValuePair("llt", Double.toString(llt)));
        nameValuePairs.add(new BasicNameValuePair("lln", Double.toString(lln)));
        nameValuePairs.add(new BasicNameValuePair("lsa", lsa));
        nameValuePairs.add(new BasicNameValuePair("lsr", Integer.toString(lsr)));

        String responseStr = post(nameValuePairs);
        try {							
			JSONObject jsonResponse = new JSONObject(responseStr);
			if (jsonResponse.has("user")) {
				jsonResponse = jsonResponse.getJSONObject("user");
				ret.setCode(jsonResponse.getString("code"));
				ret.setRetry(jsonResponse.getBoolean("is_retry"));
			}			
		} catch (JSONException e) {
			e(String.format("%s JSONException: %s", "SetGroupVoiceMode", e.getMessage()));
            ret.setCode("json_error");
		}
        return ret;
    }

	public CommonHttpResponse UpdateAlias(XPttSettings settings, String alias)
            throws IOException, VodafonePTTRpcException {
        GroupJoinUsersResponse ret = new GroupJoinUsersResponse();
        methodStart("UpdateAlias");
        // The helper overload already adds gsm, gcd and dmi, so only usa is added here. On a parse
        // error the code becomes json_error.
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
        // Sends the title in the ust field, after the identity fields that the helper overload
        // adds. On a parse error the code becomes json_error.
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

        // Each element's toString() is joined with commas. Example: 5551 and 5552 give
        // "5551,5552", and an empty list gives the empty string.
        StringBuilder sendNumbers = new StringBuilder();
        int counter = 0;
        for(Object number : numbers) {
            counter++;
            if(counter > 1)
                sendNumbers.append(",");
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
        // Answers the invitation for group gid with the enum's toString() as ist. Its log lines
        // use the UserInvitation label.
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("UserInvitation");
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/invitation",new ArrayList<NameValuePair>(2),settings);
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));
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
        // Sends tgsm to userv2/add after the identity fields from the helper. code and retry come
        // from user.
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
        // Appends gsm, gcd and dmi after the common fields. Callers of this overload must not add
        // them again, or the fields would appear twice in the form.
        List<NameValuePair> ret = setPredefinedParams(path,nameValuePairs);
        ret.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        ret.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        ret.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        return ret;
    }
	
	
	//GET CALL DETAILS METHOD
	public CallDetailsResponse GetCallDetails(XPttSettings settings, String sid, int cpp,int ipp)
            throws IOException, VodafonePTTRpcException {
        // Pages the call detail users for session sid and maps each groupList element with Gson.
        // code and retry are set after the list, so a missing list leaves them at their defaults.
        CallDetailsResponse ret = new CallDetailsResponse();
        methodStart("GetCallDetails");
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
				JSONArray callDetailusers = jsonResponse.getJSONArray("groupList");
				CallDetailUser nextCallDetailUser;
				int i = 0;
				while(i < callDetailusers.length()) {
		            nextCallDetailUser = gson.fromJson(callDetailusers.get(i).toString(), CallDetailUser.class);		            
		            ret.Add(nextCallDetailUser);
					i++;
				}				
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
        // Finds group members around glt and gln within the radius grd. code and retry are set
        // first, and then the Gson rows.
        GroupUsersResponse ret = new GroupUsersResponse();
        methodStart("GroupUsers");
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/findUsersWithLocation",new ArrayList<NameValuePair>(2));  //WITH WEB SERVICE PREFIX := "groupv2/" PREFIX
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("gid", Integer.toString(gid)));
        nameValuePairs.add(new BasicNameValuePair("glt", Double.toString(llt)));
        nameValuePairs.add(new BasicNameValuePair("gln", Double.toString(lln)));
        nameValuePairs.add(new BasicNameValuePair("grd", Integer.toString(grd)));

        String responseStr = post(nameValuePairs);
        Gson gson = new Gson();
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
			if (jsonResponse.has("group")) {
				jsonResponse = jsonResponse.getJSONObject("group");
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

	//remove location
	public CommonHttpResponse RemoveStoredLocationItem(XPttSettings settings, int lid)
            throws IOException, VodafonePTTRpcException {
        // Removes the stored location with the id lid and reads code and retry from user.
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("RemoveStoredLocationItem");
        List<NameValuePair> nameValuePairs = setPredefinedParams("userv2/removeStoredLocation",new ArrayList<NameValuePair>(2));  //WITH WEB SERVICE PREFIX := "userv2/" PREFIX
        nameValuePairs.add(new BasicNameValuePair("gsm", settings.getGsmNumber()));
        nameValuePairs.add(new BasicNameValuePair("gcd", settings.getCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("dmi", Integer.toString(settings.getDomainId())));
        nameValuePairs.add(new BasicNameValuePair("lid", Integer.toString(lid)));

        String responseStr = post(nameValuePairs);
        try {
			JSONObject jsonResponse = new JSONObject(responseStr);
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
        // Cancels a pending user request to tgsm and reads code and retry from user.
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("CancelUserRequest");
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
        // Cancels the pending group request for tgsm in group gid and reads the group wrapper.
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("CancelGroupRequest");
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
        // Posts groupv2/removeUser with the target in tgsm. RemoveUserGivenGroup posts the same
        // operation with the target in gtg.
        CommonHttpResponse ret = new CommonHttpResponse();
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
        // Posts groupv2/remove for group gid. Its log lines use the CancelGroupRequest label.
        CommonHttpResponse ret = new CommonHttpResponse();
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
        // Prohibits tgsm in group gid, with gdr passed through unchanged.
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("CancelGroupRequest");
        List<NameValuePair> nameValuePairs = setPredefinedParams("groupv2/userProhibit",new ArrayList<NameValuePair>(2));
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
		e(String.format("%s JSONException: %s", "CancelGroupRequest", e.getMessage()));
	}
        return ret;
    }
	
	public CommonHttpResponse GroupUserRemoveProhibit(XPttSettings settings, int gid, String tgsm)
            throws IOException, VodafonePTTRpcException {
        // Lifts the prohibit for tgsm in group gid. The reply handling matches
        // GroupUserSetProhibit.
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
        // Disables tgsm in group gid, with gdr passed through unchanged.
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("GroupUserSetDisable");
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
        // Reverses GroupUserSetDisable through groupv2/userRemoveDisabled.
        CommonHttpResponse ret = new CommonHttpResponse();
        methodStart("GroupUserRemoveDisable");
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
        // Finds users around glt and gln within grd, without a group, under the user wrapper. The
        // rows are mapped with Gson as in GroupUsersGivenLocationAndRadius.
        GroupUsersResponse ret = new GroupUsersResponse();
        methodStart("GroupUsers");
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


	/**
	 * Contract data that RegisterSetDomain fills in. As a non-static inner class, it can only be
	 * created through an HttpRpc instance.
	 */
	public class DomainContract {
		public String url = null;
		public String version = null;
	}

	/**
	 * Result of RegisterSetDomain. The no-argument constructor gives a failure with no contract,
	 * and the two-argument constructor is used for success. Like DomainContract, it is bound to an
	 * HttpRpc instance.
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
	 * Changes the group password, sent as gps and masked in logs. code and retry come from the
	 * group wrapper.
	 */
	public CommonHttpResponse UpdateGroupPassword(XPttSettings xPttSettings, int gid, String gps) throws IOException, VodafonePTTRpcException {
		String responseString = "";
		CommonHttpResponse response = new CommonHttpResponse();

		methodStart("UpdateGroupPassword");
		String url = "groupv2/changePassword";
		List<NameValuePair> nvps = setPredefinedParams(url, new ArrayList<NameValuePair>(2));
		nvps.add(new BasicNameValuePair("gsm", xPttSettings.getGsmNumber()));
		nvps.add(new BasicNameValuePair("gcd", xPttSettings.getCountryCode()));
		nvps.add(new BasicNameValuePair("dmi", Integer.toString(xPttSettings.getDomainId())));
		nvps.add(new BasicNameValuePair("gid", Integer.toString(gid)));
		nvps.add(new BasicNameValuePair("gps", gps));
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
			e(String.format("%s JSONException: %s", "UpdateGroupPassword", ex.getMessage()));
		}
		return response;
	}

	/**
	 * Changes the group description, sent as gds. The reply handling matches UpdateGroupPassword.
	 */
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

	/**
	 * Changes the group type, sent as gty. The reply handling matches UpdateGroupPassword.
	 */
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
	 * Applies the admin action ist to the invitation of gtg in group gid.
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
	 * Maps user.data with Gson onto UserData. code and retry are set first, so a missing data
	 * object leaves userData unset but keeps the code.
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
	 * Same pattern as UserInfo for group gid, mapping group.data onto GroupData. Its log lines use
	 * the UserInfo label.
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
	 * Prohibits tgsm for the current user and reads code and retry from user.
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

	/**
	 * Mirror of UserSetProhibit against userv2/removeProhibit.
	 */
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
	 * Removes tgsm through userv2/remove. Its log lines use the UserRemoveProhibit label.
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
	 * Sends the token as tkn, which is masked in logs. session_id and msisdn are read before code,
	 * so a reply lacking them fails without setting error. isSuccess needs code success and
	 * is_retry false; otherwise error holds the code. Example: success with is_retry true gives
	 * error "success".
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
	 * Accepts the contract version cvr. code and retry come from user.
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
	 * Builds the same form that syncGroups posts and returns it without sending, so the caller
	 * posts and parses it itself.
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
	 * Returns the form that syncGroupPicture posts, unsent.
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
	 * Returns the form that syncGroupDeleted posts, unsent.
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
	 * Returns the form that syncUsers posts, unsent.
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
	 * Returns the form that syncUserPicture posts. rlm and rcp come in the reverse order of
	 * syncUserPicture's limit and pageNumber arguments, so callers must pass them by position with
	 * care.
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
	 * Returns the form that syncUserDeleted posts, unsent.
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
	 * Returns the form that GetHistoryCall posts, with lsd, unsent.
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
	 * Builds the Login form without sending it. The arguments go out under the field names they
	 * carry: apn, gcf, ulp and dmn. Handset fields come first when the helper exists.
	 */
	public List<NameValuePair> LoginAsync(XPttSettings xPttSettings, String apn, String gcf, String ulp, String dmn) throws IOException, VodafonePTTRpcException {
		methodStart("Login");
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
		nvps.add(new BasicNameValuePair("flp", "1"));

		return nvps;
	}

	/**
	 * Returns the form that Logout posts, unsent.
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
