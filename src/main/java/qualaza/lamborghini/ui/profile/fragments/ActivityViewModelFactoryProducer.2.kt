package qualaza.lamborghini.ui.profile.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val thisActivityViewModels: Fragment) : Function0<ViewModelProvider.Factory> {
    /**
     * Throws IllegalStateException when the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelProvider.Factory = thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
}
