/*
 * Callbacks a queue manager receives: rehydration finished, an item updated or created, and
 * connectivity changes.
 */
package com.priveno.xpttlib.interfaces.queueManager;

import com.priveno.xpttlib.managers.queueManager.QueueItem;

public interface IQueueManager {
    void onRehydrateComplete();
    void onItemUpdated(QueueItem item);
    void onNetworkChange(boolean isConnected);
    void onNewItemCreated(QueueItem item);
}
