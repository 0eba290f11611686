/*
 * Stores and reads back the home page's dashboard, vehicle images and picklists in local storage
 * through three DAOs, converting between domain models and storage entities with mapper functions.
 * Each insert or clear is a suspend call that catches any Exception, prints its stack trace and
 * returns a Result error instead of throwing. Reads return Flows mapped from the DAO flows, so
 * callers see a new value each time the DAO emits. No state is held besides the injected DAOs, and
 * the code needs no particular order of calls.
 */
package com.dorrabex.qualaza.home_page.data.local.my_dashboard

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.home_page.data.local.picklists.PicklistsDao
import com.dorrabex.qualaza.home_page.data.local.vehicle_images.VehicleImagesDao
import com.dorrabex.qualaza.home_page.data.mappers.toMyDashboard
import com.dorrabex.qualaza.home_page.data.mappers.toMyDashboardEntity
import com.dorrabex.qualaza.home_page.data.mappers.toPicklist
import com.dorrabex.qualaza.home_page.data.mappers.toPicklistEntity
import com.dorrabex.qualaza.home_page.data.mappers.toVehicleImages
import com.dorrabex.qualaza.home_page.data.mappers.toVehicleImagesEntity
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each method touches exactly one of the three DAOs, so the dashboard, vehicle images and
 * picklists are stored and cleared independently.
 */
class MyDashboardLocalDatasourceImpl(
    private val myDashboardDao: MyDashboardDao,
    private val vehicleImagesDao: VehicleImagesDao,
    private val picklistsDao: PicklistsDao
) : MyDashboardLocalDatasource {

    override suspend fun insertDashboard(myDashboard: MyDashboard): Result<Unit, DataError.Local> {
        return try {
            myDashboardDao.insertMyDashboard(myDashboard.toMyDashboardEntity())
            Result.Success(Unit).asEmptyResult()
        } catch (exception: Exception) {
            exception.printStackTrace()
            // A full disk is reported as DiskFull, any other exception from the insert as Unknown.
            Result.Error(if (exception is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown)
        }
    }

    override suspend fun clearMyDashboard(): Result<Unit, DataError.Local> {
        return try {
            // Clearing catches failures the same way as inserting, but reports every failure as
            // Unknown; there is no DiskFull case here.
            myDashboardDao.clearMyDashboard()
            Result.Success(Unit).asEmptyResult()
        } catch (exception: Exception) {
            exception.printStackTrace()
            Result.Error(DataError.Local.Unknown)
        }
    }

    override fun getDashboard(): Flow<MyDashboard?> {
        // A null entity from the DAO stays null, so collectors must handle the case where no
        // dashboard is stored yet.
        return myDashboardDao.getMyDashboardEntities().map {
            it?.toMyDashboard()
        }
    }

    override suspend fun insertVehicleImages(vehicleImages: VehicleImages): Result<Unit, DataError.Local> {
        return try {
            vehicleImagesDao.insertVehicleImages(vehicleImages.toVehicleImagesEntity())
            Result.Success(Unit).asEmptyResult()
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Uses the same split as insertDashboard: SQLiteFullException becomes DiskFull and any
            // other exception becomes Unknown.
            Result.Error(if (exception is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown).asEmptyResult()
        }
    }

    override suspend fun clearVehicleImages(): Result<Unit, DataError.Local> {
        return try {
            vehicleImagesDao.clearVehicleImages()
            Result.Success(Unit).asEmptyResult()
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Like the other clear methods, any failure is reported as Unknown.
            Result.Error(DataError.Local.Unknown).asEmptyResult()
        }
    }

    override fun getVehicleImages(): Flow<VehicleImages?> {
        // Emits null when the DAO has no stored images, and the mapped VehicleImages otherwise.
        return vehicleImagesDao.getVehicleImages().map {
            it?.toVehicleImages()
        }
    }

    override fun getPicklists(): Flow<List<Picklist>?> {
        // A null entity list becomes an empty list, so although the return type is nullable, this
        // flow always emits a list; it is empty when no picklists are stored.
        return picklistsDao.getPicklists().map { picklistsEntity ->
            picklistsEntity?.map { it.toPicklist() } ?: emptyList()
        }
    }

    override suspend fun insertPicklists(picklists: List<Picklist>): Result<Unit, DataError.Local> {
        return try {
            // Mapping runs inside the try, so a failure while converting any picklist is also
            // reported as an error (Unknown), and nothing is inserted.
            val picklistsEntity = picklists.map { it.toPicklistEntity() }
            // The whole converted list goes to the DAO in a single call, so an empty input list
            // still reaches the DAO.
            picklistsDao.insertPicklists(picklistsEntity)
            Result.Success(Unit).asEmptyResult()
        } catch (exception: Exception) {
            exception.printStackTrace()
            Result.Error(if (exception is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown).asEmptyResult()
        }
    }

    override suspend fun clearPicklists(): Result<Unit, DataError.Local> {
        return try {
            // Any failure while clearing picklists is reported as Unknown, even a full-disk error.
            picklistsDao.clearPicklists()
            Result.Success(Unit).asEmptyResult()
        } catch (exception: Exception) {
            exception.printStackTrace()
            Result.Error(DataError.Local.Unknown).asEmptyResult()
        }
    }
}
