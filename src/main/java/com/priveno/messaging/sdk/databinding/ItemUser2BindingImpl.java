/*
 * Binds a user row made of a round avatar, a name, a status text and a toggle. The variables user,
 * listener and check each set one dirty bit and request a rebind. executeBindings then copies and
 * clears the bits, reads the user's image, display name and status title when user changed,
 * unboxes check, and pushes the values into the views. A click anywhere on the row goes through
 * one OnClickListener with source id 1 to _internalCallbackOnClick, which hands the current user
 * to the listener.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priveno.messaging.sdk.BR;
import com.priveno.messaging.sdk.R;

public class ItemUser2BindingImpl extends ItemUser2Binding implements com.priveno.messaging.sdk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider needs an id mapping (slot 5). The views in slots 1 to 4 are located by
        // mapBindings from the tags the layout gave them, and the constructor then clears those
        // tags.
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemUser2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: root, avatar, name, status, toggle and divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemUser2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatToggleButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.imgAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.select.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 1);
        // The click callback with id 1 is built just above, so invalidateAll's first pass can
        // attach it. Its id is the sourceId that _internalCallbackOnClick receives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 still redraws everything, because both masks 0x9 and 0xc in
                // executeBindings include it. As a result, the user fields, the click listener and
                // the toggle are all applied.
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
        // Returns false for an unknown variable id, so the caller can tell the layout has no such
        // variable. A value of the wrong type makes the cast throw ClassCastException.
        if (BR.user == variableId) {
            setUser((com.priveno.messaging.core.models.User) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.priveno.messaging.chat.user.ui.UserVHListener) variable);
        }
        else if (BR.check == variableId) {
            setCheck((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.priveno.messaging.core.models.User User) {
        this.mUser = User;
        synchronized(this) {
            // OR-ing the bit keeps other pending changes. notifyPropertyChanged tells observers of
            // this binding that BR.user changed before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.priveno.messaging.chat.user.ui.UserVHListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is in none of executeBindings' masks. The click callback reads mListener
            // only when clicked, so a new listener needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setCheck(@Nullable java.lang.Boolean Check) {
        this.mCheck = Check;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.check);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.priveno.messaging.core.models.User user = mUser;
        java.lang.String userImage = null;
        java.lang.String userDisplayName = null;
        java.lang.String userStatusTitleGetRootGetContext = null;
        java.lang.Boolean check = mCheck;
        boolean androidxDatabindingViewDataBindingSafeUnboxCheck = false;

        // Mask 0x9 covers a user change or a full invalidate. With a null user the three strings
        // stay null, so setText clears name and status and setUserAvatar receives null.
        if ((dirtyFlags & 0x9L) != 0) {



                if (user != null) {
                    // read user.image
                    userImage = user.getImage();
                    // read user.displayName
                    userDisplayName = user.getDisplayName();
                    // read user.statusTitle(getRoot().getContext())
                    userStatusTitleGetRootGetContext = user.statusTitle(getRoot().getContext());
                }
        }
        // Mask 0xc covers a check change or a full invalidate. safeUnbox turns a null check into
        // false, so a toggle with no value shows unchecked.
        if ((dirtyFlags & 0xcL) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(check)
                androidxDatabindingViewDataBindingSafeUnboxCheck = androidx.databinding.ViewDataBinding.safeUnbox(check);
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            com.priveno.messaging.chat.databinding.ImageBindingAdapterKt.setUserAvatar(this.imgAvatar, userImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, userDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, userStatusTitleGetRootGetContext);
        }
        // Attached only on the initial or a full rebind. mCallback23 never changes, so a user or
        // check change does not set it again.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.select, androidxDatabindingViewDataBindingSafeUnboxCheck);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.priveno.messaging.chat.user.ui.UserVHListener listener = mListener;
        // user
        com.priveno.messaging.core.models.User user = mUser;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Listener and user are read once into locals, so one click uses a consistent pair even if
        // setListener or setUser runs meanwhile. With no listener the click does nothing; a null
        // user is passed on as it is.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            listener.onClick(user);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): listener
        flag 2 (0x4L): check
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
