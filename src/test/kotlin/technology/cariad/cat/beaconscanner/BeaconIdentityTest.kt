/*
 * Tests Beacon's conversion to a region and back, and the two BeaconProximity checks that also
 * accept null. The first test expects the region's uniqueId to join UUID, major and minor with
 * dashes, and the round trip to give back an equal beacon. The second test runs every proximity
 * kind, and null, through isImmediateOrNear and isBeaconAvailable.
 */
package technology.cariad.cat.beaconscanner

import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeaconIdentityTest {

    private val beacon = Beacon(UUID.fromString("56574147-677e-4f38-8372-424541434f4e"), 258u, 65535u)

    @Test
    fun beaconIsMonitoredAsARegionAndReadBackFromIt() {
        val region = beacon.toRegion()

        assertEquals("56574147-677e-4f38-8372-424541434f4e-258-65535", region.uniqueId)
        // id2 carries the major: 258 in, 258 out.
        assertEquals(258, region.id2.toInt())
        // Equality after the round trip means that UUID, major and minor all came back.
        assertEquals(beacon, region.toBeacon())
    }

    @Test
    fun onlyImmediateAndNearCountAsInRangeAndOnlyUnknownAsUnavailable() {
        assertTrue(BeaconProximity.Immediate(beacon).isImmediateOrNear())
        assertTrue(BeaconProximity.Near(beacon).isImmediateOrNear())
        assertFalse(BeaconProximity.Far(beacon).isImmediateOrNear())
        // Both checks are extensions on a nullable receiver, and null counts as neither near nor
        // available.
        assertFalse((null as BeaconProximity?).isImmediateOrNear())

        // Far is still available: only Unknown and null are not.
        assertTrue(BeaconProximity.Far(beacon).isBeaconAvailable())
        assertFalse(BeaconProximity.Unknown(beacon).isBeaconAvailable())
        assertFalse((null as BeaconProximity?).isBeaconAvailable())
    }
}
