/*
 * Runs the invitation step of registration. It holds the email and invitation-code form state,
 * checks each field, and verifies the pair through the repository. The screen sends every user
 * input through onAction, which changes one MutableStateFlow of InvitationScreenState that the UI
 * reads. Field error messages appear only when a field loses focus or is cleared, and two private
 * focus flags track which changes are real. Pressing continue launches verifyInvitationCode in
 * viewModelScope, which sets the loading flag around the repository call and then sends a success
 * or error InvitationEvents value through a channel that the UI reads as the events flow.
 */
package com.dorrabex.qualaza.auth.registration.presentation.invitation

import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.registration.data.mappers.toUserBasicInfoDto
import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes
import com.dorrabex.qualaza.auth.registration.domain.repository.RegistrationRepository
import com.dorrabex.qualaza.auth.registration.domain.utils.InvitationCodeFormatValidator
import com.dorrabex.qualaza.auth.registration.domain.utils.PatternValidator
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * patternValidator checks only the email text; the invitation code format is checked by the static
 * InvitationCodeFormatValidator instead.
 */
class InvitationViewModel(
    private val patternValidator: PatternValidator,
    private val registrationRepository: RegistrationRepository
) : ViewModel() {
    /**
     * Holds all screen state. Every branch of onAction changes it through update and copy, so
     * fields a branch does not name keep their current values.
     */
    private val _invitationScreenState = MutableStateFlow(
        InvitationScreenState()
    )

    /**
     * The UI collects this to render the screen; it is the same flow instance that onAction
     * updates.
     */
    val invitationScreenState = _invitationScreenState

    /**
     * Last focus value seen for the email field, so focus callbacks that repeat the same value are
     * ignored. It starts as false, so the first gain of focus counts as a change.
     */
    private var isEmailFocused = false
    /**
     * Same role as isEmailFocused, but for the invitation code field.
     */
    private var isInvCodeFocused = false

    /**
     * Created with the default rendezvous capacity, so send suspends until the screen receives the
     * event. receiveAsFlow hands each event to one collector once, which suits one-time navigation
     * and error dialogs that must not replay the way state does.
     */
    private val _eventChannel = Channel<InvitationEvents>()
    val events = _eventChannel.receiveAsFlow()

    /**
     * The single entry point for UI input. Action types not matched below fall into the empty else
     * branch and do nothing.
     */
    fun onAction(action: InvitationScreenActions) {
        when (action) {
            is InvitationScreenActions.UpdateEmail -> {
                // Stores the raw text first; validity is then worked out in a second update.
                // Typing only refreshes isEmailValid and never sets the email error message.
                _invitationScreenState.update {
                    it.copy(
                        emailTextFieldValue = action.newEmailValue
                    )
                }
                // Every email edit passes the current email text to analytics as the registration
                // user id.
                AnalyticsHelper.setRegistrationUserIdForAnalytics(action.newEmailValue)
                _invitationScreenState.update {
                    // Reads the value stored by the update just above, so it checks the same text
                    // as action.newEmailValue.
                    it.copy(isEmailValid = patternValidator.matches(_invitationScreenState.value.emailTextFieldValue))
                }
            }

            is InvitationScreenActions.UpdateInvitationCode -> {
                // Stores the new code text. As with email, typing only refreshes
                // isInvitationCodeValid and shows no error message.
                _invitationScreenState.update {
                    it.copy(
                        invCodeTextFieldValue = action.newInvitationCodeValue
                    )
                }
                // Editing the code also sends the current email, not the code, to analytics.
                AnalyticsHelper.setRegistrationUserIdForAnalytics(_invitationScreenState.value.emailTextFieldValue)
                _invitationScreenState.update {
                    it.copy(
                        isInvitationCodeValid = InvitationCodeFormatValidator.isValid(_invitationScreenState.value.invCodeTextFieldValue)
                    )
                }
            }

            // Clearing the field checks the now-empty text at once. If the pattern rejects it, the
            // error message and error state appear without waiting for the field to lose focus.
            InvitationScreenActions.ClearEmailText -> {
                _invitationScreenState.update {
                    it.copy(
                        emailTextFieldValue = ""
                    )
                }
                // Read after the clearing update, so this checks the empty text.
                val emailInputValidationResult =
                    patternValidator.matches(_invitationScreenState.value.emailTextFieldValue)
                _invitationScreenState.update {
                    it.copy(
                        emailErrorMessage = if (!emailInputValidationResult) TranslationProvider.translateString(
                            "email_error_message"
                        ) else null,
                        isEmailTextFieldInErrorState = !emailInputValidationResult
                    )
                }
            }

            is InvitationScreenActions.OnEmailTextFieldFocusChange -> {
                // Acts only when focus really changes. For example, gaining focus clears any email
                // error because hasFocus is true. Losing focus with text that fails the pattern
                // sets both the translated message and the error state.
                if (action.hasFocus != isEmailFocused) {
                    val isEmailInputValid =
                        patternValidator.matches(_invitationScreenState.value.emailTextFieldValue)
                    _invitationScreenState.update {
                        it.copy(
                            emailErrorMessage = if (!action.hasFocus && !isEmailInputValid) TranslationProvider.translateString(
                                "email_error_message"
                            ) else null,
                            isEmailTextFieldInErrorState = !action.hasFocus && !isEmailInputValid
                        )
                    }
                    // Updated after the state change so that the next callback compares against
                    // this value.
                    isEmailFocused = action.hasFocus
                }
            }

            is InvitationScreenActions.OnInvCodeTextFieldFocusChange -> {
                // Works the same way as the email focus branch, but with the code format validator
                // and the code length message.
                if (action.hasFocus != isInvCodeFocused) {
                    val isInvCodeInputValid =
                        InvitationCodeFormatValidator.isValid(_invitationScreenState.value.invCodeTextFieldValue)
                    _invitationScreenState.update {
                        it.copy(
                            isInvCodeTextFieldInErrorState = !action.hasFocus && !isInvCodeInputValid,
                            invCodeErrorMessage = if (!action.hasFocus && !isInvCodeInputValid) TranslationProvider.translateString(
                                "error_invitation_code_length"
                            ) else null
                        )
                    }
                    // Stores the new focus value for the next comparison.
                    isInvCodeFocused = action.hasFocus
                }
            }

            is InvitationScreenActions.OnKeyboardHeightChange -> {
                // Any height above 0.dp counts as a visible keyboard; zero or less counts as
                // hidden.
                _invitationScreenState.update {
                    it.copy(
                        isKeyboardVisible = action.height > 0.dp
                    )
                }
            }

            is InvitationScreenActions.OnContinueButtonClick -> {
                // Verification uses the email and code carried by the action, not the values held
                // in state.
                verifyInvitationCode(action.email, action.invitationCode)
            }

            // Clears the code and checks the empty text at once, showing the length error whenever
            // the format validator rejects it.
            InvitationScreenActions.ClearCodeText -> {
                _invitationScreenState.update {
                    it.copy(
                        invCodeTextFieldValue = ""
                    )
                }
                val invCodeInputValidationResult =
                    InvitationCodeFormatValidator.isValid(_invitationScreenState.value.invCodeTextFieldValue)
                _invitationScreenState.update {
                    it.copy(
                        invCodeErrorMessage = if (!invCodeInputValidationResult) TranslationProvider.translateString(
                            "error_invitation_code_length"
                        ) else null,
                        isInvCodeTextFieldInErrorState = !invCodeInputValidationResult
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Calls the repository and turns the result into exactly one event: a success event with the
     * serialised user info, or an Error event whose texts are picked by the error kind and server
     * code.
     */
    private fun verifyInvitationCode(email: String, invitationCode: String) {
        viewModelScope.launch {
            // Loading is switched on before the suspending call so the UI can show progress while
            // the request runs.
            _invitationScreenState.update {
                it.copy(
                    isLoading = true
                )
            }

            // Suspends this coroutine. Because it runs in viewModelScope, it is cancelled when the
            // ViewModel is cleared.
            val result = registrationRepository.getInvitedUserInfo(email, invitationCode)

            // Loading is switched off before any event is sent, so the UI is no longer in a
            // loading state when it reacts to the result.
            _invitationScreenState.update {
                it.copy(
                    isLoading = false
                )
            }

            when (result) {
                is Result.Success -> {
                    // The user info is mapped to its DTO and encoded to a JSON string with
                    // kotlinx.serialization, so the event carries it as a plain string together
                    // with the code that was verified.
                    val userInfoEntity = result.data
                    _eventChannel.send(
                        InvitationEvents.InvitationCodeVerifySuccess(
                            userBasicInfo = Json.encodeToString(
                                userInfoEntity.toUserBasicInfoDto()
                            ),
                            invitationCode = invitationCode
                        )
                    )
                }

                is Result.Error -> {
                    // Any exception thrown while building or sending one of these error events is
                    // caught below, where a generic error is sent instead.
                    try {
                        when (val error = result.error) {
                            is DataError.Network.ApiError -> {
                                // The server error code string picks the dialog. Only INV_001 adds
                                // a secondary call-to-action.
                                when (error.errorResponse.errorCode) {
                                    "INV_001" -> {
                                        _eventChannel.send(
                                            InvitationEvents.Error(
                                                code = VerifyInvitationCodeErrorCodes.INV_001,
                                                title = TranslationProvider.translateString("invitation_not_valid_title"),
                                                description = TranslationProvider.translateString(
                                                    "invitation_not_valid_desc"
                                                ),
                                                ctaText = TranslationProvider.translateString(
                                                    "request_new_code"
                                                ),
                                                secondaryCtaText = TranslationProvider.translateString(
                                                    "forgot_password"
                                                )
                                            )
                                        )
                                    }

                                    "INV_002" -> {
                                        // An expired code offers only the request-new-code action.
                                        _eventChannel.send(
                                            InvitationEvents.Error(
                                                code = VerifyInvitationCodeErrorCodes.INV_002,
                                                title = TranslationProvider.translateString("invitation_code_expired_title"),
                                                description = TranslationProvider.translateString(
                                                    "invitation_code_expired_desc"
                                                ),
                                                ctaText = TranslationProvider.translateString(
                                                    "request_new_code"
                                                )
                                            )
                                        )
                                    }

                                    "INV_003", "INV_004" -> {
                                        // INV_003 and INV_004 both produce the INV_003 code and
                                        // the same email-not-found texts.
                                        _eventChannel.send(
                                            InvitationEvents.Error(
                                                code = VerifyInvitationCodeErrorCodes.INV_003,
                                                title = TranslationProvider.translateString("email_address_not_found_title"),
                                                description = TranslationProvider.translateString(
                                                    "email_address_not_found_desc"
                                                ),
                                                ctaText = TranslationProvider.translateString(
                                                    "request_one"
                                                )
                                            )
                                        )
                                    }

                                    else -> {
                                        // An API error code not listed above gets the generic
                                        // texts and no code value.
                                        _eventChannel.send(
                                            InvitationEvents.Error(
                                                title = TranslationProvider.translateString("something_went_wrong"),
                                                description = TranslationProvider.translateString(
                                                    "error_unexpected"
                                                ),
                                                ctaText = TranslationProvider.translateString(
                                                    "try_again"
                                                )
                                            )
                                        )
                                    }
                                }
                            }

                            is DataError.Network.NoInternet, DataError.Network.Unknown -> {
                                // NoInternet and Unknown both produce the NO_INTERNET code and
                                // offer both a retry and contact support.
                                _eventChannel.send(
                                    InvitationEvents.Error(
                                        code = VerifyInvitationCodeErrorCodes.NO_INTERNET,
                                        title = TranslationProvider.translateString("error_no_internet_connection"),
                                        description = TranslationProvider.translateString("error_check_internet"),
                                        ctaText = TranslationProvider.translateString("try_again"),
                                        secondaryCtaText = TranslationProvider.translateString("contact_support")
                                    )
                                )
                            }

                            else -> {
                                // Any other DataError kind gets the same generic error as an
                                // unknown API code.
                                _eventChannel.send(
                                    InvitationEvents.Error(
                                        title = TranslationProvider.translateString("something_went_wrong"),
                                        description = TranslationProvider.translateString("error_unexpected"),
                                        ctaText = TranslationProvider.translateString(
                                            "try_again"
                                        )
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Logs the exception, then tries once to send the generic error event.
                        e.printStackTrace()
                        _eventChannel.send(
                            InvitationEvents.Error(
                                title = TranslationProvider.translateString("something_went_wrong"),
                                description = TranslationProvider.translateString("error_unexpected"),
                                ctaText = TranslationProvider.translateString(
                                    "try_again"
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
