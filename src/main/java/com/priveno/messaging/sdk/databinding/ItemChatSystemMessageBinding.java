/*
 * Declares the view references and the bindable post for the system-message layout and offers
 * static helpers that inflate or bind that layout through ViewDataBinding; a subclass supplies
 * setPost and the binding logic. Helpers without a component argument delegate to their deprecated
 * counterparts with DataBindingUtil's default component.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.core.models.Post;
import com.priveno.messaging.sdk.R;

public abstract class ItemChatSystemMessageBinding extends ViewDataBinding {
    @Bindable
    protected Post mPost;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView message;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks; the
     * concrete subclass passes 0.
     */
    protected ItemChatSystemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , TextView message
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.message = message;
    }

    public Post getPost() {
        return mPost;
    }

    /**
     * Implementations store the post and schedule a rebind rather than updating views at once.
     */
    public abstract void setPost(@Nullable Post post);

    /**
     * With attachToRoot true the inflated view is added to root; the result is cast to this type,
     * so the layout must map to this binding class.
     */
    @Nullable
    public static ItemChatSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static ItemChatSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemChatSystemMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_system_message, root, attachToRoot, component);
    }

    @NonNull
    public static ItemChatSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChatSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (ItemChatSystemMessageBinding)ViewDataBinding.<ItemChatSystemMessageBinding>inflateInternal(inflater, R.layout.item_chat_system_message, null, false, component);
    }

    @NonNull
    public static ItemChatSystemMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChatSystemMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for a view already inflated from this layout.
        return (ItemChatSystemMessageBinding)bind(component, view, R.layout.item_chat_system_message);
    }
}
