/*
 * Builds the navigation requests that leave the personal-info screen of the experience flow. Each
 * companion factory returns a NavDirections that pairs a fixed action id with a Bundle of
 * arguments, and the consumer reads both properties. Four routes carry arguments through private
 * data classes whose getters build a new Bundle on every read, so no state is shared between calls
 * or reads. The titles route uses ActionOnlyNavDirections because it carries no arguments.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import java.io.Serializable

/**
 * The private constructor stops instantiation, so the companion factories are the only entry
 * points.
 */
class YourExperiencePersonalInfoFragmentDirections private constructor() {
    companion object {
        /**
         * When resultName is omitted it becomes "itemResult" and is copied into the bundle under
         * the "resultName" key.
         */
        fun actionYourExperiencePersonalInfoFragmentToGenericItemSelectionFragment(
            fragmentTitle: String,
            selectedItem: GenericItem?,
            items: Array<GenericItem>,
            resultName: String = "itemResult"
        ): NavDirections =
            ActionYourExperiencePersonalInfoFragmentToGenericItemSelectionFragment(
                fragmentTitle,
                selectedItem,
                items,
                resultName
            )

        /**
         * Calling this with only showPrefix = true yields a bundle of resultName "countryResult",
         * showPrefix true and isGoogleSearch false.
         */
        fun actionYourExperiencePersonalInfoFragmentToSelectMobileCountryFragment(
            showPrefix: Boolean,
            resultName: String = "countryResult",
            isGoogleSearch: Boolean = false
        ): NavDirections =
            ActionYourExperiencePersonalInfoFragmentToSelectMobileCountryFragment(
                showPrefix,
                resultName,
                isGoogleSearch
            )

        /**
         * No arguments travel on this route, so the action id alone is wrapped, and its arguments
         * bundle is empty.
         */
        fun actionYourExperiencePersonalInfoFragmentToYourExperienceTitlesFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_yourExperiencePersonalInfoFragment_to_yourExperienceTitlesFragment)

        /**
         * Email may be null; putString then stores a null value under "email" rather than leaving
         * the key out.
         */
        fun actionYourExperiencePersonalInfoFragmentToSmsVerificationGraph(
            prefix: String,
            phoneNumber: String,
            languageIsoCode: String,
            email: String?
        ): NavDirections = ActionYourExperiencePersonalInfoFragmentToSmsVerificationGraph(
            prefix,
            phoneNumber,
            languageIsoCode,
            email
        )

        /**
         * Omitting isFromOtpSms sends false to the destination.
         */
        fun actionYourExperiencePersonalInfoFragmentToEmailVerificationGraph(
            email: String,
            languageIsoCode: String,
            isFromOtpSms: Boolean = false
        ): NavDirections = ActionYourExperiencePersonalInfoFragmentToEmailVerificationGraph(
            email,
            languageIsoCode,
            isFromOtpSms
        )
    }

    /**
     * The data-class equals compares the items array by reference, so two directions whose arrays
     * hold equal elements but are distinct objects are not equal.
     */
    private data class ActionYourExperiencePersonalInfoFragmentToGenericItemSelectionFragment(
        val fragmentTitle: String,
        val selectedItem: GenericItem?,
        val items: Array<GenericItem>,
        val resultName: String = "itemResult"
    ) : NavDirections {
        override val actionId get() = R.id.action_yourExperiencePersonalInfoFragment_to_GenericItemSelectionFragment

        @Suppress("CHECKRESULT")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("fragmentTitle", this.fragmentTitle)
                // The branch is chosen from GenericItem's class, not from the value, so a null
                // selectedItem still goes through whichever put matches the type and is stored as
                // null.
                if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
                    result.putParcelable("selectedItem", this.selectedItem as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
                    result.putSerializable("selectedItem", this.selectedItem as Serializable?)
                } else {
                    // The exception is raised when arguments is read, not when the directions
                    // object is created by the factory.
                    throw UnsupportedOperationException(
                        GenericItem::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Bundle keys must match the argument names the destination reads, so renaming a
                // key here breaks that lookup.
                result.putString("resultName", this.resultName)
                result.putParcelableArray("items", this.items as Array<Parcelable>)
                return result
            }
    }

    private data class ActionYourExperiencePersonalInfoFragmentToSelectMobileCountryFragment(
        val showPrefix: Boolean,
        val resultName: String = "countryResult",
        val isGoogleSearch: Boolean = false
    ) : NavDirections {
        /**
         * The action id is read from generated resources, so it must exist in the navigation graph
         * for this route to resolve.
         */
        override val actionId get() = R.id.action_yourExperiencePersonalInfoFragment_to_selectMobileCountryFragment

        @Suppress("CHECKRESULT")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("resultName", this.resultName)
                result.putBoolean("showPrefix", this.showPrefix)
                result.putBoolean("isGoogleSearch", this.isGoogleSearch)
                return result
            }
    }

    private data class ActionYourExperiencePersonalInfoFragmentToSmsVerificationGraph(
        val prefix: String,
        val phoneNumber: String,
        val languageIsoCode: String,
        val email: String?
    ) : NavDirections {
        override val actionId get() = R.id.action_yourExperiencePersonalInfoFragment_to_sms_verification_graph

        @Suppress("CHECKRESULT")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("prefix", this.prefix)
                result.putString("phoneNumber", this.phoneNumber)
                result.putString("languageIsoCode", this.languageIsoCode)
                // Both verification routes send email and languageIsoCode under the same key
                // names, but only the SMS route allows a null email.
                result.putString("email", this.email)
                return result
            }
    }

    private data class ActionYourExperiencePersonalInfoFragmentToEmailVerificationGraph(
        val email: String,
        val languageIsoCode: String,
        val isFromOtpSms: Boolean = false
    ) : NavDirections {
        override val actionId get() = R.id.action_yourExperiencePersonalInfoFragment_to_email_verification_graph

        @Suppress("CHECKRESULT")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("email", this.email)
                result.putString("languageIsoCode", this.languageIsoCode)
                // The boolean is always written, so the destination sees an explicit false when
                // the caller did not set it.
                result.putBoolean("isFromOtpSms", this.isFromOtpSms)
                return result
            }
    }
}
