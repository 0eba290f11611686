package qualaza.lamborghini.ui.profile.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Scopes view models to the host activity. requireActivity throws when the fragment is detached.
 */
class ActivityViewModelStoreProducer(private val thisActivityViewModels: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = thisActivityViewModels.requireActivity().viewModelStore
}
