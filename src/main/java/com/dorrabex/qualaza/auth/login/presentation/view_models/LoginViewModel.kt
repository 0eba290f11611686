/*
 * Drives login, splash and welcome screens, keeping screen state in two StateFlows and sending
 * one-off events through three channels that the UI collects. A login runs through login, which
 * either stores a reset token and asks the UI for a password reset, or hands over to loginSuccess.
 * loginSuccess stores the token, enrolls the password for biometrics, may offer to save it, and
 * then starts onManualLoginSuccess in a child that is not cancelled with the screen.
 * loginAfterForceReset re-enters loginSuccess without a token, and loginViaCredentialManager feeds
 * chosen credentials back into login with the credential-manager flag set.
 */
package com.dorrabex.qualaza.auth.login.presentation.view_models

import android.app.Application
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.login.domain.models.LoginRequest
import com.dorrabex.qualaza.auth.login.domain.repository.LoginRepository
import com.dorrabex.qualaza.auth.login.domain.utils.LoginResponseErrors
import com.dorrabex.qualaza.auth.login.presentation.events.LoginEvents
import com.dorrabex.qualaza.auth.login.presentation.events.SplashEvents
import com.dorrabex.qualaza.auth.login.presentation.events.WelcomeEvents
import com.dorrabex.qualaza.auth.login.presentation.states.CredentialsScreenState
import com.dorrabex.qualaza.auth.login.presentation.states.SplashScreenState
import com.dorrabex.qualaza.auth.login.presentation.states.startLoading
import com.dorrabex.qualaza.auth.login.presentation.states.stopLoading
import com.dorrabex.qualaza.auth.login.presentation.states.togglePasswordVisibility
import com.dorrabex.qualaza.auth.login.presentation.states.update
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.data.utils.TokenDecoder
import com.dorrabex.qualaza.core.data.utils.forcesPasswordReset
import com.dorrabex.qualaza.core.domain.local.credential_manager.CredentialManagerRepository
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.WidgetsWorkersManualSynchronizationManager
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.models.buildPhoneForApi
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.stats.domain.repository.StatsRepository
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Handles the login screen (credentials, login, post-login setup, credential manager) and the
// splash and welcome screens. One-off events are exposed through channels.
class LoginViewModel(
    private val loginRepository: LoginRepository,
    internal val accessTokenRepository: AccessTokenRepository,
    internal val credentialManagerRepository: CredentialManagerRepository,
    internal val widgetsWorkersManualSynchronizationManager: WidgetsWorkersManualSynchronizationManager,
    internal val biometricAuthManager: PasswordBiometricAuthManager,
    internal val userRepository: UserRepository,
    private val statsRepository: StatsRepository,
    private val application: Application,
) : ViewModel() {

    /**
     * Credentials state is changed here through the imported extension helpers (update,
     * startLoading, stopLoading, togglePasswordVisibility), while the UI reads the read-only view
     * below.
     */
    internal val _credentialsScreenState = MutableStateFlow(CredentialsScreenState())
    val credentialsScreenState = _credentialsScreenState.asStateFlow()

    private val _splashScreenState = MutableStateFlow(SplashScreenState())
    val splashScreenState = _splashScreenState.asStateFlow()

    /**
     * Channel() without a capacity is a rendezvous channel, so send suspends the sending coroutine
     * until a collector takes the event; receiveAsFlow hands each event to one collector and keeps
     * no replay.
     */
    private val _welcomeEventChannel = Channel<WelcomeEvents>()
    val welcomeEvents = _welcomeEventChannel.receiveAsFlow()

    internal val _loginEventChannel = Channel<LoginEvents>()
    val loginEvents = _loginEventChannel.receiveAsFlow()

    private val _splashEventChannel = Channel<SplashEvents>()
    val splashEvents = _splashEventChannel.receiveAsFlow()

    fun updateCredentials(
        username: String? = null,
        password: String? = null,
    ) {
        // Both parameters default to null so a caller can pass just one field; what a null does to
        // the stored value is decided by the update extension.
        _credentialsScreenState.update(
            username = username,
            password = password
        )
    }

    fun togglePasswordVisibility() {
        _credentialsScreenState.togglePasswordVisibility()
    }

    fun login(
        context: Context,
        username: String,
        password: String,
        isFromCredentialsManagerFlow: Boolean = false,
    ) {
        // Runs in viewModelScope, so the whole login is cancelled if the ViewModel is cleared
        // before it finishes.
        viewModelScope.launch {
            _credentialsScreenState.startLoading()

            when (val loginResult = loginRepository.login(LoginRequest(username, password))) {

                is Result.Success -> {

                    val accessToken = loginResult.data
                    // decode can yield null; a null payload falls through to the else branch and
                    // is handled as an ordinary successful login.
                    val payload = with(TokenDecoder) { accessToken.decode() }

                    // The token requires a password reset: keep it as reset token and let the
                    // UI start the reset flow.
                    if (payload != null && payload.forcesPasswordReset()) {
                        // Only the reset token is stored here, not the access token; the later
                        // loginAfterForceReset call passes no token, so setAccessToken is skipped
                        // there too.
                        accessTokenRepository.setResetPasswordToken(accessToken.accessToken)
                        _credentialsScreenState.stopLoading()
                        _loginEventChannel.send(LoginEvents.ForcePasswordReset)
                    } else {
                        loginSuccess(
                            context = context,
                            username = username,
                            password = password,
                            isFromCredentialsManagerFlow = isFromCredentialsManagerFlow,
                            accessToken = accessToken,
                        )
                    }
                }

                is Result.Error -> {
                    // Loading stops before any error event is sent, because send on the rendezvous
                    // channel suspends until the UI collects it.
                    _credentialsScreenState.stopLoading()

                    when (loginResult.error) {

                        is DataError.Network.ApiError -> {
                            when (loginResult.error.errorResponse.errorCode) {

                                // Both LOGIN_002 and LOGIN_003 map to TooManyAttemptsError; any
                                // other API error code, and any non-API DataError below, become
                                // the generic Error event.
                                LoginResponseErrors.LOGIN_002.errorType,
                                LoginResponseErrors.LOGIN_003.errorType,
                                    -> {
                                    _loginEventChannel.send(LoginEvents.TooManyAttemptsError)
                                }

                                else -> {
                                    _loginEventChannel.send(LoginEvents.Error)
                                }
                            }
                        }

                        else -> {
                            _loginEventChannel.send(LoginEvents.Error)
                        }
                    }
                }
            }
        }
    }

    // Runs the post-login steps after a forced password reset, without storing a new access token.
    fun loginAfterForceReset(
        context: Context,
        username: String,
        password: String,
    ) {
        // No loading state is started on this path, but loginSuccess still calls stopLoading,
        // which leaves the state not loading.
        loginSuccess(
            context = context,
            username = username,
            password = password,
        )
    }

    private fun loginSuccess(
        context: Context,
        username: String,
        password: String,
        isFromCredentialsManagerFlow: Boolean = false,
        accessToken: AccessToken? = null,
    ) {
        viewModelScope.launch {

            if (accessToken != null) {
                accessTokenRepository.setAccessToken(accessToken.accessToken)
            }

            // When the context has no FragmentActivity behind it, findFragmentActivity gives null
            // and biometric enrollment is skipped without an event; forceOverwrite replaces any
            // value already enrolled.
            context.findFragmentActivity()?.let { activity ->
                biometricAuthManager.enroll(
                    activity = activity,
                    value = password,
                    forceOverwrite = true,
                )
            }

            // The flag is true only when login was called from loginViaCredentialManager, where
            // the credentials were picked from the saved ones, so no save prompt is shown again.
            if (!isFromCredentialsManagerFlow) {
                credentialManagerRepository.offerToSavePassword(
                    context = context,
                    username = username,
                    password = password,
                )
            }

            widgetsWorkersManualSynchronizationManager.triggerWidgetUpdatesNowIfNeeded()

            _credentialsScreenState.stopLoading()

            // The post-login initialization runs undispatched under NonCancellable so that leaving
            // the screen does not cancel it; the success event is sent without waiting for it.
            launch(start = CoroutineStart.UNDISPATCHED) {
                withContext(NonCancellable) {
                    // accessToken is null on the forced-reset path, so onManualLoginSuccess then
                    // gets a null token. Because the child starts undispatched, its body runs at
                    // once up to its first suspension before LoginSuccess is sent.
                    onManualLoginSuccess(accessToken = accessToken?.accessToken)
                }
            }

            _loginEventChannel.send(LoginEvents.LoginSuccess)
        }
    }

    // Post-login initialization: last-open stats, notification-permission analytics, a user
    // profile update with the notification flag, then the device registration when
    // notifications are enabled.
    internal suspend fun onManualLoginSuccess(accessToken: String? = null) {
        // The token is passed explicitly rather than read back from storage, and is null after a
        // forced reset.
        statsRepository.notifyLastOpen(token = accessToken)

        // The permission state is read once and then used for the analytics event, the profile
        // flag and the registration gate, so all three agree.
        val notificationsEnabled = NotificationManagerCompat.from(application).areNotificationsEnabled()
        AnalyticsHelper.sendEvent(
            if (notificationsEnabled) {
                AnalyticsValues.Homepage.Event.NotificationPermissionOk
            } else {
                AnalyticsValues.Homepage.Event.NotificationPermissionKo
            }
        )

        val userResult = userRepository.fetchUserData()
        if (userResult is Result.Success) {
            val user = userResult.data

            // phonePrefix is left null because buildPhoneForApi merges the prefix into phone; a
            // null address stays null instead of becoming an empty DTO.
            val userInfo = UserInfo(
                username = user.username,
                email = user.email,
                phonePrefix = null,
                firstName = user.firstName,
                lastName = user.lastName,
                phone = buildPhoneForApi(user.phonePrefix, user.phone),
                title = user.title,
                birthDate = user.birthDate,
                country = user.country,
                language = user.language,
                address = user.address?.let {
                    UserAddressDTO(
                        street = it.street,
                        state = it.state,
                        country = it.country,
                        city = it.city,
                        postalCode = it.postalCode,
                    )
                },
                pushNotificationsEnabledOnDeviceOS = notificationsEnabled,
            )

            // Store the notification flag on the user profile, then refresh the user data.
            if (userRepository.updateUserInfo(userInfo) is Result.Success) {
                // The refetch result is ignored; a failed update skips it, and the steps below
                // still run.
                userRepository.fetchUserData()
            }
        }

        // Device registration runs whenever notifications are enabled, even if fetching or
        // updating the user failed above.
        if (!notificationsEnabled) return

        userRepository.registerDeviceForNotifications()
    }

    fun loadSplash() {
        viewModelScope.launch {
            _splashScreenState.startLoading()
            // The splash keeps a fixed 500 ms loading phase. SplashAnimationCompleted is sent
            // after stopLoading, so the state is already idle when the event reaches the UI.
            delay(500)
            _splashScreenState.stopLoading()
            _splashEventChannel.send(SplashEvents.SplashAnimationCompleted)
        }
    }

    /**
     * The Job is returned so a caller can wait for or cancel the check. The registration launched
     * inside is a child, so this Job completes only after that registration finishes, even though
     * AutoLogin may already have been sent.
     */
    fun tryAutoLogin(): Job {
        return viewModelScope.launch {
            val accessToken = TokenProvider.getAccessToken()
            // Both a null and an empty token count as logged out and only trigger the screen-view
            // event.
            if (accessToken.isNullOrEmpty()) {
                _welcomeEventChannel.send(WelcomeEvents.SendScreenView)
            } else {
                if (NotificationManagerCompat.from(application).areNotificationsEnabled()) {
                    // Refresh the device registration in the background.
                    launch { userRepository.registerDeviceForNotifications() }
                }
                _welcomeEventChannel.send(WelcomeEvents.AutoLogin)
            }
        }
    }

    // Shows the saved credentials and logs in with the selected ones.
    fun loginViaCredentialManager(
        context: Context,
    ) {
        viewModelScope.launch {
            // The callback first writes the chosen credentials into the screen state, then calls
            // login with isFromCredentialsManagerFlow set to true, so loginSuccess skips the save
            // offer.
            credentialManagerRepository.showSavedCredentials(
                context = context,
                onCredentialsChosen = { username, password ->
                    updateCredentials(username, password)
                    login(context, username, password, true)
                }
            )
            // These two steps run once the showSavedCredentials call returns, whether or not any
            // credential was chosen.
            _credentialsScreenState.update(hasUserSeenTheCredentialManager = true)
            _credentialsScreenState.value.usernameFocusRequester.requestFocus()
        }
    }

    /**
     * Uses the expression body to return whatever requestFocus returns on the password field's
     * focus requester.
     */
    fun changeFocus() = _credentialsScreenState.value.passwordFocusRequester.requestFocus()

}
