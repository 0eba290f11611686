/*
 * Shows two remote heating departure timers as cards, each reflecting whether the timer is
 * programmed and its departure time. An unprogrammed timer can only be edited, and a programmed
 * one can only be toggled. Toggling first runs S-PIN validation through a biometric flow handler,
 * then asks the nav-graph-scoped view model to toggle the timer and opens a progress dialog.
 * Activation and deactivation results arrive from the view model as events and rewrite that same
 * dialog into a success or a retry state. The id of the timer being operated stays in a field so
 * that a failed attempt can restart the PIN flow for the same timer.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.mapToErrorString
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguage
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.util.OperationException
import qualaza.lamborghini.databinding.FragmentRemoteHeatingBinding
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.widgets.composables.LamboButtonStyle
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import dagger.hilt.android.AndroidEntryPoint
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

@AndroidEntryPoint
class RemoteHeatingFragment : Hilt_RemoteHeatingFragment() {

    /**
     * Scoped to the rahActivation navigation graph, so this instance is shared with the other
     * destinations of that graph rather than tied to this fragment alone.
     */
    private val remoteHeatingViewModel by navGraphViewModels<RemoteHeatingViewModel>(R.id.rahActivation) { defaultViewModelProviderFactory }
    /**
     * Long date with short time, localized with the app language rather than the device default;
     * built once per fragment instance and used for both the on and off card texts.
     */
    private val df: DateTimeFormatter =
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.SHORT)
            .withLocale(Locale(getAppLanguage()))
    private val carInfoViewModel by activityViewModels<CarInformationViewModel>()

    /**
     * Read from the LiveData on each access, so it is null until car information has been emitted,
     * and then model and path reach the PIN flow as null.
     */
    private val carInfo
        get() = carInfoViewModel.carInformation.value
    private val vin
        get() = carInfoViewModel.vin

    /**
     * Handle to the progress dialog opened after a toggle; stays null until the first toggle, and
     * the result handlers do nothing while it is null.
     */
    private var remoteHeatingDialog: DialogInteractions? = null
    /**
     * Set when a programmed card is tapped and read again by the retry button of the failure
     * dialog.
     */
    private var currentlyOperatedTimerId: Int? = null


    private var _binding: FragmentRemoteHeatingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setScreenView("remote_heating", "remote_heating")
        _binding = FragmentRemoteHeatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title template holds a "*n*" placeholder that is replaced with the card number, so
        // card 2 gets the template with "2" in its place.
        binding.hexagonalCard1.setTitle(translateKey(key = "rh_timers_item_title").replace(oldValue = "*n*", newValue = "1"))
        binding.hexagonalCard2.setTitle(translateKey(key = "rh_timers_item_title").replace(oldValue = "*n*", newValue = "2"))

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Indexes 0 and 1 directly, so the list must hold at least two timers: entry 0 drives card
        // 1, entry 1 drives card 2, and any further entries are ignored. Every emission rebinds
        // the click listeners, replacing the previous ones.
        remoteHeatingViewModel.timers.observe(viewLifecycleOwner) { timers ->
            timers[0].run {
                // Programmed timer: the card shows the on state with the formatted departure time,
                // the edit icon is hidden, and tapping the card starts the toggle flow for this
                // id.
                if (isProgrammed) {
                    binding.hexagonalCard1.setOperationOn(departureTimer.format(df))
                    binding.imvEditTimer1.hide()
                    binding.hexagonalCard1.setOnClickListener {
                        currentlyOperatedTimerId = id
                        verificationSpin(
                            showSecurity = false,
                            timerId = id
                        )
                    }
                } else {
                    // Unprogrammed timer: the card listener is cleared so the card cannot be
                    // toggled, and only the edit icon, which opens the set-timer screen for this
                    // id, stays active.
                    binding.hexagonalCard1.setOperationOff()
                    binding.hexagonalCard1.setOnClickListener(null)
                    binding.hexagonalCard1.setSubtitle(departureTimer.format(df))
                    binding.imvEditTimer1.show()
                    binding.imvEditTimer1.setOnClickListener { loadSetTimerAction(id) }
                }
            }

            timers[1].run {
                if (isProgrammed) {
                    binding.hexagonalCard2.setOperationOn(departureTimer.format(df))
                    binding.imvEditTimer2.hide()
                    binding.hexagonalCard2.setOnClickListener {
                        currentlyOperatedTimerId = id
                        verificationSpin(
                            showSecurity = false,
                            timerId = id
                        )
                    }
                } else {
                    binding.hexagonalCard2.setOperationOff()
                    binding.hexagonalCard2.setOnClickListener(null)
                    binding.hexagonalCard2.setSubtitle(departureTimer.format(df))
                    binding.imvEditTimer2.show()
                    binding.imvEditTimer2.setOnClickListener { loadSetTimerAction(id) }
                }
            }

        }

        // A null from getContentIfNotHandled skips the update entirely, so only results not yet
        // handled reach the dialog.
        remoteHeatingViewModel.operationActivationSuccessful.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.let {
                when (it) {
                    is Result.Failed -> {
                        // An OperationException is mapped to its own error key; a null mapping or
                        // any other throwable falls back to the generic start error key.
                        val errorMsg = if(it.throwable is OperationException) {
                            (it.throwable as OperationException).mapToErrorString() ?: "start_remote_heating_error_message"
                        } else 	"start_remote_heating_error_message"
                        updateRemoteHeatingDialogFailure(errorMsg)
                    }
                    else -> {
                        // Any result other than Failed is treated as a successful activation.
                        updateRemoteHeatingDialogSuccess(translateKey(key = "rh_activated_success"))
                    }
                }
            }

        }

        // Mirrors the activation observer, using the stop error and success keys.
        remoteHeatingViewModel.operationDeactivationSuccessful.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.let {
                when (it) {
                    is Result.Failed -> {
                        val errorMsg = if(it.throwable is OperationException) {
                            (it.throwable as OperationException).mapToErrorString() ?: "stop_remote_heating_error_message"
                        } else "stop_remote_heating_error_message"
                        updateRemoteHeatingDialogFailure(errorMsg)
                    }
                    else -> {
                        updateRemoteHeatingDialogSuccess(translateKey(key = "stop_remote_heating_success_message"))
                    }
                }
            }

        }
    }

    private fun loadSetTimerAction(id: Int) {
        findNavController().navigate(
            RemoteHeatingFragmentDirections.actionDashboardConnectedFragmentToRemoteHeatingSetFragment(
                id
            )
        )
    }

    /**
     * Builds a new handler on each call with the QUICK_ACTIONS entry point; the callback runs only
     * once a PIN has been validated and receives that PIN.
     */
    private fun showSpinVerificationDialog(onSpinInserted: (sPin: String) -> Unit) {
        BiometricFlowsHandler(
            fragment = this,
            biometricEntryPoint = BiometricEntryPoint.QUICK_ACTIONS,
            vin = vin,
            carModel = carInfo?.vehicle?.model,
            path = carInfo?.vehicle?.path
        ).startSpinValidationFlow(
            onSpinValidated = onSpinInserted
        )
    }

    /**
     * With showSecurity true the PIN is passed on to the security screen instead. Every call in
     * this class passes false, so the timer is always toggled directly.
     */
    private fun verificationSpin(showSecurity: Boolean, timerId: Int) {
        showSpinVerificationDialog { sPin ->
            if (showSecurity) showSecurityAlert(timerId, sPin)
            else {
                // The toggle request is sent first, then the dialog is shown and kept so the
                // result observers can rewrite it once the outcome arrives.
                remoteHeatingViewModel.toggleTimers(timerID = timerId, spin = sPin)
                remoteHeatingDialog = showRemoteHeatingDialog()
                remoteHeatingDialog?.startProgressBar()
            }
        }
    }

    /**
     * Passes both the timer id and the validated PIN as navigation arguments.
     */
    private fun showSecurityAlert(timerId: Int, sPin: String) {
        findNavController().navigate(
            RemoteHeatingFragmentDirections.actionDashboardConnectedFragmentToRemoteHeatingSecurityFragment(
                timerId, sPin
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held after the view is destroyed while the
        // fragment lives on.
        _binding = null
    }

    /**
     * The subtitle is chosen once, when the dialog is shown: isHeatingRunning true gives the
     * activating text, while false or a missing state gives the deactivating text. The confirm
     * button simply dismisses.
     */
    private fun showRemoteHeatingDialog(): DialogInteractions {
        return InfoDialog.Builder(
            title = DialogTitleConfig(text = "rh_title", size = 36.sp)
        ).setSubtitle(
            subtitle = DialogSubtitleConfig(
                text = if (remoteHeatingViewModel.rahState.value?.isHeatingRunning == true) "rh_activating_desc" else "rh_deactivating_desc"
            )
        ).setIcon(
            icon = DialogIconConfig(
                drawable = R.drawable.clima_icon,
                size = DpSize(96.dp, 96.dp),
                marginTop = 24.dp,
                padding = PaddingValues(start = 24.dp)
            )
        ).setButton(
            button = DialogPositiveButtonConfig(
                label = "ok_i_got_it"
            )
        ).showToolbarSeparator()
            .onConfirm { dismiss -> dismiss() }
            .show(childFragmentManager)
    }

    /**
     * Stops the progress bar and swaps the subtitle and button label, keeping the dismiss-only
     * confirm handler set when the dialog was built.
     */
    private fun updateRemoteHeatingDialogSuccess(successMsg: String) {
        remoteHeatingDialog?.let { dialog ->
            dialog.stopProgressBar()
            dialog.updateContent(
                subtitle = DialogSubtitleConfig(text = successMsg),
                positiveButton = DialogPositiveButtonConfig(label = "button_ok")
            )
        }
    }

    /**
     * Besides the subtitle and an outlined retry button, this replaces the confirm handler: it
     * dismisses and then reruns PIN verification for the stored timer id, or only dismisses when
     * no id is stored.
     */
    private fun updateRemoteHeatingDialogFailure(subtitle: String) {
        remoteHeatingDialog?.let { dialog ->
            dialog.stopProgressBar()
            dialog.updateContent(
                subtitle = DialogSubtitleConfig(text = subtitle),
                positiveButton = DialogPositiveButtonConfig(label = "try_again", style = LamboButtonStyle.OUTLINED_WHITE)
            )
            dialog.updateOnConfirm { dismiss ->
                dismiss()
                currentlyOperatedTimerId?.let {
                    verificationSpin(
                        showSecurity = false,
                        timerId = it
                    )
                }
            }
        }
    }
}
