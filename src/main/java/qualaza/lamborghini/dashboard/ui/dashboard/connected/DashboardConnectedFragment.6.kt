package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaModel
import qualaza.lamborghini.databinding.LayoutConnectedDashboardServicesBinding
import dagger.hilt.android.AndroidEntryPoint
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Date
import technology.cariad.cat.mbb.remotebatterycharge.ChargingStatus.ChargingState
import technology.cariad.cat.utility.measurement.TimeUnit
import timber.log.Timber

@AndroidEntryPoint
class DashboardConnectedFragment : Fragment() {
    /**
     * Nullable so the view binding can be dropped with the view. Every access below uses safe
     * calls, so updates that arrive without a view do nothing.
     */
    private var bindingConnectedDashboardServices: LayoutConnectedDashboardServicesBinding? = null

    override fun onResume() {
        super.onResume()
        getPilopaInfoViewModel().getPilopaTutorialDone()
        checkPilopa()
        setUpToolbarAfterScroll()
    }

    private fun checkBatteryCharge() {
        // For this model the button is hidden and the service is never observed.
        if (dashboardViewModel.carModel == CarModel.AVENTADOR) {
            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.gone()
        } else {
            val remoteBatteryChargeService =
                dashboardViewModel.remoteBatteryChargeService

            // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
            // It must only be registered once the view exists.
            remoteBatteryChargeService.observe(
                viewLifecycleOwner,
            ) { service ->
                Timber.d("Remote Battery Charge Status -> ${service.status}")

                // A disabled or UNAVAILABLE service hides the button entirely.
                if (service.isEnabled && service.status != QualaZaServiceStatus.UNAVAILABLE) {
                    // Privacy mode and expired license keep the button visible with that status
                    // and the next timer text. The click then shows an alert instead of
                    // navigating.
                    if (service.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || service.status == QualaZaServiceStatus.LICENSE_EXPIRED) {
                        setOperationStatus(
                            service.status,
                            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService,
                            getDataTimerBattery(dashboardViewModel.firstBatteryTimerUtil),
                            isBattery = true
                        )
                    } else {
                        when {
                            service.isEnabled -> {

                                Timber.d("Remote Battery Charge Status Charging -> ${service.chargerStatus?.chargingStatus?.chargingState}")

                                // A missing charger status or charging state falls to the else
                                // branch, so the title has no percentage.
                                when (service.chargerStatus?.chargingStatus?.chargingState) {
                                    ChargingState.CHARGING -> {
                                        val remaining =
                                            service.chargerStatus.batteryStatus?.remainingChargingTime?.let {
                                                DateUtils.minToTimeString(it.getValue(TimeUnit.MINUTE).toLong())
                                            }
                                        bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.setTitle(
                                            "${translateKey("battery_button")}" + " " +
                                                    "${service.chargerStatus.batteryStatus?.stateOfCharge}%"
                                        )
                                        setOperationStatus(
                                            QualaZaServiceStatus.ON,
                                            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService,
                                            "${translateKey("battery_button_description_in_charging")} $remaining"
                                        )
                                    }

                                    ChargingState.ERROR -> {
                                        setOperationStatus(
                                            QualaZaServiceStatus.ERROR,
                                            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService
                                        )
                                    }

                                    // Idle states show as OFF with the next battery timer as
                                    // description and the charge level in the title.
                                    ChargingState.OFF,
                                    ChargingState.COMPLETED,
                                    ChargingState.CONSERVATION_CHARGING -> {
                                        setOperationStatus(
                                            QualaZaServiceStatus.OFF,
                                            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService,
                                            getDataTimerBattery(dashboardViewModel.firstBatteryTimerUtil),
                                            isBattery = true
                                        )
                                        bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.setTitle(
                                            "${translateKey("battery_button")}" + " " +
                                                "${service.chargerStatus.batteryStatus?.stateOfCharge}%"
                                        )

                                    }

                                    else -> {
                                        setOperationStatus(
                                            QualaZaServiceStatus.OFF,
                                            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService,
                                            getDataTimerBattery(dashboardViewModel.firstBatteryTimerUtil),
                                            isBattery = true
                                        )
                                        bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.setTitle(
                                            "${translateKey("battery_button")}"
                                        )
                                    }
                                }
                            }

                            else -> {

                                setOperationStatus(
                                    QualaZaServiceStatus.OFF,
                                    bindingConnectedDashboardServices?.btnRemoteBatteryChargeService,
                                    getDataTimerBattery(dashboardViewModel.firstBatteryTimerUtil),
                                    isBattery = true
                                )
                            }
                        }
                    }

                    // Set again on every emission, so the click always acts on the latest service
                    // state.
                    bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.setOnClickListener {
                        if (service.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || service.status == QualaZaServiceStatus.LICENSE_EXPIRED) {
                            showServicePrivacyAlert(
                                translateKey("battery_button"),
                                service.status
                            )
                        } else {
                            if (service.canBePerformed) {
                                // If the popup was already shown or notifications are on, this
                                // goes straight to green services. Otherwise it goes to the
                                // notifications screen first.
                                if (getGreenServicesViewModel().notificationPopup || NotificationManagerCompat.from(
                                        requireContext()
                                    ).areNotificationsEnabled()
                                ) {
                                    findNavController()
                                        .navigate(
                                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToGreenServicesFragment2()
                                        )
                                } else {
                                    findNavController()
                                        .navigate(
                                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToGreenServicesNotificationsFragment(
                                                true
                                            )
                                        )
                                }
                            } else {
                                showOperationNotAllowed()
                            }
                        }
                    }
                } else {
                    bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.gone()
                }
            }
        }
    }

    /**
     * Builds the description for the next battery timer, or returns null when there is no timer.
     */
    private fun getDataTimerBattery(timer: TimerBatteryModel?): String? {
        // Uses the device's current date in the default time zone.
        val dayOfWeek = LocalDate.now().dayOfWeek
        var dateRecursive: DayOfWeek? = null
        var batteryData: String? = null
        timer?.let {
            if (it.isCyclic) {
                // If a cyclic timer runs today, the departure time is shown instead of a day.
                if (it.daysOriginalFormat?.contains(dayOfWeek) == true) {
                    batteryData =
                        "${translateKey("will_charge_at")} ${it.departureTime}"
                } else {
                    it.daysOriginalFormat?.let {
                        // Picks the nearest later weekday by DayOfWeek.value (MONDAY=1 to
                        // SUNDAY=7). For example, on Wednesday (3) with days {MONDAY, FRIDAY},
                        // this gives FRIDAY.
                        dateRecursive =
                            it.filter { s->
                                s.value > dayOfWeek.value
                            }.minOrNull()
                    }
                    // No later day left this week: take the earliest day of the next one
                    if (dateRecursive == null) {
                        // Wraps to the next week. With days {MONDAY, TUESDAY} on Wednesday, this
                        // gives MONDAY, because enum order starts at MONDAY.
                        it.daysOriginalFormat?.minOrNull()?.let { day ->
                            dateRecursive = day
                        }
                    }
                    batteryData =
                        "${translateKey("will_charge")}" + " " + dashboardViewModel.mapDayOfWeekToString(
                            dateRecursive ?: DayOfWeek.MONDAY
                        )
                }
            } else {
                // A one-off timer with no date is checked as today, so it shows the departure
                // time.
                batteryData = if (DateUtils.checkIfDateIsCurrentDay(it.date ?: Date())) {
                    "${translateKey("will_charge_at")} ${it.departureTime}"
                } else {
                    "${translateKey("will_charge")} ${DateUtils.getNameDayShort(it.date)}"
                }
            }
        }
        return batteryData
    }

    /**
     * Today's timer shows its start time, any other day shows the short day name, and no timer
     * gives null.
     */
    private fun getDataTimerClima(timerClimaModel: TimerClimaModel? = null): String? {
        var climaData: String? = null
        timerClimaModel?.let {
            if (DateUtils.checkIfDateIsCurrentDay(it.date)) {
                climaData = "${translateKey("clima_button_description")} ${it.time}"
            } else {
                climaData =
                    "${translateKey("will_start")} ${DateUtils.getNameDayShort(it.date)}"
            }
        }
        return climaData
    }

    private fun showOperationNotAllowed() {
        Toast.makeText(
            requireContext(),
            "Operation not allowed",
            Toast.LENGTH_SHORT
        ).show()
    }
}
