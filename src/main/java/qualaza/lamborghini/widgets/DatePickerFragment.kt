package qualaza.lamborghini.widgets

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import qualaza.lamborghini.R
import java.util.Calendar
import java.util.Date

class DatePickerFragment(): DialogFragment() {
   private var maxDate: Boolean = false
   private var minDate: Boolean = false
   private var mMaxDaysNumber: Int = 0
   private var onDateSet: DatePickerDialog.OnDateSetListener? = null
   private var mFromAppointments: Boolean = false
   private var mDataFromAppointments: Date? = null

   companion object {
      fun newInstance(
            setMaxDate: Boolean,
            setMinDate: Boolean,
            maxDaysNumber : Int,
            fromAppointments : Boolean = false,
            dataFromAppointments:Date? = null): DatePickerFragment {
         val datePickerFragment = DatePickerFragment()
         datePickerFragment.maxDate = setMaxDate
         datePickerFragment.minDate = setMinDate
         datePickerFragment.mMaxDaysNumber = maxDaysNumber
         datePickerFragment.mFromAppointments = fromAppointments
         datePickerFragment.mDataFromAppointments = dataFromAppointments
         return datePickerFragment
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      // The style has to be set before super.onCreate so the dialog is built with it.
      setStyle(STYLE_NORMAL, R.style.CustomDatePicker)
      super.onCreate(savedInstanceState)
   }

   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      // A dialog the system re-creates has lost its listener, so it closes instead of dropping the date.
      if (onDateSet == null) {
         dismiss()
         return super.onCreateDialog(savedInstanceState)
      }
      val c = Calendar.getInstance()
      // The picker starts on the appointment date only when fromAppointments is true and a date
      // was given. Otherwise it starts today.
      if(mFromAppointments) {
         mDataFromAppointments?.let {
            c.time = it

         }
      }
      val day = c[Calendar.DAY_OF_MONTH]
      val year = c[Calendar.YEAR]
      val month = c[Calendar.MONTH]

      val dialog = DatePickerDialog(requireActivity(), R.style.CustomDatePicker, onDateSet, year, month, day)
      if(maxDate) {
         // The maximum counts from the initial date, not from today. Example: start 10 March with
         // 30 days gives 9 April, keeping the current time of day.
         c.add(Calendar.DAY_OF_MONTH, mMaxDaysNumber)
         dialog.datePicker.maxDate = c.time.time
      }
      if (minDate) {
         // The minimum is the current instant, not the start of today.
         dialog.datePicker.minDate  = Date().time
      }
      isCancelable = false
      return dialog
   }

   /**
    * The listener is read when the dialog is created, so it must be set before the fragment is
    * shown. It can't be kept in the arguments, so a re-created dialog closes itself.
    */
   fun setCallBack(onDate: DatePickerDialog.OnDateSetListener?) {
      onDateSet = onDate
   }


}
