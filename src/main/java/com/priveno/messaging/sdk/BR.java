/*
 * Declares one int id for each bindable property name, 26 ids from 0 to 25 with each number used
 * once. The InnerBrLookup table in DataBinderMapperImpl maps these same numbers back to their
 * names, so a changed or added value here needs a matching entry there, or convertBrIdToString
 * returns the wrong name or null.
 */
package com.priveno.messaging.sdk;

public class BR {
  public static final int _all = 0;

  public static final int channel = 3;

  public static final int check = 18;

  public static final int clickListener = 13;

  public static final int closeListener = 11;

  public static final int closeReplyListener = 5;

  public static final int contentType = 12;

  public static final int hasFile = 21;

  public static final int hasThumbnail = 15;

  public static final int isDeletable = 8;

  public static final int isGroup = 24;

  public static final int isLastItem = 16;

  public static final int listener = 2;

  public static final int message = 19;

  public static final int post = 9;

  public static final int postParentIt = 22;

  public static final int replyContentType = 6;

  public static final int replyHasFile = 20;

  public static final int replyHasThumbnail = 23;

  public static final int replyMessage = 10;

  public static final int replyThumbnail = 1;

  public static final int replyUserDisplayName = 7;

  public static final int showMessageStatus = 4;

  public static final int thumbnail = 14;

  public static final int user = 25;

  public static final int userDisplayName = 17;
}
