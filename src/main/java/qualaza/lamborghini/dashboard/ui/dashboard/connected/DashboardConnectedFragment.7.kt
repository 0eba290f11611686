package qualaza.lamborghini.dashboard.ui.dashboard.connected

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.roundTo
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.LayoutConnectedDashboardServicesBinding
import qualaza.lamborghini.widgets.composables.dialogs.ConfirmationDialog
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import qualaza.lamborghini.widgets.composables.dialogs.DialogNegativeButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.utils.LamboColors
import dagger.hilt.android.AndroidEntryPoint
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimatisationStatus
import technology.cariad.cat.utility.measurement.TemperatureUnit
import timber.log.Timber

@AndroidEntryPoint
class DashboardConnectedFragment : Hilt_DashboardConnectedFragment() {

    /**
     * Every use of this binding goes through safe calls, so while it is null those updates do
     * nothing. `binding.baseDashboard` is used without a null check.
     */
    private var bindingConnectedDashboardServices: LayoutConnectedDashboardServicesBinding? = null

    // Observes the pre-trip climatisation state and wires the quick and remote clima buttons to it
    private fun checkClima() {
        // Kotlin lets the lambdas below share this variable and see later writes to it. Each
        // observer emission passes whatever dialog the quick clima button opened last, or null if
        // it has not opened one yet.
        var climaModal: DialogInteractions? = null
        // These fields are set on the view model before the operation-clima observer is
        // registered.
        greenServicesViewModel.savedVinForLocationNotification = dashboardViewModel.getVin()
        greenServicesViewModel.carModel = getCarModelName()
        // The observer is tied to the view lifecycle, so it stops when the fragment's view is
        // destroyed.
        greenServicesViewModel.getOperationClima().observe(viewLifecycleOwner) { statusEvent ->
            checkClimaObserver(statusEvent, climaModal)
        }

        // For AVENTADOR no climatisation observer is registered. The remote button is hidden, and
        // this method never gives the quick clima button a status or a click listener.
        if (dashboardViewModel.carModel == CarModel.AVENTADOR) {
            bindingConnectedDashboardServices?.btnRemotePreClimatisation?.gone()
        } else {
            dashboardViewModel.remotePreTripClimatizazion.observe(viewLifecycleOwner) { climatisation ->
                Timber.d("Remote Pre Trip Clima Status-> ${climatisation.status}")
                // The service must be enabled and must not be UNAVAILABLE. Otherwise both clima
                // buttons are hidden, as in the final else branch.
                if (climatisation.isEnabled && !(climatisation.status == QualaZaServiceStatus.UNAVAILABLE)) {
                    // In privacy mode or with an expired license, both buttons show that status
                    // instead of the clima state. The click listeners below check the same two
                    // statuses and show the privacy alert instead of acting.
                    if (climatisation.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || climatisation.status == QualaZaServiceStatus.LICENSE_EXPIRED) {
                        setOperationStatus(
                            climatisation.status,
                            bindingConnectedDashboardServices?.btnRemotePreClimatisation,
                            getDataTimerClima(dashboardViewModel.getFirstClimaTimerUtil()),
                            true
                        )
                        setServiceStatus(climatisation.status, binding.baseDashboard.btnClimaQuick)
                    } else {
                        if (true == climatisation.isEnabled) {
                            Timber.d("Remote Pre Trip Clima Status-> -> ${climatisation.climatisationStatus?.climatisationStatus?.state}")
                            // COMPLETED and HEATING_AUXILIARY count as active here, just like
                            // COOLING, HEATING and VENTILATION. OFF, ERROR, any other state, and a
                            // missing state all count as inactive.
                            val climaStatusFlag =
                                when (climatisation.climatisationStatus?.climatisationStatus?.state) {

                                    ClimatisationStatus.State.COOLING -> {
                                        true
                                    }

                                    ClimatisationStatus.State.HEATING -> {
                                        true
                                    }

                                    ClimatisationStatus.State.VENTILATION -> {
                                        true
                                    }

                                    ClimatisationStatus.State.OFF -> {
                                        false
                                    }


                                    ClimatisationStatus.State.COMPLETED -> {
                                        true
                                    }

                                    ClimatisationStatus.State.HEATING_AUXILIARY -> {
                                        true
                                    }

                                    else -> {
                                        false
                                    }
                                }

                            // An active state marks the quick button ON with its active flag set.
                            // Anything else marks it OFF with the same drawables and the flag
                            // cleared.
                            if (climaStatusFlag) setServiceStatus(
                                QualaZaServiceStatus.ON,
                                binding.baseDashboard.btnClimaQuick,
                                qualaza.lamborghini.R.drawable.quick_action_clima_active,
                                qualaza.lamborghini.R.drawable.ic_clima_hexagons,
                                true
                            )
                            else setServiceStatus(
                                QualaZaServiceStatus.OFF,
                                binding.baseDashboard.btnClimaQuick,
                                qualaza.lamborghini.R.drawable.quick_action_clima_active,
                                qualaza.lamborghini.R.drawable.ic_clima_hexagons,
                                false
                            )

                            // This `when` uses the same state groups as the flag above. Active
                            // states show the fan animation and the target temperature in the
                            // user's unit. OFF, ERROR and any other or null state show the static
                            // icon. Because this is string concatenation, a null temperature would
                            // appear as the text "null".
                            when (climatisation.climatisationStatus?.climatisationStatus?.state) {

                                ClimatisationStatus.State.COOLING -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationGif(
                                        qualaza.lamborghini.R.drawable.ventola_nera
                                    )
                                    setOperationStatus(
                                        QualaZaServiceStatus.ON,
                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,

                                        translateKey("set_clima_temperature") + " " + (climatisation.climatisationSettings?.targetTemperature?.getValue(
                                            if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                            else TemperatureUnit.FAHRENHEIT
                                        )?.roundTo(1)) + getTemperatureUnit(
                                            dashboardViewModel.usertemperatureSystem
                                        )
                                    )
                                }

                                ClimatisationStatus.State.HEATING -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationGif(
                                        qualaza.lamborghini.R.drawable.ventola_nera
                                    )
                                    setOperationStatus(
                                        QualaZaServiceStatus.ON,
                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,

                                        translateKey("set_clima_temperature") + " " + (climatisation.climatisationSettings?.targetTemperature?.getValue(
                                            if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                            else TemperatureUnit.FAHRENHEIT
                                        )?.roundTo(1)) + getTemperatureUnit(
                                            dashboardViewModel.usertemperatureSystem
                                        )
                                    )
                                }

                                ClimatisationStatus.State.VENTILATION -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationGif(
                                        qualaza.lamborghini.R.drawable.ventola_nera
                                    )
                                    setOperationStatus(
                                        QualaZaServiceStatus.ON,

                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,
                                        translateKey("set_clima_temperature") + " " + (climatisation.climatisationSettings?.targetTemperature?.getValue(
                                            if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                            else TemperatureUnit.FAHRENHEIT
                                        )?.roundTo(1)) + getTemperatureUnit(
                                            dashboardViewModel.usertemperatureSystem
                                        )
                                    )
                                }

                                // When OFF, the remote button shows the status together with the
                                // first clima timer's text.
                                ClimatisationStatus.State.OFF -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationIcon(
                                        qualaza.lamborghini.R.drawable.clima_icon
                                    )

                                    setOperationStatus(
                                        QualaZaServiceStatus.OFF,
                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,
                                        getDataTimerClima(dashboardViewModel.getFirstClimaTimerUtil()),
                                        true
                                    )
                                }


                                ClimatisationStatus.State.COMPLETED -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationGif(
                                        qualaza.lamborghini.R.drawable.ventola_nera
                                    )
                                    setOperationStatus(
                                        QualaZaServiceStatus.ON,

                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,

                                        translateKey("set_clima_temperature") + " " + (climatisation.climatisationSettings?.targetTemperature?.getValue(
                                            if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                            else TemperatureUnit.FAHRENHEIT
                                        )?.roundTo(1)) + getTemperatureUnit(
                                            dashboardViewModel.usertemperatureSystem
                                        )
                                    )
                                }

                                ClimatisationStatus.State.HEATING_AUXILIARY -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationGif(
                                        qualaza.lamborghini.R.drawable.ventola_nera
                                    )
                                    setOperationStatus(
                                        QualaZaServiceStatus.ON,

                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,

                                        translateKey("set_clima_temperature") + " " + (climatisation.climatisationSettings?.targetTemperature?.getValue(
                                            if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                            else TemperatureUnit.FAHRENHEIT
                                        )?.roundTo(1)) + getTemperatureUnit(
                                            dashboardViewModel.usertemperatureSystem
                                        )
                                    )
                                }


                                // ERROR is the only state shown without any timer or temperature
                                // text.
                                ClimatisationStatus.State.ERROR -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationIcon(
                                        qualaza.lamborghini.R.drawable.clima_icon
                                    )

                                    setOperationStatus(
                                        QualaZaServiceStatus.ERROR,
                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation
                                    )
                                }

                                else -> {
                                    // Unknown or null states are displayed exactly like OFF.
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationIcon(
                                        qualaza.lamborghini.R.drawable.clima_icon
                                    )

                                    setOperationStatus(
                                        QualaZaServiceStatus.OFF,
                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,
                                        getDataTimerClima(
                                            dashboardViewModel.getFirstClimaTimerUtil()
                                        ),
                                        true
                                    )
                                }
                            }
                        } else {
                            setServiceStatus(QualaZaServiceStatus.UNAVAILABLE, binding.baseDashboard.btnClimaQuick)
                            setOperationStatus(
                                QualaZaServiceStatus.OFF,
                                bindingConnectedDashboardServices?.btnRemotePreClimatisation,
                                getDataTimerClima(
                                    dashboardViewModel.getFirstClimaTimerUtil()
                                ),
                                true
                            )
                        }
                    }
                    // This listener is set again on every emission and replaces the previous one.
                    // It captures that emission's `climatisation`, so the privacy, license and
                    // `canBePerformed` checks always use the latest state the observer received.
                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOnClickListener {
                        if (climatisation.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && climatisation.status != QualaZaServiceStatus.LICENSE_EXPIRED) {
                            if (climatisation.canBePerformed) {
                                // The notifications screen opens only when
                                // `getNotificationPopup()` is false and system notifications are
                                // turned off for the app. In every other case the remote
                                // pre-climatisation screen opens.
                                if (!greenServicesViewModel.getNotificationPopup() && !NotificationManagerCompat.from(
                                        requireContext()
                                    ).areNotificationsEnabled()
                                )
                                    findNavController().navigate(
                                        DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToGreenServicesNotificationsFragment(false)
                                    )
                                else
                                    findNavController().navigate(
                                        DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToRemotePreClimatisationFragment()
                                    )

                            } else showOperationNotAllowed()
                        } else {
                            showServicePrivacyAlert(
                                translateKey("clima_button"), climatisation.status
                            )
                        }
                    }
                    // Whether the stop dialog or the start dialog appears depends on
                    // `dashboardViewModel.isClimaRunning`, not on `climaStatusFlag`, which was
                    // computed above from the emitted state.
                    binding.baseDashboard.btnClimaQuick.setOnClickListener {
                        if (climatisation.status != QualaZaServiceStatus.LICENSE_EXPIRED && climatisation.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE) {
                            if (dashboardViewModel.isClimaRunning) {
                                // The dialog is stored in the shared variable so that the next
                                // operation-clima emission passes it to `checkClimaObserver`.
                                climaModal = ConfirmationDialog
                                    .Builder(
                                        title = DialogTitleConfig(titleRes = "stop_clima_title")
                                    )
                                    .setNegativeButton(
                                        DialogNegativeButtonConfig(color = LamboColors.LightGrey)
                                    )
                                    .setIcon(
                                        DialogIconConfig(
                                            iconRes = qualaza.lamborghini.R.drawable.clima_icon,
                                            size = DpSize(96.dp, 96.dp),
                                            paddingTop = 24.dp,
                                            padding = PaddingValues(start = 24.dp)
                                        )
                                    )
                                    .showToolbarSeparator()
                                    .onConfirm { stopClimaConfirmation() }
                                    .show(childFragmentManager)
                            } else {
                                // This reads the LiveData's value when the button is clicked, not
                                // the `climatisation` this listener captured, so the subtitle uses
                                // the newest target temperature. If there is no value yet, or any
                                // step is null, `roundedTemp` is null and the fallback text below
                                // is used.
                                val roundedTemp =
                                    dashboardViewModel.remotePreTripClimatizazion.value?.climatisationSettings?.targetTemperature?.getValue(
                                        if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                        else TemperatureUnit.FAHRENHEIT
                                    )
                                        ?.roundTo(1)
                                // The subtitle is built by replacing every literal "%s" in the
                                // translated description with plain text, not by format
                                // substitution. A translation without "%s" is shown unchanged.
                                climaModal = ConfirmationDialog
                                    .Builder(
                                        title = DialogTitleConfig("start_clima_title"),
                                    )
                                    .setSubtitle(
                                        DialogSubtitleConfig(
                                            translateKey("start_clima_description").replace(
                                                "%s",
                                                if (roundedTemp.isNullOrEmpty()) {
                                                    // These fixed defaults are used when the rounded
                                                    // temperature is null or empty. The choice between
                                                    // them depends only on whether the user's system is
                                                    // CELSIUS.
                                                    if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) {
                                                        " 23.0 C°"

                                                    } else {
                                                        " 73 F"

                                                    }
                                                } else {
                                                    if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) {
                                                        "${roundedTemp} C°"

                                                    } else {
                                                        "${roundedTemp} F"

                                                    }
                                                }
                                            )
                                        )
                                    )
                                    .setIcon(
                                        DialogIconConfig(
                                            iconRes = qualaza.lamborghini.R.drawable.clima_icon,
                                            size = DpSize(96.dp, 96.dp),
                                            paddingTop = 24.dp,
                                            padding = PaddingValues(start = 24.dp)
                                        )
                                    )
                                    .setPositiveButton(
                                        DialogPositiveButtonConfig("clima_proceed_button")
                                    )
                                    .setNegativeButton(
                                        DialogNegativeButtonConfig(
                                            color = LamboColors.LightGrey
                                        )
                                    )
                                    .showToolbarSeparator()
                                    .onConfirm { startClimaConfirmation() }
                                    .show(childFragmentManager)
                            }
                        } else {
                            showServicePrivacyAlert(
                                translateKey("clima_button"),
                                climatisation.status
                            )
                        }
                    }
                } else {
                    // Hiding the buttons does not remove click listeners that earlier emissions
                    // attached.
                    binding.baseDashboard.btnClimaQuick.gone()
                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.gone()
                }
            }
        }
    }
}
