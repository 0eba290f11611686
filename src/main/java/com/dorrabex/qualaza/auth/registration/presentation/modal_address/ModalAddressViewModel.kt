package com.dorrabex.qualaza.auth.registration.presentation.modal_address

import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.dorrabex.qualaza.auth.registration.domain.models.PlaceSuggestionAddress
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * ## ModalAddressViewModel
 *
 * ViewModel responsible for managing the state and logic of the address selection modal.
 *
 * This class integrates Google Places for autocomplete and geolocation services to assist users in finding and
 * selecting location addresses. It handles user inputs, fetches suggestions, manages location permissions, and
 * communicates user selections back to the UI layer via events and state updates.
 *
 * @property context The application context used for localization and resource management.
 * @property geolocationDataSource Data source for obtaining the user's current geolocation data.
 * @property translationsRepository Repository for localization support to adjust the UI for different languages.
 */
class ModalAddressViewModel(
    private val context: Context,
    private val geolocationDataSource: GeolocationDataSource,
    private val translationsRepository: TranslationsRepository,
    defaultPlacesClient: PlacesClient,
) : ViewModel() {

    /**
     * Places client instance, reinitialized per language for localization support.
     */
    private var placesClient: PlacesClient = defaultPlacesClient

    /**
     * ### Address modal state
     *
     * Manages the UI state specific to the address modal, initialized with default values
     */
    val modalAddressState: MutableStateFlow<ModalAddressState> = MutableStateFlow(ModalAddressState())

    /**
     * Init block configures the [PlacesClient] with the current locale to support localization.
     */
    init {
        // The client is swapped in the background, so suggestion queries made before this finishes
        // still go through defaultPlacesClient.
        viewModelScope.launch {
            // first() reads the language once; a later language change does not rebuild the
            // client.
            val currentLanguageTag: String = translationsRepository.currentLanguage.first().orEmpty()
            val lang: Locale = Locale.forLanguageTag(currentLanguageTag)
            
            // The configuration is copied so the locale is set on a new object and the shared app
            // configuration is left unchanged.
            val config: Configuration = Configuration(context.resources.configuration).apply {
                setLocale(lang)
            }

            // Places.createClient takes its language from this context, so results follow the app
            // language rather than the device locale.
            val localizedContext: Context = context.createConfigurationContext(config)
            placesClient = Places.createClient(localizedContext)

        }
    }

    /**
     * ### Location match list
     *
     * Reactive flow of location suggestions based on the user's input in the search field.
     *
     * Implements debouncing, switching to the most recent search query, and state sharing to optimize performance.
     */
    @OptIn(FlowPreview::class)
    @ExperimentalCoroutinesApi
    val matchPlaces: StateFlow<List<PlaceSuggestionAddress>> =
        modalAddressState
            .debounce(300)
            .mapLatest { currentState ->
                fetchPlaceSuggestions(currentState.searchString)
            }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                emptyList()
            )

    /**
     * ## Event channel
     *
     * Used to emit events from the ViewModel to the UI layer
     * Used to perform one-time actions (i.e. a toast, navigation, etc.)
     */
    private val _evenChannel = Channel<ModalAddressEvents>()
    /**
     * receiveAsFlow hands each event to a single collector, so a one-time action is not replayed
     * to a second collector.
     */
    val events = _evenChannel.receiveAsFlow()

    // +++++++++++++++++++ INTERNAL HANDLERS ++++++++++++++++++++++

    /**
     * ### On has accepted location permission
     *
     * This function is responsible for updating the state flag 'hasLocationPermission'
     * with the result of the location permission check
     *
     */
    fun updateHasAcceptedLocationPermission() {
        viewModelScope.launch {
            // update may run its lambda more than once under concurrent writes, which repeats the
            // permission check.
            modalAddressState.update { currentState ->
                currentState.copy(
                    hasAcceptedLocationPermission = geolocationDataSource.isLocationPermissionGranted(true)
                )
            }
        }
    }

    /**
     * ### On search string change
     *
     * Updates the search query within the modal state and clears the selected address.
     *
     * @param stringSearch The new search string.
     */
    fun updateStringSearch(stringSearch: String) {
        // Clearing address keeps a previously chosen address from staying attached to edited
        // search text.
        modalAddressState.update { it.copy(searchString = stringSearch, currentLocationAddress = null) }
    }

    /**
     * ### On address chose (Geolocation)
     *
     * Handles selection of an address from geolocation suggestions.
     *
     * @param address Selected address data.
     */
    fun addressChose(address: GeolocationAddress) {
        viewModelScope.launch {
            // The default Channel has no buffer, so send suspends until the UI collects; launching
            // keeps the caller from waiting.
            _evenChannel.send(ModalAddressEvents.OnAddressChose(address))
        }
    }

    /**
     * ### On address chose (Place)
     *
     * Handles selection of an address from place suggestions.
     * Converts suggestions to a standardized address format.
     *
     * @param address Selected address suggestion.
     */
    fun addressChose(address: PlaceSuggestionAddress) {
        viewModelScope.launch {
            // The event is sent only after the Places lookup resolves, so it carries the parsed
            // address components.
            val convertedAddress: GeolocationAddress = toGeolocationAddress(address)
            _evenChannel.send(ModalAddressEvents.OnAddressChose(convertedAddress))
        }
    }

    // +++++++++++++++++++++++++++++ PRIVATE HANDLERS ++++++++++++++++++++++++

    /**
     * ### Fetches place suggestions from Google Places based on a query.
     *
     * @param query Search text.
     * @return List of place suggestions matching the query.
     */
    private suspend fun fetchPlaceSuggestions(query: String): List<PlaceSuggestionAddress> = suspendCancellableCoroutine { continuation ->
        if (query.isEmpty()) {
            // An empty query resolves at once without a network call, so clearing the field
            // empties the suggestion list.
            continuation.resume(emptyList())
        } else {
            val request = FindAutocompletePredictionsRequest
                .builder()
                .setQuery(query)
                .build()

            // getFullText(null) applies no highlight style, so toString gives the plain suggestion
            // text.
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response ->
                    val predictions = response.autocompletePredictions.map { predictions ->
                        PlaceSuggestionAddress(
                            placeId = predictions.placeId,
                            suggestion = predictions.getFullText(null).toString()
                        )
                    }
                    continuation.resume(predictions)
                }
                .addOnFailureListener { exception ->
                    exception.printStackTrace()
                    continuation.resume(emptyList())
                }
        }
    }

    /**
     * ### Convert Place suggestion -> GeolocationAddress
     *
     * Fetches detailed address information using a place suggestion ID.
     *
     * @param address The place suggestion to convert.
     * @return Detailed geolocation address.
     */
    private suspend fun toGeolocationAddress(address: PlaceSuggestionAddress): GeolocationAddress =
        suspendCancellableCoroutine { continuation ->
            val placeFields = listOf(
                Place.Field.ID,
                Place.Field.DISPLAY_NAME,
                Place.Field.ADDRESS_COMPONENTS,
                Place.Field.FORMATTED_ADDRESS,
                Place.Field.LOCATION
            )

            // Only these fields are requested; ADDRESS_COMPONENTS is the one the parsing below
            // depends on.
            val request = FetchPlaceRequest.builder(address.placeId, placeFields).build()

            placesClient.fetchPlace(request)
                .addOnSuccessListener { response ->
                    val fields = response.place.addressComponents?.asList() ?: emptyList()
                    var locality: String? = null
                    var route: String? = null
                    var streetNumber: String? = null
                    var administrativeAreaLevel2: String? = null
                    var country: String? = null
                    var postalCode: String? = null

                    // when stops at the first matching type, so a component sets one variable
                    // only; a later component with the same type overwrites an earlier one.
                    fields.forEach { component ->
                        when {
                            "route" in component.types -> route = component.name
                            "street_number" in component.types -> streetNumber = component.name
                            "locality" in component.types -> locality = component.name
                            "administrative_area_level_2" in component.types -> administrativeAreaLevel2 = component.name
                            "country" in component.types -> country = component.name
                            "postal_code" in component.types -> postalCode = component.name
                        }
                    }

                    if (locality == null) {
                        // administrative_area_level_3 is read only when no component was typed
                        // "locality".
                        locality = fields.firstOrNull { "administrative_area_level_3" in it.types }?.name
                    }

                    // Route "Via Roma" and number "12" give "Via Roma, 12"; only a number gives
                    // "12"; neither gives null rather than an empty string.
                    val street = listOfNotNull(route?.takeIf { it.isNotBlank() }, streetNumber?.takeIf { it.isNotBlank() })
                        .joinToString(", ")
                        .takeIf { it.isNotEmpty() }

                    // completeFormattedAddress comes from the suggestion text, not from the
                    // fetched ADDRESS field.
                    continuation.resume(
                        GeolocationAddress(
                            street = street,
                            state = administrativeAreaLevel2,
                            country = country,
                            city = locality,
                            postalCode = postalCode,
                            completeFormattedAddress = address.suggestion
                        )
                    )
                }
                .addOnFailureListener {
                    // Falls back to the suggestion text alone.
                    continuation.resume(
                        GeolocationAddress(
                            street = null,
                            state = null,
                            country = null,
                            city = null,
                            postalCode = null,
                            completeFormattedAddress = address.suggestion
                        )
                    )
                }
        }

    // +============================+ CURRENT POSITION HANDLER +============================+

    /**
     * ## Fetches the user's current position using geolocation services.
     *
     * This function initiates an asynchronous operation to retrieve the current address based on the user's location.
     * It updates the loading state, updates the search string if the address is successfully retrieved, and
     * continues without waiting further if no suggestions arrive in time.
     */
    fun getCurrentPosition() {
        viewModelScope.launch {
            // Loading is set before the lookup so the UI shows progress while getCurrentAddress
            // runs.
            modalAddressState.update { it.copy(isLoadingPosition = true) }

            val result = geolocationDataSource.getCurrentAddress()

            if (result is Result.Success) {
                val address = result.data

                // Build formatted string for search bar
                val addressParts = listOfNotNull(address.street, address.city)
                // Street "Via Roma, 12" and city "Milano" give "Via Roma, 12, Milano"; both null
                // give "", which triggers the fallback.
                var resultAddressString = addressParts.joinToString(", ")

                // Fallback if both empty
                if (resultAddressString.isEmpty()) {
                    resultAddressString = address.completeFormattedAddress ?: ""
                }

                // With no usable text, the search string and address are left as they were and
                // only the loading flag is reset.
                if (resultAddressString.isNotEmpty()) {
                    // Update search bar UI
                    modalAddressState.update { it.copy(searchString = resultAddressString) }

                    // Wait for suggestion list to populate
                    try {
                        // The timeout cancels only this inner block; the caught exception lets the
                        // coroutine go on to set the address.
                        withTimeout(3000L) { // Wait up to 3 seconds for suggestions
                            // Collecting here counts as a subscriber, so matchPlaces runs even
                            // when the UI is not collecting it; the wait covers the 300 ms
                            // debounce plus the Places round trip.
                            matchPlaces.first { it.isNotEmpty() }
                        }
                    } catch (e: TimeoutCancellationException) {
                        // No suggestions received within timeout -> we continue
                    }

                    // Always update address
                    modalAddressState.update {
                        // Any state change, not only searchString, passes through the debounce
                        // again, so this triggers another fetch for the same search string.
                        it.copy(currentLocationAddress = address)
                    }
                }
            }

            // This runs after both success and failure results, so loading is cleared either way.
            modalAddressState.update { it.copy(isLoadingPosition = false) }
        }
    }
}
