/*
 * Routes packets from the PTT socket to the AbkService once started: the constructor only stores
 * the service and calls the empty onInitialize, and onCommand drops every packet until Start sets
 * the running flag and again after Stop clears it. Each packet is parsed with VodaxiSocket.parse,
 * logged as PTT input and dispatched by its transaction command; the service reference is the only
 * state shared with callers, and setService redirects all later dispatching.
 */
package com.priveno.xpttlib.listeners;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiAllData;
import com.priveno.xpttlib.VodaxiSocket;
import com.priveno.xpttlib.interfaces.IPttProcessor;

/**
 * Handles the packets of the PTT socket (PttListener has already split them at "VX "): the login
 * reply goes to TCLoginResponse, a keep-alive reply resets the counter, every other transaction
 * is handed to the service, which passes it to the call session it belongs to.
 */
public class PttProcessor implements IPttProcessor {

    private AbkService service;
    private boolean isRunning = false;

    public PttProcessor(AbkService service) {
        this.service = service;
        onInitialize();
    }

    public void Start() {
        setRunning(true);
    }

    public void Stop() {
        setRunning(false);
    }

    public void setService(AbkService service) {
        this.service = service;
    }

    public AbkService getService() {
        return service;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public void onCommand(byte[] packet, String hostName) {
        // Checked before parsing, so packets that arrive before Start or after Stop cost nothing
        // and are lost.
        if (!isRunning()) {
            return;
        }
        VodaxiAllData data = VodaxiSocket.parse(packet);
        // A packet the parser could not read is dropped without a log line or an event.
        if (!data.isParsedData()) {
            return;
        }
        String transactionCommand = data.getTransactionCommand();
        Utils.d(Utils.LOG_DIRECTION_INPUT, Utils.LOG_RESPONSE, Utils.LOG_PART_PTT, transactionCommand, "Header:" + data.getAllHeaderString());
        if (transactionCommand.equals(VodaxiSocket.TRANSACTION_COMMAND_LOGIN_RESPONSE)) {
            TCLoginResponse(transactionCommand, data.getValue(VodaxiSocket.HEADER_CONTENTYPE), data.getValue(VodaxiSocket.HEADER_COMMAND), data);
        } else if (transactionCommand.equals(VodaxiSocket.TRANSACTION_COMMAND_KEEP_ALIVE_RESPONSE)) {
            service.prepareKeepAliveSgCounter();
        } else {
            service.onPttTransaction(data);
        }
    }

    @Override
    public void onProcess(String jsonData) {
    }

    @Override
    public void TCLoginResponse(String header, String contentType, String contentDescription, VodaxiAllData allData) {
        // A success content type fires event 1000 on the service; any other value fires 1004.
        service.fireHandlerEvent(contentType.equals(VodaxiSocket.HEADER_CONTENTYPE_VALUES_SUCCESS) ? 1000 : 1004);
    }
}
