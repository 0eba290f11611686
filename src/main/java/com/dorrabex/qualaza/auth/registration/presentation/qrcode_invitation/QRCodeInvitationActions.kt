/*
 * Actions the QR invitation screen can emit, split into Interaction and Navigation subtypes so
 * that a `when` handler can branch on each group.
 */
package com.dorrabex.qualaza.auth.registration.presentation.qrcode_invitation

sealed interface QRCodeInvitationActions {
  sealed interface Interaction : QRCodeInvitationActions {
    data class OnScanSuccess(val content: String) : Interaction {
    }

    /**
     * A null initializer is allowed.
     */
    data class OnScannerInitializerReady(val initializer: (() -> Unit)?) : Interaction {
    }
  }

  sealed interface Navigation : QRCodeInvitationActions {
    /**
     * Both values are passed on as plain strings.
     */
    data class GoToConfirmYourData(val userBasicInfo: String, val invitationCode: String) : Navigation {
    }

    data object GoToContactSupport : Navigation {
    }

    data object GoToRequestNow : Navigation {
    }

    data object GoBack : Navigation {
    }

    data object GoToCustomerCare : Navigation {
    }
  }
}
