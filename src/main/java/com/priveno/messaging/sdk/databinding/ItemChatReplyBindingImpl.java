/*
 * Binds a chat reply preview row (author, message text, thumbnail and file indicators, close
 * button) to values held in fields. Each setter stores its value, sets one bit in mDirtyFlags
 * under a lock and requests a rebind. executeBindings later takes and clears those bits, then
 * updates only the views whose masks match. A click on the root view arrives through the generated
 * callback at _internalCallbackOnClick, which passes postParentIt to the PostVHListener if one is
 * set. invalidateAll sets flag 0x200, which is part of every view-update mask, so the first pass
 * writes every bound view.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.sdk.BR;
import com.priveno.messaging.sdk.R;

/**
 * Implementing Listener lets the generated OnClickListener created in the constructor call back
 * into _internalCallbackOnClick.
 */
public class ItemChatReplyBindingImpl extends ItemChatReplyBinding implements com.priveno.messaging.sdk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider has no bound expression, so it is located only by its id and lands in
        // bindings slot 7.
        sViewsWithIds.put(R.id.divider, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ItemChatReplyBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots from mapBindings are indices 0 through 7, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemChatReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // mapBindings used these tags to find the bound views; clearing them leaves each tag free
        // once mapping is done.
        this.author.setTag(null);
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.message.setTag(null);
        this.preview.setTag(null);
        this.view.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 1);
        // This runs last so that every view field is assigned before a rebind can be scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Flag 0x200 appears in every mask in
                // executeBindings (0x210, 0x220, 0x200, 0x280, 0x241, 0x300, 0x205), so all views
                // are rewritten.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.contentType == variableId) {
            setContentType((java.lang.String) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.priveno.messaging.chat.post.ui.viewholder.PostVHListener) variable);
        }
        else if (BR.thumbnail == variableId) {
            setThumbnail((java.lang.String) variable);
        }
        else if (BR.postParentIt == variableId) {
            setPostParentIt((java.lang.String) variable);
        }
        else if (BR.userDisplayName == variableId) {
            setUserDisplayName((java.lang.String) variable);
        }
        else if (BR.closeListener == variableId) {
            setCloseListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.message == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (BR.hasFile == variableId) {
            setHasFile((java.lang.Boolean) variable);
        }
        else if (BR.hasThumbnail == variableId) {
            setHasThumbnail((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContentType(@Nullable java.lang.String ContentType) {
        this.mContentType = ContentType;
        synchronized(this) {
            // Every setter follows the same pattern: write the field, mark its bit, notify
            // observers, then request a rebind. The views change only later, in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.contentType);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.priveno.messaging.chat.post.ui.viewholder.PostVHListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setThumbnail(@Nullable java.lang.String Thumbnail) {
        this.mThumbnail = Thumbnail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.thumbnail);
        super.requestRebind();
    }
    @Override
    public void setPostParentIt(@Nullable java.lang.String PostParentIt) {
        this.mPostParentIt = PostParentIt;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.postParentIt);
        super.requestRebind();
    }
    @Override
    public void setUserDisplayName(@Nullable java.lang.String UserDisplayName) {
        this.mUserDisplayName = UserDisplayName;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.userDisplayName);
        super.requestRebind();
    }
    @Override
    public void setCloseListener(@Nullable android.view.View.OnClickListener CloseListener) {
        this.mCloseListener = CloseListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.closeListener);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setHasFile(@Nullable java.lang.Boolean HasFile) {
        this.mHasFile = HasFile;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.hasFile);
        super.requestRebind();
    }
    @Override
    public void setHasThumbnail(@Nullable java.lang.Boolean HasThumbnail) {
        this.mHasThumbnail = HasThumbnail;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.hasThumbnail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during a bind sets its
            // bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields into locals gives one pass a single consistent set of values.
        java.lang.String contentType = mContentType;
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        java.lang.String thumbnail = mThumbnail;
        java.lang.String postParentIt = mPostParentIt;
        java.lang.String userDisplayName = mUserDisplayName;
        android.view.View.OnClickListener closeListener = mCloseListener;
        java.lang.String message = mMessage;
        java.lang.Boolean hasFile = mHasFile;
        boolean hasThumbnail = false;
        java.lang.Boolean hasThumbnail1 = mHasThumbnail;
        int ViewGoneCloseListenerNull = 0;
        int closeListenerViewGone = 0;
        boolean hasFileValue = false;

        // 0x220 is closeListener (0x20) or full invalidation (0x200). For example,
        // setCloseListener(null) alone gives dirtyFlags 0x20, and 0x20 & 0x220 is nonzero, so the
        // flag becomes 1 and the close button becomes GONE.
        if ((dirtyFlags & 0x220L) != 0) {
            // read ViewGone(closeListener == null)
            ViewGoneCloseListenerNull = ((closeListener) == (null)) ? (1) : (0);
            if((dirtyFlags & 0x220L) != 0) {
                if(ViewGoneCloseListenerNull != 0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
// read ViewGone(closeListener == null) ? View.GONE : View.VISIBLE
            closeListenerViewGone = ((ViewGoneCloseListenerNull != 0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // read ViewBindingAdapter.isVisible(hasFile)
            hasFileValue = androidx.databinding.ViewDataBinding.safeUnbox(hasFile);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // read ViewBindingAdapter.isVisible(hasThumbnail)
            hasThumbnail = androidx.databinding.ViewDataBinding.safeUnbox(hasThumbnail1);
        }

        if ((dirtyFlags & 0x210L) != 0) {
            // 0x210 fires on a userDisplayName change or on full invalidation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, userDisplayName);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.close.setOnClickListener(closeListener);
            this.close.setVisibility(closeListenerViewGone);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The callback object never changes, so it is attached only on full invalidation.
            this.mboundView0.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // The file icon and the separate view both follow the same hasFile value.
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.mboundView3, hasFileValue);
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.view, hasFileValue);
        }
        // 0x241 combines message (0x40), contentType (0x1) and 0x200, so changing only the content
        // type re-renders the message text.
        if ((dirtyFlags & 0x241L) != 0) {
            com.priveno.messaging.chat.databinding.TextViewBindingAdapterKt.setPostMessage(this.message, message, contentType);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.preview, hasThumbnail);
        }
        // 0x205 combines thumbnail (0x4), contentType (0x1) and 0x200, so the preview image is
        // redrawn when either input changes.
        if ((dirtyFlags & 0x205L) != 0) {
            com.priveno.messaging.chat.databinding.ImageBindingAdapterKt.setPostThumbnail(this.preview, thumbnail, contentType);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // postParentIt
        java.lang.String postParentIt = mPostParentIt;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onReplyButtonPress(postParentIt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentType
        flag 1 (0x2L): listener
        flag 2 (0x4L): thumbnail
        flag 3 (0x8L): postParentIt
        flag 4 (0x10L): userDisplayName
        flag 5 (0x20L): closeListener
        flag 6 (0x40L): message
        flag 7 (0x80L): hasFile
        flag 8 (0x100L): hasThumbnail
        flag 9 (0x200L): null
        flag 10 (0x400L): closeListener != null
        flag 11 (0x800L): closeListener == null
    flag mapping end*/
}
