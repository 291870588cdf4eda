/*
 * Callbacks for a queue: initialization with an id, item updates, new items created and
 * initialized, rehydration from a restored Queue, and connectivity changes.
 */
package com.priveno.xpttlib.interfaces.queueManager;

import com.priveno.xpttlib.managers.queueManager.Queue;
import com.priveno.xpttlib.managers.queueManager.QueueItem;

public interface IQueue {
    void onInitialized(String id);
    void onItemUpdated(QueueItem item);
    void onRehydrate(Queue rehydratedQueue);
    void onNetworkChange(boolean isConnected);
    void onNewItemCreated(QueueItem item);
    void onNewItemInitialized(QueueItem item);
}
