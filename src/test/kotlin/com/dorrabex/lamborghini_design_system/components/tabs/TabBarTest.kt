/*
 * Checks that the tab bar built with its tab DSL calls a tab's handler with that tab's item when
 * it is tapped, and that a tab given a null handler ignores taps.
 */
package com.dorrabex.lamborghini_design_system.components.tabs

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabBarTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * The enum supplies the TabItem label the bar shows, and the test finds the tabs by these
     * labels, ignoring case.
     */
    private enum class Section(override val label: String) : TabItem { CARS("Cars"), NEWS("News"), EVENTS("Events") }

    @Test
    fun tappedTabIsReportedAndOnlyTabsWithAHandlerReact() {
        val clicked = mutableListOf<Section>()
        compose.setContent {
            var selected by remember { mutableStateOf(Section.CARS) }
            TabBar(selectedTab = selected) {
                tab(Section.CARS) { clicked += it; selected = it }
                tab(Section.NEWS) { clicked += it; selected = it }
                // With no handler, tapping Events must leave the list as it is, so the expected
                // list holds only NEWS.
                tab(Section.EVENTS, null)
            }
        }
        compose.onNodeWithText("News", ignoreCase = true).performClick()
        compose.onNodeWithText("Events", ignoreCase = true).performClick()
        // Lets pending recomposition and click handling settle before the list is read.
        compose.waitForIdle()
        assertEquals(listOf(Section.NEWS), clicked)
    }
}
