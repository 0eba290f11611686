/*
 * SheetsOnTop collects bottom-sheet events from the design system's EventBus into a list and draws
 * each sheet over the screen. A sheet is removed when its dismiss callback runs, and the
 * callback's action runs after that. The first test goes through the real account screen: it opens
 * the change-password sheet, finds the fields by their translated hint labels, types, and submits.
 * The second test calls ChangePasswordViewModel directly to check the new-password rules and a
 * refused old password. Both tests then check that only the intended account's password changed.
 */
package com.dorrabex.qualaza.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.profile.presentation.account_screen.AccountScreenRoot
import com.dorrabex.qualaza.profile.presentation.account_screen.AccountViewModel
import com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password.ChangePasswordEvents
import com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password.ChangePasswordViewModel
import com.dorrabex.lamborghini_design_system.events.Event
import com.dorrabex.lamborghini_design_system.events.EventBus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bottom sheets sent on the design system's EventBus, drawn over the screen (the app's EventsHandler does this). */
@Composable
internal fun SheetsOnTop() {
    // Kept in remembered state, so adding or removing a sheet recomposes the overlay.
    var sheets by remember { mutableStateOf(listOf<Event.BottomSheet>()) }
    // LaunchedEffect(Unit) starts one collector for the composition's lifetime and ignores events
    // that are not sheets. Each sheet is appended as a new list, which changes the state.
    LaunchedEffect(Unit) { EventBus.events.collect { if (it is Event.BottomSheet) sheets = sheets + it } }
    // Each sheet gets its ColumnScope and a dismiss callback; the callback removes that sheet
    // first and then runs its action, if there is one.
    sheets.forEach { sheet ->
        Column { sheet.content(this) { _, action -> sheets = sheets - sheet; action?.invoke() } }
    }
}

/**
 * Job: change the password from the profile: the account screen opens the change-password sheet
 * (ChangePasswordBottomSheet and its view model), which asks the gateway to change it.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    /**
     * The Compose rule hosts the account screen together with the overlay.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * A new app per test, closed in tearDown.
     */
    private val app = ProfileTestApp()

    @After
    fun tearDown() = app.close()

    /**
     * Finds the editable node that has a descendant with the translated label. The unmerged tree
     * keeps that label text as a separate descendant node.
     */
    private fun type(label: String, text: String) = compose.onNode(
        hasSetTextAction() and hasAnyDescendant(hasText(TranslationProvider.translateString(label))),
        useUnmergedTree = true,
    ).performTextInput(text)

    @Test
    fun theAccountScreensSheetChangesThePasswordOfTheSignedInUser() {
        // The user is signed in and fetched before the screen is built, so the account state
        // already holds the user's data.
        app.signIn("anna")
        runBlocking { app.userRepository.fetchUserData() }
        val account = app.koin.get<AccountViewModel>()
        compose.setContent {
            Box {
                // The account screen, with SheetsOnTop drawn over it in the same Box.
                AccountScreenRoot(viewModel = account, onNavigation = {})
                SheetsOnTop()
            }
        }

        // The entry text is matched in upper case, as the screen shows it.
        compose.onNodeWithText(TranslationProvider.translateString("change_password_modal_title").uppercase()).performClick()
        // The sheet is sent on the bus after a short delay (bottomSheetDismissWithAction).
        compose.mainClock.advanceTimeBy(1_000)
        type("change_password_modal_hint_old_psw", "Secret123")
        type("change_password_modal_hint_new_psw", "Newpass789")
        type("change_password_modal_hint_confirm_new_psw", "Newpass789")
        // The submit button is also matched by its upper-cased translation.
        compose.onNodeWithText(TranslationProvider.translateString("next").uppercase()).performClick()
        // Waits until the account screen's state shows the new password.
        app.awaitMain { account.state.value.password == "Newpass789" }

        // Only the signed-in user's password changed; the other account keeps its own.
        assertEquals("Newpass789", app.standIn.accounts.find("anna")!!.password)
        assertEquals("Other456x", app.standIn.accounts.find("marco")!!.password)
        // The sheet closed when the change succeeded.
        compose.onNodeWithText(TranslationProvider.translateString("change_password_modal_hint_old_psw")).assertDoesNotExist()
    }

    @Test
    fun aWrongOldPasswordIsRefusedAndAWeakNewOneIsFlagged() {
        app.signIn("marco")
        val viewModel = app.koin.get<ChangePasswordViewModel>()
        // Collects the sheet's events for the checks at the end.
        val events = app.collected(viewModel.events)

        // "short" fails the length, uppercase and number checks.
        viewModel.updateNewPassword("short")
        val weak = viewModel.state.value.newPasswordValidationState
        assertFalse(weak.hasMinimumLength || weak.hasAnUppercaseCharacter || weak.hasANumber)
        // "Long enough 1" passes all four checks.
        viewModel.updateNewPassword("Long enough 1")
        with(viewModel.state.value.newPasswordValidationState) {
            assertTrue(hasMinimumLength && hasAnUppercaseCharacter && hasANumber && hasALowercaseCharacter)
        }
        // The stored value has its spaces removed: "Long enough 1" becomes "Longenough1".
        assertEquals("Longenough1", viewModel.state.value.newPassword)

        // Secret123 is not this user's password (the check below shows Other456x), so the gateway
        // refuses it.
        viewModel.changePassword(oldPassword = "Secret123", newPassword = "Longenough1")
        app.awaitMain { events.isNotEmpty() && !viewModel.state.value.isLoading }

        // Exactly one event, the error, and the loading flag has already dropped.
        assertEquals(listOf(ChangePasswordEvents.OnChangePasswordError), events)
        // The refused change leaves the password as it was.
        assertEquals("Other456x", app.standIn.accounts.find("marco")!!.password)
    }
}
