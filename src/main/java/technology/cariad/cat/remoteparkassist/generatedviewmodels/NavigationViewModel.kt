/*
 * Groups the back-navigation and stop-engine view models. Each is created lazily from the same
 * generated navigation model and thread context on first access, then cached for later reads.
 * toGenerated returns that shared generated model.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedNavigationViewModel

class NavigationViewModel(
        private val generated: GeneratedNavigationViewModel,
        private val threadContext: ThreadContext
) {

    val backNavigationViewModel by lazy {
        BackNavigationViewModel.from(generated, threadContext)
    }

    val stopEngineViewModel by lazy {
        StopEngineViewModel.from(generated, threadContext)
    }

    internal fun toGenerated() = generated

    companion object {
        internal fun from(
                generated: GeneratedNavigationViewModel,
                threadContext: ThreadContext
        ): NavigationViewModel = NavigationViewModel(generated, threadContext)

    }
}
