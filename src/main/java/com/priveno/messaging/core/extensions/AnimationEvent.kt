package com.priveno.messaging.core.extensions

/**
 * Enum class representing a state of animation
 */
enum class AnimationEvent {
    /**
     * START, END and REPEAT mirror the stages of an animation's lifecycle.
     */
    START,
    END,
    REPEAT
}
