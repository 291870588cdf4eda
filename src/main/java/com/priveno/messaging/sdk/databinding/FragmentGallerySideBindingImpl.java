/*
 * Concrete gallery-side binding: four slots hold the tagged root and image plus the player view
 * and play button found by id. setPost marks flag 0x1 and requests a rebind; executeBindings then
 * reads the post's thumbnail, or null when the post is null, and passes it to
 * setFullscreenPostImage for the image view. Flag 0x2 forces that bind once after construction.
 */
package com.priveno.messaging.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.sdk.BR;
import com.priveno.messaging.sdk.R;

public class FragmentGallerySideBindingImpl extends FragmentGallerySideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only player_view and play are found by id; slots 0 and 1 are tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 2);
        sViewsWithIds.put(R.id.play, 3);
    }

    public FragmentGallerySideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, matching the highest index 3 used in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGallerySideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the Post is held as a plain variable, so changes inside a Post
        // object trigger no rebind; only a new setPost call does.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[2]
            );
        this.container.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the image is bound even when no post has been
                // set yet.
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
        // A non-Post value for BR.post makes the cast throw ClassCastException; any other id
        // returns false.
        if (BR.post == variableId) {
            setPost((com.priveno.messaging.core.models.Post) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPost(@Nullable com.priveno.messaging.core.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            // The bit is set under the lock because executeBindings reads and clears the flags
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together keeps a setPost made during the update for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.priveno.messaging.core.models.Post post = mPost;
        // Stays null when no post is set, so the adapter receives null instead of the read
        // failing.
        java.lang.String postThumbnail = null;

        // Either flag triggers the read: after setPost alone dirtyFlags is 0x1, and 0x1 & 0x3 is
        // nonzero, so the thumbnail is read and applied.
        if ((dirtyFlags & 0x3L) != 0) {
                if (post != null) {
                    // read post.thumbnail
                    postThumbnail = post.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.priveno.messaging.chat.databinding.ImageBindingAdapterKt.setFullscreenPostImage(this.image, postThumbnail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): post
        flag 1 (0x2L): null
    flag mapping end*/
}
