/*
 * Shows a user's ownerships as a horizontal carousel of vehicle images that snaps one page at a
 * time. Around the carousel it redraws the background, logo, status text and action icons to
 * describe whichever ownership is snapped into view. setUpOwnerships stores the list and the
 * online flag, fills the image adapter and draws the current item. A scroll listener records the
 * snapped adapter position in scrolledPosition and redraws once scrolling stops; regaining window
 * focus redraws the first visible item. Taps on images and icons go to the registered
 * OwnershipsListener as HomeOwnershipAction values, and every lookup indexes listOwnerships by
 * position, so the list must hold that position.
 */
package qualaza.lamborghini.widgets.ownerships

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.isUserCountryGermany
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.DashboardOwnershipImageAdapter
import qualaza.lamborghini.databinding.WidgetOwnershipsHomeBinding
import qualaza.lamborghini.widgets.common.HomeOwnershipAction
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

class OwnershipsHomeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    private var _binding: WidgetOwnershipsHomeBinding? = null
    /**
     * Non-null accessor over _binding; it throws if _binding is null, and init assigns _binding
     * before any other code reads it.
     */
    private val binding get() = _binding!!

    private lateinit var recyclerViewOwnerships: RecyclerView
    private var listener: OwnershipsListener? = null
    /**
     * The adapter only reports a position, which is resolved against listOwnerships. This works
     * only while the adapter's images and listOwnerships keep the same order, which
     * setUpOwnerships ensures by mapping both from one list.
     */
    private val adapter = DashboardOwnershipImageAdapter { position ->
        listener?.onOwnershipAction(listOwnerships[position], HomeOwnershipAction.CLICKED)
    }
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Adapter position of the ownership currently snapped into view. It starts at 0, is written by
     * onScrolled and is reset or kept by setUpOwnerships.
     */
    private var scrolledPosition = 0
    private var listOwnerships = emptyList<OwnershipUI>()
    /**
     * Stays null until setUpOwnerships runs; setUpBackgroundViewForOwnership treats null the same
     * as false and takes the offline branch.
     */
    private var isOnline: Boolean? = null

    init {
        _binding = WidgetOwnershipsHomeBinding.inflate(LayoutInflater.from(context), this, true)

        recyclerViewOwnerships = binding.recyclerviewOwnershipsHome
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        recyclerViewOwnerships.layoutManager = layoutManager
        // PagerSnapHelper makes each fling settle on one item, so the snap view found in
        // onScrolled is the single page the user sees.
        val snapHelper: SnapHelper = PagerSnapHelper().apply {
            attachToRecyclerView(recyclerViewOwnerships)
        }
        recyclerViewOwnerships.adapter = adapter
        // Width is passed as a float dimension, while height uses the same space_6 value truncated
        // to Int.
        val decoration = CirclePagerIndicatorDecoration(true).apply {
            colorInactive = Color.WHITE
            width = resources.getDimension(R.dimen.space_6)
            height = resources.getDimension(R.dimen.space_6).toInt()
        }
        recyclerViewOwnerships.addItemDecoration(decoration)

        recyclerViewOwnerships.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var state = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                state = newState
                // When scrolling stops, the widget redraws and reports SCROLLED for the position
                // that onScrolled recorded last, not for a position read at this moment.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setUpBackgroundViewForOwnership(listOwnerships[scrolledPosition])
                    listener?.onOwnershipAction(
                        listOwnerships[scrolledPosition],
                        HomeOwnershipAction.SCROLLED
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While no snap view is found, scrolledPosition keeps its previous value.
                snapHelper.findSnapView(layoutManager)?.let { snapViewToRecycler ->
                    scrolledPosition = recyclerView.getChildAdapterPosition(snapViewToRecycler)
                }
            }
        })
    }

    /**
     * Draws every view around the carousel for one ownership. Each visibility is set explicitly
     * because the same views are reused from one ownership to the next. The accept-conditions
     * state takes precedence: when conditionAccept is true, setupViewAcceptConditions replaces
     * both the status block and the action icons.
     */
    private fun setUpBackgroundViewForOwnership(ownershipUI: OwnershipUI) {
        // Paired, connectible new-model-year cars whose privacy conditions are not yet accepted
        val conditionAccept = ownershipUI.isNewModelYear() && ownershipUI.getPrivacyInfo == false &&
                !ownershipUI.isPairingNotComplete() && ownershipUI.isConnectible
        // Online: either the accept-conditions view, or a background built by
        // setBackgroundCheckIDP from pairing state, VIN, images and the force-enrolment flag.
        // Offline or unknown: the accept-conditions view when needed, followed by
        // imgNotFoundSetDefault as the last background call.
        when (isOnline) {
            true -> conditionAccept.let { isConditionAccept ->
                if (isConditionAccept) {
                    setupViewAcceptConditions(ownershipUI)
                } else {
                    binding.ivGoConditions.gone()
                    binding.hpLamborghiniCarCondition.gone()
                    binding.hpOwnershipBackground.setBackgroundCheckIDP(
                        ownershipUI.isPairingNotComplete(),
                        ownershipUI.vin,
                        ownershipUI.dashboardBg,
                        ownershipUI.modelType,
                        ownershipUI.genericModel,
                        ownershipUI.isForceEnrolmentEnabled == true && ownershipUI.forceEnrollmentTaskList?.isNotEmpty() == true
                    )
                }
            }
            else -> {
                if (conditionAccept) {
                    setupViewAcceptConditions(ownershipUI)
                }
                binding.hpOwnershipBackground.imgNotFoundSetDefault()
            }
        }
        // The text is set whatever the country, but the view is shown only when the value is
        // non-empty and isUserCountryGermany is true.
        binding.hpCarEmission.text =
            ownershipUI.carEmission?.let { it.toHTML() }
        binding.hpCarEmission.visibility = if (!ownershipUI.carEmission.isNullOrEmpty()
            && isUserCountryGermany()
        ) VISIBLE else GONE
        binding.hpCarConsumption.text = ownershipUI.carConsumption.let { it?.toHTML() }
        binding.hpCarConsumption.visibility = if (!ownershipUI.carConsumption.isNullOrEmpty()
            && isUserCountryGermany()
        ) VISIBLE else GONE

        // Shown in Germany when at least one value is present. For example, consumption null and
        // emission non-empty makes the inner && false, so the negation is true and the layout is
        // VISIBLE.
        binding.hpLayoutConsumption.visibility = if (!(ownershipUI.carConsumption.isNullOrEmpty()
                    && ownershipUI.carEmission.isNullOrEmpty()) && isUserCountryGermany()
        ) VISIBLE else GONE
        binding.hpLamborghiniCarLogo.setLogoOrTitle(
            ownershipUI.model.orEmpty(),
            ownershipUI.modelType,
            ownershipUI.genericModel,
            ownershipUI.isSpecialCars(),
            ownershipUI.orderNumber
        )

        // This block is skipped when the accept-conditions view is shown, because
        // setupViewAcceptConditions has already hidden these views.
        if (!conditionAccept) {
            binding.ivGoConditions.gone()
            binding.hpLamborghiniCarCondition.gone()
            binding.hpLamborghiniCarYear.text = ownershipUI.productionYear.orEmpty()

            when (ownershipUI.status) {
                OwnershipStatus.IN_REVIEW -> {
                    binding.hpLamborghiniCarStatus.label = "review_label"
                    binding.hpLamborghiniCarStatus.visibility = VISIBLE
                    binding.hpLamborghiniCarYear.visibility = View.GONE
                    binding.hpLamborghiniCarSubtitle.visibility = View.GONE
                    binding.hpSeeConfiguration.visibility = View.GONE
                    binding.iv360.visibility = View.GONE
                    binding.ivPairing.visibility = View.GONE
                    binding.ivOrdertimeline.visibility = View.GONE
                    binding.ivE2eNavigation.visibility = View.GONE
                    binding.btnQuickLoading.visibility = View.GONE
                }

                OwnershipStatus.ORDER -> {
                    binding.hpSeeConfiguration.visibility = View.GONE
                    // Force enrolment counts only when the flag is exactly true and the task list
                    // is non-null and non-empty. In that case the status shows two translated
                    // labels joined by " - " at 14sp instead of 12sp.
                    if (ownershipUI.isForceEnrolmentEnabled == true && ownershipUI.forceEnrollmentTaskList?.isNotEmpty() == true) {
                        binding.hpLamborghiniCarStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        binding.hpLamborghiniCarStatus.label = "${translateKey("in_production_label")} - ${translateKey("enrollment_requested")}"
                    } else {
                        binding.hpLamborghiniCarStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        binding.hpLamborghiniCarStatus.label = translateKey("in_production_label")
                    }
                    binding.hpLamborghiniCarStatus.visibility = VISIBLE
                    binding.hpLamborghiniCarYear.visibility = View.GONE
                    binding.hpLamborghiniCarSubtitle.visibility = VISIBLE
                    binding.hpLamborghiniCarSubtitle.label = ownershipUI.header
                    binding.iv360.visibility = View.GONE
                    binding.ivPairing.visibility = View.GONE
                    binding.ivOrdertimeline.visibility =
                        if (ownershipUI.hasIDP) VISIBLE else GONE
                    binding.ivE2eNavigation.visibility = View.GONE
                    binding.btnQuickLoading.visibility = View.GONE
                }

                else -> {
                    binding.hpSeeConfiguration.visibility = View.GONE
                    binding.hpLamborghiniCarStatus.visibility = View.GONE
                    binding.hpLamborghiniCarYear.visibility = VISIBLE
                    binding.hpLamborghiniCarSubtitle.visibility = View.GONE
                    // && binds tighter than ||. With has360VM = (true, false), or with
                    // operationListLoading true, the loading button replaces iv360. With (true,
                    // true) iv360 is shown fully opaque. With (true, null) it is shown at 0.4
                    // alpha. With first false it is hidden.
                    if (ownershipUI.has360VM?.first == true && ownershipUI.has360VM?.second == false || ownershipUI.operationListLoading == true) {
                        binding.btnQuickLoading.visibility = VISIBLE
                        binding.iv360.visibility = GONE
                    } else {
                        binding.btnQuickLoading.visibility = GONE
                        binding.iv360.visibility =
                            if (ownershipUI.has360VM?.first == true) VISIBLE else GONE
                        binding.iv360.alpha = if (ownershipUI.has360VM?.second == true) 1f else 0.4f
                    }
                    binding.ivPairing.visibility = View.GONE
                    binding.ivOrdertimeline.visibility = View.GONE
                    // The navigation icon needs three things at once: status CONFIRMED, a known
                    // car position and complete pairing.
                    binding.ivE2eNavigation.visibility =
                        if (ownershipUI.status == OwnershipStatus.CONFIRMED
                            && ownershipUI.isCarPositionAvailable == true
                            && ownershipUI.pairingStatus == PairingStatus.PAIRING_COMPLETE
                        ) VISIBLE else GONE
                }
            }

            // This runs after the status switch, so an incomplete pairing overrides whatever that
            // switch made visible. Only the pairing icon and a subtitle stay shown.
            if (ownershipUI.isPairingNotComplete()) {
                binding.hpLamborghiniCarStatus.visibility = View.GONE
                binding.hpLamborghiniCarYear.visibility = View.GONE
                binding.hpLamborghiniCarSubtitle.visibility = VISIBLE

                // Check if the enrollment is requested and the task list is not empty
                if (ownershipUI.isForceEnrolmentEnabled == true && ownershipUI.forceEnrollmentTaskList?.isNotEmpty() == true) {
                    // If the enrollment is requested then show the "Enrollment Requested" message
                    binding.hpLamborghiniCarSubtitle.setFontFamily(R.font.roboto_bold)
                    binding.hpLamborghiniCarSubtitle.label = translateKey("enrollment_requested")
                } else {
                    // Otherwise , show the "Start Pairing" message
                    binding.hpLamborghiniCarSubtitle.setFontFamily(R.font.roboto_regular)
                    binding.hpLamborghiniCarSubtitle.label = translateKey("start_your_pairing")
                }
                binding.iv360.visibility = View.GONE
                binding.ivPairing.visibility = VISIBLE
                binding.ivOrdertimeline.visibility = View.GONE
                binding.ivE2eNavigation.visibility = View.GONE
                binding.btnQuickLoading.visibility = View.GONE
            }

            // Listeners are attached again on every draw, so each one captures the ownership drawn
            // last.
            binding.ivOrdertimeline.setOnClickListener {
                listener?.onOwnershipAction(
                    ownershipUI,
                    HomeOwnershipAction.ORDER_TIMELINE
                )
            }
            // Reports the same ORDER_TIMELINE action as ivOrdertimeline.
            binding.hpSeeConfiguration.setOnClickListener {
                listener?.onOwnershipAction(
                    ownershipUI,
                    HomeOwnershipAction.ORDER_TIMELINE
                )
            }
            binding.ivE2eNavigation.setOnClickListener {
                listener?.onOwnershipAction(ownershipUI, HomeOwnershipAction.E2E_NAVIGATION)
            }

            // Taps do nothing until the 360 content is ready (second is true). This matches the
            // 0.4 alpha used for the not-ready state.
            binding.iv360.setOnClickListener {
                if (ownershipUI.has360VM?.second == true) {
                    listener?.onOwnershipAction(
                        ownershipUI,
                        HomeOwnershipAction.VIRTUAL_MANUAL_360
                    )
                }
            }
            // Sends the enrollment event to Firebase and Splunk first, using the ownership's VIN
            // and model data, and then notifies the listener.
            binding.ivPairing.setOnClickListener {
                FirebaseUtils.sendDynamicAction("enrollment/qa_home")
                SplunkUtils.logEvent(
                    process = "Enrollment",
                    eventID = "enroll_click_qa_home",
                    splunkModelEnrollment = SplunkUtils.SplunkModelEnrollment(
                        vin = ownershipUI.vin,
                        carModel = CarModel.from(ownershipUI.modelType).value,
                        genericModel = ownershipUI.genericModel,
                        productionYear = ownershipUI.productionYear,
                        modelType = ownershipUI.modelType
                    )
                )
                listener?.onOwnershipAction(ownershipUI, HomeOwnershipAction.PAIRING)

            }
        }
    }

    /**
     * Hides the status, year, subtitle, loading button and every action icon, and shows the
     * conditions description with its arrow. Tapping the arrow sends CLICKED, the same action as
     * tapping the carousel image.
     */
    private fun setupViewAcceptConditions(ownershipUI: OwnershipUI) {
        binding.hpLamborghiniCarStatus.gone()
        binding.ivOrdertimeline.gone()
        binding.hpLamborghiniCarSubtitle.gone()
        binding.hpOwnershipBackground.setNeedPairingBackground()
        binding.hpLamborghiniCarYear.gone()
        binding.hpLamborghiniCarCondition.label = "accept_conditions_description"
        binding.hpLamborghiniCarCondition.show()
        binding.btnQuickLoading.gone()
        binding.ivGoConditions.show()
        binding.ivGoConditions.setOnClickListener {
            listener?.onOwnershipAction(ownershipUI, HomeOwnershipAction.CLICKED)
        }
        binding.iv360.gone()
        binding.ivE2eNavigation.gone()
        binding.ivPairing.gone()
        binding.hpSeeConfiguration.gone()
        binding.ivE2eNavigation.gone()
    }

    /**
     * Keeps the previous page when it is non-zero and still inside the new list. For example,
     * position 2 with a new list of size 3 keeps page 2, refreshes that item, scrolls back to it
     * and draws it. With a list of size 2 the position resets to 0. An empty list only clears the
     * adapter and draws nothing.
     */
    fun setUpOwnerships(listOwnerships: List<OwnershipUI>, isOnline: Boolean) {
        this.isOnline = isOnline
        this.listOwnerships = listOwnerships
        if (listOwnerships.isNotEmpty()) {
            if (scrolledPosition < listOwnerships.size && scrolledPosition != 0) {
                adapter.updateDataset(listOwnerships.map { it.getSelectedVehicleImage() })
                adapter.notifyItemChanged(scrolledPosition)
                recyclerViewOwnerships.scrollToPosition(scrolledPosition)
                setUpBackgroundViewForOwnership(listOwnerships[scrolledPosition])
            } else {
                scrolledPosition = 0
                adapter.updateDataset(listOwnerships.map { it.getSelectedVehicleImage() })
                setUpBackgroundViewForOwnership(listOwnerships[0])
            }
        } else {
            adapter.updateDataset(listOwnerships.map { it.getSelectedVehicleImage() })
        }
    }

    fun setListener(listener: OwnershipsListener) {
        this.listener = listener
    }

    override fun getWidgetType(): HomeWidgetType {
        return HomeWidgetType.OWNERSHIPS
    }

    /**
     * Returns the VIN of the snapped ownership, or an empty string when it is null.
     * scrolledPosition must be a valid index into listOwnerships.
     */
    fun getSelectedCarVin(): String {
        return listOwnerships[scrolledPosition].vin.orEmpty()
    }

    /**
     * Same lookup as getSelectedCarVin, returning the order number or an empty string.
     */
    fun getSelectedCarOrderNumber(): String {
        return listOwnerships[scrolledPosition].orderNumber.orEmpty()
    }

    /**
     * Only toggles the error view; it does not change the isOnline value used when drawing.
     */
    fun checkInternetConnection(internetConnection: Boolean) {
        binding.errorNoInternetConnection.visibility = if (!internetConnection) VISIBLE else GONE
    }

    /**
     * On regaining focus, draws the first visible item rather than scrolledPosition. The guard
     * skips drawing when the layout manager reports no visible item (a negative index) or when the
     * index lies beyond the current list.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            val visibleIndex = layoutManager.findFirstVisibleItemPosition()
            if (visibleIndex >= 0 && listOwnerships.size > visibleIndex) {
                setUpBackgroundViewForOwnership(listOwnerships[visibleIndex])
            }
        }
    }
}
