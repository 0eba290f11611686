package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.BleIdentService
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.PilopaService
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.utils.isPilopaPermissionGranted
import qualaza.lamborghini.core.utils.requestPilopaPermission
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.pilopa.PilopaActivity
import qualaza.lamborghini.dashboard.pilopa.model.PilopaButtonStatus
import qualaza.lamborghini.dashboard.pilopa.tutorial.PilopaTutorialActivity
import qualaza.lamborghini.databinding.FragmentDashboardBinding
import qualaza.lamborghini.databinding.LayoutConnectedDashboardServicesBinding
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentCallback
import qualaza.lamborghini.features.car_services.models.MarketplaceCallback
import qualaza.lamborghini.features.car_services.utils.forcedEnrollmentBannerVisibilityLogic
import qualaza.lamborghini.features.car_services.widgets.CarServicesWidget
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DashboardConnectedFragment : QualaZaFragment<FragmentDashboardBinding>(
    FragmentDashboardBinding::inflate
), PopupThemeProvider {

    //region VARIABLES
    private var bindingConnectedDashboardServices: LayoutConnectedDashboardServicesBinding? = null
    /**
     * While this is null, updateRemoteHeatingDialog does nothing.
     */
    private var remoteHeatingDialog: DialogInteractions? = null
    private var pilopaState: PilopaButtonStatus? = null
    private var forcedEnrollmentCallback: ForcedEnrollmentCallback? = null
    //endregion

    //region FUNCTIONS


    private fun checkPilopa() {
        // The button is only shown as usable when both services are present, the car link is
        // CONNECTED or FULL_PRIVACY, and neither service is UNAVAILABLE. Any other case falls
        // through to the UNAVAILABLE status at the end.
        if ((getDashboardViewModel().pilopa.value != null) && (getDashboardViewModel().bleIdent.value != null) &&
            (getDashboardViewModel().connectionWithCarStatus.value == CarConnectionStatus.CONNECTED ||
            getDashboardViewModel().connectionWithCarStatus.value == CarConnectionStatus.FULL_PRIVACY) &&
            ((getDashboardViewModel().pilopa.value as PilopaService?)?.status != QualaZaServiceStatus.UNAVAILABLE) &&
            ((getDashboardViewModel().bleIdent.value as BleIdentService?)?.status != QualaZaServiceStatus.UNAVAILABLE)
        ) {
            // The service is marked ENABLED whenever the outer check passes. The operation status
            // set below can still be ERROR or PENDING.
            setServiceStatus(QualaZaServiceStatus.ENABLED, bindingConnectedDashboardServices?.btnPilopa)
            // Both services must be exactly ENABLED. Any other status that isn't UNAVAILABLE ends
            // in NOT_AVAILABLE.
            if (((getDashboardViewModel().pilopa.value as PilopaService?)?.status == QualaZaServiceStatus.ENABLED) &&
                ((getDashboardViewModel().bleIdent.value as BleIdentService?)?.status == QualaZaServiceStatus.ENABLED)
            ) {
                // The checks run in a fixed order: vehicle BLE data first, then the tutorial, then
                // permission and Bluetooth. Only the first failing step sets the state.
                if (getPilopaInfoViewModel().vehicleBleInformation.value != null) {
                    // peekContent reads the value without consuming it. A missing value counts as
                    // the tutorial not being done.
                    if (getPilopaInfoViewModel().tutorialDone.value?.peekContent() == true) {
                        // Ready only when a Bluetooth adapter is present and switched on
                        if (isPilopaPermissionGranted(requireContext()) && ((requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled != null) && ((requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled != false)) {
                            pilopaState = PilopaButtonStatus.READY
                            setOperationStatus(
                                QualaZaServiceStatus.ENABLED,
                                bindingConnectedDashboardServices?.btnPilopa,
                                translateKey("ready_to_park")
                            )
                        } else {
                            pilopaState = PilopaButtonStatus.AUTHORISATION_KO
                            setOperationStatus(
                                QualaZaServiceStatus.PENDING,
                                bindingConnectedDashboardServices?.btnPilopa,
                                translateKey("authorisation_needed")
                            )
                        }
                    } else {
                        pilopaState = PilopaButtonStatus.CONFIGURATION_KO
                        setOperationStatus(
                            QualaZaServiceStatus.ENABLED,
                            bindingConnectedDashboardServices?.btnPilopa,
                            translateKey("pilopa_configure")
                        )
                    }
                } else {
                    pilopaState = PilopaButtonStatus.SYNC_ERROR
                    setOperationStatus(
                        QualaZaServiceStatus.ERROR,
                        bindingConnectedDashboardServices?.btnPilopa,
                        translateKey(if (getPilopaInfoViewModel().isPilopa500Error()) "pilopa_sync_error_500" else "sync_error")
                    )
                }
            } else {
                pilopaState = PilopaButtonStatus.NOT_AVAILABLE
                setOperationStatus(
                    QualaZaServiceStatus.ERROR,
                    bindingConnectedDashboardServices?.btnPilopa,
                    translateKey("service_not_available")
                )
            }

            // The listener is replaced on every call. It reads pilopaState at click time, so a
            // click acts on the latest result of checkPilopa.
            bindingConnectedDashboardServices?.btnPilopa?.setOnClickListener {
                // A null state, before any inner branch has run, does nothing on click.
                when (pilopaState) {
                    PilopaButtonStatus.CONFIGURATION_KO -> {
                        startActivity(PilopaTutorialActivity.newIntent(requireActivity(), getDashboardViewModel().vin))
                    }

                    PilopaButtonStatus.AUTHORISATION_KO -> {
                        if (!isPilopaPermissionGranted(requireContext())) {
                            requestPilopaPermission(requireActivity())
                        } else {
                            if (((requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == false) || ((requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter == null)) {
                                (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.enable()
                            }
                        }
                    }

                    PilopaButtonStatus.READY -> {
                        // A missing LocationManager also counts as GPS being off. In that case the
                        // location request is made instead of opening the parking screen.
                        if ((requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true) {
                            // The refusal flag is reset before location permissions are requested
                            // again.
                            setUserRefuseToEnableGPS(false)
                            requestLocationPermissions()
                        } else {
                            startActivity(PilopaActivity.newIntent(requireActivity(), getDashboardViewModel().vin))
                        }
                    }

                    PilopaButtonStatus.SYNC_ERROR -> {
                        FullScreenDialog.Builder(requireContext())
                            .setActivity(requireActivity())
                            .setTitle(translateKey(if (getPilopaInfoViewModel().isPilopa500Error()) "pilopa_sync_error_500_popup_title" else "pilopa_sync_error_popup_title"))
                            .setSubtitle(translateKey(if (getPilopaInfoViewModel().isPilopa500Error()) "pilopa_sync_error_500_popup_text" else "pilopa_sync_error_popup_text"))
                            .setFirstButton(translateKey("try_again")) { dialog, _ ->
                                getPilopaInfoViewModel().downloadDdaData()
                                // checkPilopa runs right after the download call. It sees whatever
                                // vehicleBleInformation holds at that moment.
                                checkPilopa()
                                dialog.dismiss()
                            }
                            .setSecondButton(translateKey("cancel")) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setToolbar()
                            .create()
                            .show()
                    }

                    PilopaButtonStatus.NOT_AVAILABLE -> {
                        FullScreenDialog.Builder(requireContext())
                            .setActivity(requireActivity())
                            .setTitle(translateKey("service_not_available"))
                            .setSubtitle(translateKey("pilopa_not_available"))
                            .setFirstButton(translateKey("ok")) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setToolbar()
                            .create()
                            .show()
                    }

                    else -> {}
                }
            }
        } else {
            setServiceStatus(QualaZaServiceStatus.UNAVAILABLE, bindingConnectedDashboardServices?.btnPilopa)
        }
    }

    private fun updateCarServicesWidget(
        expiredOrExpiringMarketplaceTransactions: List<Transaction>? = null,
    ) {
        val carServicesWidget: CarServicesWidget = getBinding().carServicesWidget

        // The widget is visible if either banner can be shown. It is hidden only when both are
        // unavailable.
        carServicesWidget.visibility = if (!canShowMarketplaceBanner(expiredOrExpiringMarketplaceTransactions) &&
            !canShowForcedEnrollmentBanner()
        ) View.GONE else View.VISIBLE

        if (carServicesWidget.visibility == View.VISIBLE) {
            val widget: CarServicesWidget = getBinding().carServicesWidget.setupWidget()

            if (canShowMarketplaceBanner(expiredOrExpiringMarketplaceTransactions)) {
                // The non-null assertion holds because canShowMarketplaceBanner returned true,
                // which means the list is non-null and non-empty.
                widget.showMarketplace(
                    marketplaceTransactions = expiredOrExpiringMarketplaceTransactions!!,
                    isNextToExpiringMarketplaceBanner = false
                ).setMarketplaceCallback(marketplaceCallback)
            } else if (expiredOrExpiringMarketplaceTransactions != null) {
                widget.hideMarketplace()
            }

            if (canShowForcedEnrollmentBanner()) {
                // carInformation was non-null when canShowForcedEnrollmentBanner checked it just
                // above.
                widget.showForcedEnrollment(
                    ownership = getDashboardViewModel().carInformation.value!!
                ).setForcedEnrollmentCallback(forcedEnrollmentCallback)
            } else {
                widget.hideForcedEnrollment()
            }

        }
    }

    //BANNERS
    private fun canShowMarketplaceBanner(expiredOrExpiringMarketplaceTransactions: List<Transaction>?): Boolean {
        // Null and empty lists both mean there is no banner.
        return !expiredOrExpiringMarketplaceTransactions.isNullOrEmpty()
    }

    private fun canShowForcedEnrollmentBanner(): Boolean {
        val car = getDashboardViewModel().carInformation.value
        // With no car information the banner is never shown, and
        // forcedEnrollmentBannerVisibilityLogic is not called.
        return car != null && forcedEnrollmentBannerVisibilityLogic(car)
    }

    /**
     * This must be assigned before updateCarServicesWidget shows the marketplace banner. Reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var marketplaceCallback: MarketplaceCallback

    //REMOTE HEATING
    private fun getTemperatureUnit(preference: TemperatureSystem): String {
        // Every value other than CELSIUS is shown as Fahrenheit.
        return if (preference == TemperatureSystem.CELSIUS) "°C" else "°F"
    }

    private fun startIntentTheftMode(phoneNumber: String) {
        val uri = "tel:$phoneNumber"
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(uri)
        startActivity(intent)
    }

    private fun showRemoteHeatingDialog(): DialogInteractions {
        val title = DialogTitleConfig(
            text = "rh_title",
            textSize = 36.sp
        )
        val subtitle = DialogSubtitleConfig(text = "rh_deactivating_desc")
        return InfoDialog.Builder(title)
            .setSubtitle(subtitle)
            .setIcon(icon = DialogIconConfig(
                drawableResId = R.drawable.clima_icon,
                size = DpSize(96.dp, 96.dp),
                startPadding = 24.dp,
                startIconPadding = PaddingValues(start = 24.dp)
            ))
            .showToolbarSeparator()
            .onConfirm { }
            .show(childFragmentManager)
    }

    private fun updateRemoteHeatingDialog(subtitleText: String) {
        // If no dialog is held, the progress bar and subtitle update are skipped.
        remoteHeatingDialog?.apply {
            stopProgressBar()
            updateContent(subtitle = DialogSubtitleConfig(text = subtitleText))
        }
    }

    /**
     * A denied location permission triggers no action in this fragment.
     */
    override fun onLocationPermissionDenied() {

    }
    //endregion
}
