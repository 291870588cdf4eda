/*
 * Declares the binding for the item_user layout, exposing the avatar, remove button and name
 * views. It holds a User, a UserVHListener and a nullable Boolean isDeletable as bindable
 * variables. All inflate and bind overloads route to ViewDataBinding with R.layout.item_user, and
 * the shorter ones fill in the default component. Subclasses implement the setters, and each
 * getter returns its stored field.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.chat.user.ui.UserVHListener;
import com.priveno.messaging.core.models.User;
import com.priveno.messaging.sdk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemUserBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView imgAvatar;
    @NonNull
    public final Button remove;
    @NonNull
    public final AppCompatTextView txtName;
    @Bindable
    protected User mUser;
    @Bindable
    protected UserVHListener mListener;
    /**
     * Boxed, so besides true and false it may be null.
     */
    @Bindable
    protected Boolean mIsDeletable;

    protected ItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView imgAvatar, Button remove, AppCompatTextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAvatar = imgAvatar;
        this.remove = remove;
        this.txtName = txtName;
    }

    /**
     * Passing a parent lets the inflated row take layout parameters from it even when attachToRoot
     * is false.
     */
    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_user, root, attachToRoot, component);
    }

    /**
     * No parent is passed, so the row is created detached and without parent-derived layout
     * parameters.
     */
    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemUserBinding>inflateInternal(inflater, R.layout.item_user, null, false, component);
    }

    /**
     * Expects the root view of an item_user layout, because the returned binding is cast to this
     * type.
     */
    public static ItemUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUserBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemUserBinding) bind(component, view, R.layout.item_user);
    }

    public abstract void setUser(@Nullable User user);

    public abstract void setListener(@Nullable UserVHListener listener);

    public abstract void setIsDeletable(@Nullable Boolean isDeletable);

    @Nullable
    public User getUser() {
        return mUser;
    }

    @Nullable
    public UserVHListener getListener() {
        return mListener;
    }

    @Nullable
    public Boolean getIsDeletable() {
        return mIsDeletable;
    }
}
