package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.content.pm.ActivityInfo
import android.location.Location
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.getPath
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.systemservices.SystemServiceStatus
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationButtonWidget
import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningUI
import qualaza.lamborghini.databinding.LayoutConnectedDashboardServicesBinding
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DashboardConnectedFragment : DashboardFragment(), TopNavigation.HeaderScreen, MyCarCallback, OwnershipProvider,
    WarningAdapter.WarningClickListener, PsRAHQuickListener.QuickListener {

    /**
     * Valid only while viewModel is a ConnectedDashboardViewModel; otherwise every access throws
     * ClassCastException.
     */
    private val dashboardViewModel: ConnectedDashboardViewModel
        get() = viewModel as ConnectedDashboardViewModel

    /**
     * Nullable, and every use goes through safe calls, so calls made while it is null do nothing.
     */
    private var bindingConnectedDashboardServices: LayoutConnectedDashboardServicesBinding? = null

    private var warnings: List<WarningUI> = emptyList()

    private fun setUpDashboardStatus() {
        when (dashboardViewModel.connectionWithCarStatus.value) {
            CarConnectionStatus.CONNECTED -> setCarConnected()
            CarConnectionStatus.DISABLED_PRIVACY_MODE -> {
                val message = translateKey("dashboard_top_banner_privacy")
                setErrorDashboard(error = message, isPrivacyMode = true, isTheftMode = false)
            }
            CarConnectionStatus.INITIALIZING -> {
                val message = translateKey("dashboard_top_banner_puspin_reset")
                setErrorDashboard(error = message, isPrivacyMode = false, isTheftMode = false)
            }
            CarConnectionStatus.WAITING -> {
                val carModelString: String
                val imgPath: String
                // New model years use the my22 text, with the Aventador HMI path for Aventador and
                // the Urus path for every other model. Older years look up the path key from
                // carModel.hmiPath. Both texts fill the *car* and *path* placeholders.
                val message = if (dashboardViewModel.isNewModelYear()) {
                    if (carModel == CarModel.AVENTADOR) {
                        carModelString = carModelName
                        imgPath = translateKey(key = "aventadorHmiPath")
                        translateKey("dashboard_top_banner_spin_reset_my22")
                            .replace("*car*", carModelString)
                            .replace("*path*", imgPath)
                    } else {
                        carModelString = carModelName
                        imgPath = translateKey(key = "urusHmiPath_new")
                        translateKey("dashboard_top_banner_spin_reset_my22")
                            .replace("*car*", carModelString)
                            .replace("*path*", imgPath)
                    }
                } else {
                    carModelString = carModelName
                    imgPath = translateKey(key = carModel.hmiPath)
                    translateKey("dashboard_top_banner_spin_reset")
                        .replace("*car*", carModelString)
                        .replace("*path*", imgPath)
                }
                setErrorDashboard(error = message, isPrivacyMode = false, isTheftMode = false)
            }
            // These three statuses share the not-connected layout and show no banner message.
            CarConnectionStatus.DISCONNECTED,
            CarConnectionStatus.STANDALONE_INACTIVE,
            CarConnectionStatus.NO_PAIRING -> {
                setCarNotConnected()
            }
            // Both theft statuses set the theft flag; only DISABLED_PRIVACY_MODE sets the privacy
            // flag.
            CarConnectionStatus.THEFT_ALARM -> {
                val message = translateKey("dashboard_top_banner_vts_alarm")
                setErrorDashboard(error = message, isPrivacyMode = false, isTheftMode = true)
            }
            CarConnectionStatus.THEFT_DETECTED -> {
                val message = translateKey("dashboard_top_banner_vts_theft")
                setErrorDashboard(error = message, isPrivacyMode = false, isTheftMode = true)
            }
            CarConnectionStatus.DISABLED_MBB -> {
                // The message depends on network availability at the moment this runs, so it is
                // not refreshed when connectivity changes later.
                val message =
                    if (isInternetAvailable(requireContext())) translateKey("dashboard_disabled_mbb_description") else translateKey(
                        "dashboard_error_internet_connection"
                    )
                setErrorDashboard(error = message, isPrivacyMode = false, isTheftMode = false)
            }
            else -> {}
        }

    }

    private fun reloadCarFinder() {
        val carFinderService = dashboardViewModel.carFinder.value
        if (carFinderService != null && carFinderService.status != QualaZaServiceStatus.UNAVAILABLE) {
            binding.baseDashboard.carFinderWidget.show()
            carFinderService.carPosition?.let { position ->
                getUserLocationUpdate()

                binding.baseDashboard.carFinderWidget.setMapImageUrl(
                    MapUtils.getMapImageUrl(
                        requireContext(),
                        requireContext().getString(R.string.google_maps_key),
                        position.latitude,
                        position.longitude,
                        300,
                        400
                    )
                )
                binding.baseDashboard.carFinderWidget.setUpMarkerIcon(true, carModel.mapMarker)

                binding.baseDashboard.carFinderWidget.setUpE2EButton(
                    isEnabled = true
                ) {
                    goToE2ENavigation(e2eWidgetFirstMile = true, e2eWidgetPOI = false)
                }
                if (dashboardViewModel.isSearchPoiEnabled()) {
                    binding.baseDashboard.carFinderWidget.setUpSearchButton(
                        isEnabled = true
                    ) {
                        goToE2ENavigation(e2eWidgetFirstMile = false, e2eWidgetPOI = true)
                    }
                } else {
                    binding.baseDashboard.carFinderWidget.setUpSearchButton(
                        isEnabled = false,
                        onClick = {}
                    )
                }
                binding.baseDashboard.carFinderWidget.setOnMapImageClicked {
                    goToE2ENavigation(e2eWidgetFirstMile = false, e2eWidgetPOI = false)
                }
                // Any GPS status other than ENABLED, including a null value, disables the widget
                // after its buttons and map click were set up above.
                when (dashboardViewModel.gpsStatus.value) {
                    SystemServiceStatus.ENABLED -> binding.tvNoGPS.gone()
                    else -> {
                        binding.baseDashboard.carFinderWidget.disableWidget()
                        binding.tvNoGPS.show()
                    }
                }
            } ?: run {
                binding.tvNoGPS.gone()
                binding.baseDashboard.carFinderWidget.setMapError()
                binding.baseDashboard.carFinderWidget.setUpSearchButton(
                    isEnabled = false,
                    onClick = {}
                )
                binding.baseDashboard.carFinderWidget.setOnMapImageClicked {}

                binding.baseDashboard.carFinderWidget.hideMarkerIcon()
                binding.baseDashboard.carFinderWidget.setUpE2EButton(
                    isEnabled = false,
                    onClick = {}
                )
            }
        } else {
            // While loading is true the widget keeps its current visibility; a null loading value
            // counts as not loading, so the widget is hidden.
            if (dashboardViewModel.loading.value?.peekContent() != true) binding.baseDashboard.carFinderWidget.gone()
        }
    }

    private fun setServiceStatus(
        status: QualaZaServiceStatus,
        serviceView: View?,
        onDrawable: Int? = null,
        offDrawable: Int? = null,
        isGif: Boolean = false
    ) {
        serviceView?.let {
            when (status) {
                QualaZaServiceStatus.ON -> {
                    it.visibility = View.VISIBLE
                    onDrawable?.let {
                        if (isGif) {
                            // When isGif is true the view must be an ImageView, or this cast
                            // throws ClassCastException; the non-GIF path only needs a plain View.
                            Glide.with(serviceView).asGif().load(onDrawable).into(serviceView as ImageView)
                        } else {
                            // Clearing Glide first cancels any earlier GIF load into this view, so
                            // a pending or running animation does not cover the static background
                            // set next.
                            Glide.with(serviceView).clear(serviceView)
                            serviceView.setBackgroundResource(onDrawable)
                        }
                    } ?: run {
                        offDrawable?.let {
                            serviceView.setBackgroundResource(it)
                        }
                    }
                }
                QualaZaServiceStatus.OFF -> {
                    // OFF also clears Glide so a GIF set while ON does not keep showing over the
                    // off background.
                    Glide.with(serviceView).clear(serviceView)
                    it.visibility = View.VISIBLE
                    offDrawable?.let {
                        serviceView.setBackgroundResource(it)
                    }
                }
                // These statuses only make the view visible and keep whatever drawable it already
                // had.
                QualaZaServiceStatus.ENABLED, QualaZaServiceStatus.LICENSE_EXPIRED -> {
                    it.visibility = View.VISIBLE
                }
                QualaZaServiceStatus.UNAVAILABLE -> it.visibility = View.GONE
                else -> {}
            }
        }
    }

    private fun setOperationStatus(
        status: QualaZaServiceStatus,
        operationButton: OperationButtonWidget?,
        operationSubtitle: String? = null,
        isBattery: Boolean = false
    ) {
        operationButton?.let {
            // Only OFF, DISABLED and BLOCKED set the enabled flag; every other status leaves it as
            // it was.
            when (status) {
                QualaZaServiceStatus.ON -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setOperationOn(operationSubtitle)
                }
                QualaZaServiceStatus.OFF -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setButtonEnabled(true)
                    operationButton.setOperationOff(operationSubtitle, isBattery)
                }
                // ENABLED is drawn as off, without the battery variant.
                QualaZaServiceStatus.ENABLED -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setOperationOff(operationSubtitle)
                }
                QualaZaServiceStatus.LICENSE_EXPIRED -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setNoLicense()
                }
                QualaZaServiceStatus.UNAVAILABLE -> operationButton.visibility = View.GONE
                // SPECIAL_MODE is drawn the same way as ON.
                QualaZaServiceStatus.SPECIAL_MODE -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setOperationOn(operationSubtitle)
                }
                QualaZaServiceStatus.DISABLED_PRIVACY_MODE -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setOperationPrivacyDisabled()
                }
                QualaZaServiceStatus.DISABLED,
                QualaZaServiceStatus.BLOCKED -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setButtonEnabled(false)
                    operationButton.setOperationBlocked()
                }
                QualaZaServiceStatus.ALARM -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setAlarmOn()
                }
                QualaZaServiceStatus.PENDING -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setPending(operationSubtitle)
                }
                QualaZaServiceStatus.ERROR -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setErrorOn(operationSubtitle)
                }
                else -> {}
            }
        }
    }


    private fun disableRAHQuick() {
        dashboardViewModel.toggleQuickRAH("", 0)
    }

    private fun disableSpeedCurfew(isCurfew: Boolean) {
        dashboardViewModel.disableCurfew(isCurfew)
    }

    private fun disableValetAlert() {
        dashboardViewModel.disableValetAlert()
    }

    private fun showSpinVerificationDialog(onSpinInserted: (String) -> Unit) {
        // The current configuration orientation is passed, so the spin flow opens in the
        // orientation the user is already in.
        BiometricFlowsHandler(
            fragment = this,
            entryPoint = BiometricEntryPoint.QUICK_ACTIONS,
            vin = dashboardViewModel.vin,
            carModel = dashboardViewModel.carInformation.value?.vehicle?.model,
            carImagePath = dashboardViewModel.carInformation.value?.vehicle?.getPath(),
            desiredOrientation = resources.configuration.orientation
        ).startSpinValidationFlow(onSpinInserted = onSpinInserted)
    }

    override fun onNewLocation(location: Location) {
        dashboardViewModel.setUserPosition(location)
    }


    override fun onDetach() {
        // Portrait is requested before super.onDetach(), so the activity returns to portrait
        // whenever this fragment detaches.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onDetach()
    }

    /**
     * Uses the parameter, not the warnings field. The plural form and *n* both follow the list
     * size, so an empty list still shows the text with a count of 0. *car* becomes empty when
     * args.carModel is null.
     */
    private fun showWarnings(warnings: List<WarningUI>) {
        val txtWarnings = bindingConnectedDashboardServices?.txtWarnings
        // If the services layout binding is null, nothing is shown.
        if (txtWarnings != null) {
            txtWarnings.show()
            txtWarnings.text =
                translateKey(txtWarnings.resources.getQuantityText(R.plurals.dashboard_warnings_cell, warnings.size)
                    .toString()).replace("*n*", warnings.size.toString()).replace("*car*", args.carModel ?: "")

        }
    }

    private fun setCarConnected() {
        bindingConnectedDashboardServices?.root?.show()
        binding.toolbar.showActionIcons()
        // The settings menu is shown only when not loading; a null loading value counts as not
        // loading.
        dashboardViewModel.setShowSettingsMenu((dashboardViewModel.loading.value?.peekContent() ?: false).not())
        binding.baseDashboard.layoutPairingTop.gone()
        binding.baseDashboard.txtYearTop.show()

         binding.baseDashboard.dashboardOwnershipBackground.setDefaultBackground(
             dashboardViewModel.vin,
             dashboardViewModel.modelType,
             dashboardViewModel.carInformation.value?.vehicle?.genericModel
        )
        showPairingCode(dashboardViewModel.pairingCode, dashboardViewModel.loading.value?.peekContent() ?: false)
        bindingConnectedDashboardServices?.layoutCallTheft?.cardCallTheft?.gone()
        binding.baseDashboard.txtPrivacy.gone()
    }
}
