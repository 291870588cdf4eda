/*
 * login_id keeps its snake_case property name, and password is a required plain string.
 */
package com.priveno.messaging.core.models.request

data class LoginReq(
    val login_id: String,
    val password: String
)
