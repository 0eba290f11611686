/*
 * Builds the ordered set of tutorial story pages for one tutorial type and publishes them as
 * screen state. The type passed to the constructor picks a fixed list of pages in updateStories,
 * which runs once from init and writes the list into the state flow. Each page's text is looked up
 * through TranslationProvider by key, and its image is a drawable resource. The UI reads the
 * read-only state flow and collects the events flow. Nothing else in the class changes state after
 * construction.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.view_models

import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.actions.PilopaTutorialStoriesActions
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.events.PilopaTutorialStoriesEvent
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models.PilopaTutorialStory
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models.PilopaTutorialType
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.states.PilopaTutorialStoriesState
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.states.update

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The tutorial type is used only during construction, so showing a different tutorial needs a new
 * view model instance.
 */
class PilopaTutorialStoriesViewModel(
    pilopaTutorialType: PilopaTutorialType
) : ViewModel() {
    /**
     * This must stay declared above the init block, because Kotlin runs property initializers and
     * init blocks in textual order and updateStories writes to it.
     */
    private val _state = MutableStateFlow(PilopaTutorialStoriesState())
    val state = _state.asStateFlow()

    /**
     * A default Channel has no buffer, so a sender suspends until a collector takes the event.
     */
    private val _eventsChannel = Channel<PilopaTutorialStoriesEvent>()
    /**
     * With receiveAsFlow, each event goes to just one collector even if several are collecting.
     */
    val events = _eventsChannel.receiveAsFlow()

    /**
     * Runs inside the constructor, so by the time any caller can read state it already holds the
     * full story list rather than the empty default.
     */
    init {
        updateStories(pilopaTutorialType)
    }

    /**
     * Text is translated once, here, and stored in state as plain strings; nothing in this class
     * resolves it again later.
     */
    private fun updateStories(pilopaTutorialType: PilopaTutorialType) {
        // Used as an expression with no else branch, so PilopaTutorialType has exactly these two
        // cases, and adding one stops this from compiling until a branch is added.
        val stories = when (pilopaTutorialType) {
            // Four pages; only the first sets body2, and only the last has both a call-to-action
            // link that opens the other tutorials and a button that starts remote parking.
            PilopaTutorialType.ExitParking -> listOf(
                PilopaTutorialStory(
                    title = TranslationProvider.translateString("pilopa_tutorial_exit_parking_1_title"),
                    body1 = TranslationProvider.translateString("pilopa_tutorial_exit_parking_1_body"),
                    body2 = TranslationProvider.translateString("pilopa_tutorial_exit_parking_1_body2"),
                    imageRes = R.drawable.pilopa_tutorial_exit_parking_1
                ),
                PilopaTutorialStory(
                    title = TranslationProvider.translateString("pilopa_tutorial_exit_parking_2_title"),
                    body1 = TranslationProvider.translateString("pilopa_tutorial_exit_parking_2_body"),
                    imageRes = R.drawable.pilopa_tutorial_exit_parking_2
                ),
                PilopaTutorialStory(
                    title = TranslationProvider.translateString("pilopa_tutorial_exit_parking_3_title"),
                    body1 = TranslationProvider.translateString("pilopa_tutorial_exit_parking_3_body"),
                    imageRes = R.drawable.pilopa_tutorial_exit_parking_3
                ),
                PilopaTutorialStory(
                    title = TranslationProvider.translateString("pilopa_tutorial_exit_parking_4_title"),
                    body1 = TranslationProvider.translateString("pilopa_tutorial_exit_parking_4_body"),
                    ctaText = TranslationProvider.translateString("pilopa_tutorial_exit_parking_4_cta"),
                    ctaAction = PilopaTutorialStoriesActions.Interaction.OnSeeOtherTutorials,
                    buttonText = TranslationProvider.translateString("pilopa_tutorial_exit_parking_4_button"),
                    buttonAction = PilopaTutorialStoriesActions.Interaction.OnStartRemoteParking,
                    imageRes = R.drawable.pilopa_tutorial_exit_parking_4
                )
            )

            // Five pages; only the fourth sets body2, and only the fifth has a button, which
            // starts remote parking, with no call-to-action link.
            PilopaTutorialType.EnterParking -> listOf(
                PilopaTutorialStory(
                    title = TranslationProvider.translateString("pilopa_tutorial_enter_parking_1_title"),
                    body1 = TranslationProvider.translateString("pilopa_tutorial_enter_parking_1_body"),
                    imageRes = R.drawable.pilopa_tutorial_enter_parking_1
                ),
                PilopaTutorialStory(
                    title = TranslationProvider.translateString("pilopa_tutorial_enter_parking_2_title"),
                    body1 = TranslationProvider.translateString("pilopa_tutorial_enter_parking_2_body"),
                    imageRes = R.drawable.pilopa_tutorial_enter_parking_2
                ),
                PilopaTutorialStory(
                    title = TranslationProvider.translateString("pilopa_tutorial_enter_parking_3_title"),
                    body1 = TranslationProvider.translateString("pilopa_tutorial_enter_parking_3_body"),
                    imageRes = R.drawable.pilopa_tutorial_enter_parking_3
                ),
                PilopaTutorialStory(
                    title = TranslationProvider.translateString("pilopa_tutorial_enter_parking_4_title"),
                    body1 = TranslationProvider.translateString("pilopa_tutorial_enter_parking_4_body"),
                    body2 = TranslationProvider.translateString("pilopa_tutorial_enter_parking_4_body2"),
                    imageRes = R.drawable.pilopa_tutorial_enter_parking_4
                ),
                PilopaTutorialStory(
                    title = TranslationProvider.translateString("pilopa_tutorial_enter_parking_5_title"),
                    body1 = TranslationProvider.translateString("pilopa_tutorial_enter_parking_5_body"),
                    buttonText = TranslationProvider.translateString("pilopa_tutorial_enter_parking_5_button"),
                    buttonAction = PilopaTutorialStoriesActions.Interaction.OnStartRemoteParking,
                    imageRes = R.drawable.pilopa_tutorial_enter_parking_5
                )
            )
        }

        // Replaces the whole list in one atomic update, and the view only sees the finished list.
        _state.update(stories = stories)
    }
}
