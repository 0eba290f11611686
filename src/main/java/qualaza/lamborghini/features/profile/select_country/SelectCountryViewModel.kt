/*
 * Holds the country list shown by the selection screen and filters it by typed text. When a typed
 * place name matches no country, it asks GoogleMapsRepository for place predictions instead. Every
 * filter starts from allCountries, which is read once at construction, and its result replaces the
 * countries value. searchJob holds the latest prediction lookup, and each new call to
 * calculatePredictions cancels the previous one first.
 */
package qualaza.lamborghini.features.profile.select_country

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

class SelectCountryViewModel @Inject constructor(
    countryRepository: CountryRepository,
    private val googleMapsRepository: GoogleMapsRepository
) : ViewModel() {

    /**
     * Cancelled at the start of each calculatePredictions call, so a lookup still running for
     * older text cannot set predictions afterwards.
     */
    private var searchJob: Job? = null
    private val allCountries = countryRepository.getAllCountries()

    private val _predictions = MutableLiveData<List<GooglePlacePredictions>>()
    val predictions: LiveData<List<GooglePlacePredictions>> = _predictions

    private val _countries = MutableLiveData<List<Country>>(allCountries)
    val countries: LiveData<List<Country>> = _countries

    fun setFilterForCountries(filterText: CharSequence, prefixSearch: Boolean) {
        // The condition is true only for empty text; whitespace-only text goes to the filter and
        // keeps only names that contain that whitespace.
        if (filterText.isEmpty() && filterText.isBlank()) {
            _countries.value = allCountries
        } else {
            _countries.value = allCountries.filter { country ->
                val filter = filterText.toString().lowercase(Locale.ROOT)
                // Substring match on the translated name, ignoring case; for example "ger" keeps
                // both "Germany" and "Algeria".
                country.getTranslatedName().orEmpty().lowercase(Locale.ROOT).contains(filter, ignoreCase = true) ||
                        if (country.prefix != null && prefixSearch) {
                            country.prefix!!.contains(filter, ignoreCase = true)
                        } else {
                            false
                        }
            }
        }
    }

    fun calculatePredictions(placeName: String) {
        searchJob?.cancel()
        val foundCountries = allCountries.filter {
            it.getTranslatedName().orEmpty().lowercase(Locale.ROOT).contains(placeName.lowercase(Locale.ROOT), true)
        }
        // The remote lookup runs only when no local country matches; otherwise the matches replace
        // the list and predictions keep their previous value.
        if (foundCountries.isEmpty()) {
            searchJob = viewModelScope.launch {
                // A null result from the lookup is shown as an empty list.
                _predictions.value = getGooglePlacesByName(placeName) ?: emptyList()
            }
        } else {
            _countries.postValue(foundCountries)
        }
    }

    suspend fun getGooglePlacesByName(nameToSearch: String): List<GooglePlacePredictions>? {
        val result = googleMapsRepository.getGooglePlaceByName(nameToSearch)
        return if (result is Result.Success) {
            // A Success with null data returns null, and null entries are dropped; any non-Success
            // result yields an empty list.
            result.data?.filterNotNull()
        } else {
            emptyList()
        }
    }

}
