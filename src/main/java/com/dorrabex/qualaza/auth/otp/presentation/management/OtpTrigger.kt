/*
 * Describes a request to open the verification-code flow as a sealed type, so receivers can match
 * its cases exhaustively; CompleteOtpFlow bundles the screen texts, the contact to verify and the
 * callbacks fired on verification, button clicks and termination.
 */
package com.dorrabex.qualaza.auth.otp.presentation.management

import com.dorrabex.qualaza.auth.otp.presentation.states.VerificationCodeResults
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextScope

sealed class OtpTrigger {
    /**
     * Optional members default to null or, for richTextSpans, an empty builder, so callers supply
     * only required texts and callbacks.
     */
    data class CompleteOtpFlow (
        val title : String,
        val subtitle : String,
        val buttonText : String,
        val secondaryButtonText: String? = null,
        val isEmail : Boolean ,
        val contact: String,
        val email : String,
        val invitationCode: String,
        val isFromRecoveryFlow: Boolean = false,
        val onVerificationSuccessForRecoveryFlow: () -> Unit,
        val onVerify: (VerificationCodeResults?) -> Unit,
        val onFirstButtonClick: ((Boolean) -> Unit)?,
        val onSecondaryButtonClick: (() -> Unit)? = null,
        val onTerminateFlow: (() -> Unit)?,
        val richTextSpans: RichTextScope.() -> Unit = {},
    ) : OtpTrigger()
}
