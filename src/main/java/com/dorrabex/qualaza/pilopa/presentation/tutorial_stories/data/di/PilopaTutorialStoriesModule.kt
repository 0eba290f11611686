/*
 * Registers a Koin module that builds PilopaTutorialStoriesViewModel from a PilopaTutorialType
 * supplied when the view model is resolved.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.data.di

import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models.PilopaTutorialType
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.view_models.PilopaTutorialStoriesViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

public val pilopaTutorialStoriesModule: Module = module {
    // The type must be passed as a parameter when resolving, because the destructured lambda reads
    // it from the parameters.
    viewModel { (type: PilopaTutorialType) ->
        PilopaTutorialStoriesViewModel(type)
    }
}
