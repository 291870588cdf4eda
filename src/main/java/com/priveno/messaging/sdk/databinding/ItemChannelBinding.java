/*
 * Declares the typed view handles and bindable state for the channel row layout. Subclasses
 * receive eleven views through the constructor and implement setters for a click listener, a
 * channel and a last-item flag, while the getters here return the stored fields. The static
 * inflate and bind overloads create a binding for R.layout.item_channel or attach one to an
 * existing view. Overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.chat.channel.ui.ChannelItemListener;
import com.priveno.messaging.chat.widget.CircleView;
import com.priveno.messaging.core.models.Channel;
import com.priveno.messaging.sdk.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("unchecked")
public abstract class ItemChannelBinding extends ViewDataBinding {

    public final CircleView circleView;

    public final ImageView clearIcon;

    public final View divider;

    public final AppCompatImageView groupIndicator;

    public final CircleImageView imgAvatar;

    public final AppCompatImageView imgPin;

    public final ConstraintLayout itemChannel;

    public final AppCompatTextView txtBadge;

    public final AppCompatTextView txtDescription;

    public final AppCompatTextView txtName;

    public final AppCompatTextView txtTime;

    /**
     * Subclasses read these fields both while binding and when a click arrives, so the getters
     * return whatever the last setter stored, possibly null.
     */
    @Bindable
    protected ChannelItemListener mClickListener;
    @Bindable
    protected Channel mChannel;
    @Bindable
    protected Boolean mIsLastItem;

    /**
     * Several parameters share the type AppCompatTextView, so a subclass that swaps their order
     * still compiles but binds text to the wrong view. Views are stored once here and never looked
     * up again.
     */
    protected ItemChannelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleView circleView, ImageView clearIcon, View divider, AppCompatImageView groupIndicator
        , CircleImageView imgAvatar, AppCompatImageView imgPin, ConstraintLayout itemChannel
        , AppCompatTextView txtBadge, AppCompatTextView txtDescription, AppCompatTextView txtName
        , AppCompatTextView txtTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleView = circleView;
        this.clearIcon = clearIcon;
        this.divider = divider;
        this.groupIndicator = groupIndicator;
        this.imgAvatar = imgAvatar;
        this.imgPin = imgPin;
        this.itemChannel = itemChannel;
        this.txtBadge = txtBadge;
        this.txtDescription = txtDescription;
        this.txtName = txtName;
        this.txtTime = txtTime;
    }

    /**
     * Whether a new listener schedules a rebind is left to the implementation, and the getter
     * below only returns the stored field.
     */
    public abstract void setClickListener(@Nullable ChannelItemListener clickListener);

    @Nullable
    public ChannelItemListener getClickListener() {
        return mClickListener;
    }

    public abstract void setChannel(@Nullable Channel channel);

    @Nullable
    public Channel getChannel() {
        return mChannel;
    }

    /**
     * A boxed Boolean, so null is a separate state from false.
     */
    public abstract void setIsLastItem(@Nullable Boolean isLastItem);

    @Nullable
    public Boolean getIsLastItem() {
        return mIsLastItem;
    }

    @NonNull
    public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters for the inflated row and
        // the row is not added to it.
        return ViewDataBinding.<ItemChannelBinding>inflateInternal(inflater, R.layout.item_channel, root, attachToRoot, component);
    }

    @NonNull
    public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent, so the row gets no layout parameters from a container at inflation
        // time.
        return ViewDataBinding.<ItemChannelBinding>inflateInternal(inflater, R.layout.item_channel, null, false, component);
    }

    public static ItemChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemChannelBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view already inflated from item_channel, and the cast relies on
        // the view coming from that layout.
        return (ItemChannelBinding)bind(component, view, R.layout.item_channel);
    }
}
