/*
 * Renders NewsScreen from a NewsViewModel's state over a fresh BeyondRig and checks that tapping a
 * news item reports navigation to that item. The view model loads on construction, and the test
 * waits for both loading flags before composing. The composable gets state.value through
 * collectAsState, plus a navigation callback that records each navigation.
 */
package com.dorrabex.qualaza.beyond

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsActions
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsScreen
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsViewModel
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The news tab (route beyond/beyondScreen): the news proposed to the user and the others, and opening one. */
@RunWith(RobolectricTestRunner::class)
class NewsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val rig = BeyondRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun theNewsShowAndATapOpensTheOneTapped() {
        val app = RuntimeEnvironment.getApplication()
        // Initializes Firebase only when no app exists yet, since creating a second default
        // FirebaseApp throws.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("unica").setApiKey("none").build())
        }
        rig.page("news", "n1", "Revuelto on track", 3)
        // The second page is flagged for the user, so its title may appear in more than one place.
        rig.page("news", "n2", "Design week", 1, forAnna = true)
        val news = NewsViewModel(rig.repository)
        rig.awaitMain { !news.state.value.isLoading && !news.state.value.isLoadingNewsForYou }

        // Collects every navigation the screen reports, so the test can check both which item and
        // how many.
        val opened = mutableListOf<NewsActions.Navigation>()
        compose.setContent {
            val state = news.state.collectAsState()
            NewsScreen(uiState = state.value, onTabSelected = {}, onActions = {}, onNavigation = { opened += it })
        }
        // All matching nodes are taken and the first is checked, because the title can appear more
        // than once.
        compose.onAllNodesWithText("Design week", substring = true, ignoreCase = true)[0].assertExists()
        // The first scrollable container is scrolled until the other item is composed, since it
        // may lie off screen.
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Revuelto on track", substring = true, ignoreCase = true))
        // onNodeWithText requires exactly one match, so this title must appear only once.
        compose.onNodeWithText("Revuelto on track", substring = true, ignoreCase = true).performClick()
        // Exactly one navigation, carrying the tapped page's id.
        assertEquals(listOf(NewsActions.Navigation.GoToNewsDetails("n1")), opened)
    }
}
