/*
 * Declares the binding for the item_user2 layout: five view fields with fixed references, plus a
 * User, a UserVHListener and a nullable Boolean check held as bindable variables in protected
 * fields. Every static inflate or bind overload reaches the same ViewDataBinding call with
 * R.layout.item_user2, using the default component when none is given. Subclasses implement the
 * three setters, and the getters return the stored fields.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.chat.user.ui.UserVHListener;
import com.priveno.messaging.core.models.User;
import com.priveno.messaging.sdk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemUser2Binding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final CircleImageView imgAvatar;
    @NonNull
    public final AppCompatTextView name;
    @NonNull
    public final AppCompatToggleButton select;
    @NonNull
    public final AppCompatTextView status;
    @Bindable
    protected User mUser;
    @Bindable
    protected UserVHListener mListener;
    /**
     * Boxed Boolean, so it can be null as well as true or false; getCheck returns it unchanged.
     */
    @Bindable
    protected Boolean mCheck;

    /**
     * _localFieldCount is passed through to ViewDataBinding and sets how many observable fields
     * the subclass tracks.
     */
    protected ItemUser2Binding(Object _bindingComponent, View _root, int _localFieldCount, View divider, CircleImageView imgAvatar, AppCompatTextView name, AppCompatToggleButton select, AppCompatTextView status) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.imgAvatar = imgAvatar;
        this.name = name;
        this.select = select;
        this.status = status;
    }

    /**
     * With attachToRoot true the inflated row is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ItemUser2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUser2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_user2, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so layout parameters the layout would take from a parent are not
     * applied.
     */
    @NonNull
    public static ItemUser2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUser2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemUser2Binding>inflateInternal(inflater, R.layout.item_user2, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_user2 layout, since the result is cast to this
     * type.
     */
    public static ItemUser2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUser2Binding bind(@NonNull View view, @Nullable Object component) {
        return (ItemUser2Binding) bind(component, view, R.layout.item_user2);
    }

    public abstract void setUser(@Nullable User user);

    public abstract void setListener(@Nullable UserVHListener listener);

    public abstract void setCheck(@Nullable Boolean check);

    @Nullable
    public User getUser() {
        return mUser;
    }

    @Nullable
    public UserVHListener getListener() {
        return mListener;
    }

    @Nullable
    public Boolean getCheck() {
        return mCheck;
    }
}
