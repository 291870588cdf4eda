/*
 * Builds and parses text-framed messages for a client protocol. Each message is a first line
 * holding the fixed "VX" prefix, a space and a transaction code, then one "key:value" line per
 * header, a blank line, and an optional body. Every builder fills a fresh buffer through
 * _getTransactionCommand and then _getHeaderString in a fixed order, ends with the content-length
 * header carrying the blank-line terminator, logs the header (masking the signature in those that
 * carry one), and returns the text or its bytes in the platform default charset. parse reverses
 * the framing into a VodaxiAllData, and parseMS and parseMT copy named headers from it into typed
 * package objects. All state is static constants plus one logging flag, so no instance and no call
 * order are needed.
 */
package com.priveno.xpttlib;

import com.priveno.xpttlib.vxPackages.VodaxiPackageMessageStart;
import com.priveno.xpttlib.vxPackages.VodaxiPackageMessageTerminate;

/**
 * Holds only static members: wire constants, private framing helpers, message builders and
 * parsers, which all share the separator constants below so that parse splits exactly where the
 * builders join.
 */
public class VodaxiSocket {
	
	/**
	 * Single space between the "VX" prefix and the transaction code; parse also splits the first
	 * line on it and uses it to join the flattened header text, so a transaction code must contain
	 * no space.
	 */
	private static final String EMPTY_CHAR 		= " ";
	/**
	 * Value written when a header has nothing to carry, giving a line with the key, a colon and
	 * nothing after it; parse also stores this value for any line with no text after its colon.
	 */
	public static final String HEADER_EMPTY	= "";
	
	/**
	 * Ends the first line and every header line except the last; parse splits the header block on
	 * it, so a header value containing a newline would come back as separate, broken header lines.
	 */
	private static final String LINE_SEPERATOR 		= "\n";
	/**
	 * Joins the six numbers of a codec header; the whole codec header travels as one header value,
	 * so its separator must be neither a colon nor a newline.
	 */
	private static final String CODEC_HEADER_SEPERATOR 		= " ";
	/**
	 * Two newlines mark the end of the header block: _getHeaderString writes it after the last
	 * header instead of a single newline, and parse takes its first occurrence as the boundary
	 * between headers and body.
	 */
	private static final String DATA_SEPERATOR 		= "\n" + "\n";
	/**
	 * Splits key from value; parse splits each line on every colon, so only the text between the
	 * first and second colon survives as the value, e.g. a line "dt:12:30" is read back with value
	 * "12".
	 */
	private static final String HEADER_KEY_VALUE_SEPERATOR 	= ":";
	
	/************** TRANSACTION COMMAND **************** */
	
	public static final String TRANSACTION_COMMAND_SOCKET_UP					= "SU"; //Socket up message
	/**
	 * Transaction codes follow the "VX " prefix on the first line; parse keeps the second
	 * space-separated token of that line as the command, and many responses use the request code
	 * with R appended, e.g. MS and MSR.
	 */
	public static final String TRANSACTION_COMMAND_WAKEUP						= "WU";
	public static final String TRANSACTION_COMMAND_KEEP_ALIVE					= "KA";
	public static final String TRANSACTION_COMMAND_KEEP_ALIVE_RESPONSE			= "KAR";
	public static final String TRANSACTION_COMMAND_TALK_STATUS 					= "TS";
	public static final String TRANSACTION_COMMAND_CHECK 						= "CH";
	public static final String TRANSACTION_COMMAND_LOGIN_LOGOUT 				= "LN";
	public static final String TRANSACTION_COMMAND_LOGIN_RESPONSE				= "LNR";
	public static final String TRANSACTION_COMMAND_MEDIA_LOGIN					= "ML";
	public static final String TRANSACTION_COMMAND_MEDIA_LOGIN_RESPONSE			= "MLR";
	public static final String TRANSACTION_COMMAND_SYNCHRONOUS 					= "SY";
	public static final String TRANSACTION_COMMAND_MESSAGE_AUDIO				= "MA";
	public static final String TRANSACTION_COMMAND_MESSAGE_AUDIO_RESPONSE		= "MAR";
	public static final String TRANSACTION_COMMAND_MESSAGE_START				= "MS";
	public static final String TRANSACTION_COMMAND_MESSAGE_START_RESPONSE		= "MSR";
	public static final String TRANSACTION_COMMAND_MESSAGE_TERMINATE			= "MT";
	public static final String TRANSACTION_COMMAND_MESSAGE_TERMINATE_RESPONSE	= "MTR";
	public static final String TRANSACTION_COMMAND_LOCATION						= "LC";
	public static final String TRANSACTION_COMMAND_SUBSCRIBE					= "SB";
	public static final String TRANSACTION_COMMAND_SUBSCRIBE_RESPONSE			= "SBR";
	public static final String TRANSACTION_COMMAND_CHANGE_CALL_SETTINGS			= "CA";
	public static final String TRANSACTION_COMMAND_CHANGE_CLIENT 				= "CS";
	public static final String TRANSACTION_COMMAND_UPDATE_CLIENT 				= "UC";
	public static final String TRANSACTION_COMMAND_PERFORMANCE_QUERY			= "PQ";
	public static final String TRANSACTION_COMMAND_READ_VERIFY_MESSAGE			= "RV";
	public static final String TRANSACTION_COMMAND_LOG_LEVEL					= "LL";
	public static final String TRANSACTION_COMMAND_QUIT_APPLICATION				= "QA";
	public static final String TRANSACTION_COMMAND_PERSONAL_CALL_NOTIFICATION	= "PC";
	public static final String TRANSACTION_COMMAND_GROUP_JOIN 					= "GP";
	public static final String TRANSACTION_COMMAND_GROUP_JOIN_RESPONSE			= "GPR";
	public static final String TRANSACTION_COMMAND_STATUS 						= "ST";
	public static final String TRANSACTION_COMMAND_STATUS_RESPONSE				= "STR";
	public static final String TRANSACTION_COMMAND_MISSED_CALL 					= "MC";
	public static final String TRANSACTION_COMMAND_MISSED_CALL_COUNT			= "CC";
	public static final String TRANSACTION_COMMAND_MISSED_CALL_RESPONSE			= "MCR";
	public static final String TRANSACTION_COMMAND_FORCE_ACTION					= "FA";
	public static final String TRANSACTION_COMMAND_FORCE_ACTION_RESPONSE		= "FAR";
	public static final String TRANSACTION_COMMAND_APPLICATION_MODE				= "MD";
	public static final String TRANSACTION_COMMAND_APPLICATION_MODE_RESPONSE	= "MDR";
	public static final String TRANSACTION_COMMAND_FRIENDSHIP 					= "FS";
	public static final String TRANSACTION_COMMAND_FRIENDSHIP_RESPONSE			= "FSR";
	public static final String TRANSACTION_COMMAND_REPLAY 						= "RP";
	public static final String TRANSACTION_COMMAND_REPLAY_RESPONSE 				= "RPR";
	public static final String TRANSACTION_COMMAND_GROUPFRIEND_WAITING_COUNT	= "FN";
	public static final String TRANSACTION_COMMAND_INSTANT_MESSAGE 				= "IM";
	public static final String TRANSACTION_COMMAND_INSTANT_MESSAGE_WA 			= "WA";
	public static final String TRANSACTION_COMMAND_TASK_QUERY					= "TQ";
	public static final String TRANSACTION_COMMAND_TASK_QUERY_RESPONSE			= "TQR";
	public static final String TRANSACTION_COMMAND_RABBITMQ_PUBLISH_DATA		= "RB";
	public static final String TRANSACTION_COMMAND_RABBITMQ_SERVICE_COMMAND		= "RC";
	public static final String TRANSACTION_COMMAND_KURYE						= "KT";
	public static final String TRANSACTION_COMMAND_GET_INFO						= "GI";
	public static final String TRANSACTION_COMMAND_REQUEST_INFO 				= "RI";
	public static final String TRANSACTION_COMMAND_FLOOR_CLEAR					= "FC";
	public static final String TRANSACTION_COMMAND_REPLIED_MESSAGE_NOTIFICATION	= "NR";
	public static final String TRANSACTION_COMMAND_NOTIFICATION					= "NT";
	
	
	
	
	public static final String TRANSACTION_XX 									= "XX";
	
	/**
	 * Gates every logging call in the builders; it starts true and no method in this class
	 * reassigns it, so each built header is passed to Utils.d.
	 */
	private static boolean showHeaderInLog = true;
	
	/****************** HEADERS START ********************/
	
	public static final String HEADER_NETWORK_TYPE			= "nt";
	/**
	 * Header keys are short codes written before the colon on each header line; a key must contain
	 * no colon or newline, or parse would split it apart.
	 */
	public static final String HEADER_TOTAL_COUNT			= "tc";
	public static final String HEADER_LOCATION_CALL 		= "gp";
	public static final String HEADER_COMEFROM				= "cf";
	public static final String HEADER_SIGNATURE 			= "sg";
	public static final String HEADER_FROM 					= "fr";
	public static final String HEADER_TO 					= "to";
	public static final String HEADER_DATE 					= "dt";
	public static final String HEADER_COMMAND_ID 			= "ci";
	public static final String HEADER_MESSAGE_ID 			= "mi";
	public static final String HEADER_MA_PACKET_LENGTH		= "pl";
	public static final String HEADER_MA_PACKET_ID			= "pi";
	public static final String HEADER_MA_PACKET_LAST_INDEX	= "ps";
	public static final String HEADER_MA_PART_COUNT			= "pc";
	public static final String HEADER_MA_PACKET_CRC			= "cr";
	public static final String HEADER_GROUP_ID 				= "gr";
	
	public static final String HEADER_ALIAS 				= "al";
	
	public static final String HEADER_DOMAIN_ID 			= "dm";
	public static final String HEADER_COMMAND 				= "cd";
	public static final String HEADER_CONTENTYPE 			= "ct";
	public static final String HEADER_STATE 				= "st";
	public static final String HEADER_STATUS 				= "sa";
	public static final String HEADER_SUBSCRIBE_TIME 		= "tm";	
	public static final String HEADER_CODEC_CODE 			= "cc";	
	public static final String HEADER_CODEC_HEADER 			= "ch";	
	public static final String HEADER_CODEC_TYPE 			= "cy";	
	public static final String HEADER_CONTENT_LENGTH 		= "cl";	
	public static final String HEADER_LOG_LEVEL 			= "ll";	
	public static final String HEADER_PROTOCOL_TYPE 		= "mc";	
	public static final String HEADER_SEND_LAST_PACKAGE_ID 	= "mp";	
	public static final String HEADER_LOCATION_TRACE_ID 	= "ti";	
	public static final String HEADER_LOCATION_TRACE_INTERVAL 		= "tt";	
	/**
	 * Shares the wire key "tm" with HEADER_SUBSCRIBE_TIME, so both name the same entry of a parsed
	 * message.
	 */
	public static final String HEADER_LOCATION_TRACE_MAX_SECOND 	= "tm";
	public static final String HEADER_FROMNAME 				= "fn";	
	public static final String HEADER_GROUP_NAME 			= "gn";	
	public static final String HEADER_CURRENT_USER_ID 		= "zi";	
	public static final String HEADER_CURRENT_USER_LAST_STATUS 		= "zs";
	public static final String HEADER_STATE_SUBSCRIBE_PERSON 	= "person";
	public static final String HEADER_STATE_SUBSCRIBE_GROUP 	= "group";
	public static final String HEADER_STATE_SUBSCRIBE_MEMBER 	= "member";
	public static final String HEADER_STATE_GROUPJOIN_REQUEST_TO_GROUPPERSON = "groupperson";
	/**
	 * Same text as HEADER_STATE_SUBSCRIBE_PERSON, so a received state value "person" matches both
	 * constants.
	 */
	public static final String HEADER_STATE_GROUPJOIN_REQUEST_TO_PERSON = "person";
	public static final String HEADER_MT_REASON 				= "mr"; //message terminate reason
	public static final String HEADER_SIGNAL_STRENGTH 			= "ss";
	public static final String HEADER_EAS_KEY 					= "ea";
	public static final String HEADER_NEW_SYSTEM 				= "ns";
	public static final String HEADER_AUDIO_STREAM_SOURCE 		= "as";
	public static final String HEADER_VOICE_RECORD_STATUS 		= "vr";

		
	public static final String HEADER_UNIQUE_ID 				= "ui";	
	public static final String HEADER_ALERT_ACTIVE 				= "aa";	
	public static final String HEADER_ALERT_BEGIN 				= "ab";	
	public static final String HEADER_ALERT_END 				= "ae";	
	public static final String HEADER_ALERT_REPLY_REQUEST 		= "ar";	
	public static final String HEADER_ALERT_REPLY_TO 			= "at";	
	public static final String HEADER_ALERT_REPLY_ID 			= "ai";	
	public static final String HEADER_ALERT_REPLY_GSM 			= "ag";	
	public static final String HEADER_SYNC_PARTIAL 				= "sp";
	public static final String HEADER_SYNC_TABLENAME 			= "tn";
	public static final String HEADER_SYNC_INIT 				= "si";

	//response headers
	public static final String HEADER_CONTENTYPE_VALUES_SUCCESS 	= "success";
	/**
	 * Text values for the ct header; the builders write whatever content-type string they are
	 * given unchanged, so these constants and any other string go out as is.
	 */
	public static final String HEADER_CONTENTYPE_VALUES_FAILURE 	= "failure";	
	public static final String HEADER_CONTENTYPE_VALUES_CONFIRM 	= "confirm";	
	public static final String HEADER_CONTENTYPE_VALUES_REJECT 		= "reject";	
	public static final String HEADER_CONTENTYPE_VALUES_ACCEPT 		= "accept";	
	public static final String HEADER_CONTENTYPE_VALUES_SLEEP 		= "sleep";	
	public static final String HEADER_CONTENTYPE_VALUES_LATER 		= "later";	
	public static final String HEADER_MS_REJECT_RESPONSE 			= "rs";	
	/**
	 * Shares the key "mc" with HEADER_PROTOCOL_TYPE, which getLoginMessage fills with the client
	 * name and version, so both name the same parsed entry.
	 */
	public static final String HEADER_MESSAGE_CALL_TIME 			= "mc";	
	public static final String HEADER_MISSED_CALL_COUNT 			= "nm";	
	public static final String HEADER_MEDIA_NODE					= "mn";	
	/**
	 * Shares the key "cr" with HEADER_MA_PACKET_CRC; getReplayMessage sends its cdr_id under this
	 * key.
	 */
	public static final String HEADER_CDR_ID						= "cr";	
	/**
	 * HEADER_SESSION_ID, HEADER_MT_SERVER_SESSION_ID and HEADER_SYNC_INIT all use "si", so parseMS
	 * reads the session id from the entry any of them would write.
	 */
	public static final String HEADER_SESSION_ID				= "si";
	public static final String HEADER_MT_SERVER_SESSION_ID	= "si";		
	
	/** ready commands **/
	public static final String HEADER_COMMAND_CHANGE_SETTING_KILL_ALL_SESSIONS 			= "killallsession";
	/**
	 * Values for the cd header; getLoginMessage and getLogoutMessage send HEADER_COMMAND_LOGIN and
	 * HEADER_COMMAND_LOGOUT from this group, and getLeaveGroupMessage sends HEADER_COMMAND_LEAVE.
	 */
	public static final String HEADER_COMMAND_CHANGE_SETTING_LOG_LEVEL 						= "setloglevel";
	public static final String HEADER_COMMAND_CHANGE_SETTING_CHANGE_SEND_MESSAGE_AUTH 		= "changesendmessages";
	public static final String HEADER_COMMAND_CHANGE_SETTING_CHANGE_SEND_MESSAGE_AUTH_GROUP_ID = "changesendmessagesgid";
	public static final String HEADER_COMMAND_CHANGE_SETTING_CHANGE_INSTANT_MESSAGING_TYPE		= "instantmsgtype";
	public static final String HEADER_COMMAND_CHANGE_SETTING_CHANGE_ALIAS						= "changealias";
	public static final String HEADER_COMMAND_CHANGE_SETTING_CHANGE_CLEAR_REPLY_REQUESTED_COUNT	= "clsrplyreqcnt";
	public static final String HEADER_COMMAND_CHANGE_SETTING_UPTO_MAX_VOLUME					= "uptomaxvolume";
	public static final String HEADER_COMMAND_START				= "start";
	public static final String HEADER_COMMAND_STOP				= "stop";
	public static final String HEADER_COMMAND_SYNC_ALL			= "syncall";
	public static final String HEADER_COMMAND_FA_FORCELOGIN		= "forcelogin";
	public static final String HEADER_COMMAND_FA_FORCEMEDIALOGIN= "forcemedialogin";
	public static final String HEADER_COMMAND_FA_APP_CLOSE		= "appclose";
	public static final String HEADER_COMMAND_FA_APP_RESTART	= "apprestart";
	public static final String HEADER_COMMAND_LOGIN				= "login";
	public static final String HEADER_COMMAND_LOGOUT			= "logout";
	
	public static final String HEADER_COMMAND_SYNC_CHECK		= "check";
	public static final String HEADER_COMMAND_SYNC_DELETE_TABLE	= "deletetable";
	public static final String HEADER_COMMAND_SYNC_DELETE_ALL	= "deleteall";
	public static final String HEADER_COMMAND_SYNC_PARTIAL		= "syncpartial";
	public static final String HEADER_COMMAND_SYNC_MODE			= "mode";
	public static final String HEADER_COMMAND_SYNC_PRINT_TABLE	= "printtable";
	
	public static final String HEADER_COMMAND_RABBITMQ_FORCE_START		= "force_start";
	/**
	 * Same text "start" as HEADER_COMMAND_START, so the two cannot be told apart by value alone.
	 */
	public static final String HEADER_COMMAND_RABBITMQ_START	= "start";
	
	public static final String HEADER_COMMAND_TRACE_START = "tracestart";
	public static final String HEADER_COMMAND_TRACE_STOP = "tracestop";
	
	public static final String HEADER_COMMAND_PERSONAL_CALL_OPEN = "opencall";
	public static final String HEADER_COMMAND_PERSONAL_CALL_CLOSE = "closecall";

	public static final String HEADER_COMMAND_MEDIACLOSED = "mediaclosed";
	
	public static final String HEADER_COMMAND_TALK_STATUS_LISTEN = "listen";
	public static final String HEADER_COMMAND_TALK_STATUS_LISTEN_TALK = "listentalk";
	
	/**
	 * getLeaveGroupMessage sends HEADER_COMMAND_LEAVE under the GP transaction; the other cd
	 * values here are written only by callers.
	 */
	public static final String HEADER_COMMAND_INVITE = "invite";
	public static final String HEADER_COMMAND_LEAVE = "leave";
	public static final String HEADER_COMMAND_JOIN = "join";
	public static final String HEADER_COMMAND_SUBSCRIBE = "subscribe";
	public static final String HEADER_COMMAND_UNSUBSCRIBE = "unsubscribe";
	
	
	
	/****************** HEADERS END ********************/
	
	private static String _headerStart = "VX";
	
	/**
	 * Writes the first line, e.g. for "MS" it appends "VX MS" and a newline; it must be the first
	 * append on an empty buffer because parse takes everything before the first newline as the
	 * command line.
	 */
	private static void _getTransactionCommand(StringBuffer sb_, String transactionCommand_){
		
		sb_.append(_headerStart);
		sb_.append(EMPTY_CHAR);
		sb_.append(transactionCommand_);
		sb_.append(LINE_SEPERATOR);

	}
	
	/**
	 * Shorthand for a header line that is not the last one, so it ends with a single newline.
	 */
	private static void _getHeaderString(StringBuffer sb_, String headerText_, String headerValue_){
		
		_getHeaderString(sb_, headerText_, headerValue_, false);

	}
	
	/**
	 * Appends key, colon, value and then either one newline or, when endOfHeader_ is true, the
	 * two-newline terminator; each message should pass true exactly once, on its last header,
	 * since parse stops reading headers at the first blank line. A null value is appended by
	 * StringBuffer as the text "null".
	 */
	private static void _getHeaderString(StringBuffer sb_, String headerText_, String headerValue_, boolean endOfHeader_){

		sb_.append(headerText_);
		sb_.append(HEADER_KEY_VALUE_SEPERATOR);
		sb_.append(headerValue_);
		if(endOfHeader_) sb_.append(DATA_SEPERATOR);
		else sb_.append(LINE_SEPERATOR);

	}
	
	// keeps the signature token out of the logs
	private static String _maskSignature(String header_) {
		
		// In multiline mode ^ and $ match at each line start and end and . stops at a newline, so
		// only the sg value is replaced, e.g. "fr:7\nsg:abc\ncl:0" becomes "fr:7\nsg:***\ncl:0";
		// the result is used only in log lines, and the sent bytes keep the real value.
		return header_.replaceAll("(?m)^" + HEADER_SIGNATURE + HEADER_KEY_VALUE_SEPERATOR + ".*$", HEADER_SIGNATURE + HEADER_KEY_VALUE_SEPERATOR + "***");
	}
	
	
	/**
	 * Builds the MS message that opens an audio message: caller values go out in a fixed header
	 * order, ns is always "1", and a content length of 0 means the packet has no body. Returns the
	 * header bytes in the default charset.
	 */
	public static byte[] getStartAudioMessage(
			String from, 
			String to, 
			int groupId,
			String messageId, 
			String commandId, 
			String codecHeader,
			String signature, 
			int domainId,  
			String groupName,
			String fromName,
			int currentUserId,
			int currentUserLastStatus,
			String locationCall,
			int comeFrom,
			int voiceRecordStatus,
			int audioStreamSource,
			int alertActive,
			long alertBegin,
			long alertEnd,
			boolean alertReplyRequest,
			int alertReplyTo,
			String alertReplyId,
			String alertReplyGsm,
			String codecCode){

		StringBuffer sb = new StringBuffer();

		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_MESSAGE_START);
		
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from);
		// A positive id is sent as its number, e.g. 42 gives "gr:42"; 0 or a negative id gives
		// "gr:" with no value after the colon.
		String groupIdText = groupId > 0 ? Integer.toString(groupId) : HEADER_EMPTY;
		_getHeaderString(sb, VodaxiSocket.HEADER_TO, to);
		_getHeaderString(sb, VodaxiSocket.HEADER_GROUP_ID, groupIdText);
		_getHeaderString(sb, VodaxiSocket.HEADER_MESSAGE_ID, messageId);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId);
		_getHeaderString(sb, VodaxiSocket.HEADER_CODEC_HEADER, codecHeader);
		_getHeaderString(sb, VodaxiSocket.HEADER_DOMAIN_ID, Integer.toString(domainId));
		_getHeaderString(sb, VodaxiSocket.HEADER_GROUP_NAME, groupName);
		_getHeaderString(sb, VodaxiSocket.HEADER_FROMNAME, fromName);
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature);
		_getHeaderString(sb, VodaxiSocket.HEADER_AUDIO_STREAM_SOURCE, Integer.toString(audioStreamSource));
		_getHeaderString(sb, VodaxiSocket.HEADER_LOCATION_CALL, locationCall);
		_getHeaderString(sb, VodaxiSocket.HEADER_CURRENT_USER_ID, Integer.toString(currentUserId));
		_getHeaderString(sb, VodaxiSocket.HEADER_CURRENT_USER_LAST_STATUS, Integer.toString(currentUserLastStatus));
		_getHeaderString(sb, VodaxiSocket.HEADER_COMEFROM, Integer.toString(comeFrom));
		_getHeaderString(sb, VodaxiSocket.HEADER_VOICE_RECORD_STATUS, Integer.toString(voiceRecordStatus));
		_getHeaderString(sb, VodaxiSocket.HEADER_NEW_SYSTEM, "1");
		_getHeaderString(sb, VodaxiSocket.HEADER_ALERT_ACTIVE, Integer.toString(alertActive));
		_getHeaderString(sb, VodaxiSocket.HEADER_ALERT_BEGIN, Long.toString(alertBegin));
		_getHeaderString(sb, VodaxiSocket.HEADER_ALERT_END, Long.toString(alertEnd));
		// The boolean goes out as text: true gives "ar:1", false keeps the default "ar:0".
		String altReqResp = "0";
		if(alertReplyRequest) altReqResp = "1";
		_getHeaderString(sb, VodaxiSocket.HEADER_ALERT_REPLY_REQUEST, altReqResp);
		_getHeaderString(sb, VodaxiSocket.HEADER_ALERT_REPLY_TO, Integer.toString(alertReplyTo));
		_getHeaderString(sb, VodaxiSocket.HEADER_ALERT_REPLY_ID, alertReplyId);
		_getHeaderString(sb, VodaxiSocket.HEADER_ALERT_REPLY_GSM, alertReplyGsm);
		_getHeaderString(sb, VodaxiSocket.HEADER_CODEC_TYPE, codecCode);
		// Content length 0 with the end-of-header flag, so the packet ends right after the blank
		// line.
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		// _maskSignature runs before newlines are turned into spaces because its pattern needs the
		// line breaks to find the sg line; after the replace the logged header fits on one line.
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_MEDIA, TRANSACTION_COMMAND_MESSAGE_START, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		// getBytes uses the platform default charset, the same one parse uses when it turns bytes
		// back into a String.
		return sb.toString().getBytes();		
	}
	
		
	/**
	 * Builds one MA audio packet into dst_: header text is appended to the caller's sb_, copied to
	 * the start of dst_, and followed by the first audioFrameLength_ bytes of audioFrame_. The
	 * content length is the frame length, while audioPacketLength_ goes under pl, and zi, zs and
	 * fn are sent empty.
	 */
	public static int getAudioMessageCodecCode(StringBuffer sb_, byte[] dst_,
			String messageId_, 
			String from_,
			int audioPacketId_, 
			byte[] audioFrame_,
			int audioPacketLength_,
			int audioFrameLength_,
			int messageLastPacketId_,
			String codecCode_,
			int audioStreamSource_,
			String codecType_,
			int messagePartCount_){


		// sb_ is not cleared here, so the caller must pass an empty buffer; any text already in it
		// would precede the VX line and end up in dst_ and in the returned count.
		_getTransactionCommand(sb_, VodaxiSocket.TRANSACTION_COMMAND_MESSAGE_AUDIO);
		
		_getHeaderString(sb_, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb_, VodaxiSocket.HEADER_MESSAGE_ID, messageId_);
		_getHeaderString(sb_, VodaxiSocket.HEADER_CODEC_CODE, codecCode_);
		_getHeaderString(sb_, VodaxiSocket.HEADER_MA_PACKET_ID, Integer.toString(audioPacketId_));
		_getHeaderString(sb_, VodaxiSocket.HEADER_MA_PACKET_LENGTH, Integer.toString(audioPacketLength_));
		_getHeaderString(sb_, VodaxiSocket.HEADER_MA_PACKET_LAST_INDEX, Integer.toString(messageLastPacketId_));
		_getHeaderString(sb_, VodaxiSocket.HEADER_AUDIO_STREAM_SOURCE, Integer.toString(audioStreamSource_));
		_getHeaderString(sb_, VodaxiSocket.HEADER_CURRENT_USER_ID, "");
		_getHeaderString(sb_, VodaxiSocket.HEADER_CURRENT_USER_LAST_STATUS, "");
		_getHeaderString(sb_, VodaxiSocket.HEADER_FROMNAME, "");
		_getHeaderString(sb_, VodaxiSocket.HEADER_CODEC_TYPE, codecType_);
		_getHeaderString(sb_, VodaxiSocket.HEADER_MA_PART_COUNT, Integer.toString(messagePartCount_));
		_getHeaderString(sb_, VodaxiSocket.HEADER_CONTENT_LENGTH, Integer.toString(audioFrameLength_), true);

		// Logged without masking; this header has no sg line.
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_MEDIA, TRANSACTION_COMMAND_MESSAGE_AUDIO, "Header:" + sb_.toString().replace("\n", " "));

		// Header bytes in the default charset; their count equals sb_.length() only when every
		// header character encodes to one byte, and the return value below counts characters.
		byte[] headerBuffer = sb_.toString().getBytes();
		
        // dst_ must hold at least the header bytes plus audioFrameLength_, and audioFrame_ at
        // least audioFrameLength_ bytes, or System.arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(headerBuffer, 0, dst_, 0, headerBuffer.length);
        // The frame starts right after the two-newline terminator; parse copies its data from the
        // terminator onward, so on the receiving side the frame appears after two leading newline
        // bytes.
        System.arraycopy(audioFrame_, 0, dst_, 0+headerBuffer.length, audioFrameLength_);
		
		// Total written length, e.g. a 120-character header and a 160-byte frame give 120 + 160 =
		// 280, with the frame in dst_[120..279].
		return sb_.length() + audioFrameLength_;
	}	
	
	/**
	 * Builds the MT message that closes an audio message, using the same group id rule as
	 * getStartAudioMessage, the last packet id under mp, the reason under mr, and no body.
	 */
	public static byte[] getTerminateAudioMessage(String from_, String to_, 
			int groupId_, 
			String messageId_, 
			String commandId_,
			int domainId_, 
			int messageLastPacketId_,
			String mt_reason_){
		
		StringBuffer sb = new StringBuffer();
		// Not changed below, so the message always declares an empty body.
		int contentLength = 0;
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_MESSAGE_TERMINATE);

		String groupId = groupId_ > 0 ? Integer.toString(groupId_) : HEADER_EMPTY;

		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_TO, to_);
		_getHeaderString(sb, VodaxiSocket.HEADER_GROUP_ID, groupId);
		_getHeaderString(sb, VodaxiSocket.HEADER_MESSAGE_ID, messageId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_SEND_LAST_PACKAGE_ID, Integer.toString(messageLastPacketId_));
		_getHeaderString(sb, VodaxiSocket.HEADER_DOMAIN_ID, Integer.toString(domainId_));
		_getHeaderString(sb, VodaxiSocket.HEADER_MT_REASON, mt_reason_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, Integer.toString(contentLength), true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_MEDIA, TRANSACTION_COMMAND_MESSAGE_TERMINATE, "Header:" + sb.toString().replace("\n", " "));
		
		return sb.toString().getBytes();
	}
	
	/**
	 * Splits a received packet into a VodaxiAllData: the command, one header entry per line up to
	 * the first blank line, the raw bytes from the terminator onward, and the trimmed body text.
	 * Any exception on the way is caught and leaves the result flagged as not parsed, so callers
	 * must check isParsedData before reading it.
	 */
	public static VodaxiAllData parse(byte[] b_) {
		
		VodaxiAllData vad = new VodaxiAllData(b_);
		
		try{
			
			// Decodes with the platform default charset; the indexes found below are character
			// positions in this string.
			String dataStr = new String(b_);
			
			// Example: for "VX MT\nfr:5\nmi:a\ncl:0\n\n" the first newline is at 5 and the first
			// blank line starts at 20; if either is missing, indexOf returns -1 and a substring
			// call below throws into the catch.
			int endOfTransaction = dataStr.indexOf(LINE_SEPERATOR);
			int endOfPackage = dataStr.indexOf(DATA_SEPERATOR);
			
			// Starts at the first newline, so the block begins with a line break; in the example
			// it is "\nfr:5\nmi:a\ncl:0".
			String headerPart = dataStr.substring(endOfTransaction, endOfPackage); 
			String transPart = dataStr.substring(0, endOfTransaction);
			
			String[] transPartArray = transPart.split(EMPTY_CHAR);
			// Index 1 assumes a prefix and one space before the command; a first line with no
			// space throws ArrayIndexOutOfBoundsException and marks the packet unparsed. The
			// prefix text itself is not checked.
			String transactionCommand = transPartArray[1];
			vad.setTransactionCommand(transactionCommand);
			
			// Because the block starts with a newline, element 0 is always empty, which is why the
			// loop starts at 1; the example yields "", "fr:5", "mi:a", "cl:0".
			String[] headers = headerPart.split(LINE_SEPERATOR);
			
			StringBuffer headerPlainText = new StringBuffer();
			// Rebuilds the command line and headers as one space-separated line, e.g. "VX MT fr:5
			// mi:a cl:0 " with a trailing space.
			headerPlainText.append(transPart + EMPTY_CHAR);
			
			for(int i =1; i < headers.length; i++) {
				
				// A line "fr:" splits into one element because split drops trailing empty strings,
				// so it takes the empty-value branch; pieces after a second colon are dropped.
				String[] header = headers[i].split(HEADER_KEY_VALUE_SEPERATOR);
				
				if(header.length > 1) {
					vad.addHeaderData(header[0], header[1]);
					headerPlainText.append(header[0] + HEADER_KEY_VALUE_SEPERATOR + header[1] + EMPTY_CHAR);
				}else {
					// A line with nothing after its colon, or with no colon at all, is stored with
					// an empty value under its key or whole text.
					vad.addHeaderData(header[0], HEADER_EMPTY);
					headerPlainText.append(header[0] + HEADER_KEY_VALUE_SEPERATOR + EMPTY_CHAR);	
				}
			}
			
			vad.setAllHeaderString(headerPlainText.toString());
			
			
			// The copy begins at the terminator, so data holds the two newline bytes before the
			// body, e.g. 22 - 20 = 2 bytes for the example packet with no body. The start is a
			// character index used as a byte offset, which matches only when the text before it is
			// one byte per character.
			byte[] data = new byte[b_.length-(endOfPackage)];
			System.arraycopy(b_, endOfPackage	, data, 0, data.length);
			vad.setData(data);
			
			// Reached only after the header loop and data copy succeed; if setBody below threw,
			// the catch would set it back to false.
			vad.setParsedData(true);
			// trim removes the terminator's two newlines and any whitespace at either end of the
			// body.
			vad.setBody(dataStr.substring(endOfPackage).trim());
			
		}catch (Exception e) {
			// Header entries added before the failure stay in the object, so only this flag tells
			// a complete parse from a partial one.
			vad.setParsedData(false);
		}
		
		return vad;
		
	}

	/**
	 * Joins the six values in this order with single spaces, e.g. (1, 2, 3, 4, 5, 6) gives "1 2 3
	 * 4 5 6"; with no colon or newline, the result can travel as one header value such as ch.
	 */
	public static String getCodecHeader(int codingFrequency, int codingBitRate, int decodingFrequency, int decodingBitRate, int frameSize,
			int frameSampleSize) {


		return new StringBuffer()
				.append(codingFrequency).append(VodaxiSocket.CODEC_HEADER_SEPERATOR)
				.append(codingBitRate).append(VodaxiSocket.CODEC_HEADER_SEPERATOR)
				.append(decodingFrequency).append(VodaxiSocket.CODEC_HEADER_SEPERATOR)
				.append(decodingBitRate).append(VodaxiSocket.CODEC_HEADER_SEPERATOR)
				.append(frameSize).append(VodaxiSocket.CODEC_HEADER_SEPERATOR)
				.append(frameSampleSize).toString();
		
		
	}
	
	/**
	 * Reverse of the int overload: splits on single spaces, so "1 2 3 4 5 6" gives six strings; a
	 * null argument throws NullPointerException, and two adjacent spaces give an empty element.
	 */
	public static String [] getCodecHeader(String codecHeader_) {
		
		return codecHeader_.split(CODEC_HEADER_SEPERATOR);
	}

	/**
	 * Builds an MSR reply with no body; a null to_ is sent as an empty value, while any other null
	 * argument is appended as the text "null".
	 */
	public static byte[] getStartMessageResponse(String commandId_, String contentType_, String from_, String to_, String messageId_) {

		int contentLength = 0;
		StringBuffer sb = new StringBuffer();
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_MESSAGE_START_RESPONSE);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENTYPE, contentType_);
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_TO, to_ == null ? HEADER_EMPTY : to_);
		_getHeaderString(sb, VodaxiSocket.HEADER_MESSAGE_ID, messageId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, Integer.toString(contentLength), true);

		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_RESPONSE, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_MESSAGE_START_RESPONSE, "Header:" + sb.toString().replace("\n", " "));

		return sb.toString().getBytes();
	}	

	/**
	 * Builds an MTR reply with body_ placed right after the blank line; the log line includes the
	 * body because it is appended before logging.
	 */
	public static byte[] getTerminateMessageResponse(String commandId_, String contentType_, String body_) {

		StringBuffer sb = new StringBuffer();
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_MESSAGE_TERMINATE_RESPONSE);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENTYPE, contentType_);
		// The content length is the byte count of the body. A null body throws here.
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, Integer.toString(body_.getBytes().length), true);
		// The body needs no separator of its own: a receiver reads it from after the blank line,
		// as parse does.
		sb.append(body_);

		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_RESPONSE, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_MESSAGE_TERMINATE_RESPONSE, "Header:" + sb.toString().replace("\n", " "));

		return sb.toString().getBytes();
	}	

	/**
	 * Leaving a group is sent as a GP transaction with cd set to leave; unlike the start message,
	 * the group id is written as its number even when it is 0 or negative.
	 */
	public static byte[] getLeaveGroupMessage(String from_, String commandId_, int groupId_, String signature_, int currentDomain_) {

		StringBuffer sb = new StringBuffer();
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_GROUP_JOIN);
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_DOMAIN_ID, Integer.toString(currentDomain_));
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND, HEADER_COMMAND_LEAVE);
		_getHeaderString(sb, VodaxiSocket.HEADER_GROUP_ID, Integer.toString(groupId_));
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);

		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_GROUP_JOIN, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}

	/**
	 * Keep-alive for the media side: same KA code as getKeepAliveMessage but without the sa status
	 * header, and logged under the media part.
	 */
	public static byte[] getKeepAliveMessageForAudio(String from_, String signature_, int signalSt_, int networkType_) {

		StringBuffer sb = new StringBuffer();		
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_KEEP_ALIVE);
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNAL_STRENGTH, Integer.toString(signalSt_));
		_getHeaderString(sb, VodaxiSocket.HEADER_NETWORK_TYPE, Integer.toString(networkType_));
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_MEDIA, TRANSACTION_COMMAND_KEEP_ALIVE, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}	

	/**
	 * Keep-alive for the main connection, sending the status under sa before signal strength and
	 * network type.
	 */
	public static byte[] getKeepAliveMessage(String from_, String signature_, int status_, int sig, int networkType) {

		StringBuffer sb = new StringBuffer();		
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_KEEP_ALIVE);
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_STATUS, Integer.toString(status_));
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNAL_STRENGTH, Integer.toString(sig));
		_getHeaderString(sb, VodaxiSocket.HEADER_NETWORK_TYPE, Integer.toString(networkType));
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_KEEP_ALIVE, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}
	
	/**
	 * Builds the same text as getKeepAliveMessage but returns it as a String without encoding it.
	 */
	public static String getKeepAliveMessageStr(String from_, String signature_, int status_, int sig, int networkType) {
		
		StringBuffer sb = new StringBuffer();		
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_KEEP_ALIVE);
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_STATUS, Integer.toString(status_));
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNAL_STRENGTH, Integer.toString(sig));
		_getHeaderString(sb, VodaxiSocket.HEADER_NETWORK_TYPE, Integer.toString(networkType));
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_KEEP_ALIVE, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString();
	}

	/**
	 * Login and logout share the LN code and differ only by the cd value; login also sends
	 * call_gsm_ under cf, the network type, and the client name and version joined by a space
	 * under mc, e.g. "A" and "B" give "mc:A B".
	 */
	public static byte[] getLoginMessage(String from_, String commandId_, String signature_,
			int currentDomain_, String call_gsm_, String companyName_, String companyVersion_,
			int networkType_) {

		StringBuffer sb = new StringBuffer();		
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_LOGIN_LOGOUT);
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND, HEADER_COMMAND_LOGIN);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_DOMAIN_ID, Integer.toString(currentDomain_));
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMEFROM, call_gsm_);
		_getHeaderString(sb, VodaxiSocket.HEADER_NETWORK_TYPE, Integer.toString(networkType_));
		String version = companyName_ + EMPTY_CHAR + companyVersion_;
		_getHeaderString(sb, VodaxiSocket.HEADER_PROTOCOL_TYPE, version);
		
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_LOGIN_LOGOUT, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}
	
	/**
	 * Logout counterpart of getLoginMessage: LN with cd logout and only the identity, command id,
	 * domain and signature headers.
	 */
	public static byte[] getLogoutMessage(String from_, String commandId_, String signature_, int currentDomain_) {

		StringBuffer sb = new StringBuffer();		
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_LOGIN_LOGOUT);
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND, HEADER_COMMAND_LOGOUT);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_DOMAIN_ID, Integer.toString(currentDomain_));
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_LOGIN_LOGOUT, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}
	
	/**
	 * Media login (ML): mediaPort_ is sent under the mp key, the same key getTerminateAudioMessage
	 * uses for the last packet id.
	 */
	public static byte[] getMediaServerLoginMessage(String from_, String commandId_, String signature_,
			int currentDomain_, int networkType_, String mediaPort_) {

		StringBuffer sb = new StringBuffer();		
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_MEDIA_LOGIN);
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_DOMAIN_ID, Integer.toString(currentDomain_));
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_NETWORK_TYPE, Integer.toString(networkType_));
		_getHeaderString(sb, VodaxiSocket.HEADER_SEND_LAST_PACKAGE_ID, mediaPort_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_MEDIA, TRANSACTION_COMMAND_MEDIA_LOGIN, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}

	/**
	 * Subscribe (SB) message; state_ and command_ are written as given, and subscribeTime_ goes
	 * under tm, the key shared with HEADER_LOCATION_TRACE_MAX_SECOND.
	 */
	public static byte[] getSubscribeMessage(String from_, String to_, String command_, String state_, String commandId_, String signature_, 
			int domainId_, int subscribeTime_) {

		StringBuffer sb = new StringBuffer();

		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_SUBSCRIBE);		
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_TO, to_);
		_getHeaderString(sb, VodaxiSocket.HEADER_STATE, state_);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND, command_);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_DOMAIN_ID, Integer.toString(domainId_));
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_SUBSCRIBE_TIME, Integer.toString(subscribeTime_));
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_SUBSCRIBE, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));
		return sb.toString().getBytes();

	}

	/**
	 * Status (ST) message carrying the numeric status under sa, with no body.
	 */
	public static byte[] getStatusUpdateMessage(String from_, int status_, String commandId_, String signature_, int currentDomain_) {

		StringBuffer sb = new StringBuffer();

		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_STATUS);		
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_STATUS, Integer.toString(status_));
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_DOMAIN_ID, Integer.toString(currentDomain_));
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_STATUS, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}

	/**
	 * The cd value is the enum constant's toString lower-cased with the default locale, e.g. a
	 * toString of ABC gives "abc".
	 */
	public static byte[] getApplicationModeMessage(String from_, Utils.AppMode mode_, String commandId_, String signature_) {

		StringBuffer sb = new StringBuffer();

		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_APPLICATION_MODE);		
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND, mode_.toString().toLowerCase());
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, commandId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_APPLICATION_MODE, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}



	/**
	 * Builds an FSR reply by copying fr, fn and sg from the received message vpdm_ and adding the
	 * given state_, with no body.
	 */
	public static byte[] getFriendshipResponseMessage(VodaxiAllData vpdm_, String state_) {
		StringBuffer sb = new StringBuffer();

		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_FRIENDSHIP_RESPONSE);		
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, vpdm_.getHeaderKeyValues().get(VodaxiSocket.HEADER_FROM));
		_getHeaderString(sb, VodaxiSocket.HEADER_FROMNAME, vpdm_.getHeaderKeyValues().get(VodaxiSocket.HEADER_FROMNAME));
		_getHeaderString(sb, VodaxiSocket.HEADER_STATE, state_);
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, vpdm_.getHeaderKeyValues().get(VodaxiSocket.HEADER_SIGNATURE));
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_FRIENDSHIP_RESPONSE, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}

	/**
	 * Builds an STR reply that copies fr, ci and sg from the received message and sets ct to the
	 * given value, with no body.
	 */
	public static byte[] getStatusResponseMessage(VodaxiAllData vpdm, String constentTypeValue) {
		StringBuffer sb = new StringBuffer();

		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_STATUS_RESPONSE);		
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_FROM));
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENTYPE, constentTypeValue);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND_ID, vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_COMMAND_ID));
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_SIGNATURE));
		
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_STATUS_RESPONSE, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}

	/**
	 * Replay (RP) request: the record id goes under cr and the action under cd.
	 */
	public static byte[] getReplayMessage(String from_, String cdr_id, String command_, String signature_) {

		StringBuffer sb = new StringBuffer();

		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_REPLAY);		
		_getHeaderString(sb, VodaxiSocket.HEADER_FROM, from_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CDR_ID, cdr_id);
		_getHeaderString(sb, VodaxiSocket.HEADER_COMMAND, command_);
		_getHeaderString(sb, VodaxiSocket.HEADER_SIGNATURE, signature_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, "0", true);
		
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_REPLAY, "Header:" + _maskSignature(sb.toString()).replace("\n", " "));

		return sb.toString().getBytes();
	}
	
	/**
	 * The rk key is written as a literal here. The content length is the byte count of data_.
	 */
	public static byte[] getRabbitPublishData(String rabbitId_, String contentType_, String data_)
	{
		StringBuffer sb = new StringBuffer();
		
		_getTransactionCommand(sb, VodaxiSocket.TRANSACTION_COMMAND_RABBITMQ_PUBLISH_DATA);
		_getHeaderString(sb, "rk", rabbitId_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENTYPE, contentType_);
		_getHeaderString(sb, VodaxiSocket.HEADER_CONTENT_LENGTH, Integer.toString(data_.getBytes().length), true);
		
		// Logged before the body is appended, so the log shows only the header.
		if(VodaxiSocket.showHeaderInLog) Utils.d(Utils.LOG_DIRECTION_OUTPUT, Utils.LOG_REQUEST, Utils.LOG_PART_PTT, TRANSACTION_COMMAND_RABBITMQ_PUBLISH_DATA, "Header:" + sb.toString().replace("\n", " "));

		// The body follows the terminator and is encoded together with the header in the same
		// default charset that measured its declared length, so the two agree.
		sb.append(data_);
		
		return sb.toString().getBytes();
	}
	

	/**
	 * Parses raw bytes and copies the start-message headers into a new VodaxiPackageMessageStart;
	 * when parsing fails, the object is returned with none of its fields set and setAllData not
	 * called.
	 */
	public static VodaxiPackageMessageStart parseMS(byte[] packageBuffer_) {

		VodaxiPackageMessageStart vpms = new VodaxiPackageMessageStart();
		VodaxiAllData vpdm =  VodaxiSocket.parse(packageBuffer_);

		if(vpdm.isParsedData()) {

			vpms.setFrom(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_FROM));						
			vpms.setMessageId(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_MESSAGE_ID));
						
			vpms.setCommandId(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_COMMAND_ID));
			vpms.setGroupId(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_GROUP_ID));
			vpms.setSignature(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_SIGNATURE));
			vpms.setTo(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_TO));
			vpms.setCodecHeader(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_CODEC_HEADER));
			vpms.setDomainId(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_DOMAIN_ID));
			vpms.setFromName(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_FROMNAME));
			vpms.setGroupName(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_GROUP_NAME));
			// Session id is read from si, the key shared with HEADER_SYNC_INIT and
			// HEADER_MT_SERVER_SESSION_ID.
			vpms.setSessionId(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_SESSION_ID));
			vpms.setAllData(vpdm);
		}

		return vpms;
	}

	/**
	 * Fills a VodaxiPackageMessageTerminate from a VodaxiAllData the caller already has, so the
	 * packet is not parsed again; the byte[] overload below calls parse first and then maps the
	 * same fields.
	 */
	public static VodaxiPackageMessageTerminate parseMT(VodaxiAllData vpdm) {

		VodaxiPackageMessageTerminate vpms = new VodaxiPackageMessageTerminate();

		if(vpdm.isParsedData()) {

			vpms.setFrom(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_FROM));						
			vpms.setMessageId(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_MESSAGE_ID));
			vpms.setCommandId(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_COMMAND_ID));
			vpms.setGroupId(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_GROUP_ID));
			vpms.setSignature(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_SIGNATURE));
			vpms.setTo(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_TO));

			try {
				// mp is optional: when it is absent the last package id keeps the package object's
				// default, and a non-integer value, including an empty one, throws
				// NumberFormatException, which the empty catch swallows with the same result.
				if(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_SEND_LAST_PACKAGE_ID) != null)
					vpms.setMessageLastPackageId(Integer.parseInt(vpdm.getHeaderKeyValues().get(VodaxiSocket.HEADER_SEND_LAST_PACKAGE_ID)));
			}catch(Exception e) {}
			
			vpms.setAllData(vpdm);
		}

		return vpms;
	}
	
	
	/**
	 * Same field mapping as the VodaxiAllData overload, starting from raw bytes; a failed parse
	 * returns an object with no fields set.
	 */
	public static VodaxiPackageMessageTerminate parseMT(byte[] packageBuffer_) {

		VodaxiAllData data = VodaxiSocket.parse(packageBuffer_);
		VodaxiPackageMessageTerminate vpms = new VodaxiPackageMessageTerminate();

		if(data.isParsedData()) {

			vpms.setFrom(data.getHeaderKeyValues().get(VodaxiSocket.HEADER_FROM));						
			vpms.setMessageId(data.getHeaderKeyValues().get(VodaxiSocket.HEADER_MESSAGE_ID));
			vpms.setCommandId(data.getHeaderKeyValues().get(VodaxiSocket.HEADER_COMMAND_ID));
			vpms.setGroupId(data.getHeaderKeyValues().get(VodaxiSocket.HEADER_GROUP_ID));
			vpms.setSignature(data.getHeaderKeyValues().get(VodaxiSocket.HEADER_SIGNATURE));
			vpms.setTo(data.getHeaderKeyValues().get(VodaxiSocket.HEADER_TO));

			try {
				
				// As in the other overload, a missing or non-numeric mp leaves the last package id
				// unset.
				if(data.getHeaderKeyValues().get(VodaxiSocket.HEADER_SEND_LAST_PACKAGE_ID) != null)
					vpms.setMessageLastPackageId(Integer.parseInt(data.getHeaderKeyValues().get(VodaxiSocket.HEADER_SEND_LAST_PACKAGE_ID)));
			}catch(Exception e) {}
			
			vpms.setAllData(data);
		}

		return vpms;
	}

}
