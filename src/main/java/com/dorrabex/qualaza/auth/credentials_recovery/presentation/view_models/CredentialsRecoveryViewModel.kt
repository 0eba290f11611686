/*
 * Backs the credentials recovery screens. It holds the form in a StateFlow and recomputes email
 * and phone validity and error text each time that state changes. It also calls the recovery
 * repository to recover a username or reset a password by email or phone. The UI writes input
 * through the update methods and reads the state flow; repository outcomes come back as one-off
 * events on a separate channel. Each failed request becomes either a NoInternet event tagged with
 * an ApiNameSource naming the failed call, or a call-specific error event.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.auth.credentials_recovery.domain.repository.CredentialsRecoveryRepository
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.events.CredentialsRecoveryEvent
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.ApiNameSource
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.CredentialsRecoveryState
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.CredentialsRecoveryStep
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.clearEmailErrorMessage
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.clearPhoneErrorMessage
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.resetState
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.update
import com.dorrabex.qualaza.auth.registration.domain.local.LocationRetrievalDataSource
import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidator
import com.dorrabex.qualaza.auth.registration.domain.utils.PatternValidator
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The pattern validator is used only by the collector started in init, so it is not kept as a
 * property.
 */
class CredentialsRecoveryViewModel(
    private val credentialsRecoveryRepository: CredentialsRecoveryRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val locationRetrievalDataSource: LocationRetrievalDataSource,
    private val countryRepository: CountryRepository,
    patternValidator: PatternValidator,
): ViewModel() {
    /**
     * Single source of truth for the form; every update method and the validation collector write
     * here.
     */
    private val _credentialsRecoveryState = MutableStateFlow(CredentialsRecoveryState())
    val credentialsRecoveryState = _credentialsRecoveryState.asStateFlow()

    /**
     * Events sent while nothing collects wait in the buffer instead of being lost. receiveAsFlow
     * hands each event to only one collector, so an event is consumed once rather than replayed.
     */
    private val _events = Channel<CredentialsRecoveryEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()


    init {
        // Collects this view model's own state. The update calls below change the state again, so
        // the collector runs once more; it settles because StateFlow skips a value equal to the
        // current one.
        _credentialsRecoveryState.onEach { state ->
            val email = state.email
            val phone = state.phone

            val isEmailValid = patternValidator.matches(email)
            // Phone validity is only a length check on the local part. For example, "12345" is
            // invalid and "123456" is valid, whatever the digits are.
            val isPhoneValid = phone.length >= 6

            // An empty field gets no message, so a blank form shows no errors until the user
            // types.
            val emailErrorMessage = if (email.isNotEmpty() && !isEmailValid) {
                TranslationProvider.translateString("email_error_message")
            } else null

            val phoneErrorMessage = if (phone.isNotEmpty() && !isPhoneValid) {
                TranslationProvider.translateString("phone_number_must_be_completed")
            } else null

            _credentialsRecoveryState.update(
                isEmailValid = isEmailValid,
                isPhoneValid = isPhoneValid,
                emailErrorMessage = emailErrorMessage,
                phoneErrorMessage = phoneErrorMessage
            )
            if (isEmailValid) {
                _credentialsRecoveryState.clearEmailErrorMessage()
            }

            if (isPhoneValid) {
                _credentialsRecoveryState.clearPhoneErrorMessage()
            }

        }.launchIn(viewModelScope)
    }


    /**
     * Sets the email message directly, outside the collector's rule that leaves empty fields
     * without one.
     */
    fun showEmailErrorMessage() {
        _credentialsRecoveryState.update(
            emailErrorMessage = TranslationProvider.translateString("email_error_message")
        )
    }

    fun showPhoneErrorMessage() {
        _credentialsRecoveryState.update(
            phoneErrorMessage = TranslationProvider.translateString("phone_number_must_be_completed")
        )
    }

    /**
     * Runs in the caller's coroutine, so the caller waits for the repository. The outcome reaches
     * the UI only as an event.
     */
    suspend fun recoverUsernameEmail(email: String) {
        println("Recovering username, email: $email")
        val result = credentialsRecoveryRepository.recoverUsername(email)

        when (result) {
            is Result.Success -> {
                println("Username recovered successfully")
                _events.trySend(CredentialsRecoveryEvent.UsernameRecoveryByEmailSuccess)
            }
            is Result.Error -> {
                println("Error recovering username: ${result.error}")
                // Only the NoInternet error is told apart; every other error maps to the generic
                // username recovery error.
                if (result.error == DataError.Network.NoInternet) {
                    _events.trySend(CredentialsRecoveryEvent.NoInternet(ApiNameSource.RECOVER_USERNAME_EMAIL))
                } else {
                    _events.trySend(CredentialsRecoveryEvent.UsernameRecoveryError)
                }
            }
        }
    }

    /**
     * Same flow as the email variant, but the repository gets the prefix and the local number
     * separately. Success uses its own phone event.
     */
    suspend fun recoverUsernamePhone(prefix: String, phone: String) {
        println("Recovering username, phone: $prefix$phone")
        val result = credentialsRecoveryRepository.recoverUsername(prefix, phone)

        when (result) {
            is Result.Success -> {
                println("Username recovered successfully")
                _events.trySend(CredentialsRecoveryEvent.UsernameRecoveryByPhoneSuccess)
            }
            is Result.Error -> {
                println("Error recovering username: ${result.error}")
                if (result.error == DataError.Network.NoInternet) {
                    _events.trySend(CredentialsRecoveryEvent.NoInternet(ApiNameSource.RECOVER_USERNAME_PHONE))
                } else {
                    _events.trySend(CredentialsRecoveryEvent.UsernameRecoveryError)
                }
            }
        }

    }

    /**
     * Launches in viewModelScope and returns at once, unlike the suspend username methods. The
     * request is not cancelled when the caller's scope ends, only when the view model is cleared.
     */
    fun resetPasswordWithEmail(email: String) {
        println("Recovering password for email: $email")
        viewModelScope.launch {
            val result = credentialsRecoveryRepository.resetPassword(email)

            when(result) {
                is Result.Success -> {
                    println("Password recovery email sent successfully")
                    _events.trySend(CredentialsRecoveryEvent.PasswordRecoveryEmailVerificationSuccess)
                }
                is Result.Error -> {
                    println("Error sending password recovery email: ${result.error}")
                    if (result.error == DataError.Network.NoInternet) {
                        _events.trySend(CredentialsRecoveryEvent.NoInternet(ApiNameSource.RESET_PASSWORD_WITH_EMAIL))
                    } else {
                        _events.trySend(CredentialsRecoveryEvent.PasswordRecoveryEmailVerificationError)
                    }
                }
            }
        }
    }

    /**
     * Phone counterpart of resetPasswordWithEmail, with its own success, error and NoInternet
     * source.
     */
    fun resetPasswordWithPhone(prefix: String, phone: String) {
        println("Recovering password for phone: $prefix$phone")
        viewModelScope.launch {
            val result = credentialsRecoveryRepository.resetPassword(prefix, phone)

            when(result) {
                is Result.Success -> {
                    println("Password recovery phone verification sent successfully")
                    _events.trySend(CredentialsRecoveryEvent.PasswordRecoveryPhoneVerificationSuccess)
                }
                is Result.Error -> {
                    println("Error sending password recovery phone verification: ${result.error}")
                    if (result.error == DataError.Network.NoInternet) {
                        _events.trySend(CredentialsRecoveryEvent.NoInternet(ApiNameSource.RESET_PASSWORD_WITH_PHONE))
                    } else {
                        _events.trySend(CredentialsRecoveryEvent.PasswordRecoveryPhoneVerificationError)
                    }
                }
            }
        }
    }

    /**
     * Sends the new password to the repository and saves the returned access token on success.
     */
    suspend fun resetPassword(newPassword: String) {
        println("Resetting password")

        val result = credentialsRecoveryRepository.recoverPassword(newPassword)
        // Clears the loading flag before the result is examined, so it is turned off on success
        // and on both error paths.
        updateChangePasswordLoading(false)

        when(result) {
            is Result.Success -> {
                println("Password reset successfully")
                // The token is stored before the success event below is sent, so a listener
                // reacting to that event already has it in the repository.
                accessTokenRepository.setAccessToken(result.data.accessToken)
            }
            is Result.Error -> {
                println("Error resetting password: ${result.error}")
                if (result.error == DataError.Network.NoInternet) {
                    _events.trySend(CredentialsRecoveryEvent.NoInternet(ApiNameSource.CHANGE_PASSWORD))
                    // Both error branches return early. That makes the PasswordRecoverySuccess
                    // event below reachable only after a successful call.
                    return
                }
                _events.trySend(CredentialsRecoveryEvent.PasswordRecoveryError)
                return
            }
        }

        // Carries the new password in the event.
        _events.trySend(CredentialsRecoveryEvent.PasswordRecoverySuccess(newPassword))
    }

    /**
     * Sets the new password held in state, then closes the sheet through the given dismiss
     * function once the call has returned.
     */
    suspend fun setNewPassword(dismiss: (Boolean, (() -> Unit)?) -> Unit) {
        // Uses the whitespace-stripped password that updateNewPassword stored, not raw input.
        resetPassword(newPassword = _credentialsRecoveryState.value.newPassword)
        // Called after resetPassword returns whatever its outcome; failures are reported only
        // through the events sent there.
        dismiss(true, null)
    }

    /**
     * Emits the email verification success event without any network call.
     */
    fun sendPasswordRecoveryEmailVerificationSuccess() {
        viewModelScope.launch {
            _events.trySend(CredentialsRecoveryEvent.PasswordRecoveryEmailVerificationSuccess)
        }
    }

    fun sendPasswordRecoveryPhoneVerificationSuccess() {
        viewModelScope.launch {
            _events.trySend(CredentialsRecoveryEvent.PasswordRecoveryPhoneVerificationSuccess)
        }
    }

    fun updateEmail(email: String) {
        println("Updating email to: $email")
        _credentialsRecoveryState.update(email = email)
    }

    /**
     * The icon is derived from the country argument, which may be null; the prefix is stored as
     * given.
     */
    fun updatePrefix(prefix: String, country: String?) {
        val countryIcon = getCountryIcon(country)
        _credentialsRecoveryState.update(prefix = prefix, prefixIcon = countryIcon)
    }

    fun updatePhone(phone: String) {
        println("Updating phone to: $phone")
        _credentialsRecoveryState.update(
            phone = phone
        )
    }

    fun updateNewPassword(newPassword: String) {
        // All whitespace is removed before validation and storage. For example, "ab c 1" becomes
        // "abc1", and that is both validated and kept in state.
        val noSpacesInput = newPassword.filterNot { it.isWhitespace() }
        val result = PasswordValidator.validatePassword(noSpacesInput)
        _credentialsRecoveryState.update(
            newPassword = noSpacesInput,
            passwordValidationState = result
        )
    }

    fun updateOldPassword(oldPassword: String) {
        _credentialsRecoveryState.update(oldPassword = oldPassword)
    }

    fun updateStep(step: CredentialsRecoveryStep) {
        println("Updating step to: $step")
        _credentialsRecoveryState.update(step = step)
    }

    /**
     * With savePrefixSelection true, the resetState extension is passed a flag to keep the chosen
     * prefix; by default false is passed.
     */
    fun resetState(savePrefixSelection: Boolean = false) {
        println("Resetting credentials recovery state")
        _credentialsRecoveryState.resetState(savePrefixSelection)
    }

    fun updateChangePasswordLoading(isLoading: Boolean) {
        _credentialsRecoveryState.update(
            isChangePasswordLoading = isLoading
        )
    }

    fun onToggleOldPasswordVisibility() {
        // Flips the flag from the current state value, so two quick taps toggle twice.
        _credentialsRecoveryState.update(showOldPassword = !_credentialsRecoveryState.value.showOldPassword)
    }

    fun onToggleNewPasswordVisibility() {
        _credentialsRecoveryState.update(showNewPassword = !_credentialsRecoveryState.value.showNewPassword)
    }

    /**
     * Fills the phone prefix from the device's location on the IO dispatcher. A location error
     * returns silently and leaves the prefix as it was.
     */
    fun getCurrentLocation() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = locationRetrievalDataSource.getCountryFromLocation()) {
                is Result.Error -> return@launch
                is Result.Success -> {
                    // The full country list is loaded and handed to the ISO code lookup, which
                    // searches it for result.data.
                    val allCountries = countryRepository.getAllCountries()
                    val currentCountry = countryRepository.getCountryByIsoCode(
                        isoCode = result.data,
                        countries = allCountries
                    )
                    // An ISO code with no matching country leaves the state unchanged. A matched
                    // country with a null prefix stores an empty string.
                    if (currentCountry != null) {
                        _credentialsRecoveryState.update(
                            prefix = currentCountry.prefix ?: "",
                            prefixIcon = getCountryIcon(currentCountry.country)
                        )
                    }
                }
            }
        }
    }
}
