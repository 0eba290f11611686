/*
 * Returns the host activity's default view-model factory, read at each call, so the fragment must
 * be attached then.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider1(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
