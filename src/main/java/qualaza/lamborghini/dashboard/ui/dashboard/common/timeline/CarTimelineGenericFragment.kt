/*
 * Shows the detail panel for the timeline node currently selected in the shared
 * CarTimeLineViewModel, choosing which views are visible and what text they hold from the node's
 * type code. When the view is created, it hides every optional view, asks the view model to load
 * the appointment for the node's opportunityId, and re-renders through loadFragment each time the
 * appointment LiveData emits. From the panel the user can open OpportunityActivity to view or
 * request an appointment, open dialogs to set a reminder or acknowledge a recall alert, or add a
 * calendar event. The view model's requestResult LiveData drives a success or error dialog. Before
 * each OpportunityActivity launch, the host CarTimeLineActivity's isScrollToCurrentItem is set to
 * true, and the result callback sets it back to false when the activity does not return RESULT_OK.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.timeline.TimelineEnum
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.DateUtils.getFormattedDateStringFromDateString
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCarTimelineGenericBinding
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import qualaza.lamborghini.features.opportunity.services.ExclusiveService
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Hilt entry point. The view model comes from activityViewModels, so the selected node, ownership
 * and user read here are the same instances the host activity and its other fragments see.
 */
@AndroidEntryPoint
class CarTimelineGenericFragment : Fragment() {

    /**
     * Nullable so that it can be released. Every access below goes through ?., so a callback that
     * arrives after release does nothing instead of throwing.
     */
    private var binding: FragmentCarTimelineGenericBinding? = null
    /**
     * getSelectedTimelineNode() is called again at every use rather than cached. Each read
     * therefore reflects whatever node the view model holds at that moment, including inside click
     * listeners that run later.
     */
    private val viewModel: CarTimeLineViewModel by activityViewModels()
    /**
     * Holds at most one FullScreenDialog at a time. Every path that builds a new dialog first
     * dismisses the one stored here, so dialogs never stack and the field always refers to the
     * latest one.
     */
    private var dialog: FullScreenDialog? = null
    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment is started. On RESULT_OK the scroll flag keeps the true
     * value set before launch; on any other result it becomes false. The safe cast means a
     * different host activity is simply left alone.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                (requireActivity() as? CarTimeLineActivity)?.isScrollToCurrentItem = false
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCarTimelineGenericBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the first appointment emission, so no optional view shows its layout default
        // while the load is still in progress.
        hideAllComponents()

        // The answer comes back asynchronously on the appointment LiveData observed below, tied to
        // viewLifecycleOwner so that it stops delivering once the view is destroyed. When the
        // wrapper yields null, loadFragment receives null and renders the no-appointment branch
        // for the node's type.
        viewModel.loadAppointment(viewModel.getSelectedTimelineNode().opportunityId)
        viewModel.appointment.observe(viewLifecycleOwner) { result ->
            loadFragment(result?.getContentIfNotHandled())
        }

        //action request result
        viewModel.requestResult.observe(viewLifecycleOwner) { rest ->
            rest.getContentIfNotHandled()?.let {
                // Only Failed and Success open a dialog; any other Result state is ignored.
                when (it) {
                    is Result.Failed -> {
                        showResultKO()
                    }

                    is Result.Success -> {
                        showResultOK()
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * Baseline for every render. loadFragment calls this first, so views that one node type made
     * visible do not linger when another type is drawn. Only visibility is reset; texts, icons,
     * listeners and the card's alpha and enabled state are left as they were.
     */
    private fun hideAllComponents() {
        binding?.let {
            with(it) {
                llKilometers.gone()
                tvFragmentTitle.gone()
                tvFragmentSubtitle.gone()
                tvFragmentDetails.gone()
                tvFragmentDetailsNotes.gone()
                tvFragmentReminder.gone()
                llCalendar.gone()
                tvFragmentDate.gone()
                tvFragmentNextDate.gone()
                cvManageAppointment.gone()
                tvGoToMyAppointments.gone()
            }
        }
    }

    /**
     * The view binding is released here, after which every binding?. call in this class is a
     * no-op.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        // Re-shows the root layout that hideLayout may have hidden while the fragment was off
        // screen.
        binding?.carTimelineGenericLayout?.show()
    }

    /**
     * Public so that the host can hide the panel's root layout; the next onResume shows it again.
     */
    fun hideLayout() {
        binding?.carTimelineGenericLayout?.hide()
    }


    /**
     * Renders one node. It resets all views, then picks a single branch by comparing the node's
     * type with each TimelineEnum code; a type equal to none of them leaves everything hidden.
     * appointmentModel only matters to the eligible-extension, maintenance-to-do,
     * service-campaign-to-do and recall-to-do branches.
     */
    private fun loadFragment(appointmentModel: Appointment?) {

        hideAllComponents()
        // A null type becomes an empty string, so every comparison below runs on a non-null value.
        val type: String = viewModel.getSelectedTimelineNode().type.orEmpty()
        // Each comparison puts the enum code on the left. Warranty shows its title and description
        // plus the node date formatted by DateUtils.
        if (TimelineEnum.WARRANTY.code == type) {
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentDetails?.visibility = View.VISIBLE
            binding?.tvFragmentDate?.visibility = View.VISIBLE

            binding?.tvFragmentTitle?.setText(translateKey("tl_warranty_title"))
            binding?.tvFragmentDetails?.setText(
                translateKey(
                    "tl_warranty_desc"
                )
            )


            binding?.tvFragmentDate?.setText(
                getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
            )
        } else if (TimelineEnum.WARRANTY_EXTENSION.code == type) {
            // Warranty extension fills its description from the node's packageType.
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentDetails?.visibility = View.VISIBLE
            binding?.tvFragmentDate?.visibility = View.VISIBLE

            binding?.tvFragmentTitle?.setText(translateKey("tl_warranty_extension_title"))


            val warrantyExtensionDescStr =
                translateKey("tl_warranty_extension_desc")
            // Both the "*package_type*" and "*packageType*" placeholders are replaced, so a
            // translation using either spelling gets the package type. For example, "Plan
            // *package_type*" with packageType "Gold" becomes "Plan Gold". A null packageType
            // removes the placeholder.
            binding?.tvFragmentDetails
                ?.setText(warrantyExtensionDescStr.replace(
                    "*package_type*",
                    viewModel.getSelectedTimelineNode().packageType ?: ""
                )
                    .replace(
                        "*packageType*",
                        viewModel.getSelectedTimelineNode().packageType ?: ""
                    ))

            binding?.tvFragmentDate?.setText(
                getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
            )
        } else if (TimelineEnum.WARRANTY_OVER.code == type) {
            // Warranty over and the warranty-extension-over branch below use the same keys, so the
            // two types look identical.
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentDetails?.visibility = View.VISIBLE
            binding?.tvFragmentDate?.visibility = View.VISIBLE

            binding?.tvFragmentTitle?.setText(translateKey("tl_warranty_over_title"))
            binding?.tvFragmentDetails?.setText(
                translateKey(
                    "tl_warranty_over_desc"
                )
            )

            binding?.tvFragmentDate?.setText(
                getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
            )
        } else if (TimelineEnum.WARRANTY_EXTENSION_OVER.code == type) {
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentDetails?.visibility = View.VISIBLE
            binding?.tvFragmentDate?.visibility = View.VISIBLE

            binding?.tvFragmentTitle?.setText(translateKey("tl_warranty_over_title"))
            binding?.tvFragmentDetails?.setText(
                translateKey(
                    "tl_warranty_over_desc"
                )
            )

            binding?.tvFragmentDate?.setText(
                getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
            )
        } else if (TimelineEnum.WARRANTY_EXTENSION_ELIGIBLE.code == type) {
            // Eligible-for-extension: the title is visible on both paths below, with "*car*"
            // replaced by the vehicle model, or by nothing when ownership or vehicle is null.
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentTitle?.let { tv ->
                tv.setText(
                    translateKey(
                        "tl_warranty_extension_may_be_eligible_title"
                    ).replace(
                        "*car*", viewModel.ownership?.vehicle?.model ?: ""
                    )
                )
            }

            // With an appointment, setAppointmentFound shows the manage card. A PAST appointment
            // then greys it out through setPastAppointment; any other type shows the appointment
            // date line and makes the card open the appointment detail.
            appointmentModel?.let {
                setAppointmentFound()
                if (it.appointmentType == AppointmentType.PAST) {
                    setPastAppointment()
                } else {
                    // getAppointmentDate returns an empty string when the appointment has neither
                    // date or formatting fails. In that case the next-date line stays hidden.
                    if (getAppointmentDate(appointmentModel).isNotEmpty()) {
                        binding?.tvFragmentNextDate?.visibility = View.VISIBLE
                        binding?.tvFragmentNextDate?.setText(getAppointmentDate(it))
                    }
                    // The card opens OpportunityActivity in modify mode for this appointment.
                    binding?.cvManageAppointment?.setOnClickListener { _ ->
                        goToShowAppointmentDetail(appointmentModel)
                    }
                }
            } ?: run {
                // Without an appointment, the card switches to booking. Its text and icon are set
                // here because setAppointmentFound does not run on this path.
                binding?.tvFragmentTitle?.visibility = View.VISIBLE
                binding?.tvFragmentDetails?.visibility = View.VISIBLE
                binding?.tvFragmentDate?.visibility = View.VISIBLE
                binding?.cvManageAppointment?.visibility = View.VISIBLE

                //without appointment
                binding?.tvFragmentTitle?.let { tv ->
                    tv.setText(
                        translateKey(
                            "tl_warranty_extension_may_be_eligible_title"
                        ).replace(
                            "*car*", viewModel.ownership?.vehicle?.model ?: ""
                        )
                    )
                }

                binding?.tvFragmentDetails?.setText(
                    translateKey(
                        "tl_warranty_extension_may_be_eligible_desc"
                    )
                )
                binding?.tvFragmentDate?.setText(
                    getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
                )
                binding?.tvCardButton?.setText(translateKey("oda_book_appointment"))
                binding?.cvManageAppointment?.setOnClickListener { _ ->
                    goToRequestAppointment(false)
                }
                binding?.imgCardButton?.setImageResource(R.drawable.ic_book_appointment)
            }

        } else if (TimelineEnum.PERIODICAL_MAINTENANCE_TO_DO.code == type) {
            // Maintenance to do: the title always shows, and the previous and next service lines
            // show only when their dates are present.
            binding?.tvFragmentTitle?.visibility = View.VISIBLE

            binding?.tvFragmentTitle?.let { tv ->
                tv.setText(
                    translateKey(
                        "tl_periodical_maintenance"
                    ).replace(
                        "*car*", viewModel.ownership?.vehicle?.model ?: ""
                    )
                )
            }

            // Shown only when the date is non-null and non-empty; "*date*" in the
            // "tl_previous_service" text is replaced by the formatted date.
            viewModel.getSelectedTimelineNode().date?.let {
                if (it.isNotEmpty()) {
                    binding?.tvFragmentDate?.visibility = View.VISIBLE
                    binding?.tvFragmentDate?.setText(
                        translateKey("tl_previous_service")
                            .replace(
                                "*date*",
                                getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
                            )
                    )
                }
            }
            // Same rule for nextDate. The appointment branch below may later overwrite this line
            // with the appointment text, or hide it for a past appointment.
            viewModel.getSelectedTimelineNode().nextDate?.let {
                if (it.isNotEmpty()) {
                    binding?.tvFragmentNextDate?.visibility = View.VISIBLE
                    binding?.tvFragmentNextDate?.setText(
                        translateKey("tl_next_service")
                            .replace(
                                "*date*",
                                getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().nextDate)
                            )
                    )
                }
            }
            // Same appointment handling as the eligible-extension branch. Because
            // setAppointmentFound hides the reminder line, reminders are offered only on the
            // no-appointment path.
            appointmentModel?.let {
                setAppointmentFound()
                if (it.appointmentType == AppointmentType.PAST) {
                    setPastAppointment()
                } else {
                    if (getAppointmentDate(appointmentModel).isNotEmpty()) {
                        binding?.tvFragmentNextDate?.visibility = View.VISIBLE
                        binding?.tvFragmentNextDate?.setText(getAppointmentDate(it))
                    }
                    binding?.cvManageAppointment?.setOnClickListener { _ ->
                        goToShowAppointmentDetail(appointmentModel)
                    }
                }
            } ?: run {

                // No appointment: the card becomes a "manage service" entry that opens a choice
                // dialog instead of going straight to booking.
                binding?.cvManageAppointment?.visibility = View.VISIBLE
                binding?.tvCardButton?.setText(translateKey("tl_manage_service"))
                // Visibility is not changed here, so this text is seen only if the nextDate check
                // above already made the view visible.
                binding?.tvFragmentNextDate?.setText(
                    translateKey("tl_next_service")
                        .replace(
                            "*date*",
                            getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().nextDate)
                        )
                )

                // Each click dismisses any open dialog and builds a fresh one with three choices.
                // "Book" calls goToRequestAppointment(false); "service already done" calls
                // goToRequestAppointment(true), which shows its own choice dialog; "remind me
                // later" goes to setReminder.
                binding?.cvManageAppointment?.setOnClickListener { _ ->

                    dialog?.dismiss()
                    dialog = FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
                        .setTitle("manage_car_service")
                        .setSubtitle(translateKey("how_to_proceed"))
                        .setToolbar().setToolbarOnClick {}
                        //book appointment
                        .setFirstButton(translateKey("oda_book_appointment")) { _, _ ->
                            dialog?.dismiss()
                            goToRequestAppointment(false)
                        }
                        //go to request service already done
                        .setSecondButton(translateKey("service_already_done")) { _, _ ->
                            goToRequestAppointment(true)
                        }
                        //remind me later
                        .setOtherButton(translateKey("remind_me_later")) { _, _ ->
                            dialog?.dismiss()
                            setReminder()
                        }.create()
                    dialog?.show()
                }

                // The reminder line and the calendar shortcut appear only when the node has a
                // non-empty nextNotificationDate; the line reads as the translated "reminder"
                // label, ": " and the formatted date.
                viewModel.getSelectedTimelineNode().nextNotificationDate?.let {
                    if (it.isNotEmpty()) {
                        binding?.tvFragmentReminder?.visibility = View.VISIBLE
                        val reminderStr =
                            getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().nextNotificationDate)
                        binding?.tvFragmentReminder?.setText(
                            translateKey("reminder") + ": " + reminderStr
                        )
                        binding?.llCalendar?.visibility = View.VISIBLE
                        // Tapping opens the device calendar prefilled with the notification date
                        // and the vehicle model; see addEventToCalendar.
                        binding?.llCalendar?.setOnClickListener { click ->
                            addEventToCalendar(
                                viewModel.getSelectedTimelineNode().nextNotificationDate,
                                viewModel.ownership?.vehicle?.model ?: ""
                            )
                        }
                    }
                }
            }

        } else if (TimelineEnum.PERIODICAL_MAINTENANCE.code == type) {
            // Completed maintenance: title, dealer and address, and completion date.
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentDetails?.visibility = View.VISIBLE
            binding?.tvFragmentDate?.visibility = View.VISIBLE

            // The kilometers row appears only for a non-null mileage. getMileage can still return
            // an empty string, for mileage 0 or an unknown unit.
            if (viewModel.getSelectedTimelineNode().mileage != null) {
                binding?.llKilometers?.visibility = View.VISIBLE
                binding?.tvFragmentKm?.setText(getMileage())
            }

            binding?.tvFragmentTitle?.let { tv ->
                tv.setText(
                    translateKey(
                        "tl_periodical_maintenance"
                    ).replace(
                        "*car*", viewModel.ownership?.vehicle?.model ?: ""
                    )
                )
            }

            // Dealer and address are joined with a newline. A null part becomes an empty line
            // rather than the text "null".
            binding?.tvFragmentDetails?.let { tv ->
                tv.setText(
                    "${viewModel.getSelectedTimelineNode().dealer ?: ""}\n" +
                            "${viewModel.getSelectedTimelineNode().address ?: ""}"
                )
            }

            binding?.tvFragmentDate?.setText(
                translateKey("tl_service_completed").replace(
                    "*date*",
                    getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
                )
            )


        } else if (TimelineEnum.CAMPAIGN_SERVICE.code == type) {
            // Completed service campaign: same layout as completed maintenance, with the campaign
            // title key and the "garage_entrance" date text. Assigning text and calling setText
            // behave the same here.
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentDetails?.visibility = View.VISIBLE
            binding?.tvFragmentDate?.visibility = View.VISIBLE


            if (viewModel.getSelectedTimelineNode().mileage != null) {
                binding?.llKilometers?.visibility = View.VISIBLE
                binding?.tvFragmentKm?.text = getMileage()
            }

            binding?.tvFragmentTitle?.let { tv ->
                tv.text = translateKey("tl_car_is_updated").replace(
                    "*car*", viewModel.ownership?.vehicle?.model ?: ""
                )
            }

            binding?.tvFragmentDetails?.let { tv ->
                tv.text = "${viewModel.getSelectedTimelineNode().dealer ?: ""}\n" +
                        "${viewModel.getSelectedTimelineNode().address ?: ""}"
            }

            binding?.tvFragmentDate?.text = translateKey("garage_entrance").replace(
                "*date*",
                getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
            )

        } else if (TimelineEnum.CAMPAIGN_SERVICE_TO_DO.code == type) {
            // Service campaign to do: the title holds the model, the details hold the node's
            // campaignName, or nothing when it is null.
            binding?.tvFragmentTitle?.visibility = View.VISIBLE

            binding?.tvFragmentTitle?.let { tv ->
                tv.setText(
                    translateKey(
                        "keep_car_updated"
                    ).replace(
                        "*car*", viewModel.ownership?.vehicle?.model ?: ""
                    )
                )
            }
            binding?.tvFragmentDetails?.visibility = View.VISIBLE

            binding?.tvFragmentDetails?.let { tv ->
                tv.setText(
                    viewModel.getSelectedTimelineNode().campaignName ?: ""
                )
            }

            // Made visible before the appointment check, so the card shows on both paths below.
            binding?.cvManageAppointment?.visibility = View.VISIBLE

            appointmentModel?.let {
                setAppointmentFound()
                if (it.appointmentType == AppointmentType.PAST) {
                    setPastAppointment()
                } else {
                    if (getAppointmentDate(appointmentModel).isNotEmpty()) {
                        binding?.tvFragmentNextDate?.visibility = View.VISIBLE
                        binding?.tvFragmentNextDate?.setText(getAppointmentDate(it))
                    }
                    binding?.cvManageAppointment?.setOnClickListener { _ ->
                        goToShowAppointmentDetail(appointmentModel)
                    }
                }
            } ?: run {
                // INVISIBLE rather than GONE keeps the date view's space in the layout while
                // hiding it; the text is still filled in.
                binding?.tvFragmentDate?.visibility = View.INVISIBLE
                binding?.tvFragmentDate?.setText(
                    getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
                )
                binding?.tvCardButton?.setText(translateKey("manage_service_campaign"))
                // Campaign dialog offers only two choices: "remind me later", which goes to
                // setReminder, and "book", which calls goToRequestAppointment(false). There is no
                // "already done" option here.
                binding?.cvManageAppointment?.setOnClickListener {

                    dialog?.dismiss()
                    dialog = FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
                        .setTitle("manage_service_campaign")
                        .setSubtitle(translateKey("how_to_proceed"))
                        .setToolbar().setToolbarOnClick {}
                        //remind me later
                        .setFirstButton(translateKey("remind_me_later")) { _, _ ->
                            dialog?.dismiss()
                            setReminder()
                        }
                        //book appointment
                        .setOtherButton(translateKey("oda_book_appointment")) { _, _ ->
                            dialog?.dismiss()
                            goToRequestAppointment(false)
                        }.create()
                    dialog?.show()
                }

                // Same reminder and calendar block as the maintenance-to-do branch, reached only
                // when there is no appointment.
                viewModel.getSelectedTimelineNode().nextNotificationDate?.let {
                    if (it.isNotEmpty()) {
                        binding?.tvFragmentReminder?.visibility = View.VISIBLE
                        val reminderStr =
                            getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().nextNotificationDate)
                        binding?.tvFragmentReminder?.setText(
                            translateKey("reminder") + ": " + reminderStr
                        )
                        binding?.llCalendar?.visibility = View.VISIBLE
                        binding?.llCalendar?.setOnClickListener { click ->
                            addEventToCalendar(
                                viewModel.getSelectedTimelineNode().nextNotificationDate,
                                viewModel.ownership?.vehicle?.model ?: ""
                            )
                        }
                    }
                }
            }
        } else if (TimelineEnum.CAMPAIGN_RECALL_ALERT.code == type) {
            // Recall alert: no appointment lookup is used. The card always shows, with the alert
            // icon, and leads to an acknowledgement dialog.
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentDetails?.visibility = View.VISIBLE
            binding?.tvFragmentDetailsNotes?.visibility = View.VISIBLE
            binding?.cvManageAppointment?.visibility = View.VISIBLE


            binding?.tvFragmentTitle?.let { tv ->
                tv.text = translateKey(
                    "tl_recall_title"
                ).replace(
                    "*car*", viewModel.ownership?.vehicle?.model ?: ""
                )
            }

            binding?.tvFragmentDetails?.setText(translateKey("mandatory_maintenance"))
            binding?.tvFragmentDetailsNotes?.setText(translateKey("tl_recall_additional_info"))

            binding?.imgCardButton?.setImageResource(R.drawable.ic_alert)
            binding?.tvCardButton?.setText(translateKey("manage_the_alert"))

            binding?.cvManageAppointment?.setOnClickListener {

                dialog?.dismiss()
                dialog = FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
                    .setTitle("manage_the_alert")
                    .setSubtitle(translateKey("manage_the_alert_confirm"))
                    .setToolbar().setToolbarOnClick {}
                    .setFirstButton(translateKey("tl_i_have_read")) { _, _ ->
                        dialog?.dismiss()
                        viewModel.setRecallAlertRead(viewModel.getSelectedTimelineNode().id)
                        goToRequestAppointment(false)
                    }.create()
                dialog?.show()
            }
        } else if (TimelineEnum.CAMPAIGN_RECALL_TO_DO.code == type) {
            // Recall to do: the mandatory-maintenance details and extra notes are shown, then the
            // card is configured by appointment state.
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentTitle?.let { tv ->
                tv.setText(
                    translateKey(
                        "tl_recall_title"
                    ).replace(
                        "*car*", viewModel.ownership?.vehicle?.model ?: ""
                    )
                )
            }
            binding?.tvFragmentDetails?.visibility = View.VISIBLE
            binding?.tvFragmentDetails?.setText(translateKey("mandatory_maintenance"))
            binding?.tvFragmentDetailsNotes?.visibility = View.VISIBLE
            binding?.tvFragmentDetailsNotes?.setText(translateKey("tl_recall_additional_info"))
            binding?.cvManageAppointment?.visibility = View.VISIBLE
            binding?.tvCardButton?.setText(translateKey("tl_manage_appointment"))
            binding?.imgCardButton?.setImageResource(R.drawable.ic_book_appointment)
            // The card text and icon were already set above; setAppointmentFound writes the same
            // values again and hides the reminder line.
            appointmentModel?.let {
                setAppointmentFound()
                if (it.appointmentType == AppointmentType.PAST) {
                    setPastAppointment()
                } else {
                    if (getAppointmentDate(appointmentModel).isNotEmpty()) {
                        binding?.tvFragmentNextDate?.visibility = View.VISIBLE
                        binding?.tvFragmentNextDate?.setText(getAppointmentDate(it))
                    }
                    binding?.cvManageAppointment?.setOnClickListener { _ ->
                        goToShowAppointmentDetail(appointmentModel)
                    }
                }
            } ?: run {
                // No appointment: the card books directly, with no intermediate dialog, and the
                // node date is shown.
                binding?.tvFragmentDate?.visibility = View.VISIBLE
                binding?.tvFragmentDate?.setText(
                    getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
                )

                binding?.tvCardButton?.setText(translateKey("oda_book_appointment"))
                binding?.cvManageAppointment?.setOnClickListener {
                    goToRequestAppointment(false)
                }
            }


        } else if (TimelineEnum.CAMPAIGN_RECALL.code == type) {
            // Completed recall: same layout as completed maintenance, using the recall-fixed title
            // and the "garage_entrance" date text.
            hideAllComponents()
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentDetails?.visibility = View.VISIBLE
            binding?.tvFragmentDate?.visibility = View.VISIBLE

            // Unlike the maintenance and campaign branches, the kilometers row is shown whatever
            // the mileage; only its text depends on mileage being non-null.
            binding?.llKilometers?.visibility = View.VISIBLE

            if (viewModel.getSelectedTimelineNode().mileage != null) {
                binding?.tvFragmentKm?.setText(getMileage())
            }


            binding?.tvFragmentTitle?.let { tv ->
                tv.setText(
                    translateKey(
                        "tl_recall_fixed_title"
                    ).replace(
                        "*car*", viewModel.ownership?.vehicle?.model ?: ""
                    )
                )
            }

            binding?.tvFragmentDetails?.let { tv ->
                tv.setText(
                    "${viewModel.getSelectedTimelineNode().dealer ?: ""}\n" +
                            "${viewModel.getSelectedTimelineNode().address ?: ""}"
                )
            }

            binding?.tvFragmentDate?.setText(
                translateKey("garage_entrance").replace(
                    "*date*",
                    getFormattedDateStringFromDateString(viewModel.getSelectedTimelineNode().date)
                )
            )

        } else if (TimelineEnum.MEMORIES.code == type) {

        } else if (TimelineEnum.NO_SERVICE_FOUND.code == type) {
            // No result for the current filter: only a title with the model and a hint to change
            // the filter.
            binding?.tvFragmentTitle?.visibility = View.VISIBLE
            binding?.tvFragmentSubtitle?.visibility = View.VISIBLE
            binding?.tvFragmentTitle?.let { tv ->
                tv.setText(
                    translateKey(
                        "tl_no_result_car"
                    ).replace(
                        "*car*", viewModel.ownership?.vehicle?.model ?: ""
                    )
                )
            }
            binding?.tvFragmentSubtitle?.setText(translateKey("tl_change_filter"))
        }
    }

    // Open Other Activity
    private fun goToShowAppointmentDetail(appointmentModel: Appointment) {
        (requireActivity() as? CarTimeLineActivity)?.isScrollToCurrentItem = true
        // Launched through resultLauncher so that a non-OK return clears the scroll flag set on
        // the previous line. The intent carries the appointment with isAppointment true, plus
        // ownership, the selected node and the modify-appointment texts.
        resultLauncher.launch(
            OpportunityActivity.newIntent(
                activity = requireActivity(),
                opportunityTitle = translateKey("oda_modify_appointment"), //modify appointment
                opportunitySubitle = translateKey("oda_modify_appointment_desc"),
                opportunityBtnTxt = translateKey("oda_modify_appointment"), //modify appointment
                appointment = appointmentModel,
                isAppointment = true,
                ownership = viewModel.ownership,
                timelineEntity = viewModel.getSelectedTimelineNode()
            )
        )
    }

    /**
     * Three ways to request an appointment. "Already done" goes through a dealer choice first; a
     * recall alert uses a fixed recall service; any other type derives the service from its type.
     * Each path sets the scroll flag, launches OpportunityActivity through resultLauncher and
     * sends the same analytics action.
     */
    private fun goToRequestAppointment(isServiceAlreadyDone: Boolean) {
        if (isServiceAlreadyDone) {
            // The dealer choice dialog runs the launch in its callback. isOtherDealer is true only
            // when the chosen label equals the translated "other_dealer" text, ignoring case. No
            // afterSalesServices value is passed on this path.
            TimeLineChoiceDialog.newInstance(
                TimeLineChoice.DEALER,
                viewModel.ownership?.vehicle?.model ?: ""
            ) { dealerChoice ->

                dialog?.dismiss()
                (requireActivity() as? CarTimeLineActivity)?.isScrollToCurrentItem = true
                resultLauncher.launch(
                    OpportunityActivity.newIntent(
                        activity = requireActivity(),
                        opportunityTitle = translateKey("oda_book_appointment"), //book appointment
                        opportunitySubitle = translateKey("oda_book_appointment_desc"),
                        opportunityBtnTxt = translateKey("oda_request_appointment"), //request appointment
                        isRequestAppointment = true,
                        ownership = viewModel.ownership,
                        timelineEntity = viewModel.getSelectedTimelineNode(),
                        isServiceAlreadyDone = isServiceAlreadyDone,
                        isOtherDealer = dealerChoice.equals(
                            translateKey("other_dealer"),
                            ignoreCase = true
                        )
                    )
                )
                // Sent right after the launch call inside the choice callback, so nothing is sent
                // if the dealer dialog is closed without a choice.
                FirebaseUtils.sendAction("book_appointment_from_timeline")
            }.show(
                requireActivity().supportFragmentManager, TimeLineChoiceDialog::class.java.name
            )

        } else {
            val type = viewModel.getSelectedTimelineNode().type
            // Recall alerts skip the type mapping below: the alert is marked read and the service
            // is fixed to RECALL_CAMPAIGN.
            val isRecallAlert = TimelineEnum.CAMPAIGN_RECALL_ALERT.code == type
            if (isRecallAlert) {
                viewModel.setRecallAlertRead(viewModel.getSelectedTimelineNode().id)
                (requireActivity() as? CarTimeLineActivity)?.isScrollToCurrentItem = true
                resultLauncher.launch(
                    OpportunityActivity.newIntent(
                        activity = requireActivity(),
                        opportunityTitle = translateKey("oda_book_appointment"), //book appointment
                        opportunitySubitle = translateKey("oda_book_appointment_desc"),
                        opportunityBtnTxt = translateKey("oda_request_appointment"), //request appointment
                        isRequestAppointment = true,
                        ownership = viewModel.ownership,
                        timelineEntity = viewModel.getSelectedTimelineNode(),
                        afterSalesServices = ExclusiveService.RECALL_CAMPAIGN.value,
                        isServiceAlreadyDone = false,
                        isOtherDealer = false
                    )
                )
                FirebaseUtils.sendAction("book_appointment_from_timeline")

            } else {

                // Maps the node type to an ExclusiveService value. Each list is checked in turn,
                // and a later match would overwrite an earlier one. A type in none of them, such
                // as MEMORIES or NO_SERVICE_FOUND, keeps the initial value. For example,
                // PERIODICAL_MAINTENANCE_TO_DO yields SERVICE.value. CAMPAIGN_RECALL_ALERT in the
                // recall list is never reached here because the branch above handles it.
                var serviceType = ""
                val typeList = listOf(
                    TimelineEnum.WARRANTY.code,
                    TimelineEnum.WARRANTY_OVER.code,
                    TimelineEnum.WARRANTY_EXTENSION_ELIGIBLE.code,
                    TimelineEnum.WARRANTY_EXTENSION.code,
                    TimelineEnum.WARRANTY_EXTENSION_OVER.code
                )
                if (typeList.contains(type)) {
                    serviceType = ExclusiveService.VEHICLE_INSPECTION.value
                }
                val typeListPeriodicalmaint = listOf(
                    TimelineEnum.PERIODICAL_MAINTENANCE_TO_DO.code,
                    TimelineEnum.PERIODICAL_MAINTENANCE.code
                )
                if (typeListPeriodicalmaint.contains(type)) {
                    serviceType = ExclusiveService.SERVICE.value
                }
                val typeListRecall = listOf(
                    TimelineEnum.CAMPAIGN_RECALL_ALERT.code,
                    TimelineEnum.CAMPAIGN_RECALL_TO_DO.code,
                    TimelineEnum.CAMPAIGN_RECALL.code
                )
                if (typeListRecall.contains(type)) {
                    serviceType = ExclusiveService.RECALL_CAMPAIGN.value
                }
                val typeListServiceCampaign = listOf(
                    TimelineEnum.CAMPAIGN_SERVICE_TO_DO.code,
                    TimelineEnum.CAMPAIGN_SERVICE.code
                )
                if (typeListServiceCampaign.contains(type)) {
                    serviceType = ExclusiveService.SERVICE_CAMPAIGN.value
                }
                (requireActivity() as? CarTimeLineActivity)?.isScrollToCurrentItem = true
                // isServiceAlreadyDone is always false on this path, since the true case is
                // handled by the first branch.
                resultLauncher.launch(
                    OpportunityActivity.newIntent(
                        activity = requireActivity(),
                        opportunityTitle = translateKey("oda_book_appointment"), //book appointment
                        opportunitySubitle = translateKey("oda_book_appointment_desc"),
                        opportunityBtnTxt = translateKey("oda_request_appointment"), //request appointment
                        isRequestAppointment = true,
                        ownership = viewModel.ownership,
                        timelineEntity = viewModel.getSelectedTimelineNode(),
                        afterSalesServices = serviceType,
                        isServiceAlreadyDone = isServiceAlreadyDone,
                        isOtherDealer = false
                    )
                )
                FirebaseUtils.sendAction("book_appointment_from_timeline")
            }
        }
    }

    /**
     * Asks how long to wait and passes it to the view model. isAdded guards against a dialog
     * callback arriving after the fragment was detached. The node's date is used, falling back to
     * nextDate when date is null; its year goes into the request. SimpleDateFormat uses the
     * default locale and time zone.
     */
    private fun setReminder() {
        try {
            if (isAdded) {
                val simpleDateFormatYear = SimpleDateFormat("yyyy")
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                // A parse failure throws and lands in the catch below, so no reminder dialog is
                // shown at all.
                val date = simpleDateFormat.parse(
                    viewModel.getSelectedTimelineNode().date
                        ?: viewModel.getSelectedTimelineNode().nextDate
                )
                TimeLineChoiceDialog.newInstance(
                    TimeLineChoice.REMINDER,
                    viewModel.ownership?.vehicle?.model ?: ""
                ) {
                    // Matches the chosen label against translated texts: "in_one_week" gives 7,
                    // "in_two_weeks" gives 14, and any other label gives 1.
                    val daysNumber = when {
                        it == translateKey("in_one_week") -> 7
                        it == translateKey("in_two_weeks") -> 14
                        else -> 1
                    }
                    // The year is formatted from the date parsed before the dialog opened. The VIN
                    // falls back to an empty string when ownership or vehicle is null.
                    viewModel.setReminder(
                        nodeId = viewModel.getSelectedTimelineNode().id,
                        year = simpleDateFormatYear.format(date).toInt(),
                        vin = viewModel.ownership?.vehicle?.vin ?: "",
                        days = daysNumber
                    )
                }.show(
                    requireActivity().supportFragmentManager,
                    TimeLineChoiceDialog::class.java.name
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the calendar app's new-event editor as an all-day event titled with the car model.
     * With a null date the start is the current time; otherwise it is midnight of the parsed day
     * in the default time zone.
     */
    private fun addEventToCalendar(date: String?, car: String) {
        try {
            val beginCal: Calendar = Calendar.getInstance()
            date?.let {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                // This local shadows the String parameter; from here on, date is the parsed Date.
                val date = simpleDateFormat.parse(date)
                beginCal.setTime(date)
            }
            // The end time is the start plus 1 * 60 * 60 * 1000 = 3,600,000 ms. setDataAndType
            // replaces the type set by setType with the same event MIME type and adds the Events
            // content URI.
            val intent = Intent(Intent.ACTION_EDIT)
                .setType("vnd.android.cursor.item/event")
                .putExtra("beginTime", beginCal.getTimeInMillis())
                .putExtra("allDay", true)
                .putExtra("endTime", (beginCal.getTimeInMillis() + 1 * 60 * 60 * 1000))
                .putExtra(
                    "title",
                    translateKey("tl_appointment_car").replace("*car*", car)
                )
                .setDataAndType(CalendarContract.Events.CONTENT_URI, "vnd.android.cursor.item/event")
            startActivity(intent)
        } catch (e: Exception) {
            // Parse errors, and startActivity failures such as no activity handling the intent,
            // are logged instead of crashing.
            Timber.e(e)
        }
    }

    /**
     * Shared first step whenever an appointment exists: shows the manage card with its text and
     * icon, and hides the reminder line, which only the no-appointment paths fill.
     */
    private fun setAppointmentFound() {
        binding?.cvManageAppointment?.visibility = View.VISIBLE
        binding?.tvCardButton?.setText(translateKey("tl_manage_appointment"))
        binding?.imgCardButton?.setImageResource(R.drawable.ic_book_appointment)
        binding?.tvFragmentReminder?.visibility = View.GONE
    }

    /**
     * Replaces the detail lines with "waiting for update" and turns the card into a dimmed control
     * at alpha 0.5 with no listener. Nothing here restores alpha or enabled state, and
     * hideAllComponents only changes visibility.
     */
    private fun setPastAppointment() {
        binding?.tvFragmentNextDate?.visibility = View.GONE
        binding?.tvFragmentDetails?.visibility = View.GONE
        binding?.tvFragmentDetailsNotes?.visibility = View.GONE
        binding?.tvFragmentDate?.visibility = View.VISIBLE
        binding?.tvFragmentDate?.setText(
            translateKey("tl_waiting_for_update")
        )
        binding?.tvCardButton?.setText(translateKey("tl_manage_appointment"))
        binding?.cvManageAppointment?.run {
            alpha = 0.5f
            isClickable = false
            isEnabled = false
            setOnClickListener(null)
        }
    }

    /**
     * A confirmed appointmentDate takes priority over the requested startDate; "*date*" in the
     * matching text is replaced by the formatted date. With neither date, or when formatting
     * throws, the result is an empty string, which callers use to keep the date line hidden.
     */
    private fun getAppointmentDate(appointmentModel: Appointment): String {
        var result = ""
        try {
            if (appointmentModel.appointmentDate != null) {
                result = translateKey("tl_appointment_confirmed").replace(
                    "*date*", DateUtils.getFormattedDateStringFromDate(
                        appointmentModel.appointmentDate
                    )
                )
            } else if (appointmentModel.startDate != null) {
                result = translateKey("tl_appointment_requested").replace(
                    "*date*", DateUtils.getFormattedDateStringFromDate(
                        appointmentModel.startDate
                    )
                )
            }
        } catch (e: Exception) {
            Timber.e("getAppointmentDate()::$e")
        }
        return result
    }

    /**
     * Formats the node mileage in the user's preferred length system, converting with 0.621371
     * miles per kilometre. For example, 10000 with unit "KM" for an IMPERIAL user gives 6213.71,
     * rounded to "6214 mi"; 10000 with "MI" for a METRIC user gives 16093.44, rounded to "16093
     * Km".
     */
    private fun getMileage(): String {
        val unit = viewModel.getSelectedTimelineNode().mileageUnit
        // Both conversions are computed up front even though at most one is used; a null mileage
        // yields 0 for both.
        val kmToMi: Int =
            (viewModel.getSelectedTimelineNode().mileage?.times(0.621371f))
                ?.roundToInt() ?: 0
        val miToKm: Int =
            (viewModel.getSelectedTimelineNode().mileage?.div(0.621371f))
                ?.roundToInt() ?: 0
        val userMileageUnit = viewModel.user.preferences.lengthSystem
        // Null or 0 mileage gives an empty string. Unit matching is case-sensitive, so a unit
        // other than exactly "KM" or "MI", or a length system other than the two handled, also
        // gives an empty string.
        return when {

            viewModel.getSelectedTimelineNode().mileage == null
                    || viewModel.getSelectedTimelineNode().mileage == 0 -> {
                ""
            }

            "MI" == unit
                    && LengthSystem.IMPERIAL == userMileageUnit -> { //no convertion
                "${viewModel.getSelectedTimelineNode().mileage} mi"
            }

            "KM" == unit
                    && LengthSystem.METRIC == userMileageUnit -> {
                "${viewModel.getSelectedTimelineNode().mileage} Km"
            }

            "KM" == unit
                    && LengthSystem.IMPERIAL == userMileageUnit -> {
                "${kmToMi} mi"
            }

            "MI" == unit
                    && LengthSystem.METRIC == userMileageUnit -> {
                "${miToKm} Km"
            }

            else -> ""
        }
    }

    /**
     * Creates the fragment with no arguments; everything it shows comes from the activity-scoped
     * view model.
     */
    companion object {
        fun newIntance(): CarTimelineGenericFragment {
            return CarTimelineGenericFragment()
        }
    }

    /**
     * Success dialog: replaces any open dialog and cannot be cancelled. The toolbar action and the
     * single button both dismiss it; the button's dialog parameter shadows the field and is the
     * instance passed in by the builder.
     */
    private fun showResultOK() {
        dialog?.dismiss()
        dialog = FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
            .setTitle("good_news") //good news
            .setSubtitle(translateKey("choice_registered"))
            .setToolbar().setCancelable(false).setToolbarOnClick {
                dialog?.dismiss()
            }.setFirstButton(translateKey("ok_i_got_it")) { dialog, _ ->
                dialog.dismiss()
            }.create()
        dialog?.show()
    }

    /**
     * Error counterpart of showResultOK, with the same dismissal rules and error texts.
     */
    private fun showResultKO() {
        dialog?.dismiss()
        dialog = FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
            .setTitle("gen_error") //error
            .setSubtitle(translateKey("try_again_please"))
            .setToolbar().setCancelable(false).setToolbarOnClick {
                dialog?.dismiss()
            }.setFirstButton(translateKey("ok_i_got_it")) { dialog, _ ->
                dialog.dismiss()
            }.create()
        dialog?.show()
    }

}
