package com.priveno.xpttlib.service

import com.priveno.xpttlib.api.APIManager

/**
 * Holds the shared APIManager instance and defines no calls of its own.
 */
internal class UserService {
    private val api = APIManager.getInstance()

}
