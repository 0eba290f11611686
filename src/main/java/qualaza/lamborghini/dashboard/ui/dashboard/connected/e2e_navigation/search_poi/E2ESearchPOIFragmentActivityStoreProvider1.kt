package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi

import androidx.fragment.app.Fragment

/**
 * @return A `ViewModelStore` scoped to the activity
 * of [E2ESearchPOIFragment] to be used with delegated
 * calls like `activityViewModels`
 */
public class E2ESearchPOIFragmentActivityStoreProvider1(
    private val nonNullInstance: Fragment
) : kotlin.jvm.internal.Lambda<androidx.lifecycle.ViewModelStore>(0), kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    public override operator fun invoke(): androidx.lifecycle.ViewModelStore {
        // requireActivity throws IllegalStateException while the fragment is detached, so invoke
        // this only after attach; the store is shared across that activity.
        return nonNullInstance.requireActivity().viewModelStore
    }
}
