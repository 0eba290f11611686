/*
 * Provides the screen where the user picks a start and end date to filter the media gallery,
 * working on local copies of the dates and committing them to the shared view model's filters only
 * when asked. When the view is created, any dates already in viewModel.filters are copied into the
 * startDate and endDate fields and the click handlers are set up. Picking a date in the dialog
 * changes only the local field. "Show result" writes both dates to the filters and pops back,
 * while "reset" clears both the local fields and the filters. populateFields redraws the button
 * states and date texts from the local fields, so every change to them is followed by a call to
 * it.
 */
package qualaza.lamborghini.features.media_gallery

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.databinding.FragmentMediaGalleryFilterDataBinding
import qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel
import qualaza.lamborghini.widgets.DatePickerFragment
import qualaza.lamborghini.widgets.common.LamboFragment
import java.util.Calendar
import java.util.Date

class MediaGalleryFilterData : LamboFragment() {
    private var _binding: FragmentMediaGalleryFilterDataBinding? = null
    /**
     * The getter throws unless it is called between onCreateView and onDestroyView, because
     * _binding is non-null only in that window.
     */
    private val binding get() = _binding!!
    /**
     * Being activity-scoped, this instance is shared with the other fragments of the same
     * activity, so dates written here are visible to the gallery screen after popping back.
     */
    private val viewModel: MediaGalleryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMediaGalleryFilterDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Seeds the working copy from the filters already applied, so reopening the screen
            // shows the previous choice.
            viewModel.filters.startDate?.let {
                startDate = it
                startDateFillableView.text = DateUtils.parseFilterDataMediaGallery(it)
            }

            viewModel.filters.endDate?.let {
                endDate = it
                endDateFillableView.text = DateUtils.parseFilterDataMediaGallery(it)
            }

            // Runs after the seeding above, so the button states reflect restored dates.
            populateFields()

            startDateFillableView.setLayoutForMediaGallery()
            endDateFillableView.setLayoutForMediaGallery()

            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

            startDateFillableView.setOnClickListener {
                showPickerData(true)
            }

            endDateFillableView.setOnClickListener {
                showPickerData(false)
            }

            btnShowResult.setOnClickListener {
                // The button is enabled only when both dates are set, so this commits the pair
                // together.
                viewModel.filters.setDates(startDate, endDate)
                findNavController().popBackStack()
            }

            btnResetFilter.setOnClickListener {
                startDate = null
                endDate = null
                // Reset clears the filters at once, without needing "show result".
                viewModel.filters.clearDates()
                populateFields()
            }
        }
    }

    /**
     * A null value means no date has been chosen yet; populateFields shows it as empty text.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    private fun showPickerData(isStartDate: Boolean) {
        val datePicker = DatePickerFragment.newInstance(true, false, 0)
        datePicker.setCallBack(DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val calendar = Calendar.getInstance()
            // set(year, month, day) replaces only the date fields, so the time of day stays at the
            // current time. The month is zero-based in both the listener and Calendar, so picking
            // 5 March gives month 2.
            calendar.set(year, month, day)

            if (isStartDate) startDate = calendar.time
            else endDate = calendar.time

            datePicker.dismiss()
            // Redraws so the new date text appears and the buttons are re-evaluated.
            populateFields()
        })
        // The tag is built from this fragment's class name plus a fixed suffix.
        datePicker.show(childFragmentManager, this::class.java.name + "_datePicker")
    }

    private fun populateFields() {
        with(binding) {
            // Both buttons need both dates, so choosing only a start date leaves them disabled.
            btnShowResult.isEnabled = startDate != null && endDate != null
            btnResetFilter.isEnabled = startDate != null && endDate != null
            // A disabled reset button gets the disabled colour for its text and stroke, and an
            // enabled one gets black; the stroke width is the same in both cases.
            if (!btnResetFilter.isEnabled) {
                btnResetFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.operation_button_disabled))
                btnResetFilter.setStrokeColorResource(R.color.operation_button_disabled)
                btnResetFilter.setStrokeWidthResource(R.dimen.space_1)
            } else {
                btnResetFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                btnResetFilter.setStrokeColorResource(R.color.black)
                btnResetFilter.setStrokeWidthResource(R.dimen.space_1)
            }

            startDate?.let {
                startDateFillableView.text = DateUtils.parseFilterDataMediaGallery(it)
            } ?: run { startDateFillableView.text = "" }

            endDate?.let {
                endDateFillableView.text = DateUtils.parseFilterDataMediaGallery(it)
            } ?: run { endDateFillableView.text = "" }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
