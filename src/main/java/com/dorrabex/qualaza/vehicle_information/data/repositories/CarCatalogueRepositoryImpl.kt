/*
 * Fetches car families and per-model catalogues from a remote source, and can cache the model
 * catalogue locally, which the catalogue flow then reads. A successful model catalogue is
 * rewritten before it is cached or returned: link and configuration sections whose link points at
 * the configurator get the current user's id and a mode parameter added. Remote errors pass
 * through unchanged.
 */
package com.dorrabex.qualaza.vehicle_information.data.repositories

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.ConfigurationSection
import com.dorrabex.qualaza.home_page.domain.models.LinkSection
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vehicle_information.domain.local.CarCatalogueLocalDataSource
import com.dorrabex.qualaza.vehicle_information.domain.models.CarFamiliesCarCatalogue
import com.dorrabex.qualaza.vehicle_information.domain.models.ModelTypeAndYearCarCatalogue
import com.dorrabex.qualaza.vehicle_information.domain.remote.CarCatalogueRemoteDataSource
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class CarCatalogueRepositoryImpl(
    private val carCatalogueRemoteDataSource: CarCatalogueRemoteDataSource,
    private val carCatalogueLocalDataSource: CarCatalogueLocalDataSource,
    private val userRepository: UserRepository
) : CarCatalogueRepository {

    override suspend fun fetchCarFamilies(): Result<CarFamiliesCarCatalogue, DataError.Network> {
        // Families are never cached, so each call goes to the remote source.
        return carCatalogueRemoteDataSource.getCarFamilies()
    }

    override suspend fun fetchCarCatalogueForModelTypeAndYear(
        modelType: String,
        year: String?,
        cacheData: Boolean
    ): Result<ModelTypeAndYearCarCatalogue, DataError.Network> {

        // The old cached vehicle is deleted before the remote call, so a failed fetch with caching
        // on leaves the old entry gone and nothing new stored.
        if (cacheData) {
            carCatalogueLocalDataSource.deleteCarCatalogueSavedVehicle()
        }

        return when (val result =
            carCatalogueRemoteDataSource.getCarCatalogueForModelTypeAndYear(modelType, year)) {
            is Result.Error -> result
            is Result.Success -> {
                // Rewriting happens before the upsert, so the cached copy and the returned copy
                // carry the same links.
                val catalogue = result.data.withConfiguratorUserId()
                if (cacheData) {
                    carCatalogueLocalDataSource.upsertCarCatalogue(catalogue)
                }
                Result.Success(catalogue)
            }
        }
    }

    /**
     * Reads only the local store, so a fetch with cacheData false never changes what this emits.
     */
    override val carCatalogue: Flow<ModelTypeAndYearCarCatalogue?>
        get() = carCatalogueLocalDataSource.getCarCatalogue()

    private suspend fun ModelTypeAndYearCarCatalogue.withConfiguratorUserId(): ModelTypeAndYearCarCatalogue {
        // Takes only the first emission of the user data flow, suspending until one is available.
        val userId = userRepository.getUserData().first().appUserId
        // Null sections stay null, and section types other than the two link-bearing ones are kept
        // as they are.
        return copy(
            sections = sections?.map { section ->
                when (section) {
                    is LinkSection -> {
                        if (isConfiguratorLink(section.link)) {
                            section.copy(link = section.link.withConfiguratorParams(userId))
                        } else {
                            section
                        }
                    }
                    is ConfigurationSection -> {
                        if (isConfiguratorLink(section.link)) {
                            section.copy(link = section.link.withConfiguratorParams(userId))
                        } else {
                            section
                        }
                    }
                    else -> section
                }
            }
        )
    }

    private fun isConfiguratorLink(link: String?): Boolean {
        // Any link containing the configurator host substring matches; a null link never matches.
        return link?.contains("configurator.lamborghini") == true
    }

    // Appends the user id and the unica mode to the link when they are not already present.
    private fun String?.withConfiguratorParams(userId: String?): String? {
        // A null link is returned as null, with no parameters added.
        val baseLink = this ?: return this
        val withUserId = if (baseLink.contains("userid=", ignoreCase = true)) {
            baseLink
        } else {
            "$baseLink${if (baseLink.contains('?')) "&" else "?"}userId=$userId"
        }

        // Runs on the result of the first step, so the '?' added there makes this step use '&',
        // giving "…/a?userId=42&mode=unica".
        return if (withUserId.contains("mode=unica", ignoreCase = true)) {
            withUserId
        } else {
            "$withUserId${if (withUserId.contains('?')) "&" else "?"}mode=unica"
        }
    }
}
