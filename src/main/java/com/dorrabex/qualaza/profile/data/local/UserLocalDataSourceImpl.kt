package com.dorrabex.qualaza.profile.data.local

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.profile.data.mappers.toClub
import com.dorrabex.qualaza.profile.data.mappers.toClubEntity
import com.dorrabex.qualaza.profile.data.mappers.toUser
import com.dorrabex.qualaza.profile.data.mappers.toUserEntity
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Implementation of the UserLocalDataSource interface providing local data persistence operations.
 * Handles user and club data storage, retrieval, and manipulation in the local database.
 */
class UserLocalDataSourceImpl(
    private val userDao: UserDao,
    private val clubDao: ClubDao
) : UserLocalDataSource {

    /**
     * Retrieves the cached user data as a Flow.
     * Maps the user entity to a domain User object when data changes.
     */
    override fun getCachedUser(): Flow<User?> {
        // A null entity, meaning no user is cached, is emitted as null rather than skipped, so
        // collectors see the user being cleared.
        return userDao.getCachedUser().map { userEntity ->
            userEntity?.toUser()
        }
    }

    /**
     * Updates or inserts a user in the local database.
     * Converts the domain User object to a UserEntity before persistence.
     */
    override suspend fun upsertUserLocally(user: User): Result<Unit, DataError.Local> {
        // The DAO call runs on the IO dispatcher, so callers may invoke this from the main thread.
        return withContext(Dispatchers.IO) {
            try {
                userDao.upsertUser(user.toUserEntity())
                Result.Success(Unit).asEmptyResult()
            } catch (e: Exception) {
                e.printStackTrace()
                // Catching Exception also catches CancellationException, so this rethrows when the
                // coroutine was cancelled instead of turning cancellation into an error result.
                ensureActive()
                // A full disk is reported as DiskFull, any other failure during the upsert as
                // Unknown.
                Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown).asEmptyResult()
            }
        }
    }

    /**
     * Clears the cached user from the local database.
     */
    override suspend fun clearUserEntity(): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            try {
                userDao.clearUser()
                Result.Success(Unit).asEmptyResult()
            } catch (e: Exception) {
                e.printStackTrace()
                ensureActive()
                Result.Error(DataError.Local.Unknown).asEmptyResult()
            }
        }
    }

    /**
     * Retrieves the cached club data as a Flow.
     * Maps the club entities to domain Club objects when data changes.
     */
    override fun getCachedClubs(): Flow<List<Club>> {
        // An empty table emits an empty list, not null.
        return clubDao.getCachedClubs().map { clubEntities ->
            clubEntities.map { clubEntity -> clubEntity.toClub() }
        }
    }

    /**
     * Updates or inserts multiple clubs in the local database.
     * Converts domain Club objects to ClubEntity objects before persistence.
     */
    override suspend fun upsertClubsLocally(clubs: List<Club>): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            try {
                // The whole list is converted before the DAO is called. An empty list still
                // reaches upsertClubs.
                clubDao.upsertClubs(clubs.map { club -> club.toClubEntity() })
                Result.Success(Unit).asEmptyResult()
            } catch (e: Exception) {
                e.printStackTrace()
                ensureActive()
                Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown).asEmptyResult()
            }
        }
    }

    /**
     * Clears all cached clubs from the local database.
     */
    override suspend fun clearClubs(): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            try {
                clubDao.clearClubs()
                Result.Success(Unit).asEmptyResult()
            } catch (e: Exception) {
                e.printStackTrace()
                // As in upsertUserLocally, cancellation propagates; other failures of the clear
                // map to Unknown.
                ensureActive()
                Result.Error(DataError.Local.Unknown).asEmptyResult()
            }
        }
    }
}
