/*
 * Supplies ViewPager2 with one TutorialChangelogsFragment per section, so the page count always
 * equals the section list size. Each page is built from its own section, the shared changelog id
 * and its position.
 */
package qualaza.lamborghini.features.changelogs.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import qualaza.lamborghini.core.model.network.Section

class ChangelogsPageAdapter (
    private val changeLogId: Int,
    private val section: List<Section>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return section.size
    }

    override fun createFragment(position: Int): Fragment {
        return TutorialChangelogsFragment.newInstance(section[position], changeLogId, position)
    }
}
