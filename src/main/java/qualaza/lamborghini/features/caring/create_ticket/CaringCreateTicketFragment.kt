/*
 * Builds the form's view from FragmentCaringCreateTicketBinding and binds it to
 * CaringTicketViewModel. The reason, lambo, topic, description and contact rows read their values
 * once per view. The dealer, the confirm button's enabled state, the attachments and the send
 * status arrive through LiveData observed on the view's lifecycle. Agreement taps and attachment
 * changes are written back into the view model, and checkField runs once all observers are
 * attached. The binding exists only from onCreateView to onDestroyView.
 */
package qualaza.lamborghini.features.caring.create_ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import qualaza.lamborghini.R
import qualaza.lamborghini.core.logging.QuartettLogging
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.utils.file_selection_helper.FilesSelectionHelper
import qualaza.lamborghini.core.utils.file_selection_helper.SelectionMethod
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCaringCreateTicketBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel.CurrencyEvent
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import java.io.File

/**
 * The new-ticket form the create-ticket graph starts on. Each field opens its own step screen,
 * which writes the choice into the activity-scoped CaringTicketViewModel and pops back here; this
 * screen shows the choices, collects the attachments and sends the ticket.
 */
@AndroidEntryPoint
class CaringCreateTicketFragment : Fragment() {

    private var _binding: FragmentCaringCreateTicketBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView or after onDestroyView throws.
     */
    private val binding get() = _binding!!

    /**
     * Activity-scoped, so the form state outlives this view while the step screens are shown.
     */
    private val viewModel: CaringTicketViewModel by activityViewModels()
    /**
     * Supplies isFromMyTickets, which close uses to choose between popping the back stack and
     * finishing the activity.
     */
    private val args: CaringCreateTicketFragmentArgs by navArgs()

    /**
     * Created with the fragment rather than in onViewCreated, so every add-attachment tap reuses
     * one helper.
     */
    private val filesSelectionHelper = FilesSelectionHelper(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCaringCreateTicketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvToolbarTitle.label = translateKey("new_ticket")
        binding.title.label = translateKey("caring_new_support_ticket")
        binding.description.label = translateKey("caring_contact_customer_care")
        binding.ivToolbarIcon.setOnClickListener { close() }

        with(binding.chooseTicketTypology) {
            setFillableLabel(translateKey("caring_ticket"))
            // Read once per view; returning from a step screen rebuilds the view, which then reads
            // the updated value.
            setFillableValue(viewModel.reason)
            setOnClickListener { navigate(CaringCreateTicketFragmentDirections.actionCaringCreateTicketToCaringTypeTicketFragment()) }
        }
        with(binding.chooseLamboFillableView) {
            setFillableLabel(translateKey("caring_choose_lambo_question"))
            // Example: with no vehicle model, car model name "Alpha" and VIN "123", the row shows
            // "Alpha - VIN 123"; with an empty VIN it shows only "Alpha". With no selected
            // ownership, no value is set.
            viewModel.selectedOwnership?.let { ownership ->
                // The model when known, else the car model's name; " - VIN x" follows a known VIN.
                setFillableValue(
                    (ownership.vehicle?.model.takeIf { !it.isNullOrEmpty() } ?: ownership.carModel.name) +
                        (ownership.vehicle?.vin.takeUnless { it.isNullOrEmpty() }?.let { " - VIN $it" } ?: "")
                )
                setFillableLeftDrawable(ownership.vehicle?.thumbnail)
            }
            setOnClickListener { navigate(CaringCreateTicketFragmentDirections.actionCaringCreateTicketToCaringChooseYourLambo()) }
        }
        with(binding.chooseYourMotivation) {
            setFillableLabel(translateKey("requests_filters_topic"))
            setFillableValue(viewModel.topic)
            setOnClickListener { navigate(CaringCreateTicketFragmentDirections.actionCaringCreateTicketToCaringMotivationFragment()) }
        }
        with(binding.descriptionTicket) {
            setFillableLabel(translateKey("caring_description"))
            setFillableValue(viewModel.messageDescription)
            setOnClickListener { navigate(CaringCreateTicketFragmentDirections.actionCaringCreateTicketToCaringDescriptionFragment()) }
        }
        with(binding.contactFillableView) {
            setFillableLabel(translateKey("caring_contact_method"))
            setFillableValue(viewModel.selectedContactMethod)
            setOnClickListener { navigate(CaringCreateTicketFragmentDirections.actionCaringCreateTicketToCaringContactFragment()) }
        }
        with(binding.dealerFillableView) {
            setFillableLabel(translateKey("caring_title_dealers"))
            // Opens the dealer list with filtering off and flagged as reached from ticket
            // creation.
            setOnClickListener {
                navigate(
                    CaringCreateTicketFragmentDirections.actionCaringCreateTicketToDealersAndContactsDealersFragment(
                        isFilterEnabled = false,
                        isFromCreateATicket = true
                    )
                )
            }
        }
        // Shows a dealer already kept in the view model straight away, before either observer
        // below delivers.
        viewModel.savedDealer?.let { populateDealer(it) }
        // The favourite dealer is only a default for a ticket with no dealer yet; a dealer picked
        // on the dealers screen replaces it.
        viewModel.favDealer.observe(viewLifecycleOwner) { dealer ->
            if (dealer != null && viewModel.savedDealer == null) {
                viewModel.savedDealer = dealer
                populateDealer(dealer)
            }
        }
        // Nulls are ignored; a dealer set here is also stored in savedDealer, so a later favourite
        // no longer replaces it.
        viewModel.selectedDealer.observe(viewLifecycleOwner) { dealer ->
            if (dealer != null) {
                viewModel.savedDealer = dealer
                populateDealer(dealer)
            }
        }

        setUpAgreement()
        setUpAttachments(view)

        binding.btnConfirm.label = translateKey("caring_contact_ticket")
        // Besides this observer, the Loading and Failed branches below also set the button state
        // directly.
        viewModel.enabledButton.observe(viewLifecycleOwner) { binding.btnConfirm.isEnabled = it }
        binding.btnConfirm.setOnClickListener {
            // The log file the home page writes goes with the ticket only once the user agreed.
            viewModel.file = File(QuartettLogging.getLogDirectory(requireContext(), "LogFiles"), "caring_files_debug.txt")
            viewModel.createTicket()
        }
        viewModel.createTicket.observe(viewLifecycleOwner) { status ->
            when (status) {
                CurrencyEvent.Loading -> {
                    binding.progressBar.show()
                    // Disabled while sending, so a second tap cannot start another createTicket
                    // call.
                    binding.btnConfirm.isEnabled = false
                }

                is CurrencyEvent.Success -> {
                    binding.progressBar.gone()
                    // Success leaves the form for the success screen; the button stays as Loading
                    // left it.
                    navigate(CaringCreateTicketFragmentDirections.actionCaringCreateTicketToCaringSuccessFragment())
                }

                CurrencyEvent.Failed -> {
                    binding.progressBar.gone()
                    // Re-enabled so the user can send again after the error.
                    binding.btnConfirm.isEnabled = true
                    // Reset so the error is not shown again when the state is redelivered.
                    viewModel.resetStateCreateTicketError()
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("GENERIC_ERROR")
                        .setToolbar()
                        .create()
                        .show()
                }

                else -> binding.progressBar.gone()
            }
        }
        viewModel.checkField()
    }

    private fun setUpAgreement() {
        binding.tvAgreement.label = translateKey("caring_legal_terms_title")
        binding.tvAgreement.setOnClickListener {
            navigate(CaringCreateTicketFragmentDirections.actionCaringCreateTicketToCaringAgreementFragment())
        }
        // Drawn at setup, so a rebuilt view shows the stored agreement state.
        showAgreement()
        binding.checkboxAcceptAgreement.setOnClickListener {
            // Flips the stored flag, then redraws the box and calls checkField again so the button
            // can follow the new state.
            viewModel.isAgreementChecked = !viewModel.isAgreementChecked
            showAgreement()
            viewModel.checkField()
        }
    }

    private fun showAgreement() {
        binding.checkboxAcceptAgreement.setImageResource(
            if (viewModel.isAgreementChecked) R.drawable.ic_checkbox_black_selected else R.drawable.ic_checkbox_black_unselected
        )
    }

    private fun setUpAttachments(view: View) {
        with(binding.attachmentsWidget) {
            setOnAddAttachmentListener {
                // Images and documents can be picked several at once, or a photo taken; files over
                // the 5.0 size limit are reported by a snackbar. The progress bar appears when
                // processing starts and hides when the flow delivers its result.
                filesSelectionHelper
                    .allowImagesSelection(SelectionMethod.MULTIPLE)
                    .allowDocumentsSelection(SelectionMethod.MULTIPLE)
                    .allowPicturesFromCamera()
                    .setMaxFileSize(5.0)
                    .setOnFilesElaborationStarted { binding.progressBar.show() }
                    .setOnFilesExceedingSizeLimitDetected { buildSnackbar ->
                        buildSnackbar(translateKey("caring_attachment_size_error")).showSnackbar(view, true)
                    }
                    .startSelectionFlow { selectedAttachments ->
                        binding.progressBar.gone()
                        // Each file also goes through addAttachment, whose callback shows the same
                        // size message.
                        selectedAttachments.forEach { attachment ->
                            viewModel.addAttachment(attachment) { buildSnackbar ->
                                buildSnackbar(translateKey("caring_attachment_size_error")).showSnackbar(view, true)
                            }
                        }
                    }
            }
            // The widget's position goes straight to removeAttachment; the widget then redraws
            // through the attachments observer below.
            setOnDeleteAttachmentListener { position -> viewModel.removeAttachment(position) }
        }
        // Each emitted list is handed whole to the widget.
        viewModel.attachments.observe(viewLifecycleOwner) { binding.attachmentsWidget.updateAttachments(it) }
    }

    private fun populateDealer(dealer: DealerEntity) {
        // A dealer with a name shows only the name, upper-cased. With a null name, the text is the
        // lamborghini_string resource, a space and the city, all upper-cased, so city "Bologna"
        // ends in "BOLOGNA".
        binding.dealerFillableView.setFillableValue(
            dealer.name?.uppercase() ?: (getString(R.string.lamborghini_string) + " " + dealer.city).uppercase()
        )
        // Gold filled bookmark for a favourite dealer, black outline otherwise.
        binding.dealerFillableView.setFillableRightDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (dealer.isFavourite) R.drawable.ic_bookmark_gold_selected else R.drawable.ic_bookmark_black_outline
            )
        )
    }

    private fun navigate(directions: androidx.navigation.NavDirections) = findNavController().navigate(directions)

    // Reached from the tickets list the form pops back to it; opened on its own it closes its
    // activity.
    private fun close() {
        if (args.isFromMyTickets) findNavController().popBackStack() else requireActivity().finish()
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after they are destroyed; binding throws until
        // the next onCreateView.
        _binding = null
        super.onDestroyView()
    }
}
