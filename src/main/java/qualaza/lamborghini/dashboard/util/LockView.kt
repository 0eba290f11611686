/*
 * Recursively sets the enabled flag on every descendant view, depth first, leaving the receiving
 * group itself unchanged.
 */
package qualaza.lamborghini.dashboard.util

import android.view.ViewGroup

fun ViewGroup.setComponentsEnabled(isEnabled: Boolean) {
    for (idx in 0 until childCount) {
        val child = getChildAt(idx)
        child.isEnabled = isEnabled
        if (child is ViewGroup) {
            child.setComponentsEnabled(isEnabled)
        }
    }
}
