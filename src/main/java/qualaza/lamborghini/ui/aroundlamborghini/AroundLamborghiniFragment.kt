/*
 * Shows three widgets (news, upcoming events and changelogs), each filled from LiveData on a view
 * model shared with the host activity. onViewCreated first sets up the news and events widgets
 * with empty lists and click handlers, then attaches observers that fill each widget with at most
 * nine items or hide it when the data is empty. Clicking a news or event item opens a detail
 * activity with a shared-element animation through goToNewsDetail. "Open all" and changelog clicks
 * navigate through the generated navigation directions instead. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package qualaza.lamborghini.ui.aroundlamborghini

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.presentation.model.news.NewsType
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.presentation.model.news.PassUI
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentAroundLamborghiniBinding
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.features.news.viewmodel.ChangelogsViewModel
import qualaza.lamborghini.features.news.viewmodel.EventsViewModel
import qualaza.lamborghini.features.news.viewmodel.NewsViewModel
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.common.HomeWidgetType
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class AroundLamborghiniFragment : Hilt_AroundLamborghiniFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view tree is not held after the
     * view is gone.
     */
    private var _binding: FragmentAroundLamborghiniBinding? = null
    /**
     * Throws if used outside the view lifecycle, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so these view models and their loaded data outlive this fragment's
     * view and are shared with other fragments of the same activity.
     */
    private val newsViewModel: NewsViewModel by activityViewModels()
    private val eventsViewModel: EventsViewModel by activityViewModels()
    private val changelogsViewModel: ChangelogsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView(feature = "aroundLamborghini", screen = "around_lamborghini")
        _binding = FragmentAroundLamborghiniBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts empty and is filled by the news observer below. isOnline is read once here, while
        // each emission passes a fresh value.
        binding.newsAroundLamborghini.setAdapterList(
            widgetType = HomeWidgetType.NEWS,
            list = listOf(),
            onItemClicked = { news, sharedView ->
                goToNewsDetail(
                    dynamicContentType = DynamicContentType.NEWS,
                    news = news,
                    sharedView = sharedView
                )
            },
            onOpenAllClicked = {
                findNavController().navigate(
                    AroundLamborghiniFragmentDirections.actionAroundLamborghiniFragmentToNavigationAllNews(
                        DynamicContentType.NEWS.value
                    )
                )
            },
            isOnline = requireContext().isInternetAvailable(),
            false,
            true
        )
        // Event clicks also pass the event's pass, and hasAgenda is treated as false when it is
        // null.
        binding.eventsAroundLamborghini.setAdapterList(
            widgetType = HomeWidgetType.EVENT,
            list = emptyList(),
            onItemClicked = { event: NewsUI, sharedView: LamboImageView ->
                goToNewsDetail(
                    dynamicContentType = DynamicContentType.EVENTS,
                    news = event,
                    sharedView = sharedView,
                    pass = event.pass,
                    hasAgenda = event.hasAgenda ?: false
                )
            },
            onOpenAllClicked = {
                findNavController().navigate(
                    AroundLamborghiniFragmentDirections.actionAroundLamborghiniFragmentToNavigationAllNews(
                        DynamicContentType.EVENTS.value
                    )
                )
            },
            isOnline = requireContext().isInternetAvailable(),
            false
        )

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not used after it is cleared.
        newsViewModel.news.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                // Caps the list at nine items. With 12 items subList(0, 9) shows the first nine;
                // with 4 items all four are shown.
                val maxLength = if (it.size <= 9) it.size else 9
                val news = it.subList(0, maxLength)
                binding.newsAroundLamborghini.show()
                binding.newsAroundLamborghini.updateWidgetList(
                    news,
                    requireContext().isInternetAvailable()
                )
            } else {
                binding.newsAroundLamborghini.gone()
            }
        }

        eventsViewModel.events.observe(viewLifecycleOwner) {
            Timber.i("eventsViewModel.events.observe: $it")
            if (it.isNotEmpty()) {
                // Keeps only FUTURE events, sorted by backendStartDate from earliest to latest,
                // then caps them at nine. If the list has events but none are FUTURE, the widget
                // is still shown, with an empty list.
                val filteredEvents = it.filter { it.newsType == NewsType.FUTURE }.sortedBy { it.backendStartDate }
                binding.eventsAroundLamborghini.show()
                binding.eventsAroundLamborghini.updateWidgetList(
                    filteredEvents.subList(0, if (filteredEvents.size <= 9) filteredEvents.size else 9),
                    requireContext().isInternetAvailable()
                )
            } else {
                binding.eventsAroundLamborghini.gone()
            }
        }

        changelogsViewModel.changelogs.observe(viewLifecycleOwner) {
            // A null value leaves the widget as it is, while an empty list hides it.
            if (it == null) return@observe
            if (it.isNotEmpty()) {
                binding.changelogsAroundLamborghini.show()

                // Inside onItemClicked, it refers to the clicked changelog, which shadows the
                // outer list.
                binding.changelogsAroundLamborghini.updateChangelogsWidget(
                    list = it,
                    onItemClicked = {
                        findNavController().navigate(
                            // Split the clicked changelog into sections and pass them with its id
                            AroundLamborghiniFragmentDirections.actionAroundLamborghiniFragmentToChangelogsSectionFragment(
                                section = changelogsViewModel.splitList(it)
                                    .toTypedArray(),
                                changelogId = it.id
                            )
                        )
                    },
                    onOpenAllClicked = {
                        findNavController().navigate(
                            AroundLamborghiniFragmentDirections.actionAroundLamborghiniFragmentToChangelogsListFragment()
                        )
                    },
                    isOnline = requireContext().isInternetAvailable()
                )

            } else
                binding.changelogsAroundLamborghini.gone()
        }
    }

    private fun goToNewsDetail(
        dynamicContentType: DynamicContentType,
        news: NewsUI,
        sharedView: LamboImageView,
        pass: PassUI? = null,
        hasAgenda: Boolean = false
    ) {
        // Only the title, image and date are bundled as the cover. The detail activity receives
        // the full item only by its id.
        val newsCover = NewsCoverUI(news.title, news.newsImage, news.date)
        // Pairs sharedView with the transition name from resources, so the detail activity can
        // animate the matching element from this image.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(), sharedView, getString(R.string.simple_activity_transition)
        )
        // The id is passed as a string built from news.id, and a null isCanRedeemPass becomes
        // false.
        startActivity(
            DynamicContentDetailActivity.newIntent(
                activity = requireActivity(),
                dynamicContentType = dynamicContentType.value,
                contentID = "${news.id}",
                news = newsCover,
                pass = pass,
                agenda = hasAgenda,
                canRedeemPass = news.isCanRedeemPass ?: false
            ), options.toBundle()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so any later access through binding fails rather than touching a
        // destroyed view.
        _binding = null
    }
}
