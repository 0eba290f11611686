/*
 * Yields the host activity's ViewModelStore, so ViewModels kept there outlive the fragment and can
 * be shared between fragments.
 */
package qualaza.lamborghini.ui.homepage

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke() = fragment.requireActivity().viewModelStore
}
