/*
 * Defines a Realm-stored record of one queued send: where it goes, its payload and result as
 * strings, and counters and timestamps for sending, delivery and callbacks. createFromQueueItem
 * turns an in-memory QueueItem into this storable form.
 */
package com.priveno.xpttlib.managers.queueManager;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class QueueObject extends RealmObject {
    /**
     * Realm primary key, copied from the QueueItem id.
     */
    @PrimaryKey
    public String id;
    public String queueName;
    public String sendType;
    public String dataType;
    public String sendValidity;
    public long createdAt;
    public String destination;
    public String data;
    public String result;
    public String headers;


    public int sendCount;
    public boolean isSended;
    public boolean isDelivered;
    public   int maxSendCount;
    public long sendRetryThreshold;
    public long sendTime;
    public long lastSendTime;
    public long lastDeliveredTime;
    public long lastCallbackTime;

    /**
     * Sets zero or false for every counter, flag and timestamp except sendRetryThreshold, which
     * starts at 60000.
     */
    public QueueObject() {

        createdAt=0L;
        sendCount=0;
        isSended=false;
        isDelivered=false;
        maxSendCount=0;
        sendRetryThreshold=60000L;
        lastSendTime=0L;
        lastDeliveredTime=0L;
        lastCallbackTime=0L;
    }

    /**
     * Enum values are stored by their toString names, and data and result are stored as strings
     * via QueueItem.getStringByJSONObject. Headers, sendTime and all counters keep the constructor
     * defaults.
     */
    public static QueueObject createFromQueueItem(QueueItem item){
        QueueObject qo=new QueueObject();
        qo.id = item.getId();
        qo.queueName = item.getQueueUniqueName();
        qo.sendType = item.getSendType().toString();
        qo.dataType = item.getBodyType().toString();
        qo.sendValidity = item.getValidityType().toString();
        qo.createdAt = item.getCreatedAt();
        qo.destination = item.getTargetUrl();
        qo.data = QueueItem.getStringByJSONObject(item.getData());
        qo.result = QueueItem.getStringByJSONObject(item.getResult());

        return qo;
    }

}
