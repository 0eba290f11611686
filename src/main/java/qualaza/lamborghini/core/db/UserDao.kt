/*
 * Caches the signed-in user in the User table, read either once or as an observed Flow.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import qualaza.lamborghini.core.model.network.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {

    /**
     * IGNORE leaves an existing row with the same key untouched, so changes must go through
     * updateUser.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertUser(userEntity: UserEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateUser(userEntity: UserEntity)

    @Query("SELECT * FROM User")
    fun getCurrentUser(): Flow<UserEntity?>

    @Query("DELETE FROM User")
    suspend fun deleteUser()


    @Query("SELECT * FROM User")
    suspend fun getUser(): UserEntity?


}
