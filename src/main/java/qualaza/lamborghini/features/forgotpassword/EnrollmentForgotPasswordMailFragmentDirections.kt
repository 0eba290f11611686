/*
 * Builds argument-free navigation directions for two actions out of the enrollment mail fragment,
 * each wrapping a fixed action id in ActionOnlyNavDirections for use with a NavController.
 */
package qualaza.lamborghini.features.forgotpassword

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class EnrollmentForgotPasswordMailFragmentDirections private constructor() {
  companion object {
    fun actionForgotPasswordMailFragmentEnrollmentToForgotPasswordMailChangeFragmentEnrollment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_forgotPasswordMailFragmentEnrollment_to_forgotPasswordMailChangeFragmentEnrollment)

    fun actionForgotPasswordMailFragmentEnrollmentToForgotPasswordCodeFragmentEnrollment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_forgotPasswordMailFragmentEnrollment_to_forgotPasswordCodeFragmentEnrollment)
  }
}
