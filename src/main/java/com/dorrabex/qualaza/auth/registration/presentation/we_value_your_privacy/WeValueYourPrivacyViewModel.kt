/*
 * Backs the privacy-consent step of registration. At construction it reads the user's details and
 * an invitation code from saved state. Four consent checkboxes live in a state flow, and the
 * screen changes them through accept or onAction. Completing the step copies those flags into the
 * user details, calls createUser and reports the outcome as one-shot events through a channel. On
 * success it stores the returned access token, requests widget updates, enrolls the password for
 * biometrics when a FragmentActivity is reachable, offers to save the credentials and only then
 * emits success. While a request runs, the loading flag makes every action a no-op.
 */
package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.registration.data.mappers.toUserAllInfo
import com.dorrabex.qualaza.auth.registration.data.models.UserAllInfoDto
import com.dorrabex.qualaza.auth.registration.domain.models.UserAllInfo
import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes
import com.dorrabex.qualaza.auth.registration.domain.repository.RegistrationRepository
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.local.credential_manager.CredentialManagerRepository
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.WidgetsWorkersManualSynchronizationManager
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class WeValueYourPrivacyViewModel(
    private val registrationRepository: RegistrationRepository,
    private val credentialManagerRepository: CredentialManagerRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val widgetsWorkersManualSynchronizationManager: WidgetsWorkersManualSynchronizationManager,
    private val biometricAuthManager: PasswordBiometricAuthManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Single source of truth for the four consent flags and the loading flag that the screen
     * renders and every action checks.
     */
    val weValueYourPrivacyScreenState = MutableStateFlow(WeValueYourPrivacyScreenState())

    /**
     * Declared var because performCreateAccount replaces it with a copy carrying the consent
     * answers. The username and password used after success are read from that copy.
     */
    private var userInfoInThisScreen: UserAllInfo
    private val invitationCode: String

    /**
     * Channel() has rendezvous capacity, so each send suspends until the collector takes the
     * event. receiveAsFlow hands each event to exactly one collector.
     */
    private val _eventsChannel = Channel<WeValueYourPrivacyEvents>()
    val events = _eventsChannel.receiveAsFlow()

    init {
        // Decoding happens in init, so a saved value that is not valid UserAllInfoDto JSON makes
        // decodeFromString throw and construction fails.
        val userInfoJson = savedStateHandle.get<String>("userInfo") ?: ""
        val userInfoDto = Json.decodeFromString<UserAllInfoDto>(userInfoJson)
        userInfoInThisScreen = userInfoDto.toUserAllInfo()

        // Passed unchanged to createUser; a missing key falls back to the empty string rather than
        // failing.
        invitationCode = savedStateHandle.get<String>("invitationCode") ?: ""
    }

    /**
     * Unlike onAction, this can only set a flag to true and never clears one. It ignores the
     * complete-button action, so it cannot start account creation.
     */
    fun accept(action: WeValueYourPrivacyScreenActions) {
        when (action) {
            WeValueYourPrivacyScreenActions.OnEventInvitationCheckBoxClick -> {
                // While a request is in flight the flags stay frozen, so the values already copied
                // into the request still match what the screen shows.
                if (!weValueYourPrivacyScreenState.value.isLoading) {
                    weValueYourPrivacyScreenState.update {
                        it.copy(isEventInvitationOptionChecked = true)
                    }
                }
            }

            WeValueYourPrivacyScreenActions.OnMarketingPurposesCheckBoxClick -> {
                if (!weValueYourPrivacyScreenState.value.isLoading) {
                    weValueYourPrivacyScreenState.update {
                        it.copy(isMarketingPurposesOptionChecked = true)
                    }
                }
            }

            WeValueYourPrivacyScreenActions.OnMyExperienceCheckBoxClick -> {
                if (!weValueYourPrivacyScreenState.value.isLoading) {
                    weValueYourPrivacyScreenState.update {
                        it.copy(isMyExperienceOptionChecked = true)
                    }
                }
            }

            WeValueYourPrivacyScreenActions.OnSurveysCheckBoxClick -> {
                if (!weValueYourPrivacyScreenState.value.isLoading) {
                    weValueYourPrivacyScreenState.update {
                        it.copy(isSurveysOptionChecked = true)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Context is used only on the completion path, where performCreateAccount needs it for
     * biometric enrollment and the credential offer.
     */
    fun onAction(context: Context, action: WeValueYourPrivacyScreenActions) {
        when (action) {
            WeValueYourPrivacyScreenActions.OnCompleteButtonClick -> {
                // Skips the click while loading, so a tap during a running request does not send a
                // second createUser.
                if (!weValueYourPrivacyScreenState.value.isLoading) {
                    performCreateAccount(context)
                }
            }

            WeValueYourPrivacyScreenActions.OnEventInvitationCheckBoxClick -> {
                if (!weValueYourPrivacyScreenState.value.isLoading) {
                    weValueYourPrivacyScreenState.update {
                        // Each click flips the current value inside update, so two clicks return
                        // the flag to where it started.
                        it.copy(isEventInvitationOptionChecked = !it.isEventInvitationOptionChecked)
                    }
                }
            }

            WeValueYourPrivacyScreenActions.OnMarketingPurposesCheckBoxClick -> {
                if (!weValueYourPrivacyScreenState.value.isLoading) {
                    weValueYourPrivacyScreenState.update {
                        it.copy(isMarketingPurposesOptionChecked = !it.isMarketingPurposesOptionChecked)
                    }
                }
            }

            WeValueYourPrivacyScreenActions.OnMyExperienceCheckBoxClick -> {
                if (!weValueYourPrivacyScreenState.value.isLoading) {
                    weValueYourPrivacyScreenState.update {
                        it.copy(isMyExperienceOptionChecked = !it.isMyExperienceOptionChecked)
                    }
                }
            }

            WeValueYourPrivacyScreenActions.OnSurveysCheckBoxClick -> {
                if (!weValueYourPrivacyScreenState.value.isLoading) {
                    weValueYourPrivacyScreenState.update {
                        it.copy(isSurveysOptionChecked = !it.isSurveysOptionChecked)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Runs in viewModelScope, so the request and every step after it stop if the ViewModel is
     * cleared.
     */
    private fun performCreateAccount(context: Context) {
        viewModelScope.launch {
            //======= Request
            val wVYPP = weValueYourPrivacyScreenState.value

            // The screen and the model use different names for the same answers. myExperience maps
            // to profilingConsent and the other three map by topic. For example, if only the
            // surveys box is ticked, the request carries surveyConsent true and the other three
            // false.
            userInfoInThisScreen = userInfoInThisScreen.copy(
                marketingConsent = wVYPP.isMarketingPurposesOptionChecked,
                profilingConsent = wVYPP.isMyExperienceOptionChecked,
                eventInvitationConsent = wVYPP.isEventInvitationOptionChecked,
                surveyConsent = wVYPP.isSurveysOptionChecked
            )

            // Loading starts only after the flags are copied. From here on the guarded actions
            // ignore input until stopLoading.
            weValueYourPrivacyScreenState.startLoading()

            // A null email is sent as the empty string. The invitation code is the one read from
            // saved state in init.
            val result = registrationRepository.createUser(
                userInfoInThisScreen,
                userInfoInThisScreen.email ?: "",
                invitationCode,
            )

            //======= Response
            when (result) {
                is Result.Error -> {
                    // Loading is cleared before the send because send suspends until the screen
                    // collects the event.
                    weValueYourPrivacyScreenState.stopLoading()

                    // Only a NoInternet error gets the NO_INTERNET code and the connection texts.
                    // Every other error uses the generic texts and whatever code the event
                    // defaults to.
                    if (result.error == DataError.Network.NoInternet) {
                        _eventsChannel.send(
                            WeValueYourPrivacyEvents.OnFailedAccountCreation(
                                code = VerifyInvitationCodeErrorCodes.NO_INTERNET,
                                title = TranslationProvider.translateString("error_no_internet_connection"),
                                description = TranslationProvider.translateString("error_check_internet"),
                                ctaText = TranslationProvider.translateString("try_again"),
                                secondaryCtaText = TranslationProvider.translateString("contact_support")
                            )
                        )
                    } else {
                        _eventsChannel.send(
                            WeValueYourPrivacyEvents.OnFailedAccountCreation(
                                title = TranslationProvider.translateString("something_went_wrong"),
                                description = TranslationProvider.translateString("error_unexpected"),
                                ctaText = TranslationProvider.translateString("try_again"),
                                secondaryCtaText = TranslationProvider.translateString("contact_support")
                            )
                        )
                    }
                }

                is Result.Success -> {
                    weValueYourPrivacyScreenState.stopLoading()

                    val accessToken = result.data.accessToken
                    // The token is stored before the widget update and biometric steps, so those
                    // steps run after the new session's token is saved.
                    accessTokenRepository.setAccessToken(accessToken)

                    widgetsWorkersManualSynchronizationManager.triggerWidgetUpdatesNowIfNeeded()

                    //NOTE: FragmentActivity is needed in order to show the system prompt
                    context.findFragmentActivity()
                        ?.let { fragmentActivity ->
                            // Replaces any existing encryption keys and stores the initial biometric password
                            biometricAuthManager.enroll(
                                activity = fragmentActivity,
                                value = userInfoInThisScreen.password,
                                forceOverwrite = true
                            )
                        }

                    // Reached whether or not a FragmentActivity was found, so the password is
                    // offered for saving even when biometric enrollment was skipped.
                    credentialManagerRepository.offerToSavePassword(
                        context = context,
                        username = userInfoInThisScreen.username,
                        password = userInfoInThisScreen.password
                    )

                    // Emitted last, after enrollment and the credential offer have returned, so
                    // the screen moves on only once those steps are done.
                    _eventsChannel.send(WeValueYourPrivacyEvents.OnSuccessfulAccountCreation)
                }
            }
        }
    }
}
