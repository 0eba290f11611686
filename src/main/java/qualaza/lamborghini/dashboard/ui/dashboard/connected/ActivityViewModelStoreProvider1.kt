/*
 * Returns the host activity's view-model store, so view models kept there live with the activity.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider1(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
