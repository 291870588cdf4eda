/*
 * The content kinds a post can have: none, text, image, video, file or location.
 */
package com.priveno.messaging.core.models

/**
 * What a post shows; stored by name in Post.contentType.
 */
enum class PostType {
    NONE,
    TEXT,
    IMAGE,
    VIDEO,
    FILE,
    LOCATION
}
