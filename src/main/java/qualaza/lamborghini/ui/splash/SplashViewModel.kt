/*
 * Runs the splash screen's startup loading. downloadData first moves a token found in an older
 * preferences file into the access-token repository. If a user token existed and the device is
 * online, it downloads the user profile, then calls the other repositories one after another on
 * the IO dispatcher. A session-expired response clears the token and flips userNotFound instead.
 * Every path ends by posting true to the done LiveData, and languageChangedLiveData separately
 * exposes the translations repository's language flow.
 */
package qualaza.lamborghini.ui.splash

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository
import qualaza.lamborghini.core.domain.repository.under_maintenance.UnderMaintenanceRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.Exceptions.SessionExpiredException
import qualaza.lamborghini.core.utils.getAppLanguageForServer
import qualaza.lamborghini.core.utils.Result
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashViewModel @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
    private val userRepository: UserRepository,
    private val dealerRepository: DealerRepository,
    private val appointmentRepository: AppointmentRepository,
    private val translationsRepository: TranslationsRepository,
    @ApplicationContext private val context: Context,
    private val appDynamicImagesRepository: AppDynamicImagesRepository,
    private val ownershipRepository: OwnershipRepository,
    private val emissionRepository: EmissionRepository,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val underMaintenanceRepository: UnderMaintenanceRepository
) : ViewModel() {

    /**
     * Computed once at construction, and true only when both the repository token and the legacy
     * "TOKEN" preference are null or empty. A user holding only the legacy token counts as found,
     * because downloadData migrates that token before downloading. It is a var so a
     * session-expired response can set it to true.
     */
    var userNotFound = accessTokenRepository.getAccessToken()?.accessToken.isNullOrEmpty() && getUnica1Token().isNullOrEmpty()

    val languageChangedLiveData = translationsRepository.getLanguageChangedFlow().asLiveData()

    private val _doneDownloadData = MutableLiveData<Boolean>()
    fun getDoneDownloadData(): LiveData<Boolean> = _doneDownloadData

    fun downloadData() {
        // Written before the coroutine starts, so this flag is set on every call whatever the
        // download outcome.
        sharedPreferencesStorage.putBoolean("has_set_analytics_for_ownerships", true)
        viewModelScope.launch(Dispatchers.IO) {

            // Setting old user access token to new
            val oldAccessTokenString = getUnica1Token()
            // The legacy read defaults to an empty string, and deleteUnica1Token stores an empty
            // string, so this check treats a cleared token as absent.
            if (!oldAccessTokenString.isNullOrEmpty()) {
                accessTokenRepository.saveAccessToken(AccessToken(oldAccessTokenString))
                deleteUnica1Token()
            }

            // With no user or no connection, every download is skipped and control falls through
            // to the final post.
            if (!userNotFound && context.isInternetAvailable()) {
                val response = userRepository.downloadUserData()
                // Only a SessionExpiredException logs the user out; any other failure still runs
                // the downloads below.
                if (response is Result.Failed && response.throwable is SessionExpiredException) {
                    userNotFound = true
                    accessTokenRepository.clearAccessToken()
                } else {
                    ownershipRepository.initOwnershipObserver()
                    // Checks the user's language in a separate coroutine
                    try {
                        // This child coroutine uses viewModelScope's default dispatcher and runs
                        // alongside the IO work, so the try only catches errors thrown by launch
                        // itself, not by checkUserLanguage.
                        viewModelScope.launch {
                            translationsRepository.checkUserLanguage()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    appDynamicImagesRepository.downloadImages()
                    appDynamicImagesRepository.getVehiclePrivacyAndTerms()
                    appDynamicImagesRepository.downloadDataForMedalia()
                    dealerRepository.downloadDealers()
                    appointmentRepository.downloadAppointmentServices()

                    // A failed but not session-expired response, or a null country, falls back to
                    // "GB"; for example, a network failure downloads emissions for "GB".
                    val userCountry = (response as? Result.Success)?.data?.country ?: "GB"
                    emissionRepository.downloadEmissions(userCountry)

                    ownershipRepository.downloadOwnerships()
                    ownershipRepository.downloadOwnershipsData()

                    underMaintenanceRepository.getMaintenanceSystemStatus(getAppLanguageForServer())

                    _doneDownloadData.postValue(true)
                    // Returning here stops the coroutine from reaching the final post, so true is
                    // posted only once.
                    return@launch
                }
            }

            _doneDownloadData.postValue(true)
        }
    }

    private fun getUnica1Token(): String? {
        val sharedPrefs = context.getSharedPreferences("MyPrefsFiles", Context.MODE_PRIVATE)
        return sharedPrefs.getString("TOKEN", "")
    }

    private fun deleteUnica1Token() {
        val sharedPrefs = context.getSharedPreferences("MyPrefsFiles", Context.MODE_PRIVATE)
        // commit writes synchronously, which is acceptable here because the caller runs on the IO
        // dispatcher.
        sharedPrefs.edit().putString("TOKEN", "").commit()
    }
}
