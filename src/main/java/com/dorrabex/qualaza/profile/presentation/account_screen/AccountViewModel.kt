/*
 * Drives the account screen by keeping an AccountState in a MutableStateFlow and sending one-off
 * AccountEvents for the UI to collect. At creation it copies the repository's user stream into the
 * state, and it re-runs username validation for each username value the state emits. The password
 * setters write straight into the state. saveUsername sends the edited username together with the
 * stored profile fields, then reports the outcome through the event channel.
 */
package com.dorrabex.qualaza.profile.presentation.account_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.registration.domain.utils.UsernameValidator
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.models.buildPhoneForApi
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class AccountViewModel(
    private val userRepository: UserRepository
) : ViewModel() {
    var state = MutableStateFlow(AccountState())

    /**
     * Unlike the state, events are not replayed, and receiveAsFlow hands each sent event to one
     * collector only.
     */
    private val _eventsChannel = Channel<AccountEvents>()
    val events = _eventsChannel.receiveAsFlow()

    init {
        // Each emitted user overwrites both the stored user and the username, so a new emission
        // replaces any unsaved username edit.
        userRepository.getUserData()
            .onEach { user ->
                state.update(
                    user = user,
                    username = user.username
                )
            }
            .launchIn(viewModelScope)

        // A null username is validated as an empty string, and the result is written back into the
        // same state flow.
        state
            .map { it.username }
            .onEach { username ->
                state.update(usernameValidationState = UsernameValidator.isUsernameValid(username.orEmpty()))
            }
            .launchIn(viewModelScope)


        viewModelScope.launch {
            state.startLoading()
            state.stopLoading()
        }
    }

    fun setCanViewPassword(canView: Boolean) {
        state.update(canViewPassword = canView)
    }

    fun setPassword(password: String) {
        state.update(password = password)
    }

    fun setPasswordVisibility(canView: Boolean, password: String? = null) {
        state.update(
            password = password,
            isPasswordVisible = canView
        )
    }

    fun resetPassword() {
        state.resetPassword()
    }

    fun updateUsername(username: String) {
        state.updateUsername(username)
    }

    fun saveUsername() {
        // With no username entered, the call returns before loading starts and no request is made.
        val username = state.value.username ?: return
        // The user is read before the coroutine starts, so the request carries the fields present
        // at the time of the call.
        val userValue = state.value.user
        state.startLoading()

        viewModelScope.launch {
            // Only the username comes from the edit. The other fields are copied from the stored
            // user and become null when no user has loaded yet. The email-notification flag is
            // always sent as null.
            val result = userRepository.updateUserInfo(
                userInfo = UserInfo(
                    username = username,
                    email = userValue?.email,
                    title = userValue?.title,
                    firstName = userValue?.firstName,
                    lastName = userValue?.lastName,
                    phone = buildPhoneForApi(userValue?.phonePrefix, userValue?.phone),
                    hasEmailNotificationsEnabled = null,
                    birthDate = userValue?.birthDate,
                    country = userValue?.country,
                    language = userValue?.language,
                    address = UserAddressDTO(
                        street = userValue?.address?.street,
                        state = userValue?.address?.state,
                        country = userValue?.address?.country,
                        city = userValue?.address?.city,
                        postalCode = userValue?.address?.postalCode
                    ),
                    pushNotificationsEnabledOnDeviceOS = userValue?.pushNotificationsEnabledOnDeviceOS
                )
            )

            when (result) {
                is Result.Error -> {
                    state.stopLoading()
                    // Only API errors and custom errors yield a message. Any other DataError sends
                    // the error event with a null message.
                    val errorMessage = when (val error = result.error) {
                        is DataError.Network.ApiError -> error.errorResponse.message
                        is DataError.Network.Custom -> error.message
                        else -> null
                    }
                    _eventsChannel.send(AccountEvents.ShowUsernameSavedError(errorMessage))
                }
                is Result.Success -> {
                    // The user data is refetched before the edited username is cleared with null
                    // and the success event is sent.
                    userRepository.fetchUserData()
                    state.updateUsername(null)
                    state.stopLoading()
                    _eventsChannel.send(AccountEvents.ShowUsernameSavedSuccess)
                }
            }
        }
    }
}
