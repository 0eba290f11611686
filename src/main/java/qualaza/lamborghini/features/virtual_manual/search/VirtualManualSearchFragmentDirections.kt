/*
 * Builds the one navigation request that leads from the search screen to the virtual manual
 * screen. The companion factory wraps the title and the two flags in a private data class. That
 * class's actionId names the navigation action, and its arguments getter packs the values into a
 * new Bundle on each read.
 */
package qualaza.lamborghini.features.virtual_manual.search

import android.`annotation`.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections

class VirtualManualSearchFragmentDirections private constructor() {
  /**
   * Both flags default to false. The title may be null, and it is then stored in the Bundle as a
   * null string.
   */
  private data class ActionVirtualManualSearchFragmentToVirtualManualFragment(
    public val title: String?,
    public val isAlert: Boolean = false,
    public val isFirstPage: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        qualaza.lamborghini.R.id.action_virtualManualSearchFragment_to_virtualManualFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("title", this@ActionVirtualManualSearchFragmentToVirtualManualFragment.title)
        result.putBoolean("isAlert",
            this@ActionVirtualManualSearchFragmentToVirtualManualFragment.isAlert)
        result.putBoolean("isFirstPage",
            this@ActionVirtualManualSearchFragmentToVirtualManualFragment.isFirstPage)
        return result
      }
  }

  public companion object {
    /**
     * The concrete class is private, so callers can only read actionId and arguments from the
     * returned request.
     */
    public fun actionVirtualManualSearchFragmentToVirtualManualFragment(
      title: String?,
      isAlert: Boolean = false,
      isFirstPage: Boolean = false
    ): NavDirections = ActionVirtualManualSearchFragmentToVirtualManualFragment(title, isAlert,
        isFirstPage)
  }
}
