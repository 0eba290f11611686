/*
 * Hands out the hosting activity's ViewModelStore, so ViewModels kept in it outlive the fragment.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProducer(
	private val fragment: Fragment
) : () -> ViewModelStore {

	override fun invoke(): ViewModelStore {
		return fragment.requireActivity().viewModelStore
	}
}
