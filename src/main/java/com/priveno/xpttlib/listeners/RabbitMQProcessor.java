/*
 * Consumes messages delivered by RabbitMQ, routes each one by its content type and routing key to
 * the PTT I/O manager, the keep-alive senders or the service's command handler, and then settles
 * the delivery on the service's channel. Messages are handled only after Start() has set the
 * running flag. Plain-text messages addressed to this client, or sent on a ".VX." routing key, are
 * parsed as VX packets and dispatched by their transaction command, while JSON messages are
 * decoded into a JsonCommand. Errors from parsing, dispatch or settling all go through onFail,
 * which logs them.
 */
package com.priveno.xpttlib.listeners;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.SessionManager;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiAllData;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.VodaxiSocket;
import com.priveno.xpttlib.entities.CommonBusEvents;
import com.priveno.xpttlib.entities.JsonCommand;
import com.priveno.xpttlib.interfaces.IRabbitMQProcessor;
import com.priveno.xpttlib.vxPackages.VodaxiPackageMessageStart;
import com.priveno.xpttlib.vxPackages.VodaxiPackageMessageTerminate;
import com.google.gson.Gson;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Envelope;

import java.util.Locale;

/**
 * Holds the owning service, which gives access to the connection manager, the RabbitMQ channel and
 * the shared session and talk-info maps.
 */
public class RabbitMQProcessor implements IRabbitMQProcessor {

    private AbkService service;
    /**
     * Starts false, so deliveries that arrive before Start() are dropped by process() before its
     * try block and are therefore neither acked nor nacked.
     */
    private boolean isRunning = false;

    private Gson gson = new Gson();
    /**
     * Prefix for the session ids handed to onPTTReceive; each call appends a command suffix such
     * as "_ST" and passes the result, with a length of 9, to Utils.getRandomString.
     */
    private String rabbitMqPackageSessionId = "RMQ";

    /**
     * Sets the service and calls the empty onInitialized hook, but does not set the running flag;
     * Start() must be called separately.
     */
    public RabbitMQProcessor(AbkService _service) {
        setService(_service);
        onInitialized();
    }

    public void setService(AbkService _service) {
        this.service = _service;
    }

    public AbkService getService() {
        return service;
    }

    public void setRunning(boolean _isRunning) {
        this.isRunning = _isRunning;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onProcess() {

    }

    @Override
    public void onStart() {
        log_d("Rabbit Processor Start edildi");
    }

    @Override
    public void onReceive(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] bytes) {
        process(consumerTag, envelope, properties, bytes);
    }

    @Override
    public void onFail(Throwable throwable, long tempTime) {
        // Logs the failure with its stack trace; every caller in process() passes an Exception, so
        // the cast holds for those calls.
        log_e("Process Hatası: ", (Exception) throwable);
    }

    /**
     * Sets the flag before onStart runs, so messages arriving while onStart logs are already
     * processed.
     */
    public void Start() {
        setRunning(true);
        onStart();
    }

    /**
     * Handles one delivery and settles it in the finally block: acknowledged when failed was
     * cleared, otherwise negatively acknowledged, requeued only on its first delivery, so an
     * unmatched or failing message goes back to the queue once and is then discarded.
     */
    private void process(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) {

        if (!isRunning()) {
            log_d("Rabbit Durduğu için alınan veri işlenmeyecek");
            return;
        }

        // Starts true so that an exception, an unknown content type or an unmatched routing key
        // all lead to a negative acknowledgement; each handled branch clears it before or after
        // dispatch.
        boolean failed = true;
        long sessionKey = System.currentTimeMillis();

        // Read before the try block so the finally block can settle this delivery even when
        // parsing throws.
        long deliveryTag = envelope.getDeliveryTag();

        try {
            String tempBody;

            // getContentType() may be null when the publisher set no content type; the resulting
            // exception is caught and the message is negatively acknowledged.
            if (properties.getContentType().equals(Utils.CONTENT_TYPE_TEXT)) {

                tempBody = new String(body, "UTF-8");

                // Direct messages use the key "domainId-clientId", for example "d1-c7". Here only
                // a "VX " packet whose command is ST is dispatched, and any other body leaves
                // failed true and is nacked.
                if (envelope.getRoutingKey().equals(VodaxiGlobal.getSingletonObject().GetAppVariables().getDomainId() + "-" + VodaxiGlobal.getSingletonObject().GetAppVariables().getClientId())) {

                    if ((tempBody.startsWith("VX "))) {
                        if (VodaxiSocket.parse(tempBody.getBytes()).getTransactionCommand().equals("ST")) {
                            getService().getConnectionManager().getPttIOManager().onPTTReceive(tempBody.getBytes(), Utils.getRandomString(rabbitMqPackageSessionId + "_ST", 9));
                            failed = false;
                            // Returning inside the try still runs the finally block, which acks
                            // the delivery because failed is now false.
                            return;
                        }
                    }
                } else if (envelope.getRoutingKey().contains(".VX.")) {
                    VodaxiAllData vodaxiAllData = VodaxiSocket.parse(tempBody.getBytes());

                    if (vodaxiAllData.getTransactionCommand().equals("FA")) { // Talep Hatalı

                        failed = false;
                        getService().getConnectionManager().getPttIOManager().onPTTReceive(tempBody.getBytes(), Utils.getRandomString(rabbitMqPackageSessionId + "_FA", 9));

                    } else if (vodaxiAllData.getTransactionCommand().equals("ST")) { // Talep Başlandı

                        failed = false;
                        getService().getConnectionManager().getPttIOManager().onPTTReceive(tempBody.getBytes(), Utils.getRandomString(rabbitMqPackageSessionId + "_ST", 9));

                    } else if (vodaxiAllData.getTransactionCommand().equals("GP")) { // Grup Aktif

                        failed = false;
                        getService().getConnectionManager().getPttIOManager().onPTTReceive(tempBody.getBytes(), Utils.getRandomString(rabbitMqPackageSessionId + "_GP", 9));

                    } else if (vodaxiAllData.getTransactionCommand().equals("KA")) { // Karşı Taraf Sağ

                        failed = false;
                        getService().prepareKeepAliveSgCounter();

                        // A missing "tg" header defaults to 3, which sends PTT and audio
                        // keep-alives. With tg=5, bits 1 and 4 are set, so PTT and RabbitMQ
                        // keep-alives are sent. A non-numeric value throws in parseInt after
                        // failed has already been cleared, so the message is still acked.
                        int tagValue = 3;

                        String tagHeader = vodaxiAllData.getHeaderKeyValues().get("tg");

                        if (tagHeader != null) {
                            tagValue = Integer.parseInt(tagHeader);
                        }

                        if ((tagValue & 1) == 1) {
                            getService().sendKeepAliveForPtt();
                        }

                        if ((tagValue & 2) == 2) {
                            getService().sendKeepAliveForAudio();
                        }

                        if ((tagValue & 4) == 4) {
                            getService().sendKeepAliveForRabbitMq();
                        }

                    } else if (vodaxiAllData.getTransactionCommand().equals("MS")) { // Bir Konuşma Başladı Mesaj ID'si Aracılığıyla Takip edilir

                        failed = false;
                        // The body is parsed twice: once as a message-start package for its
                        // fields, and again below as generic data to store or forward.
                        VodaxiPackageMessageStart vodaxiPackageMessageStart = VodaxiSocket.parseMS(tempBody.getBytes());

                        if (vodaxiPackageMessageStart.getMessageId().startsWith("m")) { // Sadece "m" ile başlayan mesajlar takip edilir
                            if (!vodaxiPackageMessageStart.getFrom().equals(VodaxiGlobal.getSingletonObject().GetAppVariables().getClientId())) { // Kendinden gelen mesajlar takip edilmez
                                VodaxiAllData vodaxiAllDataMessageStart = VodaxiSocket.parse(tempBody.getBytes());

                                // When no session exists yet for the message id, the start data is
                                // parked in the MS data list. Otherwise it is passed straight to
                                // that session's receiveTransaction.
                                if (!getService().get_sessions().containsKey(vodaxiPackageMessageStart.getMessageId())) {
                                    getService().getMiSessionMsDataList().put(vodaxiPackageMessageStart.getMessageId(), vodaxiAllDataMessageStart);

                                } else {
                                    ((SessionManager) getService().get_sessions().get(vodaxiPackageMessageStart.getMessageId())).receiveTransaction(vodaxiAllDataMessageStart);
                                }

                                CommonBusEvents.VabkTalkingInfo vabkTalkingInfo = getService().getCmnBusEvents().new VabkTalkingInfo();

                                vabkTalkingInfo.setTalkingTime(getService().getCurrentTime());
                                // Strips a "90_" prefix from the sender id, for example
                                // "90_5551234" becomes "5551234".
                                vabkTalkingInfo.setTalkingGsm(vodaxiPackageMessageStart.getFrom().replace("90_", ""));
                                vabkTalkingInfo.setMessageId(vodaxiPackageMessageStart.getMessageId());
                                vabkTalkingInfo.setTalkingName(vodaxiPackageMessageStart.getFromName());
                                vabkTalkingInfo.setSessionId(vodaxiPackageMessageStart.getSessionId());
                                vabkTalkingInfo.setTalkingEnable(true);

                                // The group name is set only when a group id is present, and the
                                // talk counts as a group talk only when a "to" value is also
                                // present.
                                if (!(vodaxiPackageMessageStart.getGroupId() == null || vodaxiPackageMessageStart.getGroupId().equals(""))) {
                                    vabkTalkingInfo.setGroupName(vodaxiPackageMessageStart.getGroupName());

                                    if (!(vodaxiPackageMessageStart.getTo() == null || vodaxiPackageMessageStart.getTo().equals(""))) {
                                        vabkTalkingInfo.setGroupTalk(true);
                                    }
                                }

                                // Keyed by message id, so the talk info can later be found by the
                                // id that MT packets carry.
                                getService().getTalkInfoList().put(vodaxiPackageMessageStart.getMessageId(), vabkTalkingInfo);
                            }

                        }

                    } else if (vodaxiAllData.getTransactionCommand().equals("MT")) {

                        failed = false;
                        VodaxiPackageMessageTerminate vodaxiPackageMessageTerminate = VodaxiSocket.parseMT(vodaxiAllData);

                        getService().getTalkInfoList().containsKey(vodaxiPackageMessageTerminate.getMessageId());

                    } else {
                        failed = false;
                    }
                }

            } else if (properties.getContentType().equals(Utils.CONTENT_TYPE_JSON)) {

                tempBody = new String(body, "UTF-8");

                log_e("Rabbit Message: " + tempBody);

                // Only messages whose JSON type equals the PTT command type are acked; other types
                // keep failed=true and are negatively acknowledged.
                JsonCommand jc = gson.fromJson(tempBody, JsonCommand.class);

                // Compared as jc.type.equals(...), so a JSON body without a type throws here, the
                // exception is caught, and the message is nacked.
                if (jc.type.equals(Utils.JSON_COMMAND_TYPE_PTT)) {
                    failed = false;
                    getService().processPttCommands(jc);
                }

            }

        } catch (Exception e) {
            // failed keeps whatever value it had when the exception occurred, so a throw after a
            // branch cleared it still leads to an ack.
            onFail(e, System.currentTimeMillis());
        } finally {

            // Without a manager or channel the delivery is not settled at all.
            if (getService().getConnectionManager().getRabbitMQManager() != null && getService().getConnectionManager().getRabbitMQManager().getChannel() != null) {
                if (!failed) {
                    // Runs only on success and before basicAck, so it is not called for negatively
                    // acknowledged messages.
                    onProcess();
                    try {
                        getService().getConnectionManager().getRabbitMQManager().getChannel().basicAck(deliveryTag, false);
                    } catch (Exception ex) {
                        onFail(ex, System.currentTimeMillis());
                    }
                } else {
                    try {
                        // Requeues only when this is not already a redelivery, so a failing
                        // message is tried at most twice.
                        getService().getConnectionManager().getRabbitMQManager().getChannel().basicNack(deliveryTag, false, !envelope.isRedeliver());
                    } catch (Exception ex) {
                        onFail(ex, System.currentTimeMillis());
                    }
                }
            }
        }
    }

    /**
     * Shortcut that fills the direction, type, part and source fields with the RabbitMQ connection
     * defaults.
     */
    private void log_d(String message) {
        log_d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, Utils.LOG_RABBIT_PACKAGE_HEADER, message);
    }

    private void log_d(String direction, String type, String part, String fromState, String message) {
        Utils.d(direction, type, part, fromState, message);
    }

    private void log_e(String message) {
        log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, Utils.LOG_RABBIT_PACKAGE_HEADER, message);
    }

    private void log_e(String message, String fromState) {
        log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, fromState, message);
    }

    /**
     * Joins the subject and the exception's stack trace text with a space, using the default
     * locale.
     */
    private void log_e(String subject, Exception ex) {
        log_e(String.format(Locale.getDefault(), "%s %s", subject, Utils.toStringStackTraceElements(ex)));
    }

    private void log_e(String direction, String type, String part, String fromState, String message) {
        Utils.e(direction, type, part, fromState, message);
    }

}
