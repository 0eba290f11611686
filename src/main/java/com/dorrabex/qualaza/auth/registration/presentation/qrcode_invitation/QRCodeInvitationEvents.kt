/*
 * Results of invitation code checks that are sent to the screen: a success carries the data to
 * pass on, and an error carries the dialog text.
 */
package com.dorrabex.qualaza.auth.registration.presentation.qrcode_invitation

import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes

sealed interface QRCodeInvitationEvents {
  data class InvitationCodeVerifySuccess(
    val userBasicInfo: String,
    val invitationCode: String,
  ) : QRCodeInvitationEvents {
  }

  /**
   * Only title, description and ctaText are required.
   */
  data class Error(
    val code: VerifyInvitationCodeErrorCodes? = null,
    val title: String,
    val description: String,
    val ctaText: String,
    val secondaryCtaText: String? = null,
  ) : QRCodeInvitationEvents {
  }
}
