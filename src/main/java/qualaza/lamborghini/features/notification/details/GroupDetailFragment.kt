/*
 * Shows one group of notifications in a list, with a toolbar title chosen from the group's first
 * notification and a period label passed in navigation arguments. Tapping a row hands the item's
 * type, content id, vin, service id and task id to goToNotificationContent from
 * BaseNotificationCenter. The navigation hooks overridden here open the activity for news, events,
 * caring tickets, production tracking, the media gallery or La Prima. The view binding lives only
 * between onCreateView and onDestroyView, while the adapter is created once per fragment instance.
 */
package qualaza.lamborghini.features.notification.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentGroupDetailsBinding
import qualaza.lamborghini.features.caring.my_tickets.CaringMyTicketsActivity
import qualaza.lamborghini.features.duringproduction.DuringProductionActivity
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.media_gallery.MediaGalleryActivity
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.features.notification.BaseNotificationCenter
import qualaza.lamborghini.features.notification.NotificationAdapter
import qualaza.lamborghini.features.notification.NotificationTypeUI
import qualaza.lamborghini.features.opportunity.OpportunityActivity

class GroupDetailFragment: BaseNotificationCenter() {

    private val args: GroupDetailFragmentArgs by navArgs()
    private var _binding: FragmentGroupDetailsBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, so binding
     * must only be touched while the view exists.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Built lazily on first use in onViewCreated, when the navigation arguments are readable. The
     * same adapter is kept for the fragment's lifetime and reattached if the view is recreated.
     * The row callback converts the UI type back with mapNotificationType before calling the base
     * class.
     */
    private val notificationAdapter: NotificationAdapter by lazy {
        NotificationAdapter(
            args.showActions,
            { notification ->
                goToNotificationContent(
                    mapNotificationType(notification.type),
                    notification.drupalId,
                    notification.vin,
                    notification.serviceId,
                    notification.taskId
                )
            }
        )
    }

    /**
     * News opens without agenda and without pass redemption, while navigateToEvents forwards both
     * flags from its caller; both pass null in the same argument slot.
     */
    override fun navigateToNews(contentID: String, newsCoverUI: NewsCoverUI) {
        startActivity(
            DynamicContentDetailActivity
                .newIntent(
                requireActivity(),
                DynamicContentType.NEWS.value,
                contentID,
                newsCoverUI,
                null,
                agenda = false,
                canRedeemPass = false
            ))
    }

    override fun navigateToEvents(contentID: String, newsCoverUI: NewsCoverUI, hasAgenda: Boolean, canRedeemPass: Boolean) {
        startActivity(
            DynamicContentDetailActivity
                .newIntent(
                    requireActivity(),
                    DynamicContentType.EVENTS.value,
                    contentID,
                    newsCoverUI,
                    null,
                    hasAgenda,
                    canRedeemPass
                ))
    }

    override fun goToCaring(id: String) {
        startActivity(
            CaringMyTicketsActivity.newIntent(
                requireActivity(),
                true,
                id
            )
        )
    }

    override fun navigateToIDP(vin: String){
        startActivity(
            DuringProductionActivity.newIntent(requireActivity(), vin, true)
        )

    }

    override fun goToMediaGallery(id: String, serviceId: String?) {
        startActivity(
            MediaGalleryActivity.newIntent(requireActivity(), id, serviceId)
        )
    }

    /**
     * An empty, non-null La Prima task list opens the opportunity screen with translated texts,
     * and a null or non-empty list opens production tracking instead. That screen gets the vehicle
     * vin when it is present and non-empty, else the order number: a vin of "" or a missing
     * vehicle both fall back to orderNumber.
     */
    override fun navigateToLaPrimaDetail(ownership: Ownership) {
        ownership.laPrimaTaskList?.let { list ->
            if(list.isEmpty()) {
                requireActivity().let {
                    it.startActivity(
                        OpportunityActivity.newIntent(
                            it,
                            opportunityTitle = translateKey("la_prima_opportunity_header"),
                            opportunitySubitle = translateKey("send_to_dealer_description"),
                            opportunityBtnTxt = translateKey("la_prima_contact_dealer"),
                            ownership = ownership,
                            isLaPrimaTaskRequest = true
                        )
                    )
                }
            } else {
                ownership.vehicle?.vin?.let { vin ->
                    if(vin.isNotEmpty()) navigateToIDP(vin)
                    else navigateToIDP(ownership.orderNumber)
                } ?: navigateToIDP(ownership.orderNumber)
            }
        } ?: run {
            ownership.vehicle?.vin?.let { vin ->
                if(vin.isNotEmpty()) navigateToIDP(vin)
                else navigateToIDP(ownership.orderNumber)
            } ?: navigateToIDP(ownership.orderNumber)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding){
            // first() throws NoSuchElementException on an empty group, so the arguments must carry
            // at least one notification. The when has no else, so each new NotificationTypeUI
            // value needs a branch here.
            val keyTitle = when(args.notifications.first().type) {
                NotificationTypeUI.UNKOWN -> "notifications"
                NotificationTypeUI.NEWS -> "nt_group_news_name"
                NotificationTypeUI.EVENTS -> "nt_group_events_name"
                // Car groups take their label from a string resource, and that text is then passed
                // through translateKey like the keys of the other branches.
                NotificationTypeUI.CARS_HURACAN -> binding.root.context.getString(R.string.huracan)
                NotificationTypeUI.CARS_AVENTADOR -> binding.root.context.getString(R.string.aventador)
                NotificationTypeUI.CARS_URUS -> binding.root.context.getString(R.string.urus)
                NotificationTypeUI.CARS_REVUELTO -> binding.root.context.getString(R.string.revuelto)
                NotificationTypeUI.MBB -> "nt_group_connected_name"
                NotificationTypeUI.ODA -> "nt_set_oda_title"
                NotificationTypeUI.TELEMETRY -> "nt_set_telemetry_title"
                NotificationTypeUI.TIMELINE -> "nt_set_timeline_title"
                NotificationTypeUI.MARKETPLACE -> "nt_set_marketplace_title"
                NotificationTypeUI.CARING -> "caring_notifications_title"
                NotificationTypeUI.MEDIA_GALLERY -> "media_gallery_notifications_title"
                NotificationTypeUI.SECONDARY_USER -> "notifications"
            }
            toolbar.title = translateKey(keyTitle).uppercase()
            txtPeriod.text = args.sectionTitle
            with(rvNotifications){
                adapter = notificationAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            // toList() hands the adapter its own List built from the arguments.
            notificationAdapter.submitList(args.notifications.toList())
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
