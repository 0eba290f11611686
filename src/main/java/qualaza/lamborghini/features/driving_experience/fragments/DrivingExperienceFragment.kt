/*
 * Shows a horizontal, snapping pager of vehicle cards and, below it, recap widgets for
 * telemetries, board diaries, memories and RTS distance, all driven by the selected vehicle. The
 * pager reports the snapped card through selectCarInfoItem on the activity-scoped
 * DrivingExperienceViewModel. The selectedCarInfoItem observer then calls updateWidgets, which
 * starts each widget loading and requests its count. Each count LiveData ends that widget's
 * loading and may hide it. A null selection stands for the all-vehicles summary, and
 * selectedCarInfoItemIndex is the adapter position shared between the scroll listener,
 * navigateToIndex and the items observer.
 */
package qualaza.lamborghini.features.driving_experience.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryListActivity
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSActivity
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel
import qualaza.lamborghini.databinding.FragmentDrivingExperienceBinding
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListActivity
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.driving_experience.activities.DrivingExperienceMemoriesActivity
import qualaza.lamborghini.features.driving_experience.adapters.DrivingExperienceCarInfoAdapter
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceAllVehiclesItem
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import qualaza.lamborghini.features.driving_experience.widgets.DrivingExperienceRTSWidget
import qualaza.lamborghini.features.driving_experience.widgets.DrivingExperienceRecapWidget
import qualaza.lamborghini.widgets.DotsPagerDecoration

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DrivingExperienceFragment : Hilt_DrivingExperienceFragment() {

    /**
     * Both view models are scoped to the host activity, so the selection and index live as long as
     * the activity does, not this fragment's view.
     */
    private val viewModel: DrivingExperienceViewModel by activityViewModels()
    private val rtsViewModel: NewRTSViewModel by activityViewModels()
    private val args: DrivingExperienceFragmentArgs by navArgs()
    /**
     * Starts true so the vin passed in navigation args is jumped to once. After the first
     * selection event it stays true only when the view model reports isFromLink.
     */
    private var initialArgsNavigation: Boolean = true

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDrivingExperienceBinding

    /**
     * The adapter and widgets are set by initVehiclesList and initWidgets before the observers are
     * registered. They are nullable, so every use goes through a safe call.
     */
    private var carInfoAdapter: DrivingExperienceCarInfoAdapter? = null
    private var telemetriesWidget: DrivingExperienceRecapWidget? = null
    private var boardDiariesWidget: DrivingExperienceRecapWidget? = null
    private var memoriesWidget: DrivingExperienceRecapWidget? = null
    private var rtsWidget: DrivingExperienceRTSWidget? = null
    /**
     * The launcher is registered as a property, before the fragment starts, as the Activity Result
     * API requires. Whatever the result code, the board diaries count is reloaded for the
     * selected item.
     */
    private val boardDiariesListActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.getBoardDiariesCount(viewModel.selectedCarInfoItem.value)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDrivingExperienceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvToolbarTitle.label = "driving_experience_title"
        // Clearing the selection and resetting the index to 0 before leaving matters because the
        // view models outlive this fragment. A later visit otherwise reopens on the old card.
        binding.ivToolbarLeftIcon.setOnClickListener {
            viewModel.selectCarInfoItem(null)
            viewModel.selectedCarInfoItemIndex = 0
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        initVehiclesList()
        initWidgets()

        // Each emission rebuilds the pager. With more than one vehicle an all-vehicles card is
        // added at position 0, so 3 vehicles give adapter positions 0 to 3. The update calls are
        // chained, so each must return the adapter, and a null adapter skips the whole chain.
        viewModel.carInfoItems.observe(viewLifecycleOwner) { items ->
            carInfoAdapter?.let { adapter ->
                if (items.size > 1) {
                    adapter.updateAllVehiclesCardData(
                        DrivingExperienceAllVehiclesItem(
                            "driving_experience_all_vehicles".translateKey(), items
                        )
                    )
                } else {
                    // A single vehicle gets no summary card. The adapter is returned unchanged so
                    // the chain continues.
                    adapter
                }
            }?.updateCarInfoData(items)?.updateSelectedPosition(viewModel.selectedCarInfoItemIndex)?.refresh()
            // Restores the previously selected card after the data is replaced.
            binding.listOwnership.scrollToPosition(viewModel.selectedCarInfoItemIndex)
            // With only one vehicle there is nothing to swipe to, so that vehicle is selected
            // directly.
            if (items.size == 1) {
                viewModel.selectCarInfoItem(items.first())
            }
            args.vin?.let {
                if (initialArgsNavigation) {
                    // Example: with 3 vehicles and the args vin matching the third, index is 2 and
                    // indexNav is 3 because of the summary card. An unmatched vin gives -1, which
                    // becomes 0, the summary card, when there are several vehicles.
                    val index = items.indexOfFirst { item ->
                        item.vin == args.vin
                    }
                    // With more than one vehicle the all-vehicles card sits at position 0
                    val indexNav = index + if (items.size == 1) 0 else 1
                    navigateToIndex(indexNav)
                }
            }
        }

        // stopLoading runs before the visibility check, so a past-ownership widget with no
        // sessions first shows 0 and is then hidden.
        viewModel.telemetrySessionsCount.observe(viewLifecycleOwner) { count ->
            telemetriesWidget?.stopLoading(count, viewModel.selectedCarInfoItem.value)
            telemetriesWidgetVisibilityUpdate(count)
        }

        viewModel.boardDiariesCount.observe(viewLifecycleOwner) { count ->
            boardDiariesWidget?.stopLoading(count, viewModel.selectedCarInfoItem.value)
        }

        viewModel.memoriesCount.observe(viewLifecycleOwner) { count ->
            memoriesWidget?.stopLoading(count, viewModel.selectedCarInfoItem.value)
            memoriesWidgetVisibilityUpdate(count)
        }

        // Every selection change, including null, reloads all widgets and asks the view model to
        // connect for RTS data. It also decides whether later item emissions may repeat the args
        // navigation.
        viewModel.selectedCarInfoItem.observe(viewLifecycleOwner) { item ->
            updateWidgets(item)
            viewModel.connectCarToRetrieveRTS(item)
            initialArgsNavigation = viewModel.isFromLink == true
        }

        // The RTS widget's visibility follows this flag alone. Loading needs a selected item with
        // a non-null productionYear whenever the flag is true.
        viewModel.isRTSEnabled.observe(viewLifecycleOwner) { isRTSConfigured ->
            rtsWidget?.isVisible = isRTSConfigured
            if (isRTSConfigured) {
                rtsViewModel.loadData(
                    viewModel.selectedCarInfoItem.value!!.vin ?: "",
                    viewModel.selectedCarInfoItem.value!!.productionYear!!.toInt()
                )
            }
        }

        rtsViewModel.shortTermTrip.observe(viewLifecycleOwner) {
            // Only the second value of the trip pair is shown, formatted with the user's length
            // system.
            rtsWidget?.stopRTSLoading(it.second, viewModel.userLengthSystem)
        }
    }

    /**
     * Decides which recap widgets apply to the given item, or to all vehicles when it is null. It
     * logs a screen view, then for each applicable widget shows it, starts its loading and
     * requests its count. The matching count observer finishes the work later.
     */
    private fun updateWidgets(carInfoItem: DrivingExperienceCarInfoItem?) {
        telemetriesWidget?.setSubtitleVisible(carInfoItem == null)
        boardDiariesWidget?.setSubtitleVisible(carInfoItem == null)
        memoriesWidget?.setSubtitleVisible(carInfoItem == null)
        // The all-vehicles screen view is skipped only while initialArgsNavigation and
        // args.isFromDashboard are both true. That is the first arrival from the dashboard, before
        // any selection has been observed.
        if (carInfoItem == null && (!initialArgsNavigation || !args.isFromDashboard)) {
            FirebaseUtils.sendEvent(
                "screen_view", hashMapOf(
                    "screen_name" to "driving_experience/driving_experience_all_vehicles"
                )
            )
        } else if (carInfoItem != null) {
            // Missing vehicle fields are sent as empty strings so every parameter is always
            // present.
            FirebaseUtils.sendEvent(
                "screen_view", hashMapOf(
                    "screen_name" to "driving_experience/driving_experience_single_vehicle",
                    "model_type" to (carInfoItem.modelType ?: ""),
                    "generic_model" to (carInfoItem.genericModel ?: ""),
                    "production_year" to (carInfoItem.productionYear ?: ""),
                    "car_model" to (carInfoItem.carModel?.name ?: "")
                )
            )
        }

        // For a single vehicle the view model checks that vehicle. For the summary, whether a
        // loading state should be shown decides visibility.
        val canShowTelemetries = carInfoItem?.let {
            viewModel.canShowTelemetryForSingleItem(it)
        } ?: viewModel.shouldShowTelemetryLoading()

        // Board diaries are also hidden for past-ownership vehicles, unlike the other two widgets
        // here.
        val canShowBoardDiaries =
            carInfoItem?.let { viewModel.canShowBoardDiariesForSingleItem(it) && !it.isPastOwnership }
                ?: (viewModel.shouldShowBoardDiariesLoading())

        val canShowMemories = carInfoItem?.let {
            viewModel.canShowMemoriesForSingleItem(it)
        } ?: viewModel.shouldShowMemoriesLoading()

        // Order matters: the widget is shown and put into loading before the request, so the count
        // observer always finds it loading.
        if (canShowTelemetries) {
            binding.telemetriesWidget.show()
            telemetriesWidget?.startLoading(carInfoItem)
            viewModel.getTelemetriesSessionsCount(carInfoItem, false)
        } else {
            binding.telemetriesWidget.gone()
        }

        if (canShowBoardDiaries) {
            binding.boardDiariesWidget.show()
            boardDiariesWidget?.startLoading(carInfoItem)
            viewModel.getBoardDiariesCount(carInfoItem)
        } else {
            binding.boardDiariesWidget.gone()
        }

        if (canShowMemories) {
            binding.memoriesWidget.show()
            memoriesWidget?.startLoading(carInfoItem)
            viewModel.getMemoriesCount(carInfoItem)
        } else {
            binding.memoriesWidget.gone()
        }
        // The empty-state text is shown only when none of the three recap widgets is both allowed
        // and visible. The RTS widget is not considered.
        if (
            (canShowTelemetries && binding.telemetriesWidget.isVisible) ||
            (canShowBoardDiaries && binding.boardDiariesWidget.isVisible) ||
            (canShowMemories && binding.memoriesWidget.isVisible)
        ) {
            binding.noExperiencesText.gone()
        } else {
            binding.noExperiencesText.show()
        }
    }

    /**
     * A past-ownership vehicle with zero sessions loses its telemetries widget. The empty text
     * then appears only if board diaries and memories are both gone. Example: past ownership,
     * count 0, memories visible: the text stays hidden. In every other case the text is hidden.
     */
    private fun telemetriesWidgetVisibilityUpdate(count: Int) {
        val carInfoItem = viewModel.selectedCarInfoItem.value
        if (carInfoItem != null && carInfoItem.isPastOwnership && count == 0) {
            binding.telemetriesWidget.gone()
            if (binding.boardDiariesWidget.isVisible || binding.memoriesWidget.isVisible) {
                binding.noExperiencesText.gone()
            } else {
                binding.noExperiencesText.show()
            }
        } else {
            binding.noExperiencesText.gone()
        }
    }

    /**
     * Mirrors telemetriesWidgetVisibilityUpdate for memories, checking board diaries and
     * telemetries instead.
     */
    private fun memoriesWidgetVisibilityUpdate(count: Int) {
        val carInfoItem = viewModel.selectedCarInfoItem.value
        if (carInfoItem != null && carInfoItem.isPastOwnership && count == 0) {
            binding.memoriesWidget.gone()
            if (binding.boardDiariesWidget.isVisible || binding.telemetriesWidget.isVisible) {
                binding.noExperiencesText.gone()
            } else {
                binding.noExperiencesText.show()
            }
        } else {
            binding.noExperiencesText.gone()
        }
    }

    /**
     * Binds each recap widget to its keys and background and stores the returned widget for the
     * observers. Click handlers read the selection at click time, not at setup. Each passes the
     * other vehicles that may also open the feature, excluding past ownerships.
     */
    private fun initWidgets() {
        memoriesWidget = binding.memoriesWidget.initialize(
            titleKey = "driving_experience_memories_header",
            subtitleKey = "driving_experience_memories_description",
            cardLabelKey = "driving_experience_memories",
            background = R.drawable.driving_experience_memories_bg
        ).setOnClickListener {
            FirebaseUtils.sendAction("driving_experience_memories_widget_click")
            startActivity(
                DrivingExperienceMemoriesActivity.newIntent(
                    requireActivity(),
                    viewModel.selectedCarInfoItem.value,
                    viewModel.carInfoItems.value?.filter { item ->
                        item.canShowMemories && !item.isPastOwnership
                    }.orEmpty(),
                    viewModel.memories
                )
            )
        }

        telemetriesWidget = binding.telemetriesWidget.initialize(
            titleKey = "driving_experience_telemetries_widget_header",
            subtitleKey = "driving_experience_telemetries_description",
            cardLabelKey = "driving_experience_telemetries",
            background = R.drawable.driving_experience_telemetry_bg
        ).setOnClickListener {
            FirebaseUtils.sendAction("driving_experience_telemetries_widget_click")
            startActivity(
                TelemetryListActivity.newIntent(
                    requireActivity(),
                    viewModel.selectedCarInfoItem.value?.vin.orEmpty(),
                    null,
                    telemetryAlsoAvailable = viewModel.carInfoItems.value?.filter { item ->
                        viewModel.canShowTelemetryForSingleItem(item) && !item.isPastOwnership
                    }.orEmpty()
                )
            )
        }

        boardDiariesWidget = binding.boardDiariesWidget.initialize(
            titleKey = "driving_experience_bd_header",
            subtitleKey = "driving_experience_bd_description",
            cardLabelKey = "driving_experience_bd",
            background = R.drawable.driving_experience_board_diaries_bg
        ).setOnClickListener {
            FirebaseUtils.sendAction("driving_experience_board_diaries_widget_click")
            // Launched through the result launcher rather than startActivity, so the board diaries
            // count is refreshed on return.
            boardDiariesListActivity.launch(
                BoardDiariesListActivity.newIntent(
                    requireActivity(),
                    viewModel.selectedCarInfoItem.value?.vin.orEmpty(),
                    viewModel.carInfoItems.value?.filter {
                        viewModel.canShowBoardDiariesForSingleItem(it) && !it.isPastOwnership
                    }.orEmpty()
                )
            )
        }

        // The click expects a selected item with a non-null productionYear, the same values
        // loadData uses when the widget becomes visible.
        rtsWidget = binding.rtsWidget.initializeRTSWidget(
            titleKey = "driving_experience_analytics_distance_header"
        ).setOnClickListener {
            FirebaseUtils.sendEventMethod(
                QualaZaServiceType.RTS.serviceId,
                "open_rts_from_driving_experience"
            )
            startActivity(
                NewRTSActivity.newIntent(
                    requireActivity(),
                    vin = viewModel.selectedCarInfoItem.value!!.vin ?: "",
                    productionYear = viewModel.selectedCarInfoItem.value!!.productionYear!!.toInt()
                )
            )
        }
    }

    /**
     * Sets up the horizontal pager with page snapping and dot indicators. Scrolling keeps
     * selectedCarInfoItemIndex on the snapped card, and the adapter reports the item to select.
     */
    private fun initVehiclesList() {
        val snapHelper: SnapHelper = PagerSnapHelper()
        val dotsDecoration = DotsPagerDecoration(true).setColorInactive(
            ContextCompat.getColor(
                requireContext(),
                R.color.dark_gray
            )
        ).setColorActive(ContextCompat.getColor(requireContext(), R.color.white))
            .setWidth(with(ScreenUtils) { (4).dpi }).setHeight(with(ScreenUtils) { (4).dpi })
        // Reacts only when the reported item differs from the current selection. This keeps
        // repeated callbacks for the same card from reloading every widget.
        carInfoAdapter = DrivingExperienceCarInfoAdapter(onScrollListener = { carInfoItem ->
            if (viewModel.selectedCarInfoItem.value != carInfoItem) {
                carInfoAdapter?.refresh()
                viewModel.selectCarInfoItem(carInfoItem)
            }
        }, onCardClicked = { index ->
            navigateToIndex(index = index)
        })

        binding.listOwnership.apply {
            // SnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
            // already set, so it is cleared first.
            onFlingListener = null
            addItemDecoration(dotsDecoration)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = carInfoAdapter
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Once scrolling stops, the adapter is told the final position so it can mark
                    // the settled card.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        carInfoAdapter?.updateSelectedPosition(viewModel.selectedCarInfoItemIndex)
                            ?.scrollSettled()
                    }
                }

                // While scrolling, the index follows the card the snap helper would settle on. It
                // uses the view's adapter position, which includes the summary card when present.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val view = snapHelper.findSnapView(layoutManager)
                    if (view != null) {
                        viewModel.selectedCarInfoItemIndex =
                            recyclerView.getChildAdapterPosition(view)
                    }
                }
            })
        }
    }

    /**
     * Used by card clicks and the args vin jump. The index is stored first because the adapter
     * update reads it back from the view model.
     */
    private fun navigateToIndex(index: Int) {
        viewModel.selectedCarInfoItemIndex = index
        binding.listOwnership.scrollToPosition(index)
        carInfoAdapter?.updateSelectedPosition(viewModel.selectedCarInfoItemIndex)?.scrollSettled()
    }
}
