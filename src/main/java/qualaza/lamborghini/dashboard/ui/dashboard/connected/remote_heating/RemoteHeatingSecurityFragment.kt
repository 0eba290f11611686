/*
 * Sends a remote heating timer toggle request with a secure PIN and shows its progress and result
 * in a dialog. A button click goes through toggleRAH, which may first ask for the PIN again, and
 * then through continueToLastStep, which calls toggleTimers on the view model and opens a progress
 * dialog. The observer on operationActivationSuccessful then turns that dialog into a success or
 * failure state. On failure, the retry button calls toggleRAH again. isPinError, insertedSpin and
 * remoteHeatingDialog carry state from one attempt to the next.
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
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.mapToErrorString
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.util.OperationException
import qualaza.lamborghini.databinding.FragmentRemoteHeatingSafetyBinding
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.widgets.CustomButtonWithSpinner
import qualaza.lamborghini.widgets.composables.LamboButtonStyle
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RemoteHeatingSecurityFragment : Hilt_RemoteHeatingSecurityFragment() {

    private var _binding: FragmentRemoteHeatingSafetyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any read outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    /**
     * Set after a PIN-related failure so that the next attempt asks for the PIN before sending. It
     * is cleared only once a new PIN has been supplied.
     */
    private var isPinError = false
    /**
     * Scoped to the rahActivation navigation graph, so this instance is shared by the destinations
     * in that graph.
     */
    private val remoteHeatingViewModel by navGraphViewModels<RemoteHeatingViewModel>(R.id.rahActivation) { defaultViewModelProviderFactory }
    private val carInfoViewModel: CarInformationViewModel by activityViewModels()
    private val args by navArgs<RemoteHeatingSecurityFragmentArgs>()

    /**
     * Null until the first request is sent. While it is null, both result updates do nothing.
     */
    private var remoteHeatingDialog: DialogInteractions? = null

    //SECURE PIN SENT WITH THE REQUEST; REPLACED WHEN THE USER RE-ENTERS IT AFTER A PIN ERROR
    private var insertedSpin: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs each time the view is created, so a PIN entered after an error is replaced by the
        // navigation argument if the view is recreated.
        insertedSpin = args.sPin
        setScreenView("remote_heating", "remote_heating_security")
        _binding = FragmentRemoteHeatingSafetyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.btnLoadNextView.buttonState = CustomButtonWithSpinner.ButtonStates.ENABLED
        binding.btnLoadNextView.setOnClickListener {
            toggleRAH()
        }

        // Acts only on event content that has not already been handled. The button is re-enabled
        // for every event, whatever the result.
        remoteHeatingViewModel.operationActivationSuccessful.observe(viewLifecycleOwner) { event ->
            binding.btnLoadNextView.buttonState = CustomButtonWithSpinner.ButtonStates.ENABLED
            event.getContentIfNotHandled()?.let {
                when (it) {
                    is Result.Failed -> {
                        // Falls back to the generic message key when the error is not an
                        // OperationException or when mapToErrorString returns null.
                        val error = if(it.throwable is OperationException)
                            (it.throwable as OperationException).mapToErrorString() ?: "start_remote_heating_error_message"
                        else "start_remote_heating_error_message"

                        // Both PIN error types set the flag. Other failures leave it as it was, so
                        // a retry reuses the same PIN.
                        if(it.throwable is OperationException.Companion.InvalidSecurePin || it.throwable is OperationException.Companion.SecurePinGenericError){
                            //en caso de un error de spin, marcamos el flag para mostrarle un dialog al usuario cuando quiera reintentar
                            isPinError = true
                        }

                        updateRemoteHeatingDialogFailure(error)
                    }
                    else -> {
                        updateRemoteHeatingDialogSuccess()
                    }
                }
            }
        }
    }

    private fun toggleRAH() {
        if(isPinError) {
            // The callback runs only when the PIN flow reports a validated PIN. If it does not,
            // the button stays enabled and isPinError stays true.
            showSpinVerificationDialog { spin ->
                isPinError = false
                binding.btnLoadNextView.buttonState = CustomButtonWithSpinner.ButtonStates.IN_PROGRESS
                insertedSpin = spin
                continueToLastStep()
            }
        } else {
            binding.btnLoadNextView.buttonState = CustomButtonWithSpinner.ButtonStates.IN_PROGRESS
            continueToLastStep()
        }
    }

    /**
     * Sends the request first, then replaces remoteHeatingDialog with a new dialog that shows a
     * running progress bar until the result arrives.
     */
    private fun continueToLastStep() = with(remoteHeatingViewModel) {
        toggleTimers(args.timerID, insertedSpin)
        remoteHeatingDialog = showRemoteHeatingDialog()
        remoteHeatingDialog?.startProgressBar()
    }

    private fun showSpinVerificationDialog(onSpinInserted: (String) -> Unit){
        // Vehicle model and path come from carInformation and are null if it has not been loaded
        // yet.
        BiometricFlowsHandler(
            fragment = this,
            biometricEntryPoint = BiometricEntryPoint.QUICK_ACTIONS,
            vin = carInfoViewModel.vin,
            carModel = carInfoViewModel.carInformation.value?.vehicle?.model,
            path = carInfoViewModel.carInformation.value?.vehicle?.path
        ).startSpinValidationFlow(
            onSpinValidated = onSpinInserted
        )
    }



    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * In this first state, closing from the toolbar only re-enables the button. Confirming pops
     * the back stack to RemoteHeatingFragment and keeps that fragment.
     */
    private fun showRemoteHeatingDialog() = InfoDialog.Builder(title = DialogTitleConfig("rh_title", 36.sp))
        .setSubtitle(DialogSubtitleConfig("rh_activating_desc"))
        .setIcon(DialogIconConfig(R.drawable.clima_icon, DpSize(96.dp, 96.dp), 24.dp, PaddingValues(start = 24.dp)))
        .showToolbarSeparator()
        .onToolbarDismiss {
            binding.btnLoadNextView.buttonState = CustomButtonWithSpinner.ButtonStates.ENABLED
        }
        .setButton(DialogPositiveButtonConfig("ok_i_got_it"))
        .onConfirm { dismiss ->
            findNavController().popBackStack(R.id.RemoteHeatingFragment, false)
            dismiss()
        }
        .show(childFragmentManager)

    private fun updateRemoteHeatingDialogSuccess() {
        remoteHeatingDialog?.let {
            it.stopProgressBar()
            // The confirm action set in the builder still applies here, so pressing OK returns to
            // RemoteHeatingFragment.
            it.updateContent(subtitle = DialogSubtitleConfig("rh_activated_success"), positiveButton = DialogPositiveButtonConfig("button_ok"))
            // After success, closing from the toolbar also navigates back instead of only
            // re-enabling the button.
            it.updateOnToolbarDismiss { findNavController().popBackStack(R.id.RemoteHeatingFragment, false) }
        }
    }

    private fun updateRemoteHeatingDialogFailure(description: String) {
        remoteHeatingDialog?.let {
            it.stopProgressBar()
            it.updateContent(subtitle = DialogSubtitleConfig(description), positiveButton = DialogPositiveButtonConfig("try_again", LamboButtonStyle.OUTLINED_WHITE))
            // Retry replaces the confirm action with a new call to toggleRAH. For example, an
            // InvalidSecurePin failure sets isPinError, and pressing try_again starts PIN
            // validation. The new PIN is then sent to toggleTimers with the same args.timerID.
            it.updateOnConfirm { dismiss ->
                dismiss()
                toggleRAH()
            }
        }
    }

}
