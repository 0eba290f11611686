/*
 * Finds places near a point with the Places SDK by running one distance-ranked nearby search per
 * requested category in parallel. Each category's hits are mapped to domain places tagged with
 * that category. A category whose search fails is logged and yields nothing, so the others still
 * return. The lists are joined in input order and duplicates by id are removed.
 */
package com.dorrabex.qualaza.media_gallery.data.repository

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.CircularBounds
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.SearchNearbyRequest
import com.dorrabex.qualaza.media_gallery.domain.models.NearbyPlace
import com.dorrabex.qualaza.media_gallery.domain.models.PlaceCategory
import com.dorrabex.qualaza.media_gallery.domain.models.toDomain
import com.dorrabex.qualaza.media_gallery.domain.repository.GooglePlacesRepository
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await

class GooglePlacesRepositoryImpl(
    private val placesClient: PlacesClient
) : GooglePlacesRepository {

    /**
     * The result holds at most types.size times maxResultForCategory places; for example, 3
     * categories capped at 20 give up to 60 places before duplicates are dropped. An empty types
     * list returns an empty list without sending any request.
     */
    override suspend fun getNearbyPlaces(
        latitude: Double,
        longitude: Double,
        radius: Double,
        types: List<PlaceCategory>,
        maxResultForCategory: Int
    ): List<NearbyPlace> = coroutineScope {

        val circle = CircularBounds.newInstance(LatLng(latitude, longitude), radius)
        val fields = listOf(
            Place.Field.ID,
            Place.Field.DISPLAY_NAME,
            Place.Field.FORMATTED_ADDRESS,
            Place.Field.LOCATION,
            Place.Field.TYPES
        )

        // Parallelizziamo le richieste, una per categoria
        val deferredResults = types.map { category ->
            async {
                try {
                    val request = SearchNearbyRequest.builder(circle, fields)
                        .setIncludedTypes(listOf(category.apiValue))
                        .setMaxResultCount(maxResultForCategory)
                        .setRankPreference(SearchNearbyRequest.RankPreference.DISTANCE)
                        .build()

                    val response = placesClient.searchNearby(request).await()
                    // A place matched under several categories keeps the tag of the earliest
                    // category in types, because distinctBy keeps the first occurrence.
                    response.places.map { it.toDomain(category) }
                } catch (e: Exception) {
                    SentryLogcatAdapter.e("GooglePlacesRepository", "Errore per categoria ${category.name}: ${e.message}")
                    emptyList<NearbyPlace>()
                }
            }
        }

        // Aspettiamo i risultati di tutte le categorie (usando awaitAll() di kotlinx-coroutines)
        deferredResults.awaitAll().flatten().distinctBy { it.id }
    }
}
