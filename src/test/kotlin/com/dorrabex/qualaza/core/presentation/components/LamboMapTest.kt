/*
 * Renders LamboMap in Compose under Robolectric, with the maps SDK's camera and bitmap factories
 * shadowed so that their inputs can be read back. The shadows keep their lists in companion
 * objects that outlive each test, so clear empties them first. The tests then check the bounds and
 * padding each map requested and the marker bitmap it built.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
class LamboMapTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * The route waypoints lie outside the three end points, so the fitted box must come from every
     * route point, not only from starts and ends.
     */
    private val a = LatLng(45.0, 9.0)
    private val b = LatLng(45.2, 9.3)
    private val c = LatLng(45.1, 9.6)
    private val routes = listOf(
        TwoPointsRouteConfiguration(start = a, end = b, route = listOf(a, LatLng(45.5, 8.8), b)),
        TwoPointsRouteConfiguration(start = b, end = c, route = listOf(b, LatLng(44.9, 9.4), c)),
    )

    @Before
    fun clear() {
        ShadowCameraUpdateFactory.boundsRequests.clear()
        ShadowBitmapDescriptorFactory.bitmaps.clear()
    }

    @Test
    fun routeMapsFitTheCameraToEveryPointOfEveryRoute() {
        compose.setContent {
            Column {
                LamboMap(routes = routes)
                LamboMap(
                    routes = routes,
                    mapConfiguration = MapConfiguration(verticalCenterShiftFraction = 0.25f, cameraPadding = 40.dp),
                    isForBoardDiaries = true,
                )
            }
        }
        compose.waitForIdle()
        // The first map fits latitudes 44.9 to 45.5 and longitudes 8.8 to 9.6 (waypoints 44.9,
        // 45.5 and 8.8, point c at 9.6), with a padding of 150 passed as given.
        val (plain, plainPadding) = ShadowCameraUpdateFactory.boundsRequests[0]
        assertEquals(listOf(44.9, 8.8, 45.5, 9.6), plain.corners())
        assertEquals(150, plainPadding)
        // a quarter of the 0.6° latitude span higher, same span; the diaries' own padding
        val (shifted, shiftedPadding) = ShadowCameraUpdateFactory.boundsRequests[1]
        // A shift of 0.25 × 0.6 = 0.15 moves both latitudes up, to 45.05 and 45.65, and leaves the
        // longitudes; the 40 dp padding arrives in pixels.
        assertEquals(listOf(45.05, 8.8, 45.65, 9.6), shifted.corners())
        assertEquals((40 * compose.density.density).toInt(), shiftedPadding)
    }

    @Test
    fun circleMapFitsTheRadiusWithAFifthMoreAndDrawsTheMarkerAtItsSize() {
        compose.setContent {
            LamboMap(
                markerConfiguration = MarkerConfiguration(position = a),
                mapConfiguration = MapConfiguration(style = LamboMapStyle.DISABLED),
                mainCircleRadius = 1000.0,
            )
        }
        compose.waitForIdle()
        // single() also checks that there was only one bounds request; the 1000 m radius plus a
        // fifth puts each edge 1200 m from the centre, within a metre, to the north, south and
        // east.
        val (bounds, padding) = ShadowCameraUpdateFactory.boundsRequests.single()
        assertEquals(1200.0, SphericalUtil.computeDistanceBetween(a, LatLng(bounds.northeast.latitude, a.longitude)), 1.0)
        assertEquals(1200.0, SphericalUtil.computeDistanceBetween(a, LatLng(bounds.southwest.latitude, a.longitude)), 1.0)
        assertEquals(1200.0, SphericalUtil.computeDistanceBetween(a, LatLng(a.latitude, bounds.northeast.longitude)), 1.0)
        assertEquals((32 * compose.density.density).toInt(), padding)
        val icon = ShadowBitmapDescriptorFactory.bitmaps.single()
        // The marker bitmap is 63 by 40 dp, converted to pixels at the test density.
        assertEquals((63 * compose.density.density).toInt() to (40 * compose.density.density).toInt(), icon.width to icon.height)
    }

    /**
     * Rounding to six decimals removes floating-point noise from sums such as 44.9 + 0.15.
     */
    private fun com.google.android.gms.maps.model.LatLngBounds.corners() =
        listOf(southwest.latitude, southwest.longitude, northeast.latitude, northeast.longitude)
            .map { Math.round(it * 1e6) / 1e6 }
}
