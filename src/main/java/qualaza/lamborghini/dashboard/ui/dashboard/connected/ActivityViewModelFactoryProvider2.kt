/*
 * Gives the host activity's default view-model factory when invoked, which requires the fragment
 * to be attached at that time.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
