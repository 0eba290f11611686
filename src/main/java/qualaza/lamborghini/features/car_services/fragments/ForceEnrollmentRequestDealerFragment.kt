/*
 * Final step of a force-enrollment flow: it shows the owner's car, lets the user choose a dealer
 * and sends a request with a free-text message. All state lives in the activity-scoped
 * EnrollmentViewModel. A dealer reaches the screen either as the ownership's dealer or through the
 * selectedDealer LiveData, and populateDealer stores it as savedDealer and enables the send
 * button. Tapping send calls createForceEnrollmentRequest, whose forceEnrollmentRequest events
 * toggle the progress bar and then navigate to the success or error screen.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.databinding.FragmentForceEnrollmentRequestDealerBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import timber.log.Timber

class ForceEnrollmentRequestDealerFragment : LamboFragment() {

    /**
     * Scoped to the activity, so ownership, ownershipDealer and savedDealer set on earlier
     * enrollment screens are the same values read and written here.
     */
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()
    private lateinit var binding: FragmentForceEnrollmentRequestDealerBinding
    private val args by navArgs<ForceEnrollmentRequestDealerFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("enrollment", "request")
        binding = FragmentForceEnrollmentRequestDealerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarWithPageIndicator.setOnNavigationIconClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.tvTitle.label = translateKey("force_enrollment_request_header")

        // LiveData delivers to this observer only once the view lifecycle is started, which is
        // after the ownershipDealer call below. So a dealer already picked in the list ends up as
        // savedDealer. Null emissions are ignored.
        enrollmentViewModel.selectedDealer.observe(viewLifecycleOwner) { dealerEntity ->
            dealerEntity?.let { populateDealer(it) }
        }

        enrollmentViewModel.ownershipDealer?.let {
            populateDealer(it)
        }

        binding.toolbarWithPageIndicator.apply {
            // The indicator is pinned to its last page. For example, 3 steps gives currentPage 3
            // of numberOfPages 3.
            val maxPages = enrollmentViewModel.getNumberOfForceEnrollmentSteps(enrollmentViewModel.ownership, args.isFromSpinFragment)
            currentPage = maxPages
            numberOfPages = maxPages
        }
        binding.chooseLamboFillableView.apply {
            disableFillable()
            setFillableLabel(translateKey("your_lamborghini"))
            setFillableLeftDrawable(enrollmentViewModel.ownership?.vehicle?.thumbnail)
            // A null model leaves the value null, while an empty model string shows the
            // unknown_car translation instead.
            setFillableValue(enrollmentViewModel.ownership?.vehicle?.model?.let {
                if (it.isEmpty()) {
                    translateKey("unknown_car")
                } else {
                    it
                }
            })
        }
        binding.dealerFillableView.apply {
            if (enrollmentViewModel.ownership?.status == OwnershipStatus.ORDER) {
                disableFillable()
            }
            setFillableLabel(translateKey("choose_a_dealer"))
            setOnClickListener {
                FirebaseUtils.sendDynamicAction("enrollment/request_tap_dealer")
                // The dealer list is filtered to the sales service type, opened from force
                // enrollment, with the no-favourite, select-and-send-back and create-a-ticket
                // flags off.
                val action = ForceEnrollmentRequestDealerFragmentDirections.actionForceEnrollmentRequestDealerFragmentToDealersAndContactsDealersFragment(
                    true, isNoFavouriteFound = false, isSelectAndSendBack = false, arrayOf(DealerServiceType.SALES.value), isFromCreateATicket = false, true)
                findNavController().navigate(action)
            }
        }

        // Failed and Success both hide the spinner, leave for their result screen and reset the
        // state. Loading disables the send button so a second tap can't send a duplicate request.
        // Any other event is only logged.
        enrollmentViewModel.forceEnrollmentRequest.observe(viewLifecycleOwner) {
            when (it) {
                is EnrollmentViewModel.CurrencyEvent.Failed -> {
                    binding.progressBar.gone()
                    val action = ForceEnrollmentRequestDealerFragmentDirections.actionForceEnrollmentRequestDealerFragmentToForceEnrollmentErrorFragment()
                    findNavController().navigate(action)
                    // LiveData replays its latest value to each new observer, which is why the
                    // state is reset after navigating in both result branches.
                    enrollmentViewModel.resetStateForceEnrollmentRequestError()
                }
                is EnrollmentViewModel.CurrencyEvent.Loading -> {
                    binding.progressBar.show()
                    binding.btnSendRequest.isEnabled = false
                }
                is EnrollmentViewModel.CurrencyEvent.Success -> {
                    binding.progressBar.gone()
                    val action = ForceEnrollmentRequestDealerFragmentDirections.actionForceEnrollmentRequestDealerFragmentToForceEnrollmentSuccessFragment()
                    findNavController().navigate(action)
                    enrollmentViewModel.resetStateForceEnrollmentRequestError()
                }
                else -> Timber.d("Force Enrollment Request Status: $it")
            }

        }

        binding.tvMessageTitle.label = translateKey("send_to_dealer_message")
        binding.etMessage.apply {
            // Setting only the raw input type keeps the keyboard on plain text with a Done key
            // instead of a newline key.
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            setRawInputType(InputType.TYPE_CLASS_TEXT)
        }

        binding.btnSendRequest.apply {
            label = translateKey("force_enrollment_send_request")
            setOnClickListener {
                FirebaseUtils.sendDynamicAction("enrollment/request_send")
                // The dealer code comes from ownershipDealer when it is non-empty; otherwise
                // savedDealer's code is used. For example, an ownership dealer with code "" falls
                // back to the dealer picked in the list. The ownership id may be null, and the
                // message may be an empty string; both are passed on unchanged.
                enrollmentViewModel.createForceEnrollmentRequest(
                    enrollmentViewModel.ownership?.id,
                    if (enrollmentViewModel.ownershipDealer?.dealerCode.isNullOrEmpty()) {
                        enrollmentViewModel.savedDealer?.dealerCode
                    } else {
                        enrollmentViewModel.ownershipDealer?.dealerCode
                    },
                    binding.etMessage.text.toString()
                )
            }
        }

    }

    /**
     * Only a non-null dealer is saved and shown. This is the only place in the screen that sets
     * the send button to enabled, so without a dealer it keeps its layout state or the disabled
     * state set by Loading.
     */
    private fun populateDealer(
        dealerEntity: DealerEntity?
    ) {
        if (dealerEntity != null) {
            enrollmentViewModel.savedDealer = dealerEntity
            setupFavDealer(dealerEntity)
            binding.btnSendRequest.isEnabled = true
        }
    }

    private fun setupFavDealer(dealerEntity: DealerEntity) {
        binding.dealerFillableView.apply {
            // Without a name, the label is built from the string resource, a space and the city,
            // then uppercased as a whole.
            val dealerName = if (dealerEntity.name != null) {
                dealerEntity.name?.uppercase()
            } else {
                (resources.getString(R.string.lamborghini_string) + " " + dealerEntity.city).uppercase()
            }
            setFillableValue(dealerName)
            // The icon is chosen in priority order: favourite wins over associated, and a dealer
            // that is neither gets the black outline.
            if (dealerEntity.isFavourite) {
                setFillableRightDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_bookmark_gold_selected
                    )
                )
            } else if (dealerEntity.isAssociated) {
                setFillableRightDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_bookmark_gold_outline
                    )
                )
            } else {
                setFillableRightDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_bookmark_black_outline
                    )
                )
            }
        }
    }

}
