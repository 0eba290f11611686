/*
 * Fetches dealer lists from a remote data source and mirrors each successful result into string
 * preferences as JSON, so favourite dealers can later be looked up without the network. The cached
 * lookups decode those strings and match the stored favourite against the full dealer list by id.
 * Refreshing fetches both lists in turn, and toggling a favourite triggers a refresh. Cache write
 * and decode failures are caught, so they do not change the result a caller receives.
 */
package com.dorrabex.qualaza.dealer.data.repository

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.MyDealerDto
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.MyDealersDto
import com.dorrabex.qualaza.beyond.beyond.domain.models.MyDealer
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.dealer.domain.remote.DealerDataSource
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.data.mappers.toDealerDetails
import com.dorrabex.qualaza.garage.data.mappers.toDealerDetailsDTO
import com.dorrabex.qualaza.garage.data.models.DealerDetailsListDTO
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import kotlinx.serialization.json.Json

class DealerRepositoryImpl(
    private val dealerDataSource: DealerDataSource,
    private val preferencesManager: PreferencesManager
) : DealerRepository {
    /**
     * ignoreUnknownKeys lets cached or received JSON carrying extra fields still decode instead of
     * failing.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    override suspend fun getMyDealers(): Result<List<MyDealer>, DataError.Network> {
        return dealerDataSource.getMyDealers().also { result ->
            if (result is Result.Success) {
                // The cache write is wrapped so a storage or encoding failure cannot turn a
                // successful network result into an error; also returns the original result
                // unchanged.
                runCatching { cacheMyDealers(result.data) }
            }
        }
    }

    override suspend fun getAllDealers(): Result<List<DealerDetails>, DataError> {
        return dealerDataSource.getAllDealers().also { result ->
            if (result is Result.Success) {
                runCatching { cacheAllDealers(result.data) }
            }
        }
    }

    override suspend fun getDealerDetails(dealerId: String): Result<DealerDetails, DataError> {
        return dealerDataSource.getDealerDetails(dealerId)
    }

    override suspend fun getCachedDealerDetails(dealerId: String): DealerDetails? {
        // Returns null when the cache is empty, unreadable or has no dealer with this id.
        return readCachedAllDealers().firstOrNull { it.id == dealerId }
    }

    override suspend fun getCachedFavoriteSalesDealer(): DealerDetails? {
        return getCachedFavoriteDealer(isSalesDealer = true)
    }

    override suspend fun getCachedFavoriteServiceDealer(): DealerDetails? {
        return getCachedFavoriteDealer(isSalesDealer = false)
    }

    override suspend fun refreshDealersCache(): Result<Unit, DataError.Network> {
        // Both requests always run, even when the first fails, so each one can still refresh its
        // own cache. If both fail, the my-dealers error is the one returned.
        val myDealersResult = getMyDealers()
        val allDealersResult = getAllDealers()

        if (myDealersResult is Result.Error) {
            return myDealersResult.asEmptyResult()
        }

        if (allDealersResult is Result.Error) {
            val allDealersError = allDealersResult.error
            // getAllDealers reports the wider DataError type, so any non-network error is narrowed
            // to DataError.Network.Unknown to fit this method's return type.
            return when (allDealersError) {
                is DataError.Network -> Result.Error(allDealersError)
                else -> Result.Error(DataError.Network.Unknown)
            }
        }

        return Result.Success(Unit)
    }

    override suspend fun setOrUnsetFavouriteDealer(dealerId: String): Result<Unit, DataError.Network> {
        return when (val result = dealerDataSource.setOrUnsetFavouriteDealer(dealerId)) {
            is Result.Success -> {
                // The refresh outcome is ignored: the toggle's success is returned even if
                // re-caching fails.
                runCatching { refreshDealersCache() }
                result
            }

            is Result.Error -> result
        }
    }

    private suspend fun getCachedFavoriteDealer(isSalesDealer: Boolean): DealerDetails? {
        // Picks the first cached favourite whose sales or service flag matches the requested role,
        // then resolves its full details from the all-dealers cache. Returns null if either cache
        // lacks a match.
        val favoriteDealerId = readCachedMyDealers()
            .firstOrNull { dealer ->
                dealer.isFavorite == true &&
                    if (isSalesDealer) dealer.isSalesDealer else dealer.isServiceDealer
            }
            ?.id
            ?: return null

        return readCachedAllDealers().firstOrNull { it.id == favoriteDealerId }
    }

    private suspend fun cacheMyDealers(myDealers: List<MyDealer>) {
        // Only favourites are written, so this cache serves favourite lookups rather than the full
        // my-dealers list.
        val cachedDto = MyDealersDto(
            items = myDealers.filter { it.isFavorite == true }.map { dealer ->
                MyDealerDto(
                    id = dealer.id,
                    companyName = dealer.companyName,
                    isFavourite = dealer.isFavorite,
                    isAssociated = dealer.isAssociated
                )
            }
        )

        preferencesManager.putString(
            "dealer_my_dealers_cache",
            json.encodeToString(cachedDto)
        )
    }

    private suspend fun cacheAllDealers(dealers: List<DealerDetails>) {
        val cachedDto = DealerDetailsListDTO(
            items = dealers.map { it.toDealerDetailsDTO() }
        )

        preferencesManager.putString(
            "dealer_all_dealers_cache",
            json.encodeToString(cachedDto)
        )
    }

    private suspend fun readCachedMyDealers(): List<MyDealer> {
        val rawDealers = preferencesManager.getStringOnce(
            "dealer_my_dealers_cache",
            ""
        )
        // A blank value means nothing has been cached yet, which the default argument above also
        // yields.
        if (rawDealers.isBlank()) return emptyList()

        // Malformed or incompatible cached JSON yields an empty list rather than an exception.
        return runCatching {
            json.decodeFromString<MyDealersDto>(rawDealers)
                .items
                .map { dealerDto ->
                    MyDealer(
                        id = dealerDto.id,
                        companyName = dealerDto.companyName,
                        isFavorite = dealerDto.isFavourite,
                        isAssociated = dealerDto.isAssociated,
                    )
                }
        }.getOrDefault(emptyList())
    }

    private suspend fun readCachedAllDealers(): List<DealerDetails> {
        val rawDealers = preferencesManager.getStringOnce(
            "dealer_all_dealers_cache",
            ""
        )
        // A blank value means nothing has been cached yet, so callers get an empty list.
        if (rawDealers.isBlank()) return emptyList()

        return runCatching {
            json.decodeFromString<DealerDetailsListDTO>(rawDealers)
                .items
                .mapNotNull { dealerDto ->
                    dealerDto.id?.let { dealerDto.toDealerDetails(it) }
                }
        }.getOrDefault(emptyList())
    }

}
