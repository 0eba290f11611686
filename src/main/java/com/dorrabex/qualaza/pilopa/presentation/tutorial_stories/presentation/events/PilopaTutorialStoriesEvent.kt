/*
 * Events the stories screen emits; its one case marks the stories finished.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.events

sealed interface PilopaTutorialStoriesEvent {
    data object StoriesFinished : PilopaTutorialStoriesEvent
}
