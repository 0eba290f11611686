/*
 * Sits between the domain layer and VirtualManualsDao: writes turn VirtualManuals into an entity
 * before inserting it, and reads turn each emitted entity back. Write failures are caught and
 * returned as Result.Error values rather than thrown. Reads are not wrapped, so errors while
 * observing travel through the returned Flow.
 */
package com.dorrabex.qualaza.manuals.data.local

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.manuals.data.mappers.VirtualManuals
import com.dorrabex.qualaza.manuals.data.mappers.toVirtualManuals
import com.dorrabex.qualaza.manuals.data.mappers.toVirtualManualsEntity
import com.dorrabex.qualaza.manuals.domain.local.ManualsLocalDataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ManualsLocalDataSourceImpl(private val virtualManualsDao: VirtualManualsDao) :
    ManualsLocalDataSource {
    /**
     * A full disk is reported as DiskFull; any other exception here, including an ABORT on a
     * duplicate id, as Unknown.
     */
    override suspend fun insertVirtualManuals(virtualManuals: VirtualManuals): Result<Unit, DataError.Local> {
        return try {
            // Mapping sits inside the try, so a failure while building the entity also becomes an
            // error result rather than an exception.
            val virtualManualsEntity = virtualManuals.toVirtualManualsEntity()
            virtualManualsDao.insertVirtualManuals(virtualManualsEntity)
            Result.Success(Unit).asEmptyResult()
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown)
        }
    }

    override suspend fun clearVirtualManuals(): Result<Unit, DataError.Local> {
        return try {
            virtualManualsDao.clearVirtualManuals()
            Result.Success(Unit).asEmptyResult()
        } catch (e: Exception) {
            e.printStackTrace()
            // Unlike insert, every failure here is reported as Unknown, a full disk included.
            Result.Error(DataError.Local.Unknown)
        }
    }

    override fun getVirtualManuals(): Flow<VirtualManuals?> {
        // An empty table yields null from the DAO and stays null here; a row becomes a
        // VirtualManuals.
        return virtualManualsDao.getVirtualManuals().map { entity ->
            entity?.toVirtualManuals()
        }
    }

}
