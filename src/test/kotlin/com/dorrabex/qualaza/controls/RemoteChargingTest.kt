/*
 * Robolectric tests that get RechargeBatteryViewModel from Koin on a connected rig car and compare
 * its charging state with the car's own fields, set before connecting. battery() connects, keeps
 * the state flow collected on the rig's scope and waits for the service to turn ACTIVE. Each test
 * therefore starts from a live state, and closing the rig cancels that collector.
 */
package com.dorrabex.qualaza.controls

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.controls.data.di.controlsModule
import com.dorrabex.qualaza.controls.presentation.view_models.RechargeBatteryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Battery charging from the controls screen (RechargeBatteryViewModel) on the connected car of the
 * vehicle stand-in, as controlsModule builds it.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteChargingTest {

    private val rig = ConnectedCarRig(controlsModule)

    @After
    fun tearDown() = rig.close()

    private fun battery(): RechargeBatteryViewModel {
        rig.connect()
        return rig.koin.get<RechargeBatteryViewModel>().also { model ->
            // The state follows the car while someone watches it, as the screen does.
            rig.scope.launch(Dispatchers.Main) { model.remoteBatteryServiceState.collect {} }
            // Until the service is ACTIVE, the flags asserted below could still come from the
            // state before the car answered.
            rig.awaitMain { model.remoteBatteryServiceState.value.status == ConnectedServiceStatus.ACTIVE }
        }
    }

    @Test
    fun aPluggedInCarStartsChargingAndTheScreenShowsIt() {
        rig.car.stateOfChargePercent = 40
        val battery = battery()
        assertTrue(battery.remoteBatteryServiceState.value.canStartChargingNow)

        // The contact-center callback is an empty lambda. The test waits on the view model's
        // isCharging and then checks the car's charging field, so both sides must agree.
        battery.startCharging(goToContactCenter = {})
        rig.awaitMain { battery.remoteBatteryServiceState.value.isCharging }

        assertEquals("charging", rig.car.charging)
        assertFalse(battery.remoteBatteryServiceState.value.canStartChargingNow)
    }

    @Test
    fun anUnpluggedCarOffersNoCharging() {
        rig.car.plugConnected = false
        val battery = battery()

        val state = battery.remoteBatteryServiceState.value
        assertFalse(state.isChargerConnected)
        assertFalse(state.canStartChargingNow)
        assertEquals("off", rig.car.charging)
    }
}
