/*
 * Builds the direction from the 360 detail screen to the virtual manual screen. It packs a
 * nullable title and two flags, both false by default, into a new Bundle on every read. The
 * hotspot tap handler calls the factory with a null title.
 */
package qualaza.lamborghini.features.virtual_manual.panorama

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class PanoramaImage360DetailFragmentDirections private constructor() {
  private data class ActionPanoramaImage360DetailFragmentToVirtualManualFragment(
    val title: String?,
    val isAlert: Boolean = false,
    val isFirstPage: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_panoramaImage360DetailFragment_to_virtualManualFragment

    /**
     * These keys must match the argument names the virtual manual screen reads, and a null title
     * is stored as null.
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
    fun actionPanoramaImage360DetailFragmentToVirtualManualFragment(
      title: String?,
      isAlert: Boolean = false,
      isFirstPage: Boolean = false
    ): NavDirections = ActionPanoramaImage360DetailFragmentToVirtualManualFragment(title, isAlert,
        isFirstPage)
  }
}
