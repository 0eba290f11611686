/*
 * Builds the NavDirections for the three actions that leave the legal terms screen. Callers use
 * only the companion factories. Two private data classes pair an action id with an isFromDashboard
 * flag and write that flag into a fresh Bundle each time arguments is read. The third action
 * carries no arguments.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

/**
 * The constructor is private, so this class only groups the companion factories and is never
 * instantiated.
 */
class DashboardSettingsLegalTermsFragmentDirections private constructor() {
  private data class ActionDashboardSettingsLegalTermsFragmentToTermsConditionsFragment(
    public val isFromDashboard: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_dashboardSettingsLegalTermsFragment_to_termsConditionsFragment

    /**
     * The "isFromDashboard" key must match the argument name the target destination reads. Each
     * access returns a new Bundle.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromDashboard", this.isFromDashboard)
        return result
      }
  }

  private data class ActionDashboardSettingsLegalTermsFragmentToPrivacyPolicyFragment(
    public val isFromDashboard: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_dashboardSettingsLegalTermsFragment_to_privacyPolicyFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromDashboard", this.isFromDashboard)
        return result
      }
  }

  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id and no arguments.
     */
    public fun actionDashboardSettingsLegalTermsFragmentToAlexaTermsConditionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardSettingsLegalTermsFragment_to_alexaTermsConditionFragment)

    public fun
        /**
         * Calling this with no argument yields a bundle with isFromDashboard = false.
         */
        actionDashboardSettingsLegalTermsFragmentToTermsConditionsFragment(isFromDashboard: Boolean
        = false): NavDirections =
        ActionDashboardSettingsLegalTermsFragmentToTermsConditionsFragment(isFromDashboard)

    public fun
        actionDashboardSettingsLegalTermsFragmentToPrivacyPolicyFragment(isFromDashboard: Boolean =
        false): NavDirections =
        ActionDashboardSettingsLegalTermsFragmentToPrivacyPolicyFragment(isFromDashboard)
  }
}
