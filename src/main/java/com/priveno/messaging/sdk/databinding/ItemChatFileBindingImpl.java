/*
 * Binds a chat post's file to a row: the file's name and description go into two text views, and
 * taps and long presses on the root layout are forwarded to a PostVHListener. Each setter stores
 * its variable, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the instance lock and touches only the views whose bits were set. The
 * listener is read only when a click arrives, so changing it updates no views. The constructor
 * ends with invalidateAll so that the first pass wires both click wrappers and fills both texts.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.chat.post.ui.viewholder.PostVHListener;
import com.priveno.messaging.core.models.Post;
import com.priveno.messaging.sdk.BR;
import com.priveno.messaging.sdk.R;

public class ItemChatFileBindingImpl extends ItemChatFileBinding implements com.priveno.messaging.sdk.generated.callback.OnClickListener.Listener, com.priveno.messaging.sdk.generated.callback.OnLongClickListener.Listener {

    /**
     * There are no included layouts. sViewsWithIds adds the preview and view ids at binding slots
     * 3 and 4, which mapBindings fills by id; slots 0 to 2 are found by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview, 3);
        sViewsWithIds.put(R.id.view, 4);
    }
    // views
    @NonNull
    private final android.view.View.OnLongClickListener mCallback2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;

    /**
     * Passes 5 as the slot count, one per bound view, so the array handed to the private
     * constructor has indices 0 through 4.
     */
    public ItemChatFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemChatFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        // Slot 0 is the root ConstraintLayout. It, size and textView have their binding tags
        // cleared before setRootTag stores this binding on root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.size.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.priveno.messaging.sdk.generated.callback.OnLongClickListener(this, 1);
        mCallback1 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending post or listener bit is dropped. Bit 0x4 alone
        // still passes the 0x5 text test in executeBindings, so the texts are refilled from the
        // current post anyway.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left set counts as pending, including the all-ones start value of mDirtyFlags.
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
        // Unknown ids return false so callers can tell the variable does not belong to this
        // layout. A value of the wrong type makes the cast throw ClassCastException.
        if (BR.post == variableId) {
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
    public void setPost(@Nullable Post Post) {
        this.mPost = Post;
        synchronized(this) {
            // Bit 0x1 marks the post. notifyPropertyChanged informs observers of this binding, and
            // requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable PostVHListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 marks the listener. No view depends on it, so a pass with only this bit set
            // writes nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only the setters ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets a setter running during this pass set
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postFileDescription = null;
        java.lang.String postFileName = null;
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        com.priveno.messaging.core.models.Post post = mPost;

        // Mask 0x5 means the post changed or this is the first pass. With a null post or a null
        // file, both strings stay null and are passed to setText as such.
        if ((dirtyFlags & 0x5L) != 0) {



                if (post != null) {
                    // read post.file
                    com.priveno.messaging.core.models.PostFile postFile = post.getFile();


                    if (postFile != null) {
                        // read post.file.description(getRoot().getContext())
                        postFileDescription = postFile.description(getRoot().getContext());
                        // read post.file.getName()
                        postFileName = postFile.getName();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only on the first pass; the wrapper objects never change, so
            // they need no rewiring later.
            this.mboundView0.setOnLongClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.size, postFileDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, postFileName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // post
        com.priveno.messaging.core.models.Post post = mPost;
        // listener
        com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // mPost and mListener are read into locals once. With no listener the tap is ignored;
        // otherwise onFilePress receives the post, which may be null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            listener.onFilePress(post);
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



        // Returns false when there is no listener, so the long press is not consumed; otherwise
        // the listener's result decides.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            return listener.onMessageLongClick(post);
        }
    return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): post
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
