/*
 * Feeds the profile club pager with one ProfileClubFragment per ClubUI, in list order; the page
 * count is the list size.
 */
package qualaza.lamborghini.ui.profile.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import qualaza.lamborghini.ui.profile.club.ClubUI

class ProfileClubViewPagerAdapter(
    private val clubs: List<ClubUI>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = clubs.count()

    /**
     * FragmentStateAdapter calls this when it needs a page; each call builds a new fragment from
     * the club at that position.
     */
    override fun createFragment(position: Int): Fragment =
        ProfileClubFragment.newInstance(clubs[position])
}
