package com.dorrabex.qualaza.contact_and_help

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import com.dorrabex.qualaza.contact_and_help.domain.models.EditOpportunityRequestBody
import com.dorrabex.qualaza.contact_and_help.presentation.ContactAndHelpScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.actions.ContactAndHelpActions
import com.dorrabex.qualaza.contact_and_help.domain.models.OpportunityType
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.roadside_assistance_bottom_sheet.RoadSideAssistanceBottomSheetViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.utils.AppointmentsFilterTab
import com.dorrabex.qualaza.contact_and_help.presentation.utils.DealershipsFilterTab
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.AppointmentsViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.ContactAndHelpViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.DealershipsViewModel
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Contact & help's appointments, dealerships and roadside assistance against the backend stand-in,
 * through contactAndHelpModule's view models and the opportunities repository.
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentsAndDealersTest {

    /**
     * Only the main-page UI test uses this rule.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * A new app per test instance, closed in tearDown.
     */
    private val app = ContactTestApp()
    private val opportunities: OpportunitiesRepository = app.get()
    private val today = LocalDate.now()

    private fun opportunity(id: String, user: String, businessLine: String, startDate: LocalDate, subTypology: String? = null) {
        app.standIn.contact.opportunities[id] = user to buildJsonObject {
            put("opportunityId", id)
            put("vin", "ZHWUC1ZF5LLA00001")
            put("businessLine", businessLine)
            put("startDate", startDate.toString())
            put("appointmentDate", "${startDate}T09:30:00Z")
            put("subTypology", subTypology)
            put("dealer", "D1_Service")
            put("stageName", "New")
            put("createdDate", today.minusDays(20).toString())
        }
    }

    /**
     * Builds a service category whose sub-values take their index as "sorting": in Maintenance,
     * Oil change gets 0.0 and Brakes 1.0.
     */
    private fun service(label: String, value: String, vararg subValues: Pair<String, String>) = buildJsonObject {
        put("label", label)
        put("value", value)
        putJsonArray("subValues") {
            subValues.forEachIndexed { i, (subLabel, subValue) ->
                add(buildJsonObject { put("label", subLabel); put("value", subValue); put("shortText", subLabel); put("sorting", i.toDouble()) })
            }
        }
    }

    @Before
    fun setUp() {
        app.standIn.contact.services["en"] = listOf(
            service("Maintenance", "MAINT", "Oil change" to "OIL", "Brakes" to "BRK"),
            service("Tyres", "TYR", "Winter tyres" to "WIN"),
        )
        // In 5 days with codes WIN then OIL, which is why Tyres comes before Maintenance below and
        // Brakes is left out.
        opportunity("opp-service", "anna", "AFTER SALES", today.plusDays(5), "WIN;OIL")
        opportunity("opp-past", "anna", "AFTER SALES", today.minusDays(10), "BRK")
        // NEW CAR, so it is cached but kept out of the appointments list, even though it falls
        // before opp-service.
        opportunity("opp-car", "anna", "NEW CAR", today.plusDays(2))
        // Owned by marco, so anna's fetches never include it.
        opportunity("opp-marco", "marco", "AFTER SALES", today.plusDays(1))
        app.signIn("anna")
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun appointmentsAreListedByTabAndCanBeEditedAndDeleted() {
        val main: ContactAndHelpViewModel = app.get()
        app.awaitUntil { !main.contactAndHelpScreenState.value.isLoading }
        val shown = main.contactAndHelpScreenState.value
        // Only anna's AFTER SALES opportunities are listed; opp-car is cached but not shown.
        assertEquals(setOf("opp-service", "opp-past"), shown.appointments.map { it.opportunityId }.toSet())
        // opp-service, 5 days ahead, is the closest future appointment; opp-car, 2 days ahead,
        // does not count because it is not listed.
        assertEquals("opp-service", shown.closestFutureAppointment?.opportunityId)
        // Only the services named in the appointment, grouped under their category in its order.
        assertEquals(
            listOf("Tyres" to listOf("Winter tyres"), "Maintenance" to listOf("Oil change")),
            shown.closestFutureAppointment!!.subTypologyList!!.map { it.label to it.subValues!!.map { v -> v.label } },
        )

        val appointments: AppointmentsViewModel = app.get()
        // Before any tab is chosen, the list holds both of anna's after-sales appointments.
        app.awaitUntil { appointments.appointmentsState.value.appointments.size == 2 }
        appointments.changeSelectedTab(AppointmentsFilterTab.PAST)
        app.awaitUntil { appointments.appointmentsState.value.appointments.map { it.opportunityId } == listOf("opp-past") }
        assertEquals(OpportunityType.PAST, appointments.appointmentsState.value.appointments.single().opportunityType)

        runBlocking {
            assertEquals(Result.Success(Unit), opportunities.updateOpportunity("opp-service", EditOpportunityRequestBody(notes = "Bring the winter set")))
            assertEquals(Result.Success(Unit), opportunities.deleteOpportunity("opp-past"))
        }
        assertEquals("Bring the winter set", (app.standIn.contact.opportunities.getValue("opp-service").second["notes"] as? JsonPrimitive)?.content)
        assertEquals(null, app.standIn.contact.opportunities["opp-past"])
        // The cache holds the edited notes, no longer holds opp-past, and still holds the NEW CAR
        // opp-car.
        val cached = runBlocking { opportunities.getOpportunities().first() }
        assertEquals(setOf("opp-service", "opp-car"), cached.map { it.opportunityId }.toSet())
        assertEquals("Bring the winter set", cached.single { it.opportunityId == "opp-service" }.notes)
    }

    @Test
    fun removingTheDateFilterKeepsThePastTab() {
        val appointments: AppointmentsViewModel = app.get()
        app.awaitUntil { appointments.appointmentsState.value.appointments.size == 2 }
        appointments.changeSelectedTab(AppointmentsFilterTab.PAST)
        app.awaitUntil { appointments.appointmentsState.value.appointments.map { it.opportunityId } == listOf("opp-past") }
        val zone = ZoneId.systemDefault()
        // A range from 30 days back to 30 days ahead, which includes opp-past at -10.
        appointments.filterAppointmentsListByDate(
            Date.from(today.minusDays(30).atStartOfDay(zone).toInstant()),
            Date.from(today.plusDays(30).atStartOfDay(zone).toInstant()),
        )
        appointments.removeDateFilters()
        // Removing the dates keeps the PAST tab's filtering rather than resetting the list to
        // every appointment.
        assertEquals(listOf("opp-past"), appointments.appointmentsState.value.appointments.map { it.opportunityId })
        assertEquals(AppointmentsFilterTab.PAST, appointments.appointmentsState.value.selectedAppointmentsFilterTab)
    }

    @Test
    fun aDateFilterKeepsToTheSelectedTab() {
        // 60 days ahead, outside the ±30-day range used below.
        opportunity("opp-later", "anna", "AFTER SALES", today.plusDays(60))
        val appointments: AppointmentsViewModel = app.get()
        app.awaitUntil { appointments.appointmentsState.value.appointments.size == 3 }
        appointments.changeSelectedTab(AppointmentsFilterTab.PAST)
        app.awaitUntil { appointments.appointmentsState.value.selectedAppointmentsFilterTab == AppointmentsFilterTab.PAST }
        val zone = ZoneId.systemDefault()
        appointments.filterAppointmentsListByDate(
            Date.from(today.minusDays(30).atStartOfDay(zone).toInstant()),
            Date.from(today.plusDays(30).atStartOfDay(zone).toInstant()),
        )
        assertEquals(listOf("opp-past"), appointments.appointmentsState.value.appointments.map { it.opportunityId })
        // Another tab keeps the dates: the future appointment past the range stays out.
        appointments.changeSelectedTab(AppointmentsFilterTab.FUTURE)
        app.awaitUntil { appointments.appointmentsState.value.selectedAppointmentsFilterTab == AppointmentsFilterTab.FUTURE }
        // opp-service at +5 is in range; opp-later at +60 is not.
        assertEquals(listOf("opp-service"), appointments.appointmentsState.value.appointments.map { it.opportunityId })
    }

    @Test
    fun anOpportunityTheAppCannotReadIsASerializationError() = runBlocking {
        // A record the app cannot decode fails the whole fetch with Serialization, rather than
        // returning the readable part.
        app.standIn.contact.opportunities["opp-odd"] = "anna" to buildJsonObject {
            put("opportunityId", "opp-odd")
            put("closedByLiass", "maybe")
        }
        assertEquals(Result.Error(DataError.Network.Serialization), opportunities.fetchOpportunities())
    }

    @Test
    fun aRefreshWhoseServicesCannotBeReadKeepsTheCachedAppointments() = runBlocking {
        assertTrue(opportunities.fetchOpportunities() is Result.Success)
        // "subValues" given as a string instead of an array makes the services unreadable.
        app.standIn.contact.services["en"] = listOf(buildJsonObject { put("subValues", "none") })
        assertEquals(Result.Error(DataError.Network.Serialization), opportunities.fetchOpportunities())
        // The three opportunities cached by the first fetch survive the failed refresh.
        assertEquals(setOf("opp-service", "opp-past", "opp-car"), opportunities.getOpportunities().first().map { it.opportunityId }.toSet())
    }

    @Test
    fun theMainPageShowsTheNextAppointmentAndLeadsToItAndToTheRequests() {
        // Records the navigation actions in the order the screen emits them.
        val went = mutableListOf<ContactAndHelpActions.Navigation>()
        compose.setContent { ContactAndHelpScreenRoot(onNavigation = { went += it }) }
        // Each poll idles the main looper so the view models' main-thread work can run. "Tyres"
        // shows once the closest appointment's categories have loaded.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Tyres").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Maintenance").assertExists()
        compose.onNodeWithText("SHOW_APPOINTMENT").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("contact_and_help_page_requests").performScrollTo().performClick()
        // The appointment link carries opp-service's id; the requests entry carries no data.
        assertEquals(
            listOf(ContactAndHelpActions.Navigation.OnGoToAppointmentDetails("opp-service"), ContactAndHelpActions.Navigation.GoToRequests),
            went,
        )
    }

    @Test
    fun anotherUsersOrAnUnknownAppointmentCannotBeChanged() = runBlocking {
        // Fetching first fills anna's cache, so the checks below compare against loaded data.
        assertTrue(opportunities.fetchOpportunities() is Result.Success)
        assertTrue(opportunities.updateOpportunity("opp-marco", EditOpportunityRequestBody(notes = "x")) is Result.Error)
        assertTrue(opportunities.deleteOpportunity("opp-unknown") is Result.Error)
        assertTrue(app.standIn.contact.opportunities.containsKey("opp-marco"))
        assertNull(opportunities.getOpportunityById("opp-marco"))
    }

    @Test
    fun dealershipsAreFilteredByServiceAndByName() {
        // D1_Service is the only dealer offering Collision Center, and D1_Sales is the only one
        // without Service.
        listOf(
            Triple("D1_Service", "Lamborghini Milano", listOf("Service", "Collision Center")),
            Triple("D1_Sales", "Lamborghini Milano Sales", listOf("Sales")),
            Triple("D2_Service", "Lamborghini Roma", listOf("Service")),
        ).forEach { (id, name, services) ->
            app.standIn.dashboards.dealers[id] = buildJsonObject {
                put("id", id)
                put("name", name)
                put("companyName", name)
                put("availableServices", buildJsonArray { services.forEach { add(JsonPrimitive(it)) } })
            }
        }
        val dealerships: DealershipsViewModel = app.get()
        app.awaitUntil { !dealerships.dealershipsState.value.isLoading }

        dealerships.onTabFilterClick(DealershipsFilterTab.SERVICE)
        // Only dealers whose services include Service remain, in their seeded order.
        assertEquals(listOf("D1_Service", "D2_Service"), dealerships.dealershipsState.value.dealers.map { it.id })
        // "roma" matches "Lamborghini Roma", so the name search ignores case, and it applies on
        // top of the SERVICE tab.
        dealerships.onSearchQueryChange("roma")
        assertEquals(listOf("D2_Service"), dealerships.dealershipsState.value.dealers.map { it.id })
        // The query is cleared before the tab changes, so the collision check filters by service
        // alone.
        dealerships.onSearchQueryChange("")
        dealerships.onTabFilterClick(DealershipsFilterTab.COLLISION_CENTER)
        assertEquals(listOf("D1_Service"), dealerships.dealershipsState.value.dealers.map { it.id })
    }

    @Test
    fun roadsideAssistanceOffersTheCountriesAndTheNumbersOfTheChosenOne() {
        // A Country picklist in "en" with three active values; fetchPicklists stores it before the
        // view model is created.
        app.standIn.dashboards.picklists += buildJsonObject {
            put("language", "en")
            putJsonArray("items") {
                add(buildJsonObject {
                    put("field", "Country")
                    putJsonArray("possibleValues") {
                        listOf("IT" to "Italy", "DE" to "Germany", "US" to "United States").forEach { (value, label) ->
                            add(buildJsonObject { put("value", value); put("label", label); put("isActive", true) })
                        }
                    }
                })
            }
        }
        runBlocking { app.get<DashboardRepository>().fetchPicklists() }
        val roadside: RoadSideAssistanceBottomSheetViewModel = app.get()
        app.awaitUntil { roadside.roadSideAssistanceBottomSheetState.value.availableCountries.size == 3 }
        val countries: List<PicklistValue> = roadside.roadSideAssistanceBottomSheetState.value.availableCountries

        // The numbers load from the app's asset alongside the countries; a choice made first finds none.
        app.awaitUntil {
            // The selection is repeated on every poll, because a choice made before the numbers
            // load finds none.
            roadside.onCountrySelected(countries.single { it.value == "DE" })
            roadside.roadSideAssistanceBottomSheetState.value.roadsideAssistanceList.size == 2
        }
        assertEquals("Germany", roadside.roadSideAssistanceBottomSheetState.value.selectedCountryName)
        roadside.onCountrySelected(countries.single { it.value == "US" })
        // Choosing US empties the list rather than keeping Germany's two numbers.
        assertTrue(roadside.roadSideAssistanceBottomSheetState.value.roadsideAssistanceList.isEmpty())
    }
}
