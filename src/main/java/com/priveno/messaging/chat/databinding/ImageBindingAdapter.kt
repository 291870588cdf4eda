package com.priveno.messaging.chat.databinding

import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.models.PostType
import com.priveno.messaging.core.models.UploadStatus
import com.priveno.messaging.sdk.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

// Remote URLs get the auth token header; content:// URIs are loaded as local URIs.
fun setPostImage(view: ImageView, urlOrUri: String? = null){
    val context = view.context
    val pref = UserPref(context)
    var glideUrl: GlideUrl? = null
    val isLocalUri = urlOrUri?.contains("content://") ?: false
    if (!urlOrUri.isNullOrEmpty() && pref.token.isNotEmpty() && !isLocalUri) {
        glideUrl = GlideUrl(urlOrUri, LazyHeaders.Builder().addHeader("authorization", pref.token).build())
    }
    Glide.with(view.context)
        .load(glideUrl ?: if (isLocalUri) Uri.parse(urlOrUri) else "")
        .placeholder(R.drawable.ic_bg_post_image)
        .transform(MultiTransformation(CenterCrop(),RoundedCorners(8)))
        .into(view)
}

fun setPostVideo(view: ImageView, urlOrUri: String?){
    val context = view.context
    val pref = UserPref(context)
    var glideUrl: GlideUrl? = null
    val isLocalUri = urlOrUri?.contains("content://") ?: false
    if (!urlOrUri.isNullOrEmpty() && pref.token.isNotEmpty() && !isLocalUri) {
        glideUrl = GlideUrl(urlOrUri, LazyHeaders.Builder().addHeader("authorization", pref.token).build())
    }
    // Unlike setPostImage, a local or token-less string reaches Glide as the raw string, and the
    // placeholder is a plain color.
    Glide.with(view.context)
        .load(glideUrl ?: urlOrUri ?: "")
        .placeholder(R.color.leku_white)
        .transform(MultiTransformation(CenterCrop(),RoundedCorners(8)))
        .into(view)
}

@BindingAdapter("android:fullscreenPostImage")
fun setFullscreenPostImage(view: ImageView, urlOrUri: String){
    val context = view.context
    val pref = UserPref(context)
    var glideUrl: GlideUrl? = null
    // urlOrUri is non-null here, so the binding must always supply a value; FitCenter keeps the
    // whole image visible instead of cropping it as the thumbnails do.
    val isLocalUri = urlOrUri.contains("content://")
    if (urlOrUri.isNotEmpty() && pref.token.isNotEmpty() && !isLocalUri) {
        glideUrl = GlideUrl(urlOrUri, LazyHeaders.Builder().addHeader("authorization", pref.token).build())
    }
    Glide.with(view.context)
        .load(glideUrl ?: if (isLocalUri) Uri.parse(urlOrUri) else "")
        .placeholder(R.drawable.ic_bg_post_image)
        .transform(MultiTransformation(FitCenter(),RoundedCorners(8)))
        .into(view)
}

@BindingAdapter("android:userAvatar")
fun setUserAvatar(view: ImageView, url: String?){
    val context = view.context
    val pref = UserPref(context)
    var glideUrl: GlideUrl? = null
    if (!url.isNullOrEmpty() && pref.token.isNotEmpty()) {
        glideUrl = GlideUrl(url, LazyHeaders.Builder().addHeader("authorization", pref.token).build())
    }
    // Without a token the raw url, possibly null, goes to Glide as is; the 30 px radius rounds the
    // avatar more than the 8 px post corners.
    Glide.with(view.context)
        .load(glideUrl ?: url)
        .placeholder(R.drawable.ic_user_placeholder)
        .transform(MultiTransformation(CenterCrop(),RoundedCorners(30)))
        .into(view)
}

/**
 * Uses the same token rule as setUserAvatar, with the post placeholder and 8 px corners; it is
 * called from setPostThumbnail.
 */
fun setLocationImage(view: ImageView, url: String?){
    val context = view.context
    val pref = UserPref(context)
    var glideUrl: GlideUrl? = null
    if (!url.isNullOrEmpty() && pref.token.isNotEmpty()) {
        glideUrl = GlideUrl(url, LazyHeaders.Builder().addHeader("authorization", pref.token).build())
    }
    Glide.with(view.context)
        .load(glideUrl ?: url)
        .placeholder(R.drawable.ic_bg_post_image)
        .transform(MultiTransformation(CenterCrop(),RoundedCorners(8)))
        .into(view)
}

/**
 * With requireAll = false either attribute may be absent, so both arrive nullable. A null or
 * unknown type matches no branch, and the view keeps what it showed before. For example, "VIDEO"
 * goes to setPostVideo.
 */
@BindingAdapter("android:postThumbnail", "android:postType", requireAll = false)
fun setPostThumbnail(view: AppCompatImageView, thumbnail: String?, type: String?) {
    when (type) {
        PostType.IMAGE.name -> setPostImage(view, thumbnail)
        PostType.VIDEO.name -> setPostVideo(view, thumbnail)
        PostType.LOCATION.name -> setLocationImage(view, thumbnail)
    }
}

@BindingAdapter("android:postStatus")
fun setPostStatus(image: ImageView, status: String) {
    // The status string is compared with UploadStatus enum names; a string matching none leaves
    // the current drawable untouched.
    when (status) {
        UploadStatus.FAILED.name -> {
            image.setImageResource(R.drawable.ic_chat_error_red_24dp)
        }
        UploadStatus.UPLOADING.name -> {
            image.setImageResource(R.drawable.ic_chat_loading_24dp)
        }
        UploadStatus.SENT.name -> {
            image.setImageResource(R.drawable.ic_chat_sent_green_24dp)
        }
        UploadStatus.PENDING.name -> {
            image.setImageResource(R.drawable.ic_chat_timeout_black_24dp)
        }
        UploadStatus.DELIVERED.name -> {
            image.setImageResource(R.drawable.ic_chat_delivered_24dp)
        }
        UploadStatus.SEEN.name -> {
            image.setImageResource(R.drawable.ic_chat_seen_24dp)
        }
    }
}
