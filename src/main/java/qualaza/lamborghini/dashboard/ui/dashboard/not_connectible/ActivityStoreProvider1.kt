/*
 * Returns the host activity's ViewModelStore on each call, so view models kept there are shared
 * activity-wide.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class ActivityStoreProvider1(
  private val fragment: Fragment
) : () -> ViewModelStore {
  override public operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
