/*
 * Defines the Room contract for my_dashboard: an insert that aborts on conflict, a Flow of one row
 * or null, and a suspending delete of all rows.
 */
package com.dorrabex.qualaza.home_page.data.local.my_dashboard

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dorrabex.qualaza.home_page.data.local.models.MyDashboardEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface MyDashboardDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMyDashboard(myDashboardEntity: MyDashboardEntity)

    @Query("SELECT * FROM my_dashboard")
    fun getMyDashboardEntities(): Flow<MyDashboardEntity?>

    @Query("DELETE FROM my_dashboard")
    suspend fun clearMyDashboard()
}
