/*
 * Builds the two navigation actions of the debug screen; each pairs an action id with a Bundle of
 * arguments made fresh whenever arguments is read. The classes and the outer constructor are
 * private, so callers go only through the companion factory functions. The selection action packs
 * a title, an optional current item, the item array and a result name, and the logs action packs
 * only a type string.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import java.io.Serializable

class YourExperienceDebugFragmentDirections private constructor() {
    /**
     * When a caller leaves out resultName, the default "itemResult" is used; the debug screen
     * always passes "logRequest".
     */
    private data class ActionYourExperienceDebugFragmentToGenericItemSelectionFragment(
        val fragmentTitle: String,
        val selectedItem: GenericItem?,
        val items: Array<GenericItem>,
        val resultName: String = "itemResult"
    ) : NavDirections {
        override val actionId = R.id.action_yourExperienceDebugFragment_to_GenericItemSelectionFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("fragmentTitle", this.fragmentTitle)
                // Parcelable is checked before Serializable, and a null selectedItem is stored as
                // null under the key; if GenericItem were neither, reading arguments would throw
                // instead of producing a Bundle.
                if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
                    result.putParcelable("selectedItem", this.selectedItem as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
                    result.putSerializable("selectedItem", this.selectedItem as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        GenericItem::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putString("resultName", this.resultName)
                // The array is passed as Parcelable with no runtime check, so this line compiles
                // only while GenericItem implements Parcelable.
                result.putParcelableArray("items", items)
                return result
            }
    }

    private data class ActionYourExperienceDebugFragmentToLogsPageFragment(
        val logsType: String
    ) : NavDirections {
        override val actionId = R.id.action_yourExperienceDebugFragment_to_logsPageFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The single key logsType carries LOG_FILES, OPERATION_LIST or VSR_STORED, the
                // only thing that tells the three debug rows apart on the logs page.
                result.putString("logsType", this.logsType)
                return result
            }
    }

    companion object {
        fun actionYourExperienceDebugFragmentToGenericItemSelectionFragment(
            fragmentTitle: String,
            selectedItem: GenericItem?,
            items: Array<GenericItem>,
            resultName: String = "itemResult"
        ): NavDirections =
            ActionYourExperienceDebugFragmentToGenericItemSelectionFragment(
                fragmentTitle,
                selectedItem,
                items,
                resultName
            )

        fun actionYourExperienceDebugFragmentToLogsPageFragment(logsType: String): NavDirections =
            ActionYourExperienceDebugFragmentToLogsPageFragment(logsType)
    }
}
