/*
 * Open, empty DialogFragment base for the app's dialog fragments.
 */
package qualaza.lamborghini.widgets.common

import androidx.fragment.app.DialogFragment

open class LamboDialogFragment: DialogFragment() {}
