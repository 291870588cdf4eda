/*
 * Callbacks for one QueueItem's lifecycle, plus send results keyed by a long unique id with a
 * status code and either a response body or a Throwable.
 */
package com.priveno.xpttlib.interfaces.queueManager;

import com.priveno.xpttlib.managers.queueManager.QueueItem;

public interface IQueueItem {
    void onInitialized(QueueItem item);
    void onUpdate(QueueItem item);
    void onInstalled(QueueItem item);
    void onSuccess(QueueItem item);
    void onSendSuccess(long uniqueId, int statusCode, String responseBody);
    void onSendFail(long uniqueId, int statusCode, Throwable e);
    void onDelivered(long uniqueId, int statusCode);
}
