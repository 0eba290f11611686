/*
 * Hands out the activity's view model store, so view models requested through it are shared across
 * the activity.
 */
package qualaza.lamborghini.ui.homepage

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
