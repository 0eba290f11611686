/*
 * Renders the notification badge and checks its text: a count of 120 against a maximum of 99 shows
 * capped as "99+", and a count of zero leaves no "0" text at all, so no badge appears.
 */
package com.dorrabex.lamborghini_design_system.components.navigation_bar

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LamboNavBarElementNotificationTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun countAboveTheMaximumShowsTheMaximumWithPlus() {
        compose.setContent { LamboNavBarElementNotification(count = 120, max = 99) }
        compose.onNodeWithText("99+").assertIsDisplayed()
    }

    @Test
    fun zeroCountShowsNoBadge() {
        compose.setContent { LamboNavBarElementNotification(count = 0, max = 99) }
        compose.onNodeWithText("0").assertDoesNotExist()
    }
}
