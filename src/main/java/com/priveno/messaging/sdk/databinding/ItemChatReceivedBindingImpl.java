/*
 * Binds a received chat post to its list-item views. Three variables (isGroup, listener, post) are
 * stored by setters that set bits in mDirtyFlags and request a rebind. executeBindings later reads
 * those bits and pushes only the affected values into the views and into the three included
 * layouts (reply, file, imageVideoLocation). Values such as visibilities, the selection mask color
 * and the reply count text are computed from the post inside executeBindings, and extra local bits
 * decide which post getters are read at all. Clicks on the mask and the reply row come back
 * through numbered callbacks into _internalCallbackOnClick and _internalCallbackOnLongClick, which
 * forward the current post to the listener.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.sdk.BR;
import com.priveno.messaging.sdk.R;

public class ItemChatReceivedBindingImpl extends ItemChatReceivedBinding  implements com.priveno.messaging.sdk.generated.callback.OnLongClickListener.Listener, com.priveno.messaging.sdk.generated.callback.OnClickListener.Listener {

    /**
     * Describes the included layouts for mapBindings: the view at binding index 4 holds the reply,
     * file and imageVideoLocation layouts, which land at indices 8, 9 and 10 of the 14-slot
     * bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(4, 
            new String[] {"item_chat_reply", "item_chat_file", "item_chat_image_video_location"},
            new int[] {8, 9, 10},
            new int[] {com.priveno.messaging.sdk.R.layout.item_chat_reply,
                com.priveno.messaging.sdk.R.layout.item_chat_file,
                com.priveno.messaging.sdk.R.layout.item_chat_image_video_location});
        // Views that carry an id but get no bound values. Container, divider and replyIcon are
        // placed at indices 11, 12 and 13 so the constructor can pass them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.priveno.messaging.sdk.R.id.container, 11);
        sViewsWithIds.put(com.priveno.messaging.sdk.R.id.divider, 12);
        sViewsWithIds.put(com.priveno.messaging.sdk.R.id.replyIcon, 13);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Text view at binding index 2 with no id of its own, kept here to show the reply count;
     * mboundView1 above, at index 1, is the row whose click fires the reply callback.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnLongClickListener mCallback9;
    /**
     * Each callback object holds this binding and a source id (1 for the mask click, 2 for the
     * mask long click, 3 for the reply row click) and routes events back to the _internalCallback
     * methods with that id. They are created once and attached in executeBindings only on a full
     * rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public ItemChatReceivedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 14-element array using sIncludes and
        // sViewsWithIds; the private constructor then unpacks that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemChatReceivedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of locally observed fields, one per included binding, matching the
        // localFieldId cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[12]
            , (com.priveno.messaging.sdk.databinding.ItemChatFileBinding) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.priveno.messaging.sdk.databinding.ItemChatImageVideoLocationBinding) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.priveno.messaging.sdk.databinding.ItemChatReplyBinding) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Tags on the bound views held markers that mapBindings used to locate them. They are
        // cleared once the views are captured, and setRootTag then attaches this binding to the
        // root.
        this.avatar.setTag(null);
        this.foreground.setTag(null);
        this.mask.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.message.setTag(null);
        this.time.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.priveno.messaging.sdk.generated.callback.OnLongClickListener(this, 2);
        mCallback8 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 3);
        // The first bind marks everything dirty, so the first executeBindings pushes every value,
        // including the one-time click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x40 alone is the full-rebind bit. Every group in
        // executeBindings tests a mask that includes it (0x48, 0x60, 0x50, 0x40), so earlier
        // partial bits are covered.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The included bindings keep their own flags, so they are invalidated too. requestRebind
        // afterwards schedules the pass that runs them via executeBindingsOn.
        reply.invalidateAll();
        file.invalidateAll();
        imageVideoLocation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or any of the three includes still has work; it
        // returns false only when all four are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (reply.hasPendingBindings()) {
            return true;
        }
        if (file.hasPendingBindings()) {
            return true;
        }
        if (imageVideoLocation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a variable id to its typed setter. An object of the wrong type throws
        // ClassCastException on the cast, and an unknown id changes nothing and returns false, so
        // callers can tell it was not handled.
        boolean variableSet = true;
        if (BR.isGroup == variableId) {
            setIsGroup((java.lang.Boolean) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.priveno.messaging.chat.post.ui.viewholder.PostVHListener) variable);
        }
        else if (BR.post == variableId) {
            setPost((com.priveno.messaging.core.models.Post) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsGroup(@Nullable java.lang.Boolean IsGroup) {
        // The field is written before the bit is set, so a pass that sees 0x8 also sees the new
        // value; a null isGroup is later read as false.
        this.mIsGroup = IsGroup;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isGroup);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.priveno.messaging.chat.post.ui.viewholder.PostVHListener Listener) {
        // A listener change sets 0x10, which in executeBindings only re-forwards the listener to
        // the includes. The click callbacks read mListener at click time, so they need no rebind.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setPost(@Nullable com.priveno.messaging.core.models.Post Post) {
        // A post change sets 0x20, which recomputes every post-derived value, pushes the post into
        // file and imageVideoLocation, and pushes its parent fields into reply.
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each include, so all of them observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        reply.setLifecycleOwner(lifecycleOwner);
        file.setLifecycleOwner(lifecycleOwner);
        imageVideoLocation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order of the included bindings as observed fields: 0 is
        // imageVideoLocation, 1 is reply, 2 is file. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeImageVideoLocation((com.priveno.messaging.sdk.databinding.ItemChatImageVideoLocationBinding) object, fieldId);
            case 1 :
                return onChangeReply((com.priveno.messaging.sdk.databinding.ItemChatReplyBinding) object, fieldId);
            case 2 :
                return onChangeFile((com.priveno.messaging.sdk.databinding.ItemChatFileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageVideoLocation(com.priveno.messaging.sdk.databinding.ItemChatImageVideoLocationBinding ImageVideoLocation, int fieldId) {
        // Only a whole-object change (BR._all) marks the include dirty; a change to a single
        // property of it returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReply(com.priveno.messaging.sdk.databinding.ItemChatReplyBinding Reply, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFile(com.priveno.messaging.sdk.databinding.ItemChatFileBinding File, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter that runs during this pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied to locals, so one pass uses one consistent set of values even if a
        // setter replaces a field meanwhile.
        java.lang.Boolean isGroup = mIsGroup;
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        com.priveno.messaging.core.models.Post post = mPost;
        int maskColorTransparentMessageForeground = 0;
        java.lang.String userAvatarUserImage = null;
        java.lang.String integerToStringReplyCount = null;
        java.lang.String postMessage = null;
        java.lang.String postParentUserDisplayName = null;
        java.lang.String postParentThumbnail = null;
        java.lang.String postUserDisplayName = null;
        java.lang.String postParentMessage = null;
        java.lang.String postParentContentType = null;
        long postCreateAt = 0L;
        java.lang.String postRealParentId = null;
        int postHasFileVISIBLEGONE = 0;
        boolean postHasFile = false;
        int postHasParentVISIBLEGONE = 0;
        boolean boxingIsGroup = false;
        boolean postHasReply = false;
        boolean postHasMessage = false;
        boolean postHasImage = false;
        boolean postHasLocation = false;
        boolean postHasMessageOrFile = false;
        boolean postHasVideo = false;
        boolean postHasParent = false;
        boolean postHasParentThumbnail = false;
        boolean postHasParentFile = false;
        boolean postHasImageOrLocation = false;
        boolean postHasImageOrLocationOrVideo = false;
        int imageVideoLocationVISIBLEGONE = 0;

        // 0x48 means isGroup or a full rebind; a null isGroup becomes false.
        if ((dirtyFlags & 0x48L) != 0) {
            // read isGroup
            boxingIsGroup = (isGroup != null) ? (java.lang.Boolean) isGroup:false;
        }
        // 0x60 means post or a full rebind. With a null post every getter is skipped, so strings
        // stay null, booleans stay false and createAt stays 0, which leaves file, reply and
        // imageVideoLocation GONE.
        if ((dirtyFlags & 0x60L) != 0) {
            java.lang.Integer postReplyCount = null;
            com.priveno.messaging.core.models.PostParent postParent = null;
            boolean postIsSelected = false;

            if (post != null) {
                // read post.userDisplayName
                postUserDisplayName = post.getUserDisplayName();
                // read post.hasMessage
                postHasMessage = post.getHasMessage();
                // read post.createAt
                postCreateAt = post.getCreateAt();
                // read post.hasImage
                postHasImage = post.getHasImage();
                // read post.hasFile
                postHasFile = post.getHasFile();
                // read post.hasParent
                postHasParent = post.getHasParent();
                // read post.userImage
                userAvatarUserImage = post.getUserImage();
                // read post.replyCount
                postReplyCount = post.getReplyCount();
                // read post.hasMessageOrFile
                postHasMessageOrFile = post.getHasMessageOrFile();
                // read post.hasParentThumbnail
                postHasParentThumbnail = post.getHasParentThumbnail();
                // read post.message
                postMessage = post.getMessage();
                // read post.parent
                postParent = post.getParent();
                // read post.hasParentFile
                postHasParentFile = post.getHasParentFile();
                // read post.realParentId
                postRealParentId = post.getRealParentId();
                // read post.hasReply
                postHasReply = post.getHasReply();
                // read post.isSelected
                postIsSelected = post.isSelected();
            }
            // Bits above 0x40 exist only inside this pass and record which branch each boolean
            // took. 0x2000 (no image) and, further down, 0x8000 (no image or location) decide
            // whether hasLocation and hasVideo are read at all.
            if((dirtyFlags & 0x60L) != 0) {
                if(postHasImage) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x60L) != 0) {
                if(postHasFile) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x60L) != 0) {
                if(postHasParent) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x60L) != 0) {
                if(postIsSelected) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read (post.hasFile) ? (View.VISIBLE) : (View.GONE)
            postHasFileVISIBLEGONE = postHasFile ? View.VISIBLE : View.GONE;
            // read (post.hasParent) ? (View.VISIBLE) : (View.GONE)
            postHasParentVISIBLEGONE = postHasParent ? View.VISIBLE : View.GONE;
            // read (post.isSelected) ? (getColorFromResource(mask, R.color.messageForeground)) : (getColorFromResource(mask, R.color.transparent))
            maskColorTransparentMessageForeground = postIsSelected ? getColorFromResource(mask, R.color.messageForeground) : getColorFromResource(mask, R.color.transparent);
            // read post.replyCount.toString()
            integerToStringReplyCount = (postReplyCount) == null ? null : (postReplyCount).toString();
            // Without a parent, the reply include receives a null message, content type, thumbnail
            // and display name; its visibility is set separately from hasParent.
            if (postParent != null) {
                // read post.parent.message
                postParentMessage = postParent.getMessage();
                // read post.parent.contentType
                postParentContentType = postParent.getContentType();
                // read post.parent.thumbnail
                postParentThumbnail = postParent.getThumbnail();
                // read post.parent.userDisplayName
                postParentUserDisplayName = postParent.getUserDisplayName();
            }
        }
        // post.hasLocation is only read when the post has no image
        if ((dirtyFlags & 0x2000L) != 0) {
            // Reached only when hasImage is false. For example, a post with hasImage false and
            // hasLocation true sets 0x2000, reads true here, and skips the video read below
            // because postHasImageOrLocation is already true.
            if (post != null) {
                // read post.hasLocation
                postHasLocation = post.getHasLocation();
            }
        }
        // The ternary acts as a short-circuit OR. When hasImage is true it yields true without
        // using postHasLocation, which in that case was never read and stays false.
        if ((dirtyFlags & 0x60L) != 0) {
            // read (post.hasImage) ? (true) : (post.hasLocation)
            postHasImageOrLocation = postHasImage ? true : postHasLocation;
            if((dirtyFlags & 0x60L) != 0) {
                if(postHasImageOrLocation) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // post.hasVideo is only read when the post has neither image nor location
        if ((dirtyFlags & 0x8000L) != 0) {
            // Reached only when the post has neither an image nor a location, matching the OR
            // below.
            if (post != null) {
                // read post.hasVideo
                postHasVideo = post.getHasVideo();
            }
        }
        // Continuing the example: image false and location true give 0x40000 and View.VISIBLE. A
        // post with all three false gives 0x20000 and View.GONE for the imageVideoLocation root.
        if ((dirtyFlags & 0x60L) != 0) {
            // read (post.hasImage || post.hasLocation) ? (true) : (post.hasVideo)
            postHasImageOrLocationOrVideo = postHasImageOrLocation ? true : postHasVideo;
            if((dirtyFlags & 0x60L) != 0) {
                if(postHasImageOrLocationOrVideo) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // read (post.hasImage || post.hasLocation || post.hasVideo) ? (View.VISIBLE) : (View.GONE)
            imageVideoLocationVISIBLEGONE = postHasImageOrLocationOrVideo ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x48L) != 0) {
            // Avatar and user name are driven only by isGroup, so they update without a post
            // change.
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.avatar, boxingIsGroup);
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.userName, boxingIsGroup);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Everything in this block depends only on post values computed above, and it is
            // applied whenever post changed or a full rebind is pending.
            com.priveno.messaging.chat.databinding.ImageBindingAdapterKt.setUserAvatar(this.avatar, userAvatarUserImage);
            this.file.getRoot().setVisibility(postHasFileVISIBLEGONE);
            this.file.setPost(post);
            this.imageVideoLocation.getRoot().setVisibility(imageVideoLocationVISIBLEGONE);
            this.imageVideoLocation.setPost(post);
            // The selection color resolved above (messageForeground when selected, transparent
            // otherwise) is wrapped into a drawable for the mask's foreground.
            this.mask.setForeground(androidx.databinding.adapters.Converters.convertColorToDrawable(maskColorTransparentMessageForeground));
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.mboundView1, postHasReply);
            // A null replyCount gives null text rather than the string "null", because the
            // conversion above checks for null before calling toString.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, integerToStringReplyCount);
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.message, postHasMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, postMessage);
            // The reply include's visibility comes from hasParent, while its contents come from
            // post.parent and realParentId; setPostParentIt receives the real parent id.
            this.reply.getRoot().setVisibility(postHasParentVISIBLEGONE);
            this.reply.setContentType(postParentContentType);
            this.reply.setHasFile(postHasParentFile);
            this.reply.setHasThumbnail(postHasParentThumbnail);
            this.reply.setMessage(postParentMessage);
            this.reply.setPostParentIt(postRealParentId);
            this.reply.setThumbnail(postParentThumbnail);
            this.reply.setUserDisplayName(postParentUserDisplayName);
            // time is shown when the post has a message or a file, and its text comes from
            // createAt through bindRelativeTime.
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.time, postHasMessageOrFile);
            com.priveno.messaging.chat.databinding.TextViewBindingAdapterKt.bindRelativeTime(this.time, postCreateAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, postUserDisplayName);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // 0x50 means listener or a full rebind. The listener is shared with all three
            // includes, so their own clicks reach the same handler.
            this.file.setListener(listener);
            this.imageVideoLocation.setListener(listener);
            this.reply.setListener(listener);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only on a full rebind because these values never change: showMessageStatus is
            // fixed to false, and the callbacks are final fields created in the constructor.
            this.imageVideoLocation.setShowMessageStatus(false);
            this.mask.setOnClickListener(mCallback8);
            this.mask.setOnLongClickListener(mCallback9);
            this.mboundView1.setOnClickListener(mCallback10);
        }
        // The includes are executed after their variables were set above, so they bind with this
        // pass's values.
        executeBindingsOn(reply);
        executeBindingsOn(file);
        executeBindingsOn(imageVideoLocation);
    }
    // Listener Stub Implementations
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.priveno.messaging.core.models.Post post = mPost;
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener.onMessageLongClick(mPost)
        boolean listenerOnMessageLongClickPost = false;



        // Only one long-click source exists (id 2), so sourceId is not checked. With no listener
        // the method returns false, which leaves the long press unconsumed; otherwise the
        // listener's result decides.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listenerOnMessageLongClickPost = listener.onMessageLongClick(post);
        }
        return listenerOnMessageLongClickPost;
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the mask click and forwards the whole post, which may be null. Source 3 is
        // the reply row click. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.priveno.messaging.core.models.Post post = mPost;
                com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onMessageClick(post);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                java.lang.String postRealParentId = null;
                com.priveno.messaging.core.models.Post post = mPost;
                com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // post != null
                boolean postJavaLangObjectNull = false;

                // The reply button needs both a listener and a post. Only then is realParentId
                // read and passed on, so a missing post means no callback at all.
                postJavaLangObjectNull = (post) != (null);
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    if(postJavaLangObjectNull) {

                        if (post != null) {
                            // read post.realParentId
                            postRealParentId = post.getRealParentId();
                        }

                        listener.onReplyButtonPress(postRealParentId);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageVideoLocation
        flag 1 (0x2L): reply
        flag 2 (0x4L): file
        flag 3 (0x8L): isGroup
        flag 4 (0x10L): listener
        flag 5 (0x20L): post
        flag 6 (0x40L): null
    flag mapping end*/
}
