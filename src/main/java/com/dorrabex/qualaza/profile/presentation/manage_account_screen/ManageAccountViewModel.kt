/*
 * Runs the manage-account screen. It mirrors the connected vehicle and the stored user into one
 * state flow, and it runs logout, account deletion and manual refresh as coroutines in
 * viewModelScope. Logout and deletion follow the same path: start loading, do the remote step,
 * wipe the local stores through resetUserData, stop loading, then send a one-shot event on the
 * channel. Refresh only fetches the user again and writes the result into state. The state flow
 * holds what the screen shows, while the channel carries outcomes that are handled once.
 */
package com.dorrabex.qualaza.profile.presentation.manage_account_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.ResetPasswordTokenBiometricAuthManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.TokenBiometricAuthManager
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.WidgetsWorkersManualSynchronizationManager
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.logout.domain.repository.LogoutRepository
import com.dorrabex.qualaza.manuals.domain.repository.ManualsRepository
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vsr.car_history.domain.repository.CarHistoryRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Of the 17 injected dependencies, 13 are used only by resetUserData to clear or sign out their
 * data.
 */
class ManageAccountViewModel(
    private val userRepository: UserRepository,
    private val preferencesManager: PreferencesManager,
    private val connectivityRepository: ConnectivityRepository,
    private val logoutRepository: LogoutRepository,
    private val dashboardRepository: DashboardRepository,
    private val memoryRepository: MemoryRepository,
    private val googleDriveInitializer: GoogleDriveInitializer,
    private val boardDiariesRepository: BoardDiariesRepository,
    private val manualsRepository: ManualsRepository,
    private val marketplaceRepository: MarketplaceRepository,
    private val carHistoryRepository: CarHistoryRepository,
    private val opportunitiesRepository: OpportunitiesRepository,
    private val widgetsWorkersManualSynchronizationManager: WidgetsWorkersManualSynchronizationManager,
    private val spinBiometricAuthManager: SpinBiometricAuthManager,
    private val passwordBiometricAuthManager: PasswordBiometricAuthManager,
    private val tokenBiometricAuthManager: TokenBiometricAuthManager,
    private val resetPasswordTokenBiometricAuthManager: ResetPasswordTokenBiometricAuthManager,
) : ViewModel() {

    /**
     * Holds the screen state; the init collectors and each action write to it through the update
     * and loading helpers.
     */
    var state = MutableStateFlow(ManageAccountState())

    /**
     * A default Channel() is rendezvous, so send suspends the launching coroutine until a
     * collector takes the event, and receiveAsFlow gives each event to exactly one collector.
     */
    private val _manageAccountEventChannel = Channel<ManageAccountEvents>()
    val manageAccountEvents = _manageAccountEventChannel.receiveAsFlow()

    init {
        // A null vehicle keeps the current showPinSettings. Both collections are tied to
        // viewModelScope and stop when the ViewModel is cleared.
        connectivityRepository.connectedVehicleStateFlow
            .onEach { vehicle ->
                state.update(showPinSettings = vehicle?.isSpinSet())
            }.launchIn(viewModelScope)

        // Each emission of the user flow replaces the user in state; refresh also writes that
        // field directly from its own fetch result.
        userRepository.getUserData().onEach { user ->
            state.update(user = user)
        }.launchIn(viewModelScope)
    }

    /**
     * The return values of the remote calls are not checked, so local data is wiped and Success is
     * sent once both calls return.
     */
    fun logout() {
        viewModelScope.launch {
            state.startLoading()
            // With a forced token only the flag is cleared; the remote logout is skipped
            if (!preferencesManager.getBooleanOnce("is_forced_token")) {
                userRepository.unregisterDeviceForNotifications()
                logoutRepository.logout()
            } else {
                // Resetting the flag to false means the next logout takes the remote path again.
                preferencesManager.putBoolean("is_forced_token", false)
            }
            resetUserData()
            state.stopLoading()
            _manageAccountEventChannel.send(ManageAccountEvents.Logout.Success)
        }
    }

    fun deleteAccount() {
        viewModelScope.launch {
            state.startLoading()
            // The device is unregistered before deleteUser runs, so a failed deletion still leaves
            // the device unregistered from notifications.
            userRepository.unregisterDeviceForNotifications()
            val deleteResult = userRepository.deleteUser()
            // Only Result.Error stops here: loading ends, Error is sent and no local data is
            // cleared. Any other result falls through to the wipe.
            when (deleteResult) {
                is Result.Error -> {
                    state.stopLoading()
                    _manageAccountEventChannel.send(ManageAccountEvents.DeleteAccount.Error)
                    return@launch
                }
                else -> {}
            }
            resetUserData()
            state.stopLoading()
            _manageAccountEventChannel.send(ManageAccountEvents.DeleteAccount.Success)
        }
    }

    /**
     * The calls run one after another, each awaiting the previous one. A throw in any of them
     * skips the rest, and in logout or deleteAccount it also skips the final event.
     */
    suspend fun resetUserData() {
        userRepository.clearUserData()
        dashboardRepository.clearDashBoardData()
        dashboardRepository.clearVehicleImagesData()
        opportunitiesRepository.deleteAllOpportunities()
        opportunitiesRepository.deleteAllAftersalesServices()
        connectivityRepository.logout()
        memoryRepository.clearMemoriesDataBaseAndSignOut()
        googleDriveInitializer.signOut()
        boardDiariesRepository.clearBoardDiaries()
        manualsRepository.clearManuals()
        marketplaceRepository.clearMarketplaceTransactions()
        carHistoryRepository.clearCarHistory()
        // Deletes the secret key and biometric data of all four biometric managers, so no stored
        // spin, password or token entry is kept after sign-out.
        spinBiometricAuthManager.deleteSecretKeyAndBiometricData()
        passwordBiometricAuthManager.deleteSecretKeyAndBiometricData()
        tokenBiometricAuthManager.deleteSecretKeyAndBiometricData()
        resetPasswordTokenBiometricAuthManager.deleteSecretKeyAndBiometricData()
        // Runs only after every repository above has been cleared.
        widgetsWorkersManualSynchronizationManager.triggerWidgetUpdatesNowIfNeeded()
        // Sets both analytics user IDs to null once the account data is gone.
        AnalyticsHelper.setUserIdForAnalytics(null)
        AnalyticsHelper.setRegistrationUserIdForAnalytics(null)
    }

    fun refresh() {
        viewModelScope.launch {
            state.startRefreshing()
            // On Error, the current user stays in state and only the indicator is cleared. On
            // Success, the fetched user replaces it before loading stops.
            when (val result = userRepository.fetchUserData()) {
                is Result.Error -> {
                    state.stopLoading()
                }
                is Result.Success -> {
                    state.update(user = result.data)
                    state.stopLoading()
                }
            }
        }
    }

}
