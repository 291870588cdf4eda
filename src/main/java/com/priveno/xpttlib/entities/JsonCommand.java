/*
 * General command envelope with command and subcommand names, a type, a time value and an untyped
 * payload. The constructor sets the strings to "", time to 0 and payload to null.
 */
package com.priveno.xpttlib.entities;

public class JsonCommand {
    public String cmd;
    public String subcmd;
    public String type;
    public long time;
    public Object payload;

    public JsonCommand() {
        cmd = "";
        subcmd = "";
        type = "";
        time = 0;
        payload = null;
    }

    /**
     * Replaces null with the text "NULL" so the summary never throws. With cmd "a" and subcmd
     * null, for example, it returns "Cmd:a SubCmd:NULL".
     */
    public String CmdSummary() {
        return String.format("Cmd:%s SubCmd:%s",
                ( null == cmd ? "NULL" : cmd),
                ( null == subcmd ? "NULL" : subcmd));
    }
}
