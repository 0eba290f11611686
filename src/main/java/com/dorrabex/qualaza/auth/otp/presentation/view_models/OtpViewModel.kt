/*
 * Drives a one-time-code screen: it asks the backend to send a code by email or SMS, checks the
 * code the user enters, and reports the outcome to the UI. Lasting UI data lives in two state
 * flows, OtpState and otpHasError, while one-off outcomes are queued as OtpEvent values on a
 * buffered channel. The sign-up path sends and verifies through OtpRepository. The recovery path
 * requests a code through CredentialsRecoveryRepository and verifies it by logging in with the
 * code, then stores the returned token as the reset-password token. Both verify paths share
 * handleVerifyOtpError.
 */
package com.dorrabex.qualaza.auth.otp.presentation.view_models

import androidx.compose.foundation.text.input.TextFieldState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.credentials_recovery.domain.repository.CredentialsRecoveryRepository
import com.dorrabex.qualaza.auth.login.domain.models.LoginRequest
import com.dorrabex.qualaza.auth.login.domain.repository.LoginRepository
import com.dorrabex.qualaza.auth.otp.domain.repository.OtpRepository
import com.dorrabex.qualaza.auth.otp.presentation.events.OtpEvent
import com.dorrabex.qualaza.auth.otp.presentation.states.OtpState
import com.dorrabex.qualaza.auth.otp.presentation.states.VerificationCodeResults
import com.dorrabex.qualaza.auth.otp.presentation.states.decreaseRequestNewOtpTimeLeft
import com.dorrabex.qualaza.auth.otp.presentation.states.resetState
import com.dorrabex.qualaza.auth.otp.presentation.states.startLoading
import com.dorrabex.qualaza.auth.otp.presentation.states.stopLoading
import com.dorrabex.qualaza.auth.otp.presentation.states.update
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OtpViewModel(
    private val otpRepository: OtpRepository,
    private val loginRepository: LoginRepository,
    private val credentialsRepository: CredentialsRecoveryRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val translationsRepository: TranslationsRepository
): ViewModel() {

    /**
     * Null until the first verification finishes, then set by handleVerifyOtpError to the last
     * outcome. resetState does not clear it.
     */
    var resultFromCodeVerification: VerificationCodeResults? =null
    /**
     * Holds the countdown coroutine so that restarting, stopping, resetting or clearing the view
     * model can cancel the running loop.
     */
    private var timerJob: Job? = null

    private val _otpState = MutableStateFlow(OtpState())
    val otpState: StateFlow<OtpState> = _otpState.asStateFlow()
    
    /**
     * Declared var so resetState can swap in a fresh, empty field. The recovery verify reads its
     * current text as the login password.
     */
    var otpTextFieldState = TextFieldState()
    
    /**
     * Both header fields change only after sendOtpCode succeeds, and then take the email and
     * invitation code passed to that call.
     */
    var emailForHeader = ""
    var invitationCodeForHeader = ""

    /**
     * Events sent with trySend are queued in the buffer without suspending. With receiveAsFlow,
     * each event goes to a single collector.
     */
    private val _events = Channel<OtpEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    /**
     * Kept apart from OtpState and changed only by setOtpError, clearOtpError and resetState. The
     * verify handlers never set it.
     */
    private val _otpHasError = MutableStateFlow(false)
    val otpHasError = _otpHasError.asStateFlow()

    fun setOtpError() {
        _otpHasError.update { true }
    }

    fun clearOtpError() {
        _otpHasError.update { false }
    }

    /**
     * Cancelling first keeps two loops from ticking at once. The state's update extension then
     * gets 30 before the loop starts.
     */
    fun startRequestNewOtpCountdown() {
        timerJob?.cancel()
        _otpState.update(30)

        // The loop has no exit condition: it calls decreaseRequestNewOtpTimeLeft once per 1000 ms
        // until timerJob is cancelled.
        timerJob = viewModelScope.launch {
            while (true) {
                delay(1000L)
                _otpState.decreaseRequestNewOtpTimeLeft()
            }
        }
    }

    /**
     * Returns null when no countdown was ever started, otherwise the Unit from cancel.
     */
    fun stopRequestNewOtpCountdown(): Unit? = timerJob?.cancel()


    override fun onCleared() {
        super.onCleared()
        timerJob?.cancel()
    }

    /**
     * Only the isFromRecoveryFlow flag of the current state is replaced. All other fields are
     * copied unchanged.
     */
    fun updateIsFromRecoveryFlow(isFromRecoveryFlow: Boolean) {
        _otpState.update {
            it.copy(isFromRecoveryFlow = isFromRecoveryFlow)
        }
    }

    /**
     * Loading starts before the repository call, and handleVerifyOtpError stops it on both
     * outcomes. The result is true only when the repository returns Success. Blank email and
     * invitation code are forwarded as empty strings.
     */
    suspend fun verifyOtpCode(
        otp: String,
        email: String = "",
        invitationCode: String = ""
    ): Boolean {
        println("Verifying OTP code")
        _otpState.startLoading()
        val result = otpRepository.verifyOtpCode(
            code = otp,
            email = email,
            invitationCode = invitationCode
        )
        return handleVerifyOtpError(result)
    }

    /**
     * Maps the result onto resultFromCodeVerification and always returns false for an error. For
     * example, an ApiError with code VERIFICATIONS_006 yields TOO_MANY_ATTEMPTS and sends an event
     * carrying the server message. VERIFICATIONS_003 and 004 yield INVALID_OTP with no event.
     * NoInternet yields NO_INTERNET, also with no event.
     */
    private fun handleVerifyOtpError(result: Result<Unit, DataError.Network>): Boolean {
        return when (result) {
            is Result.Error -> {
                println("Error verifying OTP code: ${result.error}")
                _otpState.stopLoading()
                resultFromCodeVerification = when {
                    result.error == DataError.Network.NoInternet -> {
                        VerificationCodeResults.NO_INTERNET
                    }

                    result.error is DataError.Network.ApiError -> {
                        // The is-check above smart-casts result.error, so errorResponse can be
                        // read here directly.
                        when(result.error.errorResponse.errorCode) {
                            "VERIFICATIONS_002" -> {
                                _events.trySend(OtpEvent.OtpCodeVerifyAlreadyRegistered(result.error.errorResponse.message))
                                println("Phone number already exists")
                                VerificationCodeResults.ALREADY_EXISTING
                            }
                            "VERIFICATIONS_003" -> {
                                println("Invalid OTP code")
                                VerificationCodeResults.INVALID_OTP
                            }
                            "VERIFICATIONS_004" -> {
                                println("Invalid OTP code")
                                VerificationCodeResults.INVALID_OTP
                            }
                            "VERIFICATIONS_006" -> {
                                println("Too many attempts error")
                                _events.trySend(OtpEvent.OtpCodeVerifyTooManyAttemptsError(result.error.errorResponse.message))
                                VerificationCodeResults.TOO_MANY_ATTEMPTS
                            }
                            else -> {
                                _events.trySend(OtpEvent.OtpCodeVerifyInvalidOtp(result.error.errorResponse.message))
                                println("Invalid OTP code or other error")
                                VerificationCodeResults.INVALID_OTP
                            }
                        }
                    }
                    else -> {
                        println("Invalid OTP code or other error")
                        VerificationCodeResults.INVALID_OTP
                    }
                }
                return false
            }

            is Result.Success -> {
                println("OTP code verified successfully")
                _otpState.stopLoading()
                resultFromCodeVerification = VerificationCodeResults.SUCCESS
                return true
            }
        }
    }

    /**
     * The language is the first value from currentLanguage, or "en" if that value is null or the
     * flow ends without one. A true isEmail selects the "email" channel, otherwise "sms". No
     * loading state is set here.
     */
    suspend fun sendOtpCode(
        isEmail: Boolean,
        contact: String,
        email: String = "",
        invitationCode: String = "",
        isResend: Boolean = false
    ) {
        println("Sending OTP code")
        val result = otpRepository.sendOtpCode(
            lang = translationsRepository.currentLanguage.firstOrNull() ?: "en",
            channel = if (isEmail) "email" else "sms",
            contact = contact,
            email = email,
            invitationCode = invitationCode
        )
        
        when (result) {
            is Result.Success -> {
                println("OTP code sent successfully")
                emailForHeader = email
                invitationCodeForHeader = invitationCode
                // Resends are checked first, so a resend by phone gives OtpCodeResentSuccess, and
                // only a first send gives the channel-specific Send event.
                _events.trySend(
                    if (isResend && isEmail)
                        OtpEvent.OtpCodeResentEmailSuccess
                    else if (isResend)
                        OtpEvent.OtpCodeResentSuccess
                    else if (isEmail)
                        OtpEvent.OtpCodeSendEmailSuccess
                    else
                        OtpEvent.OtpCodeSendPhoneSuccess
                )
            }
            is Result.Error -> {
                println("Error sending OTP code: ${result.error}")
                // Check for "phone already registered" error for phone OTP (when isEmail = false)
                // VERIFICATIONS_002 means phone number already exists (for new phone registration)
                val isPhoneAlreadyRegistered = !isEmail && (
                        result.error is DataError.Network.ApiError &&
                        result.error.errorResponse.errorCode == "VERIFICATIONS_002"
                        )
                // VERIFICATIONS_001 means email already exists (for new email registration)
                val isEmailAlreadyRegistered = isEmail && (
                        result.error is DataError.Network.ApiError &&
                        result.error.errorResponse.errorCode == "VERIFICATIONS_001"
                        )
                _events.trySend(
                    if (isPhoneAlreadyRegistered)
                        OtpEvent.OtpCodeSendPhoneAlreadyRegistered
                    else if (isEmailAlreadyRegistered)
                        OtpEvent.OtpCodeSendEmailAlreadyRegistered
                    else if (isEmail)
                        OtpEvent.OtpCodeSendEmailError
                    else
                        OtpEvent.OtpCodeSendPhoneError
                )
            }
        }
    }

    /**
     * Unlike sendOtpCode, no language is passed, the header fields are left untouched, and every
     * error maps to the plain send-error event for the channel.
     */
    suspend fun sendOtpCodeForRecoveryFlow(
        isEmail: Boolean,
        contact: String,
        isResend: Boolean = false
    ) {
        println("Sending OTP code for recovery flow")
        // Email contacts are sent whole, while phone contacts are split into prefix and phone
        // before being passed on.
        val result = if (isEmail) {
            credentialsRepository.resetPassword(
                email = contact
            )
        } else {
            // The first three characters hold the country code, the rest the phone number
            credentialsRepository.resetPassword(
                prefix = contact.take(3),
                phone = contact.substring(3)
            )
        }
        when (result) {
            is Result.Success -> {
                println("OTP code sent successfully for recovery flow")
                _events.trySend(
                    if (isResend && isEmail)
                        OtpEvent.OtpCodeResentEmailSuccess
                    else if (isResend)
                        OtpEvent.OtpCodeResentSuccess
                    else if (isEmail)
                        OtpEvent.OtpCodeSendEmailSuccess
                    else
                        OtpEvent.OtpCodeSendPhoneSuccess
                )
            }
            is Result.Error -> {
                println("Error sending OTP code for recovery flow: ${result.error}")
                _events.trySend(
                    if (isEmail) OtpEvent.OtpCodeSendEmailError else OtpEvent.OtpCodeSendPhoneError
                )
            }
        }
    }

    /**
     * The contact is the login username and the entered code is the password. No value is
     * returned, so callers learn the outcome only through events and state.
     */
    suspend fun verifyOtpCodeForRecoveryFlow(
        isEmail: Boolean,
        contact: String,
    ) {
        println("Verifying OTP code for recovery flow")
        _otpState.startLoading()
        val result = loginRepository.login(
            LoginRequest(
                username = contact,
                password = otpTextFieldState.text.toString()
            )
        )
        when (result) {
            is Result.Success -> {
                val accessToken = result.data.accessToken
                // The token is stored before the success event is sent, so a collector reacting to
                // that event can already read it.
                accessTokenRepository.setResetPasswordToken(accessToken)
                _otpState.stopLoading()
                _events.trySend(
                    if (isEmail) OtpEvent.EmailVerifiedSuccessfullyFromOtp else OtpEvent.PhoneVerifiedSuccessfullyFromOtp
                )
            }
            is Result.Error -> {
                // Reuses the sign-up error mapping, so resultFromCodeVerification is updated and
                // matching API codes send the same events. Calling stopLoading again only repeats
                // the stop already done inside the handler.
                handleVerifyOtpError(result)
                _otpState.stopLoading()
                println("Error verifying OTP code: ${result.error}")
            }
        }
    }

    /**
     * Restores the default state, gives a new empty text field, stops the countdown and clears the
     * error flag. resultFromCodeVerification and the header fields keep their values.
     */
    fun resetState() {
        println("Resetting OTP state")
        _otpState.resetState()
        otpTextFieldState = TextFieldState()
        stopRequestNewOtpCountdown()
        _otpHasError.update { false }
    }
}
