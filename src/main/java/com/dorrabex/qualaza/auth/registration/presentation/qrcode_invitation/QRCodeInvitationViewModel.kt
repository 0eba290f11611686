/*
 * Validates scanned QR text, looks up the invited user it names and reports each outcome to the UI
 * as a one-shot event. manageQRCode checks the text against an email-colon-six-digit pattern and
 * splits it, then hands the two parts to verifyInvitationCode. verifyInvitationCode calls the
 * registration repository in viewModelScope. It maps API error codes and network errors to
 * localized Error events; on success it emits the user info as JSON together with the code. Every
 * event passes through one Channel exposed as a Flow.
 */
package com.dorrabex.qualaza.auth.registration.presentation.qrcode_invitation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.registration.data.mappers.toUserBasicInfoDto
import com.dorrabex.qualaza.auth.registration.domain.models.UserBasicInfo
import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes
import com.dorrabex.qualaza.auth.registration.domain.repository.RegistrationRepository
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class QRCodeInvitationViewModel(
    private val registrationRepository: RegistrationRepository
) : ViewModel() {
    /**
     * A default Channel has no buffer, so each send suspends its coroutine until a collector
     * receives the event; events are not dropped while nobody collects.
     */
    private val _eventChannel = Channel<QRCodeInvitationEvents>()
    /**
     * receiveAsFlow hands each event to exactly one collector, so two collectors would split the
     * events between them rather than both seeing every one.
     */
    val events: Flow<QRCodeInvitationEvents> = _eventChannel.receiveAsFlow()

    fun manageQRCode(qrCodeContent: String) {
        val splitEmailAndPin = spiltEmailAndPin(qrCodeContent)
        if (isValidEmailWithPin(qrCodeContent).not() || splitEmailAndPin == null) {
            // send suspends, so it needs a coroutine. CUSTOM_ERROR marks content that failed the
            // local format check, as opposed to an error returned by the server.
            viewModelScope.launch {
                _eventChannel.send(
                    QRCodeInvitationEvents.Error(
                        VerifyInvitationCodeErrorCodes.CUSTOM_ERROR,
                        TranslationProvider.translateString("unable_to_verify_invitation_code"),
                        TranslationProvider.translateString("qr_code_not_original_qr_error_desc"),
                        TranslationProvider.translateString("try_again"),
                        TranslationProvider.translateString("contact_support"),
                    )
                )
            }
        } else {
            verifyInvitationCode(splitEmailAndPin.first, splitEmailAndPin.second)
        }
    }

    private fun isValidEmailWithPin(input: String): Boolean {
        val regex = Regex("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+:[0-9]{6}$")
        return regex.matches(input)
    }

    /**
     * Splits on every colon and returns a pair only when there is exactly one. "a:b:c", text
     * without a colon and the empty string all give null.
     */
    private fun spiltEmailAndPin(qrcode: String): Pair<String, String>? {
        val split = qrcode.split(":")
        if (split.size == 2) return Pair(split.first(), split.last())
        return null
    }

    /**
     * This method is public, so a caller can pass an email and code here directly, skipping the
     * format check in manageQRCode.
     */
    fun verifyInvitationCode(email: String, invitationCode: String) {
        viewModelScope.launch {
            when (val result = registrationRepository.getInvitedUserInfo(email, invitationCode)) {
                is Result.Error<DataError> -> {
                    try {
                        // If the error is not a DataError.Network, this cast throws
                        // ClassCastException. The catch block below then turns it into the generic
                        // unexpected-error event.
                        when (result.error as DataError.Network) {
                            is DataError.Network.ApiError ->
                                when ((result.error as DataError.Network.ApiError).errorResponse.errorCode) {
                                    "INV_001" -> {
                                        // INV_001 is the only API error here that carries a second
                                        // action label besides the primary one.
                                        _eventChannel.send(
                                            QRCodeInvitationEvents.Error(
                                                VerifyInvitationCodeErrorCodes.INV_001,
                                                TranslationProvider.translateString("invitation_not_valid_title"),
                                                TranslationProvider.translateString("invitation_not_valid_desc"),
                                                TranslationProvider.translateString("request_new_code"),
                                                TranslationProvider.translateString("forgot_password")
                                            )
                                        )
                                    }

                                    "INV_002" -> {
                                        _eventChannel.send(
                                            QRCodeInvitationEvents.Error(
                                                VerifyInvitationCodeErrorCodes.INV_002,
                                                TranslationProvider.translateString("invitation_code_expired_title"),
                                                TranslationProvider.translateString("invitation_code_expired_desc"),
                                                TranslationProvider.translateString("request_new_code")
                                            )
                                        )
                                    }

                                    "INV_003", "INV_004" -> {
                                        // INV_003 and INV_004 both emit the INV_003 code and the
                                        // same email-not-found texts, so collectors cannot tell
                                        // them apart.
                                        _eventChannel.send(
                                            QRCodeInvitationEvents.Error(
                                                VerifyInvitationCodeErrorCodes.INV_003,
                                                TranslationProvider.translateString("email_address_not_found_title"),
                                                TranslationProvider.translateString("email_address_not_found_desc"),
                                                TranslationProvider.translateString("request_one")
                                            )
                                        )
                                    }

                                    else -> {
                                        // An unrecognised API error code gets a null error code,
                                        // the same as other unexpected failures.
                                        _eventChannel.send(
                                            QRCodeInvitationEvents.Error(
                                                null,
                                                TranslationProvider.translateString("something_went_wrong"),
                                                TranslationProvider.translateString("error_unexpected"),
                                                TranslationProvider.translateString("try_again")
                                            )
                                        )
                                    }
                                }

                            is DataError.Network.NoInternet -> {
                                // No connectivity offers both a retry label and a contact-support
                                // label.
                                _eventChannel.send(
                                    QRCodeInvitationEvents.Error(
                                        VerifyInvitationCodeErrorCodes.NO_INTERNET,
                                        TranslationProvider.translateString("error_no_internet_connection"),
                                        TranslationProvider.translateString("error_check_internet"),
                                        TranslationProvider.translateString("try_again"),
                                        TranslationProvider.translateString("contact_support"),
                                    )
                                )
                            }

                            else -> {
                                // Any other network error falls back to the generic message with a
                                // null code.
                                _eventChannel.send(
                                    QRCodeInvitationEvents.Error(
                                        null,
                                        TranslationProvider.translateString("something_went_wrong"),
                                        TranslationProvider.translateString("error_unexpected"),
                                        TranslationProvider.translateString("try_again")
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the mapping above, including the failed cast, ends in
                        // the same generic error event.
                        e.printStackTrace()
                        _eventChannel.send(
                            QRCodeInvitationEvents.Error(
                                null,
                                TranslationProvider.translateString("something_went_wrong"),
                                TranslationProvider.translateString("error_unexpected"),
                                TranslationProvider.translateString("try_again")
                            )
                        )
                    }
                }

                is Result.Success<UserBasicInfo> -> {
                    // The domain model is mapped to its DTO and encoded with the default Json
                    // instance. The event carries the JSON text, not the object.
                    val userInfo =
                        Json.encodeToString(result.data.toUserBasicInfoDto())
                    // The invitation code sent with the event is the argument passed in, not a
                    // value read from the repository result.
                    _eventChannel.send(
                        QRCodeInvitationEvents.InvitationCodeVerifySuccess(
                            userInfo,
                            invitationCode
                        )
                    )
                }
            }
        }
    }
}
