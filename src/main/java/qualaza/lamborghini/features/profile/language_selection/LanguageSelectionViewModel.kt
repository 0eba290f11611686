/*
 * Holds the language list shown by the selection popup. When a language is chosen, it downloads
 * that language's translations and then re-downloads news, events, catalogues, appointments,
 * ownership data, manuals, emissions and changelogs. All of this runs in viewModelScope on the IO
 * dispatcher, so leaving the screen for good cancels it. The outcome is sent through
 * updateTranslation with postValue, because the value is set off the main thread.
 */
package qualaza.lamborghini.features.profile.language_selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.domain.entities.language.Language
import qualaza.lamborghini.core.domain.repository.ChangelogsRepository
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository
import qualaza.lamborghini.core.domain.repository.events.EventsRepository
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository
import qualaza.lamborghini.core.utils.getUserCountry

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LanguageSelectionViewModel @Inject constructor(
    languageRepository: LanguageRepository,
    private val userRepository: UserRepository,
    private val translationsRepository: TranslationsRepository,
    private val newsRepository: NewsRepository,
    private val eventsRepository: EventsRepository,
    private val carCatalogueRepository: CarCatalogueRepository,
    private val appointmentRepository: AppointmentRepository,
    private val virtualManualRepository: VirtualManualRepository,
    private val ownershipRepository: OwnershipRepository,
    private val emissionRepository: EmissionRepository,
    private val changelogsRepository: ChangelogsRepository
) : ViewModel() {
    /**
     * This is read once at construction; _languages starts with this list, and nothing in this
     * class replaces it afterwards.
     */
    private val allLanguages: List<Language> = languageRepository.gelAllLanguages()

    private val _languages = MutableLiveData(allLanguages)
    private val _updateTranslation = MutableLiveData<Boolean>()

    val languages: LiveData<List<Language>> = _languages
    val updateTranslation: LiveData<Boolean> = _updateTranslation

    /**
     * Observers of updateTranslation receive true only after the translation download and every
     * follow-up download have returned. They receive false right away if downloadTranlations
     * reports failure, and then nothing else is fetched. If any call throws, the coroutine ends
     * before postValue and nothing is posted.
     */
    fun downloadTranslations(lang: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val downloadStatus = translationsRepository.downloadTranlations(lang)
            if (downloadStatus) {
                newsRepository.downloadNews(1)
                eventsRepository.downloadEvents(1)
                carCatalogueRepository.downloadCarCatalogues()
                appointmentRepository.downloadAppointmentServices()
                ownershipRepository.downloadOrderTimeLineForOwnerships()

                // The calls run one after another, so this list is read only after the order
                // timeline download has returned, and it is then passed to the manual re-download.
                val ownershipList = ownershipRepository.getOwnershipList()
                virtualManualRepository.reDownloadAllVirtualManual(ownershipList)
                appointmentRepository.downloadAppointments()
                emissionRepository.downloadEmissions(getUserCountry())
                // This uses the language stored in the user's preferences, not the lang argument;
                // with no user or no preferences, null is passed.
                changelogsRepository.downloadChangeLogs(userRepository.getUser()?.preferences?.userLanguage?.isoCode)
            }
            _updateTranslation.postValue(downloadStatus)
        }
    }

    /**
     * Scans the current LiveData value in order and returns the first entry whose isoCode equals
     * the argument. It returns null when the value is unset or nothing matches. For example, with
     * isoCodes ["en", "it"] and isoCode "it", it returns the second entry, and with "de" it
     * returns null.
     */
    fun getLanguageFromCode(isoCode : String?) : Language? {
        languages.value?.let { languageList ->
            for(language in languageList) {
                if (language.isoCode == isoCode) {
                    return language
                }
            }
        }
        return null
    }
}
