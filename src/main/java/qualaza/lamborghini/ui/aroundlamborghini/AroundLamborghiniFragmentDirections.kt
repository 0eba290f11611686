/*
 * Builds NavDirections for the routes leaving this screen, each holding an action id and, where
 * the route takes values, a Bundle of named arguments. Callers go through the companion factories,
 * which hide the private argument classes. Routes without arguments use ActionOnlyNavDirections.
 */
package qualaza.lamborghini.ui.aroundlamborghini

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.Section

/**
 * The private constructor blocks instances, so only the companion factories are used.
 */
class AroundLamborghiniFragmentDirections private constructor() {
    private data class ActionAroundLamborghiniFragmentToNavigationAllNews(
        val type: Int,
        val fromProfile: Boolean = false
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_around_lamborghini_fragment_to_navigation_all_news

        /**
         * A getter builds a new Bundle on every read, and the receiving destination must read the
         * same "type" and "fromProfile" keys.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putInt("type", this@ActionAroundLamborghiniFragmentToNavigationAllNews.type)
            putBoolean("fromProfile", this@ActionAroundLamborghiniFragmentToNavigationAllNews.fromProfile)
        }
    }

    private data class ActionAroundLamborghiniFragmentToChangelogsSectionFragment(
        val section: Array<Section>? = null,
        val changelogId: Int = 0
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_aroundLamborghiniFragment_to_changelogsSectionFragment

        override val arguments: Bundle get() = Bundle().apply {
            // A null section is stored as null under "section", and changelogId falls back to 0
            // when the caller omits it.
            putParcelableArray("section", this@ActionAroundLamborghiniFragmentToChangelogsSectionFragment.section)
            putInt("changelogId", this@ActionAroundLamborghiniFragmentToChangelogsSectionFragment.changelogId)
        }
    }

    companion object {
        fun actionAroundLamborghiniFragmentToNavigationAllNews(type: Int,
                fromProfile: Boolean = false): NavDirections =
                ActionAroundLamborghiniFragmentToNavigationAllNews(type, fromProfile)

        fun actionAroundLamborghiniFragmentToUpdatePopUpFragmentAround(): NavDirections =
                ActionOnlyNavDirections(R.id.action_aroundLamborghiniFragment_to_updatePopUpFragmentAround)

        /**
         * Section has to be Parcelable for putParcelableArray to accept this array.
         */
        fun actionAroundLamborghiniFragmentToChangelogsSectionFragment(section: Array<Section>? =
                null, changelogId: Int = 0): NavDirections =
                ActionAroundLamborghiniFragmentToChangelogsSectionFragment(section, changelogId)

        fun actionAroundLamborghiniFragmentToChangelogsListFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_aroundLamborghiniFragment_to_changelogsListFragment)
    }
}
