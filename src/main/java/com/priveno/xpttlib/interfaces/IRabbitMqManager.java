/*
 * Lifecycle callbacks for a RabbitMQ manager, each tagged by the caller. onInitialize receives the
 * AbkService and a player id, and run performs the work.
 */
package com.priveno.xpttlib.interfaces;

import com.priveno.xpttlib.AbkService;

public interface IRabbitMqManager {
    void onInitialize(String tag, AbkService abkService, String playerId);

    void onConnect(String tag);

    void onBuild(String tag);

    void onConsume(String tag);

    void onFail(String tag, Throwable e);

    void onSyncCompleted(String tag);

    void onStop(String tag, long executeTimeInMs);

    void run();
}
