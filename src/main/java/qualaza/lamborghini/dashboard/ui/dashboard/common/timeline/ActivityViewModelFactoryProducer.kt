/*
 * Lazily yields the host activity's default ViewModel factory on each call, so ViewModels are
 * built with activity scope rather than fragment scope.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
