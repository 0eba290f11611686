/*
 * Two-step picker that asks for a date, then a time, and passes the combined moment to onTimeSet.
 * Both dialogs write into one shared Calendar that starts at the fragment's creation time and also
 * seeds the values first shown. The date listener stores the day and opens the time dialog. The
 * time listener sets hour and minute and then invokes the callback.
 */
package qualaza.lamborghini.widgets

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.fragment.app.DialogFragment
import qualaza.lamborghini.R
import java.util.Calendar
import java.util.Date

class DateTimePickerFragment : DialogFragment() {
    private var maxDate: Boolean = false
    private var minDate: Boolean = false
    private var mMaxDaysNumber: Int = 0
    /**
     * Set by the caller before the fragment is shown. It can't be kept in the arguments, so a
     * re-created dialog closes itself.
     */
    var onTimeSet: ((Date) -> Unit)? = null
    private val mCurrentDate: Calendar = Calendar.getInstance()
    /**
     * Read once, when the fragment is constructed, so the date dialog opens on that day.
     */
    private var day = mCurrentDate.get(Calendar.DAY_OF_MONTH)
    private var year = mCurrentDate.get(Calendar.YEAR)
    private var month = mCurrentDate.get(Calendar.MONTH)

    companion object {
        fun newInstance(
            setMaxDate: Boolean,
            setMinDate: Boolean,
            maxDaysNumber: Int
        ): DateTimePickerFragment {
            val datePickerFragment =
                DateTimePickerFragment()
            datePickerFragment.maxDate = setMaxDate
            datePickerFragment.minDate = setMinDate
            datePickerFragment.mMaxDaysNumber = maxDaysNumber
            return datePickerFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.CustomDatePicker)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog the system re-creates has lost its callback, so it closes instead of dropping
        // the date and time.
        if (onTimeSet == null) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }

        val dialog = DatePickerDialog(requireActivity(), R.style.CustomDatePicker, { datePicker, year : Int, month : Int, day : Int ->
            mCurrentDate.set(year,
                month,
                day)
            showTimeDialog()
        }, year, month, day)

        if (maxDate) {
            // Example: mMaxDaysNumber 30 on 1 March sets the limit to 31 March. This also moves
            // the shared Calendar, but the date listener overwrites year, month and day before the
            // time is read.
            mCurrentDate.add(Calendar.DAY_OF_MONTH, mMaxDaysNumber)
            dialog.datePicker.maxDate = mCurrentDate.time.time
        }
        if (minDate) {
            // Using the current instant as the minimum disables days before today.
            dialog.datePicker.minDate = Date().time
        }
        isCancelable = false
        return dialog
    }

    fun showTimeDialog() {
        TimePickerDialog(
            requireActivity(),
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                mCurrentDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
                mCurrentDate.set(Calendar.MINUTE, minute)
                // Seconds and milliseconds are still those of the fragment's creation time.
                onTimeSet?.invoke(mCurrentDate.time)
            },
            mCurrentDate.get(Calendar.HOUR_OF_DAY),
            mCurrentDate.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(requireContext())
        ).show()
    }

}
