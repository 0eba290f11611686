package com.dorrabex.qualaza.profile.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for [UserEntity].
 *
 * Provides operations for managing the cached user profile.
 * Use Flow return types to observe database changes reactively.
 */
@Dao
interface UserDao {

    /**
     * Retrieves the cached user profile as a reactive Flow.
     *
     * @return Flow emitting the current user entity, or null if not cached
     */
    @Query("SELECT * FROM cached_users WHERE id = 1")
    fun getCachedUser(): Flow<UserEntity?>

    /**
     * Inserts or updates a user entity.
     *
     * Uses REPLACE strategy to overwrite existing user data.
     *
     * @param userEntity The [UserEntity] to insert or update
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertUser(userEntity: UserEntity)

    /**
     * Deletes the cached user data.
     */
    @Query("DELETE FROM cached_users WHERE id = 1")
    suspend fun clearUser()
}
