/*
 * Builds the navigation requests that leave the safety screen. A caller gets a NavDirections
 * object from one of the companion factories. The navigation controller then reads its actionId to
 * choose the action and reads its arguments Bundle to pass the values on. Each request is an
 * immutable data class, so two requests holding the same values compare equal.
 */
package qualaza.lamborghini.features.virtual_manual.safety

import android.`annotation`.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections

class SafetyFirstFragmentDirections private constructor() {
  /**
   * Carries the title, the alert flag and the first-page flag to the virtual manual screen. Both
   * flags default to false when the caller leaves them out.
   */
  private data class ActionSafetyFirstFragmentToVirtualManualFragment(
    public val title: String?,
    public val isAlert: Boolean = false,
    public val isFirstPage: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        qualaza.lamborghini.R.id.action_safetyFirstFragment_to_virtualManualFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        // A new Bundle is built on every read of arguments, so editing one returned Bundle never
        // affects a later read.
        val result = Bundle()
        // The title may be null, and putString stores the null under the key rather than leaving
        // the key out.
        result.putString("title", this@ActionSafetyFirstFragmentToVirtualManualFragment.title)
        result.putBoolean("isAlert", this@ActionSafetyFirstFragmentToVirtualManualFragment.isAlert)
        result.putBoolean("isFirstPage",
            this@ActionSafetyFirstFragmentToVirtualManualFragment.isFirstPage)
        return result
      }
  }

  /**
   * Carries only a page number to the panorama screen, and it is 0 when the caller passes none.
   */
  private data class ActionSafetyFirstFragmentToPanoramaFragment(
    public val pageNumber: Int = 0
  ) : NavDirections {
    public override val actionId: Int =
        qualaza.lamborghini.R.id.action_safetyFirstFragment_to_panoramaFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putInt("pageNumber", this@ActionSafetyFirstFragmentToPanoramaFragment.pageNumber)
        return result
      }
  }

  public companion object {
    /**
     * The concrete class is private, so callers get the request typed only as NavDirections.
     */
    public fun actionSafetyFirstFragmentToVirtualManualFragment(
      title: String?,
      isAlert: Boolean = false,
      isFirstPage: Boolean = false
    ): NavDirections = ActionSafetyFirstFragmentToVirtualManualFragment(title, isAlert, isFirstPage)

    public fun actionSafetyFirstFragmentToPanoramaFragment(pageNumber: Int = 0): NavDirections =
        ActionSafetyFirstFragmentToPanoramaFragment(pageNumber)
  }
}
