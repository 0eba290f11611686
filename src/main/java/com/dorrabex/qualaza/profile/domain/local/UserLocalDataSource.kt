/*
 * Reads from the local cache return Flows. Writes and clears are suspend calls that return a
 * `Result` carrying either `Unit` or a `DataError.Local`.
 */
package com.dorrabex.qualaza.profile.domain.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.flow.Flow

interface UserLocalDataSource {
    fun getCachedUser(): Flow<User?>

    suspend fun upsertUserLocally(user: User): Result<Unit, DataError.Local>

    suspend fun clearUserEntity(): Result<Unit, DataError.Local>


    /**
     * Clubs have their own read, upsert and clear methods, separate from the user's.
     */
    fun getCachedClubs(): Flow<List<Club>>

    suspend fun upsertClubsLocally(clubs: List<Club>): Result<Unit, DataError.Local>

    suspend fun clearClubs(): Result<Unit, DataError.Local>
}
