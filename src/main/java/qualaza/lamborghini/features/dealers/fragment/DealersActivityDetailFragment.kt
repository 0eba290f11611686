/*
 * Shows the details of one dealer, passed in through navigation arguments, and lets the user call,
 * email, navigate to, bookmark or book with it. The dealer entity and an optional current
 * favourite come from the arguments, while the view model is shared with the host activity and
 * receives every bookmark change and the request for the dealer's appointments. Bookmark taps
 * change the dealer's isFavourite flag in memory, pass the entity to the view model and then swap
 * the bookmark icon. Appointments arrive later through LiveData and fill a horizontal,
 * page-snapping list that stays hidden until at least one item exists.
 */
package qualaza.lamborghini.features.dealers.fragment

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.formatDistance
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentDealerDetailBinding
import qualaza.lamborghini.features.dealers.adapter.DealersAppointmentsAdapter
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import qualaza.lamborghini.widgets.ownerships.CirclePagerIndicatorDecoration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DealersActivityDetailFragment : Hilt_DealersActivityDetailFragment() {

    private var _binding: FragmentDealerDetailBinding? = null
    /**
     * Non-null view of the binding; valid only between onCreateView and onDestroyView, because the
     * double-bang throws while _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this fragment and the activity's other fragments share one
     * view model instance and its appointment data.
     */
    private val viewModel by activityViewModels<DealersActivityViewModel>()

    /**
     * Assigned only when a non-empty appointment list arrives.
     */
    private lateinit var itemsAdapter: DealersAppointmentsAdapter
    private val args: DealersActivityDetailFragmentArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setScreenView("dealers", "dealers_detail")
        _binding = FragmentDealerDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden up front; only the appointments observer shows them, and only for a non-empty
        // list.
        binding.rvAppointments.gone()
        binding.tvYourAppointment.gone()
        val selectedDealer: DealerEntity = args.selectedDealer
        val favouriteDealer: DealerEntity? = args.favouriteDealer

        binding.imgBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // No bookmark without ownerships or for collision-only dealers
        val drawable: Drawable? = if (viewModel.hasAnyOwnership()) {
            // List equality matches only a list holding exactly the collision value:
            // [COLLISION.value] gets no icon, while [SERVICE.value, COLLISION.value] falls
            // through. isFavourite is tested before isAssociated, so a dealer with both flags gets
            // the selected gold icon.
            if (selectedDealer.availableServices == arrayListOf(DealerServiceType.COLLISION.value)) null
            else if (selectedDealer.isFavourite) ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_gold_selected)
            else if (selectedDealer.isAssociated) ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_gold_outline)
            else ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_black_outline)
        } else {
            null
        }
        // Only the first listed service is shown as the dealer type.
        binding.lamboMainInfo.initWidget(
            mapUrl = getUrl(selectedDealer.location),
            type = selectedDealer.availableServices[0],
            city = selectedDealer.name,
            name = selectedDealer.companyName,
            address = formatDistance(
                viewModel.lengthSystem, selectedDealer.address, selectedDealer.distance
            ),
            bookmark = drawable
        )

        // A dealer without a phone keeps the row hidden, so its call action cannot be tapped.
        selectedDealer.phone?.let {
            binding.lamboPhone.initWidget(
                field = translateKey("dealer_phone_subtitle"),
                value = it,
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_black_phone)
            )
        } ?: run {
            binding.lamboPhone.gone()
        }

        // Same rule as the phone row: a null mail hides the row.
        selectedDealer.mail?.let {
            binding.lamboMail.initWidget(
                field = translateKey("dealer_mail_subtitle"),
                value = selectedDealer.mail,
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_black_email)
            )
        } ?: run {
            binding.lamboMail.gone()
        }

        binding.lamboAddress.initWidget(
            field = translateKey("dealer_address_subtitle"),
            value = selectedDealer.address,
            icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_location_no_bg)
        )

        binding.lamboPhone.setOnActionClickListener {
            FirebaseUtils.sendAction("start_call", false)
            IntentUtils.startCall(requireContext(), selectedDealer.phone)
        }

        binding.lamboMail.setOnActionClickListener {
            FirebaseUtils.sendAction("start_mail_contact", false)
            IntentUtils.sendEmail(requireContext(), selectedDealer.mail)
        }

        // The Elvis returns leave the lambda without navigating when the location or either
        // coordinate is null.
        binding.lamboMainInfo.setOnMapClickListener {
            FirebaseUtils.sendAction("start_navigation", false)
            MapUtils.startGoogleMapsDrivingNavigation(
                requireContext(),
                latitude = selectedDealer.location?.latitude ?: return@setOnMapClickListener,
                longitude = selectedDealer.location?.longitude ?: return@setOnMapClickListener,
                address = selectedDealer.address
            )
        }

        // Same navigation as tapping the map, including the early return when coordinates are
        // missing.
        binding.lamboAddress.setOnActionClickListener {
            FirebaseUtils.sendAction("start_navigation", false)
            MapUtils.startGoogleMapsDrivingNavigation(
                requireContext(),
                latitude = selectedDealer.location?.latitude ?: return@setOnActionClickListener,
                longitude = selectedDealer.location?.longitude ?: return@setOnActionClickListener,
                address = selectedDealer.address
            )
        }

        // Booking is offered only to dealers whose services include the service type, whatever
        // else they offer.
        binding.btnBook.visibility =
            if (selectedDealer.availableServices.contains(DealerServiceType.SERVICE.value)) View.VISIBLE
            else View.GONE

        binding.btnBook.setOnClickListener {
            startActivity(
                OpportunityActivity.newIntent(
                    activity = requireActivity(),
                    opportunityTitle = translateKey("oda_book_appointment"),
                    opportunitySubitle = translateKey("oda_book_appointment"),
                    opportunityBtnTxt = translateKey("oda_request_appointment"),
                    isRequestAppointment = true,
                    isFromDealer = true,
                    selectedDealer = selectedDealer
                )
            )
        }

        // Three outcomes: a favourite is unmarked straight away; a non-favourite is marked
        // straight away when there is no current favourite or it is this same dealer; otherwise
        // the replace dialog asks first. Example: favourite id 7, selected id 9 opens the dialog.
        binding.lamboMainInfo.setOnBookmarkClickListener {
            if (selectedDealer.isFavourite) {
                // Unmarking shows the gold outline icon, even for a dealer that started with the
                // black outline.
                selectedDealer.isFavourite = false
                viewModel.updateDealer(selectedDealer)
                binding.lamboMainInfo.setBookmarkDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_bookmark_gold_outline
                    )
                )
            } else {
                // favouriteDealer is read once from the arguments and is not refreshed by the
                // toggles made on this screen.
                favouriteDealer?.let { fd ->
                    if (fd.id == selectedDealer.id) {
                        selectedDealer.isFavourite = true
                        viewModel.updateDealer(selectedDealer)
                        binding.lamboMainInfo.setBookmarkDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_bookmark_gold_selected
                            )
                        )
                    } else openDialog(selectedDealer, fd)
                } ?: run {
                    selectedDealer.isFavourite = true
                    viewModel.updateDealer(selectedDealer)
                    binding.lamboMainInfo.setBookmarkDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_bookmark_gold_selected
                        )
                    )
                }

            }
        }

        // scrollY is in pixels. Past 250, for example at 300, the toolbar turns white and the back
        // arrow black so the arrow stays visible; at 250 or less the toolbar is transparent with a
        // white arrow.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 250) {
                binding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.white
                    )
                )
                binding.imgBack.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(), R.color.black
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                binding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.transparent
                    )
                )
                binding.imgBack.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(), R.color.white
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        }
        // The request is made before observing. The observer is tied to the view lifecycle, so it
        // stops when the view is destroyed.
        viewModel.getDealerAppointments(selectedDealer)
        viewModel.appointments.observe(viewLifecycleOwner) {
            // Content that has already been handled comes back as null, and the run branch below
            // then hides the list.
            it.getContentIfNotHandled()?.let { items ->
                if (items.isNotEmpty()) {
                    binding.rvAppointments.show()
                    binding.tvYourAppointment.show()

                    // A fresh adapter over a mutable copy is built for every emission; tapping an
                    // item opens its details.
                    itemsAdapter = DealersAppointmentsAdapter(items.toMutableList()) { item ->
                        goToAppointmentDetails(item)
                    }
                    binding.rvAppointments.apply {
                        adapter = itemsAdapter
                        layoutManager = LinearLayoutManager(
                            context, LinearLayoutManager.HORIZONTAL, false
                        )
                    }
                    // attachToRecyclerView throws if the RecyclerView already has a different
                    // fling listener, so the guard attaches the snap helper and the page-indicator
                    // decoration only once, even when appointments are emitted again.
                    if (binding.rvAppointments.onFlingListener == null) {
                        PagerSnapHelper().attachToRecyclerView(binding.rvAppointments)
                        binding.rvAppointments.addItemDecoration(CirclePagerIndicatorDecoration())
                    }

                } else {
                    binding.rvAppointments.gone()
                    binding.tvYourAppointment.gone()
                }
            } ?: run {
                binding.rvAppointments.gone()
                binding.tvYourAppointment.gone()
            }
        }
    }

    /**
     * Opens the same request screen as the book button, but passes the tapped appointment and no
     * dealer.
     */
    private fun goToAppointmentDetails(item: Appointment) {
        startActivity(
            OpportunityActivity.newIntent(
                activity = requireActivity(),
                opportunityTitle = translateKey("oda_book_appointment"),
                opportunitySubitle = translateKey("oda_book_appointment"),
                opportunityBtnTxt = translateKey("oda_request_appointment"),
                isRequestAppointment = true,
                appointment = item
            )
        )
    }

    /**
     * On confirm, both entities' flags are flipped in memory before the view model receives the
     * pair. The new favourite's icon becomes the selected gold icon. The old favourite is not
     * shown here, so it has no icon to update.
     */
    private fun openDialog(nextFavouriteDealer: DealerEntity, currentFavouriteDealer: DealerEntity) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("dealers_replace_modal_title")
            .setSubtitle(translateKey("dealers_replace_modal_desc"))
            .setToolbar()
            .setFirstButton(translateKey("confirm")) { dialogInterface, _ ->
                nextFavouriteDealer.isFavourite = true
                currentFavouriteDealer.isFavourite = false
                viewModel.updateFavouriteDealer(
                    currentFavouriteDealer = currentFavouriteDealer,
                    nextFavouriteDealer = nextFavouriteDealer
                )
                binding.lamboMainInfo.setBookmarkDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_bookmark_gold_selected
                    )
                )
                dialogInterface.dismiss()
            }
            .setToolbarOnClick {
                // The toolbar action calls the activity's back handling rather than dismissing the
                // dialog.
                requireActivity().onBackPressed()
            }.create().show()
    }

    /**
     * A null location, or a null coordinate, is replaced by 0.0, so a URL is always produced. The
     * image height is the full screen height in whole pixels.
     */
    private fun getUrl(location: LocationEntity?): String {
        return MapUtils.getMapImageUrl(
            context = requireContext(),
            apiKey = getString(R.string.google_maps_key),
            latitude = location?.latitude ?: 0.0,
            longitude = location?.longitude ?: 0.0,
            height = ScreenUtils.getScreenHeight(requireContext()).toInt()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not kept alive; the binding getter
        // throws after this point.
        _binding = null
    }
}
