/*
 * Fills one filter adapter from three LiveData streams of the shared events view model, which the
 * two select calls at the end of onViewCreated set going. genericEvent stores the world's event
 * types and shows them. regionEvent stores the regions and writes each region's event count on its
 * button, and eventsRegionFiltered rewrites those counts. A region button shows that region's
 * types with the current choice preselected by title. The adapter's callbacks mark the title, keep
 * the chosen types and pass a tapped topic to the view model, and reset restores the world view
 * and full counts.
 */
package qualaza.lamborghini.features.news.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.EventRegionUI
import qualaza.lamborghini.core.presentation.model.news.GenericEventUI
import qualaza.lamborghini.databinding.FragmentEventsFilterBinding
import qualaza.lamborghini.features.news.viewmodel.EventsViewModel
import qualaza.lamborghini.widgets.common.EVENT_FILTER
import dagger.hilt.android.AndroidEntryPoint

/**
 * The events filter screen (reached by DynamicContentListFragmentDirections.actionListNewsToFilter):
 * the event types of the whole world or of one region, and on each region's button its number of
 * events, for every topic or for the topic chosen in the world view.
 */
@AndroidEntryPoint
class EventFilterFragment : Hilt_EventFilterFragment() {

    /**
     * Scoped to the activity, the same view model as the events list.
     */
    private val eventsViewModel: EventsViewModel by activityViewModels()
    private var binding: FragmentEventsFilterBinding? = null
    private var eventsFilterAdapter: EventsFilterAdapter? = null
    /**
     * Latest world-wide types, passed to the adapter as the full list in both the world view and
     * the region view.
     */
    private var allWorldEventTypes: List<GenericEventUI> = emptyList()
    /**
     * Latest regions from regionEvent; showRegion picks a region's types from it and reset
     * recounts from it, so both work on an empty list until it arrives.
     */
    private var regions: List<EventRegionUI> = emptyList()
    /**
     * Replaced wholesale by the adapter's selection callback and by reset; only its titles are
     * read, to preselect rows in a region view.
     */
    private var currentFilter = ArrayList<GenericEventUI>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        setScreenView(feature = "events", screen = EVENT_FILTER)
        val binding = FragmentEventsFilterBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        binding.eventsFilterToolbar.setNavigationIcon(R.drawable.ic_back_on_white)
        binding.eventsFilterToolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        // Showing the results pops the back stack exactly as the back arrow does; no value is
        // passed along here.
        binding.buttonShowTheResults.setOnClickListener { findNavController().popBackStack() }

        // Callbacks in order: the title's selected state, the new list of chosen types (first
        // argument ignored), and a tapped topic handed to getMapTopic (second argument ignored).
        eventsFilterAdapter = EventsFilterAdapter(requireContext(),
                { selected -> binding.title.isSelected = selected },
                { _, selectedTypes -> currentFilter = selectedTypes },
                { topic, _ -> eventsViewModel.getMapTopic(topic) })
        binding.eventsFilterRecyclerview.layoutManager = LinearLayoutManager(context)
        binding.eventsFilterRecyclerview.adapter = eventsFilterAdapter

        regionButtons().forEach { (button, region) ->
            button.setOnClickListener { showRegion(region) }
        }
        binding.resetButton.setOnClickListener {
            currentFilter = ArrayList()
            eventsFilterAdapter?.resetData()
            showWholeWorld()
            // Counts return to the unfiltered regions, replacing any topic-filtered counts that
            // eventsRegionFiltered wrote.
            showRegionCounts(regions)
        }

        eventsViewModel.genericEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                allWorldEventTypes = it
                showWholeWorld()
            }
        }
        eventsViewModel.regionEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                regions = it
                showRegionCounts(it)
            }
        }
        // The regions that hold events of the topic chosen in the world view.
        eventsViewModel.eventsRegionFiltered.observe(viewLifecycleOwner) { showRegionCounts(it) }

        // Requested only after the three observers are registered; each answer reaches the screen
        // through them.
        eventsViewModel.selectAllEventsTopicInTheWorld()
        eventsViewModel.selectNumberOfEventsForEachCountry()
    }

    /**
     * The region names are those of the events' region field.
     */
    private fun regionButtons(): List<Pair<Button, String>> {
        val binding = binding ?: return emptyList()
        return listOf(binding.filterEuButton to "europe",
                      binding.filterAsiaButton to "asia",
                      binding.filterNaButton to "north_america",
                      binding.filterSaButton to "south_america",
                      binding.filterOcButton to "australia",
                      binding.filterAfricaButton to "africa")
    }

    private fun showWholeWorld() {
        // World view: no region list, the flag true and nothing preselected, where showRegion
        // passes the flag false.
        eventsFilterAdapter?.setData(null, allWorldEventTypes, true, ArrayList())
    }

    private fun showRegion(region: String) {
        // Takes this region's types out of the stored regions and copies them into a new list for
        // the adapter.
        val regionTypes = ArrayList(eventsViewModel.getGenercEvents(region, regions))
        eventsFilterAdapter?.setData(regionTypes,
                                     allWorldEventTypes,
                                     false,
                                     ArrayList(currentFilter.mapNotNull { it.title }))
    }

    private fun showRegionCounts(regionEvents: List<EventRegionUI>) {
        regionButtons().forEach { (button, region) ->
            val count = regionEvents.firstOrNull { it.eventRegionName == region }?.events?.size ?: 0
            button.text = count.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view, so neither the binding nor the adapter, whose first callback
        // holds the binding, outlives it.
        binding = null
        eventsFilterAdapter = null
    }
}
