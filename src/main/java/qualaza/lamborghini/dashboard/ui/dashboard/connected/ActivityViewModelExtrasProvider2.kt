/*
 * Builds creation extras lazily: a producer's non-null result wins, otherwise the host activity's
 * default extras are used.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The activity lookup runs only on fallback, and it still needs the fragment to be
        // attached at that moment.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
