/*
 * Returns the fragment's arguments at call time and throws IllegalStateException when they are
 * null.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke() = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
