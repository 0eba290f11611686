/*
 * Describes one tutorial story page: a required title plus optional body text, image and two
 * buttons, each button pairing its label with an Interaction action.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models

import androidx.annotation.DrawableRes
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.actions.PilopaTutorialStoriesActions

data class PilopaTutorialStory(
    val title: String,
    val body1: String? = null,
    val body2: String? = null,
    val ctaText: String? = null,
    val ctaAction: PilopaTutorialStoriesActions.Interaction? = null,
    val buttonText: String? = null,
    val buttonAction: PilopaTutorialStoriesActions.Interaction? = null,
    @DrawableRes val imageRes: Int? = null,
    // Display duration of the story before auto-advancing, in milliseconds
    val autoMs: Long = 5700L,
)
