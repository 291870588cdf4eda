/*
 * Binds an image, video or location chat post to its row. It sets the thumbnail and upload-status
 * icon, a video indicator, a relative timestamp and a container shown only when the post has no
 * message, and routes clicks to a PostVHListener. Each setter stores its variable, sets one bit in
 * mDirtyFlags and requests a rebind; executeBindings takes and clears the bits under the lock and
 * rebinds only the views whose inputs changed. Bit 0x8 stands for the first pass: invalidateAll
 * sets it alone, and every view test includes it, so the constructor fills all views and attaches
 * the three click wrappers.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.chat.post.ui.viewholder.PostVHListener;
import com.priveno.messaging.core.models.Post;
import com.priveno.messaging.sdk.BR;

public class ItemChatImageVideoLocationBindingImpl extends ItemChatImageVideoLocationBinding implements com.priveno.messaging.sdk.generated.callback.OnClickListener.Listener, com.priveno.messaging.sdk.generated.callback.OnLongClickListener.Listener {

    /**
     * sViewsWithIds is null, so all six slots are found by binding tags in the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View.OnLongClickListener mCallback2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ItemChatImageVideoLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 6: root at 0, image at 1, imageView at 2, the LinearLayout at 3, time
        // at 4 and status at 5, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemChatImageVideoLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.image.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.status.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.priveno.messaging.sdk.generated.callback.OnLongClickListener(this, 1);
        mCallback3 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 alone, which drops any pending variable bits. Because 0x8 is in
                // every mask below (0xb, 0x9, 0xa), all views still rebind from the current
                // values.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A value of the wrong type makes the cast throw.
        if (BR.showMessageStatus == variableId) {
            setShowMessageStatus((Boolean) variable);
        }
        else if (BR.post == variableId) {
            setPost((Post) variable);
        }
        else if (BR.listener == variableId) {
            setListener((PostVHListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowMessageStatus(@Nullable Boolean ShowMessageStatus) {
        this.mShowMessageStatus = ShowMessageStatus;
        synchronized(this) {
            // Bit 0x1 reaches only the status visibility test (mask 0x9), so changing
            // showMessageStatus leaves the thumbnail, time and the rest untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showMessageStatus);
        super.requestRebind();
    }
    @Override
    public void setPost(@Nullable Post Post) {
        this.mPost = Post;
        synchronized(this) {
            // Bit 0x2 reaches the post test (mask 0xa), which redraws the thumbnail, video
            // indicator, container, status image and time together.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable PostVHListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x4 matches no mask; the listener is read only when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing but the setters marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps any bits a setter sets during this
        // pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showMessageStatus = mShowMessageStatus;
        java.lang.String postContentType = null;
        // These defaults apply when post is null: no video, hasMessage false, time 0, and null
        // type, status and thumbnail.
        java.lang.Boolean postHasVideo = false;
        java.lang.Boolean postHasMessage = false;
        long postCreateAt = 0L;
        java.lang.String postUploadStatus = null;
        java.lang.String postThumbnail = null;
        boolean showMessageStatusBoolean = false;
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        com.priveno.messaging.core.models.Post post = mPost;
        boolean postHasMessageJavaLangObjectFalsePostHasMessageBoolean = false;

        if ((dirtyFlags & 0xbL) != 0) {
            // safeUnbox turns a null showMessageStatus into false, so bindIsVisible receives false
            // for the status icon until a value is set.
            if ((dirtyFlags & 0x9L) != 0) {
                // read safeUnbox(showMessageStatus)
                showMessageStatusBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showMessageStatus);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                if (post != null) {
                    // read post.contentType
                    postContentType = post.getContentType();
                    // read post.hasVideo
                    postHasVideo = post.getHasVideo();
                    // read post.hasMessage
                    postHasMessage = post.getHasMessage();
                    // read post.createAt
                    postCreateAt = post.getCreateAt();
                    // read post.uploadStatus
                    postUploadStatus = post.getUploadStatus();
                    // read post.thumbnail
                    postThumbnail = post.getThumbnail();
                }


                // The container's visibility is the negation of hasMessage. A null post keeps the
                // default false and gives true, and hasMessage true gives false. A non-null post
                // returning null hasMessage leaves the flag at false.
                if (postHasMessage!= null) {
                    // read !post.hasMessage
                    postHasMessageJavaLangObjectFalsePostHasMessageBoolean = !postHasMessage;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // The click wrappers read the current post and listener each time they fire, so later
            // variable changes need no rewiring.
            this.image.setOnLongClickListener(mCallback2);
            this.image.setOnClickListener(mCallback3);
            this.mboundView3.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.priveno.messaging.chat.databinding.ImageBindingAdapterKt.setPostThumbnail(this.image, postThumbnail, postContentType);
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.imageView, postHasVideo);
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.mboundView3, postHasMessageJavaLangObjectFalsePostHasMessageBoolean);
            // The status image follows uploadStatus under bit 0x2, while its visibility below
            // follows showMessageStatus under bit 0x1, so each updates independently.
            com.priveno.messaging.chat.databinding.ImageBindingAdapterKt.setPostStatus(this.status, postUploadStatus);
            com.priveno.messaging.chat.databinding.TextViewBindingAdapterKt.bindRelativeTime(this.time, postCreateAt);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.status, showMessageStatusBoolean);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // post
        com.priveno.messaging.core.models.Post post = mPost;
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;



        // sourceId picks the target: 3 calls onRetryPress and 2 calls
        // onLocationOrImageOrVideoPress, each with the possibly null post. Any other id, or a null
        // listener, does nothing.
        switch(sourceId) {
            case 3: {

                listenerJavaLangObjectNull1 = (listener) != (null);
                if (listenerJavaLangObjectNull1) {




                    listener.onRetryPress(post);
                }
                break;
            }
            case 2: {

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.onLocationOrImageOrVideoPress(post);
                }
                break;
            }
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // post
        com.priveno.messaging.core.models.Post post = mPost;
        // listener
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Returns false when there is no listener, so the long press goes unconsumed; otherwise it
        // returns the listener's answer.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            return listener.onMessageLongClick(post);
        }
    return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showMessageStatus
        flag 1 (0x2L): post
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/
}
