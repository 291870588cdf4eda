/*
 * Carries an original message id, an internal message id and a reply end timestamp, with empty and
 * zero defaults.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class ReplayMessageItem implements Serializable {
	public String originalMessageId = "";
	public long replyEndTimestamp = 0;
	public String internalMessageId = "";
}
