/*
 * Extension on the state flow that atomically replaces only the fields passed as non-null.
 */
@file:JvmName("PilopaTutorialStoriesStateKt")

package com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.states

import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models.PilopaTutorialStory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<PilopaTutorialStoriesState>.update(
    stories: List<PilopaTutorialStory>? = null
) = update {
    // A null argument keeps the current list, so an empty list is needed to clear it.
    it.copy(stories = stories ?: it.stories)
}
