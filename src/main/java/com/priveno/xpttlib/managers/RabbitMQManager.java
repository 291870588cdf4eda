/*
 * Manages one RabbitMQ consumer session for the service. An encoded settings string is decoded and
 * parsed into a connection, and a background thread then consumes from it and hands each delivery
 * to a RabbitMQProcessor. Calls must come in order: Build decodes the settings, Connect opens the
 * connection and channel and asks the service to sync, and onSyncCompleted starts this thread,
 * whose run declares the exchange and queue and begins consuming. onConnect, onSyncCompleted and
 * the stopper's Start ignore calls whose session id differs from the stored one, and the stopper
 * thread tears everything down through this object's shared fields.
 */
package com.priveno.xpttlib.managers;

import android.util.Base64;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.interfaces.IRabbitMqManager;
import com.priveno.xpttlib.listeners.RabbitMQProcessor;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.Consumer;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.ShutdownListener;
import com.rabbitmq.client.ShutdownSignalException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.net.ssl.SSLContext;

public class RabbitMQManager extends Thread implements IRabbitMqManager
{
    /**
     * Set true just before the consumer thread starts in onSyncCompleted, and reset to false as
     * soon as the stopper thread runs.
     */
    private boolean isStarted = false;
    /**
     * True once Connect reaches onConnect; the stopper clears it only after closing the
     * connection.
     */
    private boolean isConnected = false;
    /**
     * True after consuming begins in onConsume; cleared only when the stopper closes a channel
     * that is still open.
     */
    private boolean isConsumed = false;

    private String sessionId;
    private AbkService service;

    private RabbitMQProcessor processor;
    private RabbitMQStopper  stopper;

    /**
     * Base64 text that Build decodes into rabbitMqSettingsDecoded, a pipe-separated list that
     * Connect parses.
     */
    private String rabbitMqSettingsEncoded;
    private String rabbitMqSettingsDecoded;
    private String rabbitMqUrl;
    private String rabbitMqExchangeVirtualHost;
    private String exchangeName;
    private String exchangeType;
    private String exchangeDurable;
    private String queueName;
    /**
     * The default "t" makes run declare the queue as auto-delete; any other value declares it
     * without auto-delete.
     */
    private String queueType = "t";
    private Utils.RabbitMqState rabbitMqState;

    private ConnectionFactory connectionFactory;
    private Connection connection;
    private Channel channel;
    private Consumer consumer;
    /**
     * Tag returned by basicConsume; the stopper passes it to basicCancel.
     */
    private String consumeTag;

    /**
     * Registered on the connection in run; it only logs why the connection shut down.
     */
    private ShutdownListener rabbitShutDownListener = new ShutdownListener()
    {
        @Override
        public void shutdownCompleted(ShutdownSignalException cause)
        {
            log_d("Rabbit Shutdown listener: " + cause.getMessage());
        }
    };


    /**
     * Stores the session, service and encoded settings and calls the onInitialize hook. Nothing is
     * decoded or connected yet, and any exception is reported through onFail instead of escaping
     * the constructor.
     */
    public RabbitMQManager(String strSessionId,
                                  AbkService service,
                                  String strRabbitMqSettingsEncoded) {
        this.log_d("Rabbit MQ oluşturuluyor");
        try {
            this.setSessionId(strSessionId);
            this.setService(service);
            this.setRabbitMqSettingsEncoded(strRabbitMqSettingsEncoded);
            this.onInitialize(strSessionId, service, strRabbitMqSettingsEncoded);
        }
        catch (Exception e) {
            this.onFail(strSessionId, e);
        }
    }

    public void setSessionId(String value)                                          {this.sessionId = value;}
    public String getSessionId()                                 {return this.sessionId;}
    public void setService(AbkService value)                                        {this.service = value;}
    public AbkService getService()                               {return this.service;}
    public void setStarted(boolean value)                                           {this.isStarted = value;}
    public boolean isStarted()                                   {return this.isStarted;}
    public void setConnected(boolean value)                                         {this.isConnected = value;}
    public boolean isConnected()                                 {return this.isConnected;}
    public void setConsumed(boolean value)                                          {this.isConsumed = value;}
    public boolean isConsumed()                                  {return this.isConsumed;}
    public void setRabbitMqState(Utils.RabbitMqState value)                         {this.rabbitMqState = value;}
    public Utils.RabbitMqState getRabbitMqState()                {return this.rabbitMqState;}
    public void setRabbitMqUrl(String value)                                        {this.rabbitMqUrl = value;}
    public String getRabbitMqUrl()                               {return this.rabbitMqUrl;}
    public void setRabbitMqSettingsEncoded(String value)                            {this.rabbitMqSettingsEncoded = value;}
    public String getRabbitMqSettingsEncoded()                   {return this.rabbitMqSettingsEncoded;}
    public void setRabbitMqSettingsDecoded(String value)                            {this.rabbitMqSettingsDecoded = value;}
    public String getRabbitMqSettingsDecoded()                   {return this.rabbitMqSettingsDecoded;}
    public void setExchangeName(String value)                                       {this.exchangeName = value;}
    public String getExchangeName()                              {return this.exchangeName;}
    public void setExchangeType(String value)                                       {this.exchangeType = value;}
    public String getExchangeType()                              {return this.exchangeType;}
    public void setExchangeDurable(String value)                                    {this.exchangeDurable = value;}
    public String getExchangeDurable()                           {return this.exchangeDurable;}
    public void setQueueName(String value)                                          {this.queueName = value;}
    public String getQueueName()                                 {return this.queueName;}
    public void setQueueType(String value)                                          {this.queueType = value;}
    public String getQueueType()                                 {return this.queueType;}
    public void setConnection(Connection value)                                     {this.connection = value;}
    public Connection getConnection()                            {return this.connection;}
    /**
     * Logs the channel number on every non-null assignment; null, which the stopper passes after
     * closing, is stored without logging.
     */
    public void setChannel(Channel value)                                           {if(value != null) { this.log_d("Channel create: " + value.getChannelNumber()); } this.channel = value;}
    public Channel getChannel()                                  {return this.channel;}
    public void setConsumer(Consumer value)                                         {this.consumer = value;}
    public Consumer getConsumer()                                {return this.consumer;}
    public void setConsumeTag(String value)                                         {this.consumeTag = value;}
    public String getConsumeTag()                                {return this.consumeTag;}
    public void setRabbitMqExchangeVirtualHost(String value)                        {this.rabbitMqExchangeVirtualHost = value;}
    public String getRabbitMqExchangeVirtualHost()               {return this.rabbitMqExchangeVirtualHost;}
    public void setConnectionFactory(ConnectionFactory value)                       {this.connectionFactory = value;}
    public ConnectionFactory getConnectionFactory()              {return this.connectionFactory;}
    public void setProcessor(RabbitMQProcessor value)                               {this.processor = value;}
    public RabbitMQProcessor getProcessor()                      {return this.processor;}
    public void setStopper(RabbitMQStopper value)                                   {this.stopper = value;}
    public RabbitMQStopper getStopper()                          {return this.stopper;}

    /**
     * Background thread that tears down the enclosing manager's consumer, channel and connection,
     * reading and clearing its fields directly.
     */
    class RabbitMQStopper extends Thread implements IRabbitMQStopper
    {
        public void setSessionId(String value) {this.sessionId = value;}
        public String getSessionId()           {return this.sessionId;}

        private String sessionId;

        public RabbitMQStopper(String strSessionId)
        {
            this.setSessionId(strSessionId);
        }

        /**
         * Starts the thread only when the id matches the one given at construction, and onStart
         * runs first on the calling thread. A null argument throws before the try block, and a
         * second call on the same object makes Thread.start throw, which goes to onError.
         */
        public void Start(String strSessionId)
        {
            if(!strSessionId.equals(this.getSessionId())) return;

            try
            {
                this.onStart(strSessionId);
                this.start();
            }
            catch (Exception e) { this.onError(e); }
        }

        public void run()
        {
            super.run();

            // Cleared before any close call, so isStarted reads false for the whole teardown.
            RabbitMQManager.this.setStarted(false);
            try
            {
                // Channel cleanup and connection cleanup each have their own try, so a failure
                // cancelling or closing the channel still lets the connection close.
                try
                {
                    if(RabbitMQManager.this.getChannel() != null)
                    {
                        // Stops deliveries to this consumer before the channel closes; if this
                        // throws, the rest of the channel block is skipped and the error goes to
                        // onError.
                        RabbitMQManager.this.getChannel().basicCancel(RabbitMQManager.this.getConsumeTag());
                        RabbitMQManager.this.getChannel().setDefaultConsumer(null);

                        // A channel that is already closed stays referenced, and isConsumed stays
                        // true.
                        if(RabbitMQManager.this.getChannel().isOpen())
                        {
                            RabbitMQManager.this.getChannel().close();
                            RabbitMQManager.this.setChannel(null);
                            RabbitMQManager.this.setConsumed(false);
                        }
                    }
                }
                catch (Exception ex) { this.onError(ex); }

                try
                {
                    // Closing the connection also closes any channel still open on it; after that,
                    // the field and isConnected are cleared.
                    if ((RabbitMQManager.this.getConnection() != null) && (RabbitMQManager.this.getConnection() != null))
                    {
                        RabbitMQManager.this.getConnection().close();
                        RabbitMQManager.this.setConnection(null);
                        RabbitMQManager.this.setConnected(false);
                    }
                }
                catch (Exception ex) { this.onError(ex); }

                // Dropped unconditionally, even when the closes above failed.
                RabbitMQManager.this.setConnectionFactory(null);
                RabbitMQManager.this.setConsumer(null);
            }
            catch (Exception ex) { this.onError(ex); }

            // Reached whatever happened above, because every step catches its own errors, so
            // onFinish always runs once the thread starts.
            this.onFinish(this.getSessionId());
        }


        @Override public void onStart(String strSessionId) { }
        @Override public void onError(Throwable e)         { log_e("Stop Hatası: ", (Exception) e); }
        @Override public void onFinish(String strSessionId) {}
    }

    /**
     * Hooks that the stopper calls; the anonymous subclass built in run uses onStart to halt the
     * processor and onFinish to report onStop.
     */
    interface IRabbitMQStopper
    {
        void onError(Throwable e);

        void onFinish(String strSessionId);

        void onStart(String strSessionId);
    }

    @Override public void onInitialize(String strSessionId,
                                          AbkService service,
                                          String strRabbitMqSettingsEncoded) { }

    @Override public void onBuild(String strSessionId)  { this.log_d("Rabbit MQ Build oldu"); }
    /**
     * Runs on the thread that called Connect. It marks the manager connected and asks the service
     * to sync all items; consuming does not begin here but waits for onSyncCompleted. Sync errors
     * are logged, not passed to onFail.
     */
    @Override public void onConnect(String strSessionId)
    {
        try
        {
            if(!this.getSessionId().equals(strSessionId)) return;
            this.log_d("Rabbit MQ Connect Oldu");
            this.setConnected(true);
            this.getService().syncAllItems(strSessionId);
        }
        catch (Exception ex) { this.log_e("CSESID: " + strSessionId + " Sync Gönderme Hatası: ", ex); }
    }
    /**
     * Starts the consumer thread once the sync for the current session finishes. Thread.start can
     * run only once per object, so a second completion on the same manager throws
     * IllegalThreadStateException, which is logged and passed to onFail after isStarted has
     * already been set true.
     */
    @Override public void onSyncCompleted(String strSessionId)
    {
        if(!this.getSessionId().equals(strSessionId)) return;

        this.log_d("Rabbit MQ Sync Tamamlandı");
        try
        {
            this.setStarted(true);
            this.start();
        }
        catch (Exception ex)
        {
            this.log_e("Rabbit Consumer Thread Start Hatası: ", ex);
            this.onFail(strSessionId, ex);
        }
    }
    /**
     * Called from run after basicConsume succeeds, on the consumer thread. It marks the manager
     * consumed, then sends the subscribe-list and subscribe-all commands through the service.
     */
    @Override public void onConsume(String strSessionId)
    {
        try
        {
            this.log_d("Rabbit MQ Consume oldu");
            this.setConsumed(true);
            this.getService().sendGetSubscribeListCommand();
            this.getService().sendSubscribeAll();
        }
        catch (Exception e) { this.onFail(strSessionId, e); }
    }
    @Override public void onFail(String strSessionId, Throwable e)
    {
        // The cast selects the log_e overload that appends the stack trace; onFail itself only
        // logs.
        this.log_e("CSESID: " + strSessionId + " Hata Sebebi: " + e.getMessage(), (Exception) e);
    }
    @Override public void onStop(String strSessionId, long millis)
    {
        this.log_d("Rabbit MQ Başarıyla Durduruldu");
    }


    /**
     * Must run before Connect. It Base64-decodes the encoded settings, passes the bytes with the
     * service's predefined key to Utils.decode and stores the result as UTF-8 text. A null encoded
     * string or a null decode result leaves the decoded settings unset, so onBuild is not called
     * and Connect then does nothing.
     */
    public void Build(String strSessionId)
    {
        try
        {
            if (this.getRabbitMqSettingsEncoded() != null)
            {
                byte[] bBuffer = Utils.decode(Base64.decode(this.getRabbitMqSettingsEncoded().getBytes(), Base64.DEFAULT), this.service.predefinedEasKey);
                if (bBuffer != null)
                {
                    this.setRabbitMqSettingsDecoded(new String(bBuffer, StandardCharsets.UTF_8));
                    this.onBuild(strSessionId);
                }
            }
        }
        catch (Exception ex) { this.onFail(strSessionId, ex); }
    }
    public void Connect(String strSessionId)
    {
        try
        {
            if(this.getRabbitMqSettingsDecoded() != null)
            {
                this.setConnectionFactory(new ConnectionFactory());

                // String.split drops trailing empty fields, and indexes 0 to 7 are read
                // unconditionally. With fewer than eight fields an ArrayIndexOutOfBoundsException
                // is thrown and reported through onFail before any connection is made.
                String[] laSettings = this.getRabbitMqSettingsDecoded().split("\\|");
                String rabbitMqProtocol = laSettings.length >= 9 ? laSettings[8] : "amqp";

                //  0      1        2              3          4          5              6              7                8
                //{host}|{port}|{exchangevhost}|{username}|{password}|{exchangename}|{exchangeType}|{exchangedurable}|{protocol}
                this.setRabbitMqUrl(String.format("%s://%s:%s@%s:%s",
                        rabbitMqProtocol,
                        laSettings[3],
                        laSettings[4],
                        laSettings[0],
                        laSettings[1]
                ));
                this.setRabbitMqExchangeVirtualHost(laSettings[2]);
                this.setExchangeName(laSettings[5]);
                this.setExchangeType(laSettings[6]);
                this.setExchangeDurable(laSettings[7]);
                // The queue name is the app's domain id and client id joined by a hyphen; run also
                // uses it as the routing key when binding.
                this.setQueueName(VodaxiGlobal.getSingletonObject().GetAppVariables().getDomainId() + "-" + VodaxiGlobal.getSingletonObject().GetAppVariables().getClientId() );

                // The URI carries no path, so the vhost comes only from field 2, which is set
                // right after it.
                this.getConnectionFactory().setUri(this.getRabbitMqUrl());
                this.getConnectionFactory().setVirtualHost(this.getRabbitMqExchangeVirtualHost());
                // TLS with the platform's default SSLContext is enabled only for the exact scheme
                // amqps.
                if(rabbitMqProtocol.equals("amqps")) this.getConnectionFactory().useSslProtocol(SSLContext.getDefault());
                this.setConnection(this.getConnectionFactory().newConnection());
                this.setChannel(this.getConnection().createChannel());

                // Reached only when both the connection and the channel open; a failure in either
                // goes to onFail and leaves isConnected false.
                this.onConnect(strSessionId);
            }
        }
        catch (Exception ex) { this.onFail(strSessionId, ex); }
    }
    /**
     * Body of the consumer thread, started from onSyncCompleted; it relies on the connection and
     * channel that Connect opened.
     */
    @Override
    public void run()
    {
        super.run();

        try
        {
            // Failures in the processor are also reported through the manager's onFail with the
            // stored session id.
            this.setProcessor(new RabbitMQProcessor(this.getService())
            {
                @Override public void onProcess()
                {
                    super.onProcess();
                }
                @Override public void onFail(Throwable e, long millis)
                {
                    super.onFail(e, millis);
                    RabbitMQManager.this.onFail(RabbitMQManager.this.getSessionId(), e);
                }
            });
            this.getProcessor().Start();
        }
        catch (Exception ex)
        {
            // If the processor fails to start, the error is only logged and consuming still goes
            // ahead; run ends early through onFail only when that logging itself throws.
            try { log_e("Rabbit Processor start hatası: " + ex.getMessage()); }
            catch (Exception logEx)
            {
                this.onFail(this.getSessionId(), logEx);
                return;
            }
        }

        try
        {
            this.log_d("Rabbit MQ Consume Başlıyor");
            // The stopper is built here but not started. Its onStart halts the processor before
            // teardown, and its onFinish reports onStop with the finish time.
            this.setStopper(new RabbitMQStopper(this.getSessionId())
            {
                @Override public void onStart(String strSessionId)
                {
                    super.onStart(strSessionId);
                    RabbitMQManager.this.getProcessor().setRunning(false);
                }
                @Override public void onFinish(String strSessionId)
                {
                    super.onFinish(strSessionId);
                    RabbitMQManager.this.onStop(strSessionId, System.currentTimeMillis());
                }
            });

            // Only the connection is checked; the channel opened with it in Connect is used as it
            // is.
            if(this.getConnection() != null)
            {
                this.getConnection().addShutdownListener(this.rabbitShutDownListener);
                // The exchange is durable only for the exact string "true", and it is never
                // auto-deleted.
                this.getChannel().exchangeDeclare(this.getExchangeName(), this.getExchangeType(), this.getExchangeDurable().equals("true"), false, null);
                // The queue is non-durable and non-exclusive, and it is auto-deleted when
                // queueType is "t".
                this.getChannel().queueDeclare(this.getQueueName(), false, false, this.getQueueType().equals("t"), null);
                // The queue is bound to the built-in amq.direct exchange with its own name as the
                // routing key, so it receives direct messages addressed to that name.
                this.getChannel().queueBind(this.getQueueName(), "amq.direct" , this.getQueueName());
                // Prefetch of one per consumer: because automatic acknowledgement is off below,
                // the broker holds back the next delivery until the current one is acknowledged on
                // this channel.
                this.getChannel().basicQos(1, false);

                this.setConsumer(new DefaultConsumer(this.getChannel())
                {
                    @Override
                    public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException
                    {
                        super.handleDelivery(consumerTag, envelope, properties, body);
                        // Each delivery is passed unchanged to the processor on the client
                        // library's dispatch thread.
                        RabbitMQManager.this.getProcessor().onReceive(consumerTag, envelope, properties, body);
                    }
                });
                // Automatic acknowledgement is off, and the tag the server returns is kept for the
                // stopper's basicCancel.
                this.setConsumeTag(this.getChannel().basicConsume(this.getQueueName(), false, this.getConsumer()));
                this.setRabbitMqState(Utils.RabbitMqState.CONNECTED);
                this.onConsume(this.getSessionId());
            }
            else
            {
                // Without a connection nothing is declared, and the failure is reported with the
                // message connection_down.
                this.onFail(this.getSessionId(), new Exception("connection_down"));
            }
        }
        catch (Exception ex) { this.onFail(this.getSessionId(), ex); }
    }

    /**
     * Debug logs use the same LOG_DIRECTION_STATE value for both direction and state, with the
     * connection part and the rabbit header.
     */
    private void log_d(String msg)
    {
        this.log_d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, Utils.LOG_RABBIT_PACKAGE_HEADER, msg);
    }
    private void log_d(String dir, String state, String part, String packageId, String msg)
    {
        Utils.d(dir, state, part, packageId, msg);
    }
    private void log_e(String msg)
    {
        this.log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, Utils.LOG_RABBIT_PACKAGE_HEADER,  msg);
    }
    /**
     * Uses the second argument as the package id in place of the rabbit header.
     */
    private void log_e(String msg, String direction)
    {
        this.log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, direction,  msg);
    }
    /**
     * Appends the exception's stack trace text after the message, separated by a space.
     */
    private void log_e(String msg, Exception ex)
    {
        this.log_e(String.format(Locale.getDefault(), "%s %s", msg, Utils.toStringStackTraceElements(ex)));
    }
    private void log_e(String dir, String state, String part, String packageId, String msg)
    {
        Utils.e(dir, state, part, packageId, msg);
    }
}
