package qualaza.lamborghini.ui.profile.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default [ViewModelProvider.Factory] of the activity hosting the given [Fragment].
 */
internal class FactoryProducer6(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * Read anew on every call; throws IllegalStateException when the fragment currently has no
     * host activity.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
