/*
 * Fills the plain-text item from a post: setPost stores it, sets bit 0x1 and requests a rebind,
 * and executeBindings later shows or hides the single message view and sets its text. Bit 0x2
 * marks a full rebind from invalidateAll; either bit leads to the same update.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priveno.messaging.sdk.BR;

public class ItemChatTextBindingImpl extends ItemChatTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views; the single bound view is found through its tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemChatTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root view, which is the message TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemChatTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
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



                // A null post leaves hasMessage false and message null, so the view is hidden and
                // its text cleared.
                if (post != null) {
                    // read post.hasMessage
                    postHasMessage = post.getHasMessage();
                    // read post.message
                    postMessage = post.getMessage();
                }
        }
        // Runs for either bit, so a new post, or null, always overwrites the previous text and
        // visibility.
        if ((dirtyFlags & 0x3L) != 0) {
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.message, postHasMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, postMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
