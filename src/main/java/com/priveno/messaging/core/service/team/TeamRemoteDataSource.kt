/*
 * Loads the team list from the team API using the token from user preferences. It returns one
 * result through the inherited getResult2 helper, not a flow.
 */
package com.priveno.messaging.core.service.team

import com.priveno.messaging.core.apis.TeamApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.BaseDataSource
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.Team

class TeamRemoteDataSource
internal constructor(private val teamApi: TeamApi, private val userPref: UserPref) : BaseDataSource() {

    suspend fun fetch(): Result<List<Team>> =
            getResult2 { teamApi.teams(authorization = userPref.token) }
}
