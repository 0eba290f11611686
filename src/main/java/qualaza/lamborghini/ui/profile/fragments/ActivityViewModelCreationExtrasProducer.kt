/*
 * Returns the CreationExtras for an activity-scoped view model: the given producer's result, or
 * else the host activity's defaults.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
        private val fragment: Fragment) : Function0<CreationExtras> {
    /**
     * The activity defaults are used when no producer is given or it returns null; requireActivity
     * throws if the fragment is not attached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
