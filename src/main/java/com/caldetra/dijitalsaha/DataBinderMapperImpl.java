/*
 * Maps layout ids, layout tags and property ids for the data binding library, and names the
 * mappers this one depends on. Neither binder lookup has an entry, so both getDataBinder overloads
 * return null for any layout id, and getLayoutId returns 0 for any tag. Property ids are turned
 * back into names through a static table that is filled when first used.
 */
package com.caldetra.dijitalsaha;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The table is empty, and SparseIntArray.get returns 0 for a missing key, so the tag check below
   * never runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so there is no index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag with no entry in the empty map gives null, which is returned as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 25 has no entry, and SparseArray.get then returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the base adapters mapper and the messaging SDK mapper, so the binding library also
    // consults them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.priveno.messaging.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested static class, it fills sKeys on first access and not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
