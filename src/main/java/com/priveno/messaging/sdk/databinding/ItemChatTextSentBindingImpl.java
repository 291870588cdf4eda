/*
 * Binds a sent text chat message row: a Post and a PostVHListener drive the reply count, status,
 * time and selection views, and the nested item_chat_text binding receives the same Post. Setters
 * record what changed as bits in mDirtyFlags (0x1 nested binding, 0x2 post, 0x4 listener, 0x8 full
 * refresh) and request a rebind. executeBindings later takes and clears those bits under the lock
 * and updates only the views that depend on them. Click and long-click handlers are wired once and
 * read mListener and mPost at the moment of the tap, so changing either needs no re-wiring.
 */
package com.priveno.messaging.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.priveno.messaging.chat.databinding.ImageBindingAdapterKt;
import com.priveno.messaging.chat.databinding.TextViewBindingAdapterKt;
import com.priveno.messaging.chat.post.ui.viewholder.PostVHListener;
import com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt;
import com.priveno.messaging.core.models.Post;
import com.priveno.messaging.sdk.BR;
import com.priveno.messaging.sdk.R;
import com.priveno.messaging.sdk.generated.callback.OnClickListener;
import com.priveno.messaging.sdk.generated.callback.OnLongClickListener;

import org.apmem.tools.layouts.FlowLayout;

public class ItemChatTextSentBindingImpl extends ItemChatTextSentBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    /**
     * Describes the single included layout, item_chat_text, so mapBindings can place its binding
     * in slot 6 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots 7 to 10, for views found by id rather than by binding
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The constructor builds five callbacks with source ids 1 to 5. Each forwards its id to
     * _internalCallbackOnClick or _internalCallbackOnLongClick, and the id selects the listener
     * method to call.
     */
    @Nullable
    private final View.OnLongClickListener mCallback21;
    @Nullable
    private final View.OnLongClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private final View.OnClickListener mCallback22;
    @Nullable
    private final View.OnClickListener mCallback18;
    // views
    @NonNull
    private final LinearLayoutCompat mboundView1;
    /**
     * Holds the reply count text. Its container mboundView1 is the row that receives the reply
     * click and long-click handlers.
     */
    @NonNull
    private final TextView mboundView2;
    // variables
    private long mDirtyFlags;

    /**
     * Walks the inflated view tree once and collects 11 views, including the nested binding, into
     * an array ordered by the slot numbers set up in the static block.
     */
    public ItemChatTextSentBindingImpl(@Nullable
                                       DataBindingComponent bindingComponent, @NonNull
                                       View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemChatTextSentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the number of observed local fields. Field 0 is the nested include
        // binding, which onFieldChange handles.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[7], (View) bindings[8], (FlowLayout) bindings[3], (ConstraintLayout) bindings[10], (ItemChatTextBinding) bindings[6], (FrameLayout) bindings[0], (ImageView) bindings[9], (AppCompatImageView) bindings[5], (AppCompatTextView) bindings[4]);
        // -1 marks every bit dirty until invalidateAll below narrows it to 0x8.
        this.mDirtyFlags = -1;

        // Clearing the tags drops the markers mapBindings used to find these views, which leaves
        // the tags free for other use.
        this.flowLayout.setTag(null);
        this.mask.setTag(null);
        this.mboundView1 = (LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.status.setTag(null);
        this.time.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback21 = new OnLongClickListener(this, 4);
        mCallback19 = new OnLongClickListener(this, 2);
        mCallback20 = new OnClickListener(this, 3);
        mCallback22 = new OnClickListener(this, 5);
        mCallback18 = new OnClickListener(this, 1);
        // Schedules the first executeBindings with the 0x8 bit, which both fills the views and
        // attaches the click listeners.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x8 rather than adding to them, because 0x8 alone makes
     * executeBindings redo every post-dependent view and re-attach all listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The nested binding keeps its own dirty state, so it must be invalidated separately.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts too, since executeBindings ends by running it.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Lets generic code set a variable by its BR id. It returns false for ids this layout does not
     * declare, so the caller can tell the value was not used.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable
                               Object variable) {
        boolean variableSet = true;
        if (BR.post == variableId) {
            setPost((Post) variable);
        } else if (BR.listener == variableId) {
            setListener((PostVHListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPost(@Nullable
                        Post post) {
        this.mPost = post;
        synchronized (this) {
            // Bit 0x2 is part of the 0xa mask in executeBindings, so the next pass rereads every
            // Post field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable
                            PostVHListener listener) {
        this.mListener = listener;
        synchronized (this) {
            // Bit 0x4 triggers no view update in executeBindings. The callbacks read mListener
            // when clicked, so the new listener is used from the next tap without rebinding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    /**
     * Forwarded so the nested binding observes lifecycle-aware data with the same owner as this
     * one.
     */
    @Override
    public void setLifecycleOwner(@Nullable
                                  LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the nested binding, is observed; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInclude((ItemChatTextBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInclude(ItemChatTextBinding include, int fieldId) {
        // Only a whole-object change of the nested binding marks bit 0x1. Finer property changes
        // are ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits together means a setter running during this pass sets fresh
        // bits that schedule another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean postHasMessageOrFile = false;
        java.lang.String postGetUploadStatus = null;
        java.lang.Integer postGetReplyCount = null;
        java.lang.String replyCountText = null;
        int maskForegroundColor = 0;
        boolean postHasReply = false;
        boolean postIsSelected = false;
        Post post = mPost;
        long postCreateAt = 0;
        PostVHListener postVhListener = mListener;
        // 0xa is 0x2 (post set) or 0x8 (full refresh), and either one requires rereading the post.
        // Example: after setPost only, dirtyFlags is 0x2, and 0x2 & 0xa is 0x2, so the block runs.
        long postDirtyFlags = dirtyFlags & 0xaL;
        if (postDirtyFlags != 0) {
            // With a null post the defaults stay in place: false visibility flags, null status and
            // count text, time 0 and the transparent mask colour.
            if (post != null) {
                // read post.hasMessageOrFile
                postHasMessageOrFile = post.getHasMessageOrFile();
                // read post.createAt
                postCreateAt = post.getCreateAt();
                // read post.replyCount
                postGetReplyCount = post.getReplyCount();
                // read post.uploadStatus
                postGetUploadStatus = post.getUploadStatus();
                // read post.hasReply
                postHasReply = post.getHasReply();
                // read post.isSelected()
                postIsSelected = post.isSelected();
            }
            // The selection branch is recorded in the local bits: 0x20 for selected, 0x10
            // otherwise.
            if (postDirtyFlags != 0) {
                if (postIsSelected) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // read post.replyCount.toString()
            if (postGetReplyCount != null) {
                // A null reply count leaves the text null rather than becoming the string "null".
                replyCountText = postGetReplyCount.toString();
            }
            // read post.isSelected() ? @color/messageForeground : @color/transparent
            maskForegroundColor = postIsSelected ? getColorFromResource(mask, R.color.messageForeground) : getColorFromResource(mask, R.color.transparent);
        }
        // Same test as above. The post is also pushed to the nested binding, so one setPost
        // updates both bindings.
        if ((dirtyFlags & 0xaL) != 0) {
            // post
            include.setPost(post);

            // The row holding the reply count is shown only when the post has a reply.
            ViewBindingAdapterKt.bindIsVisible(this.mboundView1, postHasReply);
            // post.replyCount
            TextViewBindingAdapter.setText(this.mboundView2, replyCountText);
            // post.hasMessageOrFile
            ViewBindingAdapterKt.bindIsVisible(this.status, postHasMessageOrFile);
            // Status visibility and icon come from separate post fields: hasMessageOrFile sets
            // visibility and uploadStatus picks the image.
            ImageBindingAdapterKt.setPostStatus(this.status, postGetUploadStatus);
            // post.hasMessageOrFile
            ViewBindingAdapterKt.bindIsVisible(this.time, postHasMessageOrFile);
            // The time view uses the same visibility rule as the status view and shows createAt as
            // a relative time.
            TextViewBindingAdapterKt.bindRelativeTime(this.time, postCreateAt);
            // Selected posts tint the mask with messageForeground and all others with transparent,
            // so toggling isSelected and then calling setPost updates the highlight.
            this.mask.setForeground(Converters.convertColorToDrawable(maskForegroundColor));
        }
        // Listeners are attached only on a full refresh, since they do not capture the post or
        // listener themselves.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mask.setOnClickListener(mCallback18);
            this.mask.setOnLongClickListener(mCallback19);
            this.mboundView1.setOnClickListener(mCallback20);
            this.mboundView1.setOnLongClickListener(mCallback21);
            this.status.setOnClickListener(mCallback22);
        }
        // Runs the nested binding's pending work at the end of this pass so both bindings reflect
        // the same post.
        executeBindingsOn(include);
    }

    /**
     * Long-click id 2 (mask) and id 4 (reply row) both call onMessageLongClick with the current
     * post. The returned boolean tells Android whether the long click was consumed, and it is
     * false when no listener is set.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, View callbackArg_0) {
        boolean longClickResult = false;
        boolean callbackResult = false;
        switch (sourceId) {
            // Fields are copied to locals first, so the null check and the call see the same
            // listener even if it is replaced in between.
            case 2: {
                // localize variables for thread safety
                // listener != null
                boolean mCallbackInPostPostVHListenerNonNull0 = false;
                // listener
                PostVHListener mCallbackInPostPostVHListener = mListener;
                // post
                Post mCallbackInPostPost = mPost;


                mCallbackInPostPostVHListenerNonNull0 = (mCallbackInPostPostVHListener) != (null);
                if (mCallbackInPostPostVHListenerNonNull0) {


                    longClickResult = mCallbackInPostPostVHListener.onMessageLongClick(mCallbackInPostPost);
                }
                callbackResult = longClickResult;
                break;
            }
            case 4: {
                // localize variables for thread safety
                // listener != null
                boolean mCallbackInPostPostVHListenerNonNull0 = false;
                // listener
                PostVHListener mCallbackInPostPostVHListener = mListener;
                // post
                Post mCallbackInPostPost = mPost;


                mCallbackInPostPostVHListenerNonNull0 = (mCallbackInPostPostVHListener) != (null);
                if (mCallbackInPostPostVHListenerNonNull0) {


                    longClickResult = mCallbackInPostPostVHListener.onMessageLongClick(mCallbackInPostPost);
                }
                callbackResult = longClickResult;
                break;
            }
        }
        return callbackResult;
    }

    /**
     * Click id 1 (mask) calls onMessageClick, id 3 (reply row) calls onReplyButtonPress and id 5
     * (status) calls onRetryPress. A null listener makes each one do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener != null
                boolean mCallbackInPostPostVHListenerNonNull0 = false;
                // post
                Post mCallbackInPostPost = mPost;
                // listener
                PostVHListener mCallbackInPostPostVHListener = mListener;


                mCallbackInPostPostVHListenerNonNull0 = (mCallbackInPostPostVHListener) != (null);
                if (mCallbackInPostPostVHListenerNonNull0) {


                    mCallbackInPostPostVHListener.onMessageClick(mCallbackInPostPost);
                }
                break;
            }
            // Only this case also needs a non-null post, because it reads realParentId from the
            // post instead of passing the post through.
            case 3: {
                // localize variables for thread safety
                // listener != null
                boolean mCallbackInPostPostVHListenerNonNull0 = false;
                // listener
                PostVHListener mCallbackInPostPostVHListener = mListener;
                // post
                Post mCallbackInPostPost = mPost;
                // post != null
                boolean mCallbackInPostPostNonNull2 = false;


                mCallbackInPostPostVHListenerNonNull0 = (mCallbackInPostPostVHListener) != (null);
                mCallbackInPostPostNonNull2 = (mCallbackInPostPost) != (null);
                if (mCallbackInPostPostVHListenerNonNull0 && mCallbackInPostPostNonNull2) {


                    // post.realParentId
                    mCallbackInPostPostVHListener.onReplyButtonPress(mCallbackInPostPost.getRealParentId());
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // listener != null
                boolean mCallbackInPostPostVHListenerNonNull0 = false;
                // post
                Post mCallbackInPostPost = mPost;
                // listener
                PostVHListener mCallbackInPostPostVHListener = mListener;


                mCallbackInPostPostVHListenerNonNull0 = (mCallbackInPostPostVHListener) != (null);
                if (mCallbackInPostPostVHListenerNonNull0) {


                    mCallbackInPostPostVHListener.onRetryPress(mCallbackInPostPost);
                }
                break;
            }
        }
    }

    static {
        // 11 matches the slot count given to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include sits inside the view at slot 3, and its binding goes to slot 6.
        sIncludes.setIncludes(3, new String[]{"item_chat_text"}, new int[]{6}, new int[]{R.layout.item_chat_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.replyIcon, 9);
        sViewsWithIds.put(R.id.foreground, 10);

    }
}
