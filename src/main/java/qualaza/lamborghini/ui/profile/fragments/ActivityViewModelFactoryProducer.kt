/*
 * Resolves the hosting activity's default ViewModel factory on each call; requireActivity throws
 * when the fragment is not attached.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProducer(
	private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

	override fun invoke(): ViewModelProvider.Factory {
		return fragment.requireActivity().defaultViewModelProviderFactory
	}
}
