/*
 * Declares the single message view and the bindable post for the plain-text chat item layout, with
 * static helpers that inflate or bind that layout through ViewDataBinding; a subclass implements
 * setPost and the binding. Variants without a component delegate using DataBindingUtil's default
 * component.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.core.models.Post;
import com.priveno.messaging.sdk.R;

public abstract class ItemChatTextBinding extends ViewDataBinding {
    @Bindable
    protected Post mPost;
    @NonNull
    public final TextView message;

    /**
     * In the concrete binding the message TextView is also the layout's root view.
     */
    protected ItemChatTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView message
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
    }

    public Post getPost() {
        return mPost;
    }

    /**
     * Implementations store the post and schedule a rebind rather than updating the view at once.
     */
    public abstract void setPost(@Nullable Post post);

    @Nullable
    public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root before the binding is
        // returned.
        return (ItemChatTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_text, root, attachToRoot, component);
    }

    @NonNull
    public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (ItemChatTextBinding)ViewDataBinding.<ItemChatTextBinding>inflateInternal(inflater, R.layout.item_chat_text, null, false, component);
    }

    @NonNull
    public static ItemChatTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChatTextBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for a view already inflated from this layout.
        return (ItemChatTextBinding)bind(component, view, R.layout.item_chat_text);
    }
}
