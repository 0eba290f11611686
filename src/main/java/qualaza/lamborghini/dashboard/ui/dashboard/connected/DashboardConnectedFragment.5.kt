package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.view.View
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentDashboardBinding
import qualaza.lamborghini.databinding.LayoutConnectedDashboardServicesBinding
import qualaza.lamborghini.features.board_diaries.BoardDiariesDashboardWidget
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DashboardConnectedFragment :
    BaseFragment<FragmentDashboardBinding>(FragmentDashboardBinding::inflate) {

    //region UI components
    //************************************************** UI components **************************************************//

    private var bindingConnectedDashboardServices: LayoutConnectedDashboardServicesBinding? = null

    //endregion

    /**
     * Show Service Privacy Alert
     *
     * @param title title of the alert
     * @param status service status
     */
    private fun showServicePrivacyAlert(title: String, status: QualaZaServiceStatus) {
        // Build privacy alert dialog
        FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
            .setTitle(title)
            .setSubtitle(
                if (status == QualaZaServiceStatus.LICENSE_EXPIRED)
                    translateKey("service_expired_popup_text")
                else
                    translateKey("operation_service_disabled_desc")
                        .replace("*car*", getDashboardViewModel().carName)
            )
            .setSecondButton(translateKey("alert_ok_button")) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .setToolbar()
            .setToolbarOnClick { }
            .create()
            .show()
    }

    /**
     * Not-connected state: shows the toolbar actions and a pairing prompt whose label and
     * background follow the force-enrolment state.
     */
    private fun setCarNotConnected() {
        // Show connected dashboard services
        bindingConnectedDashboardServices?.root?.show()

        // Hide connected dashboard services
        bindingConnectedDashboardServices?.apply {
            // The container is shown, but every service control inside it is hidden, including the
            // call-theft card.
            listOf(
                phoneRotationWidget,     // Widget of phone rotation
                txtWarnings,              // Text of warnings
                btnCurfew,                // Button of curfew
                btnRAH,                   // Button of RAH
                btnSpeed,                 // Button of speed
                btnVTS,                   // Button of VTS
                btnGeofence,              // Button of geofence
                btnValet,                 // Button of valet
                btnPilopa,                // Button of Pilopa
                btnRemoteBatteryChargeService, // Button of remote battery charge service
                btnRemotePreClimatisation, // Button of remote pre climatisation
                layoutCallTheft.cardCallTheft,
            ).forEach { it.gone() }
        }

        // Hide custom view and property dashboard services
        getBinding().baseDashboard.apply {
            // Unlike the error state, the pairing code views are hidden here as well, so only the
            // pairing prompt remains.
            listOf(
                carFinderWidget,          // Widget of car finder
                txtYearTop,               // Text of year
                btnRAHQuick,              // Quick button of RAH
                btnClimaQuick,            // Quick button of climatisation
                btnRLU,                   // Button of RLU
                btnRHF,                    // Button of RHF
                txtPrivacy, // Text of privacy
                getBinding().txtPairingCode,
                getBinding().txtYourPairingCode,
                getBinding().divText,
                getBinding().driveRecWidgetLayout

            ).forEach { it.gone() }

            // Show toolbar
            getBinding().toolbar.showActionIcons()
            getDashboardViewModel().showSettingsMenu = false


            // Show layout pairing top
            layoutPairingTop.show()

            // Pick pairing label and background from the force-enrolment state
            if (getDashboardViewModel().carInformation.value?.vehicle?.isForceEnrolmentEnabled == true &&
                getDashboardViewModel().carInformation.value?.forceEnrollmentTaskList.isNullOrEmpty()
            ) {
                // Force enrolment is on but no task is listed yet, so this branch gets the same
                // look as the default branch.
                txtCarPairing.setFontFamily(R.font.roboto_regular)
                txtCarPairing.setLabel(translateKey("start_your_pairing"))

                dashboardOwnershipBackground.setNeedPairingBackground()
            }
            else if (getDashboardViewModel().carInformation.value?.vehicle?.isForceEnrolmentEnabled == true &&
                !getDashboardViewModel().carInformation.value?.forceEnrollmentTaskList.isNullOrEmpty()
            ) {
                // A non-empty enrolment task list switches to the bold label and the true variant
                // of the pairing background.
                txtCarPairing.setFontFamily(R.font.roboto_bold)
                txtCarPairing.setLabel(translateKey("enrollment_requested"))

                dashboardOwnershipBackground.setNeedPairingBackground(true)
            }
            else {
                // Also reached when force enrolment is off or car information is not loaded yet,
                // since a null flag is not equal to true.
                txtCarPairing.setFontFamily(R.font.roboto_regular)
                txtCarPairing.setLabel(translateKey("start_your_pairing"))

                dashboardOwnershipBackground.setNeedPairingBackground()
            }
        }
    }

    /**
     * Puts the error text in the privacy label and hides the service controls. The theft and
     * privacy flags decide whether the services container and the call-theft card stay visible.
     */
    private fun setErrorDashboard(error : String, isPrivacyMode: Boolean, isTheftMode: Boolean) {
        bindingConnectedDashboardServices?.apply {
            listOf(
                phoneRotationWidget,     // Widget of phone rotation
                txtWarnings,              // Text of warnings
                btnCurfew,                // Button of curfew
                btnRAH,                   // Button of RAH
                btnSpeed,                 // Button of speed
                btnGeofence,              // Button of geofence
                btnValet,                 // Button of valet
                btnRemoteBatteryChargeService, // Button of remote battery charge service
                btnRemotePreClimatisation // Button of remote pre climatisation
            ).forEach { it.gone() }


            // Hide board diaries dashboard widget
            val boardDiaries: BoardDiariesDashboardWidget =
                getBinding().boardDiariesWidget
            // The board diaries widget is hidden in every error state.
            boardDiaries.visibility = View.GONE

            if (isTheftMode) {
                // The VTS load is requested before the click listener is set, because the listener
                // reads its result only when the card is tapped.
                getDashboardViewModel().getLoadCenterVTS()
                bindingConnectedDashboardServices?.root?.show()
                bindingConnectedDashboardServices?.layoutCallTheft?.cardCallTheft?.show()
                bindingConnectedDashboardServices?.layoutCallTheft?.cardCallTheft?.setOnClickListener {
                    if (getDashboardViewModel().secureCenter != null) {
                        // The stored secureCenter wins, with the VTS value as a fallback. Both are
                        // read when the card is tapped, so data loaded after setup is used, and
                        // only the first number is dialled. With neither present, the tap does
                        // nothing.
                        startIntentTheftMode(getDashboardViewModel().secureCenter!!.numbers[0])
                    } else {
                        (getDashboardViewModel().vts.value)?.secureCenter?.numbers?.get(0)
                            ?.let { it1 -> startIntentTheftMode(it1) }
                    }
                }

            } else {
                bindingConnectedDashboardServices?.layoutCallTheft?.cardCallTheft?.gone()
            }
            // Privacy mode shows the container again even when theft mode did not.
            if (isPrivacyMode) {
                // Show toolbar
                getBinding().toolbar.showActionIcons()
                getDashboardViewModel().showSettingsMenu = false

                // Show connected dashboard services
                bindingConnectedDashboardServices?.root?.show()
            } else {
                // In theft mode the container stays visible, because the call-theft card sits
                // inside it and would be hidden along with it.
                if (!isTheftMode) {
                    // hide connected dashboard services
                    bindingConnectedDashboardServices?.root?.gone()
                }
                // hide vts button
                btnVTS.gone()
                // hide pilopa button
                btnPilopa.gone()
                // hide notification icon
                getBinding().toolbar.hideNotificationIcon()
                // Every dashboard state here clears the settings menu flag.
                getDashboardViewModel().showSettingsMenu = false
            }
        }

        // Set custom view and property dashboard services
        getBinding().baseDashboard.apply {
            listOf(
                carFinderWidget,          // Widget of car finder
                btnRAHQuick,              // Quick button of RAH
                btnClimaQuick,            // Quick button of climatisation
                btnRLU,                   // Button of RLU
                btnRHF                    // Button of RHF
            ).forEach { it.gone() }

            // Show year
            txtYearTop.show()

            // The error string is shown as given, with no translation.
            txtPrivacy.text = error
            txtPrivacy.show()


            // gone layout pairing top
            layoutPairingTop.gone()

            // show pairing code
            showPairingCode(getDashboardViewModel().pairingCode, getDashboardViewModel().loading.value?.peekContent() ?: false)

            // genericModel is null while car information has not loaded.
            dashboardOwnershipBackground.setDefaultBackground(
                getDashboardViewModel().vin,
                getDashboardViewModel().modelType,
                getDashboardViewModel().carInformation.value?.vehicle?.genericModel
                )
        }
    }
}
