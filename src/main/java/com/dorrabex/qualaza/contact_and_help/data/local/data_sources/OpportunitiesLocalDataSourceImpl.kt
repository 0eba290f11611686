/*
 * Adapts the two DAOs to the domain local data source by mapping domain models to entities on
 * write and entities back to models on read. Each suspend call switches to Dispatchers.IO, catches
 * any exception, prints its stack trace and returns an error Result (or null for the single
 * lookup) instead of throwing. The Flow reads are not caught here; they map each list the DAO
 * emits.
 */
package com.dorrabex.qualaza.contact_and_help.data.local.data_sources

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.contact_and_help.data.local.daos.AftersalesServiceDao
import com.dorrabex.qualaza.contact_and_help.data.local.daos.OpportunitiesDao
import com.dorrabex.qualaza.contact_and_help.data.mappers.toAftersalesService
import com.dorrabex.qualaza.contact_and_help.data.mappers.toAftersalesServiceEntity
import com.dorrabex.qualaza.contact_and_help.data.mappers.toOpportunity
import com.dorrabex.qualaza.contact_and_help.data.mappers.toOpportunityEntity
import com.dorrabex.qualaza.contact_and_help.domain.local.OpportunitiesLocalDataSource
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Keeps no state beyond the two DAOs, so opportunity calls and aftersales service calls do not
 * touch each other.
 */
class OpportunitiesLocalDataSourceImpl(
    private val opportunitiesDao: OpportunitiesDao,
    private val aftersalesServiceDao: AftersalesServiceDao
) : OpportunitiesLocalDataSource {
    /**
     * A full disk is returned as DiskFull, any other exception from the write as Unknown.
     */
    override suspend fun upsertOpportunity(opportunity: Opportunity): Result<Unit, DataError.Local> {
        // The try expression is the value of withContext, so the Result built on the IO dispatcher
        // is what the caller receives.
        return withContext(Dispatchers.IO) {
            return@withContext try {
                opportunitiesDao.upsertOpportunity(opportunity.toOpportunityEntity())
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                // CancellationException is an Exception, so the broad catch would swallow a
                // cancellation; ensureActive rethrows it when this coroutine was cancelled, so
                // cancellation is not reported as DiskFull or Unknown.
                coroutineContext.ensureActive()
                Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown)
            }
        }
    }

    override fun getOpportunities(): Flow<List<Opportunity>> {
        // The outer map transforms each emission of the DAO flow and the inner map converts each
        // entity, so an emitted list of three entities becomes three Opportunity models and an
        // empty list stays empty.
        return opportunitiesDao.getOpportunities().map { opportunities ->
            opportunities.map { it.toOpportunity() }
        }
    }

    override suspend fun getOpportunityById(opportunityId: String): Opportunity? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // A missing row gives null through the safe call, and any thrown exception also
                // gives null below, so a null result does not tell the caller which of the two
                // happened.
                opportunitiesDao.getOpportunityById(opportunityId)?.toOpportunity()
            } catch (e: Exception) {
                e.printStackTrace()
                // Rethrows cancellation before the error is turned into null, for the same reason
                // as in upsertOpportunity.
                coroutineContext.ensureActive()
                null
            }
        }
    }

    /**
     * Failures map to Unknown, while upserts map a full disk to DiskFull.
     */
    override suspend fun deleteAllOpportunities(): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                opportunitiesDao.deleteAllOpportunities()
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                Result.Error(DataError.Local.Unknown)
            }
        }
    }

    /**
     * Every failure, a full disk included, is reported as Unknown, as in deleteAllOpportunities.
     */
    override suspend fun deleteOpportunityById(opportunityId: String): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                opportunitiesDao.deleteOpportunityById(opportunityId)
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                Result.Error(DataError.Local.Unknown)
            }
        }
    }

    /**
     * Like upsertOpportunity, a full disk is returned as DiskFull, any other exception as Unknown.
     */
    override suspend fun upsertAftersalesService(aftersalesService: AftersalesService): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                aftersalesServiceDao.upsertAftersalesService(aftersalesService.toAftersalesServiceEntity())
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown)
            }
        }
    }

    /**
     * Converts each emitted entity list the same way getOpportunities does, one AftersalesService
     * per entity.
     */
    override fun getAftersalesServices(): Flow<List<AftersalesService>> {
        return aftersalesServiceDao.getAftersalesServices().map { aftersalesServices ->
            aftersalesServices.map { it.toAftersalesService() }
        }
    }

    /**
     * Like deleteAllOpportunities, every failure maps to Unknown, and ensureActive below still
     * lets a cancellation propagate.
     */
    override suspend fun deleteAllAftersalesServices(): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                aftersalesServiceDao.deleteAllAftersalesServices()
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                Result.Error(DataError.Local.Unknown)
            }
        }
    }
}
