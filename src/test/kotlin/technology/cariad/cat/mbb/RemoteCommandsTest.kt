/*
 * Each test drives one service of the shared vehicle through runCommand, which returns the
 * PendingStatus the action's coordinator ends with, then reloads that service's report to see what
 * the backend changed. Reports are read with suspendReload, not from what is cached, so they show
 * the state after the command. Fields of car set the backend's car state before a command
 * (plugConnected) or record what it received (honks). Times are checked against the current clock
 * with a small tolerance.
 */
package technology.cariad.cat.mbb

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.remotebatterycharge.ChargingStatus.ChargingState
import technology.cariad.cat.mbb.remoteheating.State
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashAction
import technology.cariad.cat.mbb.remotehonkandflash.ServiceRequest
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterSettings
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimatisationStatus
import technology.cariad.cat.mbb.remotepretripclimatisation.HeaterSource
import technology.cariad.cat.mbb.remotepretripclimatisation.TargetTemperatureMeasurement
import technology.cariad.cat.mbb.status.DoorStatus
import technology.cariad.cat.mbb.vehicletracking.SpecialMode
import technology.cariad.cat.mbb.vehicletracking.SystemState
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.measurement.TemperatureUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The remote commands the program's quick actions send: each is accepted, its pending action is
 * polled to its end, and a later read of the service's report shows what it did.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteCommandsTest : VehicleStandInTest() {

    /**
     * Reloads the status report and returns the lock state of the four doors in the order front
     * left, front right, rear left, rear right; a missing body or door throws
     * NullPointerException.
     */
    private fun doorLocks() = loaded { vehicle.vehicleStatusReportService.report.suspendReload() }!!.body!!
        .let { listOf(it.doorFrontLeft, it.doorFrontRight, it.doorRearLeft, it.doorRearRight).map { door -> door!!.lockStatus } }

    @Test
    fun unlockAndLockWithTheSecurePinChangeTheLockStateTheStatusReportShows() {
        val service = vehicle.remoteLockUnlockService
        // The car starts with all four doors locked.
        assertEquals(List(4) { DoorStatus.LockStatus.LOCKED }, doorLocks())

        // FINISHED after polling; the reloaded report then shows all doors unlocked.
        assertEquals(PendingStatus.FINISHED, runCommand(service.pendingActionCoordinator) { service.unlock(PIN, WorkerHandler, it) })
        assertEquals(List(4) { DoorStatus.LockStatus.UNLOCKED }, doorLocks())

        assertEquals(PendingStatus.FINISHED, runCommand(service.pendingActionCoordinator) { service.lock(PIN, WorkerHandler, it) })
        assertEquals(List(4) { DoorStatus.LockStatus.LOCKED }, doorLocks())
    }

    @Test
    fun honkAndFlashNearTheCarIsCarriedOut() {
        val service = vehicle.remoteHonkAndFlashService
        // About 100 m from where the car is parked.
        val request = ServiceRequest(RemoteHonkAndFlashAction.Type.HONK_AND_FLASH, TimeMeasurement(10.0, TimeUnit.SECOND), 45.6509, 11.1)

        // No PIN is passed; the request carries action type, duration and position.
        assertEquals(PendingStatus.FINISHED, runCommand(service.pendingActionCoordinator) { service.performServiceRequest(request, null, WorkerHandler, it) })
        // Exactly one action reached the car, named by its type.
        assertEquals(listOf("HONK_AND_FLASH"), car.honks)
    }

    @Test
    fun heatingQuickStartRunsForTheMinutesAskedAndQuickStopEndsIt() {
        val service = vehicle.remoteHeatingService
        val started = runCommand(service.pendingActionCoordinator) {
            // Thirty minutes asked for, with the PIN.
            service.quickStart(TimeMeasurement(30.0, TimeUnit.MINUTE), PIN, WorkerHandler, it)
        }

        assertEquals(PendingStatus.FINISHED, started)
        val running = loaded { service.report.suspendReload() }!!.climatisationStateReport!!
        assertEquals(State.HEATING, running.climatisationState)
        // Milliseconds to minutes: e.g. 1_800_000 ms / 60_000.0 = 30.0; the band of one minute
        // either way covers the time the command and reload took.
        val minutesLeft = (running.climatisationEndTime!!.time - Date().time) / 60_000.0
        assertTrue("ends in $minutesLeft min", minutesLeft in 29.0..31.0)

        assertEquals(PendingStatus.FINISHED, runCommand(service.pendingActionCoordinator) { service.quickStop(PIN, WorkerHandler, it) })
        assertEquals(State.OFF, loaded { service.report.suspendReload() }!!.climatisationStateReport!!.climatisationState)
    }

    @Test
    fun climatisationToATargetBelowTheOutsideAirCoolsAndStops() {
        val service = vehicle.remotePretripClimatisationService
        // Only the target temperature and heater source are set; the other settings are null.
        val settings = ClimaterSettings(TargetTemperatureMeasurement(18.0, TemperatureUnit.CELSIUS), null, HeaterSource.ELECTRIC, null)

        assertEquals(PendingStatus.FINISHED, runCommand(service.pendingActionCoordinator) { service.startClimatisation(settings, null, WorkerHandler, it) })
        val report = loaded { service.report.suspendReload() }!!
        // A target of 18 °C is expected to give COOLING, and the stored target reads back as 18
        // within 0.1.
        assertEquals(ClimatisationStatus.State.COOLING, report.climaterStatus.climatisationStatus!!.state)
        assertEquals(18.0, report.climaterSettings.targetTemperature!!.getValue(TemperatureUnit.CELSIUS), 0.1)

        assertEquals(PendingStatus.FINISHED, runCommand(service.pendingActionCoordinator) { service.stopClimatisation(WorkerHandler, it) })
        assertEquals(ClimatisationStatus.State.OFF, loaded { service.report.suspendReload() }!!.climaterStatus.climatisationStatus!!.state)
    }

    @Test
    fun chargingStartsOnlyWithThePlugConnected() {
        val service = vehicle.remoteBatteryChargeService
        // With the plug disconnected the start command ends FAILED and the charging state stays
        // OFF.
        car.plugConnected = false
        assertEquals(PendingStatus.FAILED, runCommand(service.pendingActionCoordinator) { service.startCharging(WorkerHandler, it) })
        assertEquals(ChargingState.OFF, loaded { service.report.suspendReload() }!!.chargerStatus.chargingStatus!!.chargingState)

        car.plugConnected = true
        assertEquals(PendingStatus.FINISHED, runCommand(service.pendingActionCoordinator) { service.startCharging(WorkerHandler, it) })
        val status = loaded { service.report.suspendReload() }!!.chargerStatus
        assertEquals(ChargingState.CHARGING, status.chargingStatus!!.chargingState)
        // After a successful start the report gives a state of charge of 80.
        assertEquals(80, status.batteryStatus!!.stateOfCharge)
    }

    @Test
    fun garageModeSuspendsTrackingUntilItIsDisabled() {
        val service = vehicle.vehicleTrackingService
        // Tracking starts in ATTENDANCE.
        assertEquals(SystemState.ATTENDANCE, loaded { service.report.suspendReload() }!!.systemState)

        // Garage mode for two hours, sent with the PIN.
        val garage = SpecialMode(SpecialMode.Mode.GARAGE, TimeMeasurement(2.0, TimeUnit.HOUR))
        assertEquals(PendingStatus.FINISHED, runCommand(service.pendingActionCoordinator) { service.setSpecialMode(garage, PIN, WorkerHandler, it) })
        assertEquals(SystemState.SUSPENDED, loaded { service.report.suspendReload() }!!.systemState)
        val modes = await { done -> service.loadSpecialModes(WorkerHandler, done) }
        // single throws unless exactly one mode has an end time; that one must be garage mode.
        val running = (modes as technology.cariad.cat.utility.result.Success).result.specialModes.single { it.endTime != null }
        assertEquals(SpecialMode.Mode.GARAGE, running.mode)
        // Two hours is 120 minutes; the end time must lie within one minute of that from now.
        assertEquals(120.0, (running.endTime!!.time - Date().time) / 60_000.0, 1.0)

        // Disabling garage mode returns tracking to ATTENDANCE.
        assertEquals(PendingStatus.FINISHED, runCommand(service.pendingActionCoordinator) {
            service.disableSpecialMode(SpecialMode.Mode.GARAGE, PIN, WorkerHandler, it)
        })
        assertEquals(SystemState.ATTENDANCE, loaded { service.report.suspendReload() }!!.systemState)
    }

    @Test
    fun aCurrentStatusReportRequestIsPolledToItsEnd() {
        val service = vehicle.vehicleStatusReportService
        assertEquals(PendingStatus.FINISHED, runCommand(service.pendingActionCoordinator) { service.requestCurrentStatusReport(false, WorkerHandler, it) })
        // The reloaded mileage must equal 1200 km exactly (delta 0.0).
        assertEquals(1200.0, loaded { service.report.suspendReload() }!!.mileage!!.getValue(technology.cariad.cat.utility.measurement.DistanceUnit.KILOMETER), 0.0)
    }
}
