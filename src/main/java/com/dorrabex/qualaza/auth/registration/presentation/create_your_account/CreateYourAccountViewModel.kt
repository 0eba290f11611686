/*
 * Holds the state of the account-creation step of registration. It decodes the user info passed
 * through saved state, prefills a username from the first and last name, and turns screen actions
 * into updates of a single state flow. Two collectors started in init watch that state. One
 * validates the username on each change and, after a debounce, asks the repository whether the
 * name is free, swapping in a suggestion when it is not. The other revalidates the password
 * whenever the password or the username changes. On continue, the username and password are merged
 * into the user info, serialized to JSON and sent as a one-shot event together with the invitation
 * code.
 */
package com.dorrabex.qualaza.auth.registration.presentation.create_your_account

import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.registration.data.mappers.toUserAllInfo
import com.dorrabex.qualaza.auth.registration.data.mappers.toUserAllInfoDto
import com.dorrabex.qualaza.auth.registration.data.models.UserAllInfoDto
import com.dorrabex.qualaza.auth.registration.domain.models.UserAllInfo
import com.dorrabex.qualaza.auth.registration.domain.repository.RegistrationRepository
import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidator
import com.dorrabex.qualaza.auth.registration.domain.utils.UsernameValidator
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Everything after construction reacts to the same state flow, so no collector needs to be started
 * by the screen.
 */
class CreateYourAccountViewModel(
    registrationRepository: RegistrationRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _createYourAccountScreenState = MutableStateFlow(CreateYourAccountScreenState())
    val createYourAccountScreenState get() = _createYourAccountScreenState

    /**
     * Set once in init from the saved state and replaced only when continue is pressed.
     */
    private var userInfoInThisScreen: UserAllInfo
    /**
     * Falls back to an empty string; it is passed to the availability check and forwarded with the
     * continue event.
     */
    private val invitationCode = savedStateHandle.get<String>("invitationCode") ?: ""
    /**
     * Non-empty only until the first debounced username is handled.
     */
    private var defaultSuggestedUsername: String

    /**
     * Events go through a channel so that each one reaches a single collector instead of being
     * replayed like state.
     */
    private val _eventsChannel = Channel<CreateYourAccountEvents>()
    val events = _eventsChannel.receiveAsFlow()

    init {
        // The argument is expected to be the JSON form of UserAllInfoDto written by the earlier
        // step.
        val userInfoStringInsteadUses = savedStateHandle.get<String>("userInfo") ?: ""

        userInfoInThisScreen = Json.decodeFromString<UserAllInfoDto>(userInfoStringInsteadUses)
            .toUserAllInfo()

        // For first name Ana and last name Lee the suggestion is Ana.Lee.
        defaultSuggestedUsername = userInfoInThisScreen.firstName + "." +
                userInfoInThisScreen.lastName

        // The state holds the suggestion before the collectors start, so the first username they
        // see is the suggestion.
        _createYourAccountScreenState.update { screenState ->
            screenState.copy(
                username = defaultSuggestedUsername
            )
        }

        // Username validation and availability check
        createYourAccountScreenState
            .map { it.username }
            .distinctUntilChanged()
            .onEach {
                // Runs before the debounce, so the validation flags follow every distinct value
                // while the repository call waits.
                _createYourAccountScreenState.update { state ->
                    state.copy(
                        usernameValidationState = UsernameValidator.isUsernameValid(state.username)
                    )
                }
            }
            // The prefilled suggestion is checked right away, typed input is debounced
            .debounce {
                // The prefilled suggestion passes with no delay. Typed input passes only after one
                // second without change, so typing ana and then anab within a second checks only
                // anab.
                if (it == defaultSuggestedUsername) {
                    0L
                } else {
                    1000L
                }
            }
            .onEach {
                // Once cleared, every later name is debounced, even if the user types the
                // suggestion again.
                defaultSuggestedUsername = ""

                // Uses the flags set in the first onEach. A name with spaces or a bad length is
                // never sent to the repository.
                if (createYourAccountScreenState.value.usernameValidationState.usernameDoesNotContainSpaces &&
                    createYourAccountScreenState.value.usernameValidationState.isUsernameLengthValid
                ) {
                    _createYourAccountScreenState.update { state ->
                        state.copy(
                            isLoading = true
                        )
                    }

                    // The reply comes back after a delay, so the field may hold a different name
                    // by then. Both branches therefore compare the reply's name with the current
                    // one before changing availability.
                    when (
                        val response = registrationRepository.getSuggestedUsername(
                            username = it,
                            email = userInfoInThisScreen.email ?: "",
                            code = invitationCode
                        )
                    ) {
                        is Result.Error -> {
                            // A repository error marks the name as unavailable if it is still in
                            // the field, and always stops the loading indicator.
                            val isReplyForCurrentName = createYourAccountScreenState.value.username == it
                            _createYourAccountScreenState.update { state ->
                                state.copy(
                                    usernameValidationState = if (isReplyForCurrentName) state.usernameValidationState.copy(
                                        isUsernameAvailable = false
                                    ) else state.usernameValidationState,
                                    isLoading = false
                                )
                            }
                        }

                        is Result.Success -> {
                            val isReplyForCurrentName = createYourAccountScreenState.value.username == it
                            // If the name is taken, it is replaced with the server's suggestion.
                            // That new value comes back through this collector as a changed
                            // username, is debounced, and gets checked itself.
                            if (!response.data.available && isReplyForCurrentName) {
                                _createYourAccountScreenState.update { state ->
                                    state.copy(
                                        username = response.data.suggestion
                                    )
                                }
                            }

                            // Availability is marked true even after a replacement, because the
                            // field then holds the suggested name rather than the taken one.
                            // Loading is cleared in every case.
                            _createYourAccountScreenState.update { state ->
                                state.copy(
                                    usernameValidationState = if (isReplyForCurrentName) state.usernameValidationState.copy(
                                        isUsernameAvailable = true
                                    ) else state.usernameValidationState,
                                    isLoading = false
                                )
                            }
                        }
                    }
                }
            }
            .launchIn(viewModelScope)

        //Password Validation
        createYourAccountScreenState
            .map { it.password to it.username }
            .distinctUntilChanged()
            .onEach {
                // This reruns when the password or the username changes.
                _createYourAccountScreenState.update { state ->
                    state.copy(
                        passwordValidationState = PasswordValidator.validatePassword(
                            password = state.password,
                            username = state.username
                        )
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each action either updates the state flow or, for continue, emits a navigation event. The
     * init collectors pick up the state changes.
     */
    fun onAction(action: CreateYourAccountScreenActions) {
        when (action) {
            CreateYourAccountScreenActions.OnContinueButtonClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.CreateYourAccountContinueClick)
                // Launched because sending on the channel suspends until the event is received.
                viewModelScope.launch {
                    val password = createYourAccountScreenState.value.password
                    val username = createYourAccountScreenState.value.username

                    // The copy keeps the fields filled in earlier steps and adds only the two
                    // values from this screen.
                    userInfoInThisScreen = userInfoInThisScreen.copy(
                        username = username,
                        password = password
                    )
                    _eventsChannel.send(
                        CreateYourAccountEvents.OnContinueToNextScreen(
                            userInfo = Json.encodeToString<UserAllInfoDto>(
                                userInfoInThisScreen.toUserAllInfoDto()
                            ),
                            invitationCode = invitationCode
                        )
                    )
                }
            }

            is CreateYourAccountScreenActions.OnPasswordValueChange -> {
                // All whitespace is stripped, so typing ab c stores abc. The username is not
                // filtered here; the space rule is enforced by its validator instead.
                _createYourAccountScreenState.update { state ->
                    state.copy(
                        password = action.newValue
                            .filterNot { it.isWhitespace() }
                    )
                }
            }

            CreateYourAccountScreenActions.OnTogglePasswordVisibility -> {
                _createYourAccountScreenState.update { state ->
                    state.copy(
                        isPasswordVisible = !state.isPasswordVisible
                    )
                }
            }

            is CreateYourAccountScreenActions.OnUsernameValueChange -> {
                _createYourAccountScreenState.update { state ->
                    state.copy(
                        username = action.newValue
                    )
                }
            }

            is CreateYourAccountScreenActions.OnKeyboardHeightChange -> {
                // Any positive height counts as a visible keyboard.
                _createYourAccountScreenState.update { state ->
                    state.copy(
                        isKeyboardVisible = action.height > 0.dp
                    )
                }
            }

            // The cleared value flows through the username collector, which revalidates it and
            // queries the repository only if it passes validation.
            CreateYourAccountScreenActions.ClearUsernameTextFieldValue -> {
                _createYourAccountScreenState.update { state ->
                    state.copy(
                        username = ""
                    )
                }
            }

            is CreateYourAccountScreenActions.OnPasswordTextFieldFocusChange -> {
                // The password rules are shown only while the password field has focus.
                _createYourAccountScreenState.update { state ->
                    state.copy(
                        arePasswordConditionsVisible = action.hasFocus
                    )
                }
            }
        }
    }
}
