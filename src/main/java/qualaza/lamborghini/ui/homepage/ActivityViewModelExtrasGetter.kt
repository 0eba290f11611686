/*
 * Supplies creation extras for an activity-scoped ViewModel. It uses the caller's producer when
 * one is given and otherwise falls back to the host activity's default extras.
 */
package qualaza.lamborghini.ui.homepage

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
