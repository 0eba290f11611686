package qualaza.lamborghini.ui.profile.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the [ViewModelStore] of the activity hosting the given [Fragment].
 */
internal class ViewModelStoreProducer7(private val fragment: Fragment) : Function0<ViewModelStore> {
    /**
     * Throws IllegalStateException if invoked while the fragment has no host activity.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
