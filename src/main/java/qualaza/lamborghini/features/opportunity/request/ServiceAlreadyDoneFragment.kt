/*
 * Records a service already done: the user picks a date, types a numeric mileage into the message
 * field and, unless the other-dealer path is set, picks a dealer, then sends. All selections live
 * in the activity-scoped OpportunityViewModel, so they survive view recreation and are shared with
 * the host activity. A dealer chosen in DealersActivity comes back through an activity-result
 * launcher that posts it to selectedDealer, whose observer fills the dealer field. Every input
 * change calls enbaleSendButton to recompute the button state, and the sendRequest observer drives
 * the progress indicator and the success or error dialogs.
 */
package qualaza.lamborghini.features.opportunity.request

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineEnum
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentNewOpportunityBinding
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import qualaza.lamborghini.features.opportunity.OpportunityViewModel
import qualaza.lamborghini.widgets.DatePickerFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class ServiceAlreadyDoneFragment : Hilt_ServiceAlreadyDoneFragment()  {

    /**
     * Scoped to the host activity, so the date, dealer and message persist across this fragment's
     * view lifecycle.
     */
    private val viewModel: OpportunityViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared when the view is destroyed, so later code reaches views only
     * through safe calls.
     */
    private var binding : FragmentNewOpportunityBinding? = null

    /**
     * Registered as a field initializer because launchers must be registered before the fragment
     * reaches STARTED; non-OK results, such as a back press in DealersActivity, are ignored.
     */
    private val dealerResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // May be null if the extra is absent; the selectedDealer observer skips null values.
            val selectedDealer = it.data?.getParcelableExtra<DealerEntity>("SELECTED_DEALER")
            viewModel.selectedDealer.postValue(selectedDealer)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setScreenView("after_sales", "service_already_done")
        val binding = FragmentNewOpportunityBinding.inflate(inflater, container, false)
        binding.salesPersonFillableView.gone()
        binding.toolbar.title = viewModel.opportunityTitle
        binding.opportunityTitle.setText(viewModel.opportunityTitle)
        binding.opportunitySubtitle.setText(viewModel.opportunitySubTitle)
        binding.btnSendOpportunity.setText(viewModel.btnText)
        binding.dealerFillableView.showSecondIcon(false)
        // Built in a local first so setup needs no safe calls, then kept for the rest of the view
        // lifecycle.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.switchLiveStreaming?.gone()

        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Restores a date picked earlier, for example after returning to this screen with the
        // ViewModel still alive.
        if (viewModel.selectedDate != null) {
            binding?.preferredDateFillableView?.setText(DateUtils.formatTimeToFullMonthName(viewModel.selectedDate?.time))
        }

        binding?.preferredDateFillableView?.setOnClickListener {
            val picker = DatePickerFragment.newInstance(
                setMaxDate = false,
                setMinDate = true,
                maxDaysNumber = 0
            ).apply {
                setCallBack { _, year, month, day ->
                    val calender = Calendar.getInstance()
                    // The picker's month is zero-based, like Calendar's, so it is passed through
                    // unchanged; the hour and minute stay at the current time.
                    calender.set(year,month,day)
                    viewModel.selectedDate = calender.time

                    binding?.preferredDateFillableView?.setText(DateUtils.formatTimeToFullMonthName(calender.time.time))
                    // Inside apply, this is the picker itself.
                    this.dismiss()
                    enbaleSendButton()
                }
            }
            picker.show(requireActivity().supportFragmentManager, "datePicker")
        }

        viewModel.sendRequest.observe(viewLifecycleOwner) { eventResult ->
            eventResult?.getContentIfNotHandled()?.let { result ->
                binding?.progress?.hide()
                // Progress is hidden before each result and shown again only for Loading; any
                // other non-Success result is treated as an error.
                when (result) {
                    is Result.Success -> {
                        showSuccessDialog()
                        FirebaseUtils.sendAction("book_appointment_success")
                    }

                    is Result.Loading -> {
                        binding?.progress?.show()
                    }

                    else -> {
                        showErrorDialog()
                        FirebaseUtils.sendAction("book_appointment_error")
                    }
                }
            }
        }

        // Initial check, so a restored date, dealer or message enables the button at once.
        enbaleSendButton()

        binding?.btnSendOpportunity?.setOnClickListener {
            viewModel.sendAfterSalesMaintenance()
        }

        binding?.etMessage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, so the stored message is never null.
                viewModel.messageToSend = s?.toString().orEmpty()
                enbaleSendButton()
            }
        })

        // With another dealer no dealer is picked, so the dealer field is hidden and only date and
        // mileage are required.
        if (viewModel.isOtherDealer) {
            binding?.dealerFillableView?.visibility = View.GONE
            binding?.opportunitySubtitle?.label = "service_already_done_other_dealer_desc"
        } else {
            binding?.dealerFillableView?.visibility = View.VISIBLE
            binding?.opportunitySubtitle?.label = "select_official_dealer_desc"
            binding?.dealerFillableView?.setOnClickListener {
                dealerResult.launch(
                    DealersActivity.newIntent(
                        requireActivity(),
                        translateKey("select_your_dealer_title"),
                        isFilterEnabled = false,
                        header = translateKey("dealers_tab"),
                        serviceList = listOf(viewModel.dealerServicesFilter.value),
                        isSelectAndSendBack = true
                    )
                )
            }

            // Observed only on the own-dealer path; the field shows the uppercased name, or the
            // brand string plus the city when the name is null.
            viewModel.selectedDealer.observe(viewLifecycleOwner) { dealer ->
                dealer?.let {
                    binding?.dealerFillableView?.setText(it.name?.uppercase() ?: "${getString(R.string.lamborghini_string)} ${it.city}".uppercase() )
                    // Favourite takes precedence over associated when both flags are set.
                    when {
                        it.isFavourite -> binding?.dealerFillableView?.drawSecondIcon(R.drawable.ic_bookmark_gold_selected)
                        it.isAssociated -> binding?.dealerFillableView?.drawSecondIcon(R.drawable.ic_bookmark_gold_outline)
                        else -> binding?.dealerFillableView?.drawSecondIcon(R.drawable.ic_bookmark_black_outline)
                    }
                    enbaleSendButton()
                }
            }
        }


        binding?.toolbar?.title = translateKey("service_already_done")
        binding?.opportunityTitle?.label = "service_already_done"

        binding?.preferredDateFillableView?.show()
        binding?.tvDateNote?.visibility = View.GONE
        binding?.chooseLamboFillableView?.visibility = View.GONE
        binding?.servicesFillableView?.visibility = View.GONE
        binding?.contactMethodFillableView?.visibility = View.GONE

        binding?.preferredDateFillableView?.setHint(translateKey("date"))
        // The mileage hint follows the user's length system, so the number entered is in miles or
        // kilometers.
        if (viewModel.userLenthSystem == LengthSystem.IMPERIAL) {
            binding?.edtvHint?.label = "miles_key"
        } else {
            binding?.edtvHint?.label = "kilometers_key"
        }

        // Restricts the message field to digits, since it holds a mileage here.
        binding?.etMessage?.inputType = InputType.TYPE_CLASS_NUMBER
        binding?.btnSendOpportunity?.label = "recall_confirm"
    }

    /**
     * True only when the selected timeline entry has the periodical-maintenance code and is
     * already done.
     */
    private fun isPeriodicalMaintenance () = TimelineEnum.PERIODICAL_MAINTENANCE_TO_DO.code == viewModel.selectedTimeLineEntity?.type && viewModel.isTimeLineAlreadyDone

    /**
     * Always disables first, then enables only when a timeline entity is selected and the required
     * texts are non-empty. Example: other dealer, date set, mileage empty → stays disabled; own
     * dealer additionally needs the dealer field filled.
     */
    private fun enbaleSendButton () {
        binding?.btnSendOpportunity?.isEnabled = false
        if (viewModel.selectedTimeLineEntity != null) {
            if (viewModel.isOtherDealer){
                if (!binding?.preferredDateFillableView?.getText().isNullOrEmpty() && !binding?.etMessage?.text.isNullOrEmpty()) {
                    binding?.btnSendOpportunity?.isEnabled = true
                }
            } else if (!binding?.dealerFillableView?.getText().isNullOrEmpty() &&
                !binding?.preferredDateFillableView?.getText().isNullOrEmpty() && !binding?.etMessage?.text.isNullOrEmpty()) {
                binding?.btnSendOpportunity?.isEnabled = true
            }
        }
    }

    /**
     * Not cancelable, so the user has to press the button, which either resets the selections and
     * goes back (appointment flow) or returns RESULT_OK and finishes the activity.
     */
    private fun showSuccessDialog() {
        FullScreenDialog.Builder(requireContext()).apply {
            setActivity(requireActivity())
            setTitle("good_news")
            setSubtitle(translateKey("choice_registered"))
            setFirstButton(translateKey("ok_i_got_it")) { dialog, _ ->
                dialog.dismiss()
                if (viewModel.isApoointment) {
                    viewModel.resetSelectedData()
                    requireActivity().onBackPressed()
                } else {
                    requireActivity().setResult(Activity.RESULT_OK, Intent())
                    requireActivity().finish()
                }
            }
            setCancelable(false)
        }.create().show()
    }

    /**
     * Dismissing leaves all inputs intact so the user can press send again.
     */
    private fun showErrorDialog() {
        FullScreenDialog.Builder(requireContext()).apply {
            setActivity(requireActivity())
            setTitle("gen_error")
            setSubtitle(translateKey("try_again_please"))
            setFirstButton(translateKey("try_again")) { dialog, _ ->
                dialog.dismiss()
            }
            setCancelable(true)
            setToolbar()
            setToolbarOnClick {}
        }.create().show()
    }

    /**
     * Drops view references so the fragment does not hold the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
