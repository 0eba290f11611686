/*
 * Collects the date on which ownership ends during car removal and stores it in the shared
 * CarRemovalViewModel.endDate. A fresh screen clears any earlier date, and a screen restored from
 * saved state keeps it. Tapping the calendar icon or the date field opens a date picker. The
 * chosen day is written to endDate, shown as a date with the full month name, and enables Proceed,
 * which opens the removal warning screen.
 */
package qualaza.lamborghini.ui.garage.removecar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.databinding.FragmentRemoveCarEndDateBinding
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesFilterFragment
import qualaza.lamborghini.widgets.DatePickerFragment
import qualaza.lamborghini.widgets.common.LamboFragment
import java.util.Calendar
import java.util.Date

class RemoveCarEndDateFragment : LamboFragment() {

    private var _binding: FragmentRemoveCarEndDateBinding? = null
    private val binding get() = _binding!!

    private val viewModel: CarRemovalViewModel by activityViewModels()

    /**
     * One picker instance serves every tap, and its callback is set again before each show.
     */
    private val datePicker: DatePickerFragment = DatePickerFragment.newInstance(
        setMaxDate = true,
        setMinDate = false,
        maxDaysNumber = 0,
    )
    /**
     * Calendar.set(year, month, day) keeps the time of day from when this instance was created and
     * counts months from 0.
     */
    private val calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null after a configuration change or a restore, so a date
        // picked earlier survives those cases.
        if (savedInstanceState == null) {
            viewModel.endDate = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRemoveCarEndDateBinding.inflate(inflater, container, false)

        setScreenView("remove_car", "remove_car_end_date")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setOnNavigationIconClickListener {
                requireActivity().onBackPressed()
            }
        }

        listOf(
            binding.imgCalendar,
            binding.etInsertStartOwnership,
        ).forEach { view ->
            view.setOnClickListener {
                // Each pick writes endDate first, because the displayed text and the Proceed state
                // are both derived from it.
                datePicker.setCallBack { _, year, monthOfYear, dayOfMonth ->
                    calendar.set(year, monthOfYear, dayOfMonth)
                    viewModel.endDate =
                        calendar.time
                    datePicker.dismiss()
                    binding.etInsertStartOwnership.setText(
                        DateUtils.formatTimeToFullMonthName(viewModel.endDate?.time),
                    )
                    enableConfirmButton(viewModel.endDate)
                }
                datePicker.show(
                    childFragmentManager,
                    BoardDiariesFilterFragment::class.java.name + "_datePicker",
                )
            }
        }
        // Shows a date kept in the view model when the view is rebuilt, for example after coming
        // back from the warning screen.
        viewModel.endDate?.let {
            binding.etInsertStartOwnership.setText(DateUtils.formatTimeToFullMonthName(it.time))
        }
        enableConfirmButton(viewModel.endDate)
    }

    /**
     * Only a non-null date enables Proceed and attaches its navigation; a null date leaves the
     * button as it is.
     */
    private fun enableConfirmButton(endDate: Date?) {
        if (endDate != null) {
            binding.btnProceed.isEnabled = true
            binding.btnProceed.setOnClickListener {
                RemoveCarEndDateFragmentDirections.actionRemoveCarEndDateFragmentToCarRemovalWarningFragment()
                    .let { findNavController().navigate(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
