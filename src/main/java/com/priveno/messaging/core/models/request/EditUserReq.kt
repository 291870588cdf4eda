/*
 * Holds first name, last name and position, all required non-null strings.
 */
package com.priveno.messaging.core.models.request

data class EditUserReq(
        val firstName: String,
        val lastName: String,
        val position: String
)
