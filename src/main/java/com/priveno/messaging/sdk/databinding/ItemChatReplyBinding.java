/*
 * Declares the views and bindable values of the item_chat_reply layout. Each setter is abstract
 * and left to a concrete subclass, while each getter returns the protected field that setter
 * writes. The static inflate and bind methods build an instance either by inflating the layout or
 * by attaching to an already inflated view, using DataBindingUtil's default component unless one
 * is passed. ItemChatReceivedBindingImpl pushes a parent post's fields and the listener through
 * these setters and then executes this binding together with its own.
 */
package com.priveno.messaging.sdk.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemChatReplyBinding extends ViewDataBinding {

    /**
     * Views from the reply layout, assigned once in the constructor from the binding array that
     * the subclass unpacks.
     */
    @NonNull
    public final android.widget.TextView author;
    @NonNull
    public final android.widget.ImageButton close;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView message;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView preview;
    @NonNull
    public final android.view.View view;
    @Bindable
    protected java.lang.Boolean mHasFile;
    @Bindable
    protected java.lang.String mMessage;
    @Bindable
    protected java.lang.String mUserDisplayName;
    @Bindable
    protected android.view.View.OnClickListener mCloseListener;
    @Bindable
    protected java.lang.String mThumbnail;
    @Bindable
    protected java.lang.String mContentType;
    @Bindable
    protected java.lang.Boolean mHasThumbnail;
    @Bindable
    protected com.priveno.messaging.chat.post.ui.viewholder.PostVHListener mListener;
    @Bindable
    protected java.lang.String mPostParentIt;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass will track;
     * the views are stored exactly as given.
     */
    protected ItemChatReplyBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView author
        , android.widget.ImageButton close
        , android.view.View divider
        , androidx.appcompat.widget.AppCompatTextView message
        , androidx.appcompat.widget.AppCompatImageView preview
        , android.view.View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.author = author;
        this.close = close;
        this.divider = divider;
        this.message = message;
        this.preview = preview;
        this.view = view;
    }
    /**
     * Each abstract setter pairs with a getter that returns the field it stores.
     * ItemChatReceivedBindingImpl calls seven of these setters on every post bind, and setListener
     * whenever the listener or a full rebind is pending.
     */
    public abstract void setHasFile(@Nullable java.lang.Boolean hasFile);
    @Nullable
    public java.lang.Boolean getHasFile() {
        return mHasFile;
    }
    public abstract void setMessage(@Nullable java.lang.String message);
    @Nullable
    public java.lang.String getMessage() {
        return mMessage;
    }
    public abstract void setUserDisplayName(@Nullable java.lang.String userDisplayName);
    @Nullable
    public java.lang.String getUserDisplayName() {
        return mUserDisplayName;
    }
    public abstract void setCloseListener(@Nullable android.view.View.OnClickListener closeListener);
    @Nullable
    public android.view.View.OnClickListener getCloseListener() {
        return mCloseListener;
    }
    public abstract void setThumbnail(@Nullable java.lang.String thumbnail);
    @Nullable
    public java.lang.String getThumbnail() {
        return mThumbnail;
    }
    public abstract void setContentType(@Nullable java.lang.String contentType);
    @Nullable
    public java.lang.String getContentType() {
        return mContentType;
    }
    public abstract void setHasThumbnail(@Nullable java.lang.Boolean hasThumbnail);
    @Nullable
    public java.lang.Boolean getHasThumbnail() {
        return mHasThumbnail;
    }
    public abstract void setListener(@Nullable com.priveno.messaging.chat.post.ui.viewholder.PostVHListener listener);
    @Nullable
    public com.priveno.messaging.chat.post.ui.viewholder.PostVHListener getListener() {
        return mListener;
    }
    public abstract void setPostParentIt(@Nullable java.lang.String postParentIt);
    @Nullable
    public java.lang.String getPostParentIt() {
        return mPostParentIt;
    }

    /**
     * Convenience form that uses the default component from DataBindingUtil; root and attachToRoot
     * carry their usual LayoutInflater meaning.
     */
    @NonNull
    public static ItemChatReplyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates item_chat_reply through inflateInternal with the given component.
     */
    @NonNull
    @Deprecated
    public static ItemChatReplyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemChatReplyBinding>inflateInternal(inflater, com.priveno.messaging.sdk.R.layout.item_chat_reply, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static ItemChatReplyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemChatReplyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemChatReplyBinding>inflateInternal(inflater, com.priveno.messaging.sdk.R.layout.item_chat_reply, null, false, component);
    }
    /**
     * Binds an already inflated item_chat_reply view instead of inflating a new one.
     */
    @NonNull
    public static ItemChatReplyBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemChatReplyBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Looks up the binding for the view under this layout id and casts it to
        // ItemChatReplyBinding.
        return (ItemChatReplyBinding)bind(component, view, com.priveno.messaging.sdk.R.layout.item_chat_reply);
    }
}
