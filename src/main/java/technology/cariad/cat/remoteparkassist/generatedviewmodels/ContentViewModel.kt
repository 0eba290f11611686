/*
 * Wraps a GeneratedAppModule and hands out wrapper view models built from the module's generated
 * ones. Each wrapper except the scene one is paired with the shared threadContext. The four fixed
 * sub-view-models are created lazily on first read and then kept for the life of this object, so
 * each module factory behind them runs at most once. Scene view models are built anew on every
 * request.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedAppModule
import technology.cariad.cat.remoteparkassist.generated.GeneratedHapticsAndSoundViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedNavigationViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedSceneConfiguration
import technology.cariad.cat.remoteparkassist.generated.GeneratedSceneViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedScreenControlViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusViewModel

/**
 * The base viewModel for the whole RPA UI SDK.
 * Used to access sub-viewModels.
 */
class ContentViewModel(
    private val generated: GeneratedAppModule,
    private val threadContext: ThreadContext
) {
    /**
     * By lazy, generated.navigationViewModel() runs only on the first read and later reads return
     * the same wrapper; Kotlin's default lazy mode synchronizes that first creation across
     * threads. The three properties below follow the same pattern.
     */
    internal val navigationViewModel: NavigationViewModel by lazy {
        val generatedViewModel: GeneratedNavigationViewModel
            = generated.navigationViewModel()

        NavigationViewModel.from(generatedViewModel, threadContext)
    }

    internal val screenControlViewModel: ScreenControlViewModel by lazy {
        val generatedViewModel: GeneratedScreenControlViewModel
            = generated.screenControlViewModel()

        ScreenControlViewModel.from(generatedViewModel, threadContext)
    }

    internal val hapticsAndSoundViewModel: HapticsAndSoundViewModel by lazy {
        val generatedViewModel: GeneratedHapticsAndSoundViewModel
            = generated.hapticsAndSoundViewModel()

        HapticsAndSoundViewModel.from(generatedViewModel, threadContext)
    }

    internal val statusViewModel: StatusViewModel by lazy {
        val generatedViewModel: GeneratedStatusViewModel
            = generated.statusViewModel()

        StatusViewModel.from(generatedViewModel, threadContext)
    }

    /**
     * Unlike the cached properties, each call asks the module for a new generated scene view
     * model, so every caller gets its own instance; nativeEngine is passed through unchanged.
     */
    internal fun sceneViewModelWith(
        sceneConfiguration: GeneratedSceneConfiguration,
        nativeEngine: Long
    ): SceneViewModel {
        val generatedViewModel: GeneratedSceneViewModel
            = generated.sceneViewModelWith(
                sceneConfiguration,
                nativeEngine
            )

        // SceneViewModel.from receives no threadContext, unlike the other wrappers built here.
        return SceneViewModel.from(generatedViewModel)
    }
}
