/*
 * Callbacks a user row sends to its screen; only onClick must be implemented.
 */
package com.priveno.messaging.chat.user.ui

import com.priveno.messaging.core.models.User

interface UserVHListener {
    fun onClick(user: User)
    fun onRemoveClick(user: User) {}
    fun onAvatarClick(userId: String) {}
}
