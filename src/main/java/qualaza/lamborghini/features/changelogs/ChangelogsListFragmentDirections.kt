/*
 * Builds the navigation action from the changelogs list to the section screen, carrying an array
 * of sections and a changelog id. Callers go through the companion factory because the constructor
 * is private.
 */
package qualaza.lamborghini.features.changelogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.Section

class ChangelogsListFragmentDirections private constructor() {
  private data class ActionChangelogsListFragmentToChangelogsSectionFragment(
    val section: Array<Section>? = null,
    val changelogId: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_changelogsListFragment_to_changelogsSectionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The cast needs Section to be Parcelable at run time; a null array is stored as null
        // under "section".
        result.putParcelableArray("section", this.section as Array<out Parcelable>?)
        result.putInt("changelogId", this.changelogId)
        return result
      }
  }


    companion object {
        fun actionChangelogsListFragmentToChangelogsSectionFragment(
            section: Array<Section>? = null,
            changelogId: Int = 0
        ): NavDirections =
            ActionChangelogsListFragmentToChangelogsSectionFragment(section, changelogId)
    }


}
