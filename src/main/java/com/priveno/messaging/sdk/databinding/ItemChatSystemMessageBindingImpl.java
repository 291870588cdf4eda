/*
 * Fills the system-message layout from a post: setPost stores it, sets bit 0x1 and requests a
 * rebind, and executeBindings later shows or hides the message text and sets it from the post. Bit
 * 0x2 marks a full rebind from invalidateAll; either bit leads to the same single update.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priveno.messaging.sdk.BR;

public class ItemChatSystemMessageBindingImpl extends ItemChatSystemMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings relies only on the tags of the
        // two bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemChatSystemMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root container and 1 the message text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemChatSystemMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.container.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, the full-rebind bit.
                mDirtyFlags = 0x2L;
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
        // Only the post variable is recognised; any other id returns false.
        if (BR.post == variableId) {
            setPost((com.priveno.messaging.core.models.Post) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPost(@Nullable com.priveno.messaging.core.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps a setPost made during binding from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean postHasMessage = false;
        java.lang.String postMessage = null;
        com.priveno.messaging.core.models.Post post = mPost;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null post leaves hasMessage false and message null, so the text is hidden and
                // cleared.
                if (post != null) {
                    // read post.hasMessage
                    postHasMessage = post.getHasMessage();
                    // read post.message
                    postMessage = post.getMessage();
                }
        }
        // Runs for either bit, so a null post still clears any text and visibility left from an
        // earlier post.
        if ((dirtyFlags & 0x3L) != 0) {
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.message, postHasMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, postMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
