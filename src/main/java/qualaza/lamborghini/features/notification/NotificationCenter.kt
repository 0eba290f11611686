/*
 * A screen that lists the user's notifications: one list of unread items and four time-bucketed
 * group lists (last 7 days, last 30 days, past, old), each fed by its own LiveData from a view
 * model shared across the notification navigation graph. Each observer shows or hides its section
 * header and list together, depending on whether the emitted list is empty. Tapping a group
 * navigates to a detail fragment with that group's notifications. Tapping an unread item, or
 * arriving with a notification payload in the navigation arguments, goes through the inherited
 * goToNotificationContent. The navigate and goTo overrides open the matching destination
 * activities.
 */
package qualaza.lamborghini.features.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentNotificationCenterBinding
import qualaza.lamborghini.features.caring.my_tickets.CaringMyTicketsActivity
import qualaza.lamborghini.features.duringproduction.DuringProductionActivity
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.media_gallery.MediaGalleryActivity
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationCenter : Hilt_NotificationCenter() {

    /**
     * Scoped to notification_center_graph, so the same instance is shared by every destination in
     * that graph and survives while the graph stays on the back stack.
     */
    private val notificationCenterViewModel: NotificationCenterViewModel by navGraphViewModels(R.id.notification_center_graph)
    private val args: NotificationCenterArgs by navArgs()
    /**
     * Lazy, so one Event instance exists per fragment instance. When the view is recreated after
     * returning from an opened activity, onViewCreated checks this same object again instead of a
     * new one.
     */
    private val notificationData by lazy { args.notificationData?.let { Event(it) } }
    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentNotificationCenterBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy because it reads the nav-graph-scoped view model, which is only reachable once the
     * fragment is attached to a NavController. showAction() is read once, when the adapter is
     * built, not on every bind.
     */
    private val notReadNotificationAdapter: NotificationAdapter by lazy {
        NotificationAdapter(
            showActionIcon = notificationCenterViewModel.showAction(),
            onNotificationClicked = {
                goToNotificationContent(
                    type = mapNotificationType(it.type),
                    contentID = it.drupalId,
                    vin = it.vin,
                    serviceId = it.serviceId,
                    taskId = it.taskId
                )
            }
        )
    }

    /**
     * These group adapters are built at construction time, but their click lambdas touch the view
     * model only when clicked. Each lambda passes the clicked group to the matching view-model
     * getter and reads showAction() at click time.
     */
    private val last7DayAdapter: NotificationGroupAdapter = NotificationGroupAdapter(
        onItemClicked = {
            navigateToNotificationGroupDetails(
                translateKey("nt_header_last_week"),
                notificationCenterViewModel.getLast7DaysNotifications(it),
                notificationCenterViewModel.showAction()
            )
        }
    )

    private val last30DayAdapter = NotificationGroupAdapter(
        onItemClicked = {
            navigateToNotificationGroupDetails(
                translateKey("nt_header_last_month"),
                notificationCenterViewModel.getLast30DaysNotifications(it),
                notificationCenterViewModel.showAction()
            )
        }
    )

    private val pastAdapter = NotificationGroupAdapter(
        onItemClicked = {
            navigateToNotificationGroupDetails(
                translateKey("nt_header_last_year"),
                notificationCenterViewModel.getPastNotifications(it),
                notificationCenterViewModel.showAction()
            )
        }
    )

    private val oldAdapter = NotificationGroupAdapter(
        onItemClicked = {
            navigateToNotificationGroupDetails(
                translateKey("nt_header_old"),
                notificationCenterViewModel.getOldNotifications(it),
                notificationCenterViewModel.showAction()
            )
        }
    )
    /**
     * Records the screen view before inflating; attachToParent is false because the fragment
     * framework attaches the returned root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("notification","notification_center")
        _binding = FragmentNotificationCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment, which can sit on the back stack without a view,
        // from holding the destroyed view hierarchy.
        _binding = null
    }

    /**
     * News detail opens with the NEWS content type and both trailing flags false, since news has
     * no agenda or redeemable pass.
     */
    override fun navigateToNews(contentID: String, newsCoverUI: NewsCoverUI) {
        startActivity(
            DynamicContentDetailActivity.newIntent(
                requireActivity(),
                DynamicContentType.NEWS.value,
                contentID,
                newsCoverUI,
                null,
                false,
                false
            )
        )
    }
    /**
     * Same detail activity as news, but with the EVENTS type and the caller's agenda and pass
     * flags passed through.
     */
    override fun navigateToEvents(
        contentID: String,
        newsCoverUI: NewsCoverUI,
        hasAgenda: Boolean,
        canRedeemPass: Boolean
    ) {
        startActivity(
            DynamicContentDetailActivity.newIntent(
                requireActivity(),
                DynamicContentType.EVENTS.value,
                contentID,
                newsCoverUI,
                null,
                hasAgenda,
                canRedeemPass
            )
        )
    }

    override fun goToCaring(id: String) {
        startActivity(CaringMyTicketsActivity.newIntent(requireActivity(), fromProfile = true, ticketString = id))
    }

    override fun navigateToIDP(vin : String) {
        startActivity(DuringProductionActivity.newIntent(requireActivity(), isFromNotification = true, vin = vin))
    }

    override fun goToMediaGallery(id: String, serviceId: String?) {
        startActivity(
            MediaGalleryActivity.newIntent(
                requireActivity(),
                id,
                serviceId
            )
        )
    }

    /**
     * Only a non-null, empty task list opens the opportunity screen. A null list or one with tasks
     * goes to the production screen, for example laPrimaTaskList = null takes the else branch.
     */
    override fun navigateToLaPrimaDetail(ownership: Ownership) {
        if(ownership.laPrimaTaskList?.isEmpty() == true){
            startActivity(OpportunityActivity.newIntent(requireActivity(), translateKey("la_prima_opportunity_header"),translateKey("send_to_dealer_description"),translateKey("la_prima_contact_dealer"), isLaPrimaTaskRequest = true, ownership = ownership))
        }else{
            // Uses the vehicle VIN unless it is null or empty; with vin = "" the order number is
            // passed instead.
            navigateToIDP(vin = ownership.vehicle?.vin.takeIf { !it.isNullOrEmpty() } ?: ownership.orderNumber)
        }
    }

    /**
     * Adapters are attached before the observers are registered, and the pending notification
     * payload is handled last, after the whole screen is wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            this.title = translateKey("notifications").uppercase()
            this.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager cannot be
        // shared between views.
        binding.rvLast7Days.apply {
            this.adapter = last7DayAdapter
            this.layoutManager = LinearLayoutManager(requireContext())
        }
        binding.rvLast30Days.apply {
            this.adapter = last30DayAdapter
            this.layoutManager = LinearLayoutManager(requireContext())
        }
        binding.rvPast.apply {
            this.adapter = pastAdapter
            this.layoutManager = LinearLayoutManager(requireContext())
        }
        binding.rvOld.apply {
            this.adapter = oldAdapter
            this.layoutManager = LinearLayoutManager(requireContext())
        }
        binding.rvRecent.apply {
            this.adapter = notReadNotificationAdapter
            this.layoutManager = LinearLayoutManager(requireContext())
        }

        // Observing with viewLifecycleOwner removes the observer in onDestroyView, and the latest
        // value is redelivered when the view is recreated. An empty list hides the section but
        // leaves the adapter's previous groups in place.
        notificationCenterViewModel.last7DaysNotifications.observe(viewLifecycleOwner){
            if(it.isNotEmpty()){
                binding.txtLast7Days.show()
                binding.rvLast7Days.show()
                last7DayAdapter.updateGroups(it)
            }else{
                binding.txtLast7Days.gone()
                binding.rvLast7Days.gone()
            }
        }

        notificationCenterViewModel.last30DaysNotifications.observe(viewLifecycleOwner){
            if(it.isNotEmpty()){
                binding.txtLast30Days.show()
                binding.rvLast30Days.show()
                last30DayAdapter.updateGroups(it)
            }else{
                binding.txtLast30Days.gone()
                binding.rvLast30Days.gone()
            }
        }

        notificationCenterViewModel.pastNotification.observe(viewLifecycleOwner){
            if(it.isNotEmpty()){
                binding.rvPast.show()
                binding.txtPast.show()
                pastAdapter.updateGroups(it)
            }else{
                binding.rvPast.gone()
                binding.txtPast.gone()
            }
        }

        // Unread notifications are flat items passed with submitList, unlike the grouped sections,
        // which use updateGroups.
        notificationCenterViewModel.recentNotification.observe(viewLifecycleOwner){
            if(it.isNotEmpty()){
                binding.rvRecent.show()
                binding.txtRecent.show()
                notReadNotificationAdapter.submitList(it)
            }else{
                binding.rvRecent.gone()
                binding.txtRecent.gone()
            }
        }

        notificationCenterViewModel.oldNotification.observe(viewLifecycleOwner){
            if(it.isNotEmpty()){
                binding.rvOld.show()
                binding.txtOldNotification.show()
                oldAdapter.updateGroups(it)
            }else{
                binding.rvOld.gone()
                binding.txtOldNotification.gone()
            }
        }

        // Runs only when navigation arguments carried notification data and it has not already
        // been handled. The payload's raw type is converted with NotificationType.getByValue, and
        // its notificationId becomes the content id.
        notificationData?.getContentIfNotHandled()?.let {
            goToNotificationContent(
                type = NotificationType.getByValue(it.notificationType),
                contentID = it.notificationId,
                vin = it.vin,
                serviceId = it.serviceId,
                taskId = it.taskId
            )
        }
    }

    /**
     * The list is converted to an array because the generated navigation action takes the
     * notifications as an array argument, along with the section title and action flag.
     */
    private fun navigateToNotificationGroupDetails(
        title: String,
        notifications: List<NotificationUI>,
        showAction: Boolean
    ) {
        findNavController().navigate(
            NotificationCenterDirections.actionQualaZaNotificationCenterToGroupDetailFragment(notifications = notifications.toTypedArray(), sectionTitle = title, showActions = showAction)
        )
    }
}
