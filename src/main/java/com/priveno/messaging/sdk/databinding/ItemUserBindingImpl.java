/*
 * Binds a user list row with an avatar, a name and a remove button whose visibility follows
 * isDeletable. The variables user, listener and isDeletable each set their own dirty bit.
 * executeBindings applies only the view groups whose mask shares a bit with the copied flags.
 * Three OnClickListener instances, ids 1 to 3, route the row, avatar and remove clicks to
 * _internalCallbackOnClick. That method turns each click into a different UserVHListener call,
 * passing either the user or its id.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priveno.messaging.sdk.BR;

public class ItemUserBindingImpl extends ItemUserBinding implements com.priveno.messaging.sdk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id mapping is needed, because every view in the bindings array is found through the
        // tag the layout gave it.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, avatar, name and remove button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.imgAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.remove.setTag(null);
        this.txtName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 1);
        // The second argument is the sourceId passed back on click: 1 for the row, 2 for the
        // avatar, 3 for the remove button. These match the wiring in executeBindings and the
        // switch in _internalCallbackOnClick.
        mCallback16 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 2);
        mCallback17 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 belongs to no variable but is in both masks 0x9 and 0xc. So
                // invalidateAll alone rebinds the name, the avatar, the three click listeners and
                // the remove button's visibility.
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
        // Unknown ids leave variableSet false, so the caller learns the layout has no such
        // variable.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.priveno.messaging.core.models.User) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.priveno.messaging.chat.user.ui.UserVHListener) variable);
        }
        else if (BR.isDeletable == variableId) {
            setIsDeletable((java.lang.Boolean) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.priveno.messaging.chat.user.ui.UserVHListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is in no mask, because the callbacks read mListener only at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setIsDeletable(@Nullable java.lang.Boolean IsDeletable) {
        this.mIsDeletable = IsDeletable;
        synchronized(this) {
            // isDeletable is bit 0x4. Together with 0x8 it forms mask 0xc, the only mask that
            // touches the remove button's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDeletable);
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
        java.lang.Boolean isDeletable = mIsDeletable;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsDeletable = false;
        int isDeletableViewVISIBLEViewGONE = 0;

        // Example: setUser alone leaves flags at 0x1. 0x1 & 0x9 is nonzero, so only the avatar and
        // name are rebound; 0x1 & 0xc is zero, so the remove button's visibility stays as it was.
        if ((dirtyFlags & 0x9L) != 0) {



                if (user != null) {
                    // read user.image
                    userImage = user.getImage();
                    // read user.displayName
                    userDisplayName = user.getDisplayName();
                }
        }
        // safeUnbox makes a null isDeletable false. So true gives VISIBLE, while false or unset
        // gives GONE, which hides the remove button without keeping its space.
        if ((dirtyFlags & 0xcL) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isDeletable)
                androidxDatabindingViewDataBindingSafeUnboxIsDeletable = androidx.databinding.ViewDataBinding.safeUnbox(isDeletable);
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsDeletable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isDeletable) ? View.VISIBLE : View.GONE
                isDeletableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsDeletable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.imgAvatar.setOnClickListener(mCallback16);
            // The three click listeners are set only on a full rebind (0x8). Each one's id decides
            // the action, so the same objects stay valid whatever user is bound.
            this.mboundView0.setOnClickListener(mCallback15);
            this.remove.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            com.priveno.messaging.chat.databinding.ImageBindingAdapterKt.setUserAvatar(this.imgAvatar, userImage);
            // A null user leaves both strings null, which clears the name text and passes null to
            // setUserAvatar.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, userDisplayName);
        }
        // Mask 0xc applies the VISIBLE or GONE value computed above whenever isDeletable changes
        // or everything is invalidated.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.remove.setVisibility(isDeletableViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor. Any other id
        // matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                com.priveno.messaging.chat.user.ui.UserVHListener listener = mListener;
                // user
                com.priveno.messaging.core.models.User user = mUser;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                // Row click needs only a listener. The user, possibly null, is passed on as it is.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    listener.onClick(user);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                com.priveno.messaging.chat.user.ui.UserVHListener listener = mListener;
                // user
                com.priveno.messaging.core.models.User user = mUser;
                // user.id
                java.lang.String userId = null;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // user != null
                boolean userJavaLangObjectNull = false;



                // Avatar click passes just the user's id, so it also needs a non-null user. If
                // either the listener or the user is missing, the click is dropped.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    userJavaLangObjectNull = (user) != (null);
                    if (userJavaLangObjectNull) {


                        userId = user.getId();

                        listener.onAvatarClick(userId);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener
                com.priveno.messaging.chat.user.ui.UserVHListener listener = mListener;
                // user
                com.priveno.messaging.core.models.User user = mUser;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                // Remove click works like the row click: only a listener is required, and a null
                // user is handed over as it is.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    listener.onRemoveClick(user);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): listener
        flag 2 (0x4L): isDeletable
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(isDeletable) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(isDeletable) ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
