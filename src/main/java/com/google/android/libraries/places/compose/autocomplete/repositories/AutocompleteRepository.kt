package com.google.android.libraries.places.compose.autocomplete.repositories

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * Repository class to perform network operations for Autocomplete.
 *
 * @property placesClient An instance of the [PlacesClient] used for making the network calls.
 */
class AutocompleteRepository(
    private val placesClient: PlacesClient,
) {

    private val token = AutocompleteSessionToken.newInstance()

    /**
     * Executes a network call to fetch a list of autocomplete predictions using the Places API.
     *
     * @param request The [FindAutocompletePredictionsRequest] for fetching suggestions.
     * @return A list of [AutocompletePrediction] objects containing the fetched suggestions.
     */
    suspend fun getAutocompletePlaces(request: FindAutocompletePredictionsRequest): List<AutocompletePrediction> {
        // The call runs on Dispatchers.IO, not the caller's dispatcher. await suspends until the
        // Task finishes and rethrows its failure, so a failed request reaches the caller as an
        // exception rather than an empty list.
        return withContext(Dispatchers.IO){
            val response = placesClient.findAutocompletePredictions(request).await()
            response.autocompletePredictions
        }
    }
}
