package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment's arguments for safe-arguments lookup, failing when the fragment has none.
 */
class FragmentArgumentsLookup(private val fragment: Fragment) : () -> Bundle {
    /**
     * Throws instead of supplying an empty Bundle when the fragment was created without arguments.
     */
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
