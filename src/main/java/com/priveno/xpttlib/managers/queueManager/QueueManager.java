/*
 * Owns a fixed pair of queues, "HTP" and "PTT", where the second is set to socket sending through
 * the connection manager's PTT IO manager. It pushes the login key, network state and new items to
 * them. Each queue's listeners lead back into the manager: initialization triggers ReHydrate on
 * that queue, rehydration triggers a check across all queues, and new or updated items are written
 * to Realm through RealmStore. Start begins this chain, and onNetworkChange resends every queue
 * when the connection comes back.
 */
package com.priveno.xpttlib.managers.queueManager;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.entities.XPttSettings;
import com.priveno.xpttlib.interfaces.queueManager.IQueueManager;
import com.priveno.xpttlib.managers.ConnectionManager;
import com.priveno.xpttlib.realm.RealmStore;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class QueueManager implements IQueueManager{

    private String loginKey;
    private String connectionId;
    private String sessionId;

    private XPttSettings xPttSettings;
    private ConnectionManager connectionManager;

    /**
     * Starts true, so ReSendAll sends until onNetworkChange(false) is received.
     */
    private boolean isInternet = true;

    //Kayıtlı kuyruk listesi
    private HashMap<String,Queue> queueList = new HashMap<>();

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public Queue getQueue(String queueUniqueName){
        return this.queueList.get(queueUniqueName);
    }

    public void setxPttSettings(XPttSettings xPttSettings) {
        this.xPttSettings = xPttSettings;
    }

    public XPttSettings getxPttSettings() {
        return xPttSettings;
    }

    /**
     * Pushes the key to every registered queue. During construction the map is still empty, so the
     * queues get the key through their Builder instead.
     */
    public void setLoginKey(String loginKey){
        this.loginKey = loginKey;

        for(Map.Entry<String,Queue> entry : this.queueList.entrySet()){
            Queue value = entry.getValue();
            value.setLoginKey(loginKey);
        }
    }

    public String getLoginKey(){
        return this.loginKey;
    }

    public void setConnectionManager(ConnectionManager connectionManager){
        this.connectionManager = connectionManager;
    }
    public ConnectionManager getConnectionManager(){
        return this.connectionManager;
    }

    public void setInternet(boolean internet){
        this.isInternet = internet;
    }

    public boolean isInternet(){
        return this.isInternet;
    }

    //Yeni QueueManager sınıfı oluştur
    //QueueManager sınıfini başlangıçta her bir
    //Kuyruk içierğini ayarla
    public QueueManager(ConnectionManager connectionManager, String connectionId, XPttSettings xPttSettings, String loginKey){
        // The connection manager must be set before the PTT queue is built, since that builder
        // reads getPttIOManager from it; a null connection manager throws here. The HTP queue
        // relies on the Builder's default send type.
        this.setxPttSettings(xPttSettings);
        this.setLoginKey(loginKey);
        this.setConnectionId(connectionId);
        this.setConnectionManager(connectionManager);

        //Kuyrukları oluştur

        //HTP
        Queue htpQueue = new Queue.Builder()
                .setQueueUniqueName("HTP")
                .setxPttSettings(this.getxPttSettings())
                .setLoginKey(this.getLoginKey())
                .setOnInitializedListener(new Queue.onInitializedListener() {
                    // Each listener keeps its base behaviour through super, then routes to the
                    // manager. The PTT queue below wires the same four routes.
                    @Override
                    public void onInitialized(String queueUniqueName, String errorMessage) {
                        super.onInitialized(queueUniqueName, errorMessage);
                        onQueueInitialized(queueUniqueName,errorMessage);
                    }
                })
                .setOnRehydrateListener(new Queue.onRehydrateListener() {
                    @Override
                    public void onRehydrate(Queue queue) {
                        super.onRehydrate(queue);
                        checkRehydrateComplete();
                    }
                })
                .setOnNewItemInitializedListener(new Queue.onNewItemInitializedListener() {
                    @Override
                    public void onInitialized(QueueItem item) {
                        super.onInitialized(item);
                        onQueueItemInitialized(item);
                    }
                })
                .setOnUpdateItemListener(new Queue.onUpdateItemListener() {
                    @Override
                    public void onUpdated(QueueItem item) {
                        super.onUpdated(item);
                        onQueueItemUpdated(item);
                    }
                })
                .build();

        //PTT
        Queue pttQueue = new Queue.Builder()
                .setQueueUniqueName("PTT")
                .setxPttSettings(this.getxPttSettings())
                .setLoginKey(this.getLoginKey())
                .setQueueSendType(Queue.QueueSendType.SOCKET)
                .setSocketIOManager(this.getConnectionManager().getPttIOManager())
                .setOnInitializedListener(new Queue.onInitializedListener() {
                    @Override
                    public void onInitialized(String queueUniqueName, String errorMessage) {
                        super.onInitialized(queueUniqueName, errorMessage);
                        onQueueInitialized(queueUniqueName,errorMessage);
                    }
                })
                .setOnRehydrateListener(new Queue.onRehydrateListener() {
                    @Override
                    public void onRehydrate(Queue queue) {
                        super.onRehydrate(queue);
                        checkRehydrateComplete();
                    }
                })
                .setOnNewItemInitializedListener(new Queue.onNewItemInitializedListener() {
                    @Override
                    public void onInitialized(QueueItem item) {
                        super.onInitialized(item);
                        onQueueItemInitialized(item);
                    }
                })
                .setOnUpdateItemListener(new Queue.onUpdateItemListener() {
                    @Override
                    public void onUpdated(QueueItem item) {
                        super.onUpdated(item);
                        onQueueItemUpdated(item);
                    }
                })
                .build();

        //Başlangıçta ekle
        queueList.put(htpQueue.getQueueUniqueName(),htpQueue);
        // Keys come from getQueueUniqueName, so an item's getQueueUniqueName must equal "HTP" or
        // "PTT" for onNewItemCreated to find its queue.
        queueList.put(pttQueue.getQueueUniqueName(),pttQueue);
    }


    //QueueManager instance'ını Başlat
    public void Start(String label){
        //Tüm kuyruk instanceları sırayla başlat
        try{

            // The try wraps the whole loop, so an exception from one queue stops the remaining
            // ones. HashMap gives no fixed order.
            for(Map.Entry<String, Queue> entry : queueList.entrySet()){
                Queue queue = entry.getValue();
                queue.Initialize();
            }

        }catch(Exception ex){

        }
    }

    //Yeni item oluşturulduğunda işletilecek fonksiyon
    @Override
    public void onNewItemCreated(QueueItem item) {
        //Oluşturulan elemanın ait olduğu kuyruğu al
        //Kuyruk elemanına haber ver
        try{

            // An item naming an unknown queue is dropped without notice.
            Queue queue = this.getQueue(item.getQueueUniqueName());

            if(queue != null)
                queue.onNewItemCreated(item);

        }catch(Exception ex){
            //hata yok
        }
    }

    @Override
    public void onItemUpdated(QueueItem item) {

        // Each call opens its own Realm instance, which try-with-resources closes, and inserts or
        // updates the item's QueueObject in one transaction.
        try (Realm realm = RealmStore.Companion.getStore().getNewInstance()) {
            realm.executeTransaction(New_realm -> {
                New_realm.insertOrUpdate(item.getObject());
            });
        } catch (Exception ex) {

        }
    }

    @Override
    public void onNetworkChange(boolean networkChange) {
        // The flag is stored before the loop so ReSendAll's check sees the new state. Each queue
        // has its own try, so one failure does not stop the others.
        this.setInternet(networkChange);
        //İnternet bağlantısı değiştiğinde her bir kuyruğa haber ver
        try{

            for(Map.Entry<String, Queue> entry : queueList.entrySet()){
                Queue queue = entry.getValue();
                try{
                    queue.onNetworkChange(networkChange);
                }catch(Exception ex){

                }
            }

            if(networkChange){
                this.ReSendAll();
            }

        }catch(Exception ex){

        }
    }

    //Kuyruk item'i başlatıldığında bildirimi yap
    private void onQueueItemInitialized(QueueItem queueItem){
        //Kuyruk itemini başarılı bir şekilde başlattıysa kaydet
        try{

            // An item whose object was never set is neither stored nor passed to its queue.
            if(queueItem.getObject() == null)
                return;

            try(Realm realm = RealmStore.Companion.getStore().getNewInstance()){
                realm.executeTransaction(con -> {
                    con.insertOrUpdate(queueItem.getObject());
                });
                // This runs only after the transaction succeeds, so the queue sees the item only
                // once it is stored; a failed write skips it.
                onNewItemCreated(queueItem);
            }catch(Exception ex) {
                //sorun yok
            }

        }catch(Exception ex){

        }
    }

    //Kuyruk item'i güncellendiğinde bildirimi yap
    public void onQueueItemUpdated(QueueItem updateItem){

        //Veritabanı içerisinde güncelleme yapılsın
        //Eğer item listede yoksa ekle

        try{

            // After this transaction, onItemUpdated writes the same object again in a second one.
            if(updateItem.getObject() == null)
                return;

            try(Realm realm = RealmStore.Companion.getStore().getNewInstance()){
                realm.executeTransaction(con -> {
                    con.insertOrUpdate(updateItem.getObject());
                });
                onItemUpdated(updateItem);
            }catch(Exception ex) {
                //hata yok
            }

        }catch(Exception ex){
            //hata
        }

    }

    /**
     * Called from every queue's rehydrate listener, so the hook fires on the event that leaves all
     * queues rehydrated. For example, if HTP finishes first nothing happens, and when PTT then
     * finishes onRehydrateComplete runs. Any later rehydrate event fires it again.
     */
    private void checkRehydrateComplete(){
        boolean isCompleted = true;

        for(Map.Entry<String, Queue> entry : queueList.entrySet()){
            Queue queue = entry.getValue();

            if(queue.isRehydrated() == false) {
                isCompleted = false;
                break;
            }
        }

        if(isCompleted)
            onRehydrateComplete();
    }

    /**
     * The initialization error message, possibly null, is passed on to ReHydrate unchanged.
     */
    private void onQueueInitialized(String queueUniqueName, String errorMessage) {
        try{

            Queue queue = this.getQueue(queueUniqueName);

            if(queue != null) {
                //yeniden başlatma işlemini tetikle
                queue.ReHydrate(errorMessage);
            }

        }catch (Exception ex){
            //hata
        }
    }

    @Override
    public void onRehydrateComplete(){

    }

    /**
     * Does nothing but log while isInternet is false. Each queue's SendAll has its own try, so one
     * failing queue does not block the rest.
     */
    public void ReSendAll(){
        try{

            if(this.isInternet() == true){

                for(Map.Entry<String, Queue> entry : queueList.entrySet()){
                    Queue queue = entry.getValue();
                    try {
                        queue.SendAll();
                    }catch(Exception ex){

                    }
                }

            }
            else{
                log_d("Internet bağlantısı yok. Queue Sender başlamıyacak");
            }

        }catch(Exception ex){

        }
    }

    /**
     * Fills in this manager's fixed state and queue-manager tags with an empty header.
     */
    private void log_d(String message){
        log_d(Utils.LOG_DIRECTION_STATE,Utils.LOG_DIRECTION_STATE,Utils.LOG_PART_QUEUE_MANAGER,Utils.LOG_EMPTY_PACKAGE_HEADER,message);
    }

    private void log_d(String direction, String package_type, String log_part, String header, String body){
        Utils.d(direction,package_type,log_part,header,body);
    }

    private void log_e(String message){
        log_e(Utils.LOG_DIRECTION_STATE,Utils.LOG_DIRECTION_STATE,Utils.LOG_PART_QUEUE_MANAGER,Utils.LOG_EMPTY_PACKAGE_HEADER,message);
    }

    /**
     * Joins the header and the exception's stack trace text with one space.
     */
    private void log_e(String header,Exception ex){
        log_e(String.format(Locale.getDefault(),"%s %s",header, Utils.toStringStackTraceElements(ex)));
    }

    private void log_e(String direction, String package_type, String log_part, String header, String body){
        Utils.e(direction,package_type,log_part,header,body);
    }

}
