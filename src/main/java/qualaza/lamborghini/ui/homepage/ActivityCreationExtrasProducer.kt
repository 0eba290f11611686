/*
 * Supplies creation extras for an activity-scoped view model: the given producer's result if one
 * is given, otherwise the activity's default extras.
 */
package qualaza.lamborghini.ui.homepage

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
