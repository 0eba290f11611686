/*
 * Gives the fragment's activity's default view model factory, so view models built through it use
 * the activity's defaults.
 */
package qualaza.lamborghini.ui.homepage

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
