package com.dorrabex.qualaza.contact_and_help

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import com.dorrabex.qualaza.contact_and_help.domain.models.OpenSupportCaseRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCase
import com.dorrabex.qualaza.contact_and_help.domain.repository.SupportCasesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.CustomerCareScreen
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.CustomerCareViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet.ContactMeBottomSheetEvents
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet.ContactMeBottomSheetViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.states.MyRequestsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.SupportCaseDetailsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.utils.ContactTimes
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTopicFilter
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTypeFilter
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My requests and a case's details against the backend stand-in: requests sent through the support
 * cases repository of contactAndHelpModule, listed and searched as the My requests screen state
 * orders them, a call-back booked through the contact-me sheet's view model, attachments; and the
 * customer care screen.
 */
@RunWith(RobolectricTestRunner::class)
class SupportCasesTest {

    /**
     * Only the customer care test sets content on this rule.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * The customer care screen shows these labels in upper case, so "Italy" is expected as
     * "ITALY"; ContactTestApp waits until the first label is served.
     */
    private val app = ContactTestApp(
        mapOf("customer_care_country_italy" to "Italy", "customer_care_country_international" to "International")
    )
    /**
     * Resolved when the instance is built, which is after the app has started Koin.
     */
    private val cases: SupportCasesRepository = app.get()

    /**
     * Koin is stopped on close, so the next test's startKoin does not find an app already started.
     */
    @After
    fun tearDown() = app.close()

    /**
     * Every case goes to the same account with language en and country IT; the raw Result is
     * returned, so callers can check either success or an error.
     */
    private fun send(type: RequestsTypeFilter, topic: RequestsTopicFilter, message: String, attachments: List<String>? = null) =
        runBlocking {
            cases.openNewSupportCase(
                OpenSupportCaseRequest(
                    accountId = "anna", language = "en", country = "IT", contactReason = type, topic = topic,
                    message = message, attachments = attachments, appInfo = cases.createSupportCaseAppInfo(),
                )
            )
        }

    /**
     * Lists whichever user is signed in at the call, because the session token is read per
     * request.
     */
    private fun listed(): List<SupportCase> = runBlocking { (cases.getAllSupportCases() as Result.Success).data }

    private fun detail(caseId: String) = runBlocking { (cases.getSupportCaseDetailsById(caseId) as Result.Success).data }

    /**
     * TemporalAdjusters.next never returns today, so on a Monday this gives the Monday seven days
     * later, at midnight in the system zone.
     */
    private fun nextMonday(): Date =
        Date.from(LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atStartOfDay(ZoneId.systemDefault()).toInstant())

    /**
     * For example, a 404 answer arrives as Result.Error wrapping an ApiError whose
     * errorResponse.status is 404.
     */
    private fun Result<*, DataError.Network>.status() = ((this as Result.Error).error as DataError.Network.ApiError).errorResponse.status

    @Test
    fun sentRequestsAreListedNewestFirstAndFoundBySearch() {
        app.signIn("anna")
        // The backend dates this case three days back, so it sorts after the two cases opened
        // today.
        app.standIn.contact.today = { LocalDate.now().minusDays(3) }
        assertTrue(send(RequestsTypeFilter.REPORT, RequestsTopicFilter.WARRANTY, "The paint is peeling") is Result.Success)
        app.standIn.contact.today = { LocalDate.now() }
        send(RequestsTypeFilter.REQUEST_INFO, RequestsTopicFilter.UNICA_APP, "How do I pair my phone?")
        send(RequestsTypeFilter.REPORT, RequestsTopicFilter.CONNECTED_CAR, "Remote lock does not answer")
        // Another user's case, sent to check that it never reaches the list of the first account.
        app.signIn("marco")
        send(RequestsTypeFilter.REPORT, RequestsTopicFilter.OTHER, "Not anna's")

        app.signIn("anna")
        val requests = MyRequestsScreenState(requests = listed())
        // Same day: the higher case number first; the older request last.
        assertEquals(listOf("Connected car", "Unica app", "Warranty"), requests.filteredRequests.map { it.title })
        assertEquals(
            listOf(DisplayableRequestType.REPORT, DisplayableRequestType.REQUEST_INFO, DisplayableRequestType.REPORT),
            requests.filteredRequests.map { it.type },
        )
        assertTrue(requests.filteredRequests.all { it.status == RequestStatus.SENT })
        // No message contains "APP", but the title "Unica app" does when case is ignored, so the
        // search also matches titles; the subtitle is the message.
        assertEquals(listOf("How do I pair my phone?"), requests.copy(filterQuery = "APP").filteredRequests.map { it.subtitle })
    }

    @Test
    fun aCaseShowsItsTimelineTheCallBackBookedAndItsAttachments() {
        app.signIn("anna")
        val png = "data:image/png;base64,iVBORw0KGgo="
        // The attachment is sent as the data string itself, and the repository later returns the
        // same string.
        val caseId = (send(RequestsTypeFilter.REPORT, RequestsTopicFilter.REPAIR_QUALITY_AND_WAITING_TIME, "Noise from the gearbox", listOf(png)) as Result.Success).data
        // single() fails unless exactly one case exists; once accepted, the case reads as
        // IN_PROGRESS.
        app.standIn.contact.accept(app.standIn.contact.cases.single())

        val contactMe: ContactMeBottomSheetViewModel = app.get()
        val monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))
        // The case id, date and slot are set before the continue button is checked and the slot is
        // sent.
        contactMe.setCaseId(caseId)
        contactMe.updateContactDate(nextMonday())
        contactMe.changeSelectedTimeslot(ContactTimes.TWO_TO_FOUR)
        assertTrue(contactMe.contactMeBottomSheetState.value.isContinueButtonEnabled)
        contactMe.sendContactTimeslot()
        // The event is emitted from viewModelScope on the main looper, which next keeps idling
        // until one arrives.
        assertEquals(ContactMeBottomSheetEvents.OnSendContactTimeSlotSuccess, app.next(contactMe.events))

        val case = detail(caseId)
        assertEquals(RequestStatus.IN_PROGRESS, case.status)
        assertEquals(true, case.getRecalled)
        // The ISO date, a middle dot, then the slot's hours: TWO_TO_FOUR shows as 14:00 - 16:00.
        assertEquals("$monday · 14:00 - 16:00", SupportCaseDetailsScreenState(detailedSupportCase = case).scheduledRecallTimeslot)
        val attachment = case.attachments!!.single()
        assertEquals("png", attachment.type)
        assertEquals(Result.Success(png), runBlocking { cases.getSupportCaseAttachments(caseId, attachment.contentVersionId!!) })
        assertEquals(Result.Success(Unit), runBlocking { cases.deleteAttachment(caseId, attachment.contentVersionId!!) })
        // After the delete, the details report no attachments, either null or empty.
        assertTrue(detail(caseId).attachments.isNullOrEmpty())
    }

    @Test
    fun aRequestWithoutMessageAnUnknownOrClosedCaseAndAnExpiredSessionAreRefused() {
        app.signIn("anna")
        // An empty message is refused with 400.
        assertEquals(400, send(RequestsTypeFilter.REPORT, RequestsTopicFilter.OTHER, "").status())
        assertEquals(404, runBlocking { cases.getSupportCaseDetailsById("case-unknown") }.status())

        val caseId = (send(RequestsTypeFilter.REQUEST_INFO, RequestsTopicFilter.OTHER, "Opening hours?") as Result.Success).data
        // Closing the case with a solution makes the later call-back booking fail.
        app.standIn.contact.close(app.standIn.contact.cases.single(), "Sent by mail")
        assertEquals("Sent by mail", detail(caseId).solution)
        val contactMe: ContactMeBottomSheetViewModel = app.get()
        contactMe.setCaseId(caseId)
        contactMe.updateContactDate(nextMonday())
        contactMe.changeSelectedTimeslot(ContactTimes.ELEVEN_TO_TWO)
        contactMe.sendContactTimeslot()
        assertEquals(ContactMeBottomSheetEvents.OnSendContactTimeSlotFailure, app.next(contactMe.events))

        // Moves the backend's session clock two hours ahead (7,200,000 ms), so the token the test
        // signed in with now gets 401.
        app.standIn.sessions.now = { System.currentTimeMillis() + 2 * 60 * 60 * 1000 }
        assertEquals(401, runBlocking { cases.getAllSupportCases() }.status())
    }

    @Test
    fun customerCareListsEachCountryWithItsNumber() {
        // The screen without its root: the root's analytics need Firebase, which nothing here starts.
        val customerCare: CustomerCareViewModel = app.get()
        // The screen is set straight from the view model's state, with empty callbacks.
        compose.setContent {
            CustomerCareScreen(state = customerCare.customerCareScreenState.collectAsState().value, onInteraction = {}, onNavigation = {})
        }
        compose.onNodeWithText("ITALY").assertExists()
        compose.onNodeWithText("INTERNATIONAL").assertExists()
        compose.onNodeWithText("+39 000 0000000").assertExists()
        compose.onNodeWithText("+44 0000 000000").assertExists()
    }
}
