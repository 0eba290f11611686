/*
 * Builds the navigation actions that leave the virtual manual fragment. One action reopens the
 * same fragment with a new title and flags; the other opens the search fragment with no arguments.
 */
package qualaza.lamborghini.features.virtual_manual

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

/**
 * The private constructor leaves the companion factory functions as the only way to use this
 * class.
 */
class VirtualManualFragmentDirections private constructor() {
  companion object {
    fun actionVirtualManualFragmentSelf(
      title: String?,
      isAlert: Boolean = false,
      isFirstPage: Boolean = false
    ): NavDirections = ActionVirtualManualFragmentSelf(title, isAlert, isFirstPage)

    fun actionVirtualManualFragmentToVirtualManualSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_virtualManualFragment_to_virtualManualSearchFragment)
  }

  /**
   * Its argument keys match the ones VirtualManualFragmentArgs.fromBundle reads, so the reopened
   * fragment can parse them.
   */
  private data class ActionVirtualManualFragmentSelf(
    val title: String?,
    val isAlert: Boolean = false,
    val isFirstPage: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_virtualManualFragment_self

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putBoolean("isAlert", this.isAlert)
        result.putBoolean("isFirstPage", this.isFirstPage)
        return result
      }
  }
}
