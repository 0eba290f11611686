package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi

import androidx.fragment.app.Fragment

/**
 * @return The default [androidx.lifecycle.ViewModelProvider.Factory]
 * of the activity of [E2ESearchPOIFragment]
 * to be used with delegated calls like `activityViewModels`
 */
public class E2ESearchPOIFragmentFactoryProvider2(
    private val nonNullInstance: Fragment
) : kotlin.jvm.internal.Lambda<androidx.lifecycle.ViewModelProvider.Factory>(0), kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    public override operator fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        // Takes the activity's factory rather than the fragment's, and throws
        // IllegalStateException if the fragment is detached.
        return nonNullInstance.requireActivity().defaultViewModelProviderFactory
    }
}
