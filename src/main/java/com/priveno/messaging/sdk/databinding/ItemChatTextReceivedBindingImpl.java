/*
 * Binds a Post, a group flag and a PostVHListener to the received-text chat row. Each setter
 * stores its value, sets its bit in mDirtyFlags under a lock and requests a rebind.
 * executeBindings later takes and clears the bits and refreshes only the view groups whose bits
 * are set, then binds the nested item_chat_text layout. Bit 0x10 means a full refresh:
 * invalidateAll sets it, and each block in executeBindings also tests it. Four click callbacks are
 * built once in the constructor and attached on a full refresh. They route by source id to the
 * listener, using whatever post and listener are current at click time.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priveno.messaging.sdk.BR;
import com.priveno.messaging.sdk.R;

/**
 * Implements both callback Listener interfaces so that the four listener objects call back into
 * _internalCallbackOnClick and _internalCallbackOnLongClick with their source id.
 */
public class ItemChatTextReceivedBindingImpl extends ItemChatTextReceivedBinding implements com.priveno.messaging.sdk.generated.callback.OnLongClickListener.Listener, com.priveno.messaging.sdk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The twelve slots (indices 0 to 11) match the count passed to mapBindings. The nested
        // item_chat_text layout sits inside the view at index 5, and its binding lands in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(5, 
            new String[] {"item_chat_text"},
            new int[] {7},
            new int[] {com.priveno.messaging.sdk.R.layout.item_chat_text});
        // Views found by resource id rather than by binding tag take slots 8 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.priveno.messaging.sdk.R.id.container, 8);
        sViewsWithIds.put(com.priveno.messaging.sdk.R.id.divider, 9);
        sViewsWithIds.put(com.priveno.messaging.sdk.R.id.replyIcon, 10);
        sViewsWithIds.put(com.priveno.messaging.sdk.R.id.foreground, 11);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    private final android.view.View.OnLongClickListener mCallback4;
    /**
     * The ids 1 to 4 given to these callbacks are the source ids that the _internalCallback
     * methods switch on.
     */
    private final android.view.View.OnLongClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public ItemChatTextReceivedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the views in slot order for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemChatTextReceivedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Local field 0 is the included binding,
        // handled in onFieldChange. Slot 0 of bindings is the root view, used as mask.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[9]
            , (org.apmem.tools.layouts.FlowLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.priveno.messaging.sdk.databinding.ItemChatTextBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings matched on, once each view has been found.
        this.avatar.setTag(null);
        this.flowLayout.setTag(null);
        this.mask.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.time.setTag(null);
        this.userName.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback4 = new com.priveno.messaging.sdk.generated.callback.OnLongClickListener(this, 4);
        mCallback2 = new com.priveno.messaging.sdk.generated.callback.OnLongClickListener(this, 2);
        mCallback3 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first pass binds every view and attaches the
        // callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x10 alone makes every block in executeBindings
                // run, so the other bits are not needed. The included binding keeps its own flags
                // and is invalidated separately.
                mDirtyFlags = 0x10L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this row has any dirty bit or the nested layout still has its
            // own pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a variable id to its setter. For example, BR.post goes to setPost, which sets
        // bit 0x4.
        boolean variableSet = true;
        if (BR.isGroup == variableId) {
            setIsGroup((java.lang.Boolean) variable);
        }
        else if (BR.post == variableId) {
            setPost((com.priveno.messaging.core.models.Post) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.priveno.messaging.chat.post.ui.viewholder.PostVHListener) variable);
        }
        else {
            // An unknown id changes nothing and returns false, which tells the caller that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsGroup(@Nullable java.lang.Boolean IsGroup) {
        // The field is written before the flag is set under the lock, so a pass that sees bit 0x2
        // also reads the new value.
        this.mIsGroup = IsGroup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property-change callbacks on this binding, then schedules executeBindings.
        notifyPropertyChanged(BR.isGroup);
        super.requestRebind();
    }
    @Override
    public void setPost(@Nullable com.priveno.messaging.core.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.priveno.messaging.chat.post.ui.viewholder.PostVHListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the nested binding so that its observers follow the same lifecycle
        // as this row.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field, so any other id returns false.
                return onChangeInclude((com.priveno.messaging.sdk.databinding.ItemChatTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.priveno.messaging.sdk.databinding.ItemChatTextBinding InInclude, int fieldId) {
        // Only a whole-object change (BR._all) of the included binding sets bit 0x1 and returns
        // true. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during this pass
            // therefore sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isGroup = mIsGroup;
        java.lang.String postGetReplyCountJavaLangObjectNullSafeSafeToString = null;
        com.priveno.messaging.core.models.Post post = mPost;
        java.lang.String postGetUserDisplayName = null;
        long postGetCreateAt = 0L;
        java.lang.String postGetUserImage = null;
        boolean postIsSelected = false;
        boolean postGetHasMessageOrFile = false;
        boolean postGetHasReply = false;
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        int foregroundColorMessageForegroundForegroundColorTransparent = 0;
        boolean isGroupUnbox = false;
        java.lang.Integer postGetReplyCount = null;

        // 0x12 means the group flag changed or a full refresh. safeUnbox turns a null Boolean into
        // false, so a null flag hides the avatar and the user name.
        if ((dirtyFlags & 0x12L) != 0) {
            // read isGroup.unbox()
            isGroupUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isGroup);
        }
        // 0x14 means the post changed or a full refresh. With a null post, every local keeps its
        // default: null texts, time 0, not selected, no reply. The row then gets a transparent
        // foreground, a hidden reply row and a hidden time.
        if ((dirtyFlags & 0x14L) != 0) {



                if (post != null) {
                    // read post.userDisplayName
                    postGetUserDisplayName = post.getUserDisplayName();
                    // read post.hasMessageOrFile
                    postGetHasMessageOrFile = post.getHasMessageOrFile();
                    // read post.createAt
                    postGetCreateAt = post.getCreateAt();
                    // read post.userImage
                    postGetUserImage = post.getUserImage();
                    // read post.replyCount
                    postGetReplyCount = post.getReplyCount();
                    // read post.hasReply
                    postGetHasReply = post.getHasReply();
                    // read post.isSelected
                    postIsSelected = post.isSelected();
                }
            if((dirtyFlags & 0x14L) != 0) {
                if(postIsSelected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read post.replyCount.toString()
                postGetReplyCountJavaLangObjectNullSafeSafeToString = (postGetReplyCount) != null ? postGetReplyCount.toString() : null;
            // read post.isSelected ? @color/messageForeground : @color/transparent
            foregroundColorMessageForegroundForegroundColorTransparent = postIsSelected ? getColorFromResource(mask, R.color.messageForeground) : getColorFromResource(mask, R.color.transparent);
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.avatar, isGroupUnbox);
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.userName, isGroupUnbox);
        }
        // Example: setPost alone sets 0x4. 0x4 & 0x14 is non-zero, so this block runs, but 0x4 &
        // 0x12 and 0x4 & 0x10 are zero, so group visibility and callbacks are left as they were.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            com.priveno.messaging.chat.databinding.ImageBindingAdapterKt.setUserAvatar(this.avatar, postGetUserImage);
            // Hands the same post to the nested text layout. Its views are refreshed by
            // executeBindingsOn at the end of this method.
            this.include.setPost(post);
            // Wraps messageForeground (when selected) or transparent as a ColorDrawable and draws
            // it over the whole row.
            this.mask.setForeground(androidx.databinding.adapters.Converters.convertColorToDrawable(foregroundColorMessageForegroundForegroundColorTransparent));
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.mboundView1, postGetHasReply);
            // Example: a post with hasReply true and replyCount 3 shows the reply row with the
            // text "3". A null count passes null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, postGetReplyCountJavaLangObjectNullSafeSafeToString);
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.time, postGetHasMessageOrFile);
            com.priveno.messaging.chat.databinding.TextViewBindingAdapterKt.bindRelativeTime(this.time, postGetCreateAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, postGetUserDisplayName);
        }
        // The callbacks read mListener and mPost only when clicked, so they are attached once on a
        // full refresh and need no rebinding when the post or listener changes.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.mask.setOnClickListener(mCallback1);
            this.mask.setOnLongClickListener(mCallback2);
            this.mboundView1.setOnClickListener(mCallback3);
            this.mboundView1.setOnLongClickListener(mCallback4);
        }
        // Runs the nested binding's pending work after this row's, so it sees the post just handed
        // to it.
        executeBindingsOn(include);
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // Stays false when no listener is set, so the long click is not reported as consumed.
        boolean result = false;
        switch(sourceId) {
            // Source 4 is a long press on the reply row (mboundView1) and source 2 a long press on
            // mask. Both pass the current post, which may be null because only the listener is
            // checked.
            case 4: {
                // localize variables for thread safety
                // listener
                com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
                // post
                com.priveno.messaging.core.models.Post post = mPost;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    result = listener.onMessageLongClick(post);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
                // post
                com.priveno.messaging.core.models.Post post = mPost;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    result = listener.onMessageLongClick(post);
                }
                break;
            }
            default: {
            }
        }
        return result;
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 1 is a tap on mask. The post is passed even if it is null.
            case 1: {
                // localize variables for thread safety
                // listener
                com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
                // post
                com.priveno.messaging.core.models.Post post = mPost;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onMessageClick(post);
                }
                break;
            }
            // Source 3 is a tap on the reply row. It needs both listener and post because it reads
            // the post's real parent id, and it does nothing if either is missing.
            case 3: {
                // localize variables for thread safety
                // listener
                com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
                // post
                com.priveno.messaging.core.models.Post post = mPost;
                // post.getRealParentId()
                java.lang.String postGetRealParentId = null;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // post != null
                boolean postJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                postJavaLangObjectNull = (post) != (null);
                if (listenerJavaLangObjectNull && postJavaLangObjectNull) {



                    // read post.getRealParentId()
                    postGetRealParentId = post.getRealParentId();

                    listener.onReplyButtonPress(postGetRealParentId);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): isGroup
        flag 2 (0x4L): post
        flag 3 (0x8L): listener
        flag 4 (0x10L): null
        flag 5 (0x20L): post.selected ? @color/messageForeground : @color/transparent
        flag 6 (0x40L): post.selected ? @color/messageForeground : @color/transparent
    flag mapping end*/
}
