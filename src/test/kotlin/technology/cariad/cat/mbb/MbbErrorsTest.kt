/*
 * Checks which MBBError each service call ends with when run against the backend that
 * VehicleStandInTest starts. The helpers wrap the callback APIs with await, so each call blocks
 * until its callback delivers an error or null. State the backend keeps, such as the count of
 * wrong PINs or a command still pending, carries over between the calls of one test, so the order
 * of calls within a test matters.
 */
package technology.cariad.cat.mbb

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashAction
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashError
import technology.cariad.cat.mbb.remotehonkandflash.ServiceRequest
import technology.cariad.cat.mbb.rolesandrights.SecurePinError
import technology.cariad.cat.mbb.vehicletracking.SpecialMode
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingError
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.worker.WorkerHandler

/** The MBB errors the backend answers with, and the ones the SDK raises itself, as the services report them. */
@RunWith(RobolectricTestRunner::class)
class MbbErrorsTest : VehicleStandInTest() {

    /**
     * on defaults to the shared vehicle; passing another Vehicle makes the call as a second client
     * of the same car.
     */
    private fun unlock(pin: String?, on: Vehicle = vehicle) = await<MBBError?> { on.remoteLockUnlockService.unlock(pin, WorkerHandler, it) }

    private fun honk(request: ServiceRequest, pin: String? = null) =
        await<MBBError?> { vehicle.remoteHonkAndFlashService.performServiceRequest(request, pin, WorkerHandler, it) }

    /**
     * Any other error, or null, fails the cast and with it the test.
     */
    private fun pinError(error: MBBError?) = (error as MBBError.SecurePin).error

    @Test
    fun aWrongSecurePinIsRefusedWithAGrowingDelayAndTheThirdLocksThePin() {
        // Same wrong PIN three times: delays 5 then 10, and the third answer is Locked with delay
        // 3600.
        assertEquals(5L, (pinError(unlock("9999")) as SecurePinError.InvalidSecurePin).delay)
        assertEquals(10L, (pinError(unlock("9999")) as SecurePinError.InvalidSecurePin).delay)
        assertEquals(3600L, (pinError(unlock("9999")) as SecurePinError.Locked).delay)
        // Once locked, the right PIN is refused too and the car stays locked.
        assertTrue(pinError(unlock(PIN)) is SecurePinError.Locked)
        assertTrue(car.locked)
    }

    @Test
    fun thePinIsRequiredWhereTheOperationListAsksForItAndRefusedWhereItDoesNotWithoutARequest() {
        // 45.65, 11.1 is the position the car finder reports for the parked car in
        // VehicleReportsTest, so this request is near the car.
        val nearby = ServiceRequest(RemoteHonkAndFlashAction.Type.FLASH, null, 45.65, 11.1)

        assertTrue(pinError(unlock(null)) is SecurePinError.Required)
        assertTrue(pinError(honk(nearby, PIN)) is SecurePinError.UnexpectedSecurePIN)
        // Neither refusal may have produced a request whose line contains "/bs/" or
        // "security-pin".
        assertEquals(emptyList<String>(), standIn.received.filter { "/bs/" in it || "security-pin" in it })
    }

    @Test
    fun businessErrorsOfTheBackendMapToTheServicesErrors() {
        // 45.695 lies 0.045 degrees of latitude north of the parked position 45.65.
        val fiveKilometresAway = ServiceRequest(RemoteHonkAndFlashAction.Type.HONK, null, 45.695, 11.1)
        assertTrue((honk(fiveKilometresAway) as MBBError.HonkAndFlash).error is RemoteHonkAndFlashError.VehicleOutOfRange)

        val notRunning = await<MBBError?> {
            vehicle.vehicleTrackingService.disableSpecialMode(SpecialMode.Mode.TRANSPORT, PIN, WorkerHandler, it)
        }
        // Disabling transport mode, which was never set, maps to UNKNOWN_RESTRAINT.
        assertEquals(VehicleTrackingError.Reason.UNKNOWN_RESTRAINT, (notRunning as MBBError.VehicleTracking).error.reason)
    }

    @Test
    fun aSecondCommandWhileOneIsPendingIsRefusedHereAndByTheBackendForAnotherDevice() {
        // The car's polls never report done, so the first unlock stays pending for the rest of the
        // test; unlock reports null once the command is accepted.
        car.pollsUntilDone = Int.MAX_VALUE
        assertEquals(null, unlock(PIN))

        // The same vehicle object refuses the second unlock itself.
        assertTrue(unlock(PIN) is MBBError.LocalPendingActionRunning)
        // The same car through a second vehicle object, as another device sees it.
        val other = Vehicle(connector, VIN)
        // The second vehicle loads its own operation list before use, as connect does for vehicle.
        loaded { other.operationList.suspendReload() }
        try {
            assertTrue(unlock(PIN, other) is MBBError.RemotePendingActionRunning)
        } finally {
            // disconnect shuts down only the services of vehicle, so the second vehicle's are shut
            // down here.
            other.services.forEach { it.shutdown() }
        }
    }
}
