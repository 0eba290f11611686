/*
 * Supplies the fragment's arguments Bundle as a no-argument function and fails fast instead of
 * returning null.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * @return The arguments [Bundle] of the fragment
 * @throws IllegalStateException if the Fragment has `null` arguments
 */
public class E2ESearchPOIFragmentArgsBundleProvider(
    private val nonNullInstance: Fragment
) : kotlin.jvm.internal.Lambda<Bundle>(0), kotlin.jvm.functions.Function0<Bundle> {
    public override operator fun invoke(): Bundle {
        val arguments = nonNullInstance.getArguments()
        val bundle: Bundle
        // getArguments() is null when no arguments were set on the fragment. The exception message
        // includes the fragment's toString to identify the instance.
        if (arguments == null) {
            val message = "Fragment " + nonNullInstance + " has null arguments"
            throw java.lang.IllegalStateException(message.toString())
        } else {
            bundle = arguments
        }
        return bundle
    }
}
