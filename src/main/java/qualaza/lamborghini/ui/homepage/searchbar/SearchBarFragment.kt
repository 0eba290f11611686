/*
 * Runs the search screen: a text field, a tab strip bound to a pager of result pages, and an
 * empty-state message. Typing and tab selection push the query and the chosen type into the view
 * model shared across the search navigation graph. The fragment observes the filters to rebuild
 * the pager and tabs, and observes the filtered items to switch between the pager and the
 * empty-state. Queries shorter than three characters hide both the pager and the message. The view
 * binding exists only between onCreateView and onDestroyView, and the tab mediator is detached
 * when the view goes away.
 */
package qualaza.lamborghini.ui.homepage.searchbar

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.search_bar.SearchBarType
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentSearchBarBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchBarFragment: Hilt_SearchBarFragment() {
    // Fragment binding
    private var _binding: FragmentSearchBarBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws a NullPointerException.
     */
    private val binding: FragmentSearchBarBinding get() = _binding!!
    // View pager adapter
    private lateinit var searchBarPagerAdapter: SearchBarPagerAdapter
    // Tab layout mediator currently attached to the pager
    private var tabLayoutMediator: TabLayoutMediator? = null
    // View model declaration
    private val searchBarViewModel: SearchBarViewModel by navGraphViewModels(R.id.navigation_search_bar) { defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root itself.
        _binding = FragmentSearchBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*
            CLICK EVENTS
         */
        binding.ivClose.setOnClickListener { findNavController().popBackStack() }
        /*
            TRANSLATIONS
         */
        binding.etSearchItem.hint = translateKey("search_placeholder")
        /*
            OBSERVERS
         */
        // Filters
        searchBarViewModel.searchBarFilters.observe(viewLifecycleOwner) { filters ->
            if(filters.isNotEmpty()) {
                // Empty filter lists are ignored, so the previous tabs and pages stay. Each
                // non-empty list builds a new pager adapter whose pages are child fragments tied
                // to the view's lifecycle.
                searchBarPagerAdapter = SearchBarPagerAdapter(filters, childFragmentManager, viewLifecycleOwner.lifecycle)
                // The old mediator is detached before the pager gets a new adapter, so two
                // mediators never drive the same tab strip.
                tabLayoutMediator?.detach()
                binding.vpSearchPager.adapter = searchBarPagerAdapter
                // Tab titles are the translated filter titles, looked up at the same position the
                // pager uses.
                tabLayoutMediator = TabLayoutMediator(binding.tbSearchTabs, binding.vpSearchPager) { tab, position ->
                    tab.text = translateKey(filters[position].title)
                }.also { it.attach() }
            }
        }
        // An empty result hides the tabs and pager. The message appears only once the field holds
        // three or more characters, so "ab" gives a blank area and "abc" gives the message.
        searchBarViewModel.searchFilteredBarItems.observe(viewLifecycleOwner) { searchFilteredBarItems ->
            if(searchFilteredBarItems.isEmpty()) {
                // Show "No items found" only when user types 3 or more characters
                if(binding.etSearchItem.text.toString().length >= 3) {
                    binding.tvNoSearchItemsFoundTitle.visibility = View.VISIBLE
                    binding.tvNoSearchItemsFoundDescr.visibility = View.VISIBLE
                    binding.tvNoSearchItemsFoundTitle.label = (translateKey("search_fail_title"))
                    binding.tvNoSearchItemsFoundDescr.label = (translateKey("search_fail_subtitle"))
                }
                binding.tbSearchTabs.visibility = View.GONE
                binding.vpSearchPager.visibility = View.GONE
            } else {
                binding.tvNoSearchItemsFoundTitle.visibility = View.GONE
                binding.tvNoSearchItemsFoundDescr.visibility = View.GONE
                binding.tbSearchTabs.visibility = View.VISIBLE
                binding.vpSearchPager.visibility = View.VISIBLE
            }
        }
        /*
           TAB LAYOUT
        */
        binding.tbSearchTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The tab's displayed text is mapped to a SearchBarType, and the items are
                    // then filtered again for that type.
                    searchBarViewModel.setSearchBarItemType(SearchBarType.getByValue(tab.text.toString()))
                    searchBarViewModel.getSearchBarItemsBasedOnType()
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) { }
            override fun onTabUnselected(tab: TabLayout.Tab?) { }
        })
        /*
            SEARCH EDIT TEXT
         */
        binding.etSearchItem.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The steps run in this order: filter by the typed title, narrow by the selected
                // type, then update the filters.
                searchBarViewModel.getSearchBarItemsBasedOnTitle(s.toString())
                searchBarViewModel.getSearchBarItemsBasedOnType()
                searchBarViewModel.updateSearchBarFilters()

                // Below three characters everything is hidden, whatever the observers showed, so a
                // two-letter query leaves an empty area.
                if(s.toString().length < 3){
                    binding.tbSearchTabs.visibility = View.GONE
                    binding.vpSearchPager.visibility = View.GONE
                    binding.tvNoSearchItemsFoundTitle.visibility = View.GONE
                    binding.tvNoSearchItemsFoundDescr.visibility = View.GONE
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })
    }

    override fun onDestroyView() {
        // The mediator holds references to the tab strip and pager, so it is detached and dropped
        // before the binding is released.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
