/*
 * Builds the navigation action from the experience-units screen to the generic item selection
 * screen. The companion factory wraps the title, preselected item, item array and result name in a
 * private NavDirections, whose arguments getter packs them into a new Bundle on every read.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import java.io.Serializable

class YourExperienceUnitsFragmentDirections private constructor() {
  private data class ActionYourExperienceUnitsFragmentToGenericItemSelectionFragment(
    val fragmentTitle: String,
    val selectedItem: GenericItem?,
    val items: Array<GenericItem>,
    val resultName: String = "itemResult"
  ) : NavDirections {
    /**
     * Navigation resolves this action resource against the graph to find the destination.
     */
    override val actionId: Int = R.id.action_yourExperienceUnitsFragment_to_GenericItemSelectionFragment

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("fragmentTitle", this.fragmentTitle)
      // The branch depends on GenericItem's class at runtime; if it is neither Parcelable nor
      // Serializable, reading arguments throws instead of returning a Bundle.
      if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
        result.putParcelable("selectedItem", this.selectedItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
        result.putSerializable("selectedItem", this.selectedItem as Serializable?)
      } else {
        throw UnsupportedOperationException(GenericItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("resultName", this.resultName)
      result.putParcelableArray("items", this.items as Array<out Parcelable>)
      return result
    }
  }

  companion object {
    /**
     * Callers that omit resultName get "itemResult".
     */
    public fun actionYourExperienceUnitsFragmentToGenericItemSelectionFragment(
        fragmentTitle: String,
        selectedItem: GenericItem?,
        items: Array<GenericItem>,
        resultName: String = "itemResult"
    ): NavDirections = ActionYourExperienceUnitsFragmentToGenericItemSelectionFragment(
        fragmentTitle,
        selectedItem,
        items,
        resultName
    )
  }
}
