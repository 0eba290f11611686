/*
 * Lets fragments reach their host activity as AppNavigation, yielding null when detached or the
 * host lacks it.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view

import androidx.fragment.app.Fragment
import com.dorrabex.qualaza.pilopa.data.AppNavigation

abstract class PilopaBaseFragment: Fragment() {

  protected val appNavigation: AppNavigation?
    get() = activity as? AppNavigation
}
