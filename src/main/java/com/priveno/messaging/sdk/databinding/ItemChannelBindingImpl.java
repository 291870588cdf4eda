/*
 * Binds a channel row. The listener and channel setters store their value, set a dirty bit and
 * request a rebind, and executeBindings later copies channel fields into the name, time, badge,
 * description, avatar, pin and group views. Bit 0x2 marks the listener, 0x4 the channel and 0x8 a
 * full invalidation. View values are rewritten when 0x4 or 0x8 is set, but click listeners are
 * attached only on 0x8. Row and avatar clicks return through _internalCallbackOnClick, which reads
 * the current listener and channel at click time.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priveno.messaging.sdk.BR;
import com.priveno.messaging.sdk.R;

public class ItemChannelBindingImpl extends ItemChannelBinding implements com.priveno.messaging.sdk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Plain id views with no expressions take slots 9 to 11, after the root at 0 and the
        // tagged views at 1 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.circleView, 9);
        sViewsWithIds.put(R.id.clearIcon, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;

    public ItemChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover the root plus indices 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.priveno.messaging.chat.widget.CircleView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Removes the binding tags that mapBindings used to find slots 1 to 8, so they are not
        // left on the views.
        this.groupIndicator.setTag(null);
        this.imgAvatar.setTag(null);
        this.imgPin.setTag(null);
        this.itemChannel.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtBadge.setTag(null);
        this.txtDescription.setTag(null);
        this.txtName.setTag(null);
        this.txtTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 1);
        // Together with the id-1 callback above, these ids are what _internalCallbackOnClick
        // switches on: 1 for the row, 2 for the avatar.
        mCallback14 = new com.priveno.messaging.sdk.generated.callback.OnClickListener(this, 2);
        // Overwrites the all-ones field initializer with 0x8 before the first pass, which field
        // initialization running before this constructor body allows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone passes every mask that
                // executeBindings checks.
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
        // Routes by the BR id. An unknown id returns false and leaves all state untouched.
        if (BR.isLastItem == variableId) {
            // A value that is not a Boolean fails with ClassCastException.
            setIsLastItem((java.lang.Boolean) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.priveno.messaging.chat.channel.ui.ChannelItemListener) variable);
        }
        else if (BR.channel == variableId) {
            setChannel((com.priveno.messaging.core.models.Channel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLastItem(@Nullable java.lang.Boolean IsLastItem) {
        // Only stores the value: it sets no dirty bit, sends no change notification and schedules
        // no rebind.
        this.mIsLastItem = IsLastItem;
    }
    @Override
    public void setClickListener(@Nullable com.priveno.messaging.chat.channel.ui.ChannelItemListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No mask in executeBindings contains 0x2, because the listener is read at click time
            // rather than copied into views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setChannel(@Nullable com.priveno.messaging.core.models.Channel Channel) {
        this.mChannel = Channel;
        synchronized(this) {
            // Setting 0x4 makes the next pass reread every channel field, since all of them sit
            // behind the 0xc check.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.channel);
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
            // The snapshot and clear happen under the lock the setters use, so a bit set during
            // this pass is kept for the next one rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.priveno.messaging.chat.channel.ui.ChannelItemListener clickListener = mClickListener;
        com.priveno.messaging.core.models.Channel channel = mChannel;
        java.lang.String channelAndroidXWidgetAppCompatTextViewAndroidStringUnreadMessagesJavaLangObjectStringValue = null;
        boolean channelHasUnreadMessage = false;
        int channelUnreadMessages = 0;
        java.lang.String channelAndroidXWidgetAppCompatTextViewAndroidStringUnreadMessagesJavaLangObjectString = null;
        java.lang.String channelIsGroupJavaLangObjectChannelRealDisplayName = null;
        long channelLastPostAt = 0L;
        java.lang.String channelIsTyping = null;
        com.priveno.messaging.core.models.Post channelLastPost = null;
        boolean channelIsGroup = false;
        boolean channelIsGroupJavaLangObjectChannelIsPinned = false;
        int channelIsPinnedAndroidxCoreViewViewVISIBLEViewGONE = 0;
        java.lang.String channelUserAvatar = null;
        boolean channelIsGroup1 = false;

        // The mask 0xc is the channel bit (0x4) or full invalidation (0x8), so a listener-only
        // change skips this block.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null channel the locals keep their defaults: unread count 0,
                // hasUnreadMessage, isGroup and isPinned false, null name, avatar, typing text and
                // last post, and time 0.
                if (channel != null) {
                    // read channel.hasUnreadMessage
                    channelHasUnreadMessage = channel.getHasUnreadMessage();
                    // read channel.unreadMessages
                    channelUnreadMessages = channel.getUnreadMessages();
                    // read channel.realDisplayName
                    channelIsGroupJavaLangObjectChannelRealDisplayName = channel.getRealDisplayName();
                    // read channel.lastPost
                    channelLastPost = channel.getLastPost();
                    // read channel.isGroup
                    channelIsGroup1 = channel.isGroup();
                    // read channel.isGroup
                    channelIsGroup = channel.isGroup();
                    // read channel.isPinned
                    channelIsGroupJavaLangObjectChannelIsPinned = channel.isPinned();
                    // read channel.imageUrl
                    channelUserAvatar = channel.getImageUrl();
                    // read channel.getIsTyping(getRoot().getContext())
                    channelIsTyping = channel.getIsTyping(getRoot().getContext());
                    // read channel.lastPostAt
                    channelLastPostAt = channel.getLastPostAt();
                }


                // read ("" + channel.unreadMessages)
                channelAndroidXWidgetAppCompatTextViewAndroidStringUnreadMessagesJavaLangObjectString = ("" + channelUnreadMessages);


                // Records which pin branch was taken, 0x20 for pinned and 0x10 otherwise, in the
                // local copy only, and no later check reads either bit.
                if((dirtyFlags & 0xcL) != 0) {
                    if(channelIsGroupJavaLangObjectChannelIsPinned) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read channel.isPinned ? View.VISIBLE : View.GONE
                channelIsPinnedAndroidxCoreViewViewVISIBLEViewGONE = ((channelIsGroupJavaLangObjectChannelIsPinned) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read "" + (channel.unreadMessages)
                channelAndroidXWidgetAppCompatTextViewAndroidStringUnreadMessagesJavaLangObjectStringValue = "" + (channelAndroidXWidgetAppCompatTextViewAndroidStringUnreadMessagesJavaLangObjectString);
        }

        if ((dirtyFlags & 0xcL) != 0) {

            // The group indicator and the description each take isGroup through their own local,
            // read twice from the channel.
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.groupIndicator, channelIsGroup1);
            com.priveno.messaging.chat.databinding.ImageBindingAdapterKt.setUserAvatar(this.imgAvatar, channelUserAvatar);
            // For example, isPinned true gives VISIBLE, and false gives GONE so the pin takes no
            // layout space.
            this.imgPin.setVisibility(channelIsPinnedAndroidxCoreViewViewVISIBLEViewGONE);
            com.priveno.messaging.core.bindingadapter.ViewBindingAdapterKt.bindIsVisible(this.txtBadge, channelHasUnreadMessage);
            // The text is the decimal count, so 5 unread becomes "5". A null channel yields "0",
            // while the visibility passed above is false because hasUnreadMessage keeps its
            // default.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBadge, channelAndroidXWidgetAppCompatTextViewAndroidStringUnreadMessagesJavaLangObjectStringValue);
            // Receives the typing text from getIsTyping(context) together with the group flag and
            // last post, and the adapter decides how they combine.
            com.priveno.messaging.chat.databinding.TextViewBindingAdapterKt.bindChannelDescription(this.txtDescription, channelIsGroup, channelIsTyping, channelLastPost);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, channelIsGroupJavaLangObjectChannelRealDisplayName);
            com.priveno.messaging.chat.databinding.TextViewBindingAdapterKt.bindRelativeTime(this.txtTime, channelLastPostAt);
        }
        // Attached only on a full invalidation. Because the callbacks read state at click time,
        // later setChannel or setClickListener calls need no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imgAvatar.setOnClickListener(mCallback14);
            this.itemChannel.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            case 1: {
                com.priveno.messaging.chat.channel.ui.ChannelItemListener clickListener = mClickListener;
                com.priveno.messaging.core.models.Channel channel = mChannel;
                // Both the listener and the channel must be set, otherwise the click is dropped,
                // for example one arriving before any channel is bound.
                if (clickListener != null && channel != null) {
                    clickListener.onItemClick(channel.getId());
                }
                break;
            }
            case 2: {
                com.priveno.messaging.chat.channel.ui.ChannelItemListener clickListener = mClickListener;
                com.priveno.messaging.core.models.Channel channel = mChannel;
                if (clickListener != null && channel != null) {
                    // The avatar path passes the channel's user id along with its id, unlike the
                    // row click.
                    clickListener.onAvatarClick(channel.getId(), channel.getUserId());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
