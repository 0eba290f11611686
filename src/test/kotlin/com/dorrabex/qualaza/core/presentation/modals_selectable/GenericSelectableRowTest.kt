/*
 * Compose tests under Robolectric for the selectable option row and the custom time picker dialog.
 * The selection is kept in test-held Compose state, so each onValueSelected call recomposes the
 * row with the new value. The picker test taps its Increment and Decrement buttons by position and
 * records each value the dialog confirms.
 */
package com.dorrabex.qualaza.core.presentation.modals_selectable

import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenericSelectableRowTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun anOptionTogglesAndTheCustomChipOpensItsPanelInsteadOfASelection() {
        // Compose state, so the row is recomposed with each selection it reports.
        var selected by mutableStateOf<Int?>(null)
        val hour = TimeOption(60)
        val fourHours = TimeOption(240)
        compose.setContent {
            GenericSelectableRow(
                options = listOf(hour, fourHours),
                selectedValue = selected,
                onValueSelected = { selected = it },
                customButtonLabel = "custom",
            ) { Text("picker") }
        }
        // Chips show their labels in upper case; a second click on the selected 240-minute option
        // clears the selection to null.
        compose.onNodeWithText(fourHours.label.uppercase()).performClick()
        assertEquals(240, selected)
        compose.onNodeWithText(fourHours.label.uppercase()).performClick()
        assertEquals(null, selected)
        compose.onNodeWithText(hour.label.uppercase()).performClick()
        // The custom chip clears the selection and shows the trailing picker content; choosing an
        // option again hides it.
        compose.onNodeWithText("CUSTOM").performClick()
        assertEquals(null, selected)
        compose.onNodeWithText("picker").assertExists()
        compose.onNodeWithText(hour.label.uppercase()).performClick()
        assertEquals(60, selected)
        compose.onNodeWithText("picker").assertDoesNotExist()
    }

    @Test
    fun theTimePickerConfirmsOnlyATimeFromOneMinuteToTheMaximum() {
        val picked = mutableListOf<Int>()
        compose.setContent { CustomTimePickerDialog(maxTime = 61, onDismiss = {}, onTimeSelected = { picked += it }) }
        // The OK label is looked up through TranslationProvider, the same way the dialog gets it.
        val ok = TranslationProvider.translateString("modAlarm_cta_ok")
        compose.onNodeWithText(ok).performClick() // 0 minutes
        val increment = compose.onAllNodesWithContentDescription("Increment")
        // By position the buttons are days, hours and minutes: a day does not fit in 61, one hour
        // and two minutes make 62, which is refused, and one minute less gives 61, the only value
        // recorded.
        increment[0].performClick() // days: none fit in 61 minutes
        increment[1].performClick()
        increment[2].performClick()
        increment[2].performClick()
        compose.onNodeWithText(ok).performClick() // 62 minutes
        compose.onAllNodesWithContentDescription("Decrement")[2].performClick()
        compose.onNodeWithText(ok).performClick()
        assertEquals(listOf(61), picked)
    }
}
