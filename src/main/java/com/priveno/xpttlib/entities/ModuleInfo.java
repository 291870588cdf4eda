/*
 * Host-and-port pair; implementing Serializable lets it be written to an ObjectOutputStream or put
 * in a Bundle, and port reads 0 until set.
 */
package com.priveno.xpttlib.entities;

/**
 * Host and port of the PTT server module.
 */
public class ModuleInfo implements java.io.Serializable {
    private String host;
    private int port;

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
}
