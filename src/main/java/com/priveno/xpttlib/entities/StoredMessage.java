/*
 * Carries one message record: sender and recipient details, text and dates, delivery and read
 * state, reply bookkeeping, and several display flags such as selection and playback. Every field
 * is protected so subclasses can read and write it directly, and public getters and setters expose
 * each one without validation or side effects. toString prints a compact subset for logging.
 */
package com.priveno.xpttlib.entities;

import com.priveno.xpttlib.Utils;

import java.io.Serializable;

/**
 * Java serialization writes all of these non-transient fields. On deserialization the initializers
 * below do not run, so a field missing from the stream is left null, false or 0 instead of the
 * value given here.
 */
public class StoredMessage implements Serializable {

	/**
	 * Numeric fields without an initializer, such as internalId, messageType, messagePriority and
	 * messageStatus, start at 0 and are stored as given, with no range check.
	 */
	protected int internalId;
	/**
	 * String fields start as the empty string, so the getters of a new message return "" rather
	 * than null. A setter given null stores null, and toString then prints it as the text null.
	 */
	protected String fromInfo = "";
	protected String toGsmNumber = "";
	protected int messageType;
	protected String messageText = "";
	protected String messageCreateDate = "";
	/**
	 * isDeleted and isRead have no initializer and so start false, the same as the booleans that
	 * are set to false explicitly.
	 */
	protected boolean isDeleted;
	protected boolean isRead;
	protected int messagePriority;
	protected int messageStatus;
	protected String messageExtras = "";
	protected String sendMessageType = "";
	protected String toAlias = "";
	protected String fromAlias = "";
	protected boolean isOutgoing = false;
	protected boolean isGroup = false;
	protected String messageGroupQuery = "";
	protected String imageThumb = "";
	protected boolean isFromHeadQuarter = false;
	protected boolean isSending = false;
	protected String followId = "";
	protected boolean isSelectable = false;
	protected boolean isSelected = false;
	protected String internalGroupId = "";
	protected boolean isPlaying = false;
	protected int messageQueryQueryPictureVersion = 0;
	protected int loadMediaStatus = 0;
	protected boolean hasNewMessage = false;
	/**
	 * Both long values start at 0 and are stored and returned exactly as set. No method here
	 * derives one from the other or from messageCreateDate.
	 */
	protected long secondTimeOfMessage;
	protected long elapsedTime;
	protected String messageTime = "";
	protected String replyRequestFromInfo = "";
	/**
	 * Unlike the other flags, this one starts true, so isReplyProperMessage returns true on a new
	 * instance until setReplyProperMessage(false) is called.
	 */
	protected boolean isReplyProperMessage = true;
	protected boolean isShowAllHistory = false;
	protected String messageOriginalSourceId = "";

	/**
	 * Reply bookkeeping: the reply flags start false, replyAddress starts empty and replyTo starts
	 * at Utils.ReplyTo.INIT. None of these setters updates another field, so callers keep these
	 * values consistent themselves.
	 */
	protected boolean isSaveAndSendLater = false;
	protected boolean isReplyRequested = false;
	protected boolean isReply = false;
	protected Utils.ReplyTo replyTo = Utils.ReplyTo.INIT;
	protected boolean isReplied = false;
	protected String replyAddress = "";

	public String getMessageOriginalSourceId() {
		return messageOriginalSourceId;
	}

	public void setMessageOriginalSourceId(String messageOriginalSourceId) {
		this.messageOriginalSourceId = messageOriginalSourceId;
	}

	public boolean isShowAllHistory() {
		return isShowAllHistory;
	}

	public void setShowAllHistory(boolean isShowAllHistory) {
		this.isShowAllHistory = isShowAllHistory;
	}

	public boolean isReplyProperMessage() {
		return isReplyProperMessage;
	}

	public void setReplyProperMessage(boolean isReplyProperMessage) {
		this.isReplyProperMessage = isReplyProperMessage;
	}

	public String getReplyRequestFromInfo() {
		return replyRequestFromInfo;
	}

	public void setReplyRequestFromInfo(String replyRequestFromInfo) {
		this.replyRequestFromInfo = replyRequestFromInfo;
	}

	public boolean isReplied() {
		return isReplied;
	}

	public void setReplied(boolean isReplied) {
		this.isReplied = isReplied;
	}

	public boolean isReply() {
		return isReply;
	}

	public void setReply(boolean isReply) {
		this.isReply = isReply;
	}

	public String getReplyAddress() {
		return replyAddress;
	}

	public void setReplyAddress(String replyAddress) {
		this.replyAddress = replyAddress;
	}

	public boolean isSaveAndSendLater() {
		return isSaveAndSendLater;
	}

	public void setSaveAndSendLater(boolean isSaveAndSendLater) {
		this.isSaveAndSendLater = isSaveAndSendLater;
	}

	public boolean isReplyRequested() {
		return isReplyRequested;
	}

	public void setReplyRequested(boolean isReplyRequested) {
		this.isReplyRequested = isReplyRequested;
	}

	/**
	 * Returns replyTo as stored; if setReplyTo was given null, this returns null instead of INIT.
	 */
	public Utils.ReplyTo getReplyTo() {
		return replyTo;
	}

	public void setReplyTo(Utils.ReplyTo replyTo) {
		this.replyTo = replyTo;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public int getLoadMediaStatus() {
		return loadMediaStatus;
	}

	public void setLoadMediaStatus(int loadMediaStatus) {
		this.loadMediaStatus = loadMediaStatus;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public String getInternalGroupId() {
		return internalGroupId;
	}

	public void setInternalGroupId(String internalGroupId) {
		this.internalGroupId = internalGroupId;
	}

	/**
	 * isSelected and isSelectable are independent flags, and setSelected(true) does not consult
	 * isSelectable.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelectable() {
		return isSelectable;
	}

	public void setSelectable(boolean isSelectable) {
		this.isSelectable = isSelectable;
	}

	public String getFollowId() {
		return followId;
	}

	public void setFollowId(String followId) {
		this.followId = followId;
	}

	public boolean isSending() {
		return isSending;
	}

	public void setSending(boolean isSending) {
		this.isSending = isSending;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public boolean isFromHeadQuarter() {
		return isFromHeadQuarter;
	}

	public void setFromHeadQuarter(boolean isFromHeadQuarter) {
		this.isFromHeadQuarter = isFromHeadQuarter;
	}

	public String getImageThumb() {
		return imageThumb;
	}

	public void setImageThumb(String imageThumb) {
		this.imageThumb = imageThumb;
	}

	public String getMessageGroupQuery() {
		return messageGroupQuery;
	}

	public void setMessageGroupQuery(String messageGroupQuery) {
		this.messageGroupQuery = messageGroupQuery;
	}

	public boolean isOutgoing() {
		return isOutgoing;
	}

	public void setOutgoing(boolean isOutgoing) {
		this.isOutgoing = isOutgoing;
	}

	public String getFromAlias() {
		return fromAlias;
	}

	public void setFromAlias(String fromAlias) {
		this.fromAlias = fromAlias;
	}

	public String getToAlias() {
		return toAlias;
	}

	public void setToAlias(String toAlias) {
		this.toAlias = toAlias;
	}

	public String getSendMessageType() {
		return sendMessageType;
	}

	public void setSendMessageType(String sendMessageType) {
		this.sendMessageType = sendMessageType;
	}
	
	public long getSecondTimeOfMessage() {
		return secondTimeOfMessage;
	}

	public void setSecondTimeOfMessage(long secondTimeOfMessage) {
		this.secondTimeOfMessage = secondTimeOfMessage;
	}
	
	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public String getFromInfo() {
		return fromInfo;
	}

	public void setFromInfo(String fromInfo) {
		this.fromInfo = fromInfo;
	}

	public int getInternalId() {
		return internalId;
	}

	public void setInternalId(int internalId) {
		this.internalId = internalId;
	}

	public String getToGsmNumber() {
		return toGsmNumber;
	}

	public void setToGsmNumber(String toGsmNumber) {
		this.toGsmNumber = toGsmNumber;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getMessageCreateDate() {
		return messageCreateDate;
	}

	public void setMessageCreateDate(String messageCreateDate) {
		this.messageCreateDate = messageCreateDate;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public int getMessagePriority() {
		return messagePriority;
	}

	public void setMessagePriority(int messagePriority) {
		this.messagePriority = messagePriority;
	}

	public int getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(int messageStatus) {
		this.messageStatus = messageStatus;
	}

	public String getMessageExtras() {
		return messageExtras;
	}

	public void setMessageExtras(String messageExtras) {
		this.messageExtras = messageExtras;
	}

	public int getMessageQueryQueryPictureVersion() {
		return messageQueryQueryPictureVersion;
	}

	/**
	 * Takes any int, including negative values, and overwrites the previous picture version.
	 */
	public void setMessageQueryQueryPictureVersion(
			int messageQueryQueryPictureVersion) {
		this.messageQueryQueryPictureVersion = messageQueryQueryPictureVersion;
	}

	/**
	 * Named isHasNewMessage, this getter exposes the JavaBeans property hasNewMessage, matching
	 * the setter setHasNewMessage.
	 */
	public boolean isHasNewMessage() {
		return hasNewMessage;
	}

	public void setHasNewMessage(boolean hasNewMessage) {
		this.hasNewMessage = hasNewMessage;
	}
	
	/**
	 * Builds a one-line summary of seven fields in a fixed order, each with a short label and
	 * separated by spaces; messageType, the flags and the reply data are left out. For id 3,
	 * sender "a", recipient "b", text "hi" and the other strings empty, it returns "id:3 frm:a
	 * to:b cd: mt:hi st: me:".
	 */
	@Override
	public String toString(){
		return new StringBuffer()
			.append("id:"+internalId)
			.append(" ")
			.append("frm:"+fromInfo)
			.append(" ")
			.append("to:"+toGsmNumber)
			.append(" ")
			.append("cd:"+messageCreateDate)
			.append(" ")
			.append("mt:"+messageText)
			.append(" ")
			.append("st:"+sendMessageType)
			.append(" ")
			.append("me:"+messageExtras)
			.toString();
	}
}
