/*
 * Drives the change-password sheet. Text edits go into a StateFlow of ChangePasswordState, and
 * submitting calls the recovery repository, which reports the outcome as one-shot events. The user
 * field is kept in sync by collecting the user repository for as long as the view model's scope
 * lives.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.credentials_recovery.domain.repository.CredentialsRecoveryRepository
import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidator
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class ChangePasswordViewModel(
    private val credentialsRecoveryRepository: CredentialsRecoveryRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    var state = MutableStateFlow(ChangePasswordState())

    init {
        viewModelScope.launch {
            // Each emission from getUserData replaces only the user and leaves any typed passwords
            // intact.
            userRepository.getUserData().collect { userData ->
                state.update(user = userData)
            }
        }
    }

    private val _eventsChannel = Channel<ChangePasswordEvents>()
    val events = _eventsChannel.receiveAsFlow()

    fun updateOldPassword(oldPassword: String) {
        state.update(
            oldPassword = oldPassword
        )
    }

    fun updateNewPassword(newPassword: String) {
        // Whitespace is removed before the value is both stored and validated, so typing "ab c"
        // stores and validates "abc".
        state.update(
            newPassword = newPassword.filterNot { it.isWhitespace() },
            newPasswordValidationState = PasswordValidator.validatePassword(password = newPassword.filterNot { it.isWhitespace() })
        )
    }

    fun updateConfirmNewPassword(confirmNewPassword: String) {
        // Stripped of whitespace like the new password, but not validated.
        state.update(
            confirmNewPassword = confirmNewPassword.filterNot { it.isWhitespace() },
        )
    }

    fun changePassword(oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            state.startLoading()
            when (credentialsRecoveryRepository.changePassword(
                oldPassword = oldPassword,
                newPassword = newPassword
            )) {
                is Result.Success -> {
                    // A default Channel has no buffer, so send suspends until the events flow is
                    // collected, and isLoading stays true until then.
                    _eventsChannel.send(ChangePasswordEvents.OnChangePasswordSuccess(newPassword))
                    state.stopLoading()
                }
                is Result.Error -> {
                    _eventsChannel.send(ChangePasswordEvents.OnChangePasswordError)
                    state.stopLoading()
                }
            }
        }
    }
}
