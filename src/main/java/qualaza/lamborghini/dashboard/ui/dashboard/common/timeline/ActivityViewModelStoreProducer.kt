/*
 * Returns the host activity's ViewModelStore on each call, so ViewModels resolved through it are
 * shared across that activity.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
