package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.remote_heating_set

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel
import qualaza.lamborghini.databinding.FragmentRemoteHeatingSetBinding
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint

import dagger.hilt.android.AndroidEntryPoint

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar

import timber.log.Timber

/**
 * Lets the user change the departure date and time of one remote-heating timer and, once the S-PIN
 * is validated, saves the new time and moves on to the security screen.
 */
@AndroidEntryPoint
class RemoteHeatingSetFragment : Hilt_RemoteHeatingSetFragment() {

    /**
     * Only non-null between onCreateView and onDestroyView, so binding throws if it is read
     * outside that window.
     */
    private var _binding: FragmentRemoteHeatingSetBinding? = null
    private val binding get() = _binding!!

    private val args by navArgs<RemoteHeatingSetFragmentArgs>()
    /**
     * Set only by the timers observer once the timer matching args.timerID arrives; both pickers
     * read it, so opening them before then throws UninitializedPropertyAccessException.
     */
    private lateinit var dateTimeSelected: LocalDateTime
    /**
     * Scoped to the rahActivation navigation graph, so the same instance lives as long as that
     * graph stays on the back stack.
     */
    private val remoteHeatingViewModel by navGraphViewModels<RemoteHeatingViewModel>(R.id.rahActivation) {
        defaultViewModelProviderFactory
    }
    private val carInfoViewModel by activityViewModels<CarInformationViewModel>()
    /**
     * Localized full date for tvDay and short time for tvHourSelected, following the device
     * locale.
     */
    private val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)
    private val timeformatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("remote_heating", "remote_heating_set")
        _binding = FragmentRemoteHeatingSetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.btnHour.setOnClickListener {
            Timber.i("hourSelected")
            showHourPicker()
        }
        binding.btnDay.setOnClickListener {
            daySelected()
        }

        binding.btnRAHActivate.setOnClickListener {
            showSpinVerificationDialog {
                setRemoteHeating(sPin = it)
            }
        }

        // Each new timer list refreshes the selection and both labels; if no timer has the
        // argument's id, nothing changes.
        remoteHeatingViewModel.timers.observe(viewLifecycleOwner) { timers ->
            timers.firstOrNull { it.id == args.timerID }?.let {
                dateTimeSelected = it.departureTimer
                binding.tvDay.text = it.departureTimer.format(dateFormatter)
                binding.tvHourSelected.text = it.departureTimer.format(timeformatter)
            }
        }

    }

    private fun showHourPicker() {
        // The picker suggests the time ten minutes from now, and Calendar carries the overflow, so
        // 23:55 becomes 00:05.
        Calendar.getInstance().also {
            it.add(Calendar.MINUTE, 10)
            val hour = it.get(Calendar.HOUR_OF_DAY)
            val minute = it.get(Calendar.MINUTE)

            val pickerDialog = TimePickerDialog(
                requireContext(), qualaza.lamborghini.R.style.BirthSecurityQuestionDatePicker,
                { _, hour, minute ->
                    dateTimeSelected = dateTimeSelected
                        .withHour(hour)
                        .withMinute(minute)
                    binding.tvHourSelected.text = dateTimeSelected.format(timeformatter)
                },
                hour, minute,
                DateFormat.is24HourFormat(requireContext())

            )

            pickerDialog.updateTime(hour, minute)
            pickerDialog.show()
        }
    }

    private fun daySelected() {
        val context = requireContext()
        // DatePickerDialog uses months 0 to 11 and java.time uses 1 to 12, hence the +1 here and
        // the -1 below. Setting the day last matters: going from 31 January to 15 February,
        // withMonth(2) first clamps the date to 28 or 29 February, then withDayOfMonth(15) sets
        // the chosen day.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->

            dateTimeSelected = dateTimeSelected
                .withYear(year)
                .withMonth(month + 1)
                .withDayOfMonth(day)
            binding.tvDay.text = dateTimeSelected.format(dateFormatter)

        }
        DatePickerDialog(
            context, qualaza.lamborghini.R.style.BirthSecurityQuestionDatePicker, dateSetListener,
            dateTimeSelected.year,
            dateTimeSelected.monthValue - 1,
            dateTimeSelected.dayOfMonth
        )
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the destroyed view.
        _binding = null
    }

    private fun showSpinVerificationDialog(onSpinInserted: (String) -> Unit) {
        // When car information has not loaded yet, model and path are passed as null.
        val carInfoState = carInfoViewModel.carInformation.value
        BiometricFlowsHandler(
            this,
            BiometricEntryPoint.QUICK_ACTIONS,
            carInfoViewModel.vin,
            carModel = carInfoState?.vehicle?.model,
            path = carInfoState?.vehicle?.path
        ).startSpinValidationFlow(onSpinValidated = onSpinInserted)
    }

    /**
     * Stores the edited time under the same timer id in the shared view model before navigating.
     * The validated S-PIN goes on to the security fragment together with that id.
     */
    fun setRemoteHeating(sPin: String) {
        remoteHeatingViewModel.apply {
            updateTimer(args.timerID, dateTimeSelected)
        }

        val direction =
            RemoteHeatingSetFragmentDirections.actionRemoteHeatingSetFragmentToRemoteHeatingSecurityFragment(
                args.timerID,
                sPin
            )

        findNavController().navigate(direction)
    }
}
