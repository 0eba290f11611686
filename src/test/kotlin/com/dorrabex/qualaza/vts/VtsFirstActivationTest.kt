package com.dorrabex.qualaza.vts

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.dorrabex.qualaza.auth.credentials_recovery.data.di.credentialsRecoveryModule
import com.dorrabex.qualaza.auth.login.data.di.loginModule
import com.dorrabex.qualaza.auth.otp.data.di.otpModule
import com.dorrabex.qualaza.auth.otp.presentation.management.OtpHandler
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.profile.SheetsOnTop
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsActivationViewModel
import com.dorrabex.qualaza.vts.presentation.first_activation.accept_proceed.AcceptAndProceedAction
import com.dorrabex.qualaza.vts.presentation.first_activation.accept_proceed.AcceptAndProceedScreenRoot
import com.dorrabex.qualaza.vts.presentation.first_activation.car_detail.CarDetailActions
import com.dorrabex.qualaza.vts.presentation.first_activation.car_detail.FirstActivationCarDetailScreenRoot
import com.dorrabex.qualaza.vts.presentation.first_activation.personal_data.PersonalDataActions
import com.dorrabex.qualaza.vts.presentation.first_activation.personal_data.VtsFirstActivationScreenRoot
import com.dorrabex.qualaza.vts.presentation.first_activation.request_result.RequestResultScreenRoot
import com.dorrabex.qualaza.vts.presentation.first_activation.security_questions.SecurityQuestionsActions
import com.dorrabex.qualaza.vts.presentation.first_activation.security_questions.SecurityQuestionsScreenRoot
import kotlinx.serialization.json.jsonPrimitive
import com.dorrabex.qualaza.controls.domain.vtsColorList
import com.dorrabex.qualaza.vts.domain.models.SecurityQuestion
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
 * The first activation of vehicle tracking, step by step as its graph (VtsFirstActivationNavGraph)
 * leads through it, on one VtsActivationViewModel: the
 * owner's data from their profile, the car from its dashboard with a colour and a new plate, the
 * security questions (the sheets and the date picker are MainActivity's: their results are handed
 * to the view model as they would), the legal terms, and the request's result. No car is connected here, so the
 * configuration goes out without its encrypted payload and the vehicle backend refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class VtsFirstActivationTest {

    @get:Rule
    val compose = createComposeRule()

    private val app = VtsTestApp()

    @After
    fun tearDown() = app.close()

    private fun text(text: String): SemanticsNodeInteraction {
        app.awaitMain { compose.onAllNodes(hasText(text, ignoreCase = true)).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(hasText(text, ignoreCase = true))[0]
    }

    /** Taps as a screen reader does, so a control below the fold is reached too. */
    private fun SemanticsNodeInteraction.tap() {
        if (SemanticsActions.OnClick in fetchSemanticsNode().config) performSemanticsAction(SemanticsActions.OnClick) else performClick()
    }

    @Test
    fun theOwnersDataAndCarGoOutWithTheRequestAndItsResultShows() {
        val viewModel: VtsActivationViewModel = app.get()
        var step by mutableStateOf("personal data")
        compose.setContent {
            when (step) {
                "personal data" -> VtsFirstActivationScreenRoot(viewModel) { if (it == PersonalDataActions.Navigation.OnContinue) step = "car" }
                "car" -> FirstActivationCarDetailScreenRoot(viewModel) { if (it == CarDetailActions.Navigation.Continue) step = "questions" }
                "questions" -> SecurityQuestionsScreenRoot(viewModel) { if (it == SecurityQuestionsActions.Navigation.GoToNextPage) step = "accept" }
                "accept" -> AcceptAndProceedScreenRoot(viewModel) { if (it == AcceptAndProceedAction.Navigation.OnProceed) step = "result" }
                else -> RequestResultScreenRoot(viewModel, onGoBack = {}, onDealerClick = {})
            }
        }

        text("Anna")
        text("Rossi")
        text("continue").tap()

        // The car: its plate from the dashboard, replaced; its colour.
        app.awaitMain { step == "car" }
        text("AB123CD")
        compose.onNode(hasSetTextAction() and hasText("AB123CD")).performTextReplacement("ZZ999ZZ")
        // The colour sheet's choice, the picker's date and the question sheet's answer, as
        // MainActivity's sheets and dialogs hand them back.
        viewModel.updateCarDetailColor(vtsColorList().single { it.key == "black" })
        text("vts_colors_black")
        text("continue").tap()

        app.awaitMain { step == "questions" }
        viewModel.updateBirthDate(Date(0))
        viewModel.updateSecurityQuestion(SecurityQuestion(question = "vts_security_questions_sheet_option_2", answer = "Modena"))
        text("vts_security_questions_sheet_option_2 - Modena")
        text("lcvts_step_3_send_label").tap()

        // Both terms accepted, the request is sent.
        app.awaitMain { step == "accept" }
        text("vts_legal_terms_condition_1")
        compose.onAllNodes(isToggleable())[0].tap()
        compose.onAllNodes(isToggleable())[1].tap()
        text("lcvts_step_3_send_label").tap()

        app.awaitMain { step == "result" }
        text("vts_activation_request_error")
        text("contact_support")
        assertEquals("ZZ999ZZ", app.standIn.dashboards.carsOf("anna").single().getValue("licensePlate").jsonPrimitive.content)
        assertTrue(app.standIn.received.contains("PUT /fs-car/vts/fal/v1/Lamborghini/IT/vehicles/${VtsTestApp.VIN}/configuration"))
        assertTrue(app.standIn.vtsConfigurations.sent.isEmpty())
    }

    @Test
    fun aNewNumberIsVerifiedAtTheChosenCountrysPrefix() {
        // MainActivity's OTP handler and its view model, as the app wires them.
        app.koin.loadModules(listOf(otpModule, loginModule, credentialsRecoveryModule))
        val viewModel: VtsActivationViewModel = app.get()
        compose.setContent {
            Box {
                VtsFirstActivationScreenRoot(viewModel) {}
                OtpHandler().CollectOtpTriggers()
                SheetsOnTop()
            }
        }

        text("Anna")
        // The prefix sheet's choice: a country whose prefix is "+39".
        viewModel.updatePrefix(runBlocking { app.get<CountryRepository>().getAllCountries() }.first { it.prefix == "+39" })
        compose.onNode(hasSetTextAction() and hasText("3331111111")).performTextReplacement("3334444444")
        text("verify_now").tap()
        // The handler's sheet is sent on the bus after a short delay (bottomSheetDismissWithAction).
        app.awaitMain {
            compose.mainClock.advanceTimeBy(100)
            compose.onAllNodes(hasText("verify_your_number_title", ignoreCase = true)).fetchSemanticsNodes().isNotEmpty()
        }
        text("continue").tap()

        app.awaitMain { app.standIn.accounts.outbox.isNotEmpty() }
        assertEquals(listOf("+393334444444"), app.standIn.accounts.outbox.map { it.contact })
    }
}
