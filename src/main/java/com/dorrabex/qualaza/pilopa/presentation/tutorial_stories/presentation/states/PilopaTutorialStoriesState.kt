/*
 * Immutable UI state for the tutorial stories screen, holding the ordered list of stories to show.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.states

import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models.PilopaTutorialStory

data class PilopaTutorialStoriesState(
    val stories: List<PilopaTutorialStory> = emptyList()
)
