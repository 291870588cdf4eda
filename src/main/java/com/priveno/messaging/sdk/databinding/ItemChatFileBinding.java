/*
 * Declares view handles and bindable state for the chat file item layout. Subclasses receive the
 * preview, size, text and spare view references through the constructor and implement setters for
 * a post and a view-holder listener, while the getters return the stored fields. The static
 * overloads inflate or bind R.layout.item_chat_file. Calls without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.chat.post.ui.viewholder.PostVHListener;
import com.priveno.messaging.core.models.Post;
import com.priveno.messaging.sdk.R;

@SuppressWarnings("unchecked")
public abstract class ItemChatFileBinding extends ViewDataBinding {

    public final ImageView preview;

    public final AppCompatTextView size;

    public final AppCompatTextView textView;

    public final View view;

    /**
     * The getters return these fields as a subclass setter last stored them, and either may be
     * null.
     */
    @Bindable
    protected Post mPost;
    @Bindable
    protected PostVHListener mListener;

    /**
     * size and textView share a type, so a subclass passing them in the wrong order still compiles
     * but swaps which view shows the size.
     */
    protected ItemChatFileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView preview, AppCompatTextView size, AppCompatTextView textView, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.preview = preview;
        this.size = size;
        this.textView = textView;
        this.view = view;
    }

    /**
     * Whether a new post schedules a rebind is left to the implementation.
     */
    public abstract void setPost(@Nullable Post post);

    @Nullable
    public Post getPost() {
        return mPost;
    }

    public abstract void setListener(@Nullable PostVHListener listener);

    @Nullable
    public PostVHListener getListener() {
        return mListener;
    }

    @NonNull
    public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the item is not added
        // to it.
        return ViewDataBinding.<ItemChatFileBinding>inflateInternal(inflater, R.layout.item_chat_file, root, attachToRoot, component);
    }

    @NonNull
    public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent, so the item gets no container layout parameters at inflation time.
        return ViewDataBinding.<ItemChatFileBinding>inflateInternal(inflater, R.layout.item_chat_file, null, false, component);
    }

    public static ItemChatFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemChatFileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from item_chat_file.
        return (ItemChatFileBinding)bind(component, view, R.layout.item_chat_file);
    }
}
