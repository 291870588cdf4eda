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

public class HttpRpc {
    public final static String GET_GROUP_LIST_PARAM       = "group/groupList";
    public final static String GET_GROUP_USER_LIST_PARAM  = "group/userlist";
    public final static String GET_USER_LIST_PARAM        = "user/groupList";

    /**
     * Success value of the rqc field in server JSON replies.
     */
    private final int SUCCESS_RESPONSE = 0;

    public String deviceLanguage = Locale.getDefault().getLanguage();

    public String baseUrl =  "https://client-ptt.example/service/?d=dev&oper=op";
    public int domainId = VodaxiGlobal.getSingletonObject().GetAppVariables().getDomainId();
    public String domain = VodaxiGlobal.getSingletonObject().GetAppVariables().getDomainName();

    public String dummyReqUrl =  "https://client-ptt.example/check_internet.php";
    public int dummyRequestByteSize = 3100;

    private VodaxiGlobal _vodaxiGlobal;

    private String loginKey = "";
    private HttpClient httpclient;
    private HttpClient httpclientD;
    /**
     * The probe body is dummyRequestByteSize characters, each '1'. The string is built once, so
     * changing dummyRequestByteSize later does not change it.
     */
    private String dummySendedData = new String(new char[dummyRequestByteSize]).replaceAll("\0", "1");

    private String apn = "no-apn";

    public String connectionTypeName = "";
    public int connectionTypeId = -1;

    private long dmyReqStartTime = 0;
    private int dmyReqCounterAll = 0;
    private int dmyReqCounter  = 0;

    public HttpRpc(){ }

    public HttpRpc(String baseUrl){
        this.baseUrl = baseUrl;
    }

    public String getLoginKey(){ return loginKey; }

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
     * Adds the device language with ? or &, depending on whether baseUrl already has a query
     * string. For example, ".../?d=dev&oper=op" becomes ".../?d=dev&oper=op&dlg=en".
     */
    public String getBaseUrl(){
        if(baseUrl.contains("?"))
            return baseUrl + "&dlg=" + deviceLanguage;
        return baseUrl + "?dlg=" + deviceLanguage;
    }

    public void setBaseUrl(String _baseUrl){
        this.baseUrl = _baseUrl;
    }

    @Override
    public String toString(){
        return String.format("Domain:%s DomainId:%s BaseUrl:%s", domain, domainId, baseUrl);
    }

    private List<NameValuePair> setPredefinedParams(String operation) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        return setPredefinedParams(operation, params);
    }

    /**
     * Appends to the given list and returns that same list, so callers that add entries afterwards
     * still send them. uuid and xreqid are new on every call. xreqid ties together the log lines
     * of one post and its probes.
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

        params.add(new BasicNameValuePair("xreqid", Utils.getRandomString("r", 4)));

        return params;
    }

    /**
     * Space-separated name=value pairs with a trailing space, for logging only. Values are not
     * encoded.
     */
    private String toStringPostData(List<NameValuePair> data){
        final StringBuffer sb = new StringBuffer();
        for(NameValuePair nvp : data){
            sb.append(nvp.getName() + "=" + nvp.getValue() + " ");
        }
        return sb.toString();
    }

    public boolean dummyRequest(){
        return _dummyRequest(Utils.getRandomString("d", 4));
    }

    /**
     * Returns true whenever execute and reading the body finish without an exception, whatever the
     * HTTP status or body. Any exception gives false. Both counters go up even when the probe
     * fails. It uses 3 s connect and read timeouts.
     */
    private boolean _dummyRequest(String xReqId){
        String resp = "";
        long timeStart = System.currentTimeMillis();
        dmyReqCounter++;
        dmyReqCounterAll++;

        boolean result = true;

        try{
            BasicHttpParams httpParametersD = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParametersD, 3000);
            HttpConnectionParams.setSoTimeout(httpParametersD, 3000);

            httpclient = new DefaultHttpClient(httpParametersD);


            // Start time of the current run of probes. It stays set until a successful post()
            // clears it to 0.
            if(dmyReqStartTime == 0)
                dmyReqStartTime = System.currentTimeMillis();

            String queryString =
                    dummyReqUrl.indexOf("?") > -1
                            ? dummyReqUrl + "&rnd="
                            : dummyReqUrl + "?rnd=";

            // The random rnd value makes every probe URL distinct. reqc counts probes since the
            // last successful post(), reqca counts all probes in this instance, and reqt is the
            // milliseconds since the first probe after that success. For example, probes 2 s and 5
            // s after the first one report reqt=2000 and reqt=5000.
            String url =  queryString += Math.random() + "&resc=" + dummyRequestByteSize + "&reqc=" + dmyReqCounter;
            url += "&reqca=" + dmyReqCounterAll;
            url += "&did=" + domainId;
            url += "&reqt=" + (System.currentTimeMillis() - dmyReqStartTime);



            d("DummyRequest Başlar url:" + url, xReqId);

            HttpPost httppost = new HttpPost(url);

            List<NameValuePair> postParameters = new ArrayList<NameValuePair>(2);
            postParameters.add(new BasicNameValuePair("dmyr", dummySendedData));
            httppost.setEntity(new UrlEncodedFormEntity(postParameters,"UTF8"));

            HttpResponse response = httpclient.execute(httppost);
            resp = responseToString(response);

        }
        catch(Exception e){
            result = false;
            d(String.format("DummyRequest Exception:%s exec time:%s", Utils.toStringStackTraceElements(e), (System.currentTimeMillis() - timeStart)), xReqId);
            return result;
        }

        d(String.format("DummyRequest Response:%s exec time:%s", resp, (System.currentTimeMillis() - timeStart)), xReqId);

        return result;
    }
     private String post(List<NameValuePair> params, String targetUrl, String xReqId) throws IOException, VodafonePTTRpcException{
        return post(params, getBaseUrl());
    }

    private String post(List<NameValuePair> params) throws IOException, VodafonePTTRpcException{
        return post(params, getBaseUrl());
    }

    /**
     * Default timeout is 6000 ms.
     */
    private String post(List<NameValuePair> params, String targetUrl) throws IOException, VodafonePTTRpcException{
        return post(params,targetUrl,6000);
    }

    /**
     * The timeout in milliseconds is used for both connecting and reading, on each attempt. The
     * Authorization header carries loginKey, which is "" until SetLoginKey is called.
     */
    private String post(List<NameValuePair> params, String targetUrl, int timeout) throws IOException, VodafonePTTRpcException{

        long timeStart = 0;

        String resp = "";
        int retryCount = 0;
        int maxretrycount = 2;
        String xReqId = "";
        String opname = "POST ";

        if(_vodaxiGlobal == null)
            _vodaxiGlobal = VodaxiGlobal.getSingletonObject();

        try {
            // Scans for op and xreqid only to label log lines. Every entry must be a
            // BasicNameValuePair; any other type throws, the exception is logged, and the send
            // goes ahead with whatever labels were found so far.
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

        // params.get(0) is the first entry in the list. That is op only when no caller entries
        // were added before setPredefinedParams. GetCountryList puts handset properties first.
        Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s [%s] Target Url:%s  Parameters:%s", opname, params.get(0), targetUrl, toStringPostData(params)));

        // Fails fast with code 1 when the device reports no connection, before any client is
        // built. Inside the loop the same check waits 1 s and uses up a retry pass instead.
        if(_vodaxiGlobal != null && !_vodaxiGlobal.isDeviceConnected()) {
            Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, "is connnected NO");
            Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, String.format("%s check connection:%s", opname, "Bağlantı YOK VodafonePTTRpcException at"));
            throw new VodafonePTTRpcException("Bağlantı YOK", 1);
        }

        BasicHttpParams httpParametersD = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParametersD, timeout);
        HttpConnectionParams.setSoTimeout(httpParametersD, timeout);

        // Each pass adds one to retryCount and the loop runs while retryCount <= maxretrycount, so
        // it makes at most three passes. A timeout or IOException on the second pass throws. A
        // pass skipped while the device is offline, or one that fails with another exception,
        // still uses up a pass. If all passes end without a response, resp stays "" and is
        // returned, and callers then fail to parse it as JSON.
        do {
            retryCount++;
            try {
                if(_vodaxiGlobal != null && !_vodaxiGlobal.isDeviceConnected()) {
                    Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId,"is connnected NO");
                    Thread.sleep(1000);
                    continue;
                }

                timeStart = System.currentTimeMillis();


                httpclient = new DefaultHttpClient(httpParametersD);

                HttpPost httppost = new HttpPost(targetUrl);
                Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s retrycount:%s ", opname, retryCount));

                httppost.addHeader("APP", "APP_ID_PLACEHOLDER" );
                httppost.addHeader("Authorization", loginKey);
                httppost.setEntity(new UrlEncodedFormEntity(params,"UTF8"));
                HttpResponse response = httpclient.execute(httppost);
                resp = responseToString(response);

                // A successful post restarts the probe timing and the per-episode counter, so reqt
                // and reqc describe only the current run of failures. dmyReqCounterAll is not
                // reset.
                dmyReqStartTime = 0;
                dmyReqCounter = 0;

                Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s cevap alındı execution time:%s ms", opname, (System.currentTimeMillis() - timeStart)));
                break;
            } catch (SocketTimeoutException e) {
                Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, String.format("%s retrycount:%s maxretrycount:%s SocketTimeoutException exec time:%s e:%s ", opname, retryCount, maxretrycount, (System.currentTimeMillis() - timeStart), Utils.toStringStackTraceElements(e)));
                // The request is not retried once maxretrycount is reached; the timeout is
                // rethrown wrapped in an IOException.
                if (retryCount >= maxretrycount) {
                    throw new IOException(e);
                }

                // Between retries, a small fixed-size probe is sent to a separate URL, tagged with
                // the same xReqId, and its outcome is only logged.
                boolean result = _dummyRequest(xReqId);
                Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, String.format("%s [dummy request] retrycount:%s maxretrycount:%s SocketTimeoutException exec time:%s e:%s ", opname, retryCount, maxretrycount, (System.currentTimeMillis() - timeStart), result ? "istek başarılı" : "istek başarısız"));
                try {
                    Thread.sleep(100);
                } catch (Exception ee) { }
            }
            catch (IOException e) {
                Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, String.format("%s retrycount:%s maxretrycount:%s IOException exec time:%s e:%s ", opname, retryCount, maxretrycount, (System.currentTimeMillis() - timeStart), Utils.toStringStackTraceElements(e)));
                if(retryCount >= maxretrycount)
                    throw new IOException(e);

                boolean result = _dummyRequest(xReqId);
                Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_HTTP, xReqId, String.format("%s [dummy request] retrycount:%s maxretrycount:%s IOException exec time:%s e:%s ", opname, retryCount, maxretrycount, (System.currentTimeMillis() - timeStart), result ? "istek başarılı" : "istek başarısız"));
                try {
                    Thread.sleep(100);
                } catch (Exception ee) { }
            } catch (Exception e) {

                Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s retrycount:%s exception e:%s", opname, retryCount, Utils.toStringStackTraceElements(e.getStackTrace())));
            }
        }while ( retryCount <=  maxretrycount);

        Utils.d( Utils.LOG_DIRECTION_OUTPUT,  Utils.LOG_REQUEST,  Utils.LOG_PART_HTTP, xReqId, String.format("%s Response:%s", opname, resp));
        return resp;
    }


    /**
     * Lines are joined without separators, so line breaks in the body are lost. A response with no
     * entity gives "". The stream is closed even when reading fails.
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

    public ArrayList<Country> GetCountryList() throws IOException, VodafonePTTRpcException {

        methodStart("GetCountryList");

        //Gerekli değişkenlerin tanımlanması
        HandsetUtil hUtil = VodaxiGlobal.getSingletonObject().getHUtil();
        ArrayList<Country> countryList = new ArrayList<Country>();
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(2);

        //HTTP Send
        hUtil.getHandSetProperties(params);
        // Handset properties come first in the list, followed by the predefined parameters.
        List<NameValuePair> params_predefined = setPredefinedParams("country/groupList", params);
        String httpResponse = post(params_predefined);

        try {
            JSONObject resp = new JSONObject(httpResponse);
            // Any rqc other than 0 gives an empty list. A JSON error partway through keeps the
            // countries added before it, logs the error and returns without throwing.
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

    public ArrayList<Member> getGroups(String gsm, String gcd) throws IOException, VodafonePTTRpcException {

        methodStart("getGroups");

        ArrayList<Member> groupList = new ArrayList<Member>();
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        // params_predefined is the same list as params, so the entries added below are sent after
        // the predefined ones.
        List<NameValuePair> params_predefined = setPredefinedParams(GET_GROUP_LIST_PARAM,params);

        params.add(new BasicNameValuePair("gsm", gsm));
        params.add(new BasicNameValuePair("gcd",gcd));
        params.add(new BasicNameValuePair("dmi",Integer.toString(domainId)));
        params.add(new BasicNameValuePair("dmn", domain));

        String httpResponse = post(params_predefined);
        try {
            JSONObject resp = new JSONObject(httpResponse);
            int operationresult = resp.getInt("rqc");
            // A non-success rqc, or an empty or malformed body, gives an empty or partial list
            // rather than an exception.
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
            // Same handling as getGroups: a non-success rqc or a JSON error gives an empty or
            // partial list.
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
            // Rows come from the gml array, the same key the group and user lists read.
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

}
