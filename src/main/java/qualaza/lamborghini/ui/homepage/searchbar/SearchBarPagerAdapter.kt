/*
 * Supplies ViewPager2 with one page per search filter type. The page count follows
 * searchBarFilterList, and every position gets a new SearchBarItemsFragment, whose list comes from
 * the shared view model.
 */
package qualaza.lamborghini.ui.homepage.searchbar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import qualaza.lamborghini.core.domain.entities.search_bar.SearchBarType

class SearchBarPagerAdapter(
    private val searchBarFilterList: List<SearchBarType>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = searchBarFilterList.size

    override fun createFragment(position: Int): Fragment =
        SearchBarItemsFragment()
}
