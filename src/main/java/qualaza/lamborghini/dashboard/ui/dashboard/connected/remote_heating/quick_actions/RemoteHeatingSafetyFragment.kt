/*
 * Shows the remote-heating safety screen, where a button toggles quick remote heating through an
 * activity-scoped view model and opens a progress dialog. The view's button calls toggleRAH, which
 * may first run a SPIN validation flow, then continueToLastStep sends the toggle request and keeps
 * a handle to the new dialog. Two observed result events, one for activation and one for
 * deactivation, turn that dialog into a success or failure state. The isPinError flag is shared
 * between these observers and toggleRAH, so a PIN failure makes the next attempt ask for the SPIN
 * again.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.mapToErrorString
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel
import qualaza.lamborghini.dashboard.util.OperationException
import qualaza.lamborghini.dashboard.util.OperationException.Companion.InvalidSecurePin
import qualaza.lamborghini.dashboard.util.OperationException.Companion.SecurePinGenericError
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
class RemoteHeatingSafetyFragment : Hilt_RemoteHeatingSafetyFragment() {
    /**
     * Colour schemes for the screen; in this class only WHITE is applied, from onViewCreated.
     */
    enum class RHStyle {
        BLACK,
        WHITE
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: FragmentRemoteHeatingSafetyBinding? = null
    private val binding
        get() = _binding!!

    /**
     * Both view models are scoped to the activity, so rahQuickResult, rahState and the result
     * events are shared with other fragments of the same activity.
     */
    private val carInfoViewModel by activityViewModels<CarInformationViewModel>()
    private val viewModel by activityViewModels<RemoteHeatingViewModel>()

    /**
     * Null until the first continueToLastStep, so a result arriving before that updates no dialog;
     * each new request replaces it with the newest dialog.
     */
    private var remoteHeatingDialog: DialogInteractions? = null
    /**
     * Set to true only by the result observers on InvalidSecurePin or SecurePinGenericError, and
     * cleared only after a new SPIN is supplied.
     */
    private var isPinError = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setScreenView("remote_heating", "remote_heating_safety")
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentRemoteHeatingSafetyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setStyle(RHStyle.WHITE)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Starts enabled; toggleRAH disables it so a second request cannot start while one is
        // pending, and the dialog's toolbar dismiss enables it again.
        binding.btnLoadNextView.buttonState = CustomButtonWithSpinner.ButtonStates.ENABLED
        binding.btnLoadNextView.setOnClickListener {
            toggleRAH()
        }

        // Only Success and Failed change the dialog; any other value, including a null from
        // getContentIfNotHandled, is ignored.
        viewModel.operationActivationSuccessful.observe(viewLifecycleOwner) { event ->
            when (val result = event.getContentIfNotHandled()) {
                is Result.Success -> {
                    updateRemoteHeatingDialogSuccess(translateKey("rh_activated_success"))
                }
                is Result.Failed -> {
                    // Only an OperationException yields a mapped message; any other throwable
                    // leaves an empty subtitle, and the later ?: "" also covers a null mapping.
                    val errorMessage =
                        if (result.throwable is OperationException) {
                            (result.throwable as OperationException).mapToErrorString()
                        } else {
                            ""
                        }

                    // Marks the failure as PIN-related so that the retry path in toggleRAH asks
                    // for the SPIN first.
                    if (result.throwable is InvalidSecurePin ||
                        result.throwable is SecurePinGenericError
                    ) {
                        isPinError = true
                    }
                    updateRemoteHeatingDialogFailure(errorMessage ?: "")
                }

                else -> {
                    // DO NOTHING
                }
            }
        }

        // Same handling as the activation observer, but a success shows the stop-heating message
        // instead.
        viewModel.operationDeactivationSuccessful.observe(viewLifecycleOwner) { event ->
            when (val result = event.getContentIfNotHandled()) {
                is Result.Success -> {
                    updateRemoteHeatingDialogSuccess(translateKey("stop_remote_heating_success_message"))
                }
                is Result.Failed -> {
                    val errorMessage =
                        if (result.throwable is OperationException) {
                            (result.throwable as OperationException).mapToErrorString()
                        } else {
                            ""
                        }

                    if (result.throwable is InvalidSecurePin ||
                        result.throwable is SecurePinGenericError
                    ) {
                        isPinError = true
                    }
                    updateRemoteHeatingDialogFailure(errorMessage ?: "")
                }

                else -> {
                    // DO NOTHING
                }
            }
        }
    }

    /**
     * BLACK gives a black background, a toolbar set for a dark background and white texts; WHITE
     * gives the inverse with the toolbar flag off.
     */
    private fun setStyle(style: RHStyle) {
        when (style) {
            RHStyle.BLACK -> {
                this.setColors(
                    ContextCompat.getColor(requireActivity(), R.color.black),
                    true,
                    ContextCompat.getColor(requireActivity(), R.color.white),
                    ContextCompat.getColor(requireActivity(), R.color.white),
                )
            }
            RHStyle.WHITE -> {
                this.setColors(
                    ContextCompat.getColor(requireActivity(), R.color.white),
                    false,
                    ContextCompat.getColor(requireActivity(), R.color.black),
                    ContextCompat.getColor(requireActivity(), R.color.black),
                )
            }
        }
    }

    private fun setColors(
        backgroundColor: Int,
        onBlack: Boolean,
        titleColor: Int,
        subtitleColor: Int,
    ) {
        binding.remoteheating.setBackgroundColor(backgroundColor)
        binding.toolbar.setOnBlack(onBlack)
        binding.safetyFirst.setTextColor(titleColor)
        binding.bodyDescription.setTextColor(subtitleColor)
    }

    /**
     * Example: a first attempt fails with InvalidSecurePin, and the user taps try again; this
     * opens the SPIN flow, and only after validation is the flag cleared and the request resent.
     */
    private fun toggleRAH() {
        if (isPinError) {
            showSpinVerificationDialog { spin ->
                isPinError = false
                binding.btnLoadNextView.buttonState =
                    CustomButtonWithSpinner.ButtonStates.DISABLED
                val currentRahQuick = viewModel.rahQuickResult
                // Keeps the pair's second value and swaps in the new SPIN, or uses 0 when no pair
                // exists; Pair("old", 15) with spin "1234" becomes Pair("1234", 15).
                viewModel.rahQuickResult = Pair(spin, currentRahQuick?.second ?: 0)
                continueToLastStep()
            }
        } else {
            binding.btnLoadNextView.buttonState = CustomButtonWithSpinner.ButtonStates.DISABLED
            continueToLastStep()
        }
    }

    private fun continueToLastStep() {
        // The request is sent before the dialog is built, and the progress bar then runs until an
        // observer calls stopProgressBar.
        viewModel.toggleQuickRAH()
        remoteHeatingDialog = showRemoteHeatingDialog()
        remoteHeatingDialog?.startProgressBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is no longer referenced from the
        // fragment.
        _binding = null
    }

    private fun showSpinVerificationDialog(onSpinInserted: (String) -> Unit) {
        // Car information may be null, in which case model and path are passed as null and only
        // the VIN is set.
        val car = carInfoViewModel.carInformation.value
        BiometricFlowsHandler(
            this,
            BiometricEntryPoint.QUICK_ACTIONS,
            carInfoViewModel.vin,
            car?.vehicle?.model,
            car?.vehicle?.path,
        ).startSpinValidationFlow(onSpinValidated = onSpinInserted)
    }

    /**
     * Subtitle key depends on the current heating state: a true isQuickHeatingRunning shows the
     * deactivating text, and false or no state shows the activating text.
     */
    private fun showRemoteHeatingDialog(): DialogInteractions {
        return InfoDialog.Builder(
            title =
            DialogTitleConfig(
                text = "rh_title",
                size = 36.sp,
            ),
        ).setSubtitle(
            DialogSubtitleConfig(
                text =
                if (viewModel.rahState.value?.isQuickHeatingRunning == true) {
                    "rh_deactivating_desc"
                } else {
                    "rh_activating_desc"
                },
            ),
        )
            .setIcon(
                icon =
                DialogIconConfig(
                    drawable = R.drawable.clima_icon,
                    size = DpSize(96.dp, 96.dp),
                    marginTop = 24.dp,
                    padding = PaddingValues(start = 24.dp),
                ),
            )
            .showToolbarSeparator()
            .onToolbarDismiss {
                // Initial toolbar action, which lets the user close the dialog and press the
                // button again; a success replaces it.
                binding.btnLoadNextView.buttonState = CustomButtonWithSpinner.ButtonStates.ENABLED
            }
            .setButton(DialogPositiveButtonConfig(label = "ok_i_got_it"))
            .onConfirm { dismiss ->
                requireActivity().finish()
                dismiss()
            }
            .show(childFragmentManager)
    }

    /**
     * On success the toolbar dismiss also finishes the activity, so both ways out of the dialog
     * leave the screen; the confirm action set by the builder is kept.
     */
    private fun updateRemoteHeatingDialogSuccess(message: String) {
        remoteHeatingDialog?.apply {
            stopProgressBar()
            updateContent(
                subtitle =
                DialogSubtitleConfig(
                    text = message,
                ),
                positiveButton =
                DialogPositiveButtonConfig(
                    label = "button_ok",
                ),
            )
            updateOnToolbarDismiss {
                requireActivity().finish()
            }
        }
    }

    /**
     * On failure the toolbar dismiss still re-enables the button, while confirm now dismisses the
     * dialog and reruns toggleRAH, which opens the SPIN flow first if isPinError was set.
     */
    private fun updateRemoteHeatingDialogFailure(message: String) {
        remoteHeatingDialog?.apply {
            stopProgressBar()
            updateContent(
                subtitle =
                DialogSubtitleConfig(
                    text = message,
                ),
                positiveButton =
                DialogPositiveButtonConfig(
                    label = "try_again",
                    style = LamboButtonStyle.OUTLINED_WHITE,
                ),
            )
            updateOnConfirm { dismiss ->
                dismiss()
                toggleRAH()
            }
        }
    }
}
