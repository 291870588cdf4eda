/*
 * Fills the item_user_mini row from a User: the avatar gets the user's image, and the name view
 * gets the display name or an empty string when there is none. setUser stores the user, marks bit
 * 0x1 and requests a rebind, while invalidateAll marks 0x2. executeBindings takes and clears the
 * bits and updates both views when either bit is set. No observable fields are tracked, so only
 * these setters trigger updates.
 */
package com.priveno.messaging.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.priveno.messaging.chat.databinding.ImageBindingAdapterKt;
import com.priveno.messaging.core.models.User;
import com.priveno.messaging.sdk.BR;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemUserMiniBindingImpl extends ItemUserMiniBinding {

    /**
     * No included layouts and no views found by id, so every view is located through its binding
     * tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags;

    public ItemUserMiniBindingImpl(@Nullable
                                   DataBindingComponent bindingComponent, @NonNull
                                   View root) {
        // Three slots: 0 is the root, 1 the avatar and 2 the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemUserMiniBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (AppCompatTextView) bindings[2]);
        // All bits are dirty until invalidateAll below sets only 0x2.
        this.mDirtyFlags = -1;

        this.imgAvatar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views show the no-user state (null image, empty name)
        // until a user is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable
                               Object variable) {
        // Only BR.user is accepted; other ids return false and change nothing.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable
                        User user) {
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock lets a concurrent setUser schedule another
        // pass instead of having its bit cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userGetDisplayName = null;
        java.lang.String displayNameText = null;
        User user = mUser;
        java.lang.String userGetImage = null;
        boolean userGetDisplayNameIsNull = false;

        // 0x3 covers both a new user and a full refresh. Example: after setUser the bits are 0x1,
        // and 0x1 & 0x3 is 0x1, so the user is read.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null user leaves both the image and the name null, and the null name becomes an
            // empty string below.
            if (user != null) {
                // read user.image
                userGetImage = user.getImage();
                // read user.displayName
                userGetDisplayName = user.getDisplayName();
            }
            // read user.displayName == null
            userGetDisplayNameIsNull = (userGetDisplayName) == (null);
            // Records which branch of the null test was taken: 0x8 for a null name, 0x4 otherwise.
            if ((dirtyFlags & 0x3L) != 0) {
                if (userGetDisplayNameIsNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read user.displayName == null ? "" : user.displayName
            displayNameText = ((userGetDisplayNameIsNull) ? ("") : (userGetDisplayName));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The avatar adapter is called with a null image too, leaving the handling of a
            // missing image to the adapter.
            ImageBindingAdapterKt.setUserAvatar(this.imgAvatar, userGetImage);
            // A missing display name is passed as an empty string, never as null.
            TextViewBindingAdapter.setText(this.name, displayNameText);
        }
    }

    static {
        // This layout declares neither, so mapBindings receives null for both.
        sIncludes = null;
        sViewsWithIds = null;
    }

}
