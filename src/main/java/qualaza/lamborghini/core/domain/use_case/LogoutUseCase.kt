/*
 * Ends the signed-in session in one suspend call. It first cancels the app's notifications and
 * deregisters from notifications. It then calls logout or a clearing method on each user-data
 * repository and reloads the default translations. Finally, it removes the saved local language
 * key. The steps run strictly in sequence, so an exception from any call stops every step after
 * it.
 */
package qualaza.lamborghini.core.domain.use_case

import android.app.NotificationManager
import android.content.Context
import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class LogoutUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val quartettRepository: QuartettRepository,
    private val notificationRepository: NotificationRepository,
    private val ownershipRepository: OwnershipRepository,
    private val connectedVehiclesRepository: ConnectedVehiclesRepository,
    private val downloadDataRepository: DownloadDataRepository,
    private val translationsRepository: TranslationsRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    private val pilopaRepository: PilopaRepository,
    private val marketPlaceRepository: MarketPlaceRepository,
    @ApplicationContext val context: Context) {

    suspend fun execute() {
        // The safe cast and the ?. call below turn a missing or unexpected service into a skipped
        // cancelAll instead of a crash.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.cancelAll()
        // This runs before userRepository.logout and clearAccessToken, so the session state has
        // not yet been cleared when deregistration happens.
        notificationRepository.deregisterFromNotification()
        userRepository.logout()
        marketPlaceRepository.logout()
        quartettRepository.logout()
        ownershipRepository.logout()
        connectedVehiclesRepository.logout()
        sharedPreferencesStorage.clearStorage()
        accessTokenRepository.clearAccessToken()
        downloadDataRepository.logout()
        // Default translations are reloaded only after the shared preferences and the access token
        // have been cleared.
        translationsRepository.loadDefaultTranslations()
        pastOwnershipRepository.logout()
        pilopaRepository.logout()
        // The language key is removed explicitly even though clearStorage was called earlier; as
        // the last step, it runs only if every earlier call returned without throwing.
        sharedPreferencesStorage.removeKey("SAVED_LOCAL_LANGUAGE")

    }
}
