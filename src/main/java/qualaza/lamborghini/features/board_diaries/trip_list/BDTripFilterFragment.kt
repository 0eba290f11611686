/*
 * Lets the user pick a start date, an end date and an optional "trips with clips" switch, and
 * stores each choice in the activity-scoped BDTripListViewModel. Because the list screen shares
 * that view model, it sees the same filter values. Date picks write into the view model and then
 * call populateFields, which redraws both date labels and re-checks whether the result button may
 * be enabled. Pressing the result button stores the clips flag, reloads the first trips, logs an
 * analytics action and navigates to the list.
 */
package qualaza.lamborghini.features.board_diaries.trip_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentBdTripFilterBinding
import qualaza.lamborghini.widgets.DateTimePickerFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BDTripFilterFragment : Hilt_BDTripFilterFragment() {

    /**
     * Scoped to the activity, so the filter fields and the trip reload are shared with the list
     * screen.
     */
    private val viewModel: BDTripListViewModel by activityViewModels()
    /**
     * Cleared when the view is destroyed; every use goes through ?., so a late picker or observer
     * callback does nothing.
     */
    private var binding: FragmentBdTripFilterBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        setScreenView(
                feature = "board_diaries",
                screen = "filter_trip"
        )
        val binding = FragmentBdTripFilterBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener { requireActivity().finish() }

        viewModel.loadCarInfo()

        // BUTTON CLOSE OR BACK
        when (viewModel.showCloseIcon) {
            true -> binding?.toolbar?.setNavigationIcon(R.drawable.ic_close_black)
            false -> binding?.toolbar?.setNavigationIcon(R.drawable.ic_back_on_white)
        }

        // BUTTON SHOW RESULT
        binding?.btnShowResult?.setOnClickListener {
            // An unchecked or missing switch counts as false.
            val showTripsWithClips = binding?.showTripsWithClips?.isChecked == true
            viewModel.withDriveRecVideo = showTripsWithClips
            // withDriveRecVideo is set before the reload so the first page uses the new flag.
            viewModel.loadFirstTrips()

            when (showTripsWithClips) {
                true -> FirebaseUtils.sendAction(action = "filter_trips_with_clips", screenName = "board_diaries")
                false -> FirebaseUtils.sendAction(action = "filter_trips", screenName = "board_diaries")
            }
            findNavController().navigate(BDTripFilterFragmentDirections.actionBdListFilterToBdList())
        }
        // START DATE
        binding?.startDateFillableView?.setOnClickListener {
            showTimePicker(true)
        }
        // END DATE
        binding?.endDateFillableView?.setOnClickListener {
            showTimePicker(false)
        }
        populateFields()
        binding?.showWithClipsTitle?.label = translateKey("bd_trips_filter_clips")
        viewModel.hasDriveRecorder.observe(viewLifecycleOwner) { hasDriveRecorder ->
            hasDriveRecorder?.let {
                // A null emission is skipped and leaves the current visibility unchanged.
                binding?.showWithClipsLayout?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    private fun populateFields() {
        val startDate = viewModel.filtetStartDate
        val endDate = viewModel.filtetEndDate
        // For example, with only the start date set, the button stays disabled and the end label
        // shows an empty string.
        binding?.btnShowResult?.isEnabled = startDate != null && endDate != null
        binding?.endDateFillableView?.text = endDate?.let { DateUtils.parserBordDiariesTripDateFromDate(it) } ?: ""
        binding?.startDateFillableView?.text = startDate?.let { DateUtils.parserBordDiariesTripDateFromDate(it) } ?: ""
        if (startDate != null && endDate != null) {
            // after() is strict, so equal dates pass; a start later than the end shows a toast and
            // disables the button.
            if (startDate.after(endDate)) {
                Toast.makeText(requireContext(), translateKey("error_date_filter"), Toast.LENGTH_SHORT).show()
                binding?.btnShowResult?.isEnabled = false
            }
        }
    }

    private fun showTimePicker(isStartDate: Boolean) {
        val parking = DateTimePickerFragment.newInstance(
                setMaxDate = true,
                setMinDate = false,
                maxDaysNumber = 0
        )
        // Each pick replaces one bound and then re-runs the label and validity checks against the
        // other bound.
        parking.onTimeSet = {
            if (isStartDate) viewModel.filtetStartDate = it
            else viewModel.filtetEndDate = it

            populateFields()
        }
        parking.show(childFragmentManager, BDTripFilterFragment::class.java.name + "_datePicker")
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
