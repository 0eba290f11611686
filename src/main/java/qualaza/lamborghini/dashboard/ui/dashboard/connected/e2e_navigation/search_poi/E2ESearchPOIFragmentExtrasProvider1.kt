package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi

import androidx.fragment.app.Fragment

/**
 * @return The extras from the producer if it gives any, otherwise the
 * default `CreationExtras` of the activity of [E2ESearchPOIFragment],
 * to be used with delegated calls like `activityViewModels`
 */
public class E2ESearchPOIFragmentExtrasProvider1(
    private val extrasProducer: kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras?>?,
    private val nonNullInstance: Fragment
) : kotlin.jvm.internal.Lambda<androidx.lifecycle.viewmodel.CreationExtras>(0), kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    public override operator fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        // A null producer and a producer returning null both fall through to the activity
        // defaults.
        val extras = this@E2ESearchPOIFragmentExtrasProvider1.extrasProducer?.invoke()
        val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        if (extras == null) {
            // Reached only when no extras were produced; requireActivity throws
            // IllegalStateException if the fragment is not attached.
            defaultViewModelCreationExtras = nonNullInstance.requireActivity().defaultViewModelCreationExtras
        } else {
            defaultViewModelCreationExtras = extras
        }
        return defaultViewModelCreationExtras
    }
}
