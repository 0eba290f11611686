/*
 * Adds a country and a language name to network brochures, using country and language lists loaded
 * locally, and downloads brochure files in the background. Download results reach observers
 * through fileDownloaded, and isFileDownloaded reads shared preferences with the URL as key.
 */
package qualaza.lamborghini.features.news.brochure

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.model.network.Brochure
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BrochureViewModel @Inject constructor(
    private val sharedPreferences: SharedPreferencesStorage,
    countryRepository: CountryRepository,
    languageRepository: LanguageRepository,
    private val downloadDataRepository: DownloadDataRepository,
) : ViewModel() {

    /**
     * Both lists are fetched once, when the view model is created.
     */
    private val allcountries = countryRepository.getAllCountries()
    private val allLanguages = languageRepository.gelAllLanguages()
    private val _fileDownloaded = MutableLiveData<Boolean>()
    val fileDownloaded: LiveData<Boolean> = _fileDownloaded

    /**
     * Changes each brochure in place and returns the same list. A brochure with no match keeps its
     * previous values.
     */
    fun processBochures(list: MutableList<Brochure>): MutableList<Brochure> {
        list.forEach { brochure ->
            // An English brochure is also matched to the "gb" country
            allcountries.firstOrNull { country ->
                (country.isoCode?.equals(brochure.language, ignoreCase = true) == true) ||
                        (country.isoCode.equals("gb", ignoreCase = true) &&
                                brochure.language.equals("en", ignoreCase = true))
            }?.let { filteredCountry ->
                brochure.country = filteredCountry.country
            }
            allLanguages.firstOrNull { it.isoCode.equals(brochure.language, ignoreCase = true) }
                ?.let { brochure.languageName = it.translatedName }
        }
        return list
    }

    fun downloadFile(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = downloadDataRepository.downloadFileFromUrl(url)
            // postValue is needed because this runs on the IO dispatcher, off the main thread.
            _fileDownloaded.postValue(result)
        }
    }

    /**
     * A null URL yields false without reading storage.
     */
    fun isFileDownloaded(url: String?) = if (url != null) {
        sharedPreferences.getBoolean(url)
    } else false
}
