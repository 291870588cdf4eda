/*
 * Formats chat text for data binding: relative timestamps, a post's message line and a one-line
 * channel preview. The preview tries a typing indicator, then the last message, then a localized
 * media label, in fixed priority. In group channels it adds a sender prefix, and it tints labels
 * and names with colorPrimary. Every branch yields an immutable SpannedString.
 */
package com.priveno.messaging.chat.databinding

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.priveno.messaging.core.extensions.toRelativeTime
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.PostType
import com.priveno.messaging.sdk.R
import java.util.Locale

@BindingAdapter("android:relativeTime")
fun AppCompatTextView.bindRelativeTime(time: Long) {
    text = time.toRelativeTime(context)
}

@BindingAdapter("android:postMessage", "android:postContentType", requireAll = true)
fun setPostMessage(view: AppCompatTextView, message: String?, contentType: String?) {
    // A non-empty message wins; otherwise the content type is lowercased in the device locale,
    // e.g. "IMAGE" shows "image"; if both are null the text is null.
    view.text = when {
        !message.isNullOrEmpty() -> message
        else -> contentType?.lowercase(Locale.getDefault())
    }
}

@BindingAdapter("android:isGroup", "android:typing", "android:lastPost", requireAll = true)
fun AppCompatTextView.bindChannelDescription(isGroup: Boolean, typing: String?, lastPost: Post?) {
    // Maps a PostType name to its localized label; null and any other value give null, so the
    // media branches are skipped.
    fun String?.getContentType(): String? = when (this) {
        PostType.IMAGE.name -> context.getString(R.string.post_content_type_image)
        PostType.VIDEO.name -> context.getString(R.string.post_content_type_video)
        PostType.LOCATION.name -> context.getString(R.string.post_content_type_location)
        PostType.FILE.name -> context.getString(R.string.post_content_type_file)
        else -> null
    }

    val contentType = lastPost?.contentType.getContentType()
    val lastMessage = lastPost?.message
    val sender = lastPost?.userDisplayName
    val isMine = lastPost?.isMine == true


    // Branches are tried top to bottom. Typing beats everything, and a message beats a media
    // label. Group branches also need a sender and fall through to the empty result without one.
    this.text = when {
        !typing.isNullOrEmpty() -> {
            val lastComposed = SpannableStringBuilder()
            lastComposed.append(typing)
            SpannedString(lastComposed)
        }
        !isGroup && !lastMessage.isNullOrEmpty() -> {
            val lastComposed = SpannableStringBuilder()
            lastComposed.append(lastMessage)
            SpannedString(lastComposed)
        }
        !isGroup && !contentType.isNullOrEmpty() -> {
            val lastComposed = SpannableStringBuilder()
            val start = lastComposed.length
            // append runs while the end argument is evaluated, before setSpan, so the span covers
            // exactly the appended label from 0.
            lastComposed.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                start,
                lastComposed.append(contentType).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            SpannedString(lastComposed)
        }
        isGroup && !lastMessage.isNullOrEmpty() && !sender.isNullOrEmpty() -> {
            val lastComposed = SpannableStringBuilder()
            // The viewer's own posts show the localized you string instead of the sender name.
            val name = if (isMine) context.getString(R.string.you) else sender
            val start = lastComposed.length
            // Only the name and ": " are tinted: for sender "abc" and message "hi" the span is 0
            // to 5, and "hi" stays plain.
            lastComposed.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                start,
                lastComposed.append("$name: ").length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            lastComposed.append(lastMessage)
            SpannedString(lastComposed)
        }
        isGroup && !contentType.isNullOrEmpty() && !sender.isNullOrEmpty() -> {
            val lastComposed = SpannableStringBuilder()
            val name = if (isMine) context.getString(R.string.you) else sender
            val start = lastComposed.length
            // Here the whole "name: label" run is tinted, because the label is appended inside the
            // span.
            lastComposed.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                start,
                lastComposed.append("$name: $contentType").length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            SpannedString(lastComposed)
        }
        else -> SpannedString(SpannableStringBuilder())
    }
}
