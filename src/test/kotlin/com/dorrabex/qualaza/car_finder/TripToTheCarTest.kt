package com.dorrabex.qualaza.car_finder

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.car_finder.CarFinderRig.Companion.VIN
import com.dorrabex.qualaza.car_finder.CarFinderRig.Companion.dashboard
import com.dorrabex.qualaza.car_finder.data.models.LatLngSerializable
import com.dorrabex.qualaza.car_finder.domain.repository.CarFinderRepository
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.car_finder.presentation.models.TripMapInfo
import com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet.PlanATripBottomSheetViewModel
import com.dorrabex.qualaza.car_finder.presentation.trip_map_screen.TripMapViewModel
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.getDistanceWithMediumPrecisionUnit
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Planning a trip for an SDP car and sending it to the car: the plan-a-trip sheet lists the car's
 * recent and favourite places (SDP end-to-end navigation on the backend stand-in, with the car's
 * SDP token), the trip map has the route computed between the two points (the Routes API's
 * stand-in), and sharing tags the route for the car; the trip also opens in Google Maps on the web.
 */
@RunWith(RobolectricTestRunner::class)
class TripToTheCarTest {

    private val backend = BackendStandIn().start()
    private val sdpToken = backend.media.sdpToken(VIN)
    private val routes = backend.navigation.of(VIN)
    private val car = LatLng(45.65, 11.1)
    private val track = LatLng(44.5, 11.75)
    private lateinit var rig: CarFinderRig

    @Before
    fun setUp() {
        // Already SHARED and ACTIVE, so the first test can see it switch to INACTIVE when another
        // trip is shared.
        routes += saved("old", "Old trip", LatLng(45.0, 9.0), "SHARED", "ACTIVE")
        routes += saved("bar", "Bar Sport", LatLng(45.66, 11.12), "RECENT")
        routes += saved("track", "Autodromo", track, "FAVOURITE")
        val connectivity = answering<ConnectivityRepository> { name, args ->
            if (name == "getTokenForConnector" && args[1] == VIN) sdpToken else error(name)
        }
        rig = CarFinderRig(backend.url, dashboard("SDP"), connectivity = connectivity)
        rig.diagnose = { backend.received }
    }

    @After
    fun tearDown() {
        rig.close()
        backend.close()
    }

    /** A route the car keeps, in the SDP service's shape. */
    private fun saved(id: String, name: String, to: LatLng, vararg tags: String) = buildJsonObject {
        put("id", id)
        put("name", name)
        put("destinationAddress", "$name, Italia")
        // Every seeded route starts at the car's position, so only the end point and the tags
        // differ.
        putJsonObject("startPoint") { put("latitude", car.latitude); put("longitude", car.longitude) }
        putJsonObject("endPoint") { put("latitude", to.latitude); put("longitude", to.longitude) }
        putJsonArray("tags") { tags.forEach { add(JsonPrimitive(it)) } }
    }

    /**
     * Returns the tags in stored order, which the order assertions rely on; throws
     * NoSuchElementException if no route has that id.
     */
    private fun tagsOf(id: String) = routes.first { it["id"]?.jsonPrimitive?.content == id }.getValue("tags").jsonArray.map { it.jsonPrimitive.content }

    /**
     * Every PlacesClient call throws, so these flows must work, or report an error, without any
     * place search.
     */
    private fun failingSearch() = answering<PlacesClient> { name, _ -> throw IllegalStateException("no Places service: $name") }

    @Test
    fun aFavouritePlaceBecomesATripThatIsSentToTheCar() {
        // rig.get() resolves the three remaining dependencies by their parameter types.
        val planner = PlanATripBottomSheetViewModel(failingSearch(), rig.get(), rig.get(), rig.get())
        // The address given here becomes the trip's current-location title ("Via Modena 12").
        planner.setInitialData(CarFinderInfo(LatLngSerializable(car.latitude, car.longitude), "Via Modena 12"))
        // Two places are expected, Bar Sport and Autodromo; the "old" route has neither RECENT nor
        // FAVOURITE, so it is not listed.
        rig.awaitMain { planner.getPlanATripState().value.allLocations.size == 2 }
        with(planner.getPlanATripState().value) {
            assertEquals(listOf("Bar Sport"), recentLocations.map { it.title })
            assertEquals(listOf("Autodromo"), favouriteLocations.map { it.title })
        }

        // With these arguments the planner picks Autodromo. The expected TripMapInfo carries its
        // id "track", which is how sharing later finds the route to tag.
        val trip = planner.constructStringInfoForMapScreen(index = 0, isFromSavedHomeLoc = true)
        assertEquals(TripMapInfo(LatLngSerializable(45.65, 11.1), "Via Modena 12", LatLngSerializable(44.5, 11.75),
            "Autodromo", "Autodromo, Italia", destinationId = "track"), trip)

        val tripMap = TripMapViewModel(rig.get(), rig.get(), rig.get(), rig.get(), failingSearch(),
            SavedStateHandle(mapOf("tripInfo" to Uri.encode(Json.encodeToString(TripMapInfo.serializer(), trip)))))
        rig.awaitMain { tripMap.tripMapScreenState.value.totalDistance.isNotEmpty() }
        with(tripMap.tripMapScreenState.value) {
            // Straight-line distance from (45.65, 11.1) to (44.5, 11.75), roughly 138 km. It is
            // rounded to whole metres and then formatted, so the route's length must match it.
            val metres = SphericalUtil.computeDistanceBetween(car, track)
            assertEquals(getDistanceWithMediumPrecisionUnit(MeasurementSystem.INTERNATIONAL, Math.round(metres).toDouble()), totalDistance)
            assertEquals("Via Modena 12" to "Autodromo", currentLocation to destination)
            val path = twoPointsRouteConfiguration.route
            // The route's points must start and end within 2 m of the car and the track.
            assertEquals(17, path.size)
            assertEquals(0.0, SphericalUtil.computeDistanceBetween(path.first(), car), 2.0)
            assertEquals(0.0, SphericalUtil.computeDistanceBetween(path.last(), track), 2.0)
        }

        tripMap.onShareWithCarClick()
        rig.awaitMain { "SHARED" in tagsOf("track") }
        // Existing tags keep their place, and SHARED and ACTIVE are appended after FAVOURITE.
        assertEquals(listOf("FAVOURITE", "SHARED", "ACTIVE"), tagsOf("track"))
        assertTrue(routes.first { it["id"]?.jsonPrimitive?.content == "track" }.containsKey("sharedTime"))
        // the car follows one trip: the one it had is no longer active
        assertEquals(listOf("SHARED", "INACTIVE"), tagsOf("old"))

        // The chooser wraps the web intent in EXTRA_INTENT. Coordinates are written with six
        // decimals, so 45.65 becomes 45.650000.
        val chooser = tripMap.constructGoogleMapsRouteIntent()
        val web = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&origin=45.650000,11.100000&destination=44.500000,11.750000&travelmode=driving",
            web.dataString,
        )
    }

    @Test
    fun failedSearchesAndRefusedChangesReachTheUserAsErrors() {
        val planner = PlanATripBottomSheetViewModel(failingSearch(), rig.get(), rig.get(), rig.get())
        // With the failing Places client, a search shows the error card and leaves the results
        // empty.
        planner.updateSearchTextValue("Modena")
        rig.awaitMain { planner.getPlanATripState().value.showErrorCard }
        assertEquals(emptyList<Any>(), planner.getPlanATripState().value.searchResults)

        val repository = rig.get<CarFinderRepository>()
        runBlocking {
            // A new place needs its route; nothing is sent without one.
            val noBody = repository.updateSdpRouteFavoriteStatus(VIN) as Result.Error
            assertTrue(noBody.error is DataError.Network.Custom)
            assertTrue(backend.received.none { it.startsWith("POST /e2e-navigation") })
            // The service refuses changes to routes the car does not have.
            val missing = repository.updateSdpRouteFavoriteStatus(VIN, id = "nowhere", tags = listOf("FAVOURITE")) as Result.Error
            assertEquals(404, (missing.error as DataError.Network.ApiError).errorResponse.status)
            assertTrue(repository.deleteSdpLocation(VIN, "nowhere") is Result.Error)
        }
        // The three seeded routes remain, so neither refused call added or removed one.
        assertEquals(3, routes.size)
    }
}
