/*
 * Shows either an events list or a news list, picked by the navigation argument type, in one dated
 * adapter whose first row is a custom header item. Both view models are scoped to the activity, so
 * the observed lists come from state shared with other screens of that activity. Adapter callbacks
 * open the detail, pass or agenda screens, toggle favourites, or start pass redemption. Redemption
 * takes two steps: onRedeemPassClicked stores the chosen event and launches the QR scanner, then
 * the result callback sends the scanned code with that event's id to the events view model, whose
 * observed result shows an error dialog on failure.
 */
package qualaza.lamborghini.features.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.presentation.model.news.NewsType
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.presentation.model.news.PassUI
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentDynamicContentListBinding
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.news.adapter.DynamicContentDatedListAdapter
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.features.news.pass.EventAgendaActivity
import qualaza.lamborghini.features.news.pass.EventPassActivity
import qualaza.lamborghini.features.news.viewmodel.EventsViewModel
import qualaza.lamborghini.features.news.viewmodel.NewsViewModel
import qualaza.lamborghini.features.qrcode.RegistrationScanQRCodeActivity
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DynamicContentListFragment : Hilt_DynamicContentListFragment() {
    private var _binding: FragmentDynamicContentListBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    private val newsViewModel: NewsViewModel by activityViewModels()
    private val eventsViewModel: EventsViewModel by activityViewModels()
    private val args: DynamicContentListFragmentArgs by navArgs()
    private var dynamicContentListAdapter: DynamicContentDatedListAdapter? = null
    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * created, before it is started, as the activity result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            run {
                // Any other result code, such as a cancelled scan, is ignored and shows no dialog.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    val bundle = data?.extras
                    // A missing intent, missing extras or missing key all yield an empty string,
                    // which fails the ':' check below and leads to the error dialog.
                    val QRcode = bundle?.get("SCAN_RESULT")?.toString() ?: ""
                    // A valid redeem code consists of exactly two parts separated by ':'
                    if (selectedReedemEvent!=null && QRcode.contains(":") && QRcode.split(":").size == 2) {
                        // For example "abc:123" splits into two parts and is sent, while "abc" or
                        // "a:b:c" shows the error dialog; a scan with no stored event also shows
                        // the error.
                        eventsViewModel.reedmePassEvent(selectedReedemEvent!!.id, QRcode)
                        // Cleared so a later scan cannot reuse this event without a new redeem
                        // tap.
                        selectedReedemEvent = null
                    } else {
                        showRedeemQRerror()
                    }
                }
            }
        }
    /**
     * Written by onRedeemPassClicked just before the scanner is launched; read and cleared in the
     * resultLauncher callback.
     */
    private var selectedReedemEvent: NewsUI? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Any type other than the events value is treated as news, both for the screen-view call
        // here and for the list setup in onViewCreated.
        if (args.type == DynamicContentType.EVENTS.value)
            setScreenView("events", "dynamic_content_list")
        else setScreenView("news", "dynamic_content_list")
        _binding = FragmentDynamicContentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        binding.newsRecyclerList.layoutManager = manager

        if (args.type == DynamicContentType.EVENTS.value) {
            binding.tvHeader.label = "events_tab"
            // In this branch the adapter gets five callbacks: open the detail screen with a
            // shared-element transition, toggle a favourite, open the pass, open the agenda, and
            // start redemption.
            dynamicContentListAdapter = DynamicContentDatedListAdapter({ event, imageView ->
                val sharedElement = NewsCoverUI(event.title, event.newsImage, event.date)
                val optionsCompat: ActivityOptionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        requireActivity(), imageView,
                        this.getString(R.string.simple_activity_transition)
                    )
                // The nullable hasAgenda and isCanRedeemPass flags default to false when sent to
                // the detail screen.
                startActivity(
                    DynamicContentDetailActivity.newIntent(
                        requireActivity(),
                        DynamicContentType.EVENTS.value,
                        event.id.toString(),
                        sharedElement,
                        event.pass,
                        event.hasAgenda ?: false,
                        event.isCanRedeemPass ?: false,
                    ), optionsCompat.toBundle()
                )
            }, { event, favourite ->
                eventsViewModel.updateEventFavourite(event.id, favourite)

            }, {
                onPassClicked(it)
            }, {
                onAgendaClicked(it)

            }, {
                onRedeemPassClicked(it)
            })
            // Each emission rebuilds the whole adapter list rather than patching it.
            eventsViewModel.events.observe(viewLifecycleOwner) { newsList ->
                dynamicContentListAdapter?.run {
                    val type = NewsUI(NewsType.CUSTOM_HEADER, "events_tab")
                    var mutableList: List<NewsUI>
                    // Opened from the profile, only events whose pass holds a non-null pass are
                    // listed, and the empty-state views are toggled only in this mode; otherwise
                    // their visibility stays as inflated.
                    if (args.fromProfile) {
                        mutableList = newsList.filter { it.pass?.pass != null }
                        if (mutableList.isEmpty()) {
                            binding.newsRecyclerList.gone()
                            binding.txtHeader.show()
                            binding.noResultFound.show()
                        } else {
                            binding.newsRecyclerList.show()
                            binding.txtHeader.gone()
                            binding.noResultFound.gone()
                        }
                    } else {
                        mutableList = newsList
                    }
                    // The header always sits at index 0; for example, two events with passes out
                    // of five gives a three-item list: header, then the two events.
                    updateAdapter(
                        ArrayList<NewsUI>().apply {
                            add(0, type)
                            addAll(mutableList)
                        }
                    )
                }
            }


        } else {
            binding.tvHeader.label = "news_tab"
            // Only the detail and favourite callbacks are given here, and the detail intent gets a
            // null pass and false agenda and redeem flags.
            dynamicContentListAdapter = DynamicContentDatedListAdapter({ news, imageView ->
                val sharedElement = NewsCoverUI(news.title, news.newsImage, news.date)
                val optionsCompat: ActivityOptionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        requireActivity(), imageView,
                        this.getString(R.string.simple_activity_transition)
                    )
                startActivity(
                    DynamicContentDetailActivity.newIntent(
                        requireActivity(),
                        DynamicContentType.NEWS.value,
                        news.id.toString(),
                        sharedElement, null, false, false
                    ), optionsCompat.toBundle()
                )
            }, { news, favourite ->
                newsViewModel.updateNewsFavourite(news.id, favourite)

            })
            newsViewModel.news.observe(viewLifecycleOwner) { newsList ->
                dynamicContentListAdapter?.run {
                    val type = NewsUI(NewsType.CUSTOM_HEADER, "news_tab")
                    // Same header-first layout as the events branch, but with no filtering and no
                    // empty-state handling.
                    updateAdapter(
                        ArrayList<NewsUI>().apply {
                            add(0, type)
                            addAll(newsList as List<NewsUI>)
                        }
                    )
                }
            }
        }
        // The adapter field is set in both branches above, so the list is attached whichever type
        // was passed.
        binding.newsRecyclerList.adapter = dynamicContentListAdapter
        binding.ivGoBack.setOnClickListener { findNavController().popBackStack() }
        // Observed in both modes; only a false result shows the error dialog, while true or a null
        // from getContentIfNotHandled does nothing.
        eventsViewModel.reedmePassResult.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                if (!it) showRedeemQRerror()
            }
        }

    }

    /**
     * The toolbar click handler is empty, so the dialog's own dismissal behaviour decides how it
     * closes.
     */
    private fun showRedeemQRerror() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle(translateKey("error_title"))
            .setSubtitle(translateKey("redeem_QR_error"))
            .setToolbar()
            .setToolbarOnClick {
            }.create().show()
    }

    private fun onPassClicked(pass: PassUI) {
        // The download state is worked out again on each tap and written into the PassUI from the
        // adapter before it goes into the intent.
        pass.videoDownloaded = eventsViewModel.isVideoDownloaded(pass.pass?.backgroundVideo)
        startActivity(EventPassActivity.newIntent(requireActivity(), pass))
    }

    private fun onAgendaClicked(pass: PassUI) {
        // Same download check as onPassClicked, so the agenda screen gets the current video state.
        pass.videoDownloaded = eventsViewModel.isVideoDownloaded(pass.pass?.backgroundVideo)
        startActivity(EventAgendaActivity.newIntent(requireActivity(), pass))
    }

    private fun onRedeemPassClicked(event: NewsUI) {
        // Must be stored before launching, because the scanner result callback reads it to pick
        // the event id.
        selectedReedemEvent = event
        val intent = Intent(requireContext(), RegistrationScanQRCodeActivity::class.java)
        resultLauncher.launch(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not retained while the fragment lives on;
        // binding throws from here until the next onCreateView.
        _binding = null
    }
}
