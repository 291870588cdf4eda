/*
 * Binds a Post and a PostVHListener to the sent-message item layout, which embeds three included
 * bindings for a quoted reply, a file and image/video/location media. The setters and the include
 * change handlers record bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, reads the post's properties once, and derives visibilities and the selection
 * color. It pushes these to its own views and to the includes, then runs the includes' own pending
 * bindings. Clicks on the mask, the reply-count row and the status view reach the listener through
 * numbered callback objects that call back into this class.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priveno.messaging.sdk.BR;

/**
 * Implementing both callback Listener interfaces lets each callback object built in the
 * constructor call _internalCallbackOnClick or _internalCallbackOnLongClick with the id it was
 * given.
 */
public class ItemChatSentBindingImpl extends ItemChatSentBinding implements com.priveno.messaging.sdk.generated.callback.OnLongClickListener.Listener, com.priveno.messaging.sdk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7, 8 and 9 of the 13-entry bindings array receive the reply, file and media
        // include bindings, all nested under the view in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(3, 
            new String[] {"item_chat_reply", "item_chat_file", "item_chat_image_video_location"},
            new int[] {7, 8, 9},
            new int[] {com.priveno.messaging.sdk.R.layout.item_chat_reply,
                com.priveno.messaging.sdk.R.layout.item_chat_file,
                com.priveno.messaging.sdk.R.layout.item_chat_image_video_location});
        // Views that have ids but no expressions are mapped to slots 10 to 12, so the constructor
        // can pass the container, divider and reply icon to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.priveno.messaging.sdk.R.id.container, 10);
        sViewsWithIds.put(com.priveno.messaging.sdk.R.id.divider, 11);
        sViewsWithIds.put(com.priveno.messaging.sdk.R.id.replyIcon, 12);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Slot 2 text view shows the post's reply count; its parent row in slot 1 is shown only when
     * the post has replies, and tapping that row triggers the reply callback.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final android.view.View.OnLongClickListener mCallback27;
    /**
     * Each callback carries the source id it was built with: 1 for a mask click, 2 for a mask long
     * click, 3 for a reply-count row click and 4 for a status click; these ids pick the branch in
     * the _internalCallback methods.
     */
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback26;

    /**
     * mapBindings walks the inflated tree and fills a 13-entry array indexed by the slot numbers
     * used in the static tables and in the constructor below.
     */
    public ItemChatSentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemChatSentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, the three includes, which onFieldChange
        // receives as ids 0 to 2; the cast arguments must stay in the order the superclass
        // constructor declares.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (com.priveno.messaging.sdk.databinding.ItemChatFileBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.priveno.messaging.sdk.databinding.ItemChatImageVideoLocationBinding) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (com.priveno.messaging.sdk.databinding.ItemChatReplyBinding) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to locate it.
        this.foreground.setTag(null);
        this.mask.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.message.setTag(null);
        this.status.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.priveno.messaging.sdk.generated.callback.OnLongClickListener(this, 2);
        mCallback28 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 3);
        mCallback29 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 4);
        mCallback26 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 1);
        // The first full bind is scheduled only after the callbacks exist, because executeBindings
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing leaves only 0x20, the full-rebind bit; every block
                // in executeBindings tests a mask containing it (0x30, 0x28 or 0x20), so all views
                // and include properties are rewritten. The includes are invalidated as well.
                mDirtyFlags = 0x20L;
        }
        reply.invalidateAll();
        file.invalidateAll();
        imageVideoLocation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        boolean variableSet = true;
        if (BR.listener == variableId) {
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

    /**
     * Bit 0x8 is tested only by the 0x28 block, so a new listener is re-pushed to the includes but
     * no view is touched; the click callbacks read mListener at click time and need no rebind.
     */
    public void setListener(@Nullable com.priveno.messaging.chat.post.ui.viewholder.PostVHListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    /**
     * Bit 0x10 falls inside the 0x30 mask, so a new post, or null, recomputes every post-derived
     * value, while the click handlers, attached only under 0x20, stay as they are.
     */
    public void setPost(@Nullable com.priveno.messaging.core.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to each include so all four bindings share one lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        reply.setLifecycleOwner(lifecycleOwner);
        file.setLifecycleOwner(lifecycleOwner);
        imageVideoLocation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the order the includes were registered: 0 media, 1 reply, 2 file;
        // any other id reports no change.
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
        // Only a whole-object change (BR._all) of the include marks this binding dirty and returns
        // true; a change to a single property of the include is ignored here.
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
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter called during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When post is null every flag below stays false and every text null, so the reply, file
        // and media includes become GONE and the message, status and time views are hidden.
        java.lang.String postReplyContentType = null;
        java.lang.String postReplyMessage = null;
        java.lang.String postMessage = null;
        boolean postHasParent = false;
        java.lang.String postReplyThumbnail = null;
        boolean postReplyHasThumbnail = false;
        boolean postReplyHasFile = false;
        java.lang.Integer postReplyCount = null;
        int fileVisibility = 0;
        boolean postHasMessage = false;
        com.priveno.messaging.core.models.PostParent postParent = null;
        int replyVisibility = 0;
        java.lang.String postReplyUserDisplayName = null;
        java.lang.String postReplyRealParentId = null;
        java.lang.String postUploadStatus = null;
        long postCreateAt = 0;
        boolean PostHasMessageOrFile = false;
        com.priveno.messaging.core.models.Post post = mPost;
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        boolean postSelected = false;
        int postSelectedPostTransparentTransparent = 0;
        java.lang.String postReplyCountToString = null;
        boolean postHasImage = false;
        boolean postHasFile = false;
        boolean postHasReply = false;
        boolean postHasLocation = false;
        boolean postHasImageOrLocation = false;
        boolean postHasVideo = false;
        boolean postHasMedia = false;
        int imageVideoLocationVisibility = 0;

        // 0x30 combines the post bit 0x10 and the full-rebind bit 0x20.
        if ((dirtyFlags & 0x30L) != 0) {
                if (post != null) {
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
                    // read post.replyCount
                    postReplyCount = post.getReplyCount();
                    // read post.hasMessageOrFile
                    PostHasMessageOrFile = post.getHasMessageOrFile();
                    // read post.hasParentThumbnail
                    postReplyHasThumbnail = post.getHasParentThumbnail();
                    // read post.message
                    postMessage = post.getMessage();
                    // read post.parent
                    postParent = post.getParent();
                    // read post.hasParentFile
                    postReplyHasFile = post.getHasParentFile();
                    // read post.realParentId
                    postReplyRealParentId = post.getRealParentId();
                    // read post.uploadStatus
                    postUploadStatus = post.getUploadStatus();
                    // read post.hasReply
                    postHasReply = post.getHasReply();
                    // read post.isSelected()
                    postSelected = post.isSelected();
                }
            // These branch bits exist only in the local copy; each records which side of a
            // condition holds so later reads know which inputs they need. For example, hasImage
            // false sets 0x1000, which enables the hasLocation read below.
            if((dirtyFlags & 0x30L) != 0) {
                if(postHasImage) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x30L) != 0) {
                if(postHasFile) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x30L) != 0) {
                if(postHasParent) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x30L) != 0) {
                if(postSelected) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // GONE rather than INVISIBLE, so a hidden include takes no space in the layout.
                fileVisibility = postHasFile
                ? android.view.View.VISIBLE
                : android.view.View.GONE;
                replyVisibility = postHasParent
                ? android.view.View.VISIBLE
                : android.view.View.GONE;
                // read post.isSelected() ? @color/messageForeground : @color/transparent
                postSelectedPostTransparentTransparent = getColorFromResource(mask, postSelected
                ? com.priveno.messaging.sdk.R.color.messageForeground
                : com.priveno.messaging.sdk.R.color.transparent);
            // A null replyCount leaves the text null; a count of 3 becomes "3".
            if (postReplyCount != null) {
                // read post.replyCount.toString()
                postReplyCountToString = postReplyCount.toString();
            }
            // Without a parent object every quoted-reply field pushed to the reply include stays
            // null.
            if (postParent != null) {
                // read post.parent.message
                postReplyMessage = postParent.getMessage();
                // read post.parent.contentType
                postReplyContentType = postParent.getContentType();
                // read post.parent.thumbnail
                postReplyThumbnail = postParent.getThumbnail();
                // read post.parent.userDisplayName
                postReplyUserDisplayName = postParent.getUserDisplayName();
            }
        }
        // post.hasLocation is only read when post.hasImage is false
        if ((dirtyFlags & 0x1000L) != 0) {
                // hasLocation is read only under 0x1000, when hasImage is false; otherwise
                // postHasLocation stays false, matching the short-circuit in the next block.
                if (post != null) {
                    // read post.hasLocation
                    postHasLocation = post.getHasLocation();
                }
        }
        // Example: hasImage false and hasLocation true give true and set 0x8000, so the hasVideo
        // read below is skipped.
        if ((dirtyFlags & 0x30L) != 0) {
                // read post.hasImage ? true : post.hasLocation
                postHasImageOrLocation = postHasImage
                ? true
                : postHasLocation;
            if((dirtyFlags & 0x30L) != 0) {
                if(postHasImageOrLocation) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // post.hasVideo is only read when neither image nor location is present
        if ((dirtyFlags & 0x4000L) != 0) {
                // A null post leaves postHasVideo false, so without image or location the media
                // include stays hidden.
                if (post != null) {
                    // read post.hasVideo
                    postHasVideo = post.getHasVideo();
                }
        }
        // Example: image and location false with hasVideo true give postHasMedia true and the
        // media include becomes VISIBLE; all three false make it GONE.
        if ((dirtyFlags & 0x30L) != 0) {
                // read (post.hasImage || post.hasLocation) ? true : post.hasVideo
                postHasMedia = postHasImageOrLocation
                ? true
                : postHasVideo;
            if((dirtyFlags & 0x30L) != 0) {
                if(postHasMedia) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                imageVideoLocationVisibility = postHasMedia
                ? android.view.View.VISIBLE
                : android.view.View.GONE;
        }
        // All post-derived values are applied together, nulls included, so a new post overwrites
        // every value the previous post set.
        if ((dirtyFlags & 0x30L) != 0) {
                this.file.getRoot().setVisibility(fileVisibility);
                this.file.setPost(post);
                this.imageVideoLocation.getRoot().setVisibility(imageVideoLocationVisibility);
                this.imageVideoLocation.setPost(post);
                // The selection color is wrapped in a drawable and set as the mask's foreground:
                // messageForeground when the post is selected, transparent otherwise.
                this.mask.setForeground(androidx.databinding.adapters.Converters.convertColorToDrawable(postSelectedPostTransparentTransparent));
                com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.mboundView1, postHasReply);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, postReplyCountToString);
                com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.message, postHasMessage);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, postMessage);
                this.reply.getRoot().setVisibility(replyVisibility);
                this.reply.setContentType(postReplyContentType);
                this.reply.setHasFile(postReplyHasFile);
                this.reply.setHasThumbnail(postReplyHasThumbnail);
                this.reply.setMessage(postReplyMessage);
                this.reply.setPostParentIt(postReplyRealParentId);
                this.reply.setThumbnail(postReplyThumbnail);
                this.reply.setUserDisplayName(postReplyUserDisplayName);
                // Status and time share one condition, hasMessageOrFile; the status view follows
                // uploadStatus and the time text is set from createAt.
                com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.status, PostHasMessageOrFile);
                com.priveno.messaging.chat.databinding.ImageBindingAdapterKt.setPostStatus(this.status, postUploadStatus);
                com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.time, PostHasMessageOrFile);
                com.priveno.messaging.chat.databinding.TextViewBindingAdapterKt.bindRelativeTime(this.time, postCreateAt);
        }
        // 0x28 is the listener bit 0x8 plus the full-rebind bit, so the includes get the listener
        // on setListener and on invalidateAll, but not when only the post changes.
        if((dirtyFlags & 0x28L) != 0) {
                this.file.setListener(listener);
                this.imageVideoLocation.setListener(listener);
                this.reply.setListener(listener);
        }
        // Only invalidateAll sets 0x20, so these fixed settings and click handlers are attached
        // once per full rebind and do not depend on post or listener.
        if((dirtyFlags & 0x20L) != 0) {
                this.imageVideoLocation.setShowMessageStatus(true);
            this.mask.setOnClickListener(mCallback26);
            this.mask.setOnLongClickListener(mCallback27);
            this.mboundView1.setOnClickListener(mCallback28);
            this.status.setOnClickListener(mCallback29);
        }
        // Running the includes' pending bindings after their setters above were called lets them
        // show the new values in this same pass.
        executeBindingsOn(reply);
        executeBindingsOn(file);
        executeBindingsOn(imageVideoLocation);
    }
    /**
     * The long click is consumed only when a listener exists and its onMessageLongClick returns
     * true; with no listener it returns false. sourceId is not consulted because id 2 is the only
     * long-click callback.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener.onMessageLongClick(post)
        boolean listenerOnMessageLongClickPost = false;
        // listener
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        // post
        com.priveno.messaging.core.models.Post post = mPost;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listenerOnMessageLongClickPost = listener.onMessageLongClick ( post );
        }
        return listenerOnMessageLongClickPost;
    }
    /**
     * sourceId is the id given to the callback in the constructor; post and listener are read at
     * click time, so the latest values are used even if no rebind has run since they were set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // post.realParentId
        java.lang.String postRealParentId = null;
        // listener
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        // post
        com.priveno.messaging.core.models.Post post = mPost;
        // post != null
        boolean postJavaLangObjectNull = false;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Mask tap passes the post even when it is null.
                    listener.onMessageClick ( post );
                }
                break;
            }
            case 3: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                // post != null
                postJavaLangObjectNull = (post) != (null);
                // Reply-row tap needs both a listener and a post; it passes the post's
                // realParentId, which may itself be null.
                if (listenerJavaLangObjectNull) {
                    if (postJavaLangObjectNull) {


                        if (post != null) {
                            // read post.realParentId
                            postRealParentId = post.getRealParentId();
                        }


                        listener.onReplyButtonPress ( postRealParentId );
                    }
                }
                break;
            }
            case 4: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Status tap hands the post, possibly null, to onRetryPress.
                    listener.onRetryPress ( post );
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
