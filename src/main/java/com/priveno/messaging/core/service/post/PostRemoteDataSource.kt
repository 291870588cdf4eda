/*
 * Fetches one page of a channel's posts from the post API, authorising with the token held in user
 * preferences. The call is handed to the inherited getResultWithExponentialBackoffStrategy helper,
 * which yields a flow of results rather than a single value.
 */
package com.priveno.messaging.core.service.post

import com.priveno.messaging.core.apis.PostApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.BaseDataSource
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.response.PostListResp
import kotlinx.coroutines.flow.Flow

open class PostRemoteDataSource
internal constructor(private val userPref: UserPref, private val postApi: PostApi) :
    BaseDataSource() {

    // The token is read inside the call lambda, so it is looked up again each time the helper
    // invokes the call.
    suspend fun fetchData(
        channelId: String,
        page: Int = 0,
        pageSize: Int = defaultPageSize
    ): Flow<Result<PostListResp>> =
        getResultWithExponentialBackoffStrategy(
            call = {
                postApi.posts2(
                    userPref.token,
                    channelId,
                    page,
                    pageSize
                )
            }
        )
}
