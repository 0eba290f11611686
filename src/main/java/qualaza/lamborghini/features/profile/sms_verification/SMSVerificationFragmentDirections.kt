/*
 * Provides the navigation action from the SMS verification screen to the email verification graph,
 * packaging its arguments as NavDirections for navigation. The private constructor leaves the
 * companion factory as the only entry point, and that factory returns the private data class typed
 * only as NavDirections.
 */
package qualaza.lamborghini.features.profile.sms_verification

import android.os.Bundle

import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class SMSVerificationFragmentDirections private constructor() {
    private data class ActionSMSVerificationFragmentToEmailVerificationGraph(
            val languageIsoCode: String,
            val isFromOtpSms: Boolean = false,
            val email: String? = ""
    ) : NavDirections {
        /**
         * Resolves to the action id in the generated R class, so it must match an action declared
         * in the navigation resources.
         */
        override val actionId: Int = R.id.action_SMSVerificationFragment_to_email_verification_graph

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isFromOtpSms", this.isFromOtpSms)
                result.putString("languageIsoCode", this.languageIsoCode)
                result.putString("email", this.email)
                return result
            }
    }

    companion object {
        fun actionSMSVerificationFragmentToEmailVerificationGraph(
                languageIsoCode: String,
                isFromOtpSms: Boolean = false,
                email: String? = ""
        ): NavDirections =
                ActionSMSVerificationFragmentToEmailVerificationGraph(languageIsoCode, isFromOtpSms,
                        email)
    }
}
