/*
 * Holds one queued request's target, JSON payload, result and send and delivery state, alongside a
 * QueueObject that mirrors that state for storage. A new item is built from a Queue's settings and
 * must then be given its mirror by Initialize, while a stored one is rebuilt by InstallObject from
 * a saved QueueObject. After that, most setters write the value both to the field and to the
 * mirror, so the stored copy tracks every change. The send callbacks bump the send count, store
 * times and results, and tell the optional request listener.
 */
package com.priveno.xpttlib.managers.queueManager;

import com.priveno.xpttlib.interfaces.queueManager.IQueueItem;

import java.util.UUID;

import org.json.JSONObject;

/**
 * The item implements IQueueItem's lifecycle callbacks itself, so whatever drives the send reports
 * outcomes by calling onSendFail, onSendSuccess and onDelivered on it.
 */
public class QueueItem implements IQueueItem {

    /**
     * Fields are set directly rather than through the write-through setters because object is
     * still null here; a fresh random id is given and body, send and validity types plus the
     * creation time are copied from the queue. Initialize must be called afterwards.
     */
    QueueItem(String queueName,String target,JSONObject data,Queue queue){
        //Class instance'ı oluştur.
        //Instance parametrelerini kur.
        try{
            //Tekil ID ata
            this.createId();

            //KuyrukLabel'ını ata
            this.setQueueUniqueName(queueName);

            //Kuyruk ayarlarını al
            //Ayarları değişkene at
            this.bodyType = queue.getQueueBodyType();
            this.sendType = queue.getQueueSendType();
            this.validityType = queue.getQueueValidityType();
            this.createdAt = queue.getCurrentTimeStamp();

            this.targetUrl = target;
            this.data = data;

        }catch(Exception ex){

        }
    }

    /**
     * Same as the JSONObject constructor, except the payload text is parsed with
     * getJSONObjectByString, so null or non-JSON text leaves data as an empty JSONObject.
     */
    QueueItem(String queueName, String target, String data, Queue queue){
        //Class instance'ı oluştur.
        //Instance parametrelerini kur.
        try{
            //Tekil ID ata
            this.createId();

            //KuyrukLabel'ını ata
            this.setQueueUniqueName(queueName);

            //Kuyruk ayarlarını al
            //Ayarları değişkene at
            this.bodyType = queue.getQueueBodyType();
            this.sendType = queue.getQueueSendType();
            this.validityType = queue.getQueueValidityType();
            this.createdAt = queue.getCurrentTimeStamp();

            this.targetUrl = target;
            this.data = getJSONObjectByString(data);

        }catch(Exception ex){

        }
    }

    /**
     * Storage mirror of this item; it stays null until Initialize or InstallObject sets it.
     */
    private QueueObject object;

    public void setObject(QueueObject object) {
        this.object = object;
    }

    public QueueObject getObject() {
        return this.object;
    }

    private String queueUniqueName;
    public void setQueueUniqueName(String queueName){
        this.queueUniqueName = queueName;
    }
    public String getQueueUniqueName(){
        return this.queueUniqueName;
    }

    private String id;
    private boolean isInitialized = false;
    private boolean isCreated = false;
    private boolean isSended;
    private boolean isDelivered;
    private long createdAt = 0;
    private int sendCount = 0;
    private long sendTime;
    private int maxSendCount = 0;
    /**
     * Defaults to 60000 unless replaced by setSendRetryThreshold or by a stored object.
     */
    private long sendRetryThreshold = 60 * 1000;
    private long lastSendTime = 0;
    private long lastDeliveredTime = 0;
    private long lastCallbackTime = 0;

    private Queue.QueueBodyType bodyType;
    private Queue.QueueSendType sendType;
    private Queue.QueueValidityType validityType;
    private String targetUrl;
    private JSONObject data;
    private JSONObject result;
    private Queue.RequestListener requestListener;

    private void createId(){
        this.id = UUID.randomUUID().toString();
    }

    /**
     * Writes through to object, so this throws NullPointerException before Initialize or
     * InstallObject has run.
     */
    public void setId(String id){
        this.id = id;
        this.object.id = id;
    }

    public String getId(){
        return this.id;
    }

    /**
     * From here on, every setter except setInitialized, setCreated and setRequestListener also
     * writes to object, with the same precondition as setId. Enum values are stored on object as
     * toString text, which fillFromObject maps back through Queue's by-string lookups.
     */
    public void setSendType(Queue.QueueSendType sendType){
        this.sendType = sendType;
        this.object.sendType = sendType.toString();
    }
    public Queue.QueueSendType getSendType(){
        return this.sendType;
    }

    public void setBodyType(Queue.QueueBodyType bodyType){
        this.bodyType = bodyType;
        this.object.dataType = bodyType.toString();
    }
    public Queue.QueueBodyType getBodyType(){
        return this.bodyType;
    }

    public void setValidityType(Queue.QueueValidityType validityType){
        this.validityType = validityType;
        this.object.sendValidity = validityType.toString();
    }
    public Queue.QueueValidityType getValidityType(){
        return this.validityType;
    }

    public void setInitialized(boolean isInitialized){
        this.isInitialized = isInitialized;
    }
    public boolean isInitialized(){
        return this.isInitialized;
    }

    public void setCreated(boolean created){
        isCreated = created;
    }
    public boolean isCreated(){
        return this.isCreated;
    }

    public void setSended(boolean isSended){
        this.isSended = isSended;
        this.object.isSended = isSended;
    }
    public boolean isSended(){
        return this.isSended;
    }

    public void setDelivered(boolean delivered) {
        isDelivered = delivered;
        this.object.isDelivered = isDelivered;
    }
    public boolean isDelivered(){
        return this.isDelivered;
    }

    public void setSendCount(int sendCount){
        this.sendCount = sendCount;
        this.object.sendCount = sendCount;
    }
    public int getSendCount(){
        return this.sendCount;
    }

    public void setSendTime(long sendTime){
        this.sendTime = sendTime;
        this.object.sendTime = sendTime;
    }
    public long getSendTime(){
        return this.sendTime;
    }

    public void setMaxSendCount(int maxSendCount){
        this.maxSendCount = maxSendCount;
        this.object.maxSendCount = maxSendCount;
    }
    public int getMaxSendCount(){
        return this.maxSendCount;
    }

    public void setSendRetryThreshold(long threshold){
        this.sendRetryThreshold = threshold;
        this.object.sendRetryThreshold = threshold;
    }
    public long getSendRetryThreshold(){
        return this.sendRetryThreshold;
    }

    public void setLastSendTime(long lastSendTime){
        this.lastSendTime = lastSendTime;
        this.object.lastSendTime = lastSendTime;
    }
    public long getLastSendTime(){
        return this.lastSendTime;
    }

    public void setLastDeliveredTime(long lastDeliveredTime){
        this.lastDeliveredTime = lastDeliveredTime;
        this.object.lastDeliveredTime = lastDeliveredTime;
    }
    public long getLastDeliveredTime(){
        return this.lastDeliveredTime;
    }

    public void setLastCallbackTime(long time){
        this.lastCallbackTime = time;
        this.object.lastCallbackTime = time;
    }

    public long getLastCallbackTime(){
        return this.lastCallbackTime;
    }

    public void setTargetUrl(String targetUrl){
        this.targetUrl = targetUrl;
        this.object.destination = targetUrl;
    }
    public String getTargetUrl(){
        return this.targetUrl;
    }

    /**
     * The mirror gets the text form; a null data gives "" on object because getStringByJSONObject
     * turns the failure into an empty string.
     */
    public void setData(JSONObject data){
        this.data = data;
        this.object.data = getStringByJSONObject(data);
    }
    /**
     * The raw text goes to object unchanged while the field holds the parsed form, so unparsable
     * text is kept as written on object but appears as an empty JSONObject from getData.
     */
    public void setData(String data){
        this.data = getJSONObjectByString(data);
        this.object.data = data;
    }
    public JSONObject getData(){
        return this.data;
    }

    public void setResult(JSONObject result){
        this.result = result;
        this.object.result = getStringByJSONObject(result);
    }
    public void setResult(String data){
        this.result = getJSONObjectByString(data);
        this.object.result = data;
    }
    public JSONObject getResult(){
        return this.result;
    }

    public void setRequestListener(Queue.RequestListener listener){
        this.requestListener = listener;
    }
    public Queue.RequestListener getRequestListener(){
        return this.requestListener;
    }

    public void setCreatedAt(long timeStamp){this.createdAt = timeStamp;this.object.createdAt = timeStamp;}
    public long getCreatedAt(){
        return this.createdAt;
    }

    /**
     * The hooks below are empty here; Initialize calls onInitialized and InstallObject calls
     * onInstalled, each with this item.
     */
    @Override
    public void onInitialized(QueueItem item) {}

    @Override
    public void onInstalled(QueueItem item){}

    @Override
    public void onUpdate(QueueItem item) {

    }

    @Override
    public void onSuccess(QueueItem item) {

    }

    /**
     * The new count is built from the sendCount argument, not the stored one: passing 2 stores 3
     * and the listener gets 3. isSended is left as it was.
     */
    @Override
    public void onSendFail(long sendTime,int sendCount,Throwable error) {
        //İstekte başarısızlık varsa
        setLastSendTime(sendTime);
        setSendCount(sendCount + 1);

        //Eğer ilgili istekte başarısızlık varsa haber ver.
        if(this.getRequestListener() != null)
                this.getRequestListener().onFail(this.getId(), this.getSendCount(), error);

    }

    /**
     * The result text is parsed before the listener is told, so the listener gets an empty
     * JSONObject when the response is not a JSON object. The count is the argument plus one, as in
     * onSendFail.
     */
    @Override
    public void onSendSuccess(long sendTime,int sendCount, String result) {
        this.setSended(true);
        this.setSendTime(sendTime);
        this.setSendCount(sendCount + 1);
        this.setResult(result);

        //Eğer ilgili istekte başarılılık varsa haber ver.
        if(this.getRequestListener() != null)
            this.getRequestListener().onSuccess(this.getId(), this.getResult());
    }

    /**
     * Only the delivered flag and time change; the count is not touched.
     */
    @Override
    public void onDelivered(long deliveredTime,int sendCount) {

        this.setDelivered(true);
        this.setLastDeliveredTime(deliveredTime);

    }

    /**
     * Copies the stored fields straight into this item without going through the setters, so
     * nothing is written back to queueObj. If a lookup throws, the fields copied before it keep
     * their new values and the rest keep their old ones.
     */
    private void fillFromObject(QueueObject queueObj){
        try{

            this.id = queueObj.id;
            this.queueUniqueName = queueObj.queueName;
            this.sendType = Queue.getSendTypeByString(queueObj.sendType);
            this.bodyType = Queue.getBodyTypeByString(queueObj.dataType);
            this.validityType = Queue.getValidtyTypeByString(queueObj.sendValidity);
            this.isSended = queueObj.isSended;
            this.isDelivered = queueObj.isDelivered;
            this.createdAt = queueObj.createdAt;
            this.sendCount = queueObj.sendCount;
            this.sendTime = queueObj.sendTime;
            this.maxSendCount = queueObj.maxSendCount;
            this.sendRetryThreshold = queueObj.sendRetryThreshold;
            this.lastSendTime = queueObj.lastSendTime;
            this.lastDeliveredTime = queueObj.lastDeliveredTime;
            this.lastCallbackTime = queueObj.lastCallbackTime;


        }catch(Exception ex){

        }
    }

    /**
     * Returns "" on any failure, including a null argument.
     */
    static String getStringByJSONObject(JSONObject obj){
        String result = "";
        try{
            result = obj.toString();
        }catch(Exception ex){
            result = "";
        }
        return result;
    }

    /**
     * Any failure, such as null or text that is not a JSON object, gives a new empty JSONObject
     * instead of an exception.
     */
    static JSONObject getJSONObjectByString(String str){
        JSONObject result = new JSONObject();
        try{
            result = new JSONObject(str);
        }catch(Exception ex){
            result = new JSONObject();
        }
        return result;
    }

    /**
     * The mirror is built from the current fields and attached before the flag and hook, so
     * write-through setters work from the moment onInitialized runs. isCreated stays false on this
     * path.
     */
    public void Initialize(){
        //Queue item sınıfını başlat
        //Kaydedilicek instance bilgilerini oluştur
        //Kaydedilicek instanceı sınıfa ekle
        try {

            QueueObject obj = QueueObject.createFromQueueItem(this);

            this.setObject(obj);

            this.setInitialized(true);

            this.onInitialized(this);

        }catch(Exception ex){
            //hata
        }
    }

    /**
     * The item adopts the stored object as its mirror, so later setters update that same instance.
     * Both flags end up true, unlike after Initialize.
     */
    public void InstallObject(QueueObject obj){
        //Instance için gerekli değerleri kur
        try{

            this.fillFromObject(obj);
            this.setObject(obj);

            this.setInitialized(true);
            this.setCreated(true);

            this.onInstalled(this);

        }catch(Exception ex){
            //hata
        }
    }
}
