/*
 * Builds navigation directions out of the panorama screen. There are three of them: a move back to
 * the same screen that carries a page number, a move to the virtual manual screen with a title and
 * two flags, and a move to the 360 detail screen with no arguments. Callers go only through the
 * companion factories, and each result pairs an action id with a Bundle.
 */
package qualaza.lamborghini.features.virtual_manual.panorama

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class PanoramaFragmentDirections private constructor() {
  private data class ActionPanoramaFragmentSelf(
    val pageNumber: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_panoramaFragment_self

    /**
     * A new Bundle is built on every read, and the key "pageNumber" has to match the argument name
     * the destination reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("pageNumber", this.pageNumber)
      return result
    }
  }

  private data class ActionPanoramaFragmentToVirtualManualFragment(
    val title: String?,
    val isAlert: Boolean = false,
    val isFirstPage: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_panoramaFragment_to_virtualManualFragment

    /**
     * A null title is stored as null, and both flags are false when the caller leaves them out.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putBoolean("isAlert", this.isAlert)
      result.putBoolean("isFirstPage", this.isFirstPage)
      return result
    }
  }

  companion object {
    fun actionPanoramaFragmentSelf(pageNumber: Int = 0): NavDirections =
        ActionPanoramaFragmentSelf(pageNumber)

    fun actionPanoramaFragmentToVirtualManualFragment(
      title: String?,
      isAlert: Boolean = false,
      isFirstPage: Boolean = false
    ): NavDirections = ActionPanoramaFragmentToVirtualManualFragment(title, isAlert, isFirstPage)

    fun actionPanoramaFragmentToPanoramaImage360DetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_panoramaFragment_to_panoramaImage360DetailFragment)
  }
}
