/*
 * Builds the navigation directions used to leave the memory overview screen. One action carries no
 * arguments. The other wraps a picture list and three display settings in a private class that
 * callers only see as NavDirections. Its Bundle is built again from those fields each time it is
 * read.
 */
package qualaza.lamborghini.features.memories.details

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class MemoryOverviewFragmentDirections private constructor() {
    companion object {
        /**
         * No Bundle is attached; only the action id is passed.
         */
        fun actionMemoryOverviewFragmentToMemoryDetailsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_memoryOverviewFragment_to_memoryDetailsFragment)

        /**
         * Leaving out an optional argument gives no menu, start position 0 and no save menu, the
         * same defaults the data class declares.
         */
        fun actionMemoryOverviewFragmentToGalleryShowGraph(
            pictures: Array<String>,
            shouldHaveMenu: Boolean = false,
            startPosition: Int = 0,
            shouldHaveSaveMenu: Boolean = false,
        ): NavDirections =
            ActionMemoryOverviewFragmentToGalleryShowGraph(pictures, shouldHaveMenu, startPosition,
                shouldHaveSaveMenu)
    }

    private data class ActionMemoryOverviewFragmentToGalleryShowGraph(
        val pictures: Array<String>,
        val shouldHaveMenu: Boolean = false,
        val startPosition: Int = 0,
        val shouldHaveSaveMenu: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_memoryOverviewFragment_to_gallery_show_graph

        override val arguments: Bundle
            get() {
                // Each read returns a new Bundle, so changes made by one reader do not reach
                // others. The four values are stored under fixed string keys that match the field
                // names.
                val result = Bundle()
                result.putStringArray("pictures", this.pictures)
                result.putBoolean("shouldHaveMenu", this.shouldHaveMenu)
                result.putInt("startPosition", this.startPosition)
                result.putBoolean("shouldHaveSaveMenu", this.shouldHaveSaveMenu)
                return result
            }
    }
}
