/*
 * Builds typed navigation directions for the action to a country-selection destination. The
 * factory in the companion object wraps three values in a private data class, which turns them
 * into the action's argument bundle.
 */
package qualaza.lamborghini.features.forgotpassword

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

@Suppress(
    "ClassNaming",
    "EnumNaming",
    "FunctionNaming",
    "LocalVariableName",
    "PropertyName",
    "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName",
    "SimpleRedundantGetter",
    "SpellCheckingInspection",
    "TopLevelPropertyNaming",
    "unused",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_VARIABLE",
)
public class EnrollmentForgotPasswordMailChangeFragmentDirections private constructor() {
    /**
     * Being a data class, two directions built with equal arguments compare equal.
     */
    private data class ActionForgotPasswordEnrollmentFragmentToSelectCountry(
        public val showPrefix: Boolean,
        public val resultName: String = "countryResult",
        public val isGoogleSearch: Boolean = false,
    ) : NavDirections {
        public override val actionId: Int =
            R.id.action_forgotPasswordEnrollmentFragment_to_SelectCountry

        /**
         * A new Bundle is built on every read, and all three keys are always written, defaults
         * included. For example, showPrefix = true yields resultName "countryResult", showPrefix
         * true and isGoogleSearch false.
         */
        public override val arguments: Bundle
            @SuppressWarnings("CyclomaticComplexMethod")
            get() {
                val result =
                    Bundle().apply {
                        putString("resultName", this@ActionForgotPasswordEnrollmentFragmentToSelectCountry.resultName)
                        putBoolean("showPrefix", this@ActionForgotPasswordEnrollmentFragmentToSelectCountry.showPrefix)
                        putBoolean("isGoogleSearch",
                                this@ActionForgotPasswordEnrollmentFragmentToSelectCountry.isGoogleSearch)
                    }
                return result
            }
    }

    public companion object {
        public fun
                /**
                 * Only showPrefix is required. The defaults here match the data class's, so
                 * omitted arguments produce the same bundle.
                 */
                actionForgotPasswordEnrollmentFragmentToSelectCountry(
            showPrefix: Boolean,
            resultName: String = "countryResult",
            isGoogleSearch: Boolean = false,
        ): NavDirections = ActionForgotPasswordEnrollmentFragmentToSelectCountry(
                showPrefix = showPrefix, resultName =
                resultName, isGoogleSearch =
                isGoogleSearch)
    }
}
