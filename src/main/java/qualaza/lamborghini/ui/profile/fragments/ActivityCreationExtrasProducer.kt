/*
 * Supplies CreationExtras for a ViewModel: a caller-given producer wins, otherwise the hosting
 * activity's defaults are used, and requireActivity throws if the fragment is detached.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityCreationExtrasProducer(
	private val extrasProducer: (() -> CreationExtras)?,
	private val fragment: Fragment
) : () -> CreationExtras {

	override fun invoke(): CreationExtras {
		return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
	}
}
