/*
 * Lets the user choose a start and end date for filtering drive recorder videos. The chosen dates
 * are stored on a view model scoped to the navigation graph, so other screens in that graph see
 * them. One date picker and one Calendar are shared by both date fields; each field's click
 * handler installs its own callback before showing the picker. After any change, populateFields
 * redraws both labels and the button states. Show result goes back and then runs the filter.
 */
package qualaza.lamborghini.features.board_diaries.drive_recorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.databinding.FragmentDriveRecorderFilterBinding
import qualaza.lamborghini.widgets.DatePickerFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class DriveRecorderFilterFragment : Hilt_DriveRecorderFilterFragment() {
    private var binding: FragmentDriveRecorderFilterBinding? = null
    /**
     * Shared by both fields, so the callback installed by the most recent click decides which date
     * is written.
     */
    private val datePicker = DatePickerFragment.newInstance(true, false, 0)
    /**
     * set(year, month, dayOfMonth) changes only those fields, so the hour and minute from creation
     * time remain in every stored date.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Scoped to the navigation_drive_recorder graph, so the dates outlive this fragment and are
     * visible to the screen that shows the results.
     */
    private val viewModel by navGraphViewModels<DriveRecorderVideoViewModel>(R.id.navigation_drive_recorder)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentDriveRecorderFilterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        populateFields()

        binding?.startDateFillableView?.setOnClickListener {
            // Replaces any earlier callback so this pick updates startDate.
            datePicker.setCallBack{_,year, month, dayOfMonth ->
                calendar.set(year,month,dayOfMonth)
                viewModel.startDate = calendar.time
                datePicker.dismiss()
                populateFields()
            }

            datePicker.show(childFragmentManager,DriveRecorderFilterFragment::class.java.name + "_datePicker")
        }

        binding?.endDateFillableView?.setOnClickListener {
            datePicker.setCallBack{_,year, month, dayOfMonth ->
                calendar.set(year,month,dayOfMonth)
                viewModel.endDate = calendar.time
                datePicker.dismiss()
                populateFields()
            }

            datePicker.show(childFragmentManager,DriveRecorderFilterFragment::class.java.name + "_datePicker")
        }

        binding?.btnShowResult?.setOnClickListener {
            requireActivity().onBackPressed()
            // Filtering runs on the shared view model after the back navigation is requested.
            viewModel.filterDriveRecVideos()
        }

        binding?.btnResetFilter?.setOnClickListener{
            viewModel.resetFilter()
            populateFields()
        }
    }

    /**
     * A null date shows empty text. Both buttons need both dates, so with only a start date set,
     * both stay disabled.
     */
    private fun populateFields() {
        if (viewModel.endDate != null){
            binding?.endDateFillableView?.text = DateUtils.formatTimeToFullMonthName(viewModel.endDate!!.time)
        } else{
            binding?.endDateFillableView?.text = ""
        }
        if (viewModel.startDate != null){
            binding?.startDateFillableView?.text = DateUtils.formatTimeToFullMonthName(viewModel.startDate!!.time)
        }else{
            binding?.startDateFillableView?.text = ""
        }

        binding?.btnShowResult?.isEnabled = viewModel.startDate != null && viewModel.endDate != null
        binding?.btnResetFilter?.isEnabled = viewModel.startDate != null && viewModel.endDate != null
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
