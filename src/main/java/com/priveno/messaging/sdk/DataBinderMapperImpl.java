/*
 * Maps a layout resource id and its inflated root view to the binding class for that layout, and
 * offers reverse lookups from tag strings to layout ids and from BR ids to property names.
 * getDataBinder turns the resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against that layout's expected "layout/<name>_0" string, then
 * constructs the matching binding. getLayoutId and convertBrIdToString read the two nested lookup
 * tables. All tables are static, filled once in static initializers and only read afterwards, so
 * the layout lists here and the ids in BR must be kept in step when a layout or property is added.
 */
package com.priveno.messaging.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.sdk.databinding.ActivityGalleryBindingImpl;
import com.priveno.messaging.sdk.databinding.FragmentCameraBindingImpl;
import com.priveno.messaging.sdk.databinding.FragmentCameraPreviewBindingImpl;
import com.priveno.messaging.sdk.databinding.FragmentChannelListBindingImpl;
import com.priveno.messaging.sdk.databinding.FragmentChannelMemberListBindingImpl;
import com.priveno.messaging.sdk.databinding.FragmentChatBindingImpl;
import com.priveno.messaging.sdk.databinding.FragmentForwardBindingImpl;
import com.priveno.messaging.sdk.databinding.FragmentGallerySideBindingImpl;
import com.priveno.messaging.sdk.databinding.FragmentUserListBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChannelBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChannelSpaceBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChatFileBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChatImageVideoLocationBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChatNoneBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChatReceivedBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChatReplyBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChatSentBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChatSystemMessageBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChatTextBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChatTextReceivedBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemChatTextSentBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemUser2BindingImpl;
import com.priveno.messaging.sdk.databinding.ItemUserBindingImpl;
import com.priveno.messaging.sdk.databinding.ItemUserMiniBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 24 and never use 0, because SparseIntArray.get returns 0
   * for an absent key and getDataBinder treats 0 as a layout this mapper does not know. Each
   * number must appear both as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case in the
   * getDataBinder switch.
   */
  private static final int LAYOUT_ACTIVITYGALLERY = 1;

  private static final int LAYOUT_FRAGMENTCAMERA = 2;

  private static final int LAYOUT_FRAGMENTCAMERAPREVIEW = 3;

  private static final int LAYOUT_FRAGMENTCHANNELLIST = 4;

  private static final int LAYOUT_FRAGMENTCHANNELMEMBERLIST = 5;

  private static final int LAYOUT_FRAGMENTCHAT = 6;

  private static final int LAYOUT_FRAGMENTFORWARD = 7;

  private static final int LAYOUT_FRAGMENTGALLERYSIDE = 8;

  private static final int LAYOUT_FRAGMENTUSERLIST = 9;

  private static final int LAYOUT_ITEMCHANNEL = 10;

  private static final int LAYOUT_ITEMCHANNELSPACE = 11;

  private static final int LAYOUT_ITEMCHATFILE = 12;

  private static final int LAYOUT_ITEMCHATIMAGEVIDEOLOCATION = 13;

  private static final int LAYOUT_ITEMCHATNONE = 14;

  private static final int LAYOUT_ITEMCHATRECEIVED = 15;

  private static final int LAYOUT_ITEMCHATREPLY = 16;

  private static final int LAYOUT_ITEMCHATSENT = 17;

  private static final int LAYOUT_ITEMCHATSYSTEMMESSAGE = 18;

  private static final int LAYOUT_ITEMCHATTEXT = 19;

  private static final int LAYOUT_ITEMCHATTEXTRECEIVED = 20;

  private static final int LAYOUT_ITEMCHATTEXTSENT = 21;

  private static final int LAYOUT_ITEMUSER = 22;

  private static final int LAYOUT_ITEMUSER2 = 23;

  private static final int LAYOUT_ITEMUSERMINI = 24;

  /**
   * Keyed by R.layout resource id, valued by the local numbers above. The initial capacity of 24
   * equals the number of entries put below, so the array does not need to grow while the static
   * block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each of the 24 layouts is registered exactly once. A layout left out here makes
    // getDataBinder return null for it, even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_preview, LAYOUT_FRAGMENTCAMERAPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_list, LAYOUT_FRAGMENTCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_member_list, LAYOUT_FRAGMENTCHANNELMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forward, LAYOUT_FRAGMENTFORWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery_side, LAYOUT_FRAGMENTGALLERYSIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_list, LAYOUT_FRAGMENTUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel, LAYOUT_ITEMCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_space, LAYOUT_ITEMCHANNELSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_file, LAYOUT_ITEMCHATFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_image_video_location, LAYOUT_ITEMCHATIMAGEVIDEOLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_none, LAYOUT_ITEMCHATNONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_received, LAYOUT_ITEMCHATRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_reply, LAYOUT_ITEMCHATREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_sent, LAYOUT_ITEMCHATSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_system_message, LAYOUT_ITEMCHATSYSTEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_text, LAYOUT_ITEMCHATTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_text_received, LAYOUT_ITEMCHATTEXTRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_text_sent, LAYOUT_ITEMCHATTEXTSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user, LAYOUT_ITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user2, LAYOUT_ITEMUSER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_mini, LAYOUT_ITEMUSERMINI);
  }

  /**
   * Resolves one root view to its binding in three steps: resource id to local number, a null
   * check on the tag, then a tag comparison inside the switch. For example, R.layout.fragment_chat
   * looks up to 6, the tag must equal "layout/fragment_chat_0", and a FragmentChatBindingImpl is
   * returned. An unknown resource id returns null. A known id with a null tag throws
   * RuntimeException, and one with any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table comes back as 0, which fails the check below and leads to the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read and null-checked before the switch, so a known layout whose root has no
      // tag fails here with RuntimeException rather than with the per-layout
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGALLERY: {
          // The comparison calls equals on the string literal, so a tag that is not a String
          // simply fails the match and reaches the throw below. It never causes a
          // ClassCastException or a NullPointerException.
          if ("layout/activity_gallery_0".equals(tag)) {
            return new ActivityGalleryBindingImpl(component, view);
          }
          // Every case either returns or throws, so control never falls through to the next case.
          // A view tagged for a different layout, such as "layout/item_user_0" passed with
          // R.layout.activity_gallery, ends here.
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERA: {
          if ("layout/fragment_camera_0".equals(tag)) {
            return new FragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERAPREVIEW: {
          if ("layout/fragment_camera_preview_0".equals(tag)) {
            return new FragmentCameraPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELLIST: {
          if ("layout/fragment_channel_list_0".equals(tag)) {
            return new FragmentChannelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELMEMBERLIST: {
          if ("layout/fragment_channel_member_list_0".equals(tag)) {
            return new FragmentChannelMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORWARD: {
          if ("layout/fragment_forward_0".equals(tag)) {
            return new FragmentForwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forward is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERYSIDE: {
          if ("layout/fragment_gallery_side_0".equals(tag)) {
            return new FragmentGallerySideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery_side is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERLIST: {
          if ("layout/fragment_user_list_0".equals(tag)) {
            return new FragmentUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNEL: {
          if ("layout/item_channel_0".equals(tag)) {
            return new ItemChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELSPACE: {
          if ("layout/item_channel_space_0".equals(tag)) {
            return new ItemChannelSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_space is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATFILE: {
          if ("layout/item_chat_file_0".equals(tag)) {
            return new ItemChatFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATIMAGEVIDEOLOCATION: {
          if ("layout/item_chat_image_video_location_0".equals(tag)) {
            return new ItemChatImageVideoLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_image_video_location is invalid. Received: " + tag);
        }
        // The same pattern repeats for each layout, and the tag literal must match its key in
        // InnerLayoutIdLookup character for character.
        case  LAYOUT_ITEMCHATNONE: {
          if ("layout/item_chat_none_0".equals(tag)) {
            return new ItemChatNoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_none is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATRECEIVED: {
          if ("layout/item_chat_received_0".equals(tag)) {
            return new ItemChatReceivedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_received is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATREPLY: {
          if ("layout/item_chat_reply_0".equals(tag)) {
            return new ItemChatReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSENT: {
          if ("layout/item_chat_sent_0".equals(tag)) {
            return new ItemChatSentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSYSTEMMESSAGE: {
          if ("layout/item_chat_system_message_0".equals(tag)) {
            return new ItemChatSystemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_system_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATTEXT: {
          if ("layout/item_chat_text_0".equals(tag)) {
            return new ItemChatTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATTEXTRECEIVED: {
          if ("layout/item_chat_text_received_0".equals(tag)) {
            return new ItemChatTextReceivedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_text_received is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATTEXTSENT: {
          if ("layout/item_chat_text_sent_0".equals(tag)) {
            return new ItemChatTextSentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_text_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSER: {
          if ("layout/item_user_0".equals(tag)) {
            return new ItemUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSER2: {
          if ("layout/item_user2_0".equals(tag)) {
            return new ItemUser2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user2 is invalid. Received: " + tag);
        }
        // Last of the 24 cases. A new layout needs a constant, a put in INTERNAL_LAYOUT_ID_LOOKUP,
        // a case here and a tag entry in InnerLayoutIdLookup.
        case  LAYOUT_ITEMUSERMINI: {
          if ("layout/item_user_mini_0".equals(tag)) {
            return new ItemUserMiniBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_mini is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id was not found in the table, because each local number from
    // 1 to 24 has a case that either returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose root is given as several views. A null or empty array returns null
   * before any lookup, and only views[0] is checked for a tag. The switch has no cases, so once
   * the tag check passes, every path ends at the final return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other elements of the array are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its layout resource id. For example,
   * "layout/item_user_0" gives R.layout.item_user. A null or unrecognised tag gives 0.
   * HashMap.get(null) would also return null here, so the early return only skips the lookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check prevents a NullPointerException when an absent key's result would otherwise
    // be unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id. For example, 19 gives "message" and 0 gives "_all". Ids
   * outside 0 to 25 have no entry, and SparseArray.get then returns null, which is passed straight
   * to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a fresh instance of the androidx base
   * adapters mapper as the only dependency this mapper declares.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so its table is built by the JVM on first access to sKeys rather than
   * when DataBinderMapperImpl loads. The capacity of 27 is only an initial size and does not
   * affect lookups.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      // The numbers and names must mirror the constants in BR exactly. If they drift apart,
      // convertBrIdToString returns a name that no longer belongs to the id.
      sKeys.put(0, "_all");
      sKeys.put(1, "replyThumbnail");
      sKeys.put(2, "listener");
      sKeys.put(3, "channel");
      sKeys.put(4, "showMessageStatus");
      sKeys.put(5, "closeReplyListener");
      sKeys.put(6, "replyContentType");
      sKeys.put(7, "replyUserDisplayName");
      sKeys.put(8, "isDeletable");
      sKeys.put(9, "post");
      sKeys.put(10, "replyMessage");
      sKeys.put(11, "closeListener");
      sKeys.put(12, "contentType");
      sKeys.put(13, "clickListener");
      sKeys.put(14, "thumbnail");
      sKeys.put(15, "hasThumbnail");
      sKeys.put(16, "isLastItem");
      sKeys.put(17, "userDisplayName");
      sKeys.put(18, "check");
      sKeys.put(19, "message");
      sKeys.put(20, "replyHasFile");
      sKeys.put(21, "hasFile");
      sKeys.put(22, "postParentIt");
      sKeys.put(23, "replyHasThumbnail");
      sKeys.put(24, "isGroup");
      sKeys.put(25, "user");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: tag string to layout resource id, built lazily on
   * first use of sKeys, like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each key is the same "layout/<name>_0" string that getDataBinder compares against. Without
      // an entry here, getLayoutId returns 0 for a layout that getDataBinder accepts.
      sKeys.put("layout/activity_gallery_0", R.layout.activity_gallery);
      sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
      sKeys.put("layout/fragment_camera_preview_0", R.layout.fragment_camera_preview);
      sKeys.put("layout/fragment_channel_list_0", R.layout.fragment_channel_list);
      sKeys.put("layout/fragment_channel_member_list_0", R.layout.fragment_channel_member_list);
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
      sKeys.put("layout/fragment_forward_0", R.layout.fragment_forward);
      sKeys.put("layout/fragment_gallery_side_0", R.layout.fragment_gallery_side);
      sKeys.put("layout/fragment_user_list_0", R.layout.fragment_user_list);
      sKeys.put("layout/item_channel_0", R.layout.item_channel);
      sKeys.put("layout/item_channel_space_0", R.layout.item_channel_space);
      sKeys.put("layout/item_chat_file_0", R.layout.item_chat_file);
      sKeys.put("layout/item_chat_image_video_location_0", R.layout.item_chat_image_video_location);
      sKeys.put("layout/item_chat_none_0", R.layout.item_chat_none);
      sKeys.put("layout/item_chat_received_0", R.layout.item_chat_received);
      sKeys.put("layout/item_chat_reply_0", R.layout.item_chat_reply);
      sKeys.put("layout/item_chat_sent_0", R.layout.item_chat_sent);
      sKeys.put("layout/item_chat_system_message_0", R.layout.item_chat_system_message);
      sKeys.put("layout/item_chat_text_0", R.layout.item_chat_text);
      sKeys.put("layout/item_chat_text_received_0", R.layout.item_chat_text_received);
      sKeys.put("layout/item_chat_text_sent_0", R.layout.item_chat_text_sent);
      sKeys.put("layout/item_user_0", R.layout.item_user);
      sKeys.put("layout/item_user2_0", R.layout.item_user2);
      sKeys.put("layout/item_user_mini_0", R.layout.item_user_mini);
    }
  }
}
