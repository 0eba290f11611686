/*
 * Supplies the navigation directions from the forgot-password code screen to the set-new-password
 * screen. The private constructor leaves the companion function as the only entry point. That
 * function returns an action that carries only its id and sends no arguments.
 */
package qualaza.lamborghini.features.forgotpassword

import androidx.navigation.ActionOnlyNavDirections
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
public class EnrollmentForgotPasswordCodeFragmentDirections private constructor() {
    public companion object {
        public fun
                actionForgotPasswordCodeFragmentEnrollmentToForgotPasswordSetNewFragmentEnrollment():
                NavDirections =
                ActionOnlyNavDirections(R.id.action_forgotPasswordCodeFragmentEnrollment_to_forgotPasswordSetNewFragmentEnrollment)
    }
}
