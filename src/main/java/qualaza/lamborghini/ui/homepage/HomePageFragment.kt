/*
 * Builds the home screen as a vertical stack of widgets kept in widgetList, which
 * addWidgetsToMainLayout redraws into the main layout after filtering and ordering them by the
 * HomepageViewModel's visibility and position settings. onViewCreated subscribes to LiveData on
 * the two activity-scoped view models, and each subscription creates, updates or removes one
 * widget and then triggers a redraw. Ref.ObjectRef holders let the separate observer objects and
 * this fragment share the same widget instances. Taps on widgets and banners send analytics events
 * and then start activities, navigate or open dialogs. Activity-result launchers pass their
 * results back to the view model.
 */
package qualaza.lamborghini.ui.homepage

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.firebase.analytics.FirebaseAnalytics
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.user.UserTitle
import qualaza.lamborghini.core.model.network.UnderMaintenanceEntity
import qualaza.lamborghini.core.networking.NetworkConfiguration
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.networking.receiver.ConnectivityWatcher
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.presentation.model.news.PassUI
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.SystemUtils
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.isPilopaPermissionGranted
import qualaza.lamborghini.core.utils.isPositionPermissionGranted
import qualaza.lamborghini.core.utils.navigateSafe
import qualaza.lamborghini.core.utils.requestPilopaPermission
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.camelToSnakeCase
import qualaza.lamborghini.core.utils.removeSpaces
import qualaza.lamborghini.dashboard.pilopa.PilopaActivity
import qualaza.lamborghini.dashboard.pilopa.tutorial.PilopaTutorialActivity
import qualaza.lamborghini.dashboard.ui.common.custom_view.ShimmerWidget
import qualaza.lamborghini.databinding.FragmentHomePageBinding
import qualaza.lamborghini.features.car_services.activities.ForceEnrollmentActivity
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentCallback
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import qualaza.lamborghini.features.car_services.models.LaPrimaCallback
import qualaza.lamborghini.features.car_services.models.MarketplaceCallback
import qualaza.lamborghini.features.car_services.widgets.CarServicesWidget
import qualaza.lamborghini.features.caring.dealers_and_contacts.DealersAndContactsActivity
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import qualaza.lamborghini.features.dealers.widget.LamboFavouriteDealerWidget
import qualaza.lamborghini.features.dealers.widget.LamboNoDealerFoundWidget
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.driving_experience.fragments.DrivingExperienceFragmentArgs
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.features.news.pass.EventAgendaActivity
import qualaza.lamborghini.features.news.pass.EventPassActivity
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import qualaza.lamborghini.features.virtual_manual.VirtualManualActivity
import qualaza.lamborghini.ui.homepage.notification_preferences.NotificationSharedPreference
import qualaza.lamborghini.ui.marketplace.activity.MarketplaceActivity
import qualaza.lamborghini.ui.virtualcar.fragment.ActivityVirtualCarWebView
import qualaza.lamborghini.ui.widget.news.NewsHomeWidget
import qualaza.lamborghini.ui.widget.pilopa.EntryPointDataHomeUI
import qualaza.lamborghini.widgets.AddWidgetButtonWidget
import qualaza.lamborghini.widgets.GenericRedirectWidget
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.WelcomeWidget
import qualaza.lamborghini.widgets.common.HomeOwnershipAction
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage
import qualaza.lamborghini.widgets.common.WidgetUI
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import qualaza.lamborghini.widgets.composables.dialogs.RemoteDialogImageConfig
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import qualaza.lamborghini.widgets.ownerships.OwnershipsHomeWidget
import qualaza.lamborghini.widgets.ownerships.OwnershipsListener
import qualaza.lamborghini.widgets.virtualcar.VirtualCarWidget
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class HomePageFragment : Hilt_HomePageFragment(), OwnershipsListener {

    /**
     * Scoped to the hosting activity, so the same instance and its LiveData values outlive this
     * fragment's view. Observers registered again in onViewCreated therefore get the last stored
     * values at once.
     */
    internal val homepageViewModel: HomepageViewModel by activityViewModels()
    /**
     * The widget references below start as null, and each setup method creates its widget only
     * while the reference is null. onViewCreated resets them so that a recreated view builds fresh
     * widgets.
     */
    private var noFavWidget: LamboNoDealerFoundWidget? = null
    private var lamboFavouriteDealerWidget: LamboFavouriteDealerWidget? = null
    private var _carServicesWidget: CarServicesWidget? = null
    private var drivingExperienceWidget: GenericRedirectWidget? = null
    private var _binding: FragmentHomePageBinding? = null
    /**
     * Throws if read while _binding is null, that is, before the view is inflated or after the view is destroyed.
     */
    private val binding get() = _binding!!

    private var ownershipsWidget: OwnershipsHomeWidget? = null
    private var welcomeWidget: WelcomeWidget? = null
    private val drivingExperienceViewModel: DrivingExperienceViewModel by activityViewModels()

    /**
     * Holds the latest connectivity state, written by the ConnectivityWatcher callback and again
     * on every onResume. It is handed to the ownerships widget whenever that widget is set up.
     */
    var isOnline: Boolean = false

    /** Set once the localization preference dialog has been opened, so a later denial does not open it again. */
    var hasRendered: Boolean = false
    /**
     * Last vertical scroll offset of the home scroll view in pixels. setToolBarBackground compares
     * it against 70.
     */
    private var scrollY: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("homepage", "home_page")
        // Inflate the layout for this fragment
        _binding = FragmentHomePageBinding.inflate(inflater, container, false)
        // widgetList is a fragment field that outlives the view, so it is cleared here before
        // being reseeded with the add-widget button. Without this, widgets from a destroyed view
        // would be laid out again alongside the new ones.
        widgetList.clear()
        widgetList.add(getAddingWidget())
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment keeps no reference to destroyed views. Any read
        // of binding after this throws until onCreateView runs again.
        _binding = null
    }

    override fun onDetach() {
        _binding = null
        super.onDetach()
    }

    /**
     * Creates the widget on first read: it is set up, stored in _carServicesWidget, appended to
     * widgetList, and the layout is redrawn. Later reads return the stored instance. Because
     * onViewCreated nulls the backing field, the first banner update after a view recreation
     * builds a new one. Even a hide call goes through this getter, so it also creates the widget.
     */
    private val carServicesWidget get() = _carServicesWidget ?: CarServicesWidget(requireContext()).setupWidget().also { _carServicesWidget = it }.apply { widgetList.add(this) }.also { addWidgetsToMainLayout() }

    // shows the pilopa loading placeholder while telemetry or diaries are loading
    internal fun checkLoadingWidgets(pilopaShimmer: Ref.ObjectRef<ShimmerWidget?>) {
        val isInternetAvailable = requireContext().isInternetAvailable()
        // The shimmer is shown only while the view model reports Pilopa loading and a connection
        // exists. Going offline or finishing loading removes it. The holder is shared with
        // PilopaWidgetObserver, so both see the same shimmer instance. For example, loading while
        // offline removes an existing shimmer rather than adding one.
        if (homepageViewModel.showPilopaLoading() && isInternetAvailable) {
            if (pilopaShimmer.element == null) {
                pilopaShimmer.element = ShimmerWidget(requireContext())
                pilopaShimmer.element!!.setHomeWidgetType(HomeWidgetType.PILOPA_SHIMMER)
                widgetList.add(pilopaShimmer.element!!)
            }
        } else if (pilopaShimmer.element != null) {
            widgetList.remove(pilopaShimmer.element!!)
            pilopaShimmer.element = null
        }
        // Redraws on every call, even when the shimmer did not change.
        addWidgetsToMainLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These references must be cleared because onCreateView emptied widgetList. A stale
        // non-null reference would make the setup methods skip creating a widget that is no longer
        // in the list.
        ownershipsWidget = null
        noFavWidget = null
        lamboFavouriteDealerWidget = null
        // Holders captured by the observer objects and lambdas below. A widget created by one of
        // them becomes visible to the others, such as the connectivity callback.
        val newsWidget = Ref.ObjectRef<NewsHomeWidget?>()
        val eventsWidget = Ref.ObjectRef<NewsHomeWidget?>()
        val virtualCarWidget = Ref.ObjectRef<VirtualCarWidget?>()
        val pilopaShimmer = Ref.ObjectRef<ShimmerWidget?>()
        drivingExperienceWidget = null
        _carServicesWidget = null
        welcomeWidget = null

        // The observers split out of this method share these references with the code below.
        val emissionsWidgetUpdate = CarEmissionObserver(this, Ref.ObjectRef())
        val appointmentsUpdate = HomePageAppointmentsObserver(Ref.ObjectRef(), this)
        val redeemEventUpdate = RedeemPassObserver(Ref.ObjectRef(), this)
        val virtualManualsUpdate = VirtualManualsObserver(Ref.ObjectRef(), this)
        val allTransactionsUpdate = MarketplaceWidgetObserver(Ref.ObjectRef(), this)
        val newsUpdate = NewsWidgetObserver(newsWidget, this)
        val eventsUpdate = EventsWidgetObserver(eventsWidget, this)
        val pilopaVehiclesUpdate = PilopaWidgetObserver(this, Ref.ObjectRef(), pilopaShimmer)
        val virtualCarsUpdate = VirtualCarsObserver(this, virtualCarWidget)

        drivingExperienceViewModel.populatedCarInfoItems()
        // setupDrivingExperienceWidget creates the widget only once, so repeated non-empty
        // emissions do not add duplicates. An empty list leaves the current state unchanged.
        drivingExperienceViewModel.carInfoItems.observe(viewLifecycleOwner) { items ->
            if (items.isNotEmpty()) setupDrivingExperienceWidget()
        }

        ConnectivityWatcher(requireContext()).observe(
            viewLifecycleOwner
        ) { isOnline ->
            this.isOnline = isOnline
            // Only widgets that already exist are redrawn with the new state. The safe calls skip
            // widgets not created yet, and those pick up isOnline when they are built.
            newsWidget.element?.recreate(isOnline)
            eventsWidget.element?.recreate(isOnline)
            virtualCarWidget.element?.recreate(isOnline)
            ownershipsWidget?.setUpOwnerships(homepageViewModel.ownership.value ?: emptyList(), isOnline)
        }

        // Any stored preference other than NOT_SET means the user already answered the
        // notification prompt, so the view model marks it as seen. The same rule applies to
        // location below.
        if (homepageViewModel.notificationPermissionPreference != NotificationSharedPreference.NOT_SET.toString()) {
            homepageViewModel.updateHasSeenNotificationAtLeastOnce()
        }
        if (homepageViewModel.locationPermissionPreference != NotificationSharedPreference.NOT_SET.toString()) {
            homepageViewModel.updateHasSeenLocationAtLeastOnce()
        }

        // Runs after the two checks above, so resetting the location preference to NOT_SET affects
        // later readings, not the one just made.
        areLocationPermissionSet()

        // A non-null value under maintenance shows the maintenance dialog, but only while it has
        // not been seen. A null value starts the permission prompt flow instead. A non-null value
        // that is not under maintenance does nothing.
        homepageViewModel.underMaintenance.observe(viewLifecycleOwner) {
            it?.let { underMaintenance ->
                if (underMaintenance.underMaintenance) {
                    // Old observers are removed before subscribing again. Otherwise every
                    // maintenance emission would add another observer, and the dialog could open
                    // several times.
                    homepageViewModel.hasSeenMaintenanceAtLeastOnce.removeObservers(viewLifecycleOwner)
                    homepageViewModel.hasSeenMaintenanceAtLeastOnce.observe(viewLifecycleOwner) { hasSeenMaintenance ->
                        if (!hasSeenMaintenance) openMaintenanceDialog(underMaintenance)
                    }
                }
            } ?: showPermissionUser()
        }

        homepageViewModel.emissions.observe(viewLifecycleOwner) { emissions ->
            emissionsWidgetUpdate(emissions)
        }

        homepageViewModel.comingAppointments.observe(viewLifecycleOwner) { appointments ->
            appointmentsUpdate(appointments)
        }

        homepageViewModel.redeemEvent.observe(viewLifecycleOwner) { event ->
            redeemEventUpdate(event)
        }

        homepageViewModel.virtualManuals.observe(viewLifecycleOwner) { virtualManuals ->
            virtualManualsUpdate(virtualManuals)
        }

        homepageViewModel.notificationNotRead.observe(viewLifecycleOwner) {
            // A positive unread count swaps the bell icon for the numeric badge. Zero restores the
            // bell. Both views lead to the notification center.
            if (it > 0) {
                binding.actionbarHomepage.ibNotifications.hide()
                binding.actionbarHomepage.txtNotificationNumber.show()
                binding.actionbarHomepage.txtNotificationNumber.text = it.toString()
            } else {
                binding.actionbarHomepage.ibNotifications.show()
                binding.actionbarHomepage.txtNotificationNumber.hide()
            }
        }

        binding.actionbarHomepage.txtNotificationNumber.setOnClickListener {
            findNavController().navigateSafe(R.id.action_home_page_fragment_to_notification_center_graph)
        }

        binding.actionbarHomepage.ibNotifications.setOnClickListener {
            findNavController().navigateSafe(R.id.action_home_page_fragment_to_notification_center_graph)
        }

        // The greeting uses the user's title and name, so it is rebuilt whenever the user changes.
        homepageViewModel.user.observe(viewLifecycleOwner) {
            setUpWelcomeWidget()
        }

        binding.actionbarHomepage.ibSearch.setOnClickListener {
            findNavController().navigate(
                HomePageFragmentDirections.actionHomePageFragmentToNavigationSearchBar()
            )
        }

        binding.actionbarHomepage.ibCall.setOnClickListener {
            requireActivity().startActivity(Intent(activity, DealersAndContactsActivity::class.java))
            // Opening the contacts screen also starts a download of the dealer list.
            homepageViewModel.downloadDealers()
        }

        // Called once directly so the title and welcome widget reflect current values before any
        // LiveData emission arrives.
        setUpWelcomeWidget()

        homepageViewModel.ownership.observe(viewLifecycleOwner) { ownerships ->
            Timber.i("ownership.observe ${ownerships.size}")

            setUpWelcomeWidget()
            setToolBarBackground()
            checkLoadingWidgets(pilopaShimmer)
            virtualCarWidget.element?.updateSendToDealerBtn(homepageViewModel.hasAnyOwnerships())
            // There are three cases. An empty list removes the ownerships widget if one exists.
            // The first non-empty list creates the widget and registers this fragment as its
            // listener. Later lists only update the existing widget.
            if (ownerships.isEmpty()) {
                if (ownershipsWidget != null) {
                    // Removes by type, so every OwnershipsHomeWidget in the list is dropped, not
                    // only the referenced one.
                    widgetList.removeIf { it is OwnershipsHomeWidget }
                    ownershipsWidget = null
                    addWidgetsToMainLayout()
                }
            } else if (ownershipsWidget == null) {
                ownershipsWidget = OwnershipsHomeWidget(requireContext())
                ownershipsWidget?.setUpOwnerships(ownerships, isOnline)
                ownershipsWidget?.setListener(this)
                widgetList.add(ownershipsWidget!!)
                addWidgetsToMainLayout()
            } else {
                ownershipsWidget?.setUpOwnerships(ownerships, isOnline)
            }

            // Refreshed after every ownership change because the dealer widgets depend on whether
            // any ownership exists.
            setUpDealersWidget()
        }

        homepageViewModel.allTransactions.observe(viewLifecycleOwner) { allTransactions ->
            allTransactionsUpdate(allTransactions)
        }

        homepageViewModel.reedmePassResult.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { result ->
                if (!result) {
                    showRedeemQRerror()
                }
            }
        }

        homepageViewModel.news.observe(viewLifecycleOwner) { news ->
            newsUpdate(news)
        }

        homepageViewModel.events.observe(viewLifecycleOwner) { events ->
            eventsUpdate(events)
        }

        homepageViewModel.favouriteDealers.observe(viewLifecycleOwner) {
            setUpDealersWidget()
        }

        homepageViewModel.laPrimaOwnerships.observe(viewLifecycleOwner) {
            setupLaPrimaBanners(it)
        }

        // If forced-enrollment ownerships are already present when the view is created, ownerships
        // are downloaded again before the banner observer below runs.
        if (homepageViewModel.forceEnrollmentOwnerships.value?.isNotEmpty() == true) {
            homepageViewModel.downloadOwnerships()
        }

        homepageViewModel.forceEnrollmentOwnerships.observe(viewLifecycleOwner) {
            setupForcedEnrollmentBanners(it)
        }

        homepageViewModel.pilopaVehicles.observe(viewLifecycleOwner) { pilopaState ->
            pilopaVehiclesUpdate(pilopaState)
        }

        // The holder was created empty above and nothing fills it before this point. So each view
        // creation builds the widget here and only then subscribes to virtualCars, which means the
        // virtual-cars observer always finds the widget.
        if (virtualCarWidget.element == null) {
            virtualCarWidget.element = VirtualCarWidget(requireContext()).also {
                it.updateSendToDealerBtn(homepageViewModel.hasAnyOwnerships())
                it.setOnPlusClickListener {
                    val url = NetworkConfiguration.getConfiguratorUrl(requireContext())
                    val action = HashMap<String, String>()
                    action[FirebaseAnalytics.Param.ITEM_ID] = "widget/${"add_virtual_car".camelToSnakeCase()}"
                    action[FirebaseAnalytics.Param.CONTENT_TYPE] = "widget_hp"
                    FirebaseUtils.sendEvent(FirebaseAnalytics.Event.SELECT_CONTENT, action)
                    val userId = homepageViewModel.user.value?.appUserId
                    // Without a user id, the web view is opened with an empty URL.
                    val virtualCarUrl = userId?.let { user ->
                        IntentUtils.getVirtualCarConfiguratorUrl(IntentUtils.CarConfiguratorActions.SHOW, "", "", user, url)
                    } ?: ""

                    // Launched through addVirtualCarLauncher, so returning from the configurator
                    // always triggers a reload of the virtual cars.
                    addVirtualCarLauncher.launch(
                        ActivityVirtualCarWebView.newIntent(requireActivity(), virtualCarUrl)
                    )
                }
                widgetList.add(it)
                addWidgetsToMainLayout()
            }

            homepageViewModel.virtualCars.observe(viewLifecycleOwner) { virtualCars ->
                virtualCarsUpdate(virtualCars)
            }
        }

        // Both loading flags feed the same shimmer check, so the shimmer stays while either flag
        // causes showPilopaLoading to report loading.
        homepageViewModel.loadingTelemetry.observe(viewLifecycleOwner) {
            checkLoadingWidgets(pilopaShimmer)
        }
        homepageViewModel.loadingDiaries.observe(viewLifecycleOwner) {
            checkLoadingWidgets(pilopaShimmer)
        }

        binding.scrollviewHomePage.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            this.scrollY = scrollY
            setToolBarBackground()
        }

        // Checked only once, at the end of view setup. Losing the connection later does not reopen
        // this popup.
        showPopupNoInternet()
    }

    private fun setupForcedEnrollmentBanners(ownerships: List<Ownership>) {
        // An ownership is kept only if its banner was not hidden and its forceEnrollmentTaskList
        // is non-null and empty. A null list fails the == true check. For example, an ownership
        // whose list holds one task, or whose list is null, gets no banner.
        val ownershipsToShow = ownerships.filter { ownership ->
            homepageViewModel.wasForcedEnrollmentBannerHidden(getOwnershipId(ownership)).not() &&
                    ownership.forceEnrollmentTaskList?.isEmpty() == true
        }
        if (ownershipsToShow.isNotEmpty()) {
            // Stored so that onCloseClicked can run this filter again on the same set after the
            // user hides one banner.
            homepageViewModel.currentOwnershipsForForcedEnrollment = ownershipsToShow
            carServicesWidget
                .showForcedEnrollment(ownershipsToShow)
                .setForcedEnrollmentCallback(forcedEnrollmentCallback)
        } else {
            carServicesWidget.hideForcedEnrollment()
        }
    }

    fun setupMarketplaceBanners(expiredOrExpiringMarketplaceTransactions: List<Transaction>) {
        // Banners are hidden per VIN. A transaction whose VIN was closed earlier is dropped, and
        // the remaining ones are stored for the close callback to filter again.
        val transactionToDisplay = expiredOrExpiringMarketplaceTransactions.filter { transaction ->
            homepageViewModel.wasMarketplaceBannerHidden(transaction.vin).not()
        }

        if (transactionToDisplay.isNotEmpty()) {
            homepageViewModel.currentTransactionsForMarketplace = transactionToDisplay
            carServicesWidget
                .showMarketplace(transactionToDisplay, true)
                .setMarketplaceCallback(marketplaceCallback)
        } else {
            carServicesWidget.hideMarketplace()
        }
    }

    private fun setupLaPrimaBanners(ownerships: List<Ownership>) {
        // Any non-empty list shows the La Prima banner. An empty list hides it.
        if (ownerships.isNotEmpty()) {
            carServicesWidget
                .showLaPrima(ownerships)
                .setLaPrimaCallback(laPrimaCallback)
        } else {
            carServicesWidget.hideLaPrima()
        }
    }

    /**
     * Returns the VIN when it is present and non-empty, otherwise the order number. For example, a
     * vehicle with VIN "" or no vehicle at all is keyed by its orderNumber. This key records which
     * forced-enrollment banners were hidden.
     */
    private fun getOwnershipId(ownership: Ownership): String =
        ownership.vehicle?.vin?.takeIf { it.isNotEmpty() } ?: ownership.orderNumber

    private val forcedEnrollmentCallback = object : ForcedEnrollmentCallback() {
        override fun onEnrollmentRequested(ownership: Ownership) {
            FirebaseUtils.sendEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                hashMapOf("item_id" to "widget/force_enroll_home")
            )

            // Ownerships still in ORDER status open the enrollment screen in the can-be-requested
            // state. All others are sent to the dashboard's pairing flow, but only when the
            // hosting activity implements HomePageNavigation. Otherwise the tap does nothing
            // beyond the analytics event.
            if (ownership.status == OwnershipStatus.ORDER) {
                val intent = Intent(activity, ForceEnrollmentActivity::class.java)
                intent.putExtra("vin", ownership.vehicle?.vin)
                intent.putExtra("orderNumber", ownership.orderNumber)
                intent.putExtra("isFromHome", false)
                intent.putExtra("forceEnrollmentState", ForcedEnrollmentState.CAN_BE_REQUESTED.value)
                requireActivity().startActivity(intent)
            } else {
                (requireActivity() as? HomePageNavigation)?.goToDashboard(
                    HomeOwnershipAction.PAIRING,
                    homepageViewModel.getOwnershipUI(ownership),
                    false,
                    null,
                    false
                )
            }
        }

        override fun onDiscoverMoreClicked(ownership: Ownership) {
            FirebaseUtils.sendEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                hashMapOf("item_id" to "widget/force_enroll_discover_more_home")
            )

            // Opens the same enrollment screen as the ORDER case, but in the already-requested
            // state and without the isFromHome extra.
            val intent = Intent(activity, ForceEnrollmentActivity::class.java)
            intent.putExtra("vin", ownership.vehicle?.vin)
            intent.putExtra("orderNumber", ownership.orderNumber)
            intent.putExtra("forceEnrollmentState", ForcedEnrollmentState.ALREADY_REQUESTED.value)
            requireActivity().startActivity(intent)
        }

        override fun onCloseClicked(ownership: Ownership) {
            FirebaseUtils.sendEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                hashMapOf("item_id" to "widget/force_enroll_hide_home")
            )

            // The hide is recorded first, so that re-running the banner setup on the stored list
            // filters this ownership out. When none remain, the banner section is hidden.
            homepageViewModel.forcedEnrollmentBannerClosed(getOwnershipId(ownership))
            setupForcedEnrollmentBanners(homepageViewModel.currentOwnershipsForForcedEnrollment)
        }
    }

    private val marketplaceCallback = object : MarketplaceCallback() {
        override fun onRenewNowClicked(marketplaceTransaction: Transaction) {
            FirebaseUtils.sendEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                hashMapOf(
                    "item_id" to "widget/transaction_${marketplaceTransaction.transactionId}",
                    "content_type" to "widget_hp"
                )
            )
            // Goes through the online check in onMarketplaceItemWidgetClicked, so offline taps
            // show the offline dialog instead.
            onMarketplaceItemWidgetClicked(marketplaceTransaction)
        }

        override fun onCloseClicked(vin: String) {
            homepageViewModel.marketplaceBannerClosed(vin)
            // Same pattern as the forced-enrollment close: record the VIN, then filter the stored
            // transactions again.
            setupMarketplaceBanners(homepageViewModel.currentTransactionsForMarketplace)
        }
    }

    private val laPrimaCallback = object : LaPrimaCallback() {
        override fun onDiscoverMoreClicked(ownership: Ownership) {
            FirebaseUtils.sendEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                hashMapOf(
                    "item_id" to "widget/laprima",
                    "content_type" to "widget_hp"
                )
            )
            // Opens the opportunity screen in La Prima task mode for the tapped ownership, with
            // localized header, description and button text.
            startActivity(
                OpportunityActivity.newIntent(
                    activity = requireActivity(),
                    opportunityTitle = translateKey("la_prima_opportunity_header"),
                    opportunitySubitle = translateKey("send_to_dealer_description"),
                    opportunityBtnTxt = translateKey("la_prima_contact_dealer"),
                    ownership = ownership,
                    isLaPrimaTaskRequest = true
                )
            )
        }
    }

    private fun setUpWelcomeWidget() {
        // The greeting key depends only on whether the title is MR. Any other title, or no user at
        // all, gets the female greeting, followed by the name or an empty string.
        if ((homepageViewModel.ownership.value?.size ?: 0) > 0) {
            val title = "${translateKey(
                if (homepageViewModel.user.value?.title == UserTitle.MR)
                    "turn_on_notification_welcome_male"
                else "turn_on_notification_welcome_female"
            )} ${homepageViewModel.user.value?.name ?: ""}"

            // Titles of 30 characters or more are cut to their first 29 characters plus "...". For
            // example, a 35-character greeting becomes 32 characters. A 29-character one is shown
            // unchanged.
            binding.actionbarHomepage.actionbarTitle.text = if (title.length >= 30) {
                "${title.substring(0, 29)}..."
            } else {
                title
            }

            // With ownerships, the welcome widget is removed if present. Without them, the title
            // is cleared and the widget is added once.
            welcomeWidget?.let {
                widgetList.remove(it)
                welcomeWidget = null
                addWidgetsToMainLayout()
            }
        } else {
            binding.actionbarHomepage.actionbarTitle.text = ""

            if (welcomeWidget == null) {
                welcomeWidget = WelcomeWidget(requireContext()).also {
                    widgetList.add(it)
                    addWidgetsToMainLayout()
                }
            }
        }
    }

    private fun setupDrivingExperienceWidget() {
        // Built only once per view, since carInfoItems can emit several non-empty lists.
        if (drivingExperienceWidget == null) {
            drivingExperienceWidget = GenericRedirectWidget(requireContext()).apply {
                stopLoading()
                setupWidget(
                    "driving_experience_widget_title",
                    "driving_experience_widget_subtitle",
                    R.drawable.driving_experience_background,
                    HomeWidgetType.DRIVING_EXPERIENCE
                ).setMarginTop(R.dimen.space_32).setOnClickListener {
                    FirebaseUtils.sendAction("driving_experience_widget_hp")

                    // Clears any previously selected car before navigating, so the
                    // driving-experience screen starts without a selection.
                    drivingExperienceViewModel.selectCarInfoItem(null)
                    findNavController().navigate(
                        R.id.action_home_page_fragment_to_navigation_driving_experience,
                        DrivingExperienceFragmentArgs(isFromDashboard = false).toBundle()
                    )
                }

                widgetList.add(this)
                addWidgetsToMainLayout()
            }
        }
    }

    private fun setUpDealersWidget() {
        val favouritesDealers = homepageViewModel.favouriteDealers.value ?: emptyList()
        // The "no dealer" widget is shown only when there are ownerships but no favourite dealers.
        // In every other case it is removed if present.
        if (favouritesDealers.isEmpty() && homepageViewModel.hasAnyOwnerships()) {
            if (noFavWidget == null) {
                noFavWidget = LamboNoDealerFoundWidget(requireContext())
                noFavWidget?.setOnClickListener {
                    startActivity(
                        DealersActivity.newIntent(
                            requireActivity(),
                            translateKey("dealers_and_contact"),
                            false,
                            translateKey("dealers_tab"),
                            true
                        )
                    )
                }
                widgetList.add(noFavWidget!!)
                addWidgetsToMainLayout()
            }
        } else {
            noFavWidget?.let {
                widgetList.remove(it)
                noFavWidget = null
                addWidgetsToMainLayout()
            }
        }

        // The favourite-dealer widget is created on the first call with ownerships, even when the
        // favourites list is empty. Later calls only refresh its dealers, sorted by id. Without
        // ownerships and no existing widget, nothing is created.
        if (lamboFavouriteDealerWidget == null && homepageViewModel.hasAnyOwnerships()) {
            lamboFavouriteDealerWidget = LamboFavouriteDealerWidget(requireContext())
            lamboFavouriteDealerWidget?.setDealers(
                favouritesDealers.sortedBy { it.id },
                homepageViewModel.hasOwnerships()
            ) {
                FirebaseUtils.sendEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    hashMapOf(
                        "item_id" to "widget/start_call_${
                            it.id.removeSpaces()
                        }",
                        "content_type" to "widget_hp"
                    )
                )
                IntentUtils.startCall(requireContext(), it.phone)
            }
            lamboFavouriteDealerWidget?.setOnAppointmentClickListener {
                FirebaseUtils.sendEvent(FirebaseAnalytics.Event.SELECT_CONTENT, hashMapOf(
                    "item_id" to "widget/book_appointment_hp"
                ))
                startActivity(
                    OpportunityActivity.newIntent(
                        activity = requireActivity(),
                        opportunityTitle = translateKey("oda_book_appointment"),
                        opportunitySubitle = translateKey("oda_book_appointment"),
                        opportunityBtnTxt = translateKey("oda_request_appointment"),
                        isRequestAppointment = true
                    )
                )
            }
            widgetList.add(lamboFavouriteDealerWidget!!)
            addWidgetsToMainLayout()
        } else {
            lamboFavouriteDealerWidget?.setDealers(
                favouritesDealers.sortedBy { it.id },
                homepageViewModel.hasOwnerships()
            ) {
                FirebaseUtils.sendEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    hashMapOf(
                        "item_id" to "widget/start_call_${
                            it.id.removeSpaces()
                        }",
                        "content_type" to "widget_hp"
                    )
                )
                IntentUtils.startCall(requireContext(), it.phone)
            }
        }
        // Applied on every call, but the safe call makes it do nothing until the favourite-dealer
        // widget exists.
        lamboFavouriteDealerWidget?.setBookAppointmentBackground(
            getWidgetDynamicImageUrl(
                WidgetAppSection.HOMEPAGE,
                WidgetDynamicImage.WIDGET_BOOK_APPOINTMENT
            )
        )
    }

    fun onMarketplaceItemWidgetClicked(transaction: Transaction?) {
        // The transaction may be null, in which case the marketplace opens without one. When
        // offline, no activity is started.
        if (SystemUtils.isOnline(requireContext())) {
            startActivity(
                MarketplaceActivity.newIntent(
                    requireActivity(),
                    transaction = transaction
                )
            )
        } else {
            openOfflineDialog()
        }
    }

    private fun setToolBarBackground() {
        binding.actionbarHomepage.layoutHomeToolbar.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if ((homepageViewModel.ownership.value?.size
                        ?: 0) == 0 || scrollY > 70
                ) {
                    R.color.black
                } else {
                    android.R.color.transparent
                }
            )
        )

    }

    /**
     * Location callbacks record whether permission is currently granted, and each new fix is
     * forwarded to the view model.
     */
    private var isPermissionGranted: Boolean = true
    override fun onNewLocation(location: Location) {
        isPermissionGranted = true
        homepageViewModel.setCurrentPosition(location)
    }

    override fun onLocationPermissionDenied() {
        isPermissionGranted = false
    }

    override fun onResume() {
        super.onResume()
        // Connectivity is re-read here because it may have changed while the fragment was paused.
        isOnline = requireContext().isInternetAvailable()
        ownershipsWidget?.checkInternetConnection(requireActivity().isInternetAvailable())
        homepageViewModel.downloadTransaction()
        addWidgetsToMainLayout()
        setToolBarBackground()
        // Location updates are requested only when the position permission is already granted. No
        // prompt is shown from here.
        if (requireContext().isPositionPermissionGranted()) {
            isPermissionGranted = true
            getUserLocationUpdate()
        }

        // Reset on every resume. onPilopaItemWidgetClicked sets it to false just before asking to
        // enable GPS.
        userRefuseToEnableGPS = true

        homepageViewModel.getOwnershipsFlow()
    }

    private fun getAddingWidget(): AddWidgetButtonWidget {
        val widget = AddWidgetButtonWidget(requireContext())
        widget.setupWidget {
            // The current list is handed to the view model before navigating, so the add-widget
            // screen works with the widgets this page holds.
            homepageViewModel.prepareWidgetList(widgetList)
            findNavController().navigate(R.id.addWidgetFragment)
        }
        return widget
    }

    /**
     * Holds every widget built for this page, including ones the user has hidden. Visibility and
     * order are decided only when the list is drawn.
     */
    val widgetList = mutableListOf<WidgetUI>()
    fun addWidgetsToMainLayout() {
        // Each call rebuilds the whole container from widgetList. Widgets are filtered by the view
        // model's visibility setting, then sorted by position. sortedBy is stable, so widgets with
        // equal positions keep their insertion order.
        binding.mainlayoutHomepage.removeAllViews()

        widgetList.filter {
            homepageViewModel.shouldShowWidgetInHomePage(it.widgetType)
        }.sortedBy {
            homepageViewModel.getWidgetPositionInHomePage(it.widgetType)
        }.forEach {
            // A View can belong to only one parent, and addView throws if it still has one. So
            // each widget is detached first.
            if (it.parent != null) {
                (it.parent as? ViewGroup)?.removeView(it)
            }
            binding.mainlayoutHomepage.addView(it)
        }

        val space = View(requireContext())
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            requireContext().resources.getDimension(R.dimen.space_32).toInt()
        )
        space.layoutParams = layoutParams

        binding.mainlayoutHomepage.invalidate()
    }

    override fun onOwnershipAction(ownership: OwnershipUI, action: HomeOwnershipAction) {
        Timber.i("onOwnershipAction $action")
        // CLICKED and PAIRING open the order page for ORDER ownerships. IN_REVIEW ones are
        // ignored, and all other statuses go to the dashboard. Navigation happens only when the
        // activity implements HomePageNavigation. Unlisted actions do nothing.
        when (action) {
            HomeOwnershipAction.CLICKED,
            HomeOwnershipAction.PAIRING -> {
                if (ownership.status == OwnershipStatus.ORDER)
                    (requireActivity() as? HomePageNavigation)?.goToIDP(ownership)
                else if (ownership.status != OwnershipStatus.IN_REVIEW) {
                    (requireActivity() as? HomePageNavigation)?.goToDashboard(
                        action,
                        ownership,
                        false,
                        null,
                        true
                    )
                }
            }

            HomeOwnershipAction.ORDER_TIMELINE ->
                (requireActivity() as? HomePageNavigation)?.goToIDP(ownership)

            // Uses the car currently selected in the ownerships widget rather than the ownership
            // argument. The widget must exist here.
            HomeOwnershipAction.VIRTUAL_MANUAL_360 -> {
                startActivity(
                    VirtualManualActivity.newIntent(
                        requireActivity(),
                        ownershipsWidget!!.getSelectedCarVin(),
                        ownershipsWidget!!.getSelectedCarOrderNumber(),
                        is360 = true,
                        isFromIDP = true
                    )
                )
            }

            HomeOwnershipAction.E2E_NAVIGATION -> {
                // Looks up the stored car info by VIN. Navigation starts, and the event is sent,
                // only when a matching car has a known position.
                val carInfo = homepageViewModel.listHomeCarInfo.firstOrNull { it.vin == ownership.vin }
                carInfo?.let { car ->
                    if (car.carPosition != null) {
                        MapUtils.startGoogleMapsNavigation(
                            context = requireActivity(),
                            latitude = car.carPosition!!.latitude,
                            longitude = car.carPosition!!.longitude
                        )
                        FirebaseUtils.sendAction("start_e2e_navigation", serviceName = QualaZaServiceType.CAR_FINDER.serviceId)
                    }
                }
            }
            else -> {}
        }
    }

    fun onPilopaItemWidgetClicked(entryPointDataHomeUI: EntryPointDataHomeUI) {
        // There are three outcomes. A service that is not enabled shows the not-available dialog.
        // A true status goes through the readiness checks. A false status shows the sync-error
        // dialog with a retry.
        if (entryPointDataHomeUI.serviceStatus != QualaZaServiceStatus.ENABLED) {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("service_not_available")
                .setSubtitle(translateKey("pilopa_not_available"))
                .setFirstButton(translateKey("ok")) { dialog, _ -> dialog.dismiss() }
                .setToolbar()
                .create()
                .show()
        } else if (entryPointDataHomeUI.status) {
            // Each tap performs at most one step: request permission, enable Bluetooth, or ask for
            // GPS. Only when all are satisfied does it open the tutorial or the main Pilopa
            // screen, so the user may need to tap again after each step.
            if (!requireContext().isPilopaPermissionGranted()) {
                requireActivity().requestPilopaPermission()
            } else {
                // Reached when the adapter exists but is disabled, or when there is no adapter. In
                // the no-adapter case the safe call below does nothing.
                if (((requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter != null &&
                            (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == false)
                    || (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter == null
                ) {
                    (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.enable()
                } else if ((requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true) {
                    // The flag is set to false before the location request. onResume sets it back
                    // to true.
                    userRefuseToEnableGPS = false
                    requestLocationPermissions()
                } else {
                    startActivity(
                        if (homepageViewModel.shouldShowPilopaTutorial()) {
                            PilopaTutorialActivity.newIntent(requireActivity(), entryPointDataHomeUI.vin)
                        } else {
                            PilopaActivity.newIntent(requireActivity(), entryPointDataHomeUI.vin)
                        }
                    )
                }
            }
        } else {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle(if (homepageViewModel.isPilopa500Error) "pilopa_sync_error_500_popup_title" else "pilopa_sync_error_popup_title")
                .setSubtitle(if (homepageViewModel.isPilopa500Error) translateKey("pilopa_sync_error_500_popup_text") else translateKey("pilopa_sync_error_popup_text"))
                .setFirstButton(translateKey("try_again")) { dialog, _ -> homepageViewModel.downloadPilopaDdaData(); dialog.dismiss() }
                .setSecondButton(translateKey("cancel")) { dialog, _ -> dialog.dismiss() }
                .setToolbar()
                .create()
                .show()
        }
    }

    private fun openOfflineDialog() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("error_title")
            .setSubtitle(translateKey("offline_title"))
            .setToolbar()
            .setFirstButton(translateKey("vm_alert_button")) { dialog, _ ->
                dialog.dismiss()
            }.setToolbarOnClick {
                // Pops back to the home page without removing it (inclusive false), so the toolbar
                // tap returns to this fragment.
                findNavController().popBackStack(
                    R.id.home_page_fragment,
                    false
                )
            }
            .create()
            .show()
    }

    fun openMaintenanceDialog(underMaintenance: UnderMaintenanceEntity) {
        // Closing through the toolbar or the confirm button marks maintenance as seen, which stops
        // the hasSeenMaintenance observer from opening the dialog again.
        InfoDialog.Builder(
            DialogTitleConfig(
                underMaintenance.title
            )
        )
            .onToolbarDismiss { homepageViewModel.updateHasSeenMaintenanceAtLeastOnce() }
            .setImage(RemoteDialogImageConfig(underMaintenance.image, contentScale = ContentScale.Fit))
            .setSubtitle(
                DialogSubtitleConfig(
                    HtmlCompat.fromHtml(translateKey(underMaintenance.body), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                )
            )
            .setButton(DialogPositiveButtonConfig(underMaintenance.buttonTitle))
            .onConfirm {
                homepageViewModel.updateHasSeenMaintenanceAtLeastOnce()
                // Runs the callback the dialog passes to onConfirm, after the seen flag has been
                // stored.
                it()
            }
            .hideDivider()
            .show(childFragmentManager)
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. The result itself is ignored: any return from the configurator
     * reloads the virtual cars.
     */
    val addVirtualCarLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        homepageViewModel.downloadVirtualCars()
    }

    /**
     * Asks for the Drive app-data scope and the e-mail address. The sign-in result is handled by
     * gDriveAuthResult.
     */
    fun openGoogleDialog() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("google_drive_title")
            .setSubtitle(translateKey("google_drive_access"))
            .setToolbar()
            .setToolbarOnClick {
                // Closing through the toolbar pops the current destination instead of only
                // dismissing the dialog.
                findNavController().popBackStack()
            }
            .setFirstButton(translateKey("btn_yes_thanks")) { dialog, _ ->
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
                    .requestEmail()
                    .build()
                val client = GoogleSignIn.getClient(requireContext(), gso)
                gDriveAuthResult.launch(client.signInIntent)
                dialog.dismiss()
            }
            .setSecondButton(translateKey("btn_no_thanks")) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Only RESULT_OK forwards the returned intent to the view model. Cancelled sign-ins are
     * ignored.
     */
    private val gDriveAuthResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data!!
            homepageViewModel.authenticationGDriveGranted(intent)
        }
    }

    private fun showPopupNoInternet() {
        // Shown only when no connection is available. Confirming does nothing beyond what the
        // dialog does itself.
        if (!requireContext().isInternetAvailable()) {
            InfoDialog.Builder(
                DialogTitleConfig(
                    text = "no_internet_connection_title_banner",
                    size = 32.sp
                )
            )
                .setSubtitle(
                    DialogSubtitleConfig(
                        text = "no_internet_connection_description_banner"
                    )
                )
                .setIcon(
                    DialogIconConfig(
                        drawable = R.drawable.no_connection_icon,
                        size = DpSize(60.dp, 60.dp),
                        marginTop = 48.dp,
                        padding = androidx.compose.foundation.layout.PaddingValues(start = 24.dp)
                    )
                )

                .hideDivider()
                .onConfirm { }
                .show(childFragmentManager)
        }
    }

    fun goToDynamicContentDetail(
        widgetType: DynamicContentType,
        news: NewsUI,
        imageView: LamboImageView,
        pass: PassUI? = null,
        goToAgenda: Boolean = false
    ) {
        // The cover passed on repeats the title, image and date, so the detail screen can show
        // them during the transition.
        val cover = NewsCoverUI(news.title, news.newsImage, news.date)
        // Shared-element transition from the tapped image, matched by the transition name in
        // simple_activity_transition.
        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                imageView,
                getString(R.string.simple_activity_transition)
            )
        startActivity(
            DynamicContentDetailActivity.newIntent(
                requireActivity(), widgetType.value, news.id.toString(),
                cover, pass, goToAgenda, news.isCanRedeemPass ?: false
            ),
            options.toBundle()
        )
    }

    /**
     * Id of the event whose pass is being redeemed. It must be set before the scanner is launched,
     * and it is cleared only after a well-formed scan.
     */
    var selectedReedemEventId: Int? = null
    fun onAgendaClicked(pass: PassUI?) {
        // A null pass is ignored, so nothing is logged or opened.
        if (pass == null) return

        FirebaseUtils.sendEvent(
            FirebaseAnalytics.Event.SELECT_CONTENT,
            hashMapOf(
                "item_id" to "widget/event_show_agenda",
                "content_type" to "widget_hp"
            )
        )
        //refresh cache
        pass.videoDownloaded = homepageViewModel.isVideoDownloaded(pass.pass?.backgroundVideo)
        startActivity(
            EventAgendaActivity.newIntent(requireActivity(), pass)
        )
    }

    fun onQrCodeClicked(pass: PassUI?) {
        // Same pattern as onAgendaClicked, but it sends a dynamic action and opens the pass
        // screen.
        if (pass == null) return
        FirebaseUtils.sendDynamicAction("pass_click")
        //refresh cache
        pass.videoDownloaded = homepageViewModel.isVideoDownloaded(pass.pass?.backgroundVideo)
        startActivity(
            EventPassActivity.newIntent(requireActivity(), pass)
        )
    }

    val resultLauncherScanQRCode: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                // Reads the scanner's "SCAN_RESULT" extra, or an empty string when it is absent.
                val result = intent?.extras?.get("SCAN_RESULT")?.toString() ?: ""
                selectedReedemEventId?.also { eventId ->
                    if (result.contains(":") && result.split(":").size == 2) {
                        homepageViewModel.reedmePassEvent(eventId, result)
                        selectedReedemEventId = null
                    } else
                        showRedeemQRerror()
                } ?: showRedeemQRerror()
            }
        }

    /**
     * The dialog can be cancelled, and its toolbar click does nothing.
     */
    private fun showRedeemQRerror() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle(translateKey("error_title"))
            .setSubtitle(translateKey("redeem_QR_error"))
            .setToolbar()
            .setCancelable(true)
            .setToolbarOnClick {
            }
            .create()
            .show()
    }

    private fun areLocationPermissionSet() {
        // On Android this returns true after the user has denied the permission without choosing
        // not to be asked again. In that case the stored preference goes back to NOT_SET, so the
        // location prompt can run again.
        val shouldTriggerEvent = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (shouldTriggerEvent) {
            homepageViewModel.locationPermissionPreference = NotificationSharedPreference.NOT_SET.toString()
        }
    }

    private fun showPermissionUser() {
        // The notification prompt comes first. Once it has been seen, the location-seen flag is
        // observed and each value goes to a new LocationPreferenceObserver. If it has not been
        // seen and the preference is still NOT_SET, the notification preference dialog opens.
        // Observers are removed before each subscription so repeated calls do not stack them.
        homepageViewModel.hasSeenNotificationAtLeastOnce.removeObservers(viewLifecycleOwner)
        homepageViewModel.hasSeenNotificationAtLeastOnce.observe(viewLifecycleOwner) { hasSeenNotification ->
            if (hasSeenNotification) {
                homepageViewModel.hasSeenLocationAtLeastOnce.removeObservers(viewLifecycleOwner)
                homepageViewModel.hasSeenLocationAtLeastOnce.observe(viewLifecycleOwner) {
                    LocationPreferenceObserver(this)(it)
                }
            } else {
                if (homepageViewModel.notificationPermissionPreference == NotificationSharedPreference.NOT_SET.toString()) {
                    findNavController().navigate(HomePageFragmentDirections.actionHomePageFragmentToNotificationPreferenceDialogFragment())
                }
            }
        }
    }

}
