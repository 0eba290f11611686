/*
 * Each test seeds the backend's HERE location store for the car's user with four places, each
 * under a different tag. It then builds a CarFinderRig for an MBB car with its own connectivity
 * part and no phone position. The list, save-sheet and trip map view models are built directly
 * from the rig's Koin graph, and their navigation arguments are passed as URI-encoded JSON in a
 * SavedStateHandle. After each action rig.awaitMain pumps the main looper until the view model's
 * state or the store's JSON changes, and the test then checks both. The two tests without the list
 * view model first load the places through CarFinderRepository.getHereLocations.
 */
package com.dorrabex.qualaza.car_finder

import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import com.dorrabex.qualaza.car_finder.CarFinderRig.Companion.APP_TOKEN
import com.dorrabex.qualaza.car_finder.CarFinderRig.Companion.VIN
import com.dorrabex.qualaza.car_finder.CarFinderRig.Companion.dashboard
import com.dorrabex.qualaza.car_finder.data.models.LatLngSerializable
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.car_finder.domain.repository.CarFinderRepository
import com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.FavoriteLocationsScreen
import com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.FavoriteLocationsViewModel
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.car_finder.presentation.models.TripMapInfo
import com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet.LocationType
import com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet.SaveLocationBottomSheetEvents
import com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet.SaveLocationBottomSheetViewModel
import com.dorrabex.qualaza.car_finder.presentation.trip_map_screen.TripMapViewModel
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vehicle.standin.VehicleBackendStandIn

/**
 * Favourite places of an MBB car: kept in the HERE location store (the vehicle stand-in), which the
 * car finder reaches through the SDK's HERE connector that the connectivity part builds and
 * authorises with the signed-in user's token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FavouritePlacesTest {

    @get:Rule
    val compose = createComposeRule()

    private val cars = VehicleBackendStandIn().start()
    /**
     * store maps place ids to the JSON the backend serves, so tests seed places and read writes
     * back by id directly.
     */
    private val store = cars.hereLocations.of("anna")
    /**
     * Every call on this PlacesClient fails with the called method's name, so any Places lookup
     * during a test surfaces as an error naming it.
     */
    private val noPlacesService = answering<PlacesClient> { name, _ -> error(name) }
    /**
     * The car's position and address, handed to the view models as the current vehicle position or
     * a trip's start.
     */
    private val nearTheCar = CarFinderInfo(LatLngSerializable(45.65, 11.1), "Via Modena 12, Sant'Agata Bolognese")
    private lateinit var rig: CarFinderRig

    @Before
    fun setUp() {
        cars.addCar(VIN, "anna")
        cars.addUser(APP_TOKEN, "anna", "1234")
        // One place per tag; the one tagged Received destination is expected to stay out of the
        // favourites list.
        place("home", "Casa", 44.50, 11.34, "Home places")
        place("work", "Ufficio", 44.65, 10.93, "Work places")
        place("gym", "Palestra", 44.80, 10.33, "Favorite places")
        place("bakery", "Forno", 44.70, 10.60, "Received destination")
        // MBB makes the connectivity part build the HERE connector. No phone position or geocoder
        // addresses are given.
        rig = CarFinderRig(cars.url, dashboard("MBB"))
        rig.diagnose = { cars.received }
    }

    @After
    fun tearDown() {
        rig.close()
        cars.close()
    }

    /** A place in the store, as the HERE connector reads it (times in epoch millis). */
    private fun place(id: String, title: String, latitude: Double, longitude: Double, tag: String) {
        // The same metadata object is attached to both the place and its single tag.
        val metadata = JSONObject().put("deleted", false).put("createdAt", 1_700_000_000_000).put("updatedAt", 1_700_000_000_000)
        // Assigning by id replaces any place already stored under that id.
        store[id] = JSONObject().put("id", id).put("customTitle", title)
            .put("coordinates", JSONObject().put("latitude", latitude).put("longitude", longitude))
            .put("address", JSONObject().put("formattedText", "$title, Emilia-Romagna"))
            .put("tags", JSONArray().put(JSONObject().put("type", tag).put("lastUsage", 1_700_000_000_000).put("useFrequency", 1).put("rank", 0).put("metadata", metadata)))
            .put("metadata", metadata)
    }

    /**
     * Returns the tag types of a stored place in store order; getValue fails if the id is gone.
     */
    private fun tagsOf(id: String) = store.getValue(id).getJSONArray("tags").let { tags -> List(tags.length()) { tags.getJSONObject(it).getString("type") } }

    @Test
    fun favouritePlacesAreListedByKindThenRenamedRetaggedAndDeleted() {
        // The car's position travels as URI-encoded JSON under currentVehiclePosition, the key
        // this view model's saved state is read by.
        val favourites = FavoriteLocationsViewModel(rig.get(), rig.get(), rig.get(),
            SavedStateHandle(mapOf("currentVehiclePosition" to Uri.encode(Json.encodeToString(CarFinderInfo.serializer(), nearTheCar)))))
        rig.awaitMain { favourites.favoriteLocationsScreenState.value.favoriteLocationsList.size == 3 }

        val listed = favourites.favoriteLocationsScreenState.value.favoriteLocationsList.associateBy { it.title }
        assertEquals(setOf("Casa", "Ufficio", "Palestra"), listed.keys)
        assertTrue(listed.getValue("Casa").isHome)
        assertTrue(listed.getValue("Ufficio").isWork)
        assertEquals("Palestra, Emilia-Romagna", listed.getValue("Palestra").details)
        // Every listed place must carry a distance in kilometres; a null distance fails on the !!.
        assertTrue(listed.values.all { it.distance!!.endsWith(" km") })
        compose.setContent { FavoriteLocationsScreen(favourites.favoriteLocationsScreenState.value) {} }
        listOf("Casa", "Ufficio", "Palestra").forEach { compose.onNodeWithText(it).assertExists() }
        // Forno, tagged only as a received destination, must produce no node at all.
        assertEquals(0, compose.onAllNodes(hasText("Forno")).fetchSemanticsNodes().size)

        // Editing the gym: it becomes a work place under a new name.
        val sheet = SaveLocationBottomSheetViewModel(rig.get(), rig.get(), noPlacesService)
        // Asks the sheet to edit the stored gym; the wait below shows it filled the name from the
        // store.
        sheet.updateLocationInfo("gym", "", UnicaLatLng(45.65, 11.1))
        rig.awaitMain { sheet.saveLocationBottomSheetState.value.locationName == "Palestra" }
        // A place tagged Favorite places opens as OTHER.
        assertEquals(LocationType.OTHER, sheet.saveLocationBottomSheetState.value.selectedLocationType)
        sheet.onLocationTextChange("Palestra Modena")
        sheet.onRadioButtonClick(LocationType.WORK)
        // Collection starts before the click: async on Unconfined runs at once up to its first
        // suspension, so the first event is not missed.
        val outcome = rig.scope.async(Dispatchers.Unconfined) { sheet.eventsChannel.first() }
        sheet.onConfirmButtonClick()
        rig.awaitMain { outcome.isCompleted }
        // The deferred is already complete here, so runBlocking only reads its value.
        assertEquals(SaveLocationBottomSheetEvents.OnSaveExistingLocationSuccess, runBlocking { outcome.await() })
        assertEquals("Palestra Modena", store.getValue("gym").getString("customTitle"))
        // Retagging replaces Favorite places rather than adding Work places beside it.
        assertEquals(listOf("Work places"), tagsOf("gym"))

        // The wait covers both the store losing the place and the list shrinking to two.
        favourites.onDeleteLocation("work")
        rig.awaitMain { "work" !in store && favourites.favoriteLocationsScreenState.value.favoriteLocationsList.size == 2 }
        assertEquals(setOf("Casa", "Palestra Modena"), favourites.favoriteLocationsScreenState.value.favoriteLocationsList.map { it.title }.toSet())
    }

    @Test
    fun aPlaceSentToTheCarIsTaggedReceivedEvenWhenNoRouteCanBeComputed() {
        runBlocking { rig.get<CarFinderRepository>().getHereLocations() }
        // destinationId ties the trip's end to the stored gym, whose tags are updated when it is
        // shared.
        val trip = TripMapInfo(nearTheCar.currentVehicleLocationCoordinates, nearTheCar.currentVehicleLocationAddress,
            LatLngSerializable(44.80, 10.33), "Palestra", "Palestra, Emilia-Romagna", destinationId = "gym")
        val tripMap = TripMapViewModel(rig.get(), rig.get(), rig.get(), rig.get(), noPlacesService,
            SavedStateHandle(mapOf("tripInfo" to Uri.encode(Json.encodeToString(TripMapInfo.serializer(), trip)))))

        // Sharing adds Received destination after the existing tag instead of replacing it, as the
        // next assertion shows.
        tripMap.onShareWithCarClick()
        rig.awaitMain { tagsOf("gym").size == 2 }
        assertEquals(listOf("Favorite places", "Received destination"), tagsOf("gym"))
        // The connect server has no route service: the distance stays empty, the path unset.
        rig.awaitMain { cars.received.any { it.startsWith("POST /directions/v2:computeRoutes") } }
        // These read the state only after the routes request has been seen.
        assertEquals("", tripMap.tripMapScreenState.value.totalDistance)
        assertEquals(emptyList<Any>(), tripMap.tripMapScreenState.value.twoPointsRouteConfiguration.route)
        assertEquals("Palestra", tripMap.tripMapScreenState.value.destination)
    }

    @Test
    fun aPlaceSavedAgainKeepsItsCounty() {
        // County and country are added to the stored home before the repository loads it.
        store.getValue("home").getJSONObject("address").put("county", "Bologna").put("country", "Italia")
        runBlocking { rig.get<CarFinderRepository>().getHereLocations() }
        val sheet = SaveLocationBottomSheetViewModel(rig.get(), rig.get(), noPlacesService)
        // Saving the home unchanged after the sheet has filled its name from the store.
        sheet.updateLocationInfo("home", "", UnicaLatLng(45.65, 11.1))
        rig.awaitMain { sheet.saveLocationBottomSheetState.value.locationName == "Casa" }
        val outcome = rig.scope.async(Dispatchers.Unconfined) { sheet.eventsChannel.first() }
        sheet.onConfirmButtonClick()
        rig.awaitMain { outcome.isCompleted }
        assertEquals(SaveLocationBottomSheetEvents.OnSaveExistingLocationSuccess, runBlocking { outcome.await() })
        val address = store.getValue("home").getJSONObject("address")
        // The county and country survive the second save.
        assertEquals("Bologna" to "Italia", address.getString("county") to address.getString("country"))
    }
}
