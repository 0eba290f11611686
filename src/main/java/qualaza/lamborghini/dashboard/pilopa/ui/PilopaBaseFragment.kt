/*
 * Base for parking screens that gives access to the host activity as AppNavigation, read again on
 * each access. It is null when the fragment is detached or the activity does not implement
 * AppNavigation.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import androidx.fragment.app.Fragment
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation

abstract class PilopaBaseFragment : Fragment() {

    protected val appNavigation: AppNavigation?
        get() {
            return activity as? AppNavigation
        }
}
