/*
 * Binding base for the item_channel_space layout, which exposes no views and no variables. The
 * static overloads inflate a new row or attach to an existing view, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.sdk.R;

@SuppressWarnings("unchecked")
public abstract class ItemChannelSpaceBinding extends ViewDataBinding {

    /**
     * Only forwards to ViewDataBinding, because there are no view fields to store.
     */
    protected ItemChannelSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemChannelSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemChannelSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<ItemChannelSpaceBinding>inflateInternal(inflater, R.layout.item_channel_space, root, attachToRoot, component);
    }

    @NonNull
    public static ItemChannelSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemChannelSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent, so the row gets no container layout parameters at inflation time.
        return ViewDataBinding.<ItemChannelSpaceBinding>inflateInternal(inflater, R.layout.item_channel_space, null, false, component);
    }

    public static ItemChannelSpaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemChannelSpaceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from item_channel_space.
        return (ItemChannelSpaceBinding)bind(component, view, R.layout.item_channel_space);
    }
}
