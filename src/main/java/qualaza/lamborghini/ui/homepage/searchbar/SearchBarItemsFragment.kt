/*
 * Shows one filtered list of search results and opens the matching detail screen when a row is
 * tapped. The view model is scoped to the search navigation graph, so every instance shares the
 * same filtered items and lookup methods. The list is refreshed by observing
 * searchFilteredBarItems for as long as the view lives. A tap goes from the adapter callback to
 * onSearchBarItemClick, which resolves the id through the view model by item type. It then starts
 * DynamicContentDetailActivity, with a shared image transition for news and events and without one
 * for cars, or navigates to the dealer detail destination.
 */
package qualaza.lamborghini.ui.homepage.searchbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.search_bar.SearchBarItem
import qualaza.lamborghini.core.domain.entities.search_bar.SearchBarType
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.presentation.model.news.CarsCatalogCarUI
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.presentation.model.news.PassUI
import qualaza.lamborghini.databinding.FragmentSearchBarItemsBinding
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.widgets.LamboImageView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchBarItemsFragment : Hilt_SearchBarItemsFragment() {

    private var _binding: FragmentSearchBarItemsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Created once per fragment instance, so the same adapter is reattached when the view is
     * recreated.
     */
    private val searchBarAdapter =
        SearchBarAdapter(onSearchBarItemClick = { searchBarItem, imageView ->
            onSearchBarItemClick(searchBarItem, imageView)
        })

    /**
     * Needs the navigation_search_bar graph on the back stack; the instance lives as long as that
     * graph entry does.
     */
    private val searchBarViewModel: SearchBarViewModel by navGraphViewModels(R.id.navigation_search_bar) {
        defaultViewModelProviderFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBarItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvSearchItems.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = searchBarAdapter
            setHasFixedSize(true)
        }
        // Observing with the view lifecycle owner removes the observer at onDestroyView, so
        // updates never reach the adapter after the binding is cleared.
        searchBarViewModel.searchFilteredBarItems.observe(this.viewLifecycleOwner) {
            searchBarAdapter.updateSearchBarItems(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    private fun onSearchBarItemClick(searchBarItem: SearchBarItem, imageView: LamboImageView) {
        // A lookup that returns null does nothing, and any type not listed here is ignored on tap.
        when (searchBarItem.type) {
            SearchBarType.NEWS -> {
                searchBarViewModel.getNewsId(searchBarItem.id)?.let {
                    goToDynamicContentDetail(
                        DynamicContentType.NEWS,
                        it,
                        imageView,
                        null,
                        false
                    )
                }
            }
            SearchBarType.EVENTS -> {
                // An event also passes its pass and agenda flag; a null hasAgenda counts as false.
                searchBarViewModel.getEventById(searchBarItem.id)?.let {
                    goToDynamicContentDetail(
                        DynamicContentType.EVENTS,
                        it, imageView, it.pass, it.hasAgenda ?: false
                    )
                }
            }
            SearchBarType.DEALERS -> {
                searchBarViewModel.getDealerById(searchBarItem.id)?.let {
                    onDealerCardClick(it)
                }
            }
            SearchBarType.CARS -> {
                searchBarViewModel.getCarCatalogueById(searchBarItem.id)?.let {
                    onModelClick(it)
                }
            }
            else -> {}
        }
    }

    /**
     * Callers only reach this through let with a non-null item. A null isCanRedeemPass is sent as
     * false.
     */
    private fun goToDynamicContentDetail(
        widgetType: DynamicContentType,
        news: NewsUI?,
        imageView: LamboImageView,
        pass: PassUI?,
        agenda: Boolean
    ) {
        val toolbarInfo = NewsCoverUI(news?.title, news?.newsImage, news?.date)

        // The tapped image and the detail activity share this transition name, so the image
        // animates into the new screen.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(), imageView, getString(R.string.simple_activity_transition)
        )
        startActivity(
            DynamicContentDetailActivity.newIntent(
                requireActivity(),
                widgetType.value,
                news?.id.toString(),
                toolbarInfo,
                pass,
                agenda,
                news?.isCanRedeemPass ?: false
            ),
            options.toBundle()
        )
    }

    /**
     * Picks a favourite dealer to send along with the tapped dealer. For example, if the tapped
     * dealer offers services A and B, the first entry in the view model's dealers that offers at
     * least A and B is chosen; with no match, null is sent.
     */
    private fun onDealerCardClick(item: DealerEntity) {
        val favouriteDealer =
            try {
                // First dealer offering every service of the selected one
                searchBarViewModel.dealers.firstOrNull { dealer ->
                    dealer.availableServices.containsAll(item.availableServices)
                }
            } catch (e: IndexOutOfBoundsException) {
                null
            }

        // Uses the generated directions, so both dealers are packed into the destination's
        // arguments Bundle.
        findNavController().navigate(
            SearchBarFragmentDirections.actionSearchBarFragmentToDealersActivityDetailFragment2(
                item, favouriteDealer
            )
        )
    }

    /**
     * Unlike news and events, a car opens with no scene transition options, no pass and both flags
     * false. The car's emissionId is passed by name.
     */
    private fun onModelClick(model: CarsCatalogCarUI) {
        val toolbarInfo = NewsCoverUI(model.title, model.image, model.subtitle, model.video)
        startActivity(
            DynamicContentDetailActivity.newIntent(
                requireActivity(),
                DynamicContentType.CAR_CATALOG.value,
                model.id.toString(),
                toolbarInfo,
                null,
                false,
                false,
                emissionId = model.emissionId
            )
        )
    }
}
