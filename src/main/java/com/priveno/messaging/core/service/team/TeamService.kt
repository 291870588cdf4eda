/*
 * Passes team requests straight to the remote data source, with no caching or transformation.
 */
package com.priveno.messaging.core.service.team

import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.Team

internal class TeamService(private val teamRemoteDataSource: TeamRemoteDataSource) {

    suspend fun fetchTeams(): Result<List<Team>> =
        teamRemoteDataSource.fetch()
}
