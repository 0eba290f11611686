/*
 * Returns the activity's view-model store, which keeps view models shared across the activity's
 * fragments.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider3(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
