/*
 * Declares the binding for the item_user_mini layout, with an avatar view, a name view and a
 * single bindable User. Inflate overloads without a component argument pass the default component
 * on to ViewDataBinding with R.layout.item_user_mini, and bind does the same for an existing view.
 * The subclass implements setUser, while getUser returns the stored field.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.core.models.User;
import com.priveno.messaging.sdk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemUserMiniBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView imgAvatar;
    @NonNull
    public final AppCompatTextView name;
    /**
     * Null is allowed; getUser returns whatever value was last stored.
     */
    @Bindable
    protected User mUser;

    /**
     * The avatar and name views are fixed at construction and do not change for the life of the
     * binding.
     */
    protected ItemUserMiniBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView imgAvatar, AppCompatTextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAvatar = imgAvatar;
        this.name = name;
    }

    @NonNull
    public static ItemUserMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUserMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_user_mini, root, attachToRoot, component);
    }

    @NonNull
    public static ItemUserMiniBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUserMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemUserMiniBinding>inflateInternal(inflater, R.layout.item_user_mini, null, false, component);
    }

    /**
     * Works only on a view inflated from item_user_mini, since the result is cast to this type.
     */
    public static ItemUserMiniBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUserMiniBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemUserMiniBinding) bind(component, view, R.layout.item_user_mini);
    }

    public abstract void setUser(@Nullable User user);

    @Nullable
    public User getUser() {
        return mUser;
    }
}
