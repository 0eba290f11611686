/*
 * Maps each climatisation status event onto the shared dialog held in climaModal, switching its
 * progress bar, texts, buttons and confirm handler. A Loading event shows the spinner and binds
 * confirm to plain dismissal. Failed stops the spinner, shows an error and binds confirm to
 * ClimaRetryAction, which sets the status to Loading and restarts climatisation, so the cycle can
 * repeat. ClimaActivationSuccess stops the spinner and picks a start or stop message. After every
 * event the clima status is reset in the view model.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.widgets.composables.LamboButtonStyle
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import kotlin.jvm.internal.Ref

/**
 * climaModal is a mutable holder shared with the code that opens the dialog; while its element is
 * null, events change no UI.
 */
class ClimaStatusObserver(
    private val climaModal: Ref.ObjectRef<DialogInteractions?>,
    private val fragment: DashboardConnectedFragment
) : (GreenServicesViewModel.StatusEvent) -> Unit {

    /**
     * Responsible for handling Clima Alert UI updates when
     * Clima Status is received!
     *
     * @param status - ViewModel status Event
     */
    override fun invoke(status: GreenServicesViewModel.StatusEvent) {
        // Events not listed fall through to the empty else branch, but the reset after the when
        // block still runs for them.
        when (status) {
            is GreenServicesViewModel.StatusEvent.Failed -> {
                climaModal.element?.let {
                    it.stopProgressBar()
                    it.updateContent(
                        icon = DialogIconConfig(
                            drawable = R.drawable.clima_icon,
                            size = DpSize(96f.dp, 96f.dp),
                            marginTop = 24f.dp,
                            padding = PaddingValues(start = 24f.dp)
                        ),
                        subtitle = DialogSubtitleConfig(
                            text = "GENERIC_ERROR",
                        ),
                        positiveButton = DialogPositiveButtonConfig(
                            label = "try_again",
                            style = LamboButtonStyle.OUTLINED_WHITE
                        )
                    )
                    // Confirm now restarts climatisation through ClimaRetryAction, which first
                    // sets the status to Loading.
                    it.updateOnConfirm(
                        ClimaRetryAction(fragment)
                    )
                }
            }

            is GreenServicesViewModel.StatusEvent.Loading -> {
                climaModal.element?.let {
                    it.startProgressBar()
                    // The negative button is hidden so the in-progress dialog offers only the
                    // positive action.
                    it.hideNegativeButton()
                    it.updateContent(
                        title = DialogTitleConfig(
                            text = "rclima_v1"
                        ),
                        subtitle = DialogSubtitleConfig(
                            text = "clima_desc_loading",
                        ),
                        positiveButton = DialogPositiveButtonConfig(
                            label = "ok_done",
                        )
                    )

                    it.updateOnConfirm(
                        ClimaDismissAction
                    )
                }
            }
            is GreenServicesViewModel.StatusEvent.ClimaActivationSuccess -> {
                climaModal.element?.let {
                    it.stopProgressBar()
                    // Only the subtitle is passed; status.active true selects the start-success
                    // text, false the stop text.
                    it.updateContent(
                        subtitle = DialogSubtitleConfig(
                            text = if (status.active) {
                                "start_clima_success_description"
                            } else {
                                "clima_stop_description"
                            },
                        )
                    )

                }
            }
            else -> {}
        }
        // Reset Clima status
        fragment.greenServicesViewModel.resetStatusOperationClima()
    }
}
