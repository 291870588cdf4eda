/*
 * Keeps a per-queue set of outgoing requests and sends them to a server over HTTP or a socket,
 * trying each again on later passes until a reply confirms delivery. RequestBuilder creates items
 * and parks them in the temporary map. onNewItemCreated moves each one into the send map and
 * starts a SenderThread pass, which calls Send on every entry. Send applies the retry gate and
 * dispatches on the item's own send type; HTTPSuccessReceiver checks HTTP replies, and a delivery
 * callback removes the item from the send map. ReHydrate refills the send map from stored Realm
 * records, and Builder wires settings, login key, socket manager and listeners into a new Queue.
 */
package com.priveno.xpttlib.managers.queueManager;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.XPttModule;
import com.priveno.xpttlib.entities.XPttSettings;
import com.priveno.xpttlib.interfaces.queueManager.IQueue;
import com.priveno.xpttlib.managers.SocketIOManager;
import com.priveno.xpttlib.realm.RealmStore;
import com.priveno.xpttlib.rpc.HttpRpc;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the IQueue callbacks so items and the manager can report lifecycle events back. Each
 * callback forwards to an optional listener, and the create and rehydrate callbacks also start a
 * send pass.
 */
public class Queue implements IQueue {
    // Concurrent: sender passes read it while callers add items and delivery callbacks remove them.
    private ConcurrentHashMap<String, QueueItem> list;
    /**
     * Holds items that RequestBuilder.build has made but onNewItemCreated has not yet moved into
     * list. It is a plain HashMap, unlike list.
     */
    private HashMap<String, QueueItem> temporaryList;

    private String queueName;
    /**
     * Random UUID made in the constructor. Initialize hands it to the initialized listener, and it
     * is separate from queueUniqueName.
     */
    private String queueSession;
    /**
     * Ties this queue to its Realm records, since ReHydrate filters on it, and to the items it
     * builds. It is a random UUID unless Builder.setQueueUniqueName replaces it.
     */
    private String queueUniqueName;
    private boolean isRehydrated =false;
    private XPttSettings xPttSettings;
    private String loginKey;
    private SocketIOManager socketIOManager;
    /**
     * Starts true, so Send works before any onNetworkChange call. While it is false, Send returns
     * without touching the item.
     */
    private boolean isInternet=true;
    /**
     * Base address for HTTP sends; getBaseUrl adds the device language to it on each call.
     */
    private String baseUrl ="https://ptt-client.example/service/?d=dev&oper=carrier";
    /**
     * Read once when the Queue is constructed, so a later change of the device locale does not
     * reach getBaseUrl.
     */
    private String deviceLanguage= Locale.getDefault().getLanguage();
    /**
     * Set by Builder, but Send dispatches on each item's own send type, not on this field.
     */
    private QueueSendType queueSendType =QueueSendType.HTTP;
    /**
     * Queue-level default only; HTTPSender decides on the item's body type.
     */
    private QueueBodyType queueBodyType =QueueBodyType.NAME_PAIR;
    private QueueValidityType queueValidityType =QueueValidityType.PERMANENT;

    private SenderThread senderThread;

    /**
     * Each listener is optional; every callback below checks for null before calling one.
     */
    private onNewItemInitializedListener onNewItemInitializedListener;
    private onInitializedListener onInitializedListener;
    private onRehydrateListener onRehydrateListener;
    private onNewItemCreatedListener onNewItemCreatedListener;
    private onUpdateItemListener onUpdateItemListener;


    public enum QueueSendType {
        HTTP,
        SOCKET,
        RBQ
    }

    public enum QueueBodyType {
        NAME_PAIR,
        JSON
    }

    public enum QueueValidityType{
        PERMANENT,REHYDRATE_TEMPORARY,CONNECTION_TEMPORARY;
    }

    /**
     * Both ids are random per instance. Builder may overwrite the unique name afterwards, so it
     * must be set before ReHydrate runs if it is to match stored records.
     */
    public Queue() {
        createQueueUniqueName();
        createQueueUniqueSession();
        list = new ConcurrentHashMap<>();
        temporaryList= new HashMap<>();
    }

    /**
     * Replacing the map changes what later passes read through getList. Items rebuilt by ReHydrate
     * remove themselves from whatever this field holds at delivery time.
     */
    public void setList(ConcurrentHashMap<String, QueueItem> list) {
        this.list = list;
    }

    public ConcurrentHashMap<String, QueueItem> getList() {
        return list;
    }

    public void setTemporaryList(HashMap<String, QueueItem> temporaryList) {
        this.temporaryList = temporaryList;
    }

    public HashMap<String, QueueItem> getTemporaryList() {
        return temporaryList;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getQueueName() {
        return queueName;
    }

    /**
     * Replaces the session id; only the next Initialize call reports the new value.
     */
    public void createQueueUniqueSession() {
        this.setQueueSession(UUID.randomUUID().toString());
    }

    private void setQueueSession(String queueSession) {
        this.queueSession = queueSession;
    }

    private String getQueueSession() {
        return queueSession;
    }

    public void createQueueUniqueName() {
        this.setQueueUniqueName(UUID.randomUUID().toString());
    }

    public void setQueueUniqueName(String queueUniqueName) {
        this.queueUniqueName = queueUniqueName;
    }

    public String getQueueUniqueName() {
        return queueUniqueName;
    }

    public void setRehydrated(boolean rehydrated) {
        isRehydrated = rehydrated;
    }

    public boolean isRehydrated() {
        return isRehydrated;
    }

    public void setxPttSettings(XPttSettings xPttSettings) {
        this.xPttSettings = xPttSettings;
    }

    public XPttSettings getxPttSettings() {
        return xPttSettings;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setSocketIOManager(SocketIOManager socketIOManager) {
        this.socketIOManager = socketIOManager;
    }

    public SocketIOManager getSocketIOManager() {
        return socketIOManager;
    }

    public void setInternet(boolean internet) {
        isInternet = internet;
    }

    public boolean isInternet() {
        return isInternet;
    }

    public void setQueueSendType(QueueSendType queueSendType) {
        this.queueSendType = queueSendType;
    }

    public QueueSendType getQueueSendType() {
        return queueSendType;
    }

    public void setQueueBodyType(QueueBodyType queueBodyType) {
        this.queueBodyType = queueBodyType;
    }

    public QueueBodyType getQueueBodyType() {
        return queueBodyType;
    }

    public void setQueueValidityType(QueueValidityType queueValidityType) {
        this.queueValidityType = queueValidityType;
    }

    public QueueValidityType getQueueValidityType() {
        return queueValidityType;
    }

    @Override
    public void onInitialized(String queueSession) {

        if (getOnInitializedListener() != null) {
            getOnInitializedListener().onInitialized(getQueueUniqueName(),queueSession);
        }
    }

    @Override
    public void onRehydrate(Queue queue) {
        try {
            SendAll();
            if (getOnRehydrateListener() != null) {
                getOnRehydrateListener().onRehydrate(queue);
            }
        }catch (Exception e){}
    }

    @Override
    public void onNewItemInitialized(QueueItem item) {
        if (getOnNewItemInitializedListener() != null) {
            getOnNewItemInitializedListener().onInitialized(item);
        }
    }

    @Override
    public void onNewItemCreated(QueueItem item) {
        try {
            temporaryList.remove(item.getId());
            list.put(item.getId(), item);
            SendAll();
            if (getOnNewItemCreatedListener() != null) {
                getOnNewItemCreatedListener().onCreate(item);
            }
        }catch (Exception e){}
    }

    @Override
    public void onItemUpdated(QueueItem item) {
        if (getOnUpdateItemListener() != null) {
            getOnUpdateItemListener().onUpdated(item);
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        setInternet(isConnected);
    }

    public long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * Appends the device language as dlg, joined with & when the base already has a query and with
     * ? otherwise. For language en, a base ending in ?a=b gives ?a=b&dlg=en, and a base with no
     * query gives ?dlg=en.
     */
    public String getBaseUrl() {
        if (baseUrl.contains("?")) {
            return  this.baseUrl + "&dlg=" + deviceLanguage;
        } else {
            return  this.baseUrl + "?dlg=" + deviceLanguage;

        }
    }

    private String toStringPostData(List<NameValuePair> pairs) {
        return HttpRpc.toStringPostData(pairs);
    }


    /**
     * Matching is exact and case-sensitive. Null, lowercase names and any unknown string all map
     * to HTTP, because the default label falls through into the HTTP case; the null check keeps
     * the string switch from throwing.
     */
    public static QueueSendType getSendTypeByString(String type) {
        if (type != null) {
            switch (type) {
                case "RBQ":
                    return QueueSendType.RBQ;
                case "SOCKET":
                    return QueueSendType.SOCKET;
                default:
                case "HTTP":
                    return QueueSendType.HTTP;
            }
        } else {
            return QueueSendType.HTTP;
        }
    }


    /**
     * Same rules as getSendTypeByString: only the exact string JSON gives JSON, and everything
     * else, null included, gives NAME_PAIR.
     */
    public static QueueBodyType getBodyTypeByString(String type) {
        if (type != null) {
            switch (type) {
                case "JSON":
                    return QueueBodyType.JSON;
                default:
                case "NAME_PAIR":
                    return QueueBodyType.NAME_PAIR;
            }
        } else {
            return QueueBodyType.NAME_PAIR;
        }
    }

    /**
     * Exact match only; null and unknown strings give PERMANENT.
     */
    public static QueueValidityType getValidtyTypeByString(String type){
        if (type != null) {
            switch (type) {
                case "CONNECTION_TEMPORARY":
                    return QueueValidityType.CONNECTION_TEMPORARY;
                case "REHYDRATE_TEMPORARY":
                    return QueueValidityType.REHYDRATE_TEMPORARY;
                default:
                case "PERMANENT":
                    return QueueValidityType.PERMANENT;
            }
        } else {
            return QueueValidityType.PERMANENT;
        }
    }

    /**
     * Flattens a JSON value into a form field: strings stay as they are, objects and arrays become
     * JSON text, Integer and Double use toString, and Boolean becomes 1 or 0. Any other type, such
     * as Long or JSONObject.NULL, gives the empty string. For example, true becomes 1 and 2.5
     * becomes 2.5.
     */
    public String getStringOfJSONValue(Object value) {
        String res = "";
        try {
            if (value instanceof  String) {
                res = (String) value;
            } else if (value instanceof JSONObject) {
                res = ((JSONObject) value).toString();
            } else if (value instanceof JSONArray) {
                res = ((JSONArray) value).toString();
            } else if (value instanceof Integer) {
                res = Integer.toString((Integer) value);
            } else if (value instanceof Double) {
                res = Double.toString((Double) value);
            } else if (value instanceof Boolean) {
                res = ((Boolean) value) ? "1" : "0";
            }
        } catch (Exception e){log_e("[JSON ] ",e);}
        return res;
    }

    /**
     * Builds the form body for one item: fixed device and client fields first, with op as the
     * first pair, then one pair per key of the data JSON, then gsm, gcd and dmi from the settings.
     * The list can hold duplicate names, for example when data has its own op key. It returns null
     * if data is not a JSON object or the settings are null, so callers must check for null.
     */
    public List<NameValuePair> getNameValuePairsFromJSON(String op, String data) {
        try {
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>(2);
            nameValuePairList.add(new BasicNameValuePair("op", op));
            nameValuePairList.add(new BasicNameValuePair("apl", "android"));
            nameValuePairList.add(new BasicNameValuePair("afw", Build.VERSION.RELEASE));
            nameValuePairList.add(new BasicNameValuePair("amd", Build.MODEL));
            nameValuePairList.add(new BasicNameValuePair("amr", Build.BRAND));
            nameValuePairList.add(new BasicNameValuePair("ctn", ""));
            nameValuePairList.add(new BasicNameValuePair("cti",  Integer.toString(1)));
            nameValuePairList.add(new BasicNameValuePair("lfr", "99"));
            nameValuePairList.add(new BasicNameValuePair("dlg", ""));
            // A fresh UUID is made on every build, so each retry of the same item sends a
            // different uuid. The item id travels separately as rqid.
            nameValuePairList.add(new BasicNameValuePair("uuid", UUID.randomUUID().toString()));
            nameValuePairList.add(new BasicNameValuePair("plt", "1"));
            nameValuePairList.add(new BasicNameValuePair("flavor", "-"));
            nameValuePairList.add(new BasicNameValuePair("pltfrm", "rpi3"));
            nameValuePairList.add(new BasicNameValuePair("xreqid", Utils.getRandomString("r", 4)));

            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> keys = jsonObject.keys();
            // A value that fails to convert is logged and skipped, so the remaining keys still go
            // out.
            while( keys.hasNext() ){
                String key = keys.next();
                try {
                    nameValuePairList.add(new BasicNameValuePair(key, getStringOfJSONValue(jsonObject.get(key)) ));
                } catch (Exception e) {log_e("[JSON ] ",e);}
            }
            nameValuePairList.add(new BasicNameValuePair("gsm",xPttSettings.getGsmNumber()));
            nameValuePairList.add(new BasicNameValuePair("gcd",xPttSettings.getCountryCode()));
            nameValuePairList.add(new BasicNameValuePair("dmi",Integer.toString(xPttSettings.getDomainId())));
            return nameValuePairList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Reports the session through onInitialized; it neither loads nor sends items.
     */
    public void Initialize() {
        onInitialized(getQueueSession());
    }

    /**
     * Loads the stored records for getQueueUniqueName() that are PERMANENT and not yet delivered,
     * newest createdAt first.
     */
    public void ReHydrate(String queueName) {
        // The try-with-resources closes the Realm instance when loading ends. That is why each
        // record is detached with copyFromRealm before an item keeps it.
        try (Realm realm = RealmStore.Companion.getStore().getNewInstance()) {
            RealmResults<QueueObject> queueObjects = realm.where(QueueObject.class).equalTo("queueName", getQueueUniqueName())
                    .equalTo("sendValidity", QueueValidityType.PERMANENT.toString())
                    .equalTo("isDelivered", false).sort("createdAt", Sort.DESCENDING)
                    .findAll();
            if(queueObjects != null){
                if (queueObjects.size()>0) {
                    for (QueueObject object: queueObjects) {
                        // Each rebuilt item forwards initialization and updates to this queue and
                        // removes itself from the send map on delivery, just as items made by
                        // RequestBuilder.build do.
                        QueueItem item = new QueueItem(getQueueUniqueName(),object.destination,object.data,this){
                            @Override
                            public void onInitialized(QueueItem item) {
                                super.onInitialized(item);
                                Queue.this.onNewItemInitialized(item);
                            }

                            @Override
                            public void onUpdate(QueueItem item) {
                                super.onUpdate(item);
                                Queue.this.onItemUpdated(item);
                            }

                            @Override
                            public void onSendSuccess(long timestamp, int tryCount, String response) {
                                super.onSendSuccess(timestamp, tryCount, response);
                            }

                            @Override
                            public void onSendFail(long timestamp, int tryCount, Throwable t) {
                                super.onSendFail(timestamp, tryCount, t);
                                Queue.this.log_e(String.format(Locale.getDefault(),"[%s] TRY[%s] %s",getId(),tryCount,t.getMessage()));
                            }

                            @Override
                            public void onDelivered(long timestamp, int tryCount) {
                                super.onDelivered(timestamp, tryCount);
                                Queue.this.list.remove(getId());
                            }
                        };

                        item.InstallObject(realm.copyFromRealm(object));
                        // Goes straight into the send map, skipping the temporary map and
                        // onNewItemCreated. The map does not keep the createdAt order, so the
                        // order of sends within a pass has nothing to do with the sort.
                        getList().put(item.getId(), item);
                    }
                } else {
                    log_d("[" + getQueueUniqueName() + " ] s\u0131rada bekleyen istek yok.");
                }
            } else {
                log_d("[" + getQueueUniqueName() + " ] s\u0131rada bekleyen istek yok.");
            }
            // The queue is marked rehydrated and a pass is started even when no records matched.
            // An exception anywhere above skips both.
            setRehydrated(true);
            onRehydrate(this);
        } catch (Exception e) {}
    }

    /**
     * Looks the id up in the send map only, so an id that is still in the temporary map is
     * ignored.
     */
    public void Send(String itemUniqueId) {
        try {
            QueueItem item= getList().get(itemUniqueId);
            if (item != null) {
                Send(item);
            }
        } catch (Exception e) {}
    }

    /**
     * Retry gate: a first try, with send count 0, goes out. A later try needs lastSendTime plus
     * the retry threshold to be earlier than now, and, when maxSendCount is positive, fewer tries
     * than that. Example: with last 1000 and threshold 5000, at 5500 it waits; at 7000 it sends,
     * unless maxSendCount is 3 and the count has already reached 3.
     */
    public void Send(QueueItem item) {
        try {
            if (!isInternet()) {
                log_d_queue(item.getId(),"Internet yok");
                return;
            }

            if (item != null) {
                if (item.getSendCount() > 0) {
                    if (item.getLastSendTime() + item.getSendRetryThreshold() < getCurrentTimeStamp()) {
                        if (item.getMaxSendCount() > 0 && item.getSendCount() >= item.getMaxSendCount()) {
                            return;
                        }
                    }else {
                        return;//henuz geri calmis bir zaman yok
                    }
                }
                // lastSendTime is stamped before the sender runs, so the threshold counts from the
                // attempt, not from its reply. An unknown type is reported as a failure with
                // invalid_send_type.
                switch (item.getSendType()) {
                    case HTTP:
                        item.setLastSendTime(getCurrentTimeStamp());
                        HTTPSender(item);
                        break;
                    case SOCKET:
                        item.setLastSendTime(getCurrentTimeStamp());
                        SOCKETSender(item);
                        break;
                    case RBQ:
                        item.setLastSendTime(getCurrentTimeStamp());
                        RBQSender(item);
                        break;
                    default:
                        item.onSendFail(getCurrentTimeStamp(), item.getSendCount(), new Exception("invalid_send_type"));
                        item.onUpdate(item);
                        break;
                }
            }
        }catch (Exception e){}
    }

    public void SendAll() {
        try {
            // The earlier thread is only dereferenced; it ends by itself once its pass has run.
            if (senderThread != null) {
                senderThread = null;
            }
            // Each call starts a new thread with its own pass, so calls close together can run
            // overlapping passes over the same map.
            senderThread = new SenderThread();
            senderThread.start();
        }catch (Exception e){}
    }

    /**
     * Each thread prepares its own Looper so the Handler can post to it; the queued pass runs
     * after a 10 ms delay and then quits the Looper, so the thread ends.
     */
    private class SenderThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Looper.prepare();
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // Reads the map through getList on each pass, so a map put in by setList
                        // is used from the next pass on.
                        Map<String, QueueItem> list = getList();
                        if (list != null) {
                            if (list.size() > 0) {
                                try {
                                    // Delivery callbacks remove entries from this same map and
                                    // callers add to it during the pass; the concurrent map's
                                    // iteration goes on through such changes.
                                    for (Map.Entry<String, QueueItem> entry : list.entrySet()) {
                                        try {
                                            // Send swallows its own exceptions, so this handler
                                            // only sees what escapes it and reports that as a
                                            // failure of the entry.
                                            Send(entry.getValue());
                                        } catch (Exception e) {
                                            entry.getValue().onSendFail(getCurrentTimeStamp(), entry.getValue().getSendCount(), e);
                                        }
                                    }
                                } catch (Exception e) {}
                            } else {
                                log_d("[" + getQueueUniqueName() + " ] s\u0131rada bekleyen istek yok.");
                            }
                        }
                        // Quitting ends the loop started below and lets run return; without it the
                        // thread would stay inside Looper.loop.
                        Looper.myLooper().quit();
                    }
                }, 10);
                // Blocks here, running the posted pass, until the quit above.
                Looper.loop();
            } catch (Exception e) {}
        }
    }

    public void setOnNewItemInitializedListener(onNewItemInitializedListener onNewItemInitializedListener) {
        this.onNewItemInitializedListener = onNewItemInitializedListener;
    }

    public onNewItemInitializedListener getOnNewItemInitializedListener() {
        return onNewItemInitializedListener;
    }

    public void setOnInitializedListener(onInitializedListener onInitializedListener) {
        this.onInitializedListener = onInitializedListener;
    }

    public onInitializedListener getOnInitializedListener() {
        return onInitializedListener;
    }

    public void setOnRehydrateListener(onRehydrateListener onRehydrateListener) {
        this.onRehydrateListener = onRehydrateListener;
    }

    public onRehydrateListener getOnRehydrateListener() {
        return onRehydrateListener;
    }

    public void setOnNewItemCreatedListener(onNewItemCreatedListener onNewItemCreatedListener) {
        this.onNewItemCreatedListener = onNewItemCreatedListener;
    }

    public onNewItemCreatedListener getOnNewItemCreatedListener() {
        return onNewItemCreatedListener;
    }

    public void setOnUpdateItemListener(onUpdateItemListener onUpdateItemListener) {
        this.onUpdateItemListener = onUpdateItemListener;
    }

    public onUpdateItemListener getOnUpdateItemListener() {
        return onUpdateItemListener;
    }

    /**
     * Each private interface fixes the shape of one callback, and the public class beside it
     * supplies empty bodies. Callers subclass it and override only what they need.
     */
    private interface IOnNewItemInitializedListener {
        void onInitialized(QueueItem item);
    }

    public static class onNewItemInitializedListener implements IOnNewItemInitializedListener {
        @Override
        public void onInitialized(QueueItem item){}
    }

    private interface IOnUpdateItemListener {
        void onUpdated(QueueItem item);
    }

    public static class onUpdateItemListener implements IOnUpdateItemListener {
        @Override
        public void onUpdated(QueueItem item){}
    }

    private interface IOnInitializedListener {
        void onInitialized(String queueName, String queueSession);
    }

    public static class onInitializedListener implements IOnInitializedListener {
        @Override
        public void onInitialized(String queueName, String queueSession) {}
    }

    private interface IOnRehydrateListener {
        void onRehydrate(Queue queue);
    }

    public static class onRehydrateListener implements IOnRehydrateListener {
        @Override
        public void onRehydrate(Queue queue) {}
    }

    private interface IOnNewItemCreatedListener {
        void onCreate(QueueItem item);
    }

    public static class onNewItemCreatedListener implements IOnNewItemCreatedListener {
        @Override
        public void onCreate(QueueItem item) {

        }
    }

    /**
     * Posts the item as form parameters to getBaseUrl, with the login key in the Authorization
     * header. Only NAME_PAIR items get the full field list from getNameValuePairsFromJSON, with
     * the item's target URL sent as op. JSON-body items, and items whose data fails to convert, go
     * out with rqid alone.
     */
    private void HTTPSender(QueueItem item) {
        try {
            String uri=getBaseUrl();
            String auth= getLoginKey();
            boolean postMode= item.getBodyType() == QueueBodyType.NAME_PAIR;
            RequestParams params;
            List<NameValuePair> nameValuePairs = null;
            StringBuilder stringBuilder = new StringBuilder("POST ");
            params = new RequestParams();
            if(postMode){
                nameValuePairs = getNameValuePairsFromJSON(item.getTargetUrl(), item.getObject().data);
            }
            if (postMode && nameValuePairs != null) {
                try {
                    for (NameValuePair pair: nameValuePairs) {
                        // The op value is copied into the log label; for example, op login gives
                        // POST [login].
                        if(pair.getName().equals("op")){
                            stringBuilder.append("[").append(pair.getValue()).append("]");
                        }
                        params.add(pair.getName(), pair.getValue());
                    }
                } catch (Exception e) {
                    item.onSendFail(getCurrentTimeStamp(), item.getSendCount(), e);
                    item.onUpdate(item);
                }
            }

            // rqid carries the item id and is added in every body mode.
            params.add("rqid", item.getId());

            try {
                AsyncHttpClient client = new AsyncHttpClient();
                client.addHeader("Authorization", auth);
                client.addHeader("APP", "APP_ID_PLACEHOLDER");
                // The answer is handled on the request's pool thread, as the sender thread's Looper
                // has quit by then.
                client.post(uri,params, new AsyncHttpResponseHandler(true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // Decodes the body with the platform default charset.
                        String res=new String(response);
                        log_http_res_success( item.getId(), Integer.toString(statusCode),  res);
                        // A reply that reaches onSuccess counts as a successful send, but only
                        // HTTPSuccessReceiver below confirms delivery.
                        item.onSendSuccess(getCurrentTimeStamp(), item.getSendCount(),res);
                        item.onUpdate(item);
                        HTTPSuccessReceiver(item,res);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // errorResponse may be null, and an empty string is logged in that case.
                        String errRes="";
                        if(errorResponse!=null){
                            errRes= new String(errorResponse);
                        }
                        log_http_res_fail(item.getId(),Integer.toString(statusCode),errRes);
                        item.onSendFail(getCurrentTimeStamp(), item.getSendCount(), e);
                        item.onUpdate(item);
                    }
                });
                // Logged right after post returns, while the request is still running. The label's
                // second field is the first pair, which is op whenever pairs exist.
                log_http_req(item.getId(),item.getSendCount(),stringBuilder.toString(),nameValuePairs,uri);
            }catch (Exception e){
                item.onSendFail(getCurrentTimeStamp(), item.getSendCount(),e);
                item.onUpdate(item);
            }
        } catch (Exception e) {
            try {
                item.onSendFail(getCurrentTimeStamp(), item.getSendCount(), e);
                item.onUpdate(item);
            } catch (Exception e1) {
                item.onSendFail(getCurrentTimeStamp(), item.getSendCount(), e1);
                item.onUpdate(item);
            }
        }
    }


    /**
     * Confirms delivery only when the reply is a JSON object whose user or group object has code
     * equal to success; either one is enough. Example:
     * {"user":{"code":"fail"},"group":{"code":"success"}} is delivered, while a non-JSON body or
     * {"user":{}} is not delivered here.
     */
    private void HTTPSuccessReceiver(QueueItem item ,String res){
        try {
            boolean isSuccess = false;
            JSONObject obj = new JSONObject(res);
            if (obj.has("user")) {
                JSONObject userObj = obj.getJSONObject("user");
                if (userObj.has("code")) {
                    if (userObj.get("code").toString().equals("success")) {
                        isSuccess = true;
                    }
                }
            }
            if (obj.has("group")) {
                JSONObject groupObj = obj.getJSONObject("group");
                if (groupObj.has("code")) {
                    if (groupObj.get("code").toString().equals("success")) {
                        isSuccess = true;
                    }
                }
            }
            if (isSuccess) {
                item.onDelivered(getCurrentTimeStamp(), item.getSendCount());
                item.onUpdate(item);
            }
        }catch (Exception e){}
    }


    /**
     * Sends the string under the data key of the item's data as default-charset bytes and reports
     * a send success as soon as send returns; this method itself never calls onDelivered. A
     * missing data key or a null socket manager ends in onSendFail.
     */
    public void SOCKETSender(QueueItem item) {
        try {
            JSONObject data = item.getData();
            SocketIOManager socketIOManager = getSocketIOManager();
            socketIOManager.send(data.getString("data").getBytes());
            item.onSendSuccess(getCurrentTimeStamp(), item.getSendCount(),"");
            item.onUpdate(item);
        } catch (Exception e) {
            // If reporting the failure throws, the report is tried once more with that second
            // exception. An exception from there escapes to Send, which drops it.
            try {
                item.onSendFail(getCurrentTimeStamp(), item.getSendCount(), e);
                item.onUpdate(item);
            } catch (Exception e1) {
                item.onSendFail(getCurrentTimeStamp(), item.getSendCount(), e1);
                item.onUpdate(item);
            }
        }
    }

    /**
     * Only stamps lastSendTime again and raises an update for the item.
     */
    public void RBQSender(QueueItem item) {
        try {
            item.setLastSendTime(getCurrentTimeStamp());
            item.onUpdate(item);
        } catch (Exception e) {}
    }


    /**
     * Logs under the queue-manager part, tagged as output response with an empty package header,
     * with the item id as prefix.
     */
    private void log_d_queue(String msgId,String msg){
        log_d(Utils.LOG_DIRECTION_OUTPUT,Utils.LOG_RESPONSE,Utils.LOG_PART_QUEUE_MANAGER,Utils.LOG_EMPTY_PACKAGE_HEADER,String.format("[%s ] %s ",msgId,msg)    );
    }

    private void log_http_res_fail(String msgId,String code,String err){
        log_e(Utils.LOG_DIRECTION_OUTPUT,Utils.LOG_RESPONSE,Utils.LOG_PART_QUEUE_MANAGER,Utils.LOG_QUEUE_HTP_PACKAGE_HEADER,String.format("[FAIL] [%s ] %s Response:%s",msgId,code,err)    );
    }

    private void log_http_res_success(String msgId,String code,String body){
        log_d(Utils.LOG_DIRECTION_OUTPUT,Utils.LOG_RESPONSE,Utils.LOG_PART_QUEUE_MANAGER,Utils.LOG_QUEUE_HTP_PACKAGE_HEADER,String.format("[SUCCESS] [%s ] %s Response:%s",msgId,code,body)    );
    }

    /**
     * nameValuePairs is null for JSON-body items; the label then shows null and the parameters an
     * empty string.
     */
    private void log_http_req(String msgId,int tryCount,String reqType,List<NameValuePair> nameValuePairs,String uri){
        Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_QUEUE_MANAGER, Utils.LOG_QUEUE_HTP_PACKAGE_HEADER, String.format("[%s ] TRY [%d] %s [%s] Target Url:%s  Parameters:%s", msgId ,tryCount,reqType,
                nameValuePairs == null ? null : nameValuePairs.get(0), uri, nameValuePairs == null ? "" : toStringPostData(nameValuePairs)));
    }

    /**
     * Uses LOG_DIRECTION_STATE for both direction and type, the same shape that log_e(String)
     * uses.
     */
    private void log_d(String msg) {
        log_d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_QUEUE_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, msg);
    }

    private void log_d(String msg,String package_header) {
        log_d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_QUEUE_MANAGER, package_header, msg);
    }

    private void log_d(String direction, String type, String part, String package_header, String msg) {
        Utils.d(direction,type,part,package_header,msg);
    }

    private void log_e(String msg) {
        log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_QUEUE_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, msg);
    }

    private void log_e(Exception e) {
        log_e(Utils.toStringStackTraceElements(e));
    }

    /**
     * Joins the prefix and the stack trace text with a space.
     */
    private void log_e(String msg,Exception e) {
        log_e(String.format(Locale.getDefault(),"%s %s",msg,Utils.toStringStackTraceElements(e)));
    }

    private void log_e(String direction, String type, String part, String package_header, String msg) {
        Utils.e(direction,type,part,package_header,msg);
    }

    // queue builder helper classes

    public static class RequestBuilder {
        /**
         * Set by setQueueName; if it stays null, build fails and returns null.
         */
        Queue queue;
        String queueName;
        String data;
        String target;
        /**
         * Set only by setData(JSONObject). data and json can both be set; isJsonBuilder, flipped
         * by the last setData call, decides which one build uses.
         */
        JSONObject json = null;
        RequestListener requestListener;
        /**
         * PERMANENT by default, which is also the only validity that ReHydrate reloads.
         */
        QueueValidityType queueValidityType=QueueValidityType.PERMANENT;
        QueueManager queueManager;
        /**
         * The item from the latest build; each build overwrites it, so one builder can make
         * several items.
         */
        QueueItem queueItem;

        boolean isJsonBuilder = false;

        public RequestBuilder(QueueManager manager) {
            this.queueManager = manager;
        }

        public void setJsonBuilder(boolean jsonBuilder) {
            isJsonBuilder = jsonBuilder;
        }

        private boolean isJsonBuilder() {
            return isJsonBuilder;
        }

        /**
         * Looks the queue up in the manager right away, so it must exist there before this call; a
         * null result only shows up later, in build.
         */
        public RequestBuilder setQueueName(String name) {
            this.queueName = name;
            this.queue = queueManager.getQueue(name);
            return this;
        }

        private String getQueueName() {
            return queueName;
        }

        private Queue getQueue() {
            return queue;
        }

        public RequestBuilder setData(String data) {
            this.data = data;
            setJsonBuilder(false);
            return this;

        }

        public RequestBuilder setData(JSONObject json) {
            this.json = json;
            setJsonBuilder(true);
            return this;
        }


        private String getData() {
            return data;
        }

        private JSONObject getJson() {
            return json;
        }

        public RequestBuilder setTarget(String target) {
            this.target = target;
            return this;
        }

        private String getTarget() {
            return target;
        }

        public RequestBuilder setRequestListener(RequestListener requestListener) {
            this.requestListener = requestListener;
            return this;
        }

        private RequestListener getRequestListener() {
            return requestListener;
        }


        public RequestBuilder setQueueValidityType(QueueValidityType queueValidityType) {
            this.queueValidityType = queueValidityType;
            return this;
        }

        public QueueValidityType getQueueValidityType() {
            return queueValidityType;
        }

        /**
         * Creates the item, puts it in the queue's temporary map under its id, runs Initialize,
         * applies the validity type and returns the id. Any failure, such as a missing queue, is
         * logged and gives null.
         */
        public String build() {
            try {
                if (isJsonBuilder()) {
                    // The overrides tie the item's callbacks to the queue: initialization and
                    // updates are forwarded, failures are logged with id and try count, and
                    // delivery removes the id from the send map.
                    queueItem = new QueueItem(getQueue().getQueueUniqueName(), target, getJson(),getQueue()) {
                        @Override
                        public void onInitialized(QueueItem item) {
                            super.onInitialized(item);
                            try {
                                RequestBuilder.this.getQueue().onNewItemInitialized(item);
                            }catch (Exception e){}
                        }

                        @Override
                        public void onUpdate(QueueItem item) {
                            super.onUpdate(item);
                            RequestBuilder.this.getQueue().onItemUpdated(item);
                        }

                        @Override
                        public void onSendFail(long timestamp, int tryCount, Throwable t) {
                            super.onSendFail(timestamp, tryCount, t);
                            RequestBuilder.this.getQueue().log_e(String.format(Locale.getDefault(),"[%s] TRY[%s] %s",getId(),tryCount,t.getMessage()));
                        }

                        @Override
                        public void onDelivered(long timestamp, int tryCount) {
                            super.onDelivered(timestamp, tryCount);
                            RequestBuilder.this.getQueue().getList().remove(getId());
                        }
                    };
                } else {
                    queueItem = new QueueItem(getQueue().getQueueUniqueName(), target, data,getQueue()) {
                        @Override
                        public void onInitialized(QueueItem item) {
                            super.onInitialized(item);
                            RequestBuilder.this.getQueue().onNewItemInitialized(item);
                        }

                        @Override
                        public void onUpdate(QueueItem item) {
                            super.onUpdate(item);
                            RequestBuilder.this.getQueue().onItemUpdated(item);
                        }

                        @Override
                        public void onSendSuccess(long timestamp, int tryCount, String response) {
                            super.onSendSuccess(timestamp, tryCount, response);
                        }

                        @Override
                        public void onSendFail(long timestamp, int tryCount, Throwable t) {
                            super.onSendFail(timestamp, tryCount, t);
                            RequestBuilder.this.getQueue().log_e(String.format(Locale.getDefault(),"[%s] TRY[%s] %s",getId(),tryCount,t.getMessage()));
                        }

                        @Override
                        public void onDelivered(long timestamp, int tryCount) {
                            super.onDelivered(timestamp, tryCount);
                            RequestBuilder.this.getQueue().getList().remove(getId());
                        }
                    };
                }
                // Only a non-null listener is passed on to the item.
                if(getRequestListener()!=null){
                    queueItem.setRequestListener(getRequestListener());
                }
                // Put in the temporary map before Initialize runs; Queue.onNewItemCreated later
                // moves it into the send map by this id.
                getQueue().getTemporaryList().put(queueItem.getId(),queueItem);
                queueItem.Initialize();
                queueItem.setValidityType(getQueueValidityType());
                return queueItem.getId();
            }catch (Exception e){
                XPttModule.INSTANCE.logE("requestCreateError",e);
            }
            return null;
        }
    }


    private interface IRequestListener {
        void onSuccess(String responseText, JSONObject json);

        void onFail(String requestId, int tryCount, Throwable t);
    }

    /**
     * Empty default bodies; subclasses override onSuccess or onFail as needed.
     */
    public static class RequestListener implements IRequestListener {
        @Override
        public void onSuccess(String responseText, JSONObject json) {}

        @Override
        public void onFail(String requestId, int tryCount, Throwable t) {}
    }

    public interface IBuilder {
        Queue build();
    }

    /**
     * Collects settings and listeners and copies them onto the Queue made in its constructor.
     * build returns that same instance on every call.
     */
    public static class Builder implements IBuilder {
        Queue queue;
        private XPttSettings xPttSettings;
        private String loginKey;
        private SocketIOManager socketIOManager;
        private QueueSendType queueSendType =QueueSendType.HTTP;

        private onNewItemInitializedListener onNewItemInitializedListener;
        private onInitializedListener onInitializedListener;
        private onRehydrateListener onRehydrateListener;
        private onNewItemCreatedListener onNewItemCreatedListener;
        private onUpdateItemListener onUpdateItemListener;

        public Builder() {
           queue= new Queue();
        }

        public Builder setOnInitializedListener(onInitializedListener onInitializedListener) {
            this.onInitializedListener = onInitializedListener;
            return this;
        }

        public Builder setOnNewItemInitializedListener(onNewItemInitializedListener onNewItemInitializedListener) {
            this.onNewItemInitializedListener = onNewItemInitializedListener;
            return this;
        }

        public Builder setOnRehydrateListener(onRehydrateListener onRehydrateListener) {
            this.onRehydrateListener = onRehydrateListener;
            return this;
        }

        public Builder setOnNewItemCreatedListener(onNewItemCreatedListener onNewItemCreatedListener) {
            this.onNewItemCreatedListener = onNewItemCreatedListener;
            return this;
        }

        public Builder setOnUpdateItemListener(onUpdateItemListener onUpdateItemListener) {
            this.onUpdateItemListener = onUpdateItemListener;
            return this;
        }

        /**
         * Unlike the other setters, this one applies to the queue at once, not at build time.
         */
        public Builder setQueueUniqueName(String queueUniqueName) {
            queue.setQueueUniqueName(queueUniqueName);
            return this;
        }

        public Builder setxPttSettings(XPttSettings xPttSettings) {
            this.xPttSettings = xPttSettings;
            return this;
        }

        public Builder setLoginKey(String loginKey) {
            this.loginKey = loginKey;
            return this;
        }

        public Builder setSocketIOManager(SocketIOManager socketIOManager) {
            this.socketIOManager = socketIOManager;
            return this;
        }

        public Builder setQueueSendType(QueueSendType queueSendType) {
            this.queueSendType = queueSendType;
            return this;
        }

        @Override
        public Queue build() {
            // Settings, login key, socket manager and send type are copied even when unset, so a
            // null replaces the queue's value. Listeners are copied only when non-null, so an
            // unset one leaves the queue's listener in place.
            queue.setxPttSettings( xPttSettings );
            queue.setLoginKey( loginKey );
            queue.setSocketIOManager(socketIOManager);
            queue.setQueueSendType(this.queueSendType);
            if (onNewItemInitializedListener != null) {
                queue.setOnNewItemInitializedListener(onNewItemInitializedListener);
            }
            if (onRehydrateListener != null) {
                queue.setOnRehydrateListener(onRehydrateListener);
            }
            if (onInitializedListener != null) {
                queue.setOnInitializedListener(onInitializedListener);
            }
            if (onNewItemCreatedListener != null) {
                queue.setOnNewItemCreatedListener(onNewItemCreatedListener);
            }
            if (onUpdateItemListener != null) {
                queue.setOnUpdateItemListener(onUpdateItemListener);
            }
            return queue;
        }
    }
}
