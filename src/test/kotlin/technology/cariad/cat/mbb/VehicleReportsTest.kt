/*
 * Covers reads the tests make without sending a command. The car finder's position is compared
 * with the car's fields in the backend, and clearing car.latitude turns the report into a null
 * value, not a failure. The operation list test checks through standIn.received that the reload
 * made after the first load in connect is answered 304 and leaves the stored list as it was.
 */
package technology.cariad.cat.mbb

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.observing.value

/** Reads the program makes without a command: the parked car's position and the operation list. */
@RunWith(RobolectricTestRunner::class)
class VehicleReportsTest : VehicleStandInTest() {

    @Test
    fun theCarFinderReadsWhereAndSinceWhenTheCarIsParkedAndNothingWhileItDrives() {
        val location = loaded { vehicle.carFinderService.report.suspendReload() }!!
        // 45.65 degrees becomes 45_650_000 microdegrees (45.65 × 1,000,000); the longitude 11.1
        // becomes 11_100_000.
        assertEquals(45_650_000, location.coordinate.latitudeInMicrodegrees)
        assertEquals(11_100_000, location.coordinate.longitudeInMicrodegrees)
        assertEquals(Date.from(car.parkedAt), location.date)

        car.latitude = null
        // A successful load with a null value: loaded returns null instead of throwing.
        assertNull(loaded { vehicle.carFinderService.report.suspendReload() })
    }

    @Test
    fun anUnchangedOperationListIsAnsweredNotModifiedAndKept() {
        val first = vehicle.operationList.value!!
        val second = loaded { vehicle.operationList.suspendReload() }

        assertEquals(first, second)
        // The last space-separated token of each operation list request is its status: 200 for the
        // load in connect, 304 for this reload.
        assertEquals(listOf("200", "304"), standIn.received.filter { "operationlist" in it }.map { it.substringAfterLast(' ') })
    }
}
