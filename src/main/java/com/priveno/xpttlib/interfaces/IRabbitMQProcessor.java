/*
 * Lifecycle callbacks for a RabbitMQ consumer, with failures timed in milliseconds. onReceive
 * takes the same parameters as the client library's Consumer.handleDelivery.
 */
package com.priveno.xpttlib.interfaces;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Envelope;

public interface IRabbitMQProcessor {
    void onInitialized();

    void onStart();

    void onFail(Throwable e, long executeTimeInMs);

    void onProcess();

    void onReceive(String consumerTag, Envelope envelope, AMQP.BasicProperties properties,
                   byte[] body);
}
