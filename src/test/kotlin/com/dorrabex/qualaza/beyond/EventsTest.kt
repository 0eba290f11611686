/*
 * Drives the events view models and the date formatter against a fresh BeyondRig per test, seeding
 * pages, agendas and passes in rig.standIn.content and reading the requests it records.
 * EventsViewModel loads on construction, so the test waits until both its loading flags drop; the
 * agenda and pass view models are read right after their calls. Booking checks both outcomes on
 * one view model: first a success with the request's fields, then a failure caused by setting
 * rig.accessToken to expired.
 */
package com.dorrabex.qualaza.beyond

import backend.standin.Pass
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.beyond.beyond.presentation.event_pass.EventPassViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda.BeyondAgendaViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event.BookEventEvents
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event.BookEventViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events.EventsViewModel
import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Events: the list, an event's agenda, the user's passes and booking an event through a dealer. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {

    private val rig = BeyondRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun eventsAreListedByStartAndTheAgendaHasOneTabADay() = runBlocking {
        // Added before e1 yet listed after it, so the list order is not insertion order. Only this
        // page is flagged for the user.
        rig.page("events", "e2", "Track day", 9, "track" to "Track", forAnna = true)
        rig.page("events", "e1", "Museum night", 2)
        // A news page, which the events list leaves out.
        rig.page("news", "n1", "Not an event", 1)
        // Days follow the phone's time zone: the first two activities share a day, the dinner is the next.
        val day1 = LocalDate.now().plusDays(2).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant()
        rig.standIn.content.agendas["e2"] = listOf(
            Triple("Briefing", day1, day1.plus(Duration.ofHours(1))),
            Triple("Hot laps", day1.plus(Duration.ofHours(2)), day1.plus(Duration.ofHours(3))),
            Triple("Dinner", day1.plus(Duration.ofDays(1)), day1.plus(Duration.ofDays(1)).plus(Duration.ofHours(2))),
        )

        val events = EventsViewModel(rig.repository)
        // The main list and the for-you list load separately, so waiting on one flag alone could
        // assert on a half-loaded state.
        rig.awaitMain { !events.state.value.isLoading && !events.state.value.isLoadingEventsForYou }
        assertEquals(listOf("e1", "e2"), events.state.value.listOfEvents.map { it.id })
        // Only the flagged event is proposed for the user.
        assertEquals(listOf("e2"), events.state.value.listOfEventsForYou.map { it.id })

        val agenda = BeyondAgendaViewModel(rig.repository)
        agenda.getAgendaEvents("e2")
        val tabs = agenda.state.value.tabList
        // Three activities over two local days give two tabs: the first two activities share day
        // one, and the dinner has day two to itself.
        assertEquals(listOf(listOf("Briefing", "Hot laps"), listOf("Dinner")), tabs.map { tab -> tab.content.map { it.activityName } })
        // The first day's tab starts selected.
        assertEquals(tabs.first(), agenda.state.value.selectedTab)
    }

    @Test
    fun anEventAcrossTwoYearsWritesBothMonthsInFull() {
        // Builds a Date at local midnight in the system default zone, so the written day is the
        // one passed in.
        val day = { year: Int, month: Int, dayOfMonth: Int -> Date.from(LocalDate.of(year, month, dayOfMonth).atStartOfDay(ZoneId.systemDefault()).toInstant()) }
        // Across a year end, each side carries its own month in full and its own year, and the day
        // of month is padded to two digits.
        assertEquals(
            "from December 28 2025 to January 03 2026",
            beyondFormatDateInterval(day(2025, 12, 28), day(2026, 1, 3), fullMonth = true, textForFrom = "from", textForTo = "to")
        )
    }

    @Test
    fun theUsersPassesShowTheEventAndItsCompanions() = runBlocking {
        rig.page("events", "e1", "Museum night", 2)
        rig.page("events", "e2", "Track day", 9)
        // Passes are stored per user. The second pass has one companion and the first has none.
        rig.standIn.content.passes[BeyondRig.USER] = mutableListOf(
            Pass("e1", "Anna", "Rossi", "QR-1"),
            Pass("e2", "Anna", "Rossi", "QR-2", companions = listOf("Marco Bianchi")),
        )

        val passes = EventPassViewModel(rig.repository)
        passes.getPassList()
        // There is one entry per event, keyed by eventId.
        val byEvent = passes.state.value.passScreenData!!.associateBy { it.eventId }
        assertEquals(setOf("e1", "e2"), byEvent.keys)
        assertEquals("QR-2", byEvent["e2"]!!.passDetails?.qrCode)
        // orEmpty counts a pass with no companion list as zero, the same as an empty list.
        assertEquals(listOf(0, 1), listOf(byEvent["e1"]!!, byEvent["e2"]!!).map { it.companionPassDetail.orEmpty().size })
    }

    @Test
    fun bookingAnEventSendsTheRequestToTheChosenDealerAndAFailureIsReported() = runBlocking {
        val booking = BookEventViewModel(rig.repository, rig.koin.get())
        // Only the event's id, title and content type are set; the other details stay null.
        booking.updateScreenData("e1", "Museum night", null, null, null, null, "events")
        booking.onDealerSelected(DealerDetails(id = "D1_Sales", name = "Lamborghini Milano"))
        booking.onContactMethodSelected(ContactMethodData(ContactMethodType.EMAIL, "anna@example.com"))
        booking.onNoteAdded("Two seats")

        // Listening starts before onBookEvent, so its first event is not missed.
        val sent = rig.scope.async { booking.eventChannel.first() }
        booking.onBookEvent()
        rig.awaitMain { sent.isCompleted }
        assertEquals(BookEventEvents.OnRequestSuccessful, sent.await())
        // single fails if the booking sent more or fewer than one request.
        val (user, request) = rig.standIn.content.opportunities.single()
        assertEquals(BeyondRig.USER, user)
        // The request carries the chosen dealer, the event id as campaignId, and the note.
        assertEquals(listOf("D1_Sales", "e1", "Two seats"), listOf("dealerId", "campaignId", "notes").map { request[it]!!.jsonPrimitive.content })

        // An expired token makes the next booking request fail.
        rig.accessToken = "expired"
        val failed = rig.scope.async { booking.eventChannel.first() }
        booking.onBookEvent()
        rig.awaitMain { failed.isCompleted }
        assertEquals(BookEventEvents.OnRequestFailed, failed.await())
        // A failure leaves no new request behind and turns loading off again.
        assertTrue(!booking.state.value.isLoading && rig.standIn.content.opportunities.size == 1)
    }
}
