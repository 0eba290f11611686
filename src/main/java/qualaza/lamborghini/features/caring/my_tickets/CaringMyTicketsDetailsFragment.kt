/*
 * Shows one customer-care ticket and lets the user act on it, using a view model shared with the
 * host activity. onViewCreated asks that view model for the detail of its current case id and
 * observes the resulting events. A success event rebuilds the screen in a fixed order: the common
 * layout and timeline, then either the open/in-progress or the closed layout, then attachments.
 * For each new attachment, a remote URL is requested and a placeholder file is added. The
 * remoteAttachments observer later downloads the file and either fills in the placeholder or drops
 * it. Files picked by the user go through a confirmation dialog, and on success the case is
 * fetched again.
 */
package qualaza.lamborghini.features.caring.my_tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.TicketDetail
import qualaza.lamborghini.core.model.network.TicketStatus
import qualaza.lamborghini.core.model.network.TicketType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.file_selection_helper.FileType
import qualaza.lamborghini.core.utils.file_selection_helper.FilesSelectionHelper
import qualaza.lamborghini.core.utils.file_selection_helper.RichFile
import qualaza.lamborghini.core.utils.file_selection_helper.SelectionMethod
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCaringMyTicketsDetailsBinding
import qualaza.lamborghini.features.caring.my_tickets.adapter.TicketTimelineAdapter
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.features.caring.view_models.getRemoteAttachmentUrl
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel.CurrencyEvent
import qualaza.lamborghini.features.memories.gallery.GalleryActivity
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import kotlinx.coroutines.launch
import timber.log.Timber
import java.net.URL
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Reads currentCaseId and the entry flags from the shared view model, and writes back
 * currentCaseId, selectedContactMethod and ticketReopen so that later screens can read them.
 */
class CaringMyTicketsDetailsFragment : LamboFragment() {

    lateinit var binding: FragmentCaringMyTicketsDetailsBinding
    private var ticketProcessAdapter: TicketTimelineAdapter = TicketTimelineAdapter()
    /**
     * Built at construction with the fragment itself, so the selection flow is ready before any
     * click on the add-attachment button.
     */
    private val filesSelectionHelper = FilesSelectionHelper(this)
    /**
     * activityViewModels gives the instance owned by the activity, so its state outlives this
     * fragment and is shared with the other caring screens.
     */
    private val viewModel: CaringTicketViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("caring", "view_ticket")

        binding = FragmentCaringMyTicketsDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity-scoped view model may still hold attachments from a ticket shown earlier,
        // so they are cleared before this ticket loads.
        viewModel.clearAttachments()

        binding.ivToolbarIcon.setOnClickListener {
            // Resets the timeline to expanded before leaving, so the shared flag does not carry a
            // collapsed state into the next ticket opened.
            viewModel.setTimelineExpanded(true)

            // The exit route depends on how the user arrived: after a contact-date request it goes
            // to the ticket list, from the profile it uses the activity's back behaviour, and
            // otherwise it pops this destination.
            if(viewModel.isFromSuccessContactDate) {
                findNavController().navigate(R.id.caringMyTicketsFragment)
            } else {
                when {
                    viewModel.isFromProfile -> {
                        requireActivity().onBackPressed()
                    }
                    else -> {
                        findNavController().popBackStack()
                    }
                }
            }
        }

        // Load ticket

        val caseId = viewModel.currentCaseId

        // A missing case id is sent as an empty string instead of skipping the request.
        viewModel.getCaringDetail(caseId ?: "")

        viewModel.ticketDetail.observe(viewLifecycleOwner) { state ->
            when (state) {
                is CurrencyEvent.Loading -> {
                    ticketDetailLoading()
                }

                is CurrencyEvent.Failed -> {
                    ticketDetailError()
                }

                is CurrencyEvent.SuccessCaringDetail -> {
                    ticketDetailSuccess(state.data, false)
                }

                is CurrencyEvent.SuccessUpdateAttachmentsOnly -> {
                    // Attachment-only refreshes reuse the full setup, but with isUpdate true, so
                    // attachments already in the view model are kept.
                    ticketDetailSuccess(state.data, true)
                }

                is CurrencyEvent.LoadingUpdateAttachmentsOnly -> {
                    binding.progressBar.show()
                }

                else -> {
                    Timber.d("Caring Status: $state")
                }
            }
        }

        // Download events for individual attachments come on a separate stream from the ticket
        // detail itself.
        viewModel.remoteAttachments.observe(viewLifecycleOwner) { event ->
            remoteAttachmentReceived(event)
        }
    }

    private fun ticketDetailLoading() {
        binding.layDetails.gone()
        binding.progressBar.show()
        binding.btnConfirmTicket.gone()
    }

    private fun ticketDetailSuccess(tktDetail: TicketDetail, isUpdate: Boolean) {
        // A full load starts the attachment list from scratch, while an update keeps what is
        // already there, so filterNewAttachmentsOnly decides which remote items still need adding.
        if (!isUpdate)
            viewModel.clearAttachments()

        // Stored so that the upload-success reload in handleSelectedAttachments asks for the same
        // case.
        viewModel.currentCaseId = tktDetail.caseId

        ticketDetailsCommonLayoutSetup(tktDetail)
        // Only the OPEN and IN_PROGRESS status values get the contact-me layout; any other status,
        // including unknown ones, gets the closed layout.
        if (tktDetail.status == TicketStatus.OPEN.status || tktDetail.status == TicketStatus.IN_PROGRESS.status) {   //OPEN or IN_PROGRESS Ticket
            ticketDetailsOpenOrInProgressLayoutSetup(tktDetail)
        } else {    //CLOSED Ticket
            ticketDetailsClosedLayoutSetup(tktDetail)
        }

        binding.tvTicketContactMethodDescr.label = translateKey("caring_contact_method")

        ticketDetailsAttachmentsSetup(tktDetail)

        // Called after the success event has been fully applied to the views.
        viewModel.resetStateTicketDetail()
    }

    private fun ticketDetailsCommonLayoutSetup(tktDetail: TicketDetail) {
        binding.layDetails.show()
        binding.btnConfirmTicket.show()
        binding.progressBar.gone()

        binding.tvToolbarTitle.label = "${translateKey("caring_ticket")} ${tktDetail.caseNumber}"
        binding.tvTicketNumber.label = "${translateKey("caring_ticket")} ${tktDetail.caseNumber}"
        // The title is the translated reason for the ticket type, with " - topic" appended only
        // when topic is non-empty, e.g. reason "X" with topic "Brakes" gives "X - Brakes".
        binding.tvTicketTitle.label = "${translateKey( viewModel.getReasonStringFromValue(tktDetail.getTicketDetailType()))}${if (!tktDetail.topic.isNullOrEmpty()) " - ${tktDetail.topic}" else ""}"
        if (tktDetail.vin.isNullOrEmpty()) {
            binding.tvTicketRelatedVin.gone()
        } else {
            // The model type is upper-cased and prefixed when present, e.g. modelType "abc" and
            // vin "123" give "ABC - VIN 123"; otherwise only "VIN 123".
            val vinText = if (!tktDetail.modelType.isNullOrEmpty()) "${tktDetail.modelType!!.uppercase()} - VIN ${tktDetail.vin}" else "VIN ${tktDetail.vin}"

            binding.tvTicketRelatedVin.label = vinText
        }

        binding.tvTicketStatusTitle.label = translateKey("caring_status_ticket_title")
        binding.tvTicketStatus.label = tktDetail.getTicketDetailStatus(false)
        binding.tvTicketDescriptionTitle.label = translateKey("caring_recap_information")
        binding.tvTicketDescriptionDescr.label = translateKey("caring_description")
        binding.tvTicketDescription.label = tktDetail.message
        binding.tvTicketContactMethodDescr.label = translateKey("caring_contact_method")

        // Computed once and captured by the isTimelineExpanded observer below, so the observer
        // keeps using this ticket's timeline.
        val hasMultipleTimelineElements = viewModel.getTicketTimelineToTicketProcessList(tktDetail.timeline).size > 1

        // With more than one step, the timeline starts collapsed to the first element and the
        // show-more toggle appears; with one step or none, the full list is shown and the toggle
        // is hidden.
        if (hasMultipleTimelineElements) {
            binding.clShowTimelineContainer.show()

            binding.clShowTimelineContainer.setOnClickListener {
                viewModel.setTimelineExpanded(viewModel.isTimelineExpanded.value)
            }
            ticketProcessAdapter.updateTicketTimelineListItem(viewModel.getTicketTimelineToTicketProcessList(tktDetail.timeline).subList(0, 1), true)
            binding.clTicketStatusContainer.setPadding(
                ScreenUtils.pxToDp(24, requireContext()),
                ScreenUtils.pxToDp(24, requireContext()),
                0,
                24
            )
        } else {
            binding.clShowTimelineContainer.gone()
            binding.clTicketStatusContainer.setPadding(
                    ScreenUtils.pxToDp(24, requireContext()),
                    ScreenUtils.pxToDp(24, requireContext()),
                    0,
                    0
            )
            ticketProcessAdapter.updateTicketTimelineListItem(
                viewModel.getTicketTimelineToTicketProcessList(tktDetail.timeline),
                false
            )
        }
        // Rebuilds the adapter content whenever the shared expanded flag changes: all steps when
        // expanded, only the first when collapsed, with the arrow rotated 180 degrees while
        // expanded.
        viewModel.isTimelineExpanded.observe(viewLifecycleOwner) { isExpanded ->
            if (hasMultipleTimelineElements) {
                binding.clTicketStatusContainer.setPadding(
                        ScreenUtils.pxToDp(24, requireContext()),
                        ScreenUtils.pxToDp(24, requireContext()),
                        0,
                        ScreenUtils.pxToDp(24, requireContext())
                )
                binding.tvShowTimelineText.label = if (isExpanded) "caring_timeline_show_less" else "caring_timeline_show_more"
                binding.ivShowTimelineArrow.rotation = if (isExpanded) 180f else 0f

                if (isExpanded)
                    ticketProcessAdapter.updateTicketTimelineListItem(
                        viewModel.getTicketTimelineToTicketProcessList(tktDetail.timeline),
                        true
                    )
                else
                    ticketProcessAdapter.updateTicketTimelineListItem(
                        viewModel.getTicketTimelineToTicketProcessList(tktDetail.timeline).subList(
                            0,
                            1
                        ), true
                    )
            }
        }
        binding.rvTicketProcess.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTicketProcess.adapter = ticketProcessAdapter

        // The contact line follows the ticket's contactMethod: the value "email" shows the user's
        // email, and anything else shows "+prefix phone". The shown value is also stored as
        // selectedContactMethod for the following screens.
        viewModel.user.observe(viewLifecycleOwner) {
            binding.tvTicketContactMethod.text = "+${it?.mobileNationalPrefix} ${it?.mobilePhone}"
            binding.tvTicketContactMethod.text = if (tktDetail.contactMethod == "email") {
                viewModel.selectedContactMethod = it?.email
                it?.email
            } else {
                val phonePref = "+${it?.mobileNationalPrefix} ${it?.mobilePhone}"
                viewModel.selectedContactMethod = phonePref
                phonePref
            }
        }

        binding.clButtonContainer.setElevation(0f)
    }

    /**
     * The solution block is hidden here because it only applies to closed tickets.
     */
    private fun ticketDetailsOpenOrInProgressLayoutSetup(tktDetail: TicketDetail) {
        binding.clSolutionContainer.gone()

        binding.tvTicketStatus.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ticket_status_open_background
            )

        with(binding.btnConfirmTicket) {
            label = translateKey("caring_contact_ticket")
            // Contacting is disabled once the ticket is marked as recalled.
            isEnabled = !tktDetail.getRecalled

            setOnClickListener {
                FirebaseUtils.sendDynamicAction("caring_contact_me")

                val navDirections = CaringMyTicketsDetailsFragmentDirections.actionCaringMyTicketsDetailsFragmentToCaringMyTicketsContactDateFragment()
                findNavController().navigate(navDirections)
            }
        }
    }

    /**
     * Also restyles btnConfirmTicket as an outlined white button that reopens the ticket instead
     * of contacting.
     */
    private fun ticketDetailsClosedLayoutSetup(tktDetail: TicketDetail) {
        binding.tvTicketStatus.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ticket_status_closed_background
            )

        binding.clSolutionContainer.show()

        with(binding.tvSolutionResult) {
            // The success text depends on the ticket type: REQUEST gets the request wording, and
            // every other type gets the complaint wording.
            label = if (tktDetail.getTicketDetailType() == TicketType.REQUEST.type) translateKey("request_result_success") else translateKey(
                    "complaint_result_success"
                )
        }

        with(binding.tvSolutionTitle) {
            label = translateKey("caring_solution_title")
        }

        // With no solution text, both the comment title and the comment are hidden instead of
        // showing an empty field.
        if (!tktDetail.solution.isNullOrEmpty()) {
            with(binding.tvSolutionCommentTitle) {
                label = translateKey("caring_solution_descr")
            }

            with(binding.tvSolutionComment) {
                label = "${tktDetail.solution}"
            }
        } else {
            binding.tvSolutionCommentTitle.gone()
            binding.tvSolutionComment.gone()
        }

        //Button
        if (!tktDetail.timeline?.closeDate.isNullOrEmpty())
            // Visibility is only changed when a close date exists; otherwise the button container
            // keeps whatever state the layout gave it.
            binding.clButtonContainer.visibility =
                if (has15DaysPassed(tktDetail)) View.VISIBLE else View.GONE

        with(binding.btnConfirmTicket) {
            isEnabled = true
            label = translateKey("caring_reopen_ticket")
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            setStrokeWidthResource(R.dimen.space_1)
            setStrokeColorResource(R.color.offline_color)
            setOnClickListener {
                FirebaseUtils.sendDynamicAction("caring_reopen")
                // The flag and the saved ticket are set before navigating, so the create-ticket
                // flow, opened with isFromMyTickets, can start from this ticket's data.
                viewModel.ticketReopen = true
                viewModel.saveStateDetailTicket(tktDetail)
                val navDirections =
                    CaringMyTicketsDetailsFragmentDirections.actionCaringMyTicketsDetailsFragmentToNavigationCaringCreateTicket(isFromMyTickets = true)
                findNavController().navigate(navDirections)
            }
        }
    }

    /**
     * Remote attachments are registered in two steps: a URL request whose result arrives through
     * remoteAttachmentReceived, and an immediate RichFile entry built from id, type and name, so
     * the widget can list the attachment before it is downloaded.
     */
    private fun ticketDetailsAttachmentsSetup(tktDetail: TicketDetail) {
        viewModel.filterNewAttachmentsOnly(tktDetail.attachments)?.let { newAttachments ->
            for (attachment in newAttachments) {
                viewModel.getRemoteAttachmentUrl(
                    attachment.name,
                    attachment.id,
                    attachment.fileType
                )
                viewModel.addAttachment(
                    RichFile(
                        attachment.id,
                        FileType.fromString(attachment.fileType),
                        attachment.name
                    )
                )
            }
        }

        // New files can only be added while the ticket is not CLOSED; for closed tickets the add
        // button is disabled and its divider is hidden.
        if (tktDetail.status != TicketStatus.CLOSED.status) {
            with(binding.attachmentsWidget) {
                setOnAddAttachmentListener {
                    // Allows one image, one document or a camera photo, with a size limit of 5.0.
                    // Oversized files produce a translated snackbar, and the progress bar shown
                    // when processing starts is hidden again when the selected files come back.
                    filesSelectionHelper
                        .allowImagesSelection(SelectionMethod.SINGLE)
                        .allowDocumentsSelection(SelectionMethod.SINGLE)
                        .allowPicturesFromCamera()
                        .setMaxFileSize(5.0)
                        .setOnFilesElaborationStarted {
                            binding.progressBar.show()
                        }
                        .setOnFilesExceedingSizeLimitDetected { buildSnackbar ->
                            buildSnackbar(translateKey("caring_attachment_size_error"))
                                .showSnackbar(view, true)
                        }
                        .startSelectionFlow { selectedAttachments ->
                            binding.progressBar.gone()
                            handleSelectedAttachments(selectedAttachments)
                        }
                }
            }
        } else {
            binding.attachmentsWidget.disableAddAttachmentsButton()
            binding.vAttachmentsWidgetDivider.gone()
        }

        with(binding.attachmentsWidget) {
            setOnClickAttachmentListener {
                openInternalGallery(it)
            }
        }

        // The widget mirrors the view model's attachment list, so additions, downloads and
        // removals all reach the screen through this observer.
        viewModel.attachments.observe(viewLifecycleOwner) { attachments ->
            binding.attachmentsWidget.updateAttachments(attachments)
        }
    }

    private fun handleSelectedAttachments(safeAttachments: List<RichFile>) {
        // An empty selection, e.g. a cancelled picker, opens no dialog.
        if (safeAttachments.isNotEmpty()) {
            ConfirmUploadAttachmentDialogFragment.Builder(safeAttachments)
                .setOnSuccessListener {
                    // After a confirmed upload, the same case is fetched again with the extra flag
                    // set to true, using the id stored by ticketDetailSuccess.
                    viewModel.getCaringDetail(viewModel.currentCaseId ?: "", true)
                }
                .setOnFailureListener {
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("GENERIC_ERROR")
                        .setToolbar()
                        .create()
                        .show()
                }
                .show(childFragmentManager)
        }
    }

    /**
     * The view model builds the gallery from the current attachments, and documentId selects the
     * starting offset within it.
     */
    private fun openInternalGallery(documentId: Int) = startActivity(
        GalleryActivity.newIntent(
            requireActivity(),
            viewModel.getAttachmentsAsGalleryImages(),
            viewModel.getOffsetPositionForImageGallery(documentId),
            isFromTicketFlow = true
        )
    )

    /**
     * Backing out of the error dialog pops this screen, and the detail state is reset so the
     * failure is not handled twice.
     */
    private fun ticketDetailError() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setToolbar()
            .setToolbarOnClick { findNavController().popBackStack() }
            .create()
            .show()
        viewModel.resetStateTicketDetail()
    }

    /**
     * Returns true only when the close date is at least 0 and fewer than 15 whole days ago. For
     * example, closed 3 days ago gives difference 3, which returns true and shows the reopen
     * button; closed 20 days ago gives 20, which returns false. An unparsable date falls back to
     * epoch 0, which gives a very large difference and returns false.
     */
    private fun has15DaysPassed(tktDetail: TicketDetail): Boolean {
        val is15DaysPassed: Boolean

        val closedTicketLong =
            DateUtils.parseBackendTimeLiteToDate(tktDetail.timeline?.closeDate)?.time ?: 0

        val today = Calendar.getInstance()
        val dateDiff = today.timeInMillis - closedTicketLong
        // TimeUnit.convert drops partial days, so 14 days and 23 hours counts as 14.
        val difference = TimeUnit.DAYS.convert(dateDiff, TimeUnit.MILLISECONDS)

        is15DaysPassed = difference in 0 until 15 //At least 0 and less than 15

        return is15DaysPassed
    }

    /**
     * Events other than Loading, Failed and SuccessAttachmentUrl are ignored here.
     */
    private fun remoteAttachmentReceived(event: CurrencyEvent) {
        if (event is CurrencyEvent.Loading) {
            binding.progressBar.show()
        } else if (event is CurrencyEvent.Failed) {
            binding.progressBar.gone()
        } else if (event is CurrencyEvent.SuccessAttachmentUrl) {
            binding.progressBar.gone()
            // The download runs in the fragment's lifecycleScope. A saved file replaces the
            // placeholder with the same id, and a null result removes that placeholder, so the
            // list never keeps an attachment that could not be fetched.
            lifecycleScope.launch {
                val file = GraphicUtils.saveRemoteDocumentToFile(
                    requireContext(),
                    URL(event.data.url),
                    event.data.name,
                    event.data.fileType
                )

                if (file != null)
                    viewModel.updateAttachmentsWithFile(file, event.data.id)
                else
                    viewModel.removeAttachment(event.data.id)
            }
            // Runs right after launching the coroutine, without waiting for the download to
            // finish.
            viewModel.resetStateGetRemoteAttachment()
        }
    }
}
