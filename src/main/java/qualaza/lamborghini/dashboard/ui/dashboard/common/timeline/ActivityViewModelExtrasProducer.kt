/*
 * Supplies CreationExtras for an activity-scoped ViewModel, preferring extras from an optional
 * caller-given producer over the host activity's defaults.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val f = extrasProducer
        return if (f != null) {
            val factoryPromisedExtras = f.invoke()
            // A producer that returns null also falls back to the activity defaults;
            // requireActivity throws if the fragment is not attached.
            factoryPromisedExtras ?: fragment.requireActivity().defaultViewModelCreationExtras
        } else {
            fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
