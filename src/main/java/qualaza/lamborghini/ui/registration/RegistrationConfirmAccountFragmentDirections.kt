/*
 * Builds the navigation actions available from the registration confirm-account screen. The
 * companion's factory returns a private data class whose actionId names the navigation action and
 * whose arguments getter packs the title, selected item, result name and items into a new Bundle
 * on every read. The global update pop-up action is passed on to NavGraphRegistrationDirections.
 */
package qualaza.lamborghini.ui.registration

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import qualaza.lamborghini.NavGraphRegistrationDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem

import java.io.Serializable

class RegistrationConfirmAccountFragmentDirections private constructor() {
  /**
   * As a data class it gets equals over its four fields, and items, an array, is compared by
   * reference there.
   */
  private data class ActionRegistrationConfirmAccountFragmentToSimpleMultiSelectionGraph(
    public val fragmentTitle: String,
    public val selectedItem: GenericItem?,
    public val items: Array<GenericItem>,
    public val resultName: String = "itemResult"
  ) : NavDirections {
    public override val actionId: Int = R.id.action_registrationConfirmAccountFragment_to_simple_multi_selection_graph

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("fragmentTitle", this@ActionRegistrationConfirmAccountFragmentToSimpleMultiSelectionGraph.fragmentTitle)
        // Since items is passed as a Parcelable array, GenericItem is Parcelable and this first
        // branch is the one taken; a null selectedItem is stored as a null entry.
        if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
          result.putParcelable("selectedItem", this@ActionRegistrationConfirmAccountFragmentToSimpleMultiSelectionGraph.selectedItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
          result.putSerializable("selectedItem", this@ActionRegistrationConfirmAccountFragmentToSimpleMultiSelectionGraph.selectedItem as Serializable?)
        } else {
          throw UnsupportedOperationException(GenericItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("resultName", this@ActionRegistrationConfirmAccountFragmentToSimpleMultiSelectionGraph.resultName)
        result.putParcelableArray("items", this@ActionRegistrationConfirmAccountFragmentToSimpleMultiSelectionGraph.items)
        return result
      }
  }

  public companion object {
    /**
     * Returns the NavDirections interface, so callers never see the private class; resultName
     * defaults to "itemResult".
     */
    public fun actionRegistrationConfirmAccountFragmentToSimpleMultiSelectionGraph(
      fragmentTitle: String,
      selectedItem: GenericItem?,
      items: Array<GenericItem>,
      resultName: String = "itemResult"
    ): NavDirections =
        ActionRegistrationConfirmAccountFragmentToSimpleMultiSelectionGraph(fragmentTitle,
        selectedItem, items, resultName)

    /**
     * Lets this screen open the registration graph's global update pop-up.
     */
    public fun actionGlobalUpdatePopUpFragment(): NavDirections =
        NavGraphRegistrationDirections.actionGlobalUpdatePopUpFragment()
  }
}
