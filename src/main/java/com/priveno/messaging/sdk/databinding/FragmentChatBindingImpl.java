/*
 * Binds the chat fragment layout: a static table maps nineteen view slots, including an included
 * reply layout whose binding sits at slot 2 inside the FrameLayout at slot 1, and the constructor
 * hands the resolved views to the abstract parent. Seven reply setters each store a value, set one
 * bit in mDirtyFlags and request a rebind. executeBindings later takes and clears the flags under
 * the object lock and forwards only the changed values to the nested reply binding. The nested
 * binding's invalidation, pending state and lifecycle owner all follow this one's.
 */
package com.priveno.messaging.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.sdk.BR;
import com.priveno.messaging.sdk.R;

public class FragmentChatBindingImpl extends FragmentChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots match the count passed to mapBindings; slot 1 holds one include,
        // item_chat_reply, whose binding is stored at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"item_chat_reply"},
            new int[] {2},
            new int[] {R.layout.item_chat_reply});
        // Each entry maps a view id to its slot in the bindings array; slots 0 to 2 are not
        // listed, since the root and include host are found by tag and slot 2 comes from the
        // include table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attachLayout, 3);
        sViewsWithIds.put(R.id.cameraPicker, 4);
        sViewsWithIds.put(R.id.galleryPicker, 5);
        sViewsWithIds.put(R.id.filePicker, 6);
        sViewsWithIds.put(R.id.locationPicker, 7);
        sViewsWithIds.put(R.id.cameraLabel, 8);
        sViewsWithIds.put(R.id.galleryLabel, 9);
        sViewsWithIds.put(R.id.fileLabel, 10);
        sViewsWithIds.put(R.id.locationLabel, 11);
        sViewsWithIds.put(R.id.sendLayoutBackground, 12);
        sViewsWithIds.put(R.id.messageLayout, 13);
        sViewsWithIds.put(R.id.message, 14);
        sViewsWithIds.put(R.id.send, 15);
        sViewsWithIds.put(R.id.postList, 16);
        sViewsWithIds.put(R.id.attach, 17);
        sViewsWithIds.put(R.id.loading, 18);
    }

    public FragmentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 19-element array from the tags,
        // the id table and the include table before the private constructor casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves field 0 for the included reply binding, which
        // onFieldChange handles; each cast must match the view type in the layout, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (com.priveno.messaging.chat.widget.EditTextWithCustomAttrs) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.priveno.messaging.sdk.databinding.ItemChatReplyBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (com.priveno.messaging.chat.widget.ViewWithCustomAttrs) bindings[12]
            );
        // The two views found by tag are untagged once mapping has located them.
        this.motionLayout.setTag(null);
        this.replyLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes every current value, null
        // included, into the reply binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is flag 8, which every mask in executeBindings contains, so all seven
                // reply setters run; the flags are replaced rather than ORed.
                mDirtyFlags = 0x100L;
        }
        // The included binding keeps its own dirty flags, so it must be invalidated separately.
        reply.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any local flag is set or the nested binding still has its own work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (reply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id; a value of the wrong type makes the cast throw
        // ClassCastException, while an unknown id returns false and stores nothing.
        if (BR.replyContentType == variableId) {
            setReplyContentType((java.lang.String) variable);
        }
        else if (BR.replyMessage == variableId) {
            setReplyMessage((java.lang.String) variable);
        }
        else if (BR.replyThumbnail == variableId) {
            setReplyThumbnail((java.lang.String) variable);
        }
        else if (BR.replyHasThumbnail == variableId) {
            setReplyHasThumbnail((java.lang.Boolean) variable);
        }
        else if (BR.replyHasFile == variableId) {
            setReplyHasFile((java.lang.Boolean) variable);
        }
        else if (BR.closeReplyListener == variableId) {
            setCloseReplyListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.replyUserDisplayName == variableId) {
            setReplyUserDisplayName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReplyContentType(@Nullable java.lang.String ReplyContentType) {
        // Every setter keeps the same order: store the field, set its bit under the lock, notify
        // observers, then schedule a rebind; the bits run 0x2 to 0x80 as in the flag mapping.
        this.mReplyContentType = ReplyContentType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.replyContentType);
        super.requestRebind();
    }
    @Override
    public void setReplyMessage(@Nullable java.lang.String ReplyMessage) {
        this.mReplyMessage = ReplyMessage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.replyMessage);
        super.requestRebind();
    }
    @Override
    public void setReplyThumbnail(@Nullable java.lang.String ReplyThumbnail) {
        this.mReplyThumbnail = ReplyThumbnail;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.replyThumbnail);
        super.requestRebind();
    }
    @Override
    public void setReplyHasThumbnail(@Nullable java.lang.Boolean ReplyHasThumbnail) {
        this.mReplyHasThumbnail = ReplyHasThumbnail;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.replyHasThumbnail);
        super.requestRebind();
    }
    @Override
    public void setReplyHasFile(@Nullable java.lang.Boolean ReplyHasFile) {
        this.mReplyHasFile = ReplyHasFile;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.replyHasFile);
        super.requestRebind();
    }
    @Override
    public void setCloseReplyListener(@Nullable android.view.View.OnClickListener CloseReplyListener) {
        this.mCloseReplyListener = CloseReplyListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.closeReplyListener);
        super.requestRebind();
    }
    @Override
    public void setReplyUserDisplayName(@Nullable java.lang.String ReplyUserDisplayName) {
        this.mReplyUserDisplayName = ReplyUserDisplayName;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.replyUserDisplayName);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner so any lifecycle-aware values in the reply layout
        // follow the same lifecycle.
        this.reply.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the reply binding, is registered; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeReply((com.priveno.messaging.sdk.databinding.ItemChatReplyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReply(com.priveno.messaging.sdk.databinding.ItemChatReplyBinding Reply, int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1; no mask in executeBindings contains 0x1,
        // so the bit only makes hasPendingBindings report true until the next pass clears it.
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
        // Copying and zeroing the flags under the lock means a setter called during the update
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once so every check below uses one snapshot.
        java.lang.String replyContentType = mReplyContentType;
        java.lang.String replyMessage = mReplyMessage;
        java.lang.String replyThumbnail = mReplyThumbnail;
        java.lang.Boolean replyHasThumbnail = mReplyHasThumbnail;
        java.lang.Boolean replyHasFile = mReplyHasFile;
        android.view.View.OnClickListener closeReplyListener = mCloseReplyListener;
        java.lang.String replyUserDisplayName = mReplyUserDisplayName;

        // Each mask pairs one value's bit with 0x100: after setReplyMessage alone dirtyFlags is
        // 0x4, so only 0x104 matches and only setMessage runs.
        if ((dirtyFlags & 0x140L) != 0) {
            this.reply.setCloseListener(closeReplyListener);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.reply.setContentType(replyContentType);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.reply.setHasFile(replyHasFile);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.reply.setHasThumbnail(replyHasThumbnail);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.reply.setMessage(replyMessage);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.reply.setThumbnail(replyThumbnail);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.reply.setUserDisplayName(replyUserDisplayName);
        }
        // Runs the nested binding's pending updates now, so the values set above reach its views
        // in this same pass.
        executeBindingsOn(reply);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reply
        flag 1 (0x2L): replyContentType
        flag 2 (0x4L): replyMessage
        flag 3 (0x8L): replyThumbnail
        flag 4 (0x10L): replyHasThumbnail
        flag 5 (0x20L): replyHasFile
        flag 6 (0x40L): closeReplyListener
        flag 7 (0x80L): replyUserDisplayName
        flag 8 (0x100L): null
    flag mapping end*/
}
