/*
 * Shows the vehicle tracking screen for the car named in the navigation argument. There the user
 * toggles garage, transport and forced-disarm special modes, downloads a certificate or dials a
 * theft line. Mode rows follow the view model's vtsService list, and touching an inactive switch
 * opens the activation screen, whose picked minutes come back through this back stack entry's
 * saved state. Every mode change waits for the SPIN check in showSpinVerificationDialog and passes
 * its string to the view model. selectedDuration keeps the last picked minutes, across recreation
 * too, so the operation status dialog can rebuild an expiration.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.special_mode.SpecialMode
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.getAppLanguage
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.databinding.FragmentVtsActiveBinding
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress

import dagger.hilt.android.AndroidEntryPoint

import java.text.DateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

@AndroidEntryPoint
class VTSActiveFragment : Hilt_VTSActiveFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds views only while
     * they exist.
     */
    private var _binding: FragmentVtsActiveBinding? = null
    /**
     * Throws a NullPointerException when read outside that window, for example from a callback
     * that runs after onDestroyView.
     */
    private val binding get() = _binding!!
    private val args by navArgs<VTSActiveFragmentArgs>()
    /**
     * Scoped to the R.id.vtsActive navigation graph, so every destination in that graph shares one
     * VTSActiveViewModel, which lives while that graph stays on the back stack.
     */
    val viewModel by navGraphViewModels<VTSActiveViewModel>(R.id.vtsActive) { defaultViewModelProviderFactory }
    /**
     * Minutes picked on the activation screen for the latest request; reset to null by the
     * operation dialog's second callback.
     */
    var selectedDuration: Int ?= null

    private val carInformationViewModel: CarInformationViewModel by activityViewModels()
    private val dashboardViewModel : ConnectedDashboardViewModel by activityViewModels()

    /**
     * Created lazily on first show, because requireContext needs the fragment attached; show and
     * dismiss then act on this one instance.
     */
    private val downloadingSnackbbar by lazy { SnackbarCustomWithProgress(requireContext(), SnackbarCustomWithProgress.SnackbarType.PROGRESS, R.color.black, "vts_certificate_downloading".translateKey()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("vts", "active")

        _binding = FragmentVtsActiveBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores only when the property is still null, so a value kept on this same instance
        // when just the view is rebuilt wins over the bundle.
        if (selectedDuration == null && savedInstanceState?.containsKey("selectedDuration") == true) {
            selectedDuration = savedInstanceState.getInt("selectedDuration")
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        binding.toolbar.setOnRightIconClickListener {
            findNavController().navigate(VTSActiveFragmentDirections.actionVTSActiveFragmentToVTSActiveSettings())
        }

        // Special-mode rows and their observers are set up only when the car information allows
        // it; otherwise the else branch hides every special-mode view.
        if (carInformationViewModel.getCanShowVtsSpecialMode()) {

            // In Canada or the USA the forced-disarm card is hidden up front, and the list
            // observer keeps it hidden.
            if (viewModel.isCanadaOrUSA) {
                binding.layoutNoDriveCard.gone()
            }

            // Fills the *car* placeholder of the translated text with the model name from the
            // navigation argument.
            binding.vtsActiveDesc.text = "vts_active_desc".translateKey().replace("*car*", args.modelName)

            //transport mode
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Int>>("transportRes")?.observe(viewLifecycleOwner) {
                // This key matches the resultName passed when navigating to the transport
                // activation screen; a null content skips the handling.
                it.getContentIfNotHandled()?.let { minutes ->
                    selectedDuration = minutes

                    showSpinVerificationDialog {
                        // The expiration is now plus the picked minutes, so 120 minutes gives a
                        // time two hours ahead; the string from the SPIN check is the last
                        // argument.
                        viewModel.setSpecialMode(SpecialMode.Mode.TRANSPORT, LocalDateTime.now().plusMinutes(minutes.toLong()), it)
                    }
                }
            }

            //garage mode
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Int>>("garageRes")?.observe(viewLifecycleOwner) {
                // Same flow as transport, keyed by garageRes and sending GARAGE.
                it.getContentIfNotHandled()?.let { minutes ->
                    selectedDuration = minutes

                    showSpinVerificationDialog {
                        viewModel.setSpecialMode(SpecialMode.Mode.GARAGE, LocalDateTime.now().plusMinutes(minutes.toLong()), it)
                    }
                }
            }

            //card drive
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Int>>("forceDisarmRes")?.observe(viewLifecycleOwner) {
                // Same flow again for forceDisarmRes, sending FORCED_DISARM.
                it.getContentIfNotHandled()?.let { minutes ->
                    selectedDuration = minutes

                    showSpinVerificationDialog {
                        viewModel.setSpecialMode(SpecialMode.Mode.FORCED_DISARM, LocalDateTime.now().plusMinutes(minutes.toLong()), it)
                    }
                }
            }

            viewModel.operationServiceStatus.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let { operationStatus ->

                    val mode = when(operationStatus.serviceType) {
                        // Any service type other than these two maps to FORCED_DISARM.
                        QualaZaServiceType.VTS_SPECIAL_MODE_GARAGE -> SpecialMode.Mode.GARAGE
                        QualaZaServiceType.VTS_SPECIAL_MODE_TRANSPORT -> SpecialMode.Mode.TRANSPORT
                        else -> SpecialMode.Mode.FORCED_DISARM
                    }


                    // The first callback repeats the SPIN check, then activates or deactivates
                    // according to toActivate; the second callback clears the stored duration.
                    showOperationDialogFragment(operationStatus, {
                        showSpinVerificationDialog {
                            // Activation rebuilds the expiration from selectedDuration, so this
                            // path relies on a duration having been picked, which is kept
                            // across recreation through the saved state.
                            if (operationStatus.toActivate) {
                                viewModel.setSpecialMode(mode, LocalDateTime.now().plusMinutes(selectedDuration!!.toLong()), it)
                            } else {
                                // Deactivation needs no duration, only the mode and the SPIN
                                // string.
                                viewModel.disableSpecialMode(mode, it)
                            }
                        }
                    }, {
                        selectedDuration = null
                    })
                }
            }

            // Rebuilds the mode rows on each emission; a null list changes nothing.
            viewModel.vtsService.observe(viewLifecycleOwner) { specialModeList ->
                specialModeList?.let {

                    // An empty list hides all three rows and both separators.
                    if (it.isEmpty()) {
                        binding.layoutGarageMode.visibility = View.GONE
                        binding.layoutTransportMode.visibility = View.GONE
                        binding.layoutNoDriveCard.visibility = View.GONE
                        binding.separate1.visibility = View.GONE
                        binding.separate2.visibility = View.GONE

                    } else {
                        // The calendar and formatter are shared by every row in this pass; the
                        // formatter uses the LONG date and SHORT time style of the default locale.
                        val calendar = GregorianCalendar.getInstance(Locale(getAppLanguage()))
                        val df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
                        for (specialMode in specialModeList) {
                            // Entries whose maxDuration is null or not above zero are skipped and
                            // keep whatever visibility their row had, so only allowed modes are
                            // made visible.
                            specialMode.maxDuration?.let { maxDuration ->
                                if (maxDuration > 0) {
                                    // Garage drives separate1 and transport drives separate2; the
                                    // forced-disarm card touches no separator.
                                    when (specialMode.mode) {
                                        SpecialMode.Mode.FORCED_DISARM -> {
                                            if (viewModel.isCanadaOrUSA) {
                                                // Hidden in Canada or the USA whatever the entry's
                                                // state.
                                                binding.layoutNoDriveCard.gone()
                                            } else {
                                                binding.layoutNoDriveCard.visibility = View.VISIBLE

                                                // A non-null expirationDate marks the mode as
                                                // active: the switch is shown on and the expiration
                                                // text is filled in.
                                                specialMode.expirationDate?.let { expirationDate ->
                                                    binding.txtExpirationDateNoCard.show()
                                                    // Reads the stored local date-time in the device's
                                                    // default zone and turns it into a Date for the
                                                    // formatter.
                                                    calendar.time = Date.from(expirationDate.atZone(ZoneId.systemDefault()).toInstant())
                                                    binding.txtExpirationDateNoCard.text = "vts_active_special_mode_expiration".translateKey().replace("*date*", df.format(calendar.time))

                                                    binding.switchCardDrive.isChecked = true

                                                    // Returning true on ACTION_DOWN consumes the touch,
                                                    // so the switch never flips by itself; isChecked
                                                    // changes only when a new list arrives. Touching an
                                                    // active switch asks for the SPIN, then disables the
                                                    // mode.
                                                    binding.switchCardDrive.setOnTouchListener { _, event ->
                                                        if(event.action == MotionEvent.ACTION_DOWN) {
                                                            showSpinVerificationDialog {
                                                                viewModel.disableSpecialMode(specialMode.mode, it)
                                                            }
                                                            return@setOnTouchListener true
                                                        }
                                                        false
                                                    }
                                                } ?:
                                                //not active: touching opens the activation screen
                                                run {
                                                    // Inactive: no expiration is shown and the switch is
                                                    // off.
                                                    binding.txtExpirationDateNoCard.gone()
                                                    binding.switchCardDrive.isChecked = false

                                                    binding.switchCardDrive.setOnTouchListener { _, event ->
                                                        if(event.action == MotionEvent.ACTION_DOWN) {
                                                            // Opens the activation screen with the mode name put
                                                            // into the translated title and description. It
                                                            // passes forceDisarmRes as the key to answer on,
                                                            // plus this mode's maxDuration.
                                                            findNavController().navigate(VTSActiveFragmentDirections.actionVTSActiveFragmentToVTSSpecialModeEnableFragment(
                                                                "vts_special_mode_activate_title".translateKey().replace("*mode*", "vts_active_force_disarm".translateKey()),
                                                                "vts_special_mode_activate_desc".translateKey().replace("*mode*", "vts_active_force_disarm".translateKey()),
                                                                "forceDisarmRes",
                                                                specialMode.maxDuration ?: 0
                                                            ))
                                                            return@setOnTouchListener true
                                                        }
                                                        false
                                                    }
                                                }
                                            }
                                        }

                                        SpecialMode.Mode.TRANSPORT -> {
                                            // Transport makes separate2 visible along with its
                                            // row.
                                            binding.separate2.visibility = View.VISIBLE
                                            binding.layoutTransportMode.visibility = View.VISIBLE

                                            // Same active and inactive handling as forced disarm,
                                            // with the transport views and transportRes.
                                            specialMode.expirationDate?.let { expirationDate ->
                                                binding.txtExpirationDateTransport.show()
                                                calendar.time = Date.from(expirationDate.atZone(ZoneId.systemDefault()).toInstant())
                                                binding.txtExpirationDateTransport.text = "vts_active_special_mode_expiration".translateKey().replace("*date*", df.format(calendar.time))

                                                binding.switchTransport.isChecked = true

                                                binding.switchTransport.setOnTouchListener { _, event ->
                                                    if(event.action == MotionEvent.ACTION_DOWN) {
                                                        showSpinVerificationDialog {
                                                            viewModel.disableSpecialMode(specialMode.mode, it)
                                                        }
                                                        return@setOnTouchListener true
                                                    }
                                                    false
                                                }
                                            } ?:
                                            //not active: touching opens the activation screen
                                            run {

                                                binding.txtExpirationDateTransport.gone()
                                                binding.switchTransport.isChecked = false

                                                binding.switchTransport.setOnTouchListener { _, event ->
                                                    if(event.action == MotionEvent.ACTION_DOWN) {
                                                        findNavController().navigate(VTSActiveFragmentDirections.actionVTSActiveFragmentToVTSSpecialModeEnableFragment(
                                                            "vts_special_mode_activate_title".translateKey().replace("*mode*", "vts_active_transport_mode".translateKey()),
                                                            "vts_special_mode_activate_desc".translateKey().replace("*mode*", "vts_active_transport_mode".translateKey()),
                                                            "transportRes",
                                                            specialMode.maxDuration ?: 0
                                                        ))
                                                        return@setOnTouchListener true
                                                    }
                                                    false
                                                }
                                            }
                                        }

                                        SpecialMode.Mode.GARAGE -> {
                                            // Garage makes separate1 visible along with its row;
                                            // the rest mirrors transport, with garageRes.
                                            binding.separate1.visibility = View.VISIBLE
                                            binding.layoutGarageMode.visibility = View.VISIBLE

                                            specialMode.expirationDate?.let { expirationDate ->
                                                binding.tvGarageDate.show()
                                                calendar.time = Date.from(expirationDate.atZone(ZoneId.systemDefault()).toInstant())
                                                binding.tvGarageDate.text = "vts_active_special_mode_expiration".translateKey().replace("*date*", df.format(calendar.time))

                                                binding.switchGarage.isChecked = true

                                                binding.switchGarage.setOnTouchListener { _, event ->
                                                    if(event.action == MotionEvent.ACTION_DOWN) {
                                                        showSpinVerificationDialog {
                                                            viewModel.disableSpecialMode(specialMode.mode, it)
                                                        }
                                                        return@setOnTouchListener true
                                                    }
                                                    false
                                                }
                                            } ?:
                                            //not active: touching opens the activation screen
                                            run {

                                                binding.tvGarageDate.gone()
                                                binding.switchGarage.isChecked = false

                                                binding.switchGarage.setOnTouchListener { _, event ->
                                                    if(event.action == MotionEvent.ACTION_DOWN) {
                                                        findNavController().navigate(VTSActiveFragmentDirections.actionVTSActiveFragmentToVTSSpecialModeEnableFragment(
                                                            "vts_special_mode_activate_title".translateKey().replace("*mode*", "vts_active_garage_mode".translateKey()),
                                                            "vts_special_mode_activate_desc".translateKey().replace("*mode*", "vts_active_garage_mode".translateKey()),
                                                            "garageRes",
                                                            specialMode.maxDuration ?: 0
                                                        ))
                                                        return@setOnTouchListener true
                                                    }
                                                    false
                                                }
                                            }
                                        }

                                        else -> {}
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // Without special-mode support the alternative description is used and every
            // special-mode heading, row and separator is hidden; none of the mode observers above
            // are registered.
            binding.vtsActiveDesc.text = "vts_active_desc_dk".translateKey().replace("*car*", args.modelName)
            //remove all views related to special mode
            binding.tvSpecialMode.gone()

            binding.layoutGarageMode.gone()
            binding.separate1.gone()

            binding.layoutNoDriveCard.gone()
            binding.separate2.gone()

            binding.layoutTransportMode.gone()
        }

        // Errors appear as short toasts: certificate download failures use fixed text, and any
        // other exception uses its own message.
        viewModel.errors.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                if (it is VTSActiveExceptions.FailedDownloadingCertificate) {
                    Toast.makeText(requireContext(), "Error downloading certificate", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Sends the report_a_theft action through FirebaseUtils, then opens the dialer with the
        // first secure-center number. ACTION_DIAL only prefills the number and places no call;
        // nothing opens while the dashboard has no secure center.
        binding.layoutCallTheft.cardCallTheft.setOnClickListener {
            FirebaseUtils.sendAction("report_a_theft", true, QualaZaServiceType.VTS.serviceId)

            dashboardViewModel.vts.value?.secureCenter?.let { secureCenter ->
                startActivity(Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:${secureCenter.numbers[0]}")
                })
            }
        }

        // Shows the progress snackbar while a download runs and dismisses it when the flag turns
        // false.
        viewModel.certificateDownloading.observe(viewLifecycleOwner) {
            if (it) {
                downloadingSnackbbar.showSnackbar(view, false)
            } else {
                downloadingSnackbbar.dismissSnackbar()
            }
        }

        // When a download-finished event still has unhandled content, opens the certificate
        // screen.
        viewModel.certificateDownloaded.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                findNavController().navigate(VTSActiveFragmentDirections.actionVTSActiveFragmentToVTSDownloadCertificate())
            }
        }

        binding.ivDownloadCertif.setOnClickListener {
            // The click only starts the download; progress and the result come back through the
            // two observers above.
            viewModel.downloadCertificate()
        }
    }

    /**
     * Starts the SPIN validation flow for this car with the VIN, model and path from the current
     * car information, each null if none is loaded yet. It then hands the validated string to
     * onSpinInserted; every special-mode change in this fragment goes through here.
     */
    fun showSpinVerificationDialog(onSpinInserted: (String) -> Unit) {
        BiometricFlowsHandler(
            this,
            BiometricEntryPoint.VTS,
            carInformationViewModel.carInformation.value?.vehicle?.vin,
            carInformationViewModel.carInformation.value?.vehicle?.model,
            carInformationViewModel.carInformation.value?.vehicle?.path
        ).startSpinValidationFlow(
            onSpinValidated = onSpinInserted
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes only a non-null duration, so the containsKey check in onViewCreated tells no
        // selection apart from a stored value.
        selectedDuration?.let { outState.putInt("selectedDuration", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding must not be read after this point.
        _binding = null
    }
}

/**
 * The keys the fragment observes and passes as resultName for garage, transport and forced disarm
 * use these same values.
 */
const val RESULT_GARAGE = "garageRes"

const val RESULT_TRANSPORT = "transportRes"

const val RESULT_FORCE_DISARM = "forceDisarmRes"
